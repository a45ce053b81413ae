/*
 * Shows a grid of colour swatches, marks the one matching the saved danmu colour and records a new
 * choice when a swatch is tapped. initView inflates the layout, picks the starting index from
 * DanmuPrefs and wires a click listener. On a tap the listener updates selectedIndex and color,
 * refreshes the ColorAdapter so the highlight moves, tints the external CircleSelectView and saves
 * the colour. The adapter reads selectedIndex and colors straight from the outer view, so the two
 * share that state.
 */
package com.zalnera.androidphone.danmuv2.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.danmuv2.DanmuPrefs;
import com.zalnera.androidphone.layout.CircleSelectView;

public class ColorSelectView extends RelativeLayout {

    private GridView gridView;
    /**
     * Index into colors of the highlighted swatch; it stays 0 (white) when the saved colour is not
     * in the palette.
     */
    private int selectedIndex;
    /**
     * Current colour exactly as stored in colors, without alpha forced on; getColor returns this
     * value.
     */
    private int color = 0xFFFFFFFF;
    /**
     * Preview circle outside this view, supplied through setColorBtn; it must be set before the
     * user taps a different swatch, because the click handler tints it.
     */
    private CircleSelectView circleView;

    // A plain palette, white (the saved default) first: the source held none, and an empty one
    // can't show the panel.
    private final int[] colors = new int[]{
            0xFFFFFFFF, 0xFFFF0000, 0xFFFFFF00, 0xFF00CC00, 0xFF0099FF, 0xFFFF66CC
    };

    public ColorSelectView(Context context) {
        this(context, null);
    }

    public ColorSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorSelectView(Context context, AttributeSet attrs, int defStlye) {
        super(context, attrs, defStlye);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.danmu_color_settings, this);
        gridView = (GridView) findViewById(R.id.color_set_view);
        // restore the saved color selection
        int color = DanmuPrefs.getColor(getContext());
        // Linear match of the saved value against the palette. The local color shadows the field,
        // and with no match selectedIndex keeps its default 0.
        for (int i = 0;i < colors.length; i++) {
            if (color == colors[i]) {
                selectedIndex = i;
                break;
            }
        }

        // Syncs the field with the chosen swatch, so an unknown saved colour reads back as white.
        this.color = colors[selectedIndex];
        final ColorAdapter adapter = new ColorAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the swatch that is already selected does nothing, so there is no
                // redundant save or redraw.
                if (position != selectedIndex) {
                    selectedIndex = position;
                    ColorSelectView.this.color = colors[position];
                    // Rebinds every cell so the old swatch loses its selected state and the new
                    // one gains it.
                    adapter.notifyDataSetChanged();
                    // OR with 0xFF000000 sets the top byte, forcing full opacity; for example,
                    // 0x00FF0000 becomes 0xFFFF0000.
                    circleView.setInnerColor(ColorSelectView.this.color | 0xFF000000);
                    // Saves the raw palette value, the same form that initView compares against.
                    DanmuPrefs.setColor(getContext(), colors[position]);
                }
            }
        });
    }

    public int getColor() {
        return color;
    }

    public void setColorBtn(CircleSelectView btn) {
        this.circleView = btn;
    }

    class ColorViewHolder {
        CircleSelectView circle;
    }

    class ColorAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return colors == null ? 0 : colors.length;
        }

        @Override
        public Object getItem(int position) {
            return colors == null ? null : colors[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ColorViewHolder holder = null;
            View v = null;
            // The item layout's root is the CircleSelectView itself. A holder is tagged on each
            // new view, so recycled views skip the cast.
            if (convertView == null) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.danmu_color_item, parent, false);
                holder = new ColorViewHolder();
                holder.circle = (CircleSelectView) v;
                v.setTag(holder);
            } else {
                v = convertView;
                holder = (ColorViewHolder) v.getTag();
            }
            // Selection follows selectedIndex, so each notifyDataSetChanged moves the highlight.
            if (selectedIndex == position) {
                holder.circle.setSelected(true);
            } else {
                holder.circle.setSelected(false);
            }
            holder.circle.setInnerColor(colors[position] | 0xFF000000);
            return v;
        }
    }
}
