package com.zalnera.videoplayer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdFlowTest {

    @Test
    public void withoutAnAdTheVideoIsOpened() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PPTVView view = new PPTVView(activity);
        view.initVideoView(activity, new ImageView(activity));
        final List<Integer> statuses = new ArrayList<Integer>();
        // A dynamic proxy records only the codes passed to onStatus. Every other listener method
        // returns null.
        view.setOnPlayerStatusListener((BasePlayerStatusListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {BasePlayerStatusListener.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onStatus")) {
                        statuses.add((Integer) args[0]);
                    }
                    return null;
                }));
        PPTVPlayerItem item = new PPTVPlayerItem();
        // The address is never expected to serve video. Only the start of preparation is checked.
        item.mRefer = "http://127.0.0.1:9/video.mp4";
        view.videoView.mVideoData = item;
        PPTVADView adView = view.videoView.adViewHolder.getADView();
        // Video data must be set on the video view before initVideoData reads it.
        adView.initVideoData();

        // Declaring that no ad exists must lead to preparing the video once the posted work runs.
        adView.setAdExist(false);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(statuses.toString(), statuses.contains(BasePlayerStatusListener.STATUS_PREPARE_START));
    }
}
