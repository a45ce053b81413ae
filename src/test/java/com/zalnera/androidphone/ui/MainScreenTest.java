package com.zalnera.androidphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.mivaro.live2.logic.activity.VideoPlayerDetailActivity;
import com.mivaro.statistics.LocalHttpServer;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.androidphone.PPTVApplication;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.androidphone.ui.category.HomeFragment;
import com.zalnera.androidphone.ui.category.VipFragment;
import com.zalnera.androidphone.ui.live.GameLiveActivity;
import com.zalnera.androidphone.ui.live.LiveListFragment;
import com.zalnera.androidphone.ui.selterel.SelteRelLiveTabFragment2;
import com.zalnera.androidphone.ui.usercenter.UserCenterFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start as the host runs it: the manifest's Application, the launcher, the main screen and its
 * tabs. Every request goes to a server on 127.0.0.1 through the JVM's proxy properties.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static final String HOME_PAGE = "{\"code\":200,\"msg\":\"ok\",\"page\":{\"id\":\"cate\",\"head\":[],\"modules\":["
            + "{\"id\":\"m1\",\"tid\":\"t_cate_1\",\"data\":{\"title\":\"channels\",\"dlist\":["
            + "{\"id\":\"1\",\"title\":\"Picks\",\"link\":\"pptv://page/cate/picks\",\"featured\":\"1\",\"chosen\":\"1\"},"
            + "{\"id\":\"2\",\"title\":\"Movies\",\"link\":\"pptv://page/cate/movies\",\"featured\":\"1\"}]}}]}}";

    private LocalHttpServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalHttpServer();
        server.reply("/module", 200, HOME_PAGE);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", server.hostPort().substring("127.0.0.1:".length()));
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.close();
    }

    /** Runs the main looper until the activity has started another one (20 s at most). */
    private static Intent nextStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static MainFragmentActivity main(Intent intent) {
        return Robolectric.buildActivity(MainFragmentActivity.class, intent).setup().get();
    }

    @Test
    public void launcherReachesTheMainScreenWithTheHomePageFromTheServer() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof PPTVApplication);
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        Intent next = nextStarted(first);
        assertNotNull("the splash opened nothing", next);
        assertEquals(MainFragmentActivity.class.getName(), next.getComponent().getClassName());

        MainFragmentActivity main = main(next);
        assertEquals("home", main.getCurrentTabTag());
        assertEquals(5, ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildCount());
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("home");
        for (int i = 0; i < 400 && home.sliderItems.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(2, home.sliderItems.size());
        assertEquals("Picks", home.sliderItems.get(0).title);
    }

    @Test
    public void theSelectedTabExtraOrThePageLinkPicksTheTabAndEachTabOpensItsPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class);
        MainFragmentActivity main = main(intent.putExtra("extra_key_selected_tab", "vip"));
        assertEquals("vip", main.getCurrentTabTag());
        assertTrue(main.findViewById(R.id.main_tab_vip).isSelected());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("vip") instanceof VipFragment);

        // A page link with no tab named (as the navigator sends the user centre) opens its tab.
        main = main(new Intent(intent).putExtra("extra_key_selected_tab", "")
                .putExtra("extra_key_selected_channel", "pptv://page/usercenter"));
        assertEquals("user", main.getCurrentTabTag());

        int[] tabs = {R.id.main_tab_sports, R.id.main_tab_isliving, R.id.main_tab_home, R.id.main_tab_vip};
        Class<?>[] pages = {LiveListFragment.class, SelteRelLiveTabFragment2.class, HomeFragment.class, VipFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            Fragment page = main.getSupportFragmentManager().findFragmentByTag(main.getCurrentTabTag());
            assertTrue(pages[i].isInstance(page));
            assertTrue(page.isVisible());
        }
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("user") instanceof UserCenterFragment);
    }

    @Test
    public void linksFromTheMainScreenOpenTheLiveListAndAMatch() {
        MainFragmentActivity main = main(new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class));
        // Not search, downloads, login or a video: the navigator tests those links with strings the first commit hides.
        String[] links = {"pptv://page/cate/live/game", "pptv://page/player/halfscreen?type=live&matchid=7"};
        // The match goes to the sports app, through the service the start registered for it.
        Class<?>[] screens = {GameLiveActivity.class, VideoPlayerDetailActivity.class};
        for (int i = 0; i < links.length; i++) {
            Module.DlistItem item = new Module.DlistItem();
            item.target = "native";
            item.link = links[i];
            CategoryNavigator.openItem(main, item, 26);
            Intent started = shadowOf(main).getNextStartedActivity();
            assertNotNull(links[i], started);
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }
}
