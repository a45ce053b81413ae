package com.selterel.lzroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.mivaro.statistics.LocalHttpServer;
import com.selterel.lzroom.debug.TestApp;
import com.selterel.lzroom.live.LiveActivity;
import com.selterel.lzroom.tab.chat.ChatTabFragment;
import com.selterel.lzroom.tab.guard.GuardTabFragment;
import com.selterel.player.ProxyPlayer;
import com.selterel.playproxy.PlayerProxyFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The lz room opens with its tab pager (chat list, host, guard) and its player playing the room's stream. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class LzRoomTest {

    private LocalHttpServer server;

    @Before
    public void setUp() throws Exception {
        // every host the room calls is answered on this machine
        server = new LocalHttpServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", server.hostPort().substring("127.0.0.1:".length()));
        // the proxy that the app's SelteRelManager registers for the rooms' players
        PlayerProxyFactory.getInstance().setProxyClass(ProxyPlayer.class);
    }

    @After
    public void tearDown() {
        // Cleared so later tests don't go through the closed server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.close();
    }

    @Test
    public void roomOpensWithTabsAndPlayer() {
        LiveActivity activity = Robolectric.buildActivity(LiveActivity.class).setup().get();
        // Runs posted work, including the fragment transactions that build the room.
        shadowOf(Looper.getMainLooper()).idle();

        // The same tag "video_fragment_tag" names the player fragment further in; they live in
        // different fragment managers, so the lookups don't clash.
        Fragment room = activity.getSupportFragmentManager().findFragmentByTag("video_fragment_tag");
        assertNotNull(room);
        Fragment tabs = room.getChildFragmentManager().findFragmentByTag("parent_tab_fragment_tag");
        ViewPager pager = (ViewPager) tabs.getView().findViewById(R.id.vp);
        // Three pages: the titles of the first (chat) and third (guard) are checked.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("聊天", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("守护", pager.getAdapter().getPageTitle(2).toString());
        assertTrue(findTab(tabs, ChatTabFragment.class));
        assertTrue(findTab(tabs, GuardTabFragment.class));

        Fragment control = room.getChildFragmentManager().findFragmentByTag("play_container_fragment_tag");
        Fragment player = control.getChildFragmentManager().findFragmentByTag("video_fragment_tag");
        ViewGroup container = (ViewGroup) player.getView().findViewById(com.selterel.livecore.R.id.container);
        // the player engine put its video view into the room's player container
        assertTrue(container.getChildCount() > 0);
    }

    /**
     * Searches only the direct child fragments of tabs, not their children.
     */
    private static boolean findTab(Fragment tabs, Class<?> type) {
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return true;
            }
        }
        return false;
    }
}
