/* Stand-in for the native crash catcher libCloudytraceNativeCrash, which no registry serves: it
 * accepts the registration of com.mivaro.statistics.funtion.NativeCrashHandler and catches nothing,
 * so no native crash report is ever written. */
#include <jni.h>

JNIEXPORT jboolean JNICALL
Java_com_mivaro_statistics_funtion_NativeCrashHandler_nRegisterForNativeCrash(JNIEnv *env, jobject self,
        jstring directoryName, jstring dexSoPath) {
    return JNI_TRUE;
}

JNIEXPORT void JNICALL
Java_com_mivaro_statistics_funtion_NativeCrashHandler_nUnregisterForNativeCrash(JNIEnv *env, jobject self) {
}
