/*
 * Fills a list widget with one text row per video out link, showing its line name. Rows reuse
 * convertView and keep their TextView in an OrginViewHolder stored as the view's tag, so
 * findViewById runs only when a row is first inflated.
 */
package com.mivaro.live2.logic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.androidphone.sport.R;
import com.mivaro.live.entity.livedetial.SectionInfoBean;

import java.util.List;

public class LiveOrginAdapter extends BaseAdapter {

    private Context context;
    private List<SectionInfoBean.VideoOutLink> links;

    @Override
    public int getCount() {
        // A null list counts as empty.
        return links == null ? 0 : links.size();
    }

    @Override
    public Object getItem(int position) {
        return links.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SectionInfoBean.VideoOutLink link = links.get(position);
        OrginViewHolder holder;
        if (convertView == null) {
            holder = new OrginViewHolder();
            LayoutInflater mInflater = LayoutInflater.from(context);
            // Inflated without a parent, so the root layout params from the row layout are not
            // applied.
            convertView = mInflater.inflate(R.layout.live_orgin_name_view, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.orgin_name);
            convertView.setTag(holder);
        } else {
            holder = (OrginViewHolder) convertView.getTag();
        }
        // Setting the name is the only per-link change, so a reused row needs nothing else reset.
        holder.nameView.setText(link.lineName);
        return convertView;
    }

    public class OrginViewHolder {
        TextView nameView;
    }

}
