/* Stand-in for the console's native bridge program actzNativeBridgeMain: speaks
 * the com.ibm.hwmca.fw.bridge.NativeBridge protocol on descriptor 3 and runs the
 * native functions it knows. The only device behind it is the console's VPD
 * (function java_xvpd_mgr of iqyvpd), kept in the plain data file
 * "vpd.properties" (lines "field=value", field being a VpdConfigurationData
 * field) and the console's FRU records (lines "location.field=value", field
 * being a VpdFruData field): looked for in the working directory (the console
 * folder) and else next to this program. CONFIG_REQUEST fills
 * VpdData.machineExistData from the file, CONFIG_ALTER stores
 * VpdData.machineNewData's fields in it (an empty one keeps its value; the
 * console clears fields with CONFIG_ALTER_NULL), REQUEST fills fruExistData with the
 * record at inputData.fruLocation, ALTER stores fruNewData's non-empty fields in
 * it and SEARCH_LOCATION hands back the records at that location ("*": all) as
 * searchArray; any other VPD command, or a location without records, is answered
 * "not found". The VPD rebuild (function java_xp33_35pn of iqyp35pn) appends to
 * the console's VPD file "iqyvpd.dat" in the working directory, which the caller
 * has just filled with its template of unsensed records, one 129-byte record per
 * location of the data file (the location, then its fields as "field=value",
 * blank-padded to 128 bytes, then a newline), and answers 0, or the error number
 * where the file cannot be written. The FTP functions java_ftp_dir and java_ftp_get
 * of actzftputils hand the transfer to /usr/bin/curl. Other functions answer an error. */
#include <errno.h>
#include <fcntl.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <sys/wait.h>
#include <arpa/inet.h>

#define FD_TO_JAVA 3
#define MAX_ARGS 16
#define MAX_TEXT 1024
#define MAX_FIELDS 32

/* VpdRequestValue and VpdData codes */
#define REQUEST 10
#define ALTER 20
#define SEARCH_LOCATION 110
#define CONFIG_REQUEST 30
#define CONFIG_ALTER 40
#define XVPD_NOT_FOUND 0x0001

struct arg {
    int type;
    int64_t value;
    char name[MAX_TEXT];
};

struct request {
    int id, code;
    char sharedObject[MAX_TEXT], symbol[MAX_TEXT];
    int argc;
    struct arg args[MAX_ARGS];
};

/* Requests from Java that arrive while a function waits for a Java answer. */
static struct request pending[8];
static int pendingCount;
static int nextRequestId = 1;

static unsigned char inBuffer[65536];
static size_t inStart, inEnd;
static unsigned char outBuffer[65536];
static size_t outLength;

static void fail(const char *what)
{
    /* The Java side is gone or spoke out of turn: nothing left to serve. */
    (void) what;
    exit(0);
}

static int readByte(void)
{
    if (inStart == inEnd) {
        ssize_t n;
        while ((n = read(FD_TO_JAVA, inBuffer, sizeof(inBuffer))) < 0 && errno == EINTR)
            ;
        if (n <= 0)
            fail("read");
        inStart = 0;
        inEnd = (size_t) n;
    }
    return inBuffer[inStart++];
}

static void readBytes(unsigned char *p, size_t n)
{
    while (n-- > 0)
        *p++ = (unsigned char) readByte();
}

static int readShort(void)
{
    int high = readByte();
    return (int16_t) ((high << 8) | readByte());
}

static int32_t readInt(void)
{
    unsigned char b[4];
    readBytes(b, 4);
    return (int32_t) (((uint32_t) b[0] << 24) | ((uint32_t) b[1] << 16) | ((uint32_t) b[2] << 8) | b[3]);
}

