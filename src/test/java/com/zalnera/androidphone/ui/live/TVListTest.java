/*
 * Hosts TVListFragment in a bare FragmentActivity with a CMS tag in its arguments, while a local
 * server answers /live-list.api with two channels. setUp does the request init and proxy set-up
 * the app's start would do, and tearDown undoes them. Each test pumps the main looper until the
 * list holds two data rows besides headers and footers, then checks the first row's texts or,
 * after a detach and attach, that the new view lists both channels again.
 */
package com.zalnera.androidphone.ui.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.statistics.LocalHttpServer;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.CMSDimension;
import com.zalnera.android.data.parser.ApiRequest;
import com.zalnera.androidphone.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A TV station tab lists its channels with the programme on now and the next one, from the live
 * list answer of a server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class TVListTest {

    /**
     * Two channels, each with the programme on now and the next one with their begin times; the
     * first test reads row 0: News One, Evening News, Weather.
     */
    private static final String LIVE_LIST = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><vlist><count>2</count>"
            + "<v><vid>301</vid><title>News One</title><nowplay begin_time=\"20:00\">Evening News</nowplay>"
            + "<willplay begin_time=\"20:30\">Weather</willplay></v>"
            + "<v><vid>302</vid><title>Sport Two</title><nowplay begin_time=\"20:00\">Football</nowplay>"
            + "<willplay begin_time=\"22:00\">Tennis</willplay></v></vlist>";

    private LocalHttpServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalHttpServer();
        server.reply("/live-list.api", 200, LIVE_LIST);
        // as the application and the start screen do: requests get their context, network use is allowed
        ApiRequest.init(RuntimeEnvironment.getApplication(), "test");
        // Static, so tearDown sets it back to true.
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
    public void stationTabListsChannelsWithTheirCurrentProgrammes() throws Exception {
        CMSDimension.Tag tag = new CMSDimension.Tag();
        tag.id = "5";
        tag.title = "Satellite";
        tag.param = "type=164";
        TVListFragment fragment = new TVListFragment();
        Bundle args = new Bundle();
        // The fragment reads the tag from its arguments under extra_key_tag; its param is passed
        // as it stands.
        args.putSerializable("extra_key_tag", tag);
        fragment.setArguments(args);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment at once, so its view exists on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ListView list = (ListView) fragment.getView().findViewById(R.id.listview);
        // Data rows are the adapter count minus headers and footers; the loop runs up to 200
        // passes of 50 ms until both channels have arrived.
        for (int i = 0; i < 200 && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The first data row sits right after the headers, so its position is the header count; a
        // null convertView makes the adapter build a fresh row.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("News One", ((TextView) row.findViewById(R.id.live_tv_name)).getText().toString());
        // Each label comes from a string resource and is joined to the programme title by one
        // space.
        assertEquals(activity.getString(R.string.now_play_label) + " Evening News",
                ((TextView) row.findViewById(R.id.now_play_title)).getText().toString());
        assertEquals(activity.getString(R.string.will_play_label) + " Weather",
                ((TextView) row.findViewById(R.id.will_play_title)).getText().toString());
    }

    @Test
    public void aTabWhoseViewIsRebuiltListsItsChannelsOnceAgain() throws Exception {
        CMSDimension.Tag tag = new CMSDimension.Tag();
        tag.id = "5";
        tag.title = "Satellite";
        tag.param = "type=164";
        TVListFragment fragment = new TVListFragment();
        Bundle args = new Bundle();
        args.putSerializable("extra_key_tag", tag);
        fragment.setArguments(args);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Round 0 checks the first view; round 1 checks the view built again after a detach and
        // attach.
        for (int round = 0; round < 2; round++) {
            if (round == 1) {
                // leaving the tab and coming back destroys the fragment's view and builds a new one
                activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
                // attach builds a new view, so the ListView is looked up again from getView rather
                // than kept from round 0.
                activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
            }
            ListView list = (ListView) fragment.getView().findViewById(R.id.listview);
            // The same wait as in the first test, read from the ListView's own count.
            for (int i = 0; i < 200 && list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() < 2; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Exactly two data rows: the reload must neither leave the list empty nor add the
            // channels twice.
            assertEquals(2, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        }
    }
}
