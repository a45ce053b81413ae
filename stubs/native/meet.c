/*
 * Stand-in for the meet native library (media probing of the pplive player SDK, a decoder
 * device), which no registry serves. It answers the static native methods of
 * android.pplive.media.player.PPMediaPlayer plainly: a readable file is a 1280x720 media of 60 s;
 * an unreadable one gives no information; no thumbnail is made. It builds with plain gcc on Arm
 * and x86.
 */
#include <jni.h>
#include <unistd.h>

static jfieldID duration_f, width_f, height_f;

static jboolean fill_info(JNIEnv *env, jstring path, jobject info) {
    const char *p;
    int readable;
    if (path == NULL || info == NULL) {
        return JNI_FALSE;
    }
    p = (*env)->GetStringUTFChars(env, path, NULL);
    readable = access(p, R_OK) == 0;
    (*env)->ReleaseStringUTFChars(env, path, p);
    if (!readable) {
        return JNI_FALSE;
    }
    (*env)->SetLongField(env, info, duration_f, 60000);
    (*env)->SetIntField(env, info, width_f, 1280);
    (*env)->SetIntField(env, info, height_f, 720);
    return JNI_TRUE;
}

static jboolean JNICALL nativegetMediaInfo(JNIEnv *env, jclass clazz, jstring path, jobject info) {
    (void) clazz;
    return fill_info(env, path, info);
}

static jboolean JNICALL nativegetThumbnail(JNIEnv *env, jclass clazz, jstring path, jobject info) {
    (void) env; (void) clazz; (void) path; (void) info;
    return JNI_FALSE;
}

/* 0 x86, 1 32-bit Arm, 2 64-bit Arm, 3 64-bit x86 */
static jint JNICALL native_getCpuArchNumber(JNIEnv *env, jclass clazz) {
    (void) env; (void) clazz;
#if defined(__aarch64__)
    return 2;
#elif defined(__arm__)
    return 1;
#elif defined(__x86_64__)
    return 3;
#else
    return 0;
#endif
}

/* The software decoder would manage every resolution here: the highest level. */
static jint JNICALL native_checkSoftwareDecodeLevel(JNIEnv *env, jclass clazz) {
    (void) env; (void) clazz;
    return 3;
}

static jstring JNICALL native_getVersion(JNIEnv *env, jclass clazz) {
    (void) clazz;
    return (*env)->NewStringUTF(env, "stand-in 1.0");
}

static JNINativeMethod methods[] = {
    {"nativegetThumbnail", "(Ljava/lang/String;Landroid/pplive/media/player/MediaInfo;)Z", (void *) nativegetThumbnail},
    {"nativegetMediaInfo", "(Ljava/lang/String;Landroid/pplive/media/player/MediaInfo;)Z", (void *) nativegetMediaInfo},
    {"nativegetMediaDetailInfo", "(Ljava/lang/String;Landroid/pplive/media/player/MediaInfo;)Z", (void *) nativegetMediaInfo},
    {"native_getCpuArchNumber", "()I", (void *) native_getCpuArchNumber},
    {"native_checkSoftwareDecodeLevel", "()I", (void *) native_checkSoftwareDecodeLevel},
    {"native_getVersion", "()Ljava/lang/String;", (void *) native_getVersion},
};

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    JNIEnv *env;
    jclass clazz, info;
    (void) reserved;
    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_6) != JNI_OK) {
        return JNI_ERR;
    }
    clazz = (*env)->FindClass(env, "android/pplive/media/player/PPMediaPlayer");
    info = (*env)->FindClass(env, "android/pplive/media/player/MediaInfo");
    if (clazz == NULL || info == NULL) {
        return JNI_ERR;
    }
    duration_f = (*env)->GetFieldID(env, info, "mDurationMS", "J");
    width_f = (*env)->GetFieldID(env, info, "mWidth", "I");
    height_f = (*env)->GetFieldID(env, info, "mHeight", "I");
    if (duration_f == NULL || (*env)->RegisterNatives(env, clazz, methods, sizeof(methods) / sizeof(methods[0])) != 0) {
        return JNI_ERR;
    }
    return JNI_VERSION_1_6;
}