/* Java's readUTF/writeUTF text: a two byte length, then the bytes. */
static void readUTF(char *text)
{
    int n = readShort() & 0xFFFF, i;
    for (i = 0; i < n; i++) {
        int c = readByte();
        if (i < MAX_TEXT - 1)
            text[i] = (char) c;
    }
    text[n < MAX_TEXT - 1 ? n : MAX_TEXT - 1] = '\0';
}

static void flushOut(void)
{
    size_t off = 0;
    while (off < outLength) {
        ssize_t n = write(FD_TO_JAVA, outBuffer + off, outLength - off);
        if (n < 0 && errno == EINTR)
            continue;
        if (n <= 0)
            fail("write");
        off += (size_t) n;
    }
    outLength = 0;
}

static void writeByte(int b)
{
    if (outLength == sizeof(outBuffer))
        flushOut();
    outBuffer[outLength++] = (unsigned char) b;
}

static void writeShort(int v)
{
    writeByte((v >> 8) & 0xFF);
    writeByte(v & 0xFF);
}

static void writeInt(int32_t v)
{
    writeShort((v >> 16) & 0xFFFF);
    writeShort(v & 0xFFFF);
}

static void writeUTF(const char *text)
{
    size_t n = strlen(text), i;
    writeShort((int) n);
    for (i = 0; i < n; i++)
        writeByte((unsigned char) text[i]);
}

/* Reads the rest of an invoke request (after its header). */
static void readInvoke(struct request *r)
{
    int i;
    r->sharedObject[0] = r->symbol[0] = '\0';
    if (r->code == 1) {
        readUTF(r->sharedObject);
        readUTF(r->symbol);
    } else if (r->code == 2) {
        readUTF(r->symbol);
    } else {
        r->argc = 0;
        return;
    }
    r->argc = readShort() & 0xFFFF;
    for (i = 0; i < r->argc; i++) {
        struct arg a;
        unsigned char b[8];
        a.type = readByte();
        a.value = 0;
        a.name[0] = '\0';
        switch (a.type) {
        case 'Z': case 'B': a.value = (int8_t) readByte(); break;
        case 'C': a.value = readShort() & 0xFFFF; break;
        case 'S': a.value = readShort(); break;
        case 'I': case 'F': a.value = readInt(); break;
        case 'J': case 'D':
            readBytes(b, 8);
            a.value = (int64_t) (((uint64_t) ntohl(*(uint32_t *) b) << 32) | ntohl(*(uint32_t *) (b + 4)));
            break;
        case 'O': readUTF(a.name); break;
        case 'N': break;
        default: fail("argument type");
        }
        if (i < MAX_ARGS)
            r->args[i] = a;
    }
    if (r->argc > MAX_ARGS)
        r->argc = MAX_ARGS;
}

/* Sends a request to Java and waits for its response header; returns the
 * status (0: the body follows in the input, else the message is in error). */
static int callJava(int code, char *error)
{
    int id = nextRequestId - 1;
    flushOut();
    for (;;) {
        int type = readByte();
        int32_t rid = readInt();
        if (type == 1) {
            struct request *r = &pending[pendingCount < 8 ? pendingCount : 7];
            r->id = rid;
            r->code = readShort() & 0xFFFF;
            readInvoke(r);
            if (pendingCount < 8)
                pendingCount++;
        } else if (type == 2 && rid == id) {
            int status = readInt();
            if (status != 0)
                readUTF(error);
            return status;
        } else {
            fail("response");
        }
    }
    (void) code;
}

static void startRequest(int code)
{
    writeByte(1);
    writeInt(nextRequestId++);
    writeShort(code);
}

/* The Java String "name" as text; returns 0 on failure. */
static int stringOf(const char *name, char *value)
{
    char error[MAX_TEXT];
    int32_t n, i;
    startRequest(50); /* ReqGetStringAsUTF8 */
    writeUTF(name);
    if (callJava(50, error) != 0)
        return 0;
    n = readInt();
    for (i = 0; i < n; i++) {
        int c = readByte();
        if (i < MAX_TEXT - 1)
            value[i] = (char) c;
    }
    value[n < MAX_TEXT - 1 ? n : MAX_TEXT - 1] = '\0';
    return 1;
}

