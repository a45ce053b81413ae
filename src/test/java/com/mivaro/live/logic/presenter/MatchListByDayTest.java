package com.mivaro.live.logic.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.mivaro.live.entity.LiveListDateHeaderItemData;
import com.mivaro.live.entity.LiveListVSItemData;
import com.mivaro.live.logic.model.base.ListItemData;
import com.mivaro.statistics.LocalHttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import rx.functions.Action1;

/**
 * The hot match list asks the list server (here on 127.0.0.1, reached as the sports host's proxy)
 * and shows each day's matches under that day's header.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchListByDayTest {
    /**
     * Eight placeholders: id, day, home, home score, guest, guest score, the id again for the
     * section id, and the section title.
     */
    private static final String MATCH = "{\"cataTitle\":\"中超\",\"matchInfo\":{\"matchId\":\"%s\","
            + "\"matchDatetime\":\"%s 19:35:00\",\"status\":\"0\",\"homeTeam\":{\"title\":\"%s\",\"score\":\"%s\"},"
            + "\"guestTeam\":{\"title\":\"%s\",\"score\":\"%s\"}},\"sectionInfo\":{\"id\":\"s-%s\",\"title\":\"%s\"}}";

    private LocalHttpServer server;

    @Before
    public void listServer() throws Exception {
        server = new LocalHttpServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        // The port is whatever follows the host and colon in hostPort, so the server may use any
        // free port.
        System.setProperty("http.proxyPort", server.hostPort().substring("127.0.0.1:".length()));
        // empty: the JDK then also proxies 127.0.0.1, the sports host
        System.setProperty("http.nonProxyHosts", "");
    }

    /**
     * Clearing the proxy properties lets later tests connect directly again.
     */
    @After
    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("http.nonProxyHosts");
        server.close();
    }

    private static String match(String id, String day, String home, String homeScore, String guest, String guestScore) {
        return String.format(MATCH, id, day, home, homeScore, guest, guestScore, id, home + "vs" + guest);
    }

    @Test
    public void aListAnswerShowsEachDaysMatchesUnderItsDay() throws Exception {
        // Three days, the last empty: two headers plus three matches make five items, with the
        // headers in the days' order.
        server.reply("/sports/live/hotList.do", 200, "{\"retCode\":\"0\",\"data\":{\"next\":{\"pageIndex\":\"2\","
                + "\"startDate\":\"2026-12-16\"},\"list\":{"
                + "\"2026-12-14\":[" + match("m1", "2026-12-14", "北京", "2", "上海", "1") + "],"
                + "\"2026-12-15\":[" + match("m2", "2026-12-15", "广州", "0", "山东", "0") + ","
                + match("m3", "2026-12-15", "天津", "1", "河南", "1") + "],"
                + "\"2026-12-16\":[]}}}");

        // A single slot written by either callback, so the assertions can show an error instead of
        // only timing out.
        final Object[] shown = new Object[1];
        new LiveHotListPresenter(2).loadData(0).subscribe(new Action1<List<ListItemData>>() {
            @Override
            public void call(List<ListItemData> items) {
                shown[0] = items;
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                shown[0] = e;
            }
        });
        // Up to 500 passes of 20 ms, about 10 s; each pass runs what was posted to the main
        // looper, so a result delivered there arrives.
        for (int i = 0; i < 500 && shown[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull("the list answer arrives", shown[0]);
        // A delivered error fails here with its text in the message.
        assertTrue("the list answer arrives: " + shown[0], shown[0] instanceof List);
        @SuppressWarnings("unchecked")
        List<ListItemData> items = (List<ListItemData>) shown[0];

        // A day without matches gets no header.
        assertEquals(5, items.size());
        assertEquals("2026-12-14", ((LiveListDateHeaderItemData) items.get(0)).getDate());
        LiveListVSItemData first = (LiveListVSItemData) items.get(1);
        assertEquals("北京", first.getHostName());
        assertEquals("上海", first.getGuestName());
        assertEquals("2", first.getHomeTeamScore());
        assertEquals("2026-12-15", ((LiveListDateHeaderItemData) items.get(2)).getDate());
        assertEquals("广州", ((LiveListVSItemData) items.get(3)).getHostName());
        assertEquals("天津", ((LiveListVSItemData) items.get(4)).getHostName());
        // The match text begins with the category title.
        assertTrue(((LiveListVSItemData) items.get(4)).getMatch().startsWith("中超"));
    }
}
