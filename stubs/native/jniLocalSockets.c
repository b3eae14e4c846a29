/* Stand-in for the console's jniLocalSockets library: the native methods of
 * com.ibm.hwmca.fw.net.LocalSocketImpl over plain Unix domain stream sockets
 * (socket, bind, listen, accept, connect, socketpair, read, write). The
 * descriptor lives in the impl's "fd" field. */
#define _GNU_SOURCE
#include <jni.h>
#include <errno.h>
#include <string.h>
#include <unistd.h>
#include <sys/socket.h>
#include <sys/ioctl.h>
#include <sys/un.h>

static jfieldID fdField;

static void throwIO(JNIEnv *env, const char *what)
{
    char message[512];
    jclass c = (*env)->FindClass(env, "java/io/IOException");
    snprintf(message, sizeof(message), "%s: %s", what, strerror(errno));
    if (c != NULL)
        (*env)->ThrowNew(env, c, message);
}

static void throwSocket(JNIEnv *env, const char *what)
{
    char message[512];
    jclass c = (*env)->FindClass(env, "java/net/SocketException");
    snprintf(message, sizeof(message), "%s: %s", what, strerror(errno));
    if (c != NULL)
        (*env)->ThrowNew(env, c, message);
}

/* Returns the open descriptor of the impl, or -1 with an IOException pending. */
static int fdOf(JNIEnv *env, jobject self)
{
    int fd = (*env)->GetIntField(env, self, fdField);
    if (fd < 0) {
        jclass c = (*env)->FindClass(env, "java/io/IOException");
        if (c != NULL)
            (*env)->ThrowNew(env, c, "Socket is closed");
    }
    return fd;
}

/* Fills addr with path; returns its length or -1 (IOException pending). */
static socklen_t makeAddress(JNIEnv *env, jstring path, struct sockaddr_un *addr)
{
    const char *p;
    if (path == NULL) {
        jclass c = (*env)->FindClass(env, "java/lang/NullPointerException");
        (*env)->ThrowNew(env, c, "path");
        return (socklen_t) -1;
    }
    p = (*env)->GetStringUTFChars(env, path, NULL);
    memset(addr, 0, sizeof(*addr));
    addr->sun_family = AF_UNIX;
    if (strlen(p) >= sizeof(addr->sun_path)) {
        (*env)->ReleaseStringUTFChars(env, path, p);
        errno = ENAMETOOLONG;
        throwIO(env, "socket path");
        return (socklen_t) -1;
    }
    strcpy(addr->sun_path, p);
    (*env)->ReleaseStringUTFChars(env, path, p);
    return (socklen_t) sizeof(*addr);
}

static jstring addressString(JNIEnv *env, struct sockaddr_un *addr, socklen_t len)
{
    if (len <= (socklen_t) sizeof(addr->sun_family) || addr->sun_path[0] == '\0')
        return (*env)->NewStringUTF(env, "");
    return (*env)->NewStringUTF(env, addr->sun_path);
}

JNIEXPORT void JNICALL
Java_com_ibm_hwmca_fw_net_LocalSocketImpl_initializeNative(JNIEnv *env, jclass cls)
{
    fdField = (*env)->GetFieldID(env, cls, "fd", "I");
}

JNIEXPORT void JNICALL
Java_com_ibm_hwmca_fw_net_LocalSocketImpl_nativeObjectInit(JNIEnv *env, jobject self)
{
    /* No per-object native state: nativeData stays 0. */
}

JNIEXPORT jint JNICALL
Java_com_ibm_hwmca_fw_net_LocalSocketImpl_createSocket(JNIEnv *env, jobject self)
{
    int fd = socket(AF_UNIX, SOCK_STREAM | SOCK_CLOEXEC, 0);
    if (fd < 0)
        throwIO(env, "socket");
    return fd;
}

JNIEXPORT jintArray JNICALL
Java_com_ibm_hwmca_fw_net_LocalSocketImpl_createSocketPair(JNIEnv *env, jclass cls)
{
    int fds[2];
    jint values[2];
    jintArray result;
    if (socketpair(AF_UNIX, SOCK_STREAM | SOCK_CLOEXEC, 0, fds) < 0) {
        throwIO(env, "socketpair");
        return NULL;
    }
    values[0] = fds[0];
    values[1] = fds[1];
    result = (*env)->NewIntArray(env, 2);
    if (result != NULL)
        (*env)->SetIntArrayRegion(env, result, 0, 2, values);
    return result;
}