/* Field "path" of the Java object "object" as text; returns 0 when it is null. */
static int getStringField(const char *object, const char *path, char *value)
{
    char name[MAX_TEXT], error[MAX_TEXT];
    startRequest(9); /* ReqGetObjectField */
    writeUTF(object);
    writeUTF(path);
    if (callJava(9, error) != 0)
        return 0;
    readUTF(name);
    if (strcmp(name, "null") == 0)
        return 0;
    stringOf(name, value);
    startRequest(70); /* ReqReleaseObjectReference */
    writeUTF(name);
    callJava(70, error);
    return 1;
}

static int getIntField(const char *object, const char *path, int32_t *value)
{
    char error[MAX_TEXT];
    startRequest(1); /* ReqGetIntField */
    writeUTF(object);
    writeUTF(path);
    if (callJava(1, error) != 0)
        return 0;
    *value = readInt();
    return 1;
}

/* Sets the String field "path" of "object" to value; returns 0 on failure. */
static int setStringField(const char *object, const char *path, const char *value)
{
    char name[MAX_TEXT], error[MAX_TEXT];
    size_t n = strlen(value), i;
    int status;
    startRequest(53); /* ReqCreateStringFromUTF8 */
    writeInt((int32_t) n);
    for (i = 0; i < n; i++)
        writeByte((unsigned char) value[i]);
    if (callJava(53, error) != 0)
        return 0;
    readUTF(name);
    startRequest(18); /* ReqSetObjectField */
    writeUTF(object);
    writeUTF(path);
    writeUTF(name);
    status = callJava(18, error);
    startRequest(70);
    writeUTF(name);
    callJava(70, error);
    return status == 0;
}

/* Sends a request whose answer is an object name and reads it; 0 on failure. */
static int objectAnswer(int code, char *name)
{
    char error[MAX_TEXT];
    if (callJava(code, error) != 0)
        return 0;
    readUTF(name);
    return 1;
}

static void release(const char *name)
{
    char error[MAX_TEXT];
    startRequest(70); /* ReqReleaseObjectReference */
    writeUTF(name);
    callJava(70, error);
}

static void respondFailure(int id, int status, const char *message, int systemRc, int componentRc)
{
    writeByte(2);
    writeInt(id);
    writeInt(status);
    writeUTF(message);
    writeInt(systemRc);
    writeInt(componentRc);
    flushOut();
}

static void respondObject(int id, const char *name)
{
    writeByte(2);
    writeInt(id);
    writeInt(0);
    writeByte('O');
    writeUTF(name);
    flushOut();
}

/* The VPD data file: field names and values. */
static char fields[MAX_FIELDS][64];
static char values[MAX_FIELDS][256];
static int fieldCount;
static char dataPath[4096];

static FILE *openData(const char *mode)
{
    FILE *f;
    char exe[4096];
    ssize_t n;
    if (dataPath[0] != '\0')
        return fopen(dataPath, mode);
    strcpy(dataPath, "vpd.properties");
    if ((f = fopen(dataPath, mode)) != NULL)
        return f;
    n = readlink("/proc/self/exe", exe, sizeof(exe) - 1);
    if (n > 0) {
        char *slash;
        exe[n] = '\0';
        slash = strrchr(exe, '/');
        if (slash != NULL) {
            slash[1] = '\0';
            snprintf(dataPath, sizeof(dataPath), "%svpd.properties", exe);
            return fopen(dataPath, mode);
        }
    }
    return NULL;
}

