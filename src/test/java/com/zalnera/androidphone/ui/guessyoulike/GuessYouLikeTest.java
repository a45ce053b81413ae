package com.zalnera.androidphone.ui.guessyoulike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.statistics.LocalHttpServer;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.parser.ApiRequest;
import com.zalnera.androidphone.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** "Guess you like" lists the recommended videos of the recommendation answer (from 127.0.0.1). */
@RunWith(RobolectricTestRunner.class)
public class GuessYouLikeTest {

    /**
     * Two items, and itemsSize agrees with the length of the array.
     */
    private static final String ANSWER = "{\"errorCode\":0,\"itemsSize\":2,\"items\":["
            + "{\"id\":21,\"title\":\"Best goal\",\"extraData\":{\"vt\":21,\"views\":1200,\"duration\":30}},"
            + "{\"id\":22,\"title\":\"Late save\",\"extraData\":{\"vt\":21,\"views\":5,\"duration\":40}}]}";

    private LocalHttpServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalHttpServer();
        server.reply("/recommend", 200, ANSWER);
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

    @Test
    public void listsTheRecommendedVideos() throws Exception {
        GuessYouLikeActivity activity = Robolectric.buildActivity(GuessYouLikeActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.wonderfull_listview);
        // Header and footer views count in the adapter, so the loop waits for at least one real
        // row, up to 200 × 50 ms = 10 s.
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getCount() <= list.getHeaderViewsCount()
                + list.getFooterViewsCount()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // take() matches by this prefix. The returned path includes the query string, which is
        // checked for the src parameter.
        String request = server.take("http://recommend.video.example/recommend?").path;
        assertTrue(request, request.contains("src=127"));
        ListAdapter adapter = list.getAdapter();
        // The first real row comes right after the header views.
        int first = list.getHeaderViewsCount();
        // Real rows = count − headers − footers; here that must be 2.
        assertEquals(2, adapter.getCount() - first - list.getFooterViewsCount());
        assertEquals("Best goal", ((TextView) adapter.getView(first, null, list).findViewById(R.id.video_title)).getText().toString());
        assertEquals("Late save", ((TextView) adapter.getView(first + 1, null, list).findViewById(R.id.video_title)).getText().toString());
    }
}
