/*
 * Stand-in for the ppmedia native player core (a renderer/decoder device) of
 * android.pplive.media.player.PPMediaPlayer, which no registry serves. It answers each instance
 * native method plainly: a media opens when its address is not empty and then has 1280x720
 * pixels and 60 s; the position follows the wall clock while the state is playing (1). Events go
 * back through the Java code's own PPMediaPlayer.postEventFromNative on the calling thread:
 * video size and prepared after a prepare (an error for an empty address), seek complete after a
 * seek, playback complete once the position reaches the end. Nothing is decoded or drawn; a
 * window handle is 1 while a surface is set. It builds with plain gcc on Arm and x86.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <time.h>

#define VIDEO_WIDTH 1280
#define VIDEO_HEIGHT 720
#define DURATION_MS 60000

/* BaseMediaPlayer's event codes */
#define MEDIA_PREPARED 1
#define MEDIA_PLAYBACK_COMPLETE 2
#define MEDIA_SEEK_COMPLETE 4
#define MEDIA_SET_VIDEO_SIZE 5
#define MEDIA_ERROR 100

typedef struct {
    jobject owner;       /* global ref to the PPMediaPlayer */
    int has_media;
    int prepared;
    int playing;
    int position;        /* ms, at started_at when playing */
    double started_at;
} Player;

static jclass player_class;
static jmethodID post_event;
static jfieldID duration_f, width_f, height_f;

static double now_ms(void) {
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return ts.tv_sec * 1000.0 + ts.tv_nsec / 1000000.0;
}

static Player *P(jlong handle) {
    return (Player *) (intptr_t) handle;
}

static void post(JNIEnv *env, Player *p, int what, int arg1, int arg2) {
    (*env)->CallStaticVoidMethod(env, player_class, post_event, p->owner, what, arg1, arg2, NULL);
}

static int position(Player *p) {
    double pos = p->position;
    if (p->playing) {
        pos += now_ms() - p->started_at;
    }
    return pos > DURATION_MS ? DURATION_MS : (int) pos;
}

static jlong JNICALL nativeCreate(JNIEnv *env, jobject thiz) {
    Player *p = calloc(1, sizeof(Player));
    p->owner = (*env)->NewGlobalRef(env, thiz);
    return (jlong) (intptr_t) p;
}

static void JNICALL nativeDestroy(JNIEnv *env, jobject thiz, jlong h) {
    (void) thiz;
    if (h) {
        (*env)->DeleteGlobalRef(env, P(h)->owner);
        free(P(h));
    }
}

static void JNICALL nativeSetMedia(JNIEnv *env, jobject thiz, jlong h, jstring uri) {
    (void) thiz;
    if (h) {
        P(h)->has_media = uri != NULL && (*env)->GetStringUTFLength(env, uri) > 0;
        P(h)->prepared = P(h)->playing = 0;
        P(h)->position = 0;
    }
}

static void JNICALL nativePrepare(JNIEnv *env, jobject thiz, jlong h, jint pos) {
    Player *p = P(h);
    (void) thiz;
    if (!p) {
        return;
    }
    if (!p->has_media) {
        post(env, p, MEDIA_ERROR, 1, 0);
        return;
    }
    p->prepared = 1;
    p->position = pos < 0 ? 0 : (pos > DURATION_MS ? DURATION_MS : pos);
    post(env, p, MEDIA_SET_VIDEO_SIZE, VIDEO_WIDTH, VIDEO_HEIGHT);
    post(env, p, MEDIA_PREPARED, 0, 0);
}

/* state: 0 stopped, 1 playing, 2 paused */
static void JNICALL nativeSetState(JNIEnv *env, jobject thiz, jlong h, jint state) {
    Player *p = P(h);
    (void) env; (void) thiz;
    if (!p) {
        return;
    }
    if (state == 1) {
        if (p->prepared && !p->playing) {
            p->playing = 1;
            p->started_at = now_ms();
        }
    } else {
        p->position = state == 0 ? 0 : position(p);
        p->playing = 0;
        if (state == 0) {
            p->prepared = 0;
        }
    }
}

