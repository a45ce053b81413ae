/*
 * Drives the app's start, its main screen and the screens those open under Robolectric, with a
 * local HTTP server standing in for every backend. setUp makes the server answer the module
 * request with HOME_PAGE and points the JVM's HTTP proxy properties at its port; tests that need
 * another page call reply again before opening a tab. Helpers build the main activity on a chosen
 * tab, pump the main looper until a value or a started activity appears, and search the view tree
 * for a clickable text. Each test clicks or calls an entry point and checks the started intent's
 * component and extras. tearDown resets a static in AuthManager, clears the proxy properties and
 * closes the server, so nothing held in statics carries into the next test.
 */
package com.zalnera.androidphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.live2.logic.activity.VideoPlayerDetailActivity;
import com.mivaro.statistics.LocalHttpServer;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.RecommendNav;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidphone.PPTVApplication;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.auth.AuthAssitActivity;
import com.zalnera.androidphone.auth.AuthManager;
import com.zalnera.androidphone.layout.template.TemplateViewFactory;
import com.zalnera.androidphone.layout.template.views.BaseView;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.androidphone.ui.category.HomeFragment;
import com.zalnera.androidphone.ui.category.VipFragment;
import com.zalnera.androidphone.ui.live.GameLiveActivity;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.ui.download.DownloadFolderActivity;
import com.zalnera.androidphone.ui.live.LiveListFragment;
import com.zalnera.androidphone.ui.login.LoginActivity;
import com.zalnera.androidphone.ui.personalrecommend.PersonalRecommendFragment;
import com.zalnera.androidphone.ui.search.SearchActivity;
import com.zalnera.androidphone.ui.selterel.SelteRelLiveTabFragment2;
import com.zalnera.androidphone.ui.usercenter.UserCenterFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.Supplier;

