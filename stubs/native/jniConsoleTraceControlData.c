/* Stand-in for the console's jniConsoleTraceControlData library: keeps the console trace
 * settings that com.ibm.hwmca.base.trace.ConsoleTraceControlData reads and writes natively in
 * the file "consoletrace.dat" under the CONSOLE_PATH system property: a line with the maximum
 * file size, trace to file and memory tracing, then one line per template (T, F, D, L, 1 and P
 * criteria, process and thread id, name). No trace daemon is started. */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define TEMPLATE_CLASS "com/ibm/hwmca/base/trace/ConsoleTraceControlDataTemplate"

static const char *BYTE_FIELDS[] = { "_bT", "_bF", "_bD", "_bL", "_b1", "_bP" };

/* Builds <CONSOLE_PATH>consoletrace.dat into path; returns 0 when CONSOLE_PATH is not set. */
static int dataPath(JNIEnv *env, char *path, size_t size)
{
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
                                                      "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
                                                             (*env)->NewStringUTF(env, "CONSOLE_PATH"));
    const char *dir;

    if (value == NULL)
        return 0;
    dir = (*env)->GetStringUTFChars(env, value, NULL);
    snprintf(path, size, "%sconsoletrace.dat", dir);
    (*env)->ReleaseStringUTFChars(env, value, dir);
    return 1;
}

/* Fills this object's settings and the templates from the file, if it has been written. */
JNIEXPORT void JNICALL
Java_com_ibm_hwmca_base_trace_ConsoleTraceControlData_nativeGetControlData(JNIEnv *env, jobject self,
                                                                         jobjectArray templates)
{
    char path[4096], line[1024];
    jclass own = (*env)->GetObjectClass(env, self);
    jclass tc = (*env)->FindClass(env, TEMPLATE_CLASS);
    long long size;
    int toFile, memory, i, k;
    FILE *f;

    if (!dataPath(env, path, sizeof(path)) || (f = fopen(path, "r")) == NULL)
        return;
    if (fgets(line, sizeof(line), f) != NULL && sscanf(line, "%lld %d %d", &size, &toFile, &memory) == 3) {
        (*env)->SetLongField(env, self, (*env)->GetFieldID(env, own, "_lMaxFileSize", "J"), size);
        (*env)->SetBooleanField(env, self, (*env)->GetFieldID(env, own, "_bTraceToFile", "Z"), toFile != 0);
        (*env)->SetBooleanField(env, self, (*env)->GetFieldID(env, own, "_bMemoryTraceEnabled", "Z"), memory != 0);
    }
    for (i = 0; i < (*env)->GetArrayLength(env, templates) && fgets(line, sizeof(line), f) != NULL; i++) {
        jobject t = (*env)->GetObjectArrayElement(env, templates, i);
        int b[6], used = 0;
        long long pid, tid;
        char *name;

        if (t == NULL || sscanf(line, "%d %d %d %d %d %d %lld %lld %n", &b[0], &b[1], &b[2], &b[3], &b[4], &b[5],
                                &pid, &tid, &used) < 8)
            continue;
        for (k = 0; k < 6; k++)
            (*env)->SetByteField(env, t, (*env)->GetFieldID(env, tc, BYTE_FIELDS[k], "B"), (jbyte) b[k]);
        (*env)->SetLongField(env, t, (*env)->GetFieldID(env, tc, "_lPID", "J"), pid);
        (*env)->SetLongField(env, t, (*env)->GetFieldID(env, tc, "_lTID", "J"), tid);
        name = line + used;
        name[strcspn(name, "\n")] = '\0';
        (*env)->SetObjectField(env, t, (*env)->GetFieldID(env, tc, "_sTC", "Ljava/lang/String;"),
                               (*env)->NewStringUTF(env, name));
    }
    fclose(f);
}

/* Writes this object's settings and the templates to the file; no daemon needs starting. */
JNIEXPORT jboolean JNICALL
Java_com_ibm_hwmca_base_trace_ConsoleTraceControlData_nativeSetControlData(JNIEnv *env, jobject self,
                                                                         jobjectArray templates)
{
    char path[4096];
    jclass own = (*env)->GetObjectClass(env, self);
    jclass tc = (*env)->FindClass(env, TEMPLATE_CLASS);
    int i, k;
    FILE *f;

    if (!dataPath(env, path, sizeof(path)) || (f = fopen(path, "w")) == NULL)
        return JNI_FALSE;
    fprintf(f, "%lld %d %d\n",
            (long long) (*env)->GetLongField(env, self, (*env)->GetFieldID(env, own, "_lMaxFileSize", "J")),
            (*env)->GetBooleanField(env, self, (*env)->GetFieldID(env, own, "_bTraceToFile", "Z")) ? 1 : 0,
            (*env)->GetBooleanField(env, self, (*env)->GetFieldID(env, own, "_bMemoryTraceEnabled", "Z")) ? 1 : 0);
    for (i = 0; i < (*env)->GetArrayLength(env, templates); i++) {
        jobject t = (*env)->GetObjectArrayElement(env, templates, i);
        jstring name;
        const char *chars;

        if (t == NULL)
            continue;
        for (k = 0; k < 6; k++)
            fprintf(f, "%d ", (*env)->GetByteField(env, t, (*env)->GetFieldID(env, tc, BYTE_FIELDS[k], "B")));
        fprintf(f, "%lld %lld ", (long long) (*env)->GetLongField(env, t, (*env)->GetFieldID(env, tc, "_lPID", "J")),
                (long long) (*env)->GetLongField(env, t, (*env)->GetFieldID(env, tc, "_lTID", "J")));
        name = (jstring) (*env)->GetObjectField(env, t, (*env)->GetFieldID(env, tc, "_sTC", "Ljava/lang/String;"));
        chars = (name != NULL) ? (*env)->GetStringUTFChars(env, name, NULL) : NULL;
        fprintf(f, "%s\n", chars != NULL ? chars : "");
        if (chars != NULL)
            (*env)->ReleaseStringUTFChars(env, name, chars);
    }
    fclose(f);
    return JNI_FALSE;
}
