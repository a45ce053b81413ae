/*
 * Opens ChannelDetailActivity for vid 123 under Robolectric while a local server answers
 * /detail.api with an XML detail, and judges the page by collecting the text of every shown
 * TextView. setUp initialises ApiRequest, turns off the network warning, points the HTTP proxy
 * properties at the server and makes the shadow connectivity manager report a connected Wi-Fi
 * network; tearDown restores the static flag and the properties and closes the server. Helpers
 * find the first view or top-level fragment of a type, and each test pumps the main looper until
 * the expected text appears before asserting.
 */
package com.zalnera.androidphone.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.statistics.LocalHttpServer;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.parser.ApiRequest;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.VideoPlayerFragment;
import com.zalnera.androidphone.ui.detail.layout.brief.DramaBriefIntroView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/** A video's detail page from the detail answer (on 127.0.0.1), with its information; choosing an episode plays it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1280dp") // tall enough for the list to lay out the brief and the episodes under the player
public class DetailPageTest {

    /**
     * vid 123 with two episodes, 456 and 457, of 60 s each; 60 s is shown as 01:00, which the
     * first test waits for.
     */
    private static final String DETAIL = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><v><vid>123</vid>"
            + "<title>A Show</title><type>2</type><director>Jo Lee</director><act>Ann Bo</act>"
            + "<content>Two friends open a shop.</content><video_list isNumber=\"1\">"
            + "<playlink2 id=\"456\" title=\"Episode 1\" durationSecond=\"60\"/>"
            + "<playlink2 id=\"457\" title=\"Episode 2\" durationSecond=\"60\"/></video_list></v>";

    private LocalHttpServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalHttpServer();
        server.reply("/detail.api", 200, DETAIL);
        // Request set-up the app's start would otherwise do; it must come before the activity
        // makes its detail request.
        ApiRequest.init(RuntimeEnvironment.getApplication(), "test");
        // Lets the page use the network without the warning; it is static, so tearDown sets it
        // back to true.
        DataCommon.IS_ENABLE_NET_WARNING = false;
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", server.hostPort().substring("127.0.0.1:".length()));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network as the active one, so the page sees the device as online.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        DataCommon.IS_ENABLE_NET_WARNING = true;
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.close();
    }

    private static void texts(View view, List<String> out) {
        // Appends, depth-first in child order, the text of every TextView that is shown; callers
        // clear the list before each pass since it only appends.
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static View find(View view, Class<?> type) {
        // The root itself is checked first, then its subtree depth-first; the first view of the
        // type wins, or null.
        if (type.isInstance(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static <T> T fragment(ChannelDetailActivity activity, Class<T> type) {
        // Only the activity's own fragments are searched, not their children; the first of the
        // type is returned, or null.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    @Test
    public void showsTheDetailAndPlaysTheChosenEpisode() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelDetailActivity.class);
        // The intent carries only the vid; title, episodes and content come from the detail
        // answer.
        intent.putExtra("detail", new ChannelInfo(123));
        ChannelDetailActivity activity = Robolectric.buildActivity(ChannelDetailActivity.class, intent).setup().get();
        List<String> shown = new ArrayList<String>();
        // Up to 200 passes of 50 ms, 10 s in all, until the episode length 01:00 is among the
        // shown texts.
        for (int i = 0; i < 200 && !shown.contains("01:00"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            shown.clear();
            texts(activity.getWindow().getDecorView(), shown);
        }

        // The server must have recorded the request for the detail path, which reached it through
        // the proxy.
        assertNotNull(server.take("http://epg.api.videohub.example/detail.api"));
        // the episode to play, with its length, from the answer
        assertTrue(shown.toString(), shown.contains("Episode 1") && shown.contains("01:00"));

        // the brief's top opens the information: the show's title and its content
        View brief = find(activity.getWindow().getDecorView(), DramaBriefIntroView.class);
        // The brief's top opens the information panel; the texts are then collected again as it
        // shows.
        brief.findViewById(R.id.top).performClick();
        // No sleep here: the panel needs only main-looper work, so up to 100 idle passes suffice.
        for (int i = 0; i < 100 && !shown.contains("Two friends open a shop."); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shown.clear();
            texts(activity.getWindow().getDecorView(), shown);
        }
        assertTrue(shown.toString(), shown.contains("A Show") && shown.contains("Two friends open a shop."));

        // A Video with only vid and title is enough for the episode listener.
        Video second = new Video();
        second.setVid(457);
        second.setTitle("Episode 2");
        // Goes straight to the listener the episode list calls, with null as the first argument,
        // rather than through a click.
        activity.getSerialSelectListener().onEpisodeClick(null, second);
        shadowOf(Looper.getMainLooper()).idle();
        // After the looper runs, the player fragment's current video must be the chosen episode,
        // 457.
        assertEquals(457, fragment(activity, VideoPlayerFragment.class).getCurrentVideo().getVid());
    }

    @Test
    public void showsTheInformationOfAShowWithoutANumericDoubanScore() throws Exception {
        // Inserts a non-numeric score element before content, leaving the rest of the answer
        // unchanged.
        server.reply("/detail.api", 200, DETAIL.replace("<content>", "<douBanScore>暂无</douBanScore><content>"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelDetailActivity.class);
        intent.putExtra("detail", new ChannelInfo(123));
        ChannelDetailActivity activity = Robolectric.buildActivity(ChannelDetailActivity.class, intent).setup().get();
        View brief = null;
        // Waits up to 10 s for the brief view to exist, rather than for a text, before clicking
        // it.
        for (int i = 0; i < 200 && brief == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            brief = find(activity.getWindow().getDecorView(), DramaBriefIntroView.class);
        }
        assertNotNull(brief);

        // the information lists the show without a douban score
        brief.findViewById(R.id.top).performClick();
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < 100 && !shown.contains("Two friends open a shop."); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shown.clear();
            texts(activity.getWindow().getDecorView(), shown);
        }
        // The panel must still show the title and content with the non-numeric score in the
        // answer.
        assertTrue(shown.toString(), shown.contains("A Show") && shown.contains("Two friends open a shop."));
    }
}
