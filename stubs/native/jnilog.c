/* Stand-in for the console's jnilog library (the native methods of
 * com.ibm.hwmca.fw.log.LoggerTasklet): keeps each log entry as one file
 * <CONSOLE_PATH>logs/<logId>/<sequence> holding its class, type, user,
 * timestamp, error flag, event name and data blocks; retrieves entries by
 * class/type/user/time/block filters into Log objects whose blocks are handed
 * out through reference-counted jniDataBlocks tokens; and, as the console's log
 * daemon does for every process of the machine, passes each error entry that
 * any process stores from then on to
 * com.ibm.hwmca.xfw.pa.util.LogListener.handle(class, type, user, timestamp)
 * of each process that loaded it (a thread watching <CONSOLE_PATH>logs/ with
 * inotify, or, where the user's inotify instances are used up, looking into its
 * log folders every half second, which it traces). The daemon's own file of a
 * log is <CONSOLE_PATH>logs/iqyy<logId>.log; a log id "!<path>" reads such a
 * file. The sequence number is the entry's offset. */
#define _GNU_SOURCE
#include <jni.h>
#include <dirent.h>
#include <errno.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <time.h>
#include <sys/inotify.h>
#include <sys/stat.h>

#define MAX_SIZE_UNITS 0x0800 /* log size 4 MB, in 2 KB units */
#define HEADER_SIZE 1040

#define OPT_FIRST 0x1000
#define OPT_EARLIER 0x2000
#define OPT_LAST 0x4000
#define OPT_LATER 0x8000
#define OPT_DIRECTION 0xF000

struct block {
    int id, kind; /* kind 0: byte[], 1: String (modified UTF-8) */
    uint32_t length;
    unsigned char *data;
};

struct entry {
    long sequence;
    int logClass, logType, user, error;
    int64_t timestamp;
    char *eventName;
    int blockCount;
    struct block *blocks;
};

struct token {
    int refs;
    int blockCount;
    struct block *blocks;
};

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static struct token *tokens;
static int tokenCount;

/* ---- helpers ---- */

static void throwHException(JNIEnv *env, const char *message)
{
    jclass c = (*env)->FindClass(env, "com/ibm/hwmca/fw/HException");
    if (c == NULL) {
        (*env)->ExceptionClear(env);
        c = (*env)->FindClass(env, "java/lang/RuntimeException");
    }
    (*env)->ThrowNew(env, c, message);
}

static int readEntry(const char *path, struct entry *e);
static void freeEntry(struct entry *e);
static int listEntries(const char *dir, long **sequences);

/* ---- the daemon's hand-on of error entries ---- */

#define MAX_WATCHES 256

static pthread_mutex_t watcherLock = PTHREAD_MUTEX_INITIALIZER;
static JavaVM *watcherVm;
static jclass listenerClass, traceClass;
static int watcherStarted, watchFd = -1, watchCount;
static struct watch {
    int wd;
    long skipUpTo; /* entries found by the scan of a new log, whose events may still come */
    char dir[4096];
} watches[MAX_WATCHES];

static void trace(JNIEnv *env, const char *text)
{
    (*env)->CallStaticVoidMethod(env, traceClass, (*env)->GetStaticMethodID(env, traceClass, "trace",
        "(Ljava/lang/String;Ljava/lang/String;)V"), (*env)->NewStringUTF(env, "XFRMLGTF"),
        (*env)->NewStringUTF(env, text));
    (*env)->ExceptionClear(env);
}

static void handOn(JNIEnv *env, const char *dir, const char *name)
{
    char path[4200];
    struct entry e;
    const char *p;
    for (p = name; *p >= '0' && *p <= '9'; p++)
        ;
    if (*name == '\0' || *p != '\0')
        return;
    snprintf(path, sizeof(path), "%s%s", dir, name);
    if (!readEntry(path, &e))
        return;
    if (e.error && watchFd < 0) {
        char text[4300];
        snprintf(text, sizeof(text), "jnilog: error entry %s handed on (found by polling)", path);
        trace(env, text);
    }
    if (e.error)
        (*env)->CallStaticVoidMethod(env, listenerClass,
            (*env)->GetStaticMethodID(env, listenerClass, "handle", "(BBSJ)V"), (jbyte) e.logClass,
            (jbyte) e.logType, (jshort) e.user, (jlong) e.timestamp);
    (*env)->ExceptionClear(env);
    freeEntry(&e);
}

/* Watches a log's folder; with scan, hands on the entries already in it (a log new since the
 * watcher started, whose first entries may have come before its watch). */
static void addWatch(JNIEnv *env, const char *dir, int scan)
{
    struct watch *w;
    if (watchCount == MAX_WATCHES)
        return;
    w = &watches[watchCount];
    w->skipUpTo = 0;
    snprintf(w->dir, sizeof(w->dir), "%s", dir);
    if ((w->wd = inotify_add_watch(watchFd, dir, IN_MOVED_TO)) < 0)
        return;
    watchCount++;
    if (scan) {
        long *sequences;
        int n = listEntries(dir, &sequences), i;
        for (i = 0; i < n; i++) {
            char name[32];
            snprintf(name, sizeof(name), "%ld", sequences[i]);
            handOn(env, dir, name);
            w->skipUpTo = sequences[i];
        }
        free(sequences);
    }
}

/* Without inotify: hands on the entries each log folder of base got since the last look (a log
 * new since then whole); with first, only notes what is there. */
