/*
 * Runs VideoPlayerDetailActivity against a LocalHttpServer that the JDK uses as its HTTP proxy, so
 * every request the page makes is answered from replies registered with server.reply. @Before
 * starts the statistics setup, LiveModule and a fresh server, then points the proxy system
 * properties at it. @After releases the player, resets the server clock and clears the JVM-wide
 * properties, so later tests are unaffected. openMatch and openSection start the page from the
 * intent that launchLive or launchLiveSource produce. Because answers arrive on other threads,
 * they then alternate idling the main looper with real sleeps until the UI reaches the awaited
 * state. DETAIL is the base answer, and the other tests derive variants from it with
 * String.replace.
 */
package com.mivaro.live2.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.live2.LiveModule;
import com.mivaro.live2.base.BaseItemDelegate;
import com.mivaro.live2.base.LiveBaseRvFragment;
import com.mivaro.live2.detail.items.FieldDetailItem;
import com.mivaro.live2.detail.items.LiveNotAgainstInfoItem;
import com.mivaro.live2.logic.activity.VideoPlayerDetailActivity;
import com.mivaro.live2.logic.cache.LiveRequestRepository;
import com.mivaro.newstatistics.StatisticsFacade;
import com.mivaro.sport.player.manager.SmartVideoPlayerManager;
import com.mivaro.sports.modulepublic.manager.ServerTime;
import com.mivaro.sports.modulepublic.utils.DateStyle;
import com.mivaro.sports.modulepublic.utils.DateUtil;
import com.mivaro.sport.player.BaseVideoModel;
import com.mivaro.statistics.LocalHttpServer;
import com.zalnera.android.data.database.LiveReserveDao;
import com.zalnera.androidphone.sport.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * The match detail page as the match list opens it: it asks the detail server (on 127.0.0.1,
 * reached as the sports host's proxy), shows the tabs the answer allows (the chat only while its
 * room is open), opens the match's chat room, and hands a live section's stream to the player.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchDetailPageTest {
    /**
     * Type 2, matchStatus 0, liveFlag 0, and a chat with showFlag 1 for group g1 inside its open
     * window. Players and analysis have showFlag 1, while support has showFlag 0. The variants
     * replace exact substrings of this text, so rewording it can make a replace silently match
     * nothing.
     */
    static final String DETAIL = "{\"retCode\":\"0\",\"data\":{\"type\":\"2\",\"matchStatus\":\"0\",\"liveFlag\":\"0\","
            + "\"timestamp\":1797000000000,\"chat\":{\"showFlag\":\"1\",\"liveRoom\":{\"group\":\"g1\","
            + "\"startTime\":\"2026-01-01 00:00:00\",\"endTime\":\"2027-12-31 00:00:00\"}},"
            + "\"matchData\":{\"matchPlayers\":{\"showFlag\":\"1\",\"wapUrl\":\"http://127.0.0.1/web/players\"},"
            + "\"matchAnalysis\":{\"showFlag\":\"1\",\"wapUrl\":\"http://127.0.0.1/web/analysis\"}},"
            + "\"matchSupportData\":{\"matchId\":\"9\",\"showFlag\":\"0\"},\"sectionInfo\":{\"id\":\"s9\",\"matchId\":9,"
            + "\"sdspMatchId\":\"d9\",\"title\":\"北京vs上海\",\"startTime\":\"2026-12-20 19:35:00\"}}}";
    LocalHttpServer server;

    @Before
    public void detailServer() throws Exception {
        // the statistics SDK and the sports app, as the host starts them
        StatisticsFacade.getConfig();
        LiveModule.init(RuntimeEnvironment.getApplication(), null, "");
        server = new LocalHttpServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        // The proxy port is hostPort with its host-and-colon prefix cut off.
        System.setProperty("http.proxyPort", server.hostPort().substring("127.0.0.1:".length()));
        // empty: the JDK then also proxies 127.0.0.1, the sports host
        System.setProperty("http.nonProxyHosts", "");
    }

    @After
    public void stop() {
        // leaving the page, as its player does when the page closes
        SmartVideoPlayerManager.getInstance().onActivityDestroy();
        // the server clock back to this machine's, for the tests that follow
        ServerTime.getInstance().setServerTime(System.currentTimeMillis());
        // These properties are JVM-wide, so clearing them keeps later tests from sending requests
        // to a closed server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("http.nonProxyHosts");
        server.close();
    }

    /** Opens match 9 as the match list does and waits for its tabs. */
    static VideoPlayerDetailActivity openMatch(LocalHttpServer server, String detail) throws Exception {
        // The reply is registered before the launch, so the page's first detail request already
        // finds it.
        server.reply("/sports/match/9/detailWithId", 200, detail);
        VideoPlayerDetailActivity.launchLive(RuntimeEnvironment.getApplication(), true, "9", null);
        // The activity is built from the intent that launchLive actually started, so its extras
        // are exactly those launchLive sets.
        VideoPlayerDetailActivity activity = Robolectric.buildActivity(VideoPlayerDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // At most 300 rounds of about 20 ms each, roughly six seconds. If no tabs appear, the
        // activity is still returned and tabs() then yields null for the caller.
        for (int i = 0; i < 300 && tabs(activity) == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return activity;
    }

    static TabLayout tabs(VideoPlayerDetailActivity activity) {
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab);
        // A missing view and an empty TabLayout both count as "not ready", so the polling loops
        // keep waiting through either.
        return tabs == null || tabs.getTabCount() == 0 ? null : tabs;
    }

    static String titles(TabLayout tabs) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each tab's title is read from its custom view's tab_title, so a tab built without a
            // custom view would throw here.
            titles.append(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_title)).getText()).append(' ');
        }
        // Titles are joined by single spaces, and the trailing space is trimmed, giving the form
        // the assertions compare against.
        return titles.toString().trim();
    }

    @Test
    public void aMatchShowsTheTabsItsDetailAllows() throws Exception {
        assertEquals("概况 聊天 阵容 数据", titles(tabs(openMatch(server, DETAIL))));
        // once the room has closed, and while the match is live, the data tab is its statistics
        String closed = DETAIL.replace("2027-12-31", "2026-12-01").replace("\"matchStatus\":\"0\"", "\"matchStatus\":\"1\"");
        assertEquals("概况 阵容 统计", titles(tabs(openMatch(server, closed))));
    }

    @Test
    public void aMatchWithANullAnalysisShowsItsOtherTabs() throws Exception {
        // The analysis object becomes JSON null. The page must read the rest of the detail and
        // drop only the data tab.
        String noAnalysis = DETAIL.replace("{\"showFlag\":\"1\",\"wapUrl\":\"http://127.0.0.1/web/analysis\"}", "null");
        assertEquals("概况 聊天 阵容", titles(tabs(openMatch(server, noAnalysis))));
    }

    @Test
    public void aBlockPutAboveTheFieldShowsItsOwnRowAndTheFieldBelowIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // An adapter with one BaseItemDelegate, set up outside any fragment, so the row binding is
        // tested on its own.
        LiveBaseRvFragment.ItemAdapter adapter = new LiveBaseRvFragment.ItemAdapter();
        adapter.addDelegate(new BaseItemDelegate());
        list.setAdapter(adapter);
        FieldDetailItem field = new FieldDetailItem("", "工人体育场", "", "", false);
        adapter.setData(Arrays.asList(field));
        // The first layout binds the field as row 0. The second pass then checks what happens to
        // that bound row when a header is inserted above it.
        layOut(list);
        // the overview's list gains a header above the field, as its refresh does
        adapter.setData(Arrays.asList(new LiveNotAgainstInfoItem(), field));
        layOut(list);
        // Row 0 is now the header and must not carry the field's name view; the field itself has
        // moved to row 1.
        assertEquals(null, list.getChildAt(0).findViewById(R.id.football_field_name));
        assertTrue(shows(list.getChildAt(1), "球场:工人体育场"));
    }

    static void layOut(View view) {
        // Exact 480 x 800 measure specs let the RecyclerView lay out its rows without being
        // attached to a window.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /**
     * The qualifiers give this test alone a w360dp-h720dp screen.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp")
    public void theChatTabOpensTheMatchsRoomWithItsMessages() throws Exception {
        // the chat servers, reached as the proxy too
        server.reply("/sgcs-web/room/info/init_0_g1.htm", 200, "{\"retCode\":\"0\",\"data\":{\"configList\":{\"chatRoomSwitch\":\"1\"}}}");
        // The history holds a single text message, "好球", which the loop below waits to see in the
        // room.
        server.reply("/sgcs-web/room/history/list/g1__msg.htm", 200, "{\"retCode\":\"0\",\"data\":[{\"sender\":"
                + "{\"username\":\"fan01\",\"nickname\":\"fan01\",\"role\":\"1\"},\"chat\":{\"content\":{\"type\":\"text\",\"value\":\"好球\"}}}]}");
        VideoPlayerDetailActivity activity = openMatch(server, DETAIL);
        // Index 1 is the chat tab in DETAIL's tab order, "概况 聊天 阵容 数据".
        tabs(activity).getTabAt(1).select();
        View room = null;
        // At most 300 rounds, each advancing the looper clock by 20 ms so that delayed tasks run.
        // The room is looked up again every round because its view appears only once the chat
        // fragment is built.
        for (int i = 0; i < 300 && (room == null || !shows(room, "好球")); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            // The list id comes from the chat module's R, not the page's own R.
            room = activity.findViewById(com.mivaro.sports.chat.R.id.general_rv);
        }
        assertTrue("the room's history shows in the match's chat tab", room != null && shows(room, "好球"));
    }

    @Test
    public void aMatchWithAMemberOfferButNoStarShowShowsItsOverview() throws Exception {
        // A vip promotion is inserted ahead of matchSupportData by rewriting that key. Support
        // keeps showFlag 0, so the offer appears without the support block.
        VideoPlayerDetailActivity activity = openMatch(server, DETAIL.replace("\"matchSupportData\"",
                "\"promotionData\":{\"vip\":{\"showFlag\":\"1\",\"vipDesc\":\"会员专享\"}},\"matchSupportData\""));
        // Up to 100 rounds, giving the overview time to be built after the tabs appear.
        for (int i = 0; i < 100 && activity.findViewById(R.id.tv_vip_des) == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("the overview lists the member offer", activity.findViewById(R.id.tv_vip_des) != null);
    }

    @Test
    public void bookingAComingMatchStoresItAndSetsItsReminder() throws Exception {
        TextView book = (TextView) openMatch(server, DETAIL).findViewById(R.id.tv_book);
        // The label carries a space on each side of the text.
        assertEquals(" 预约 ", book.getText().toString());
        book.performClick();
        // the phone app's booking service, as its start registers it, keeps the section and wakes the user at kick-off
        assertEquals("已预约", book.getText().toString());
        // The stored reservation is keyed by section id s9 and that section's start time.
        assertTrue(LiveReserveDao.getInstance(RuntimeEnvironment.getApplication()).hasReserve("s9", "2026-12-20 19:35:00"));
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // The next alarm must fire exactly at the section's start, parsed with
        // DateStyle.YYYY_MM_DD_HH_MM_SS.
        assertEquals(DateUtil.parseDate("2026-12-20 19:35:00", DateStyle.YYYY_MM_DD_HH_MM_SS).getTime(),
                shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
    }

    /**
     * Searches the view tree depth-first for a TextView whose text contains the given string. A
     * null view returns false, because null is not an instance of either type.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * liveFlag becomes 1, and the section's startTime is replaced by a lives list for s9 whose
     * window spans this machine's clock.
     */
    static final String LIVE = DETAIL.replace("\"liveFlag\":\"0\"", "\"liveFlag\":\"1\"")
            .replace("\"startTime\":\"2026-12-20 19:35:00\"", "\"lives\":[{\"sectionId\":\"s9\","
                    + "\"startTime\":\"2020-01-01 00:00:00\",\"endTime\":\"2099-01-01 00:00:00\"}]");

    /** Opens section s9 as the live lists do, on Wi-Fi, and runs the page until its player shows an error. */
    VideoPlayerDetailActivity openSection(String detail) throws Exception {
        // A connected Wi-Fi network is made the active one before the page is launched.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The section detail is served under the section id s9, not under the match id.
        server.reply("/sports/match/s9/detail", 200, detail);
        VideoPlayerDetailActivity.launchLiveSource(RuntimeEnvironment.getApplication(), true, "s9", null, null, 0, null, null);
        VideoPlayerDetailActivity activity = Robolectric.buildActivity(VideoPlayerDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The loop stops when the page finishes, when the player container shows "播放出错", or after
        // 150 rounds of about 20 ms.
        for (int i = 0; i < 150 && !activity.isFinishing() && !shows(activity.findViewById(R.id.video_play_container), "播放出错"); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        return activity;
    }

    @Test
    public void aLiveSectionsStreamGoesToThePlayer() throws Exception {
        View player = openSection(LIVE).findViewById(R.id.video_play_container);

        // The player manager is a singleton. Its model shows what the page handed over, and @After
        // releases it.
        BaseVideoModel playing = SmartVideoPlayerManager.getInstance().getVideoModel();
        assertEquals("s9", playing.sectionId);
        assertTrue(playing.isLive);
        // the streaming engine's stand-in resolves no address: the player shows its error and code
        assertTrue("the player asked the streaming engine", shows(player, "播放出错") && shows(player, "错误代码：-1"));
    }

    @Test
    public void aLiveWithoutSectionClosesThePageAndOneNotBegunByTheServersClockIsNotPlayed() throws Exception {
        // A retCode of 1 closes the page and toasts retCode and retMsg joined by " : ".
        VideoPlayerDetailActivity noSection = openSection("{\"retCode\":\"1\",\"retMsg\":\"no section\",\"data\":{}}");
        assertTrue(noSection.isFinishing());
        assertEquals("1 : no section", ShadowToast.getTextOfLatestToast());

        // the server's clock says the live has not begun (this machine's clock is inside it)
        server.reply("/sports/server/status.do", 200, "{\"retCode\":\"0\",\"data\":{\"timestamp\":\"1546300800000\"}}");
        // The server time is updated after the reply comes back. The loop therefore waits until
        // the current server time drops to 1600000000000 or below, for at most 250 rounds.
        new LiveRequestRepository().syncServerTime();
        for (int i = 0; i < 250 && ServerTime.getInstance().getCurrentServerTime() > 1600000000000L; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        openSection(LIVE);
        // No model reaches the player. @After restores ServerTime to this machine's clock, so
        // later tests are unaffected.
        assertEquals("the stream is not handed to the player", null, SmartVideoPlayerManager.getInstance().getVideoModel());
    }
}