/**
 * The start as the host runs it: the manifest's Application, the launcher, the main screen and its
 * tabs. Every request goes to a server on 127.0.0.1 through the JVM's proxy properties.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * One t_cate_1 module whose dlist gives two channels, Picks (marked chosen) and Movies, each
     * with a page link; the launcher test expects exactly these two slider items with Picks first,
     * and the swipe test uses the two links for pager items 0 and 1.
     */
    private static final String HOME_PAGE = "{\"code\":200,\"msg\":\"ok\",\"page\":{\"id\":\"cate\",\"head\":[],\"modules\":["
            + "{\"id\":\"m1\",\"tid\":\"t_cate_1\",\"data\":{\"title\":\"channels\",\"dlist\":["
            + "{\"id\":\"1\",\"title\":\"Picks\",\"link\":\"pptv://page/cate/picks\",\"featured\":\"1\",\"chosen\":\"1\"},"
            + "{\"id\":\"2\",\"title\":\"Movies\",\"link\":\"pptv://page/cate/movies\",\"featured\":\"1\"}]}}]}}";

    /** The VIP tab's page: its title bar (t_openvip_1) holds the search button. */
    private static final String VIP_PAGE = "{\"code\":200,\"msg\":\"ok\",\"page\":{\"id\":\"vip\",\"head\":[],\"modules\":["
            + "{\"id\":\"v1\",\"tid\":\"t_openvip_1\",\"data\":{\"title\":\"VIP\"}}]}}";

    /** The user tab's page: the login card, the downloads card and a list holding the wallet. */
    private static final String USER_PAGE = "{\"code\":200,\"msg\":\"ok\",\"page\":{\"id\":\"usercenter\",\"head\":[],\"modules\":["
            + "{\"id\":\"login\",\"tid\":\"t_usercenter_login\",\"data\":{\"dlist\":[]}},"
            + "{\"id\":\"usercenter_cache\",\"tid\":\"t_usercenter_local\",\"data\":{\"title\":\"Downloads\"}},"
            + "{\"id\":\"u1\",\"tid\":\"t_usercenter_1\",\"data\":{\"title\":\"Assets\",\"dlist\":["
            + "{\"id\":\"mywallet\",\"title\":\"Wallet\",\"target\":\"native\",\"link\":\"pptv://page/usercenter/mywallet\"}]}}]}}";

    /**
     * Made fresh in each setUp and closed in tearDown; the VIP and user tests call reply for
     * /module again so their tab's request gets their own page instead of HOME_PAGE.
     */
    private LocalHttpServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalHttpServer();
        server.reply("/module", 200, HOME_PAGE);
        // Only the http.* properties are set, so plain http requests go through the local server
        // while https requests are not routed to it.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", server.hostPort().substring("127.0.0.1:".length()));
    }

    @After
    public void tearDown() throws Exception {
        // A login leaves the auth manager's 800 ms debounce time, which the next test's clock
        // (reset for each test) would fall under.
        Field lastCall = AuthManager.class.getDeclaredField("lastCallMillis");
        // The field is private and static: setAccessible opens it, and setLong with a null target
        // writes the static value.
        lastCall.setAccessible(true);
        lastCall.setLong(null, 0L);
        // Cleared after every test so the proxy pointing at this server's closed port does not
        // remain for tests that run later.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.close();
    }

    /** Runs the main looper until the activity has started another one (20 s at most). */
    private static Intent nextStarted(Activity activity) throws InterruptedException {
        // Up to 400 passes with a 50 ms sleep, about 20 s of wall time, since the splash's work
        // may finish off the main thread; each pass first runs what the main looper has queued,
        // then checks for a started intent.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent from the shadow's queue, so a caller gets
            // each started activity once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        // Null when nothing was started in time; callers assert on the result.
        return null;
    }

    /** Runs the main looper (and its frames) until found gives a value (20 s at most). */
    public static <T> T waitFor(Supplier<T> found) throws InterruptedException {
        // Unlike nextStarted, idleFor also moves the main looper's clock on by 20 ms per pass, so
        // delayed posts and frame callbacks fall due; the sleep gives background threads time to
        // post their results.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T value = found.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** The shown view that holds text and takes clicks, or null. */
    private static View clickable(View view, String text) {
        // A match needs the whole text exactly and a shown view; from the matching TextView the
        // loop climbs through View parents to the nearest one with a click listener, stopping at
        // the root, whose parent is not a View.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    return v;
                }
            }
        }
        // Depth-first in child order, so the first match in layout order wins; a matching TextView
        // with no clickable ancestor yields nothing and the search goes on with its siblings.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static MainFragmentActivity tab(String tag) {
        // The tag goes in the same extra the selected-tab test checks, e.g. "vip" or "user".
        return main(new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class)
                .putExtra("extra_key_selected_tab", tag));
    }

    /** The login request's helper screen opens the login screen; its intent. */
    private static Intent loginScreen(Intent assist) {
        // A login click first starts AuthAssitActivity; building that screen with the received
        // intent and running setup makes it start the next screen, whose intent is returned.
        assertEquals(AuthAssitActivity.class.getName(), assist.getComponent().getClassName());
        AuthAssitActivity activity = Robolectric.buildActivity(AuthAssitActivity.class, assist).setup().get();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static MainFragmentActivity main(Intent intent) {
        // Each call builds a new activity with create, start, resume and visible run by setup;
        // earlier ones in the same test stay alive, so views must be looked up on the one
        // returned.
        return Robolectric.buildActivity(MainFragmentActivity.class, intent).setup().get();
    }

    @Test
    public void launcherReachesTheMainScreenWithTheHomePageFromTheServer() throws Exception {
        // Robolectric instantiated the manifest's Application class before the test, so its
        // start-up has run before the splash is built.
        assertTrue(RuntimeEnvironment.getApplication() instanceof PPTVApplication);
        // The splash starts the main screen only after delayed or background work, so nextStarted
        // pumps the looper instead of reading the started intent at once.
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        Intent next = nextStarted(first);
        assertNotNull("the splash opened nothing", next);
        assertEquals(MainFragmentActivity.class.getName(), next.getComponent().getClassName());

        MainFragmentActivity main = main(next);
        assertEquals("home", main.getCurrentTabTag());
        // Five tab buttons: the four whose ids the tab test clicks, plus the user tab.
        assertEquals(5, ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildCount());
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("home");
        // sliderItems fills only after the /module answer is parsed, so the loop gives it up to
        // 400 passes of 50 ms.
        for (int i = 0; i < 400 && home.sliderItems.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Both dlist entries become slider items in answer order, so Picks comes first.
        assertEquals(2, home.sliderItems.size());
        assertEquals("Picks", home.sliderItems.get(0).title);
    }

    @Test
    public void aSwipeAfterAChannelLinkStaysOnThePageSwipedTo() throws Exception {
        MainFragmentActivity main = tab("home");
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("home");
        // Waits until the channels are loaded, so the pager holds its two pages, 0 for Picks and 1
        // for Movies.
        assertNotNull(waitFor(() -> home.sliderItems.isEmpty() ? null : home));
        ViewPager pager = (ViewPager) home.getView().findViewById(R.id.viewpager);

        // The movies link matches the second dlist entry, so the pager moves to item 1.
        home.selectChannel("pptv://page/cate/movies");
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals(0, pager.getCurrentItem());
        // a link to the page already shown, then a swipe
        home.selectChannel("pptv://page/cate/picks");
        pager.setCurrentItem(1);
        // The pager must keep item 1 after a link to page 0, which was already current, was
        // followed by a swipe.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void theSelectedTabExtraOrThePageLinkPicksTheTabAndEachTabOpensItsPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class);
        // The vip extra must select both the tab button and the fragment added under the tag vip.
        MainFragmentActivity main = main(intent.putExtra("extra_key_selected_tab", "vip"));
        assertEquals("vip", main.getCurrentTabTag());
        assertTrue(main.findViewById(R.id.main_tab_vip).isSelected());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("vip") instanceof VipFragment);

        // A page link with no tab named (as the navigator sends the user centre) opens its tab.
        main = main(new Intent(intent).putExtra("extra_key_selected_tab", "")
                .putExtra("extra_key_selected_channel", "pptv://page/usercenter"));
        // An empty tab extra leaves the choice to the channel link, and the usercenter page link
        // maps to the user tab.
        assertEquals("user", main.getCurrentTabTag());

        int[] tabs = {R.id.main_tab_sports, R.id.main_tab_isliving, R.id.main_tab_home, R.id.main_tab_vip};
        Class<?>[] pages = {LiveListFragment.class, SelteRelLiveTabFragment2.class, HomeFragment.class, VipFragment.class};
        // Each click must make the fragment under the current tag the matching type and visible;
        // the order is sports, isliving, home, vip.
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            Fragment page = main.getSupportFragmentManager().findFragmentByTag(main.getCurrentTabTag());
            assertTrue(pages[i].isInstance(page));
            assertTrue(page.isVisible());
        }
        // The user fragment shown first is still in the fragment manager under its tag after the
        // other tabs were clicked.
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
            // A bare native item with only a link is enough for openItem to choose the screen; the
            // last argument is passed as it stands.
            Module.DlistItem item = new Module.DlistItem();
            item.target = "native";
            item.link = links[i];
            CategoryNavigator.openItem(main, item, 26);
            // Each pass reads only the intent its own link caused, since the previous one was
            // already taken from the queue.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertNotNull(links[i], started);
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void theVipTitleBarsSearchButtonOpensSearch() throws Exception {
        // Set before the tab opens, so the VIP fragment's module request gets VIP_PAGE.
        server.reply("/module", 200, VIP_PAGE);
        MainFragmentActivity main = tab("vip");
        // The search button exists only once the t_openvip_1 title bar is built from the answer,
        // hence waitFor.
        View search = waitFor(() -> main.findViewById(R.id.iv_search));
        assertNotNull("the VIP title bar has no search button", search);
        search.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        // The search screen must get through setup with the intent it was sent, without finishing
        // itself.
        assertFalse(Robolectric.buildActivity(SearchActivity.class, started).setup().get().isFinishing());
    }

    @Test
    @Config(qualifiers = "h2000dp") // the user tab's cards all on screen
    public void theUserTabOpensTheLoginAndADownloadedSet() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Two downloads with the same channel name and vid 601, inserted through DownloadHelper so
        // the downloads card reads them as one set.
        for (int i = 1; i <= 2; i++) {
            DownloadInfo info = new DownloadInfo();
            info.mControl = 3;
            info.mMimeType = "video/mp4";
            info.mTitle = "Episode " + i;
            info.channelName = "Harbour Series";
            info.channelVid = 601L;
            // The file names sit under the app's files directory, e.g. 601_1.mp4 and 601_2.mp4.
            info.mFileName = app.getFilesDir() + "/601_" + i + ".mp4";
            DownloadHelper.insertDownload(app, info);
        }
        // Set before the tab opens, so the user fragment's request gets USER_PAGE with its login,
        // downloads and list cards.
        server.reply("/module", 200, USER_PAGE);
        MainFragmentActivity main = tab("user");
        View login = waitFor(() -> main.findViewById(R.id.usercenter_login));
        assertNotNull("the user tab has no login entry", login);
        login.performClick();
        // The login click passes through the auth helper screen; loginScreen follows it one step
        // to the login intent.
        Intent started = loginScreen(shadowOf(main).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());

        // The downloads card lists the finished set; tapping it opens the set's downloads page.
        View set = waitFor(() -> clickable(main.getWindow().getDecorView(), "Harbour Series"));
        assertNotNull("the downloads card doesn't list the set", set);
        set.performClick();
        started = shadowOf(main).getNextStartedActivity();
        assertEquals(DownloadFolderActivity.class.getName(), started.getComponent().getClassName());
        // The set's vid 601 comes back as an int extra under channle_id, the key the folder screen
        // is also started with in aSetStillDownloadingOpensItsDownloadsPage.
        assertEquals(601, started.getIntExtra("channle_id", 0));
        // Removes both inserted downloads by their channel vid.
        DownloadHelper.deleteDownloadByChannel(app, 601L);
    }

    @Test
    public void aReservationAlarmTakenWhileTheAppIsClosedOpensItsPageAfterTheStart() throws Exception {
        // The alarm dialog's "OK" with no screen of the app open goes through the jump proxy.
        Intent alarm = new Intent(RuntimeEnvironment.getApplication(), JumpProxyActivity.class)
                .setAction(Intent.ACTION_MAIN).putExtra("startExtra", "js_reserve")
                .putExtra("redirect", "{\"title\":\"Final\",\"target\":\"native\",\"link\":\"pptv://page/cate/live/game\"}");
        // Started with the js_reserve extra, the proxy starts the splash with an intent that
        // carries the redirect on.
        JumpProxyActivity proxy = Robolectric.buildActivity(JumpProxyActivity.class, alarm).setup().get();
        // The splash gets exactly the intent the proxy started, so the redirect extras reach it.
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, shadowOf(proxy).getNextStartedActivity()).setup().get();
        // nextStarted waits for the splash's delayed start of the main screen, which is then built
        // with that intent.
        MainFragmentActivity main = main(nextStarted(first));
        // Creating the main screen with the redirect is enough for it to open the redirect's link,
        // the live game list.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(GameLiveActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aSetStillDownloadingOpensItsDownloadsPage() {
        // The downloads list opens a set that is still downloading with control 1 (no list of its own).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadFolderActivity.class)
                .putExtra("channle_id", 602).putExtra("control", 1).putExtra("title", "Harbour Series");
        // The extra resume after setup runs onResume a second time, as a return to the screen
        // would, for a channel with no download rows.
        DownloadFolderActivity folder = Robolectric.buildActivity(DownloadFolderActivity.class, intent).setup().resume().get();
        assertFalse(folder.isFinishing());
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void theUserTabsWalletEntryGoesThroughTheWalletLauncher() throws Exception {
        server.reply("/module", 200, USER_PAGE);
        MainFragmentActivity main = tab("user");
        // The wallet entry is the only item of the u1 list in USER_PAGE; its text is found on a
        // tall screen, then its clickable parent is taken.
        View wallet = waitFor(() -> clickable(main.getWindow().getDecorView(), "Wallet"));
        assertNotNull("the user tab has no wallet entry", wallet);
        // Signed out, the launcher asks for the login first. (Signed in, it fetches the wallet's
        // trust-login ticket from the passport over https, which no local server answers, and follows
        // it in a hidden web view, which Robolectric never navigates to the wallet's target page.)
        wallet.performClick();
        // nextStarted rather than a direct read, since the launcher may start the login helper
        // only after queued work; loginScreen then follows it to the login screen.
        assertEquals(LoginActivity.class.getName(), loginScreen(nextStarted(main)).getComponent().getClassName());
    }

    @Test
    public void aRecommendedVideoOnTheHomePageOpensItsDetailPage() throws Exception {
        MainFragmentActivity main = tab("home");
        // The recommendation template as the page's container fills it from the recommend answer.
        RecommendResult.RecommendItem video = new RecommendResult.RecommendItem();
        // The id 42 is what the detail intent must carry as the vid.
        video.setId(42L);
        video.setTitle("Harbour Lights");
        Module module = new Module();
        // t_vscroll_4 is the recommendation template; its list holds RecommendItems rather than
        // dlist items.
        module.templateId = "t_vscroll_4";
        ArrayList<RecommendResult.RecommendItem> videos = new ArrayList<>();
        videos.add(video);
        module.list = videos;
        // The view class comes from the template id; it is attached under main_content before
        // setData so the bound views are shown and can take clicks.
        BaseView template = TemplateViewFactory.createView(main, module.templateId);
        ((ViewGroup) main.findViewById(R.id.main_content)).addView(template);
        template.setData(module);
        // The cover appears only once the data is bound, hence waitFor.
        View cover = waitFor(() -> template.findViewById(R.id.img_scroll));
        assertNotNull("the template shows no video", cover);
        cover.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ChannelDetailActivity.class.getName(), started.getComponent().getClassName());
        // The detail intent carries a ChannelInfo under detail whose vid is the item's id, 42.
        assertEquals(42L, ((ChannelInfo) started.getSerializableExtra("detail")).getVid());
    }

    /** A VIP shelf module (t_vertical_2) with one row of the channels titled. */
    private static Module vipShelf(String... titles) {
        // One RecommendNav row with a ChannelInfo per title, in the order given; only the titles
        // are set.
        RecommendNav nav = new RecommendNav();
        nav.setName("VIP");
        nav.recommendList = new ArrayList<>();
        for (String title : titles) {
            ChannelInfo channel = new ChannelInfo();
            channel.setTitle(title);
            nav.recommendList.add(channel);
        }
        ArrayList<RecommendNav> navs = new ArrayList<>();
        navs.add(nav);
        Module module = new Module();
        module.templateId = "t_vertical_2";
        module.list = navs;
        return module;
    }

    @Test
    public void aVipShelfRefreshedWithFewerChannelsHidesTheCellsLeftOver() {
        MainFragmentActivity main = tab("home");
        BaseView template = TemplateViewFactory.createView(main, "t_vertical_2");
        // Three channels first build three cells; fillData with two then refreshes the same view.
        template.setData(vipShelf("Harbour Lights", "Mountain Pass", "River Song"));
        template.fillData(vipShelf("Harbour Lights", "Mountain Pass"));
        // Child 1 of the template's first child is the row of cells in this template's layout.
        ViewGroup row = (ViewGroup) ((ViewGroup) template.getChildAt(0)).getChildAt(1);
        // The row keeps three cells after the refresh: cells past the new count are made INVISIBLE
        // rather than removed, so two channels leave cells 0 and 1 visible and cell 2 invisible.
        assertEquals(3, row.getChildCount());
        assertEquals(View.VISIBLE, row.getChildAt(1).getVisibility());
        assertEquals(View.INVISIBLE, row.getChildAt(2).getVisibility());
    }

    @Test
    public void aPersonalChannelOnTheHomePageShowsItsPage() throws Exception {
        // The picks link becomes the personal page link, so the chosen first channel's page is a
        // PersonalRecommendFragment, a child of the home fragment.
        server.reply("/module", 200, HOME_PAGE.replace("pptv://page/cate/picks", "pptv://page/cate/personal"));
        MainFragmentActivity main = tab("home");
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("home");
        // The home page hands its scroll listener to the page it shows.
        Fragment page = waitFor(() -> home.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PersonalRecommendFragment).findFirst().orElse(null));
        assertNotNull("the personal channel has no page", page);
        // Another 500 ms of looper time lets delayed posts run; the page must still be added
        // afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(page.isAdded());
    }
}
