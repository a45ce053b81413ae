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
        view.setOnPlayerStatusListener((BasePlayerStatusListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {BasePlayerStatusListener.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onPlayInfoErrorCode")) {
                        reported[0] = (PPTVSdkError) args[0];
                    }
                    return null;
                }));
        final String[] failed = new String[1];
        view.videoView.getmVideoViewManager().setOnStreamingListener(new OnStreamingListener() {
            @Override
            public void onSuccessed(long handle, String playUrl, String playInfo) {
            }

            @Override
            public void onFailed(int error, String bipInfo) {
                failed[0] = "failed";
            }
        });

        boolean opened = view.play(activity, "pptv://player/?playlink=300156&type=ppvod2&ft=1");

        assertFalse(opened);
        assertNotNull(reported[0]);
        assertEquals(-1, reported[0].getErrorCode());
        assertEquals(ErrorSourceEnum.STREAMSDK_ERROR, reported[0].getErrorSource());
        assertEquals("failed", failed[0]);
        assertEquals(0, view.videoView.getmVideoViewManager().mHandle);
    }

    @Test
    public void aCloudVideoForcesPlayModeAndP2PModeToZero() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PPTVView view = new PPTVView(activity);
        view.initVideoView(activity, new ImageView(activity));
        PPTVVideoViewManager manager = view.videoView.getmVideoViewManager();

        manager.getPlayerHelper(activity, "vid=abcdefghijklmnopqrstuvwxyz&playMode=1&curp2pnetmode=1");

        assertEquals("0", manager.s_curp2pnetmode);
        assertFalse(manager.s_player_uri, manager.s_player_uri.contains("playMode=1"));
        assertFalse(manager.s_player_uri, manager.s_player_uri.contains("curp2pnetmode=1"));
    }

    @Test
    public void anOpenStreamingAnswerWithoutInfoIsReportedAsFailed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PPTVView view = new PPTVView(activity);
        view.initVideoView(activity, new ImageView(activity));
        PPTVVideoViewManager manager = view.videoView.getmVideoViewManager();
        manager.context = activity.getApplicationContext();
        final String[] failed = new String[1];
        manager.setOnStreamingListener(new OnStreamingListener() {
            @Override
            public void onSuccessed(long handle, String playUrl, String playInfo) {
            }

            @Override
            public void onFailed(int error, String bipInfo) {
                failed[0] = "failed";
            }
        });

        new OpenStreamingCallback(manager).invoke(0, -1, null, null);

        assertEquals("failed", failed[0]);
    }
}
