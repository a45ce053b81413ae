/*
 * Checks that BaseRecyclerAdapter.addItem reports each insertion to registered observers at the
 * index of the item it just appended.
 */
package com.selterel.livearch.layout.adapter;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerAdapterTest {

    @Test
    public void addItemNotifiesTheNewLastPosition() {
        // The subclass fills in the holder-creating and binding hooks with bare bodies; no
        // RecyclerView is attached, so only the data notifications matter.
        BaseRecyclerAdapter<String, RecyclerView.ViewHolder> adapter =
                new BaseRecyclerAdapter<String, RecyclerView.ViewHolder>(RuntimeEnvironment.getApplication()) {
                    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
                        return new RecyclerView.ViewHolder(new View(parent.getContext())) {};
                    }

                    public void bindItem(RecyclerView.ViewHolder holder, int position) {
                    }
                };
        // A one-element array lets the anonymous observer write the position; -1 marks that no
        // insertion has been reported yet.
        final int[] inserted = {-1};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
            }
        });

        adapter.addItem("a");
        adapter.addItem("b");

        // After "a" at index 0 and "b" at index 1, the last notification must start at 1, the
        // position of the newest item.
        assertEquals(1, inserted[0]);
    }
}
