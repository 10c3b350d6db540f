/* Stand-in for the native library app_secret, written from its callers (com.lorlenia.cossercet.AppSecret).
 * Every string is a made-up value read from a settings file: the one named by the system property
 * app_secret.properties, else stubs/data/app_secret.properties (key=value lines, # comments, ${name} replaced by
 * the system property name or else by name's value in the file). encoding and decoding XOR each byte with the key
 * last given to resetRandomKey (0 at first), which matches the earbuds stand-in (stubs/src/standin/device). */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define MAX_ENTRIES 64
static char *names[MAX_ENTRIES], *values[MAX_ENTRIES];
static int entries, loaded;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static volatile unsigned char key;

/* The system property name as a malloc'd string, or NULL. */
static char *system_property(JNIEnv *env, const char *name) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring)(*env)->CallStaticObjectMethod(env, system, get, (*env)->NewStringUTF(env, name));
    if (value == NULL) return NULL;
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    char *copy = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, value, chars);
    return copy;
}

static void load(JNIEnv *env) {
    pthread_mutex_lock(&lock);
    if (!loaded) {
        char *path = system_property(env, "app_secret.properties"), line[1024];
        FILE *file = fopen(path ? path : "stubs/data/app_secret.properties", "r");
        while (file && entries < MAX_ENTRIES && fgets(line, sizeof line, file)) {
            line[strcspn(line, "\r\n")] = 0;
            char *eq = strchr(line, '=');
            if (line[0] == '#' || eq == NULL) continue;
            *eq = 0;
            names[entries] = strdup(line);
            values[entries++] = strdup(eq + 1);
        }
        if (file) fclose(file);
        free(path);
        loaded = 1;
    }
    pthread_mutex_unlock(&lock);
}

static const char *file_value(const char *name) {
    for (int i = 0; i < entries; i++) if (strcmp(names[i], name) == 0) return values[i];
    return "";
}

/* name's value with each ${x} replaced. */
static void value_of(JNIEnv *env, const char *name, char *out, size_t size) {
    load(env);
    const char *v = file_value(name);
    size_t n = 0;
    while (*v && n + 1 < size) {
        const char *end = strncmp(v, "${", 2) == 0 ? strchr(v, '}') : NULL;
        if (end == NULL) { out[n++] = *v++; continue; }
        char inner[128];
        snprintf(inner, sizeof inner, "%.*s", (int)(end - v - 2), v + 2);
        char *property = system_property(env, inner);
        n += snprintf(out + n, size - n, "%s", property ? property : file_value(inner));
        if (n >= size) n = size - 1;
        free(property);
        v = end + 1;
    }
    out[n] = 0;
}

static jstring string_of(JNIEnv *env, const char *name) {
    char buffer[2048];
    value_of(env, name, buffer, sizeof buffer);
    return (*env)->NewStringUTF(env, buffer);
}

static jbyteArray transform(JNIEnv *env, jbyteArray origin) {
    jsize n = (*env)->GetArrayLength(env, origin);
    jbyteArray result = (*env)->NewByteArray(env, n);
    jbyte *bytes = (*env)->GetByteArrayElements(env, origin, NULL);
    for (jsize i = 0; i < n; i++) bytes[i] ^= key;
    (*env)->SetByteArrayRegion(env, result, 0, n, bytes);
    (*env)->ReleaseByteArrayElements(env, origin, bytes, JNI_ABORT);
    return result;
}

#define STRING(method, name) \
    JNIEXPORT jstring JNICALL Java_com_lorlenia_cossercet_AppSecret_##method(JNIEnv *env, jclass c) { return string_of(env, name); }
STRING(getSecretId, "secret.id")
STRING(getSecretKey, "secret.key")
STRING(getBucketName, "bucket.name")
STRING(getRegion, "region")
STRING(getAudioAppId, "audio.app.id")
STRING(getAudioToken, "audio.token")
STRING(getWeChatAppId, "wechat.app.id")
STRING(getWechatAppSecret, "wechat.app.secret")
STRING(getQQAppId, "qq.app.id")
STRING(getModelConfigUrl, "model.config.url")
STRING(getModelAiUrl, "model.ai.url")
STRING(getModelAiKey, "model.ai.key")
STRING(getBrandPassword, "brand.password")
STRING(getFactoryPassword, "factory.password")
STRING(getBlueSkyEmailList, "bluesky.email.list")
STRING(getHongFEmailList, "hongf.email.list")

JNIEXPORT jbyteArray JNICALL Java_com_lorlenia_cossercet_AppSecret_getProtocolData(JNIEnv *env, jclass c) {
    char hex[2048];
    jbyte bytes[1024];
    int n = 0, used;
    unsigned int b;
    value_of(env, "protocol.data", hex, sizeof hex);
    for (char *p = hex; n < 1024 && sscanf(p, " %2x%n", &b, &used) == 1; p += used) bytes[n++] = (jbyte)b;
    jbyteArray result = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, result, 0, n, bytes);
    return result;
}

JNIEXPORT jbyteArray JNICALL Java_com_lorlenia_cossercet_AppSecret_encoding(JNIEnv *env, jclass c, jbyteArray origin) {
    return transform(env, origin);
}

JNIEXPORT jbyteArray JNICALL Java_com_lorlenia_cossercet_AppSecret_decoding(JNIEnv *env, jclass c, jbyteArray origin) {
    return transform(env, origin);
}

JNIEXPORT void JNICALL Java_com_lorlenia_cossercet_AppSecret_resetRandomKey(JNIEnv *env, jclass c, jbyte remoteKey) {
    key = (unsigned char)remoteKey;
}