static void pollLogs(JNIEnv *env, const char *base, int first)
{
    char dir[4200], name[32];
    DIR *folder = opendir(base);
    struct dirent *d;
    while (folder != NULL && (d = readdir(folder)) != NULL) {
        long *sequences;
        int n, i, j;
        if (d->d_name[0] == '.' || d->d_type != DT_DIR)
            continue;
        snprintf(dir, sizeof(dir), "%s%s/", base, d->d_name);
        for (i = 0; i < watchCount && strcmp(watches[i].dir, dir) != 0; i++)
            ;
        if (i == MAX_WATCHES)
            continue;
        if (i == watchCount) {
            watchCount++;
            watches[i].skipUpTo = 0;
            snprintf(watches[i].dir, sizeof(watches[i].dir), "%s", dir);
        }
        n = listEntries(dir, &sequences);
        if (n > 0 && sequences[n - 1] < watches[i].skipUpTo) /* purged since */
            watches[i].skipUpTo = 0;
        for (j = 0; j < n; j++) {
            snprintf(name, sizeof(name), "%ld", sequences[j]);
            if (!first && sequences[j] > watches[i].skipUpTo)
                handOn(env, dir, name);
        }
        if (n > 0)
            watches[i].skipUpTo = sequences[n - 1];
        free(sequences);
    }
    if (folder != NULL)
        closedir(folder);
}

static void *watchLogs(void *arg)
{
    char base[4096], dir[4200], buf[8192];
    JNIEnv *env;
    snprintf(base, sizeof(base), "%s", (char *) arg);
    free(arg);
    if ((*watcherVm)->AttachCurrentThreadAsDaemon(watcherVm, (void **) &env, NULL) != 0)
        return NULL;
    for (;;) {
        ssize_t n, off;
        if (watchFd < 0) {
            struct timespec half = { 0, 500000000 };
            nanosleep(&half, NULL);
            pollLogs(env, base, 0);
            continue;
        }
        n = read(watchFd, buf, sizeof(buf));
        if (n <= 0 && errno != EINTR)
            return NULL;
        for (off = 0; off < n; ) {
            struct inotify_event *ev = (struct inotify_event *) (buf + off);
            int i;
            off += (ssize_t) sizeof(*ev) + ev->len;
            for (i = 0; i < watchCount && watches[i].wd != ev->wd; i++)
                ;
            if (i == watchCount && (ev->mask & IN_ISDIR) && ev->len > 0) {
                snprintf(dir, sizeof(dir), "%s%s/", base, ev->name);
                addWatch(env, dir, 1);
            } else if (i < watchCount && ev->len > 0) {
                if (atol(ev->name) <= watches[i].skipUpTo)
                    continue;
                watches[i].skipUpTo = 0;
                handOn(env, watches[i].dir, ev->name);
            }
        }
    }
}

/* Starts the watcher once CONSOLE_PATH (base) is known; without problem analysis in the
 * build there is nothing to hand on to. */
static void startWatcher(JNIEnv *env, const char *base)
{
    pthread_t thread;
    jclass c;
    char dir[4200];
    DIR *folder;
    struct dirent *d;
    pthread_mutex_lock(&watcherLock);
    if (!watcherStarted) {
        watcherStarted = 1;
        c = (*env)->FindClass(env, "com/ibm/hwmca/xfw/pa/util/LogListener");
        (*env)->ExceptionClear(env);
        if (c != NULL && (*env)->GetJavaVM(env, &watcherVm) == 0) {
            char *arg = malloc(strlen(base) + 8);
            listenerClass = (*env)->NewGlobalRef(env, c);
            traceClass = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "com/ibm/hwmca/fw/util/Trace"));
            sprintf(arg, "%slogs/", base);
            mkdir(arg, 0755);
            if ((watchFd = inotify_init1(IN_CLOEXEC)) < 0) {
                snprintf(dir, sizeof(dir), "jnilog: no inotify instance (%s): error entries of %s are found "
                    "by looking into its log folders every half second", strerror(errno), arg);
                trace(env, dir);
                pollLogs(env, arg, 1);
            }
            /* watched before the first entry of this process is stored, however late the thread runs */
            else if (inotify_add_watch(watchFd, arg, IN_CREATE | IN_MOVED_TO) >= 0 && (folder = opendir(arg)) != NULL) {
                while ((d = readdir(folder)) != NULL) {
                    snprintf(dir, sizeof(dir), "%s%s/", arg, d->d_name);
                    if (d->d_name[0] != '.' && d->d_type == DT_DIR)
                        addWatch(env, dir, 0);
                }
                closedir(folder);
            }
            if (pthread_create(&thread, NULL, watchLogs, arg) == 0)
                pthread_detach(thread);
        }
    }
    pthread_mutex_unlock(&watcherLock);
}

/* <CONSOLE_PATH>logs/<logId>/ into dir; 0 when CONSOLE_PATH is not set. A log id "!<path>" names
 * a log file (the daemon's file of a log, e.g. an archived security log): its path goes into dir
 * and the answer is 2. */
static int logDir(JNIEnv *env, jstring logId, char *dir, size_t size)
{
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
        "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
        (*env)->NewStringUTF(env, "CONSOLE_PATH"));
    const char *base, *id = "log";
    char name[256], *p;
    if (value == NULL)
        return 0;
    if (logId != NULL)
        id = (*env)->GetStringUTFChars(env, logId, NULL);
    snprintf(name, sizeof(name), "%s", id);
    if (*id == '!')
        snprintf(dir, size, "%s", id + 1);
    if (logId != NULL)
        (*env)->ReleaseStringUTFChars(env, logId, id);
    if (*name == '!')
        return 2;
    for (p = name; *p != '\0'; p++)
        if (*p == '/')
            *p = '_';
    base = (*env)->GetStringUTFChars(env, value, NULL);
    startWatcher(env, base);
    snprintf(dir, size, "%slogs", base);
    mkdir(dir, 0755);
    snprintf(dir, size, "%slogs/%s/", base, name);
    mkdir(dir, 0755);
    (*env)->ReleaseStringUTFChars(env, value, base);
    return 1;
}

static void freeBlocks(struct block *blocks, int count)
{
    int i;
    for (i = 0; i < count; i++)
        free(blocks[i].data);
    free(blocks);
}

static void freeEntry(struct entry *e)
{
    free(e->eventName);
    freeBlocks(e->blocks, e->blockCount);
}