JNIEXPORT jstring JNICALL
Java_com_ibm_hwmca_fw_net_LocalSocketImpl_getPeerAddress(JNIEnv *env, jobject self)
{
    struct sockaddr_un addr;
    socklen_t len = sizeof(addr);
    int fd = fdOf(env, self);
    if (fd < 0)
        return NULL;
    memset(&addr, 0, sizeof(addr));
    if (getpeername(fd, (struct sockaddr *) &addr, &len) < 0) {
        throwIO(env, "getpeername");
        return NULL;
    }
    return addressString(env, &addr, len);
}

JNIEXPORT jstring JNICALL
Java_com_ibm_hwmca_fw_net_LocalSocketImpl_getLocalAddress(JNIEnv *env, jobject self)
{
    struct sockaddr_un addr;
    socklen_t len = sizeof(addr);
    int fd = fdOf(env, self);
    if (fd < 0)
        return NULL;
    memset(&addr, 0, sizeof(addr));
    if (getsockname(fd, (struct sockaddr *) &addr, &len) < 0) {
        throwIO(env, "getsockname");
        return NULL;
    }
    return addressString(env, &addr, len);
}

JNIEXPORT void JNICALL
Java_com_ibm_hwmca_fw_net_LocalSocketImpl_nativeBind(JNIEnv *env, jobject self, jstring path)
{
    struct sockaddr_un addr;
    socklen_t len;
    int fd = fdOf(env, self);
    if (fd < 0)
        return;
    len = makeAddress(env, path, &addr);
    if (len == (socklen_t) -1)
        return;
    if (bind(fd, (struct sockaddr *) &addr, len) < 0)
        throwIO(env, "bind");
}

JNIEXPORT void JNICALL
Java_com_ibm_hwmca_fw_net_LocalSocketImpl_listen(JNIEnv *env, jobject self, jint backlog)
{
    int fd = fdOf(env, self);
    if (fd >= 0 && listen(fd, backlog) < 0)
        throwIO(env, "listen");
}

JNIEXPORT void JNICALL
Java_com_ibm_hwmca_fw_net_LocalSocketImpl_connect(JNIEnv *env, jobject self, jstring path)
{
    struct sockaddr_un addr;
    socklen_t len;
    int fd = fdOf(env, self);
    if (fd < 0)
        return;
    len = makeAddress(env, path, &addr);
    if (len == (socklen_t) -1)
        return;
    while (connect(fd, (struct sockaddr *) &addr, len) < 0) {
        if (errno != EINTR) {
            throwIO(env, "connect");
            return;
        }
    }
}

JNIEXPORT jint JNICALL
Java_com_ibm_hwmca_fw_net_LocalSocketImpl_nativeAccept(JNIEnv *env, jobject self)
{
    int fd = fdOf(env, self), client;
    if (fd < 0)
        return -1;
    while ((client = accept4(fd, NULL, NULL, SOCK_CLOEXEC)) < 0) {
        if (errno != EINTR) {
            throwIO(env, "accept");
            return -1;
        }
    }
    return client;
}

JNIEXPORT jint JNICALL
Java_com_ibm_hwmca_fw_net_LocalSocketImpl_availableForReading(JNIEnv *env, jobject self)
{
    int n = 0, fd = fdOf(env, self);
    if (fd < 0)
        return 0;
    if (ioctl(fd, FIONREAD, &n) < 0)
        throwIO(env, "ioctl");
    return n;
}

JNIEXPORT void JNICALL
Java_com_ibm_hwmca_fw_net_LocalSocketImpl_setSoLinger(JNIEnv *env, jobject self, jboolean on,
                                                      jint timeout)
{
    struct linger l;
    int fd = (*env)->GetIntField(env, self, fdField);
    l.l_onoff = on ? 1 : 0;
    l.l_linger = on ? timeout : 0;
    /* Unix domain sockets keep no unsent data to linger over; the option is
       stored where the kernel accepts it. */
    if (fd < 0 || setsockopt(fd, SOL_SOCKET, SO_LINGER, &l, sizeof(l)) < 0) {
        if (fd < 0)
            errno = EBADF;
        throwSocket(env, "setsockopt(SO_LINGER)");
    }
}

