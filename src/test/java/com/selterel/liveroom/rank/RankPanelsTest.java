package com.selterel.liveroom.rank;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.statistics.LocalHttpServer;
import com.selterel.base.EventTracker;
import com.selterel.liveroom.weekstar.WeekStarFragment;
import com.selterel.pptvcomponent.impl.NetworkImpl;
import com.selterel.tga.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The room's week-star and weekly contribution panels show the lists the rank server sends. */
@RunWith(RobolectricTestRunner.class)
public class RankPanelsTest {

    @After
    public void dropProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * Lays the list out at a fixed 480x1600 so it binds its rows, then returns every TextView text
     * under it, depth-first.
     */
    private static List<String> rowTexts(View page) {
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerView);
        // A RecyclerView creates child rows only on layout; without it the list of texts would be
        // empty.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        List<String> texts = new ArrayList<>();
        collect(list, texts);
        return texts;
    }

    /**
     * A TextView is read and not descended into; other ViewGroups are searched through.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void weekStarAndWeeklyRankShowTheServersLists() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EventTracker.getInstance().init(new EventTracker.Builder()
                .netInterface(new NetworkImpl()).context(activity.getApplicationContext()));
        try (LocalHttpServer server = new LocalHttpServer()) {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", server.hostPort().split(":")[1]);
            // Two gift rows; "rose" and "lily" are the texts the test looks for.
            server.reply("/ranklist/GetWeekRoomIdItemId", 200,
                    "[{\"rank\":1,\"itemName\":\"rose\",\"count\":500,\"topCount\":420},"
                            + "{\"rank\":2,\"itemName\":\"lily\",\"count\":420,\"topCount\":500}]");
            server.reply("/ranklist/getweeklyranklistv2", 200,
                    "[{\"userId\":\"9\",\"userName\":\"fan\",\"count\":300}]");

            WeekStarFragment weekStar = new WeekStarFragment();
            weekStar.setRoomId(100);
            TabContributeListFragment weekly = new TabContributeListFragment();
            weekly.setRoomId(100);
            weekly.setContributeType(1);
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, weekStar).add(android.R.id.content, weekly).commitNow();
            weekStar.setUserVisibleHint(true);
            // Room 100 and contribute type 1, the same as set on the fragment above.
            weekly.loadContributes(100, 1);

            List<String> stars = new ArrayList<>();
            List<String> fans = new ArrayList<>();
            // Up to 500 polls of 20 ms; the row texts are read again on each pass, and polling
            // stops once both lists show their rows.
            for (int i = 0; i < 500 && !(stars.contains("lily") && fans.contains("fan")); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                stars = rowTexts(weekStar.getView());
                fans = rowTexts(weekly.getView());
            }
            // On failure the message shows the texts that were found.
            assertTrue(stars.toString(), stars.contains("rose") && stars.contains("lily"));
            assertTrue(fans.toString(), fans.contains("fan") && fans.contains("300"));
            // Both fragments come out before the server closes.
            activity.getSupportFragmentManager().beginTransaction().remove(weekStar).remove(weekly).commitNow();
        }
    }
}
