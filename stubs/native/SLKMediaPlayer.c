/*
 * Stand-in for the SLKMediaPlayer native core (a renderer/decoder device), which no registry
 * serves. It answers each native method of android.slkmedia.mediaplayer.SLKMediaPlayer plainly:
 * a source opens when its path is not empty, and then reports a 1280x720 video of 60 s; the
 * position follows the wall clock (times the play rate) while started. Events go back through
 * the Java code's own SLKMediaPlayer.postEventFromNative, on the calling thread: prepared and the
 * video size after a prepare, an error 88301 for an empty source, seek complete after a seek,
 * rendering start (info 403) on start and playback complete once the position reaches the end.
 * Nothing is decoded or drawn. It builds with plain gcc on Arm and x86.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define MAX_PLAYERS 64
#define VIDEO_WIDTH 1280
#define VIDEO_HEIGHT 720
#define SOURCE_DURATION_MS 60000

/* SLKMediaPlayer's CALLBACK_* values */
#define CB_PREPARED 1
#define CB_ERROR 2
#define CB_INFO 3
#define CB_PLAYBACK_COMPLETE 5
#define CB_SEEK_COMPLETE 6
#define CB_VIDEO_SIZE_CHANGED 7
#define ERROR_SOURCE_URL_INVALID 88301
#define INFO_VIDEO_RENDERING_START 403

typedef struct {
    int used;
    jobject weak_this;   /* global ref to the WeakReference the Java side passed */
    int has_source;
    int prepared;
    int playing;
    int duration;
    int position;        /* ms, at started_at when playing */
    double started_at;   /* ms of the monotonic clock */
    float rate;
} Player;

static Player players[MAX_PLAYERS];
static jclass player_class;
static jfieldID context_field;
static jmethodID post_event;

static double now_ms(void) {
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return ts.tv_sec * 1000.0 + ts.tv_nsec / 1000000.0;
}

static Player *get_player(JNIEnv *env, jobject thiz) {
    int slot = (*env)->GetIntField(env, thiz, context_field);
    if (slot <= 0 || slot > MAX_PLAYERS || !players[slot - 1].used) {
        return NULL;
    }
    return &players[slot - 1];
}

static void post(JNIEnv *env, Player *p, int what, int arg1, int arg2) {
    (*env)->CallStaticVoidMethod(env, player_class, post_event, p->weak_this, what, arg1, arg2, NULL);
}

static int current_position(Player *p) {
    double pos = p->position;
    if (p->playing) {
        pos += (now_ms() - p->started_at) * p->rate;
    }
    if (pos > p->duration) {
        pos = p->duration;
    }
    return (int) pos;
}

static void JNICALL native_init(JNIEnv *env, jclass clazz) {
    (void) env;
    (void) clazz;
}

static void JNICALL native_setup(JNIEnv *env, jobject thiz, jobject weak_this, jint mode, jint cache,
                                 jint decode, jstring type) {
    int i;
    (void) mode; (void) cache; (void) decode; (void) type;
    for (i = 0; i < MAX_PLAYERS; i++) {
        if (!players[i].used) {
            memset(&players[i], 0, sizeof(Player));
            players[i].used = 1;
            players[i].weak_this = (*env)->NewGlobalRef(env, weak_this);
            players[i].rate = 1.0f;
            (*env)->SetIntField(env, thiz, context_field, i + 1);
            return;
        }
    }
}

static void JNICALL native_finalize(JNIEnv *env, jobject thiz) {
    Player *p = get_player(env, thiz);
    if (p) {
        (*env)->DeleteGlobalRef(env, p->weak_this);
        p->used = 0;
        (*env)->SetIntField(env, thiz, context_field, 0);
    }
}

static void JNICALL native_reset(JNIEnv *env, jobject thiz) {
    Player *p = get_player(env, thiz);
    if (p) {
        p->has_source = p->prepared = p->playing = 0;
        p->position = p->duration = 0;
    }
}

static void JNICALL native_setDataSource(JNIEnv *env, jobject thiz, jstring path, jint type) {
    Player *p = get_player(env, thiz);
    (void) type;
    if (p) {
        p->has_source = path != NULL && (*env)->GetStringUTFLength(env, path) > 0;
        p->duration = SOURCE_DURATION_MS;
        p->prepared = p->playing = 0;
        p->position = 0;
    }
}

