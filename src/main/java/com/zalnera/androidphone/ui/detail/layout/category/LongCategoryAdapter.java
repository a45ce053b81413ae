/*
 * Turns a flat channel list into list rows of three, each drawn by a CategoryRecommendItemView.
 * setChannels copies the list, getCount rounds the total up to whole rows, and getPage slices out
 * the channels for one row.
 */
package com.zalnera.androidphone.ui.detail.layout.category;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalnera.android.data.model.ChannelInfo;

import java.util.ArrayList;

public class LongCategoryAdapter extends BaseAdapter {

    private ArrayList<ChannelInfo> channels = new ArrayList<ChannelInfo>();

    private Context context;

    public LongCategoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Slices the channels for the row at position. Example: with 7 channels, row 0 gets indices 0
     * to 2, and row 2 gets only index 6, because (2 + 1) * 3 = 9 is not below 7.
     */
    public ArrayList<ChannelInfo> getPage(int position) {
        ArrayList<ChannelInfo> getList = null;
        if (channels != null) {
            int totalNum = channels.size();
            if ((position + 1) * 3 < totalNum) {
                getList = new ArrayList<ChannelInfo>(channels.subList(position * 3, (position + 1) * 3));
            } else {
                getList = new ArrayList<ChannelInfo>(channels.subList(position * 3, totalNum));
            }
        }
        return getList;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list
     * appear only after another setChannels. Passing null empties the adapter.
     */
    public void setChannels(ArrayList<ChannelInfo> channels) {
        if (channels == null) {
            this.channels.clear();
        } else {
            this.channels.clear();
            int size = channels.size();
            for (int i = 0; i < size; i++) {
                this.channels.add(channels.get(i));
            }
        }
    }

    /**
     * Example: 7 channels give 7 / 3 = 2 rows plus 1 for the remainder, so 3 rows.
     */
    @Override
    public int getCount() {
        if (channels != null) {
            int size = channels.size();
            int offset = 0;
            if (size % 3 != 0) {
                offset = 1;
            }
            return size / 3 + offset;
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return getPage(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * A new row is inflated from this row's items. A recycled row is only rebound, so it keeps the
     * card count it was created with and hides any cards it does not need.
     */
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ArrayList<ChannelInfo> finalList = getPage(i);
        CategoryRecommendItemView itemView;
        if (convertView == null) {
            itemView = new CategoryRecommendItemView(this.context);
            itemView.setData(finalList);
        } else {
            itemView = (CategoryRecommendItemView) convertView;
            itemView.bindItems(finalList);
        }
        return itemView;
    }
}
