/* Stand-in for the P2P media engine (libmediasdk), which no registry serves: the engine does not
 * run, so it serves on no port and ignores settings. */
#include <jni.h>

JNIEXPORT jshort JNICALL Java_com_zalnera_sdk_MediaSDK_nativeGetPort(JNIEnv *env, jclass cls, jstring protocol) {
    return 0;
}

JNIEXPORT void JNICALL Java_com_zalnera_sdk_MediaSDK_nativeSetStatus(JNIEnv *env, jclass cls, jstring module, jstring key, jstring value) {
}

JNIEXPORT void JNICALL Java_com_zalnera_sdk_MediaSDK_nativeSetPlayerBufferTime(JNIEnv *env, jclass cls, jstring url, jint time) {
}
