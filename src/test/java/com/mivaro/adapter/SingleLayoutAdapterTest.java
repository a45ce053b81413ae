package com.mivaro.adapter;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SingleLayoutAdapterTest {

    /**
     * Each insertion notice is kept as {positionStart, itemCount}, so the tests can check where
     * and how many items were inserted.
     */
    private final List<int[]> inserted = new ArrayList<>();

    private SingleLayoutAdapter<String> adapter(List<String> items) {
        SingleLayoutAdapter<String> adapter = new SingleLayoutAdapter<String>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, items) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                holder.setText(android.R.id.text1, position + ":" + item);
            }
        };
        // This observer only watches insertions, so other notifications from addAll would go
        // unnoticed here.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(new int[]{positionStart, itemCount});
            }
        });
        return adapter;
    }

    @Test
    public void everyItemIsBoundThroughConvertWithTheOneLayout() {
        SingleLayoutAdapter<String> adapter = adapter(new ArrayList<>(Arrays.asList("a", "b")));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // The view type is taken for position 1, and the holder is created with it; the one layout
        // serves every position.
        ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(1));
        adapter.bindViewHolder(holder, 1);

        // convert receives the position as well as the item, so binding position 1 gives "1:b".
        assertEquals("1:b", ((TextView) holder.getView(android.R.id.text1)).getText().toString());
    }

    @Test
    public void addAllInsertsAfterTheOldItemsAndEmptyInputNotifiesNothing() {
        SingleLayoutAdapter<String> adapter = adapter(new ArrayList<>(Arrays.asList("a", "b")));

        // An empty list must not notify at all; otherwise inserted would hold two entries.
        adapter.addAll(Collections.<String>emptyList());
        adapter.addAll(Arrays.asList("c", "d", "e"));

        assertEquals(5, adapter.getItemCount());
        assertEquals(1, inserted.size());
        // The new items go after the two old ones: start 2, count 3, which gives 5 items in all.
        assertEquals(2, inserted.get(0)[0]);
        assertEquals(3, inserted.get(0)[1]);
    }
}
