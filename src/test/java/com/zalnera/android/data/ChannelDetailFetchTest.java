/*
 * Runs channel detail, channel list and star detail requests through an in-process com.sun
 * HttpServer that is set as the HTTP proxy, so requests to any host reach it. The handler chooses
 * the body by the path's ending and sends the status from the status field. The tests check the
 * parsed models, then flip status or listError to show that an error answer yields null and, for a
 * detail, reports the HTTP code to the listener. tearDown undoes the global proxy and warning
 * settings so later tests are unaffected.
 */
package com.zalnera.android.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import com.sun.net.httpserver.HttpServer;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.ChannelPage;
import com.zalnera.android.data.model.StarDetailInfo;
import com.zalnera.android.data.parser.ApiRequest;
import com.zalnera.android.data.parser.StarDetailRequest;
import com.zalnera.android.network.HttpUtils;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The EPG host is reached through a proxy on this machine (http.proxyHost), which answers the
 * list and detail interfaces.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelDetailFetchTest {

    /**
     * One episode, id 456, inside the set with vid 123.
     */
    private static final String DETAIL = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><v><vid>123</vid>"
            + "<title>A Show</title><type>2</type><video_list isNumber=\"1\">"
            + "<playlink2 id=\"456\" title=\"Episode 1\" durationSecond=\"60\"/></video_list></v>";
    /**
     * Two entries; only the first carries vt.
     */
    private static final String LIST = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><vlist><count>2</count>"
            + "<v><vid>11</vid><title>First</title><vt>3</vt></v><v><vid>12</vid><title>Second</title></v></vlist>";
    private static final String STAR = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><star><id>7</id>"
            + "<title>A Star</title><movieList count=\"1\"><channel><id>11</id><title>A Film</title></channel>"
            + "</movieList></star>";
    /**
     * A list answer whose only content is an err element.
     */
    private static final String LIST_ERROR = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><vlist><err>no such list</err></vlist>";
    private boolean listError;
    private HttpServer server;
    /**
     * Sent for every path; the detail body is served only at 200, so a 500 has no body.
     */
    private int status = 200;

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Paths that match nothing get an empty body.
            byte[] body = (path.endsWith("/list.api") ? (listError ? LIST_ERROR : LIST)
                    : path.endsWith("/wiki-people.api") ? STAR
                    : path.endsWith("/detail.api") && status == 200 ? DETAIL : "").getBytes("UTF-8");
            // A length of -1 tells HttpExchange that no body follows, which is required when the
            // body is empty.
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // as the application and the start screen do: the requests get their context, and
        // network use is allowed
        ApiRequest.init(RuntimeEnvironment.getApplication(), "test");
        DataCommon.IS_ENABLE_NET_WARNING = false;
        // Set after start, because port 0 gives the server its port only once it is bound.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stop() {
        // Turns the warning back on after the test.
        DataCommon.IS_ENABLE_NET_WARNING = true;
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        // Stops at once, with no grace period.
        server.stop(0);
    }

    @Test
    public void aVideosDetailIsFetchedAndParsedAndAnErrorAnswerGivesNone() throws Exception {
        DataService service = DataService.get(RuntimeEnvironment.getApplication());
        ChannelDetailInfo detail = service.getChannelDetailByVid("123");

        assertEquals(123, detail.getVid());
        assertEquals("A Show", detail.getTitle());
        assertEquals(1, detail.getVideoList().size());
        assertEquals(456, detail.getVideoList().get(0).getVid());
        assertEquals("Episode 1", detail.getVideoList().get(0).getTitle());
        // the episode knows its set
        assertEquals(123, detail.getVideoList().get(0).setid);

        status = 500;
        final List<Integer> errors = new ArrayList<Integer>();
        // The overload with a listener returns null for the 500 answer and passes the code to
        // httpStateError.
        assertNull(service.getChannelDetailByVid("123", new HttpUtils.HttpListener() {
            @Override
            public void httpStateError(int code, Exception e) {
                errors.add(code);
            }
        }));
        assertEquals(500, (int) errors.get(0));
    }

    @Test
    public void aStarsDetailIsFetchedAndParsedWithItsWorks() throws Exception {
        // The host here is never contacted directly, because the proxy takes the request.
        StarDetailInfo star = new StarDetailRequest(RuntimeEnvironment.getApplication(), "7", 1,
                "http://epg.api.videohub.example").executeSync();

        assertEquals("7", star.getId());
        assertEquals("A Star", star.getTitle());
        assertEquals(1, star.getMovieListCount());
        assertEquals(1, star.getMovieList().size());
        // The work's vid is the channel's id, kept as text.
        assertEquals("11", star.getMovieList().get(0).vid);
        assertEquals("A Film", star.getMovieList().get(0).title);
    }

    @Test
    public void aChannelListIsFetchedAndParsedAndAnErrorAnswerGivesNone() throws Exception {
        DataService service = DataService.get(RuntimeEnvironment.getApplication());
        Bundle params = new Bundle();
        params.putString("c", "2");
        ChannelPage page = service.getList(params);

        assertEquals(2, page.getResult().size());
        assertEquals(11, page.getResult().get(0).getVid());
        assertEquals("First", page.getResult().get(0).getTitle());
        // vt stays a string.
        assertEquals("3", page.getResult().get(0).vt);
        assertEquals("Second", page.getResult().get(1).getTitle());

        // an err answer stops the parse: the caller gets no page
        listError = true;
        // Empty parameters are enough, since the handler serves the error list for any list path.
        assertNull(service.getList(new Bundle()));
    }
}
