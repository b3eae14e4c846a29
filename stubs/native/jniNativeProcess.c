/* Stand-in for the console's jniNativeProcess library: starts the program of
 * a com.ibm.hwmca.fw.util.NativeProcessParameters with fork/exec (PATH search,
 * environment, directory, inherited descriptors, process group) and, for a
 * tracked child, reports its end the way NativeProcess.trackChildren reads it:
 * a connection to NativeProcess.childListeningSocketPath carrying the pid, 'N'
 * and the exit code, or 'S' and the signal number. */
#define _GNU_SOURCE
#include <jni.h>
#include <errno.h>
#include <fcntl.h>
#include <pthread.h>
#include <signal.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <arpa/inet.h>
#include <sys/socket.h>
#include <sys/un.h>
#include <sys/resource.h>
#include <sys/wait.h>

extern char **environ;

struct reaper {
    pid_t pid;
    int report;
    char path[108];
};

static void throwIO(JNIEnv *env, const char *what, int error)
{
    char message[1024];
    jclass c = (*env)->FindClass(env, "java/io/IOException");
    snprintf(message, sizeof(message), "%s: %s", what, strerror(error));
    if (c != NULL)
        (*env)->ThrowNew(env, c, message);
}

static void putInt(unsigned char *p, int32_t v)
{
    uint32_t n = htonl((uint32_t) v);
    memcpy(p, &n, 4);
}

/* Waits for the child and reports its end to the Java listener. */
static void *reap(void *arg)
{
    struct reaper *r = (struct reaper *) arg;
    int status = 0, fd;
    unsigned char packet[12];
    struct sockaddr_un addr;

    while (waitpid(r->pid, &status, 0) < 0 && errno == EINTR)
        ;
    if (r->report) {
        putInt(packet, (int32_t) r->pid);
        if (WIFSIGNALED(status)) {
            putInt(packet + 4, 'S');
            putInt(packet + 8, WTERMSIG(status));
        } else {
            putInt(packet + 4, 'N');
            putInt(packet + 8, WEXITSTATUS(status));
        }
        fd = socket(AF_UNIX, SOCK_STREAM | SOCK_CLOEXEC, 0);
        memset(&addr, 0, sizeof(addr));
        addr.sun_family = AF_UNIX;
        strncpy(addr.sun_path, r->path, sizeof(addr.sun_path) - 1);
        if (fd >= 0 && connect(fd, (struct sockaddr *) &addr, sizeof(addr)) == 0) {
            ssize_t off = 0, n;
            while (off < (ssize_t) sizeof(packet)
                   && ((n = write(fd, packet + off, sizeof(packet) - off)) > 0 || errno == EINTR))
                if (n > 0)
                    off += n;
        }
        if (fd >= 0)
            close(fd);
    }
    free(r);
    return NULL;
}

/* In the child: closes every descriptor above 2 but the inherited ones and
 * the error pipe (closed by the exec). */
static void closeOthers(const jint *keep, int count, int errorFd)
{
    int fd, i, max = 65536;
    struct rlimit limit;
    if (getrlimit(RLIMIT_NOFILE, &limit) == 0 && limit.rlim_cur < (rlim_t) max)
        max = (int) limit.rlim_cur;
    for (fd = 3; fd < max; fd++) {
        int kept = fd == errorFd;
        for (i = 0; i < count && !kept; i++)
            kept = keep[i] == fd;
        if (!kept)
            close(fd);
    }
}

static char **stringArray(JNIEnv *env, jobjectArray array)
{
    jsize n, i;
    char **result;
    if (array == NULL)
        return NULL;
    n = (*env)->GetArrayLength(env, array);
    result = calloc((size_t) n + 1, sizeof(char *));
    for (i = 0; i < n; i++) {
        jstring s = (jstring) (*env)->GetObjectArrayElement(env, array, i);
        const char *c = s == NULL ? "" : (*env)->GetStringUTFChars(env, s, NULL);
        result[i] = strdup(c);
        if (s != NULL)
            (*env)->ReleaseStringUTFChars(env, s, c);
    }
    return result;
}

static void freeArray(char **a)
{
    char **p;
    if (a == NULL)
        return;
    for (p = a; *p != NULL; p++)
        free(*p);
    free(a);
}

JNIEXPORT void JNICALL
Java_com_ibm_hwmca_fw_util_NativeProcess_staticNativeInit(JNIEnv *env, jclass cls)
{
    /* Children are reaped one by one with waitpid(pid); nothing to set up. */
}

