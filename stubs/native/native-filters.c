/* Stand-in for Fresco's libnative-filters (its Android builds do not load on the build host):
 * only NativeBlurFilter.nativeIterativeBoxBlur, a box blur run `iterations` times with the given
 * radius, reading and writing the pixels through Bitmap.getPixels and setPixels. */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static void blur_line(const jint *src, jint *dst, int len, int stride, int radius) {
    for (int i = 0; i < len; i++) {
        long a = 0, r = 0, g = 0, b = 0;
        int n = 0;
        for (int k = i - radius; k <= i + radius; k++) {
            int j = k < 0 ? 0 : (k >= len ? len - 1 : k);
            unsigned int p = (unsigned int) src[j * stride];
            a += (p >> 24) & 0xff; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            n++;
        }
        dst[i * stride] = (jint) (((unsigned int) (a / n) << 24) | ((unsigned int) (r / n) << 16)
                | ((unsigned int) (g / n) << 8) | (unsigned int) (b / n));
    }
}

JNIEXPORT void JNICALL
Java_com_facebook_imagepipeline_nativecode_NativeBlurFilter_nativeIterativeBoxBlur(
        JNIEnv *env, jclass clazz, jobject bitmap, jint iterations, jint radius) {
    jclass cls = (*env)->GetObjectClass(env, bitmap);
    jmethodID getWidth = (*env)->GetMethodID(env, cls, "getWidth", "()I");
    jmethodID getHeight = (*env)->GetMethodID(env, cls, "getHeight", "()I");
    jmethodID getPixels = (*env)->GetMethodID(env, cls, "getPixels", "([IIIIIII)V");
    jmethodID setPixels = (*env)->GetMethodID(env, cls, "setPixels", "([IIIIIII)V");
    jint w = (*env)->CallIntMethod(env, bitmap, getWidth);
    jint h = (*env)->CallIntMethod(env, bitmap, getHeight);
    if (w <= 0 || h <= 0) {
        return;
    }
    jintArray array = (*env)->NewIntArray(env, w * h);
    (*env)->CallVoidMethod(env, bitmap, getPixels, array, 0, w, 0, 0, w, h);
    if ((*env)->ExceptionCheck(env)) {
        return;
    }
    jint *pixels = (*env)->GetIntArrayElements(env, array, NULL);
    jint *tmp = malloc(sizeof(jint) * w * h);
    for (int it = 0; it < iterations; it++) {
        for (int y = 0; y < h; y++) {
            blur_line(pixels + y * w, tmp + y * w, w, 1, radius);
        }
        for (int x = 0; x < w; x++) {
            blur_line(tmp + x, pixels + x, h, w, radius);
        }
    }
    free(tmp);
    (*env)->ReleaseIntArrayElements(env, array, pixels, 0);
    (*env)->CallVoidMethod(env, bitmap, setPixels, array, 0, w, 0, 0, w, h);
}
