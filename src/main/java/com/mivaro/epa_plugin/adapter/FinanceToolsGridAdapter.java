/*
 * Adapts a list of HomeAppFunction items to grid cells that show each item's function name and
 * image word. Cells are inflated once and reused through a ViewHolder stored as the view's tag.
 */
package com.mivaro.epa_plugin.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.home.bean.HomeAppFunction;

import java.util.List;

public class FinanceToolsGridAdapter extends BaseAdapter {

    private List<HomeAppFunction> items;
    private Context context;

    public FinanceToolsGridAdapter() {
    }

    public FinanceToolsGridAdapter(Context context, List<HomeAppFunction> items) {
        this.context = context;
        this.items = items;
    }


    public HomeAppFunction getItemAt(int position) {

        // A null list returns null. Otherwise the position must be within range, or List.get
        // throws.
        return items == null ? null : items.get(position);
    }

    @Override
    public int getCount() {

        // A null list counts as empty, so the grid shows no cells.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {

        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;

        // A recycled view already carries its holder from setTag, so the child lookups happen only
        // when a cell is inflated.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_financetools_listview, parent, false);
            holder = new ViewHolder();
            holder.titleView = (TextView) view.findViewById(R.id.ft_title);
            holder.msgView = (TextView) view.findViewById(R.id.ft_msg);
            view.setTag(holder);

        } else {

            holder = (ViewHolder) view.getTag();
        }

        // Null or empty text is replaced by an empty string, so a recycled cell never keeps the
        // previous item's text.
        holder.titleView.setText(TextUtils.isEmpty(items.get(position).appFunctionName) ? "" : items.get(position)
                .appFunctionName);
            holder.msgView.setText(TextUtils.isEmpty(items.get(position).imgWord) ? "" : items.get(position).imgWord);
        return view;
    }

    public static class ViewHolder {
        TextView titleView;
        TextView msgView;
    }


}