static void putU16(FILE *f, unsigned v) { fputc((v >> 8) & 0xFF, f); fputc(v & 0xFF, f); }
static void putU32(FILE *f, uint32_t v) { putU16(f, v >> 16); putU16(f, v & 0xFFFF); }

static unsigned getU16(FILE *f)
{
    int a = fgetc(f), b = fgetc(f);
    return (unsigned) (((a & 0xFF) << 8) | (b & 0xFF));
}

static uint32_t getU32(FILE *f)
{
    uint32_t high = getU16(f);
    return (high << 16) | getU16(f);
}

static int writeEntry(const char *path, const struct entry *e)
{
    char temp[4200];
    int i;
    FILE *f;
    snprintf(temp, sizeof(temp), "%s.new", path);
    if ((f = fopen(temp, "wb")) == NULL)
        return 0;
    fputc(e->logClass & 0xFF, f);
    fputc(e->logType & 0xFF, f);
    putU16(f, (unsigned) e->user & 0xFFFF);
    putU32(f, (uint32_t) ((uint64_t) e->timestamp >> 32));
    putU32(f, (uint32_t) e->timestamp);
    fputc(e->error ? 1 : 0, f);
    if (e->eventName == NULL) {
        putU16(f, 0xFFFF);
    } else {
        putU16(f, (unsigned) strlen(e->eventName));
        fputs(e->eventName, f);
    }
    putU16(f, (unsigned) e->blockCount);
    for (i = 0; i < e->blockCount; i++) {
        fputc(e->blocks[i].id & 0xFF, f);
        fputc(e->blocks[i].kind, f);
        putU32(f, e->blocks[i].length);
        fwrite(e->blocks[i].data, 1, e->blocks[i].length, f);
    }
    if (fclose(f) != 0)
        return 0;
    return rename(temp, path) == 0;
}

/* Also appends the stored entry to the log daemon's own file <CONSOLE_PATH>logs/iqyy<logId>.log
 * (dir is <CONSOLE_PATH>logs/<logId>/), the file copy logs and transmit service data send; the
 * console's name table (iqzddfc.trm) leads them there. */
static void appendDaemonLog(const char *dir, const char *path)
{
    char file[4200], buf[4096];
    const char *end = dir + strlen(dir) - 1, *name = end;
    size_t n;
    FILE *in, *out;
    while (name > dir && name[-1] != '/')
        name--;
    snprintf(file, sizeof(file), "%.*siqyy%.*s.log", (int) (name - dir), dir, (int) (end - name), name);
    if ((in = fopen(path, "rb")) == NULL)
        return;
    if ((out = fopen(file, "ab")) != NULL) {
        while ((n = fread(buf, 1, sizeof(buf), in)) > 0)
            fwrite(buf, 1, n, out);
        fclose(out);
    }
    fclose(in);
}

/* Reads the entry at position at of the file (0 for an entry's own file) and sets its sequence to
 * the position after it; 0 when there is none. */
static int readEntryAt(const char *path, long at, struct entry *e)
{
    FILE *f = fopen(path, "rb");
    unsigned n;
    int i;
    uint64_t high;
    if (f == NULL)
        return 0;
    memset(e, 0, sizeof(*e));
    if (fseek(f, at, SEEK_SET) != 0 || (e->logClass = fgetc(f)) == EOF) {
        fclose(f);
        return 0;
    }
    e->logType = fgetc(f);
    e->user = (int16_t) getU16(f);
    high = getU32(f);
    e->timestamp = (int64_t) ((high << 32) | getU32(f));
    e->error = fgetc(f);
    n = getU16(f);
    if (n != 0xFFFF) {
        e->eventName = calloc(n + 1, 1);
        if (fread(e->eventName, 1, n, f) != n) {
            fclose(f);
            freeEntry(e);
            return 0;
        }
    }
    e->blockCount = (int) getU16(f);
    e->blocks = calloc((size_t) e->blockCount + 1, sizeof(struct block));
    for (i = 0; i < e->blockCount; i++) {
        struct block *b = &e->blocks[i];
        b->id = fgetc(f);
        b->kind = fgetc(f);
        b->length = getU32(f);
        b->data = malloc(b->length + 1);
        if (feof(f) || fread(b->data, 1, b->length, f) != b->length) {
            e->blockCount = i + 1;
            fclose(f);
            freeEntry(e);
            return 0;
        }
        b->data[b->length] = '\0';
    }
    e->sequence = ftell(f);
    fclose(f);
    return 1;
}

static int readEntry(const char *path, struct entry *e)
{
    return readEntryAt(path, 0, e);
}

/* The entry of the sequence number: its own file in a log's folder, or in a log file (file 2 from
 * logDir) the one at position sequence - 1. */
static int readSequence(const char *dir, int file, long sequence, struct entry *e)
{
    char path[4200];
    if (file == 2)
        return readEntryAt(dir, sequence - 1, e);
    snprintf(path, sizeof(path), "%s%ld", dir, sequence);
    return readEntry(path, e);
}

static int numeric(const struct dirent *d)
{
    const char *p = d->d_name;
    if (*p == '\0')
        return 0;
    for (; *p != '\0'; p++)
        if (*p < '0' || *p > '9')
            return 0;
    return 1;
}

static int bySequence(const struct dirent **a, const struct dirent **b)
{
    long x = atol((*a)->d_name), y = atol((*b)->d_name);
    return x < y ? -1 : x > y;
}

/* Sequence numbers of the entries of dir, oldest first; returns the count. */
static int listEntries(const char *dir, long **sequences)
{
    struct dirent **names;
    int n = scandir(dir, &names, numeric, bySequence), i;
    if (n < 0) {
        *sequences = NULL;
        return 0;
    }
    *sequences = malloc(((size_t) n + 1) * sizeof(long));
    for (i = 0; i < n; i++) {
        (*sequences)[i] = atol(names[i]->d_name);
        free(names[i]);
    }
    free(names);
    return n;
}

