// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, not served by any registry): the members the voice search calls. It has no recognition engine: initialisation and startListening report that with an error code, so the voice search shows its error path.
package com.iflytek.cloud;

import android.os.Bundle;

public interface RecognizerListener {
    void onVolumeChanged(int volume);

    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onResult(RecognizerResult results, boolean isLast);

    void onError(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