static int loadData(void)
{
    char line[512];
    FILE *f = openData("r");
    fieldCount = 0;
    if (f == NULL)
        return 0;
    while (fgets(line, sizeof(line), f) != NULL && fieldCount < MAX_FIELDS) {
        char *eq = strchr(line, '=');
        size_t n;
        if (line[0] == '#' || eq == NULL)
            continue;
        *eq = '\0';
        n = strcspn(eq + 1, "\r\n");
        eq[1 + n] = '\0';
        snprintf(fields[fieldCount], sizeof(fields[0]), "%s", line);
        snprintf(values[fieldCount], sizeof(values[0]), "%s", eq + 1);
        fieldCount++;
    }
    fclose(f);
    return 1;
}

static void saveData(void)
{
    int i;
    FILE *f = openData("w");
    if (f == NULL)
        return;
    fprintf(f, "# Console VPD (VpdConfigurationData fields), kept by actzNativeBridgeMain\n");
    for (i = 0; i < fieldCount; i++)
        fprintf(f, "%s=%s\n", fields[i], values[i]);
    fclose(f);
}

/* The fields of the FRU records at location (all records for "*") into
 * object's field path, the location into its fruLoc when record is set;
 * returns the number of fields set. */
static int fillRecord(const char *object, const char *path, const char *location, int record)
{
    char name[128];
    int i, count = 0;
    size_t n = strlen(location);
    for (i = 0; i < fieldCount; i++) {
        if (strncmp(fields[i], location, n) != 0 || fields[i][n] != '.')
            continue;
        snprintf(name, sizeof(name), "%s.%s", path, fields[i] + n + 1);
        setStringField(object, name, values[i]);
        count++;
    }
    if (count > 0 && record)
        setStringField(object, "fruLoc", location);
    return count;
}

/* SEARCH_LOCATION: a VpdFileRecord for each location of the file that matches
 * (in the order of the file), put into the VpdData's searchArray; 0 when none. */
static int searchLocation(const char *vpdData, const char *wanted)
{
    char locations[MAX_FIELDS][64], array[MAX_TEXT], record[MAX_TEXT], error[MAX_TEXT];
    int count = 0, i, j;
    for (i = 0; i < fieldCount; i++) {
        char *dot = strchr(fields[i], '.');
        if (dot == NULL)
            continue;
        *dot = '\0';
        for (j = 0; j < count && strcmp(locations[j], fields[i]) != 0; j++)
            ;
        if (j == count && (strcmp(wanted, "*") == 0 || strcmp(wanted, fields[i]) == 0))
            strcpy(locations[count++], fields[i]);
        *dot = '.';
    }
    if (count == 0)
        return 0;
    startRequest(61); /* ReqCreateArray */
    writeUTF("Lcom/ibm/hwmca/base/vpdmgr/VpdFileRecord;");
    writeInt(count);
    if (!objectAnswer(61, array))
        return 0;
    for (i = 0; i < count; i++) {
        startRequest(71); /* ReqInstantiateObject */
        writeUTF("com.ibm.hwmca.base.vpdmgr.VpdFileRecord");
        writeUTF("");
        if (!objectAnswer(71, record))
            break;
        fillRecord(record, "fruFileData", locations[i], 1);
        startRequest(48); /* ReqSetObjectArrayElement */
        writeUTF(array);
        writeInt(i);
        writeInt(1);
        writeUTF(record);
        callJava(48, error);
        release(record);
    }
    startRequest(18); /* ReqSetObjectField */
    writeUTF(vpdData);
    writeUTF("searchArray");
    writeUTF(array);
    i = callJava(18, error);
    release(array);
    return i == 0;
}

/* ALTER: fruNewData's non-empty fruPn, fruEc, fruSerial, fruCcin and fruTod into
 * the record at location (a field it lacks is added); 0 when the location has no records. */