/* Sequence numbers of the entries of a log file, oldest first: their positions in it plus one. */
static int listFileEntries(const char *file, long **sequences)
{
    struct entry e;
    long at = 0;
    int n = 0;
    *sequences = malloc(sizeof(long));
    while (readEntryAt(file, at, &e)) {
        *sequences = realloc(*sequences, ((size_t) n + 2) * sizeof(long));
        (*sequences)[n++] = at + 1;
        at = e.sequence;
        freeEntry(&e);
    }
    return n;
}

/* ---- Java object helpers ---- */

static int hasValue(JNIEnv *env, jobject o) { (void) env; return o != NULL; }

static jint numberValue(JNIEnv *env, jobject number)
{
    jclass c = (*env)->FindClass(env, "java/lang/Number");
    return (*env)->CallIntMethod(env, number, (*env)->GetMethodID(env, c, "intValue", "()I"));
}

static int64_t dateValue(JNIEnv *env, jobject date)
{
    jclass c = (*env)->FindClass(env, "java/util/Date");
    return (*env)->CallLongMethod(env, date, (*env)->GetMethodID(env, c, "getTime", "()J"));
}

static jobject newDate(JNIEnv *env, int64_t ms)
{
    jclass c = (*env)->FindClass(env, "java/util/Date");
    return (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "(J)V"), (jlong) ms);
}

static jint newToken(struct block *blocks, int count)
{
    int i;
    for (i = 0; i < tokenCount; i++)
        if (tokens[i].refs == 0)
            break;
    if (i == tokenCount) {
        tokens = realloc(tokens, (size_t) (tokenCount + 16) * sizeof(struct token));
        memset(tokens + tokenCount, 0, 16 * sizeof(struct token));
        tokenCount += 16;
    }
    tokens[i].refs = 1;
    tokens[i].blocks = blocks;
    tokens[i].blockCount = count;
    return i + 1;
}

static struct token *findToken(jint token)
{
    if (token < 1 || token > tokenCount || tokens[token - 1].refs == 0)
        return NULL;
    return &tokens[token - 1];
}

/* ---- search ---- */

struct query {
    int hasClass, classCount, classes[256];
    int hasType, logType;
    int hasUser, user;
    int hasStart, hasEnd;
    int64_t start, end;
    JNIEnv *env;
    jobjectArray filters;
    jbyteArray blockIds;
};

static void setClasses(struct query *q, JNIEnv *env, jobject logClass, jobjectArray logClasses)
{
    q->hasClass = 0;
    q->classCount = 0;
    if (logClass != NULL) {
        q->hasClass = 1;
        q->classes[q->classCount++] = numberValue(env, logClass) & 0xFF;
    }
    if (logClasses != NULL) {
        jsize n = (*env)->GetArrayLength(env, logClasses), i;
        q->hasClass = 1;
        for (i = 0; i < n && q->classCount < 256; i++) {
            jobject c = (*env)->GetObjectArrayElement(env, logClasses, i);
            if (c != NULL)
                q->classes[q->classCount++] = numberValue(env, c) & 0xFF;
        }
    }
}

static void setCommon(struct query *q, JNIEnv *env, jobject logType, jobject user, jobject start,
                      jobject end, jobjectArray filters, jbyteArray blockIds)
{
    q->env = env;
    q->hasType = hasValue(env, logType);
    q->logType = q->hasType ? numberValue(env, logType) & 0xFF : 0;
    /* user 0 is every user's entries (security logs ask so) */
    q->hasUser = hasValue(env, user) && numberValue(env, user) != 0;
    q->user = q->hasUser ? (int16_t) numberValue(env, user) : 0;
    q->hasStart = hasValue(env, start);
    q->start = q->hasStart ? dateValue(env, start) : 0;
    q->hasEnd = hasValue(env, end);
    q->end = q->hasEnd ? dateValue(env, end) : 0;
    q->filters = filters;
    q->blockIds = blockIds;
}

/* Block filter: the block with the filter's id holds matchData at offset. */
static int filtersMatch(struct query *q, const struct entry *e)
{
    JNIEnv *env = q->env;
    jsize n, i;
    jclass c;
    if (q->filters == NULL)
        return 1;
    c = (*env)->FindClass(env, "com/ibm/hwmca/fw/log/LogBlockFilter");
    n = (*env)->GetArrayLength(env, q->filters);
    for (i = 0; i < n; i++) {
        jobject filter = (*env)->GetObjectArrayElement(env, q->filters, i);
        int id, offset, found = 0, j;
        jbyteArray match;
        jsize length;
        jbyte *bytes;
        if (filter == NULL)
            continue;
        id = (*env)->CallByteMethod(env, filter, (*env)->GetMethodID(env, c, "getBlockId", "()B")) & 0xFF;
        offset = (*env)->CallIntMethod(env, filter, (*env)->GetMethodID(env, c, "getOffset", "()I"));
        match = (jbyteArray) (*env)->CallObjectMethod(env, filter,
            (*env)->GetMethodID(env, c, "getMatchData", "()[B"));
        length = match == NULL ? 0 : (*env)->GetArrayLength(env, match);
        bytes = match == NULL ? NULL : (*env)->GetByteArrayElements(env, match, NULL);
        for (j = 0; j < e->blockCount && !found; j++) {
            const struct block *b = &e->blocks[j];
            if (b->id == id && offset >= 0 && (uint32_t) offset + (uint32_t) length <= b->length
                && (length == 0 || memcmp(b->data + offset, bytes, (size_t) length) == 0))
                found = 1;
        }
        if (bytes != NULL)
            (*env)->ReleaseByteArrayElements(env, match, bytes, JNI_ABORT);
        if (!found)
            return 0;
    }
    return 1;
}

