package com.selterel.pptvcomponent.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;

import com.selterel.pptvcomponent.danmaku.IDanmaku;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The danmaku layer of a room: room messages become comments flying over the video.
 */
@RunWith(RobolectricTestRunner.class)
public class DanmakuRendererTest {

    /**
     * Only the content is set; color, host and self keep their defaults.
     */
    private static IDanmaku.Danmaku message(String content) {
        IDanmaku.Danmaku danmaku = new IDanmaku.Danmaku();
        danmaku.setContent(content);
        return danmaku;
    }

    @Test
    public void roomMessagesFlyOverTheVideoAndTheHostsCarryTheRoomBadge() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DanmakuRenderer renderer = new DanmakuRenderer();
        DanmakuView view = (DanmakuView) renderer.initView(activity, null);
        // The size is taken in sp. The shown size is 14 × scaledDensity, e.g. 28 px at a
        // scaledDensity of 2, checked to within 1 px.
        renderer.setTextSize(14);
        // initView leaves the view prepared, so comments can be added right away.
        assertTrue(view.isPrepared());

        IDanmaku.Danmaku fan = message("hello");
        fan.setColor(Color.YELLOW);
        renderer.addDanmaku(renderer.createDanmaku(fan));
        IDanmaku.Danmaku host = message("welcome");
        host.setHost(true);
        renderer.addDanmaku(renderer.createDanmaku(host));
        IDanmaku.Danmaku self = message("me");
        self.setSelf(true);
        renderer.addDanmaku(renderer.createDanmaku(self));

        List<BaseDanmaku> shown = view.getDanmakus();
        // All three are kept, in the order they were added.
        assertEquals(3, shown.size());
        BaseDanmaku first = shown.get(0);
        assertEquals("hello", first.text.toString());
        assertEquals(Color.YELLOW, first.textColor);
        assertTrue(first.isLive);
        assertEquals(14 * activity.getResources().getDisplayMetrics().scaledDensity, first.textSize, 1f);
        // Only the host's comment gets the room badge, as exactly one ImageSpan in its text.
        assertEquals(1, ((Spanned) shown.get(1).text).getSpans(0, shown.get(1).text.length(), ImageSpan.class).length);
        // The user's own comment has a white border; the others have a transparent one.
        assertEquals(Color.WHITE, shown.get(2).borderColor);
        assertEquals(Color.TRANSPARENT, first.borderColor);
    }

    @Test
    public void emptyMessagesAreDroppedAndTheLayerFollowsThePlayer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DanmakuRenderer renderer = new DanmakuRenderer();
        DanmakuView view = (DanmakuView) renderer.initView(activity, null);
        renderer.setTextSize(14);
        // An empty message gives no comment: createDanmaku returns null.
        assertNull(renderer.createDanmaku(message("")));

        renderer.pause();
        assertTrue(view.isPaused());
        renderer.resume();
        assertFalse(view.isPaused());
        // Hide makes the view GONE, not INVISIBLE.
        renderer.hide();
        assertEquals(View.GONE, view.getVisibility());
        renderer.show();
        assertEquals(View.VISIBLE, view.getVisibility());

        renderer.addDanmaku(renderer.createDanmaku(message("bye")));
        // Clean removes the comments already shown.
        renderer.clean();
        assertEquals(0, view.getDanmakus().size());
    }
}
