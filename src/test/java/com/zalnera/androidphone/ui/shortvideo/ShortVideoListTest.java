package com.zalnera.androidphone.ui.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.statistics.LocalHttpServer;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.parser.ApiRequest;
import com.zalnera.androidphone.ui.guessyoulike.view.RecommendPlayView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A category's short videos (from a feed answer on 127.0.0.1): the first visible one plays in its list item. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoListTest {

    private static final String FEED = "{\"errorCode\":0,\"listType\":1,\"items\":["
            + "{\"id\":31,\"type\":2,\"title\":\"Free kick\",\"duration\":30,\"bppchannelid\":9031},"
            + "{\"id\":32,\"type\":2,\"title\":\"Header\",\"duration\":40,\"bppchannelid\":9032}]}";

    private LocalHttpServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalHttpServer();
        server.reply("/recommend/feed/list", 200, FEED);
        ApiRequest.init(RuntimeEnvironment.getApplication(), "test");
        DataCommon.IS_ENABLE_NET_WARNING = false;
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", server.hostPort().substring("127.0.0.1:".length()));
    }

    @After
    public void tearDown() {
        DataCommon.IS_ENABLE_NET_WARNING = true;
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.close();
    }

    private static RecommendPlayView findPlayer(View view) {
        if (view instanceof RecommendPlayView) return (RecommendPlayView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecommendPlayView found = findPlayer(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theFirstVideoPlaysInItsListItem() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShortVideoActivity.class);
        intent.putExtra("EXTRA_KEY_SELECTED_CATEGORY", "sports");
        ShortVideoActivity activity = Robolectric.buildActivity(ShortVideoActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 200 && findPlayer(root) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(server.take("http://feed.recommend.video.example/recommend/feed/list"));
        RecommendPlayView player = findPlayer(root);
        assertNotNull(player);
        assertEquals(View.VISIBLE, ((View) player.getParent()).getVisibility());
    }
}
