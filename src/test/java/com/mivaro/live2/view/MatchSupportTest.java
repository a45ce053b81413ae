/*
 * Exercises the match support flow end to end against a local HTTP server reached through the
 * JVM's HTTP proxy settings. Before each test, the statistics facade and the live module are set
 * up and the proxy properties are pointed at the server. After each test, those properties are
 * cleared, the server is closed and the user is signed out. The test binds support data to
 * LiveMatchAgainstView, calls supportTeam for the home side and polls the main looper until the
 * kept choice for the match reads 0. It then checks the request sent, the counts and the text
 * shown.
 */
package com.mivaro.live2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivaro.live.entity.livedetial.MatchSupportData;
import com.mivaro.live2.LiveModule;
import com.mivaro.newstatistics.StatisticsFacade;
import com.mivaro.sports.modulepublic.manager.UserManager;
import com.mivaro.statistics.LocalHttpServer;
import com.zalnera.androidphone.sport.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Supporting a team of a match: the support server (on 127.0.0.1, reached as the sports host's
 * proxy) takes it, the team's count goes up by one and the choice is kept for the match.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchSupportTest {
    /**
     * The local server that answers the support request and records each request made to it.
     */
    private LocalHttpServer server;

    @Before
    public void supportServer() throws Exception {
        // the statistics SDK and the sports app, as the host starts them
        StatisticsFacade.getConfig();
        LiveModule.init(RuntimeEnvironment.getApplication(), null, "");
        server = new LocalHttpServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", server.hostPort().substring("127.0.0.1:".length()));
        // empty: the JDK then also proxies 127.0.0.1, the sports host
        System.setProperty("http.nonProxyHosts", "");
    }

    @After
    public void stop() {
        // The proxy properties apply to the whole process, so they are cleared after each test to
        // keep other tests off the proxy.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("http.nonProxyHosts");
        server.close();
        UserManager.logout();
    }

    @Test
    public void supportingTheHomeTeamCountsItAndIsKeptForTheMatch() throws Exception {
        // The canned reply for the support path is status 200 with retCode 0.
        server.reply("/sports/activity/support/supportTeam.do", 200, "{\"retCode\":\"0\"}");
        // The home side starts with 10 supports and the guest side with 4; in both, supportNum and
        // the shown string start equal.
        MatchSupportData support = new Gson().fromJson("{\"matchId\":\"m77\",\"showFlag\":\"1\","
                + "\"home\":{\"supportNum\":10,\"supportShowNum\":\"10\"},"
                + "\"guest\":{\"supportNum\":4,\"supportShowNum\":\"4\"}}", MatchSupportData.class);
        // The user is signed in so that a token can go with the request.
        UserManager.saveUser("fan01", "tok", "fan", null, "3", null, false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LiveMatchAgainstView head = new LiveMatchAgainstView(activity);
        head.setMatchSupportView(support);
        // The home count is the text inside the home team's praise view.
        TextView homeCount = (TextView) head.findViewById(R.id.home_team_praise_vi).findViewById(R.id.remark_praise_total_tv);
        assertEquals("10", homeCount.getText().toString());

        // Index 0 picks the home side, as the kept state of 0 checked below confirms.
        head.supportTeam(0);
        // Polls up to 500 times with 20 ms sleeps, so about 10 s at most. Each round idles the
        // main looper so that a result posted back to it can run. The loop stops as soon as the
        // choice for m77 reads 0.
        for (int i = 0; i < 500 && !"0".equals(LiveMatchAgainstView.getPraiseState("m77")); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        // take returns the recorded request for that path, and its path includes the query string.
        String path = server.take("/sports/activity/support/supportTeam.do").path;
        // The trailing & shows the token is followed by another parameter rather than being the
        // end of the string.
        assertTrue("the signed-in fan's token goes with the request", path.contains("token=tok&"));
        assertEquals("the home side is kept as the choice", "0", LiveMatchAgainstView.getPraiseState("m77"));
        // 10 + 1 = 11, both in the shown text and in the bean.
        assertEquals("11", homeCount.getText().toString());
        assertEquals(11, support.home.supportNum);
        assertEquals("the other side keeps its count", 4, support.guest.supportNum);
    }
}
