package com.selviren.liveroom.module.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selterel.tga.R;

import java.util.List;

/**
 * The actions of the user card's authority menu (report, kick out, manage, ban), one row each.
 */
public class AuthorityAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * The list is held, not copied, so changing it needs notifyDataSetChanged to show.
     */
    private final List<String> mList;

    public AuthorityAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list gives no rows, so getItem and getView, which read mList directly, are not
        // called.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused, so the text is set every time, on a recycled view as well.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_card_authority, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.authority_name)).setText(mList.get(position));
        return convertView;
    }
}