static jboolean JNICALL nativeIsPlaying(JNIEnv *env, jobject thiz, jlong h) {
    (void) env; (void) thiz;
    return h && P(h)->playing ? JNI_TRUE : JNI_FALSE;
}

static jint JNICALL nativeGetPosition(JNIEnv *env, jobject thiz, jlong h) {
    Player *p = P(h);
    int pos;
    (void) thiz;
    if (!p) {
        return 0;
    }
    pos = position(p);
    if (p->playing && pos >= DURATION_MS) {
        p->playing = 0;
        p->position = DURATION_MS;
        post(env, p, MEDIA_PLAYBACK_COMPLETE, 0, 0);
    }
    return pos;
}

static void JNICALL nativeSeek(JNIEnv *env, jobject thiz, jlong h, jint pos) {
    Player *p = P(h);
    (void) thiz;
    if (p) {
        p->position = pos < 0 ? 0 : (pos > DURATION_MS ? DURATION_MS : pos);
        p->started_at = now_ms();
        post(env, p, MEDIA_SEEK_COMPLETE, 0, 0);
    }
}

static jboolean JNICALL nativegetCurrentMediaInfo(JNIEnv *env, jobject thiz, jlong h, jobject info) {
    (void) thiz;
    if (!h || !P(h)->prepared || info == NULL) {
        return JNI_FALSE;
    }
    (*env)->SetLongField(env, info, duration_f, DURATION_MS);
    (*env)->SetIntField(env, info, width_f, VIDEO_WIDTH);
    (*env)->SetIntField(env, info, height_f, VIDEO_HEIGHT);
    return JNI_TRUE;
}

static jlong JNICALL nativeSetSurface(JNIEnv *env, jobject thiz, jlong h, jobject surface, jlong window,
                                      jint w, jint hh, jboolean gl) {
    (void) env; (void) thiz; (void) h; (void) window; (void) w; (void) hh; (void) gl;
    return surface != NULL ? 1 : 0;
}

static void JNICALL nativeReleaseWindow(JNIEnv *env, jobject thiz, jlong window, jboolean gl) {
    (void) env; (void) thiz; (void) window; (void) gl;
}

static jint JNICALL nativeGetBufferedTime(JNIEnv *env, jobject thiz, jlong h) {
    (void) env; (void) thiz; (void) h;
    return 0;
}

static jboolean JNICALL nativeSnapShot(JNIEnv *env, jobject thiz, jlong h, jobject bitmap) {
    (void) env; (void) thiz; (void) h; (void) bitmap;
    return JNI_FALSE; /* no decoded frame to copy */
}

static jboolean JNICALL native_true_string(JNIEnv *env, jobject thiz, jlong h, jstring s) {
    (void) env; (void) thiz; (void) h; (void) s;
    return JNI_TRUE;
}

static jboolean JNICALL native_true_string_int(JNIEnv *env, jobject thiz, jlong h, jstring s, jint v) {
    (void) env; (void) thiz; (void) h; (void) s; (void) v;
    return JNI_TRUE;
}

/* Log directory, mute, options, rendering and Dolby settings: nothing to do without sound or picture. */
static void JNICALL noop(JNIEnv *env, jobject thiz, jlong h) {
    (void) env; (void) thiz; (void) h;
}

static void JNICALL noop_int(JNIEnv *env, jobject thiz, jlong h, jint v) {
    (void) env; (void) thiz; (void) h; (void) v;
}

static void JNICALL noop_int_int(JNIEnv *env, jobject thiz, jlong h, jint a, jint b) {
    (void) env; (void) thiz; (void) h; (void) a; (void) b;
}