static int alterRecord(const char *vpdData, const char *location)
{
    static const char *names[] = { "fruPn", "fruEc", "fruSerial", "fruCcin", "fruTod" };
    char path[128], value[MAX_TEXT];
    int i, k;
    size_t n = strlen(location);
    for (i = 0; i < fieldCount && (strncmp(fields[i], location, n) != 0 || fields[i][n] != '.'); i++)
        ;
    if (i == fieldCount)
        return 0;
    for (k = 0; k < 5; k++) {
        snprintf(path, sizeof(path), "fruNewData.%s", names[k]);
        if (!getStringField(vpdData, path, value) || value[0] == '\0')
            continue;
        snprintf(path, sizeof(path), "%s.%s", location, names[k]);
        for (i = 0; i < fieldCount && strcmp(fields[i], path) != 0; i++)
            ;
        if (i == fieldCount && fieldCount < MAX_FIELDS)
            snprintf(fields[fieldCount++], sizeof(fields[0]), "%s", path);
        if (i < fieldCount)
            snprintf(values[i], sizeof(values[0]), "%s", value);
    }
    return 1;
}

static void vpdManager(struct request *r)
{
    char path[128], location[MAX_TEXT] = "";
    int32_t command = 0;
    int i;
    if (r->argc < 1 || r->args[0].type != 'O') {
        respondFailure(r->id, 3, "java_xvpd_mgr takes a VpdData", 1, -1);
        return;
    }
    if (!getIntField(r->args[0].name, "vpdCommand", &command)) {
        respondFailure(r->id, 3, "vpdCommand unreadable", 1, -1);
        return;
    }
    if ((command == REQUEST || command == SEARCH_LOCATION) && loadData()
        && getStringField(r->args[0].name, "inputData.fruLocation", location)
        && (command == REQUEST ? fillRecord(r->args[0].name, "fruExistData", location, 0) > 0
                               : searchLocation(r->args[0].name, location))) {
        respondObject(r->id, r->args[0].name);
    } else if (command == ALTER && loadData()
               && getStringField(r->args[0].name, "inputData.fruLocation", location)
               && alterRecord(r->args[0].name, location)) {
        saveData();
        respondObject(r->id, r->args[0].name);
    } else if (command == CONFIG_REQUEST && loadData()) {
        for (i = 0; i < fieldCount; i++) {
            if (strchr(fields[i], '.') != NULL)
                continue;
            snprintf(path, sizeof(path), "machineExistData.%s", fields[i]);
            setStringField(r->args[0].name, path, values[i]);
        }
        respondObject(r->id, r->args[0].name);
    } else if (command == CONFIG_ALTER && loadData()) {
        for (i = 0; i < fieldCount; i++) {
            if (strchr(fields[i], '.') != NULL)
                continue;
            char value[MAX_TEXT] = "";
            snprintf(path, sizeof(path), "machineNewData.%s", fields[i]);
            if (getStringField(r->args[0].name, path, value) && value[0] != '\0')
                snprintf(values[i], sizeof(values[0]), "%s", value);
        }
        saveData();
        respondObject(r->id, r->args[0].name);
    } else {
        respondFailure(r->id, 3, "VPD not found", 2, XVPD_NOT_FOUND);
    }
}

/* java_xp33_35pn: the sensed records appended to iqyvpd.dat; 0, or errno. */
static int rebuildVpd(void)
{
    char record[129];
    int i, j, failed;
    FILE *f;
    loadData();
    if ((f = fopen("iqyvpd.dat", "a")) == NULL)
        return errno;
    for (i = 0; i < fieldCount; i++) {
        size_t n = strcspn(fields[i], "."), used;
        for (j = 0; j < i && (strncmp(fields[j], fields[i], n + 1) != 0); j++)
            ;
        if (fields[i][n] != '.' || j < i)
            continue;
        used = (size_t) snprintf(record, sizeof(record), "%.*s", (int) n, fields[i]);
        for (j = i; j < fieldCount && used < 128; j++)
            if (strncmp(fields[j], fields[i], n + 1) == 0)
                used += (size_t) snprintf(record + used, sizeof(record) - used, " %s=%s", fields[j] + n + 1, values[j]);
        memset(record + (used < 128 ? used : 128), ' ', 128 - (used < 128 ? used : 128));
        record[128] = '\n';
        fwrite(record, 1, sizeof(record), f);
    }
    failed = ferror(f);
    return fclose(f) != 0 || failed ? (errno != 0 ? errno : EIO) : 0;
}