JNIEXPORT jint JNICALL
Java_com_ibm_hwmca_fw_net_LocalSocketImpl_getSoLinger(JNIEnv *env, jobject self)
{
    struct linger l;
    socklen_t len = sizeof(l);
    int fd = (*env)->GetIntField(env, self, fdField);
    if (fd < 0 || getsockopt(fd, SOL_SOCKET, SO_LINGER, &l, &len) < 0) {
        if (fd < 0)
            errno = EBADF;
        throwSocket(env, "getsockopt(SO_LINGER)");
        return -1;
    }
    return l.l_onoff ? l.l_linger : -1;
}

JNIEXPORT void JNICALL
Java_com_ibm_hwmca_fw_net_LocalSocketImpl_nativeClose(JNIEnv *env, jobject self, jint fd)
{
    int listening = 0;
    socklen_t len = sizeof(listening);
    /* A listening socket is shut down first, which wakes an accept blocked in
       another thread. A connected one is only closed: a child process may
       hold the same socket (NativeBridge's socket pair). */
    if (getsockopt(fd, SOL_SOCKET, SO_ACCEPTCONN, &listening, &len) == 0 && listening)
        shutdown(fd, SHUT_RDWR);
    if (close(fd) < 0)
        throwIO(env, "close");
}

JNIEXPORT void JNICALL
Java_com_ibm_hwmca_fw_net_LocalSocketImpl_nativeShutdownInput(JNIEnv *env, jobject self)
{
    int fd = fdOf(env, self);
    if (fd >= 0 && shutdown(fd, SHUT_RD) < 0)
        throwIO(env, "shutdown");
}

JNIEXPORT void JNICALL
Java_com_ibm_hwmca_fw_net_LocalSocketImpl_nativeShutdownOutput(JNIEnv *env, jobject self)
{
    int fd = fdOf(env, self);
    if (fd >= 0 && shutdown(fd, SHUT_WR) < 0)
        throwIO(env, "shutdown");
}

JNIEXPORT jint JNICALL
Java_com_ibm_hwmca_fw_net_LocalSocketImpl_read__(JNIEnv *env, jobject self)
{
    unsigned char b;
    ssize_t n;
    int fd = fdOf(env, self);
    if (fd < 0)
        return -1;
    while ((n = read(fd, &b, 1)) < 0) {
        if (errno != EINTR) {
            throwIO(env, "read");
            return -1;
        }
    }
    return n == 0 ? -1 : b;
}

JNIEXPORT jint JNICALL
Java_com_ibm_hwmca_fw_net_LocalSocketImpl_read___3BII(JNIEnv *env, jobject self, jbyteArray b,
                                                      jint off, jint len)
{
    char buffer[65536];
    ssize_t n;
    int fd = fdOf(env, self);
    if (fd < 0)
        return -1;
    if (len > (jint) sizeof(buffer))
        len = sizeof(buffer);
    while ((n = read(fd, buffer, len)) < 0) {
        if (errno != EINTR) {
            throwIO(env, "read");
            return -1;
        }
    }
    if (n == 0)
        return -1;
    (*env)->SetByteArrayRegion(env, b, off, (jsize) n, (const jbyte *) buffer);
    return (jint) n;
}

static void writeAll(JNIEnv *env, int fd, const char *data, size_t len)
{
    while (len > 0) {
        ssize_t n = send(fd, data, len, MSG_NOSIGNAL);
        if (n < 0) {
            if (errno == EINTR)
                continue;
            throwIO(env, "write");
            return;
        }
        data += n;
        len -= (size_t) n;
    }
}

JNIEXPORT void JNICALL
Java_com_ibm_hwmca_fw_net_LocalSocketImpl_write__I(JNIEnv *env, jobject self, jint b)
{
    char c = (char) b;
    int fd = fdOf(env, self);
    if (fd >= 0)
        writeAll(env, fd, &c, 1);
}

JNIEXPORT void JNICALL
Java_com_ibm_hwmca_fw_net_LocalSocketImpl_write___3BII(JNIEnv *env, jobject self, jbyteArray b,
                                                       jint off, jint len)
{
    char buffer[65536];
    int fd = fdOf(env, self);
    while (fd >= 0 && len > 0 && !(*env)->ExceptionCheck(env)) {
        jint chunk = len > (jint) sizeof(buffer) ? (jint) sizeof(buffer) : len;
        (*env)->GetByteArrayRegion(env, b, off, chunk, (jbyte *) buffer);
        if ((*env)->ExceptionCheck(env))
            return;
        writeAll(env, fd, buffer, (size_t) chunk);
        off += chunk;
        len -= chunk;
    }
}
