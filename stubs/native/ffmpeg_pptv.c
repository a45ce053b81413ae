/*
 * Stand-in for the ffmpeg_pptv native library (the decoders the SLKMediaPlayer core links to),
 * which no registry serves. The decoders are a device: this library only has to load, before
 * libSLKMediaPlayer, as the Java code expects. It builds with plain gcc on Arm and x86.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    (void) vm;
    (void) reserved;
    return JNI_VERSION_1_6;
}