/* java_ftp_dir (host and port, user, password, local file, remote name) and java_ftp_get
 * (the same, then write type and transfer type): curl writes the listing or the file at
 * ftp://host/remote into the local file (appended for write type 1, in ASCII for transfer
 * type 1); 0, or the component return code: a parameter's (1-5), 9 connect, 10 login,
 * 11 get, 14 dir, 16 fork, 17 killed, 18 wait. */
static int ftpTransfer(struct request *r, int get)
{
    char text[5][MAX_TEXT], url[2 * MAX_TEXT + 8], user[2 * MAX_TEXT + 2];
    int i, fd, status;
    pid_t pid;
    for (i = 0; i < 5; i++)
        if (r->argc < (get ? 7 : 5) || r->args[i].type != 'O' || !stringOf(r->args[i].name, text[i]))
            return i + 1;
    snprintf(url, sizeof(url), "ftp://%s/%s", text[0], text[4]);
    snprintf(user, sizeof(user), "%s:%s", text[1], text[2]);
    if ((fd = open(text[3], O_WRONLY | O_CREAT | (get && r->args[5].value == 1 ? O_APPEND : O_TRUNC), 0644)) < 0)
        return 4;
    if ((pid = fork()) == 0) {
        dup2(fd, 1);
        execl("/usr/bin/curl", "curl", "-s", "-u", user, get && r->args[6].value == 1 ? "-B" : "-s", url, (char *) NULL);
        _exit(127);
    }
    close(fd);
    if (pid < 0 || waitpid(pid, &status, 0) < 0)
        return pid < 0 ? 16 : 18;
    if (!WIFEXITED(status))
        return 17;
    status = WEXITSTATUS(status);
    return status == 0 ? 0 : status == 6 || status == 7 ? 9 : status == 67 ? 10 : get ? 11 : 14;
}

static void serve(struct request *r)
{
    if (r->code == 3)
        exit(0);
    if (strcmp(r->symbol, "java_xvpd_mgr") == 0) {
        vpdManager(r);
    } else if (strcmp(r->symbol, "java_xp33_35pn") == 0) {
        int rc = rebuildVpd();
        writeByte(2);
        writeInt(r->id);
        writeInt(0);
        writeByte('I');
        writeInt(rc);
        flushOut();
    } else if (strcmp(r->symbol, "java_ftp_dir") == 0 || strcmp(r->symbol, "java_ftp_get") == 0) {
        int rc = ftpTransfer(r, r->symbol[9] == 'g');
        if (rc != 0) {
            char message[MAX_TEXT + 64];
            snprintf(message, sizeof(message), "Function %s failed (%d)", r->symbol, rc);
            respondFailure(r->id, 3, message, 2, rc);
            return;
        }
        writeByte(2);
        writeInt(r->id);
        writeInt(0);
        writeByte('V');
        flushOut();
    } else {
        char message[2 * MAX_TEXT + 64];
        snprintf(message, sizeof(message), "Function %s of %s is not available", r->symbol,
                 r->sharedObject);
        respondFailure(r->id, 5, message, -1, -1);
    }
}

int main(void)
{
    for (;;) {
        struct request r;
        if (pendingCount > 0) {
            r = pending[0];
            memmove(pending, pending + 1, (size_t) (--pendingCount) * sizeof(pending[0]));
        } else {
            int type = readByte();
            r.id = readInt();
            if (type != 1)
                fail("packet type");
            r.code = readShort() & 0xFFFF;
            readInvoke(&r);
        }
        serve(&r);
    }
}