/* The sources play one after another: the duration is the sum of their stretches. */
static void JNICALL native_setMultiDataSource(JNIEnv *env, jobject thiz, jobjectArray sources, jint flags) {
    Player *p = get_player(env, thiz);
    jsize i, n;
    jclass source_class;
    jfieldID url_f, start_f, end_f;
    double total = 0;
    (void) flags;
    if (!p) {
        return;
    }
    p->prepared = p->playing = 0;
    p->position = 0;
    n = sources ? (*env)->GetArrayLength(env, sources) : 0;
    p->has_source = n > 0;
    source_class = (*env)->FindClass(env, "android/slkmedia/mediaplayer/MediaSource");
    url_f = (*env)->GetFieldID(env, source_class, "url", "Ljava/lang/String;");
    start_f = (*env)->GetFieldID(env, source_class, "startPos", "J");
    end_f = (*env)->GetFieldID(env, source_class, "endPos", "J");
    for (i = 0; i < n; i++) {
        jobject s = (*env)->GetObjectArrayElement(env, sources, i);
        jlong start, end;
        if (s == NULL || (*env)->GetObjectField(env, s, url_f) == NULL) {
            p->has_source = 0;
            continue;
        }
        start = (*env)->GetLongField(env, s, start_f);
        end = (*env)->GetLongField(env, s, end_f);
        total += end > start ? (double) (end - start) : SOURCE_DURATION_MS;
    }
    p->duration = (int) total;
}

static void prepare_player(JNIEnv *env, Player *p, int start_pos) {
    if (!p->has_source) {
        post(env, p, CB_ERROR, ERROR_SOURCE_URL_INVALID, 0);
        return;
    }
    p->prepared = 1;
    p->position = start_pos < 0 ? 0 : (start_pos > p->duration ? p->duration : start_pos);
    post(env, p, CB_VIDEO_SIZE_CHANGED, VIDEO_WIDTH, VIDEO_HEIGHT);
    post(env, p, CB_PREPARED, 0, 0);
}

static void JNICALL native_prepare(JNIEnv *env, jobject thiz) {
    Player *p = get_player(env, thiz);
    if (p) {
        prepare_player(env, p, 0);
    }
}

static void JNICALL native_prepareAsync(JNIEnv *env, jobject thiz) {
    native_prepare(env, thiz);
}

static void JNICALL native_prepareAsyncWithStartPos(JNIEnv *env, jobject thiz, jint pos) {
    Player *p = get_player(env, thiz);
    if (p) {
        prepare_player(env, p, pos);
    }
}

static void JNICALL native_start(JNIEnv *env, jobject thiz) {
    Player *p = get_player(env, thiz);
    if (p && p->prepared && !p->playing) {
        p->playing = 1;
        p->started_at = now_ms();
        post(env, p, CB_INFO, INFO_VIDEO_RENDERING_START, 0);
    }
}

static void JNICALL native_pause(JNIEnv *env, jobject thiz) {
    Player *p = get_player(env, thiz);
    if (p && p->playing) {
        p->position = current_position(p);
        p->playing = 0;
    }
}

static void JNICALL native_stop(JNIEnv *env, jobject thiz, jint wait) {
    Player *p = get_player(env, thiz);
    (void) wait;
    if (p) {
        p->playing = 0;
        p->prepared = 0;
        p->position = 0;
    }
}

static void JNICALL native_seekTo(JNIEnv *env, jobject thiz, jint msec) {
    Player *p = get_player(env, thiz);
    if (p) {
        p->position = msec < 0 ? 0 : (msec > p->duration ? p->duration : msec);
        p->started_at = now_ms();
        post(env, p, CB_SEEK_COMPLETE, 0, 0);
    }
}

static jint JNICALL native_getCurrentPosition(JNIEnv *env, jobject thiz) {
    Player *p = get_player(env, thiz);
    int pos;
    if (!p) {
        return 0;
    }
    pos = current_position(p);
    if (p->playing && pos >= p->duration) {
        p->playing = 0;
        p->position = p->duration;
        post(env, p, CB_PLAYBACK_COMPLETE, 0, 0);
    }
    return pos;
}

static jint JNICALL native_getDuration(JNIEnv *env, jobject thiz) {
    Player *p = get_player(env, thiz);
    return p && p->prepared ? p->duration : 0;
}

static jint JNICALL native_getVideoWidth(JNIEnv *env, jobject thiz) {
    Player *p = get_player(env, thiz);
    return p && p->prepared ? VIDEO_WIDTH : 0;
}

static jint JNICALL native_getVideoHeight(JNIEnv *env, jobject thiz) {
    Player *p = get_player(env, thiz);
    return p && p->prepared ? VIDEO_HEIGHT : 0;
}

static void JNICALL native_setPlayRate(JNIEnv *env, jobject thiz, jfloat rate) {
    Player *p = get_player(env, thiz);
    if (p && rate > 0) {
        p->position = current_position(p);
        p->started_at = now_ms();
        p->rate = rate;
    }
}

