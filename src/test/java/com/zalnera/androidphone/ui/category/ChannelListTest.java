package com.zalnera.androidphone.ui.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.parser.ApiRequest;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.LocalServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A category's channel list with a filter: the list request carries the filter's value, and the
 * channels of the answer (from a server on 127.0.0.1) fill the list's cells.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelListTest {

    /**
     * The list answer: two channels, vid 11 and vid 12, in that order.
     */
    private static final String LIST = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><vlist><count>2</count>"
            + "<v><vid>11</vid><title>First Film</title><vt>3</vt></v><v><vid>12</vid><title>Second Film</title><vt>3</vt></v></vlist>";

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    @Before
    public void setUp() {
        // The rule's before runs ahead of @Before, so the server already exists here.
        local.server.reply("/list.api", 200, LIST);
        // Set up before the fragment makes its list request.
        ApiRequest.init(RuntimeEnvironment.getApplication(), "test");
        // Turned off for this test and turned back on in tearDown, so later tests see it on.
        DataCommon.IS_ENABLE_NET_WARNING = false;
    }

    @After
    public void tearDown() {
        DataCommon.IS_ENABLE_NET_WARNING = true;
    }

    @Test
    public void filteredCategoryListsTheAnswersChannels() throws Exception {
        Bundle filter = new Bundle();
        filter.putString("year", "2017");
        Bundle args = new Bundle();
        args.putInt("extra_key_channel_type", 1);
        args.putBundle("extra_key_filter_param", filter);
        SimpleFilterFragment fragment = new SimpleFilterFragment();
        fragment.setArguments(args);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ListView list = (ListView) fragment.getView().findViewById(R.id.listview);
        // Polls up to 200 times with 50 ms of sleep (about 10 s) until at least one row beyond the
        // headers and footers is present.
        for (int i = 0; i < 200 && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() < 1; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The taken path includes the query, where the filter value and the channel type are
        // expected.
        String request = local.server.take("/list.api").path;
        assertTrue(request, request.contains("year=2017") && request.contains("type=1"));
        ListAdapter adapter = list.getAdapter();
        // The first data row holds both channels as its first two cells, one per film.
        ViewGroup row = (ViewGroup) adapter.getView(list.getHeaderViewsCount(), null, list);
        assertEquals("First Film", ((TextView) row.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Second Film", ((TextView) row.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
    }
}