JNIEXPORT jobject JNICALL
Java_com_ibm_hwmca_fw_util_NativeProcess_exec(JNIEnv *env, jclass cls, jobject parms)
{
    jclass pc = (*env)->GetObjectClass(env, parms);
    jobjectArray cmd = (jobjectArray) (*env)->GetObjectField(env, parms,
        (*env)->GetFieldID(env, pc, "cmdarray", "[Ljava/lang/String;"));
    jobjectArray envArray = (jobjectArray) (*env)->GetObjectField(env, parms,
        (*env)->GetFieldID(env, pc, "envp", "[Ljava/lang/String;"));
    jstring dirString = (jstring) (*env)->GetObjectField(env, parms,
        (*env)->GetFieldID(env, pc, "dir", "Ljava/lang/String;"));
    jint fdCount = (*env)->GetIntField(env, parms, (*env)->GetFieldID(env, pc, "fdCount", "I"));
    jintArray parentArray = (jintArray) (*env)->GetObjectField(env, parms,
        (*env)->GetFieldID(env, pc, "parentFds", "[I"));
    jintArray childArray = (jintArray) (*env)->GetObjectField(env, parms,
        (*env)->GetFieldID(env, pc, "childFds", "[I"));
    jint group = (*env)->GetIntField(env, parms,
        (*env)->GetFieldID(env, pc, "processGroupId", "I"));
    jboolean orphan = (*env)->GetBooleanField(env, parms,
        (*env)->GetFieldID(env, pc, "orphan", "Z"));
    char **argv, **envp, *dir = NULL;
    jint *parentFds = NULL, *childFds = NULL;
    int errorPipe[2], error = 0, i;
    pid_t pid;
    ssize_t n;
    struct reaper *r;
    pthread_t thread;
    pthread_attr_t attr;
    jobject result = NULL;

    if (cmd == NULL || (*env)->GetArrayLength(env, cmd) == 0) {
        throwIO(env, "exec", EINVAL);
        return NULL;
    }
    argv = stringArray(env, cmd);
    envp = stringArray(env, envArray);
    if (dirString != NULL) {
        const char *c = (*env)->GetStringUTFChars(env, dirString, NULL);
        dir = strdup(c);
        (*env)->ReleaseStringUTFChars(env, dirString, c);
    }
    if (fdCount > 0) {
        parentFds = (*env)->GetIntArrayElements(env, parentArray, NULL);
        childFds = (*env)->GetIntArrayElements(env, childArray, NULL);
    }
    if (pipe2(errorPipe, O_CLOEXEC) < 0) {
        throwIO(env, "pipe", errno);
        goto done;
    }

    pid = fork();
    if (pid == 0) {
        /* Child: only async-signal-safe calls until exec. */
        if (group == 0)
            setpgid(0, 0);
        else if (group > 0)
            setpgid(0, group);
        /* Parent descriptors are first moved above every target so that
           one mapping cannot overwrite the source of another. */
        for (i = 0; i < fdCount; i++)
            if (parentFds[i] >= 0)
                parentFds[i] = fcntl(parentFds[i], F_DUPFD_CLOEXEC, 100);
        for (i = 0; i < fdCount; i++) {
            if (parentFds[i] < 0)
                close(childFds[i]);
            else
                dup2(parentFds[i], childFds[i]);
        }
        closeOthers(childFds, fdCount, errorPipe[1]);
        if (dir != NULL && chdir(dir) < 0) {
            error = errno;
        } else {
            if (envp != NULL)
                execvpe(argv[0], argv, envp);
            else
                execvp(argv[0], argv);
            error = errno;
        }
        n = write(errorPipe[1], &error, sizeof(error));
        (void) n;
        _exit(127);
    }
    if (pid < 0) {
        error = errno;
        close(errorPipe[0]);
        close(errorPipe[1]);
        throwIO(env, "fork", error);
        goto done;
    }
    close(errorPipe[1]);
    while ((n = read(errorPipe[0], &error, sizeof(error))) < 0 && errno == EINTR)
        ;
    close(errorPipe[0]);
    if (n == (ssize_t) sizeof(error)) {
        char what[600];
        while (waitpid(pid, NULL, 0) < 0 && errno == EINTR)
            ;
        snprintf(what, sizeof(what), "Cannot run program \"%s\"", argv[0]);
        throwIO(env, what, error);
        goto done;
    }

    /* The NativeProcess registers itself for the report before the reaper runs. */
    result = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "(IZ)V"),
                               (jint) pid, orphan);
    r = calloc(1, sizeof(*r));
    r->pid = pid;
    r->report = !orphan;
    if (!orphan) {
        jstring path = (jstring) (*env)->GetStaticObjectField(env, cls,
            (*env)->GetStaticFieldID(env, cls, "childListeningSocketPath", "Ljava/lang/String;"));
        if (path != NULL) {
            const char *c = (*env)->GetStringUTFChars(env, path, NULL);
            strncpy(r->path, c, sizeof(r->path) - 1);
            (*env)->ReleaseStringUTFChars(env, path, c);
        } else {
            r->report = 0;
        }
    }
    pthread_attr_init(&attr);
    pthread_attr_setdetachstate(&attr, PTHREAD_CREATE_DETACHED);
    pthread_create(&thread, &attr, reap, r);
    pthread_attr_destroy(&attr);

done:
    if (fdCount > 0) {
        (*env)->ReleaseIntArrayElements(env, parentArray, parentFds, JNI_ABORT);
        (*env)->ReleaseIntArrayElements(env, childArray, childFds, JNI_ABORT);
    }
    freeArray(argv);
    freeArray(envp);
    free(dir);
    if ((*env)->ExceptionCheck(env))
        return NULL;
    return result;
}

JNIEXPORT void JNICALL
Java_com_ibm_hwmca_fw_util_NativeProcess_signal(JNIEnv *env, jobject self, jint signalNumber)
{
    jclass cls = (*env)->GetObjectClass(env, self);
    jint pid = (*env)->GetIntField(env, self, (*env)->GetFieldID(env, cls, "pid", "I"));
    if (pid > 0)
        kill((pid_t) pid, signalNumber);
}
