package com.zalnera.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.ImageView;

import com.zalnera.sdk.OnStreamingListener;
import com.zalnera.sdk.PPTVSdkError;
import com.zalnera.videoplayer.bean.ErrorSourceEnum;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PPTVViewPlayTest {

    @Test
    public void aPlayTheStreamingEngineCannotResolveIsReportedAsAStreamingError() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PPTVView view = new PPTVView(activity);
        view.initVideoView(activity, new ImageView(activity));
        final PPTVSdkError[] reported = new PPTVSdkError[1];
        // A dynamic proxy keeps only the error passed to onPlayInfoErrorCode. Every other listener
        // method returns null.
        view.setOnPlayerStatusListener((BasePlayerStatusListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {BasePlayerStatusListener.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onPlayInfoErrorCode")) {
                        reported[0] = (PPTVSdkError) args[0];
                    }
                    return null;
                }));
        final String[] failed = new String[1];
        // The streaming listener must get onFailed when the link cannot be resolved.
        view.videoView.getmVideoViewManager().setOnStreamingListener(new OnStreamingListener() {
            @Override
            public void onSuccessed(long handle, String playUrl, String playInfo) {
            }

            @Override
            public void onFailed(int error, String bipInfo) {
                failed[0] = "failed";
            }
        });

        // Every result is checked right after play returns, with no looper idling, so the failure
        // must be reported during this call.
        boolean opened = view.play(activity, "pptv://player/?playlink=300156&type=ppvod2&ft=1");

        assertFalse(opened);
        assertNotNull(reported[0]);
        // The error code must be -1 with its source set to the streaming engine, and mHandle must
        // stay 0.
        assertEquals(-1, reported[0].getErrorCode());
        assertEquals(ErrorSourceEnum.STREAMSDK_ERROR, reported[0].getErrorSource());
        assertEquals("failed", failed[0]);
        assertEquals(0, view.videoView.getmVideoViewManager().mHandle);
    }
}
