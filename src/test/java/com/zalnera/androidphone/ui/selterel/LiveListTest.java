/*
 * Checks the live list activity and its loader against a local server: the category list is
 * fetched first, and then the rooms of the category id passed in the intent. The first test waits
 * for a room title to appear anywhere in the window and checks that the room request named the
 * category. The second passes no id and expects the filter bar to be built and the empty state
 * shown. The third calls the grouped-list parser directly, with no server.
 */
package com.zalnera.androidphone.ui.selterel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.data.selterel.model.SelteRelLiveListModel;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.LocalServerRule;
import com.zalnera.androidphone.ui.selterel.live.LiveListLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The live list shows the rooms of the chosen category that the list server names. */
@RunWith(RobolectricTestRunner.class)
public class LiveListTest {
    @Rule
    public final LocalServerRule local = new LocalServerRule();

    /** The text view showing this text, or null. */
    private static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theListShowsTheChosenCategorysRooms() throws Exception {
        // One category whose id "12" matches the id passed to the activity below.
        local.server.reply("/category/v1/list", 200,
                "{\"code\":200,\"data\":[{\"id\":\"12\",\"name\":\"Music\",\"type\":0}]}");
        // One room titled "Harbour Stage" and an empty nexturl, so there is a single page of
        // rooms.
        local.server.reply("/room/v1/list", 200, "{\"code\":200,\"data\":{\"nexturl\":\"\",\"roomlist\":["
                + "{\"type\":0,\"id\":\"77\",\"title\":\"Harbour Stage\",\"target\":\"native\","
                + "\"link\":\"pptv://page/isliving/detail?id=77\",\"onlinecount\":5}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveListActivity.class)
                .putExtra(LiveListFragment.CURR_CATEGORY_ID, "12");
        LiveListActivity activity = Robolectric.buildActivity(LiveListActivity.class, intent).setup().get();

        // The categories come first, then the rooms of the chosen one.
        View cell = null;
        // Up to 100 rounds, each sleeping 50 ms of real time and advancing the looper by 50 ms,
        // searching the whole decor view for the room's title.
        for (int i = 0; i < 100 && cell == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            cell = viewWithText(activity.getWindow().getDecorView(), "Harbour Stage");
        }
        // The recorded room request's path must contain categoryid=12, which shows that the
        // intent's id reached the query.
        assertTrue(local.server.take("http://isliving.api.example/room/v1/list").path.contains("categoryid=12"));
        assertNotNull(cell);
    }

    @Test
    public void withoutACategoryIdTheListShowsTheEmptyState() throws Exception {
        local.server.reply("/category/v1/list", 200,
                "{\"code\":200,\"data\":[{\"id\":\"12\",\"name\":\"Music\",\"type\":0}]}");
        // No category extra is put in, so no category is chosen even though the server names one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveListActivity.class);
        LiveListActivity activity = Robolectric.buildActivity(LiveListActivity.class, intent).setup().get();

        // The categories build the filter bar; with no category id none is chosen and the
        // empty state shows.
        View empty = activity.findViewById(R.id.empty);
        // Waits up to 100 rounds of 50 ms for the empty view to become visible.
        for (int i = 0; i < 100 && empty.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        // The category name still shows in the filter bar, so the category answer was used even
        // with no rooms.
        assertNotNull(viewWithText(activity.getWindow().getDecorView(), "Music"));
        assertTrue(empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aSectionWithoutStreamsKeepsTheOtherSections() {
        // The first section has a title but no streams; the second has one stream. Both booleans
        // are passed as true.
        SelteRelLiveListModel list = LiveListLoader.parseGroupedList("{\"data\":[{\"title\":\"Quiet\"},"
                + "{\"title\":\"Games\",\"streams\":[{\"preview\":\"p.jpg\",\"viewers\":3,"
                + "\"category\":{\"id\":\"5\"},\"channel\":{\"id\":\"9\",\"name\":\"Harbour Stage\"}}]}]}",
                true, true);

        // Both titles and the one row of the second section.
        assertNotNull(list);
        // 3 = two section titles + one stream row, so the section without streams keeps its title
        // and does not drop the other section.
        assertEquals(3, list.dataList.size());
        // Index 0 is "Quiet", and the second section's title follows it at index 1, ahead of its
        // row at index 2.
        assertEquals("Games", list.dataList.get(1).getTitle());
    }
}
