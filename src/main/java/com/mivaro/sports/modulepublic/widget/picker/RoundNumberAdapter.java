package com.mivaro.sports.modulepublic.widget.picker;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Texts of the round picker; the current item is drawn at the large size, the others at the small
 * size.
 */
public class RoundNumberAdapter extends WheelViewAdapter {

    private final Context context;
    private final List<String> items;
    /**
     * Fixed at construction: the large size stays on this index while the wheel moves.
     */
    private final int currentIndex;
    private final int maxTextSize;
    private final int minTextSize;

    public RoundNumberAdapter(Context context, List<String> items, int currentIndex, int maxTextSize, int minTextSize) {
        this.context = context;
        this.items = items;
        this.currentIndex = currentIndex;
        this.maxTextSize = maxTextSize;
        this.minTextSize = minTextSize;
    }

    @Override
    public int getItemsCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public CharSequence getItemText(int index) {
        // An out-of-range index shows an empty text instead of throwing.
        return index >= 0 && index < getItemsCount() ? items.get(index) : "";
    }

    @Override
    protected View createItem(int index, ViewGroup parent) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.DKGRAY);
        // Padding is in pixels, while setTextSize takes sp.
        tv.setPadding(0, 12, 0, 12);
        tv.setText(getItemText(index));
        tv.setTextSize(index == currentIndex ? maxTextSize : minTextSize);
        return tv;
    }
}
