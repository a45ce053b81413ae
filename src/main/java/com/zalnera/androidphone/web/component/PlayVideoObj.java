/*
 * Exposes video playback to page script under the name `player_obj`. Both overloads end in
 * `MultiMediaComponent.playVideo` on the UI thread. Only ids and subject fields are passed on;
 * `type` and `rid` are accepted but unused.
 */
package com.zalnera.androidphone.web.component;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * H5   ---> 调用播放器设置参数
 * 参数同JS播放器功能参数
 *
 */
public class PlayVideoObj {

    public static final String INJECTED_NAME = "player_obj";
    private Activity mContext = null;
    private MultiMediaComponent mediaComponent = null;

    public PlayVideoObj(Activity activity){
        mContext = activity;
        mediaComponent = new MultiMediaComponent();
    }

    @JavascriptInterface
    public void play(final int sid, final int vid, String type, String rid, final String subjectUrl, final String subjectName) {
        // Methods marked `@JavascriptInterface` are called on a WebView background thread, so
        // playback is posted to the UI thread.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mediaComponent.playVideo(mContext , sid , vid , "ppvod" , subjectName , subjectUrl);
            }
        });
    }

    @JavascriptInterface
    public void play(int vid, String type , String rid) {
       // Plays by video id alone, with `sid` 0 and no subject name or URL.
       play(0 , vid , type , rid , null , null);
    }
}
