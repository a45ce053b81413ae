/*
 * Feeds the bank list of BankListActivity, a single list that mixes letter headers (items with a
 * category) with bank items. getView inflates one row layout for both kinds and shows header or
 * bank views depending on whether category is empty. getPositionForSection maps a letter to its
 * header's index. The list arrives through setItems, and the caller must call notifyDataSetChanged
 * itself.
 */
package com.mivaro.mobile.epa.primaryrealname.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.primaryrealname.R;
import com.mivaro.mobile.epa.primaryrealname.bankcard.BankCardItem;

import java.util.List;

/**
 * 银行卡列表
 * 
 */
public class BankCardAdapter extends SectionIndexAdapter {
    public Activity activity;
    public List<BankCardItem> items;

    public BankCardAdapter(Activity act) {
        this.activity = act;
    }

    @Override
    public boolean isSectionEnabled() {
        return false;
    }

    /**
     * Scans headers in list order and returns the index of the first whose category starts with
     * the letter. Because headers come in A–Z order, it returns -1 as soon as a header letter is
     * past the one asked for. With headers A at 0 and C at 3, 'C' gives 3, and 'B' gives -1 on
     * reaching index 3. A null list also gives -1.
     */
    @Override
    public int getPositionForSection(char l) {
        if (items == null)
            return -1;
        for (int i = 0; i < items.size(); i++) {
            BankCardItem item = items.get(i);
            if (TextUtils.isEmpty(item.category))
                continue;
            if (item.category.charAt(0) == l) {
                return i;
            }
            if (item.category.charAt(0) > l) {
                return -1;
            }
        }
        return -1;
    }

    /**
     * The list is held by reference, so later changes the caller makes to it show up after the
     * next notifyDataSetChanged.
     */
    public void setItems(List<BankCardItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the BankCardItem, and getItemId returns 0 for every row.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        // Rows are recycled: a new row stores its views in a ViewHolder2 tag and a recycled row
        // reads them back, so each branch below sets the visibility of the views it uses.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.prn_sdk_bank_card_list, null);
            holder = new ViewHolder2();
            holder.bankIcon = (ImageView) convertView.findViewById(R.id.bankicon);
            holder.category = (TextView) convertView.findViewById(R.id.category);
            holder.bankName = (TextView) convertView.findViewById(R.id.bankname);
            holder.bankTip = (TextView) convertView.findViewById(R.id.banktip);
            holder.divider = (ImageView) convertView.findViewById(R.id.line);
            holder.bankLayout = (LinearLayout) convertView.findViewById(R.id.bank_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        final BankCardItem item = items.get(position);
        // A non-empty category marks a header row: only the letter is shown, and the bank layout,
        // limit tip and divider are hidden.
        if (!TextUtils.isEmpty(item.category)) {
            holder.category.setText(item.category);
            holder.category.setVisibility(View.VISIBLE);
            holder.bankLayout.setVisibility(View.GONE);
            holder.bankTip.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.category.setVisibility(View.GONE);
            holder.bankLayout.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(item.bankName)) {
                holder.bankName.setText(item.bankName);
            }

            // With no icon URL the ImageView shows the default bank logo.
            if (!TextUtils.isEmpty(item.iconUrl)) {
                VolleyRequestController.getInstance().getImageLoader()
                        .get(item.iconUrl, ImageLoader.getImageListener(holder.bankIcon, R.drawable.prn_sdk_bank_logo, R.drawable.prn_sdk_bank_logo));
            } else {
                holder.bankIcon.setImageResource(R.drawable.prn_sdk_bank_logo);
            }
            // The tip shows whichever limits are set. A single limit of "5000" with no daily limit
            // gives "5000元 / 笔", limits of "5000" and "20000" give "5000元 / 笔, 20000元 / 日", and
            // with neither set the tip is hidden.
            if (TextUtils.isEmpty(item.singleLimit) && TextUtils.isEmpty(item.dailyLimit)) {
                holder.bankTip.setVisibility(View.GONE);
            } else {
                holder.bankTip.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.singleLimit) && TextUtils.isEmpty(item.dailyLimit)) {
                    holder.bankTip.setText(item.singleLimit + "元 / 笔");
                } else if (TextUtils.isEmpty(item.singleLimit) && !TextUtils.isEmpty(item.dailyLimit)) {
                    holder.bankTip.setText(item.dailyLimit + "元 / 日");
                } else {
                    holder.bankTip.setText(item.singleLimit + "元 / 笔, " + item.dailyLimit + "元 / 日");
                }
            }
            // The last bank of each letter, as flagged by BankListActivity, has no divider below
            // it.
            if (item.isLast) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    class ViewHolder2 {

        ImageView bankIcon;
        TextView category;
        TextView bankName;
        TextView bankTip;
        ImageView divider;
        LinearLayout bankLayout;
    }

}