static int matches(struct query *q, const struct entry *e, int useTimes)
{
    int i, ok = !q->hasClass;
    for (i = 0; i < q->classCount && !ok; i++)
        ok = q->classes[i] == e->logClass;
    if (!ok)
        return 0;
    if (q->hasType && q->logType != e->logType)
        return 0;
    if (q->hasUser && q->user != e->user)
        return 0;
    if (useTimes && q->hasStart && e->timestamp < q->start)
        return 0;
    if (useTimes && q->hasEnd && e->timestamp > q->end)
        return 0;
    return filtersMatch(q, e);
}

/* Keeps only the blocks named in ids (all when ids is NULL). */
static void selectBlocks(JNIEnv *env, jbyteArray ids, const unsigned char *fixed, int fixedCount,
                         struct entry *e)
{
    unsigned char wanted[256];
    int count = fixedCount, i, kept = 0;
    if (ids == NULL && fixed == NULL)
        return;
    if (ids != NULL) {
        count = (*env)->GetArrayLength(env, ids);
        if (count > 256)
            count = 256;
        (*env)->GetByteArrayRegion(env, ids, 0, count, (jbyte *) wanted);
    } else {
        memcpy(wanted, fixed, (size_t) fixedCount);
    }
    for (i = 0; i < e->blockCount; i++) {
        int j, keep = 0;
        for (j = 0; j < count && !keep; j++)
            keep = wanted[j] == e->blocks[i].id;
        if (keep)
            e->blocks[kept++] = e->blocks[i];
        else
            free(e->blocks[i].data);
    }
    e->blockCount = kept;
}

static jobject newLog(JNIEnv *env, struct entry *e, jstring logId)
{
    jclass c = (*env)->FindClass(env, "com/ibm/hwmca/fw/log/Log");
    jmethodID init = (*env)->GetMethodID(env, c, "<init>",
        "(BBSLjava/lang/String;Ljava/util/Date;Ljava/lang/Throwable;Ljava/lang/String;Ljava/lang/String;)V");
    jobject log = (*env)->NewObject(env, c, init, (jbyte) e->logClass, (jbyte) e->logType,
        (jshort) e->user, e->eventName == NULL ? NULL : (*env)->NewStringUTF(env, e->eventName),
        newDate(env, e->timestamp), NULL, logId, NULL);
    if (log == NULL)
        return NULL;
    (*env)->SetLongField(env, log, (*env)->GetFieldID(env, c, "offset", "J"), (jlong) e->sequence);
    (*env)->SetBooleanField(env, log, (*env)->GetFieldID(env, c, "isError", "Z"), (jboolean) e->error);
    (*env)->SetBooleanField(env, log, (*env)->GetFieldID(env, c, "logged", "Z"), JNI_TRUE);
    if (e->blockCount > 0) {
        (*env)->SetIntField(env, log, (*env)->GetFieldID(env, c, "jniDataBlocks", "I"),
                            newToken(e->blocks, e->blockCount));
        e->blocks = NULL;
        e->blockCount = 0;
    }
    return log;
}

/* Runs a query over the log; direction 0 means a plain search with times and
 * eventCount (the newest count entries when count > 0). Earlier and later entries are counted from
 * the entry at offset, or with offset 0 from the start time; a plain search, earlier and last ones
 * come newest (nearest) first. */
static jobjectArray search(JNIEnv *env, struct query *q, jstring logId, long count, long offset,
                           long options, const unsigned char *fixedIds, int fixedCount)
{
    char dir[4096];
    long *sequences, *hits;
    int n, i, hitCount = 0, from, to, direction = (int) (options & OPT_DIRECTION), file, descending;
    jobjectArray result;
    jclass logClass = (*env)->FindClass(env, "com/ibm/hwmca/fw/log/Log");

    if (!(file = logDir(env, logId, dir, sizeof(dir)))) {
        throwHException(env, "CONSOLE_PATH is not set");
        return NULL;
    }
    descending = direction == 0 || direction == OPT_LAST || direction == OPT_EARLIER || direction == (OPT_EARLIER | 0x1000);
    /* earlier and later entries are all those before or after the entry; a search keeps to its user */
    if (direction == OPT_EARLIER || direction == OPT_LATER)
        q->hasUser = 0;
    pthread_mutex_lock(&lock);
    n = file == 2 ? listFileEntries(dir, &sequences) : listEntries(dir, &sequences);
    hits = malloc(((size_t) n + 1) * sizeof(long));
    for (i = 0; i < n; i++) {
        struct entry e;
        if (!readSequence(dir, file, sequences[i], &e))
            continue;
        e.sequence = sequences[i];
        if (direction == OPT_EARLIER || direction == (OPT_EARLIER | 0x1000)) {
            if ((offset > 0 ? e.sequence <= offset : !q->hasStart || e.timestamp <= q->start) && matches(q, &e, 0))
                hits[hitCount++] = e.sequence;
        } else if (direction == OPT_LATER || direction == (OPT_LATER | OPT_LAST)) {
            if ((offset > 0 ? e.sequence >= offset : !q->hasStart || e.timestamp >= q->start) && matches(q, &e, 0))
                hits[hitCount++] = e.sequence;
        } else if (matches(q, &e, 1)) {
            hits[hitCount++] = e.sequence;
        }
        freeEntry(&e);
    }
    from = 0;
    to = hitCount;
    if (count > 0 && count < hitCount) {
        if (direction == OPT_FIRST || direction == OPT_LATER || direction == (OPT_LATER | OPT_LAST))
            to = (int) count;
        else
            from = hitCount - (int) count;
    }
    result = (*env)->NewObjectArray(env, to - from, logClass, NULL);
    for (i = from; result != NULL && i < to; i++) {
        struct entry e;
        jobject log;
        if (!readSequence(dir, file, hits[i], &e))
            continue;
        e.sequence = hits[i];
        selectBlocks(env, q->blockIds, fixedIds, fixedCount, &e);
        log = newLog(env, &e, logId);
        freeEntry(&e);
        if (log == NULL)
            break;
        (*env)->SetObjectArrayElement(env, result, descending ? to - 1 - i : i - from, log);
        (*env)->DeleteLocalRef(env, log);
    }
    pthread_mutex_unlock(&lock);
    free(sequences);
    free(hits);
    return result;
}

