/* Stand-in for the streaming engine (libstreamingsdk), which no registry serves: it takes the
 * config but resolves no stream, so every open answers an error (-1) and nothing is decoded. */
#include <jni.h>

JNIEXPORT jlong JNICALL Java_com_zalnera_streamingsdk_PPStreamingSDK_nativeSetConfig(JNIEnv *env, jclass cls, jstring config, jstring logPath, jboolean logOn) {
    return 0;
}

JNIEXPORT jlong JNICALL Java_com_zalnera_streamingsdk_PPStreamingSDK_nativeOpenStreaming(JNIEnv *env, jclass cls, jstring url, jobjectArray response) {
    return -1;
}

JNIEXPORT jlong JNICALL Java_com_zalnera_streamingsdk_PPStreamingSDK_nativeGetNextStreaming(JNIEnv *env, jclass cls, jlong handle, jint reason, jstring param, jobjectArray response) {
    return -1;
}

JNIEXPORT jint JNICALL Java_com_zalnera_streamingsdk_PPStreamingSDK_nativeCloseStreaming(JNIEnv *env, jclass cls, jlong handle, jint type, jstring param) {
    return 0;
}

JNIEXPORT jstring JNICALL Java_com_zalnera_streamingsdk_PPStreamingSDK_nativeDecode(JNIEnv *env, jclass cls, jstring src) {
    return NULL;
}
