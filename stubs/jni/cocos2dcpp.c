/*
 * Stand-in for the Cocos2d-x engine's native library (the game's C++ side): it implements the
 * natives that the Java side calls back and writes each call, with its arguments, to the
 * Android log under the tag "cocos2dcpp".
 */
#include <jni.h>
#include <stdio.h>

static void log_call(JNIEnv *env, const char *text) {
    /* inside a native method, FindClass uses the class loader of the class that declares it */
    jclass log_class = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log_class, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    jstring tag = (*env)->NewStringUTF(env, "cocos2dcpp");
    jstring msg = (*env)->NewStringUTF(env, text);
    (*env)->CallStaticIntMethod(env, log_class, d, tag, msg);
}

static const char *chars(JNIEnv *env, jstring str) {
    return str == NULL ? "null" : (*env)->GetStringUTFChars(env, str, NULL);
}

static void release(JNIEnv *env, jstring str, const char *text) {
    if (str != NULL) {
        (*env)->ReleaseStringUTFChars(env, str, text);
    }
}

JNIEXPORT void JNICALL Java_org_velnelin_SDKPay_nativePay(JNIEnv *env, jclass cls, jint code, jstring str) {
    char text[1024];
    const char *s = chars(env, str);
    snprintf(text, sizeof text, "nativePay %d %s", code, s);
    release(env, str, s);
    log_call(env, text);
}

JNIEXPORT void JNICALL Java_org_velnelin_SDKPay_nativeLogin(JNIEnv *env, jclass cls, jint code, jstring msg, jstring url) {
    char text[2048];
    const char *m = chars(env, msg);
    const char *u = chars(env, url);
    snprintf(text, sizeof text, "nativeLogin %d %s %s", code, m, u);
    release(env, msg, m);
    release(env, url, u);
    log_call(env, text);
}

JNIEXPORT void JNICALL Java_org_velnelin_SDKPay_nativeToBegin(JNIEnv *env, jclass cls) {
    log_call(env, "nativeToBegin");
}

JNIEXPORT void JNICALL Java_org_renmeto_GameTools_dialogCDKeyCallBack(JNIEnv *env, jclass cls, jstring str) {
    char text[1024];
    const char *s = chars(env, str);
    snprintf(text, sizeof text, "dialogCDKeyCallBack %s", s);
    release(env, str, s);
    log_call(env, text);
}