/* ---- native methods ---- */

/* The watcher starts with the library where CONSOLE_PATH is already set (the console). */
JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    JNIEnv *env;
    jclass system;
    jstring value = NULL;
    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_4) == JNI_OK) {
        system = (*env)->FindClass(env, "java/lang/System");
        value = (jstring) (*env)->CallStaticObjectMethod(env, system, (*env)->GetStaticMethodID(env, system,
            "getProperty", "(Ljava/lang/String;)Ljava/lang/String;"), (*env)->NewStringUTF(env, "CONSOLE_PATH"));
    }
    if (value != NULL) {
        const char *base = (*env)->GetStringUTFChars(env, value, NULL);
        startWatcher(env, base);
        (*env)->ReleaseStringUTFChars(env, value, base);
    }
    return JNI_VERSION_1_4;
}

JNIEXPORT jobject JNICALL
Java_com_ibm_hwmca_fw_log_LoggerTasklet_jniLog(JNIEnv *env, jobject self, jobject log, jobject attribs)
{
    jclass logClass = (*env)->FindClass(env, "com/ibm/hwmca/fw/log/Log");
    jclass blockClass = (*env)->FindClass(env, "com/ibm/hwmca/fw/log/LogBlock");
    jclass stringClass = (*env)->FindClass(env, "java/lang/String");
    jclass bytesClass = (*env)->FindClass(env, "[B");
    jclass idClass = (*env)->FindClass(env, "com/ibm/hwmca/fw/log/LogEntryId");
    jstring logId = (jstring) (*env)->CallObjectMethod(env, log,
        (*env)->GetMethodID(env, logClass, "getLogId", "()Ljava/lang/String;"));
    jobject date = (*env)->CallObjectMethod(env, log,
        (*env)->GetMethodID(env, logClass, "getTimestamp", "()Ljava/util/Date;"));
    jstring eventName = (jstring) (*env)->CallObjectMethod(env, log,
        (*env)->GetMethodID(env, logClass, "getEventName", "()Ljava/lang/String;"));
    jobjectArray blocks = (jobjectArray) (*env)->CallObjectMethod(env, log,
        (*env)->GetMethodID(env, logClass, "getLogBlocks", "()[Lcom/ibm/hwmca/fw/log/LogBlock;"));
    struct entry e;
    char dir[4096], path[4200];
    long *sequences;
    int n, i, stored;
    jobject result, timestamp;

    if ((*env)->ExceptionCheck(env))
        return NULL;
    memset(&e, 0, sizeof(e));
    e.logClass = (*env)->CallByteMethod(env, log, (*env)->GetMethodID(env, logClass, "getLogClass", "()B")) & 0xFF;
    e.logType = (*env)->CallByteMethod(env, log, (*env)->GetMethodID(env, logClass, "getLogType", "()B")) & 0xFF;
    e.user = (*env)->CallShortMethod(env, log, (*env)->GetMethodID(env, logClass, "getUser", "()S"));
    e.error = (*env)->GetBooleanField(env, log, (*env)->GetFieldID(env, logClass, "isError", "Z"));
    if (attribs != NULL) {
        jclass a = (*env)->GetObjectClass(env, attribs);
        e.error |= (*env)->CallBooleanMethod(env, attribs, (*env)->GetMethodID(env, a, "isError", "()Z"));
    }
    if (date != NULL) {
        e.timestamp = dateValue(env, date);
    } else {
        struct timespec now;
        clock_gettime(CLOCK_REALTIME, &now);
        e.timestamp = (int64_t) now.tv_sec * 1000 + now.tv_nsec / 1000000;
    }
    if (eventName != NULL) {
        const char *s = (*env)->GetStringUTFChars(env, eventName, NULL);
        e.eventName = strdup(s);
        (*env)->ReleaseStringUTFChars(env, eventName, s);
    }
    n = blocks == NULL ? 0 : (*env)->GetArrayLength(env, blocks);
    e.blocks = calloc((size_t) n + 1, sizeof(struct block));
    for (i = 0; i < n; i++) {
        jobject block = (*env)->GetObjectArrayElement(env, blocks, i);
        jobject data;
        struct block *b = &e.blocks[e.blockCount];
        if (block == NULL)
            continue;
        b->id = (*env)->CallByteMethod(env, block, (*env)->GetMethodID(env, blockClass, "getBlockId", "()B")) & 0xFF;
        data = (*env)->CallObjectMethod(env, block,
            (*env)->GetMethodID(env, blockClass, "getData", "()Ljava/lang/Object;"));
        if (data == NULL)
            continue;
        if ((*env)->IsInstanceOf(env, data, bytesClass)) {
            b->kind = 0;
            b->length = (uint32_t) (*env)->GetArrayLength(env, (jbyteArray) data);
            b->data = malloc(b->length + 1);
            (*env)->GetByteArrayRegion(env, (jbyteArray) data, 0, (jsize) b->length, (jbyte *) b->data);
        } else {
            const char *s;
            if (!(*env)->IsInstanceOf(env, data, stringClass))
                data = (*env)->CallObjectMethod(env, data, (*env)->GetMethodID(env,
                    (*env)->FindClass(env, "java/lang/Object"), "toString", "()Ljava/lang/String;"));
            if (data == NULL || (*env)->ExceptionCheck(env)) {
                (*env)->ExceptionClear(env);
                continue;
            }
            s = (*env)->GetStringUTFChars(env, (jstring) data, NULL);
            b->kind = 1;
            b->length = (uint32_t) strlen(s);
            b->data = (unsigned char *) strdup(s);
            (*env)->ReleaseStringUTFChars(env, (jstring) data, s);
        }
        e.blockCount++;
    }
    /* The summary block 0xF0 of each entry: error id (u16) and reason (u32), low byte first, of
     * a microcode log, zeros for any other entry (an entry that has one keeps it). */
    for (i = 0; i < e.blockCount && e.blocks[i].id != 0xF0; i++)
        ;
    if (i == e.blockCount) {
        uint16_t id = 0;
        uint32_t reason = 0;
        struct block *b = &e.blocks[e.blockCount++];
        if ((*env)->IsInstanceOf(env, log, (*env)->FindClass(env, "com/ibm/hwmca/fw/log/MicrocodeLog"))) {
            jclass m = (*env)->GetObjectClass(env, log);
            id = (uint16_t) (*env)->CallShortMethod(env, log, (*env)->GetMethodID(env, m, "getErrorId", "()S"));
            reason = (uint32_t) (*env)->CallIntMethod(env, log, (*env)->GetMethodID(env, m, "getErrorReason", "()I"));
        }
        b->id = 0xF0;
        b->length = 6;
        b->data = malloc(7);
        b->data[0] = id & 0xFF; b->data[1] = id >> 8;
        for (i = 0; i < 4; i++)
            b->data[2 + i] = (reason >> (8 * i)) & 0xFF;
    }

    if (!logDir(env, logId, dir, sizeof(dir))) {
        freeEntry(&e);
        throwHException(env, "CONSOLE_PATH is not set");
        return NULL;
    }
    pthread_mutex_lock(&lock);
    n = listEntries(dir, &sequences);
    e.sequence = n > 0 ? sequences[n - 1] + 1 : 1;
    free(sequences);
    snprintf(path, sizeof(path), "%s%ld", dir, e.sequence);
    stored = writeEntry(path, &e);
    if (stored)
        appendDaemonLog(dir, path);
    pthread_mutex_unlock(&lock);
    freeEntry(&e);
    if (!stored) {
        throwHException(env, "Log entry could not be written");
        return NULL;
    }

    timestamp = newDate(env, e.timestamp);
    {
        jclass longClass = (*env)->FindClass(env, "java/lang/Long");
        jobject offset = (*env)->NewObject(env, longClass,
            (*env)->GetMethodID(env, longClass, "<init>", "(J)V"), (jlong) e.sequence);
        result = (*env)->NewObject(env, idClass, (*env)->GetMethodID(env, idClass, "<init>",
            "(Ljava/lang/String;BBSLjava/util/Date;Ljava/lang/Long;)V"), logId, (jbyte) e.logClass,
            (jbyte) e.logType, (jshort) e.user, timestamp, offset);
    }
    return result;
}

