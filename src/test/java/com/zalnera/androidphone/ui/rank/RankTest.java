package com.zalnera.androidphone.ui.rank;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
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
 * The rank page lists the videos of its first category from the list answer of a server on
 * 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class RankTest {

    private static final String LIST = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><vlist><count>2</count>"
            + "<v><vid>11</vid><title>First Film</title><vt>3</vt></v><v><vid>12</vid><title>Second Film</title><vt>3</vt></v></vlist>";

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    @Before
    public void setUp() {
        // The rule routes requests to the local server, so only the path is given.
        local.server.reply("/list.api", 200, LIST);
        ApiRequest.init(RuntimeEnvironment.getApplication(), "test");
        // Static flag; tearDown sets it back to true for later tests.
        DataCommon.IS_ENABLE_NET_WARNING = false;
    }

    @After
    public void tearDown() {
        DataCommon.IS_ENABLE_NET_WARNING = true;
    }

    @Test
    public void rankPageListsTheFirstCategorysVideos() throws Exception {
        // The intent_key extra becomes the page title, checked below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankActivity.class).putExtra("intent_key", "Ranks");
        RankActivity activity = Robolectric.buildActivity(RankActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.rank_listview);
        // The adapter is null until the list is filled, so both cases are polled. Waits up to 200
        // × 50 ms = 10 s for two data rows, not counting headers and footers.
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() < 2); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("Ranks", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        ListAdapter adapter = list.getAdapter();
        assertEquals(2, adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // The first row after the headers is the first video.
        View first = adapter.getView(list.getHeaderViewsCount(), null, list);
        assertEquals("First Film", ((TextView) first.findViewById(R.id.channelinfo_item_title)).getText().toString());
    }
}