static jint JNICALL native_setGPUImageFilter(JNIEnv *env, jobject thiz, jint type, jstring config) {
    (void) env; (void) thiz; (void) type; (void) config;
    return 0;
}

/* Output, volume, rotation, scaling and recording: nothing is drawn or written. */
static void JNICALL native_noop(JNIEnv *env, jobject thiz) {
    (void) env; (void) thiz;
}

static void JNICALL native_noop_int(JNIEnv *env, jobject thiz, jint v) {
    (void) env; (void) thiz; (void) v;
}

static void JNICALL native_noop_float(JNIEnv *env, jobject thiz, jfloat v) {
    (void) env; (void) thiz; (void) v;
}

static void JNICALL native_noop_bool(JNIEnv *env, jobject thiz, jboolean v) {
    (void) env; (void) thiz; (void) v;
}

static void JNICALL native_noop_object(JNIEnv *env, jobject thiz, jobject v) {
    (void) env; (void) thiz; (void) v;
}

static void JNICALL native_noop_string_int(JNIEnv *env, jobject thiz, jstring s, jint v) {
    (void) env; (void) thiz; (void) s; (void) v;
}

static JNINativeMethod methods[] = {
    {"native_init", "()V", (void *) native_init},
    {"native_setup", "(Ljava/lang/Object;IIILjava/lang/String;)V", (void *) native_setup},
    {"native_reset", "()V", (void *) native_reset},
    {"native_pause", "()V", (void *) native_pause},
    {"native_seekTo", "(I)V", (void *) native_seekTo},
    {"native_seekToSource", "(I)V", (void *) native_seekTo},
    {"native_prepare", "()V", (void *) native_prepare},
    {"native_prepareAsync", "()V", (void *) native_prepareAsync},
    {"native_prepareAsyncWithStartPos", "(I)V", (void *) native_prepareAsyncWithStartPos},
    {"native_setDataSource", "(Ljava/lang/String;I)V", (void *) native_setDataSource},
    {"native_setMultiDataSource", "([Landroid/slkmedia/mediaplayer/MediaSource;I)V", (void *) native_setMultiDataSource},
    {"native_setSurface", "(Landroid/view/Surface;)V", (void *) native_noop_object},
    {"native_setVolume", "(F)V", (void *) native_noop_float},
    {"native_setPlayRate", "(F)V", (void *) native_setPlayRate},
    {"native_start", "()V", (void *) native_start},
    {"native_stop", "(I)V", (void *) native_stop},
    {"native_setVideoRotationMode", "(I)V", (void *) native_noop_int},
    {"native_setVideoScalingMode", "(I)V", (void *) native_noop_int},
    {"native_backWardRecordAsync", "()V", (void *) native_noop},
    {"native_backWardForWardRecordStart", "(Ljava/lang/String;I)V", (void *) native_noop_string_int},
    {"native_backWardForWardRecordEndAsync", "()V", (void *) native_noop},
    {"native_cancleRecord", "()V", (void *) native_noop},
    {"native_resizeSurface", "()V", (void *) native_noop},
    {"native_enableRender", "(Z)V", (void *) native_noop_bool},
    {"native_finalize", "()V", (void *) native_finalize},
    {"native_getCurrentPosition", "()I", (void *) native_getCurrentPosition},
    {"native_getDuration", "()I", (void *) native_getDuration},
    {"native_getVideoHeight", "()I", (void *) native_getVideoHeight},
    {"native_getVideoWidth", "()I", (void *) native_getVideoWidth},
    {"native_setGPUImageFilter", "(ILjava/lang/String;)I", (void *) native_setGPUImageFilter},
};

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    JNIEnv *env;
    jclass clazz;
    (void) reserved;
    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_6) != JNI_OK) {
        return JNI_ERR;
    }
    clazz = (*env)->FindClass(env, "android/slkmedia/mediaplayer/SLKMediaPlayer");
    if (clazz == NULL) {
        return JNI_ERR;
    }
    player_class = (jclass) (*env)->NewGlobalRef(env, clazz);
    context_field = (*env)->GetFieldID(env, clazz, "mNativeContext", "I");
    post_event = (*env)->GetStaticMethodID(env, clazz, "postEventFromNative",
                                           "(Ljava/lang/Object;IIILjava/lang/Object;)V");
    if (context_field == NULL || post_event == NULL
        || (*env)->RegisterNatives(env, clazz, methods, sizeof(methods) / sizeof(methods[0])) != 0) {
        return JNI_ERR;
    }
    return JNI_VERSION_1_6;
}