JNIEXPORT jobjectArray JNICALL
Java_com_ibm_hwmca_fw_log_LoggerTasklet_jniRetrieve(JNIEnv *env, jobject self, jobject logClass,
    jobject logType, jobject user, jobject startTime, jobject endTime, jobjectArray filters,
    jbyteArray blockIds, jobject eventCount, jstring logId)
{
    struct query q;
    setClasses(&q, env, logClass, NULL);
    setCommon(&q, env, logType, user, startTime, endTime, filters, blockIds);
    return search(env, &q, logId, eventCount == NULL ? 0 : numberValue(env, eventCount), 0, 0, NULL, 0);
}

JNIEXPORT jobjectArray JNICALL
Java_com_ibm_hwmca_fw_log_LoggerTasklet_jniMultiRetrieve(JNIEnv *env, jobject self,
    jobjectArray logClasses, jobject logType, jobject startTime, jobject endTime, jstring logId)
{
    struct query q;
    setClasses(&q, env, NULL, logClasses);
    setCommon(&q, env, logType, NULL, startTime, endTime, NULL, NULL);
    return search(env, &q, logId, 0, 0, 0, NULL, 0);
}

/* Summary retrieve: the matching entries with their summary blocks and their tower data (0xF2). */
JNIEXPORT jobjectArray JNICALL
Java_com_ibm_hwmca_fw_log_LoggerTasklet_jniMultiRetrieveSummary(JNIEnv *env, jobject self,
    jobjectArray logClasses, jobject logType, jobject startTime, jobject endTime, jstring logId,
    jobject forceGet)
{
    static const unsigned char summaryIds[] = { 0xF0, 0xF1, 0xF2 };
    struct query q;
    setClasses(&q, env, NULL, logClasses);
    setCommon(&q, env, logType, NULL, startTime, endTime, NULL, NULL);
    return search(env, &q, logId, 0, 0, 0, summaryIds, 3);
}

JNIEXPORT jobjectArray JNICALL
Java_com_ibm_hwmca_fw_log_LoggerTasklet_jniRetrieveSpan(JNIEnv *env, jobject self, jobject logClass,
    jobject logType, jobject user, jobject startTime, jobject endTime, jobjectArray filters,
    jbyteArray blockIds, jstring logId, jlong offset, jlong count, jlong options)
{
    struct query q;
    setClasses(&q, env, logClass, NULL);
    setCommon(&q, env, logType, user, startTime, endTime, filters, blockIds);
    return search(env, &q, logId, (long) count, (long) offset, (long) options, NULL, 0);
}

