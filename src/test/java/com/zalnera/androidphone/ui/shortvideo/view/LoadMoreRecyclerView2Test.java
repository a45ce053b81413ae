/*
 * Puts LoadMoreRecyclerView2 on screen with a plain adapter and checks that it lays out its rows,
 * first on its initial layout and again after the adapter reports a new row. The adapter and the
 * test share one list, so the test adds to the list and then notifies. Each change is followed by
 * idling the main looper, so layout passes run before children are counted.
 */
package com.zalnera.androidphone.ui.shortvideo.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The list shows the rows its caller's adapter reports, also those added after it was laid out. */
@RunWith(RobolectricTestRunner.class)
public class LoadMoreRecyclerView2Test {

    @Test
    public void rowsAddedLaterShowOnScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> items = new ArrayList<String>();
        items.add("Free kick");
        // Count and binding both read the shared items list when called, so a row appended to the
        // list appears once the adapter is notified.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(items.get(position));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        // A layout manager is set before the adapter; without one a RecyclerView lays out no
        // children.
        LoadMoreRecyclerView2 list = new LoadMoreRecyclerView2(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Idling the main looper runs the pending layout, so the single row is attached before
        // counting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getChildCount());

        items.add("Header");
        // notifyDataSetChanged asks for a new layout, and the idle below runs it.
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, list.getChildCount());
        // The appended item binds at position 1, below "Free kick".
        assertEquals("Header", ((TextView) list.getChildAt(1)).getText().toString());
    }
}