static void JNICALL noop_bool(JNIEnv *env, jobject thiz, jlong h, jboolean v) {
    (void) env; (void) thiz; (void) h; (void) v;
}

static void JNICALL noop_string(JNIEnv *env, jobject thiz, jlong h, jstring s) {
    (void) env; (void) thiz; (void) h; (void) s;
}

static void JNICALL noop_string_string(JNIEnv *env, jobject thiz, jlong h, jstring a, jstring b) {
    (void) env; (void) thiz; (void) h; (void) a; (void) b;
}

static JNINativeMethod methods[] = {
    {"nativeCreate", "()J", (void *) nativeCreate},
    {"nativeDestroy", "(J)V", (void *) nativeDestroy},
    {"nativeGetPosition", "(J)I", (void *) nativeGetPosition},
    {"nativeSetSurface", "(JLandroid/view/Surface;JIIZ)J", (void *) nativeSetSurface},
    {"nativeReleaseWindow", "(JZ)V", (void *) nativeReleaseWindow},
    {"nativeSetMedia", "(JLjava/lang/String;)V", (void *) nativeSetMedia},
    {"nativegetCurrentMediaInfo", "(JLandroid/pplive/media/player/MediaInfo;)Z", (void *) nativegetCurrentMediaInfo},
    {"nativeSeek", "(JI)V", (void *) nativeSeek},
    {"nativePrepare", "(JI)V", (void *) nativePrepare},
    {"nativeSetState", "(JI)V", (void *) nativeSetState},
    {"nativeIsPlaying", "(J)Z", (void *) nativeIsPlaying},
    {"nativeSetLogDir", "(JLjava/lang/String;)V", (void *) noop_string},
    {"nativeSetMute", "(JZ)V", (void *) noop_bool},
    {"nativeSetOption", "(JLjava/lang/String;Ljava/lang/String;)V", (void *) noop_string_string},
    {"nativeGetBufferedTime", "(J)I", (void *) nativeGetBufferedTime},
    {"nativeSetNextMedia", "(JLjava/lang/String;I)Z", (void *) native_true_string_int},
    {"nativeSwitchBitRate", "(JLjava/lang/String;)Z", (void *) native_true_string},
    {"nativeRenderVideo", "(J)V", (void *) noop},
    {"nativeResizeVideoSurface", "(JII)V", (void *) noop_int_int},
    {"nativeEnableDolby", "(JZ)V", (void *) noop_bool},
    {"nativeDolbySetMixerLevel", "(JI)V", (void *) noop_int},
    {"nativeDolbySetHeadphoneMode", "(JZ)V", (void *) noop_bool},
    {"nativeDolbySetDialogEnhancement", "(JI)V", (void *) noop_int},
    {"nativeDolbySetAssociatedStream", "(JI)V", (void *) noop_int},
    {"nativeDolbyEnablePostProcessing", "(JZ)V", (void *) noop_bool},
    {"nativeSetVideoDecoders", "(JLjava/lang/String;)Z", (void *) native_true_string},
    {"nativegetSnapShot", "(JLandroid/graphics/Bitmap;)Z", (void *) nativeSnapShot},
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
    player_class = (jclass) (*env)->NewGlobalRef(env, clazz);
    post_event = (*env)->GetStaticMethodID(env, clazz, "postEventFromNative",
                                           "(Ljava/lang/Object;IIILjava/lang/Object;)V");
    duration_f = (*env)->GetFieldID(env, info, "mDurationMS", "J");
    width_f = (*env)->GetFieldID(env, info, "mWidth", "I");
    height_f = (*env)->GetFieldID(env, info, "mHeight", "I");
    if (post_event == NULL || duration_f == NULL || width_f == NULL || height_f == NULL
        || (*env)->RegisterNatives(env, clazz, methods, sizeof(methods) / sizeof(methods[0])) != 0) {
        return JNI_ERR;
    }
    return JNI_VERSION_1_6;
}
