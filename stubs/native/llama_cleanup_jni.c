// Stand-in for the native llama.cpp library "llama-cleanup-jni" behind LlamaCppInference.
// No language model runs here: the reply is the user text tidied (spaces collapsed, a word that
// repeats the word before it dropped, first letter upper-cased, a final period added), handed out
// one word per completionLoop call, and cut short once the inference time budget has run out.
// The end of a reply is the piece "[EOG]".
#include <jni.h>
#include <ctype.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <time.h>

typedef struct {
    char *reply;
    size_t pos;
    long long budget_ms;
    long long started_ms;
    int stopped;
} Model;

static long long now_ms(void) {
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return (long long) ts.tv_sec * 1000 + ts.tv_nsec / 1000000;
}

static char *tidy(const char *text) {
    size_t n = strlen(text);
    char *out = malloc(n + 2);
    size_t k = 0;
    size_t prev = 0, prev_len = 0;
    size_t i = 0;
    while (i < n) {
        while (i < n && isspace((unsigned char) text[i])) {
            i++;
        }
        size_t start = i;
        while (i < n && !isspace((unsigned char) text[i])) {
            i++;
        }
        size_t len = i - start;
        /* A stutter ("the the") keeps one word. */
        if (len == 0 || (prev_len == len && memcmp(text + prev, text + start, len) == 0)) {
            continue;
        }
        if (k > 0) {
            out[k++] = ' ';
        }
        memcpy(out + k, text + start, len);
        if (k == 0) {
            out[0] = (char) toupper((unsigned char) out[0]);
        }
        k += len;
        prev = start;
        prev_len = len;
    }
    if (k > 0 && strchr(".!?", out[k - 1]) == NULL) {
        out[k++] = '.';
    }
    out[k] = '\0';
    return out;
}

static jbyteArray bytes(JNIEnv *env, const char *data, size_t len) {
    jbyteArray array = (*env)->NewByteArray(env, (jsize) len);
    (*env)->SetByteArrayRegion(env, array, 0, (jsize) len, (const jbyte *) data);
    return array;
}

JNIEXPORT jlong JNICALL Java_com_norlebex_ramblr_LlamaCppInference_loadModel(JNIEnv *env, jobject self,
        jstring path, jfloat a, jfloat b, jboolean c, jlong d, jstring e, jint f, jboolean g, jboolean h) {
    const char *file = (*env)->GetStringUTFChars(env, path, NULL);
    struct stat st;
    int ok = stat(file, &st) == 0 && S_ISREG(st.st_mode);
    (*env)->ReleaseStringUTFChars(env, path, file);
    if (!ok) {
        return 0;
    }
    return (jlong) (intptr_t) calloc(1, sizeof(Model));
}

JNIEXPORT void JNICALL Java_com_norlebex_ramblr_LlamaCppInference_addChatMessage(JNIEnv *env, jobject self,
        jlong handle, jstring message, jstring role) {
}

JNIEXPORT void JNICALL Java_com_norlebex_ramblr_LlamaCppInference_startCompletion(JNIEnv *env, jobject self,
        jlong handle, jstring prompt) {
    Model *m = (Model *) (intptr_t) handle;
    const char *text = (*env)->GetStringUTFChars(env, prompt, NULL);
    free(m->reply);
    m->reply = tidy(text);
    (*env)->ReleaseStringUTFChars(env, prompt, text);
    m->pos = 0;
    m->stopped = 0;
    m->started_ms = now_ms();
}

JNIEXPORT void JNICALL Java_com_norlebex_ramblr_LlamaCppInference_setInferenceBudgetMs(JNIEnv *env, jobject self,
        jlong handle, jlong budget) {
    Model *m = (Model *) (intptr_t) handle;
    m->budget_ms = budget;
    m->started_ms = now_ms();
}

JNIEXPORT jbyteArray JNICALL Java_com_norlebex_ramblr_LlamaCppInference_completionLoop(JNIEnv *env, jobject self,
        jlong handle) {
    Model *m = (Model *) (intptr_t) handle;
    int out_of_time = m->budget_ms < 0 || (m->budget_ms > 0 && now_ms() - m->started_ms > m->budget_ms);
    if (m->reply == NULL || m->stopped || out_of_time || m->reply[m->pos] == '\0') {
        return bytes(env, "[EOG]", 5);
    }
    size_t start = m->pos;
    while (m->reply[m->pos] != '\0' && m->reply[m->pos] != ' ') {
        m->pos++;
    }
    if (m->reply[m->pos] == ' ') {
        m->pos++;
    }
    return bytes(env, m->reply + start, m->pos - start);
}

JNIEXPORT void JNICALL Java_com_norlebex_ramblr_LlamaCppInference_stopCompletion(JNIEnv *env, jobject self,
        jlong handle) {
    ((Model *) (intptr_t) handle)->stopped = 1;
}

JNIEXPORT void JNICALL Java_com_norlebex_ramblr_LlamaCppInference_resetConversation(JNIEnv *env, jobject self,
        jlong handle) {
    Model *m = (Model *) (intptr_t) handle;
    free(m->reply);
    m->reply = NULL;
    m->pos = 0;
}

JNIEXPORT void JNICALL Java_com_norlebex_ramblr_LlamaCppInference_close(JNIEnv *env, jobject self, jlong handle) {
    Model *m = (Model *) (intptr_t) handle;
    free(m->reply);
    free(m);
}
