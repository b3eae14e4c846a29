/* Stand-in for the console's jniSimDebug library: keeps the sim fields that
 * com.ibm.hwmca.base.util.SimServer reads and writes natively as files,
 * one per field, in the folder "sim/" under the CONSOLE_PATH system property.
 * A file is named by the field id in four hex digits and holds the field's
 * bytes as hex text (e.g. sim/0005 holding "02"). */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <ctype.h>
#include <errno.h>

#define MAX_FIELD 4096

static void throwException(JNIEnv *env, const char *message)
{
    jclass c = (*env)->FindClass(env, "java/lang/Exception");
    if (c != NULL)
        (*env)->ThrowNew(env, c, message);
}

/* Builds <CONSOLE_PATH>sim/<id> into path; returns 0 when CONSOLE_PATH is not set. */
static int fieldPath(JNIEnv *env, jint field, char *path, size_t size)
{
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty;
    jstring key, value;
    const char *dir;

    if (system == NULL)
        return 0;
    getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
                                            "(Ljava/lang/String;)Ljava/lang/String;");
    if (getProperty == NULL)
        return 0;
    key = (*env)->NewStringUTF(env, "CONSOLE_PATH");
    value = (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty, key);
    if (value == NULL)
        return 0;
    dir = (*env)->GetStringUTFChars(env, value, NULL);
    snprintf(path, size, "%ssim/%04X", dir, (unsigned int) field);
    (*env)->ReleaseStringUTFChars(env, value, dir);
    return 1;
}

static int hexValue(int c)
{
    if (c >= '0' && c <= '9') return c - '0';
    c = toupper(c);
    if (c >= 'A' && c <= 'F') return c - 'A' + 10;
    return -1;
}

/* Returns the bytes of the field, or null when the field has never been set. */
JNIEXPORT jbyteArray JNICALL
Java_com_ibm_hwmca_base_util_SimServer_nativeGetSimField(JNIEnv *env, jobject self, jint field)
{
    char path[4096];
    unsigned char data[MAX_FIELD];
    int length = 0, high = -1, c;
    FILE *f;
    jbyteArray result;

    if (!fieldPath(env, field, path, sizeof(path))) {
        throwException(env, "CONSOLE_PATH is not set");
        return NULL;
    }
    f = fopen(path, "r");
    if (f == NULL) {
        if (errno == ENOENT)
            return NULL;
        throwException(env, strerror(errno));
        return NULL;
    }
    while ((c = fgetc(f)) != EOF) {
        int v = hexValue(c);
        if (v < 0)
            continue;
        if (high < 0) {
            high = v;
        } else if (length < MAX_FIELD) {
            data[length++] = (unsigned char) (high * 16 + v);
            high = -1;
        }
    }
    fclose(f);
    result = (*env)->NewByteArray(env, length);
    if (result != NULL)
        (*env)->SetByteArrayRegion(env, result, 0, length, (const jbyte *) data);
    return result;
}

/* Stores the bytes of the field. */
JNIEXPORT void JNICALL
Java_com_ibm_hwmca_base_util_SimServer_nativeSetSimField(JNIEnv *env, jobject self, jint field,
                                                          jbyteArray value)
{
    char path[4096];
    FILE *f;
    jsize length, i;
    jbyte *bytes;

    if (!fieldPath(env, field, path, sizeof(path))) {
        throwException(env, "CONSOLE_PATH is not set");
        return;
    }
    if (value == NULL) {
        throwException(env, "sim field value is null");
        return;
    }
    f = fopen(path, "w");
    if (f == NULL) {
        throwException(env, strerror(errno));
        return;
    }
    length = (*env)->GetArrayLength(env, value);
    bytes = (*env)->GetByteArrayElements(env, value, NULL);
    for (i = 0; i < length; i++)
        fprintf(f, "%02X", (unsigned char) bytes[i]);
    fputc('\n', f);
    (*env)->ReleaseByteArrayElements(env, value, bytes, JNI_ABORT);
    if (fclose(f) != 0)
        throwException(env, strerror(errno));
}
