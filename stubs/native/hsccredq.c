/* Stand-in for the console's hsccredq library (the credential queries of
 * com.ibm.hsc.access.api.AcaUtils): user names, ids and login keys from the
 * console host's accounts, the passwd and shadow files com.ibm.hsc.common.util.
 * PIUserUtils keeps (system properties hsc.passwd.file and hsc.shadow.file,
 * else hsc.accounts.dir, else CONSOLE_PATH/accounts, else
 * java.io.tmpdir/hsc-accounts). A user's login key is the password field of
 * its shadow entry; the process's user is the entry of its uid. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

/* The path of the accounts file NAME ("passwd" or "shadow") into buf. */
static void accounts_file(JNIEnv *env, const char *name, char *buf, size_t len) {
  jclass sys = (*env)->FindClass(env, "java/lang/System");
  jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
  char prop[32];
  const char *props[] = {prop, "hsc.accounts.dir", "CONSOLE_PATH", "java.io.tmpdir"};
  const char *sub[] = {"", "/", "/accounts/", "/hsc-accounts/"};
  int i;
  snprintf(prop, sizeof prop, "hsc.%s.file", name);
  for (i = 0; i < 4; i++) {
    jstring v = (jstring) (*env)->CallStaticObjectMethod(env, sys, get, (*env)->NewStringUTF(env, props[i]));
    if (v != NULL) {
      const char *s = (*env)->GetStringUTFChars(env, v, NULL);
      snprintf(buf, len, "%s%s%s", s, sub[i], i == 0 ? "" : name);
      (*env)->ReleaseStringUTFChars(env, v, s);
      return;
    }
  }
}

/* Finds the line of FILE whose field KEYFIELD equals KEY; copies field WANT into out. */
static int lookup(JNIEnv *env, const char *file, int keyfield, const char *key, int want, char *out, size_t len) {
  char path[1024], line[1024];
  FILE *f;
  accounts_file(env, file, path, sizeof path);
  if ((f = fopen(path, "r")) == NULL) return 0;
  while (fgets(line, sizeof line, f)) {
    char *field[7] = {0};
    char *p = line;
    int n = 0;
    line[strcspn(line, "\n")] = 0;
    if (line[0] == '#' || line[0] == 0) continue;
    while (n < 7) {
      field[n++] = p;
      if ((p = strchr(p, ':')) == NULL) break;
      *p++ = 0;
    }
    if (keyfield < n && want < n && strcmp(field[keyfield], key) == 0) {
      snprintf(out, len, "%s", field[want]);
      fclose(f);
      return 1;
    }
  }
  fclose(f);
  return 0;
}

static jstring str(JNIEnv *env, int found, const char *s) {
  return found ? (*env)->NewStringUTF(env, s) : NULL;
}

static int name_of(JNIEnv *env, int uid, char *out, size_t len) {
  char key[16];
  snprintf(key, sizeof key, "%d", uid);
  return lookup(env, "passwd", 2, key, 0, out, len);
}

JNIEXPORT jstring JNICALL Java_com_ibm_hsc_access_api_AcaUtils_getUsrname(JNIEnv *env, jclass c) {
  char name[256];
  return str(env, name_of(env, (int) getuid(), name, sizeof name), name);
}

JNIEXPORT jint JNICALL Java_com_ibm_hsc_access_api_AcaUtils_getUsrid(JNIEnv *env, jclass c) {
  return (jint) getuid();
}

JNIEXPORT jstring JNICALL Java_com_ibm_hsc_access_api_AcaUtils_getLoginkeyByName(JNIEnv *env, jclass c, jstring user) {
  char key[256];
  const char *u;
  int found;
  if (user == NULL) return NULL; /* no user (e.g. the process's user has no account): as an unknown one */
  u = (*env)->GetStringUTFChars(env, user, NULL);
  found = lookup(env, "shadow", 0, u, 1, key, sizeof key);
  (*env)->ReleaseStringUTFChars(env, user, u);
  return str(env, found, key);
}

JNIEXPORT jstring JNICALL Java_com_ibm_hsc_access_api_AcaUtils_getLoginkey(JNIEnv *env, jclass c, jint uid) {
  char name[256];
  if (!name_of(env, uid, name, sizeof name)) return NULL;
  return Java_com_ibm_hsc_access_api_AcaUtils_getLoginkeyByName(env, c, (*env)->NewStringUTF(env, name));
}

/* 1 when KEY is the user's login key, else 0. */
JNIEXPORT jint JNICALL Java_com_ibm_hsc_access_api_AcaUtils_isValidUsr(JNIEnv *env, jclass c, jstring user, jstring key) {
  jstring have = Java_com_ibm_hsc_access_api_AcaUtils_getLoginkeyByName(env, c, user);
  const char *h, *k;
  int ok;
  if (have == NULL || key == NULL) return 0;
  h = (*env)->GetStringUTFChars(env, have, NULL);
  k = (*env)->GetStringUTFChars(env, key, NULL);
  ok = strcmp(h, k) == 0;
  (*env)->ReleaseStringUTFChars(env, have, h);
  (*env)->ReleaseStringUTFChars(env, key, k);
  return ok;
}

JNIEXPORT jint JNICALL Java_com_ibm_hsc_access_api_AcaUtils_getUsridByName(JNIEnv *env, jclass c, jstring user) {
  char uid[16];
  const char *u;
  int found;
  if (user == NULL) return -1;
  u = (*env)->GetStringUTFChars(env, user, NULL);
  found = lookup(env, "passwd", 0, u, 2, uid, sizeof uid);
  (*env)->ReleaseStringUTFChars(env, user, u);
  return found ? atoi(uid) : -1;
}

JNIEXPORT jstring JNICALL Java_com_ibm_hsc_access_api_AcaUtils_getUsrnameByUid(JNIEnv *env, jclass c, jint uid) {
  char name[256];
  return str(env, name_of(env, uid, name, sizeof name), name);
}