/* Replaces (or adds) the modify block (id 0) of the entry at the id's offset. */
JNIEXPORT void JNICALL
Java_com_ibm_hwmca_fw_log_LoggerTasklet_jniUpdateModifyBlock(JNIEnv *env, jobject self,
    jobject logEntryId, jbyteArray newValue)
{
    jclass c = (*env)->GetObjectClass(env, logEntryId);
    jstring logId = (jstring) (*env)->CallObjectMethod(env, logEntryId,
        (*env)->GetMethodID(env, c, "getLogId", "()Ljava/lang/String;"));
    jobject offset = (*env)->CallObjectMethod(env, logEntryId,
        (*env)->GetMethodID(env, c, "getOffset", "()Ljava/lang/Long;"));
    char dir[4096], path[4200];
    struct entry e;
    int i;
    jsize length;
    if (offset == NULL || newValue == NULL || !logDir(env, logId, dir, sizeof(dir)))
        return;
    snprintf(path, sizeof(path), "%s%ld", dir,
             (long) (*env)->CallLongMethod(env, offset,
                 (*env)->GetMethodID(env, (*env)->FindClass(env, "java/lang/Long"), "longValue", "()J")));
    length = (*env)->GetArrayLength(env, newValue);
    pthread_mutex_lock(&lock);
    if (readEntry(path, &e)) {
        for (i = 0; i < e.blockCount && e.blocks[i].id != 0; i++)
            ;
        if (i == e.blockCount) {
            e.blocks = realloc(e.blocks, (size_t) (e.blockCount + 1) * sizeof(struct block));
            memmove(e.blocks + 1, e.blocks, (size_t) e.blockCount * sizeof(struct block));
            e.blockCount++;
            i = 0;
        } else {
            free(e.blocks[i].data);
        }
        e.blocks[i].id = 0;
        e.blocks[i].kind = 0;
        e.blocks[i].length = (uint32_t) length;
        e.blocks[i].data = malloc((size_t) length + 1);
        (*env)->GetByteArrayRegion(env, newValue, 0, length, (jbyte *) e.blocks[i].data);
        writeEntry(path, &e);
        freeEntry(&e);
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL
Java_com_ibm_hwmca_fw_log_LoggerTasklet_jniPurge(JNIEnv *env, jclass cls, jstring logId)
{
    char dir[4096], path[4200];
    long *sequences;
    int n, i;
    if (!logDir(env, logId, dir, sizeof(dir)))
        return;
    pthread_mutex_lock(&lock);
    n = listEntries(dir, &sequences);
    for (i = 0; i < n; i++) {
        snprintf(path, sizeof(path), "%s%ld", dir, sequences[i]);
        unlink(path);
    }
    free(sequences);
    pthread_mutex_unlock(&lock);
}

/* Header: bytes 0-1 the maximum size in 2 KB units, 10-13 the bytes in use
 * (both little-endian), byte 1039 bit 0 versioning (not kept here). */
JNIEXPORT jbyteArray JNICALL
Java_com_ibm_hwmca_fw_log_LoggerTasklet_jniGetLogHeader(JNIEnv *env, jobject self, jstring logId)
{
    unsigned char header[HEADER_SIZE];
    char dir[4096], path[4200];
    long *sequences;
    uint32_t used = 0;
    int n, i;
    jbyteArray result;
    if (!logDir(env, logId, dir, sizeof(dir))) {
        throwHException(env, "CONSOLE_PATH is not set");
        return NULL;
    }
    pthread_mutex_lock(&lock);
    n = listEntries(dir, &sequences);
    for (i = 0; i < n; i++) {
        struct stat st;
        snprintf(path, sizeof(path), "%s%ld", dir, sequences[i]);
        if (stat(path, &st) == 0)
            used += (uint32_t) st.st_size;
    }
    free(sequences);
    pthread_mutex_unlock(&lock);
    memset(header, 0, sizeof(header));
    header[0] = MAX_SIZE_UNITS & 0xFF;
    header[1] = (MAX_SIZE_UNITS >> 8) & 0xFF;
    for (i = 0; i < 4; i++)
        header[10 + i] = (unsigned char) (used >> (8 * i));
    result = (*env)->NewByteArray(env, HEADER_SIZE);
    if (result != NULL)
        (*env)->SetByteArrayRegion(env, result, 0, HEADER_SIZE, (const jbyte *) header);
    return result;
}

/* This stand-in keeps no native trace tables. */
JNIEXPORT jstring JNICALL
Java_com_ibm_hwmca_fw_log_LoggerTasklet_jniGetTrace(JNIEnv *env, jobject self, jint bufferId)
{
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jobjectArray JNICALL
Java_com_ibm_hwmca_fw_log_LoggerTasklet_jniGetLogBlocks(JNIEnv *env, jobject self, jint token)
{
    jclass blockClass = (*env)->FindClass(env, "com/ibm/hwmca/fw/log/LogBlock");
    jmethodID init = (*env)->GetMethodID(env, blockClass, "<init>",
        "(BLjava/lang/Object;Lcom/ibm/hwmca/fw/util/ObjectDumperAttributes;)V");
    struct token *t;
    jobjectArray result;
    int i;
    pthread_mutex_lock(&lock);
    t = findToken(token);
    result = (*env)->NewObjectArray(env, t == NULL ? 0 : t->blockCount, blockClass, NULL);
    for (i = 0; t != NULL && result != NULL && i < t->blockCount; i++) {
        struct block *b = &t->blocks[i];
        jobject data, block;
        /* Every block comes back as bytes (a text block as its UTF-8 bytes), as the readers cast it. */
        data = (*env)->NewByteArray(env, (jsize) b->length);
        (*env)->SetByteArrayRegion(env, (jbyteArray) data, 0, (jsize) b->length, (const jbyte *) b->data);
        block = (*env)->NewObject(env, blockClass, init, (jbyte) b->id, data, NULL);
        (*env)->SetObjectArrayElement(env, result, i, block);
        (*env)->DeleteLocalRef(env, data);
        (*env)->DeleteLocalRef(env, block);
    }
    pthread_mutex_unlock(&lock);
    return result;
}

JNIEXPORT void JNICALL
Java_com_ibm_hwmca_fw_log_LoggerTasklet_jniFree(JNIEnv *env, jobject self, jint token)
{
    struct token *t;
    pthread_mutex_lock(&lock);
    t = findToken(token);
    if (t != NULL && --t->refs == 0) {
        freeBlocks(t->blocks, t->blockCount);
        t->blocks = NULL;
        t->blockCount = 0;
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL
Java_com_ibm_hwmca_fw_log_LoggerTasklet_jniIncrementRefCount(JNIEnv *env, jobject self, jint token)
{
    struct token *t;
    pthread_mutex_lock(&lock);
    t = findToken(token);
    if (t != NULL)
        t->refs++;
    pthread_mutex_unlock(&lock);
}
