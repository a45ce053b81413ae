/*
 * Feeds a sectioned list of charge records that has a single section backed by items. setData
 * replaces items with a page's chargeList and keeps the page; appendItems adds later records to
 * the end. getItemView shows each record with an icon chosen by its briefCode category, plus
 * amount, status, type, time and an optional balance, and hides the separator on the last row.
 */
package com.mivaro.epa_plugin.redpackets.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.epa.ui.pullload.SectionedBaseAdapter;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.redpackets.utils.RedPacketTypeMapper;
import com.mivaro.epa_plugin.redpackets.net.bean.ChargeRecord;
import com.mivaro.epa_plugin.redpackets.net.bean.ChargeRecordPage;

import java.util.ArrayList;

public class NewRedpacketDetailListAdapter extends SectionedBaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    /**
     * Page last passed to setData. getItemView only checks it for null before drawing rows.
     */
    private ChargeRecordPage detailResponse;

    /**
     * Created in the constructor, so it is never null. setData replaces its content and
     * appendItems extends it.
     */
    private ArrayList<ChargeRecord> items;

    private RedPacketTypeMapper typeHelper;

    public NewRedpacketDetailListAdapter(Context context) {
        this.context = context;
        items = new ArrayList<ChargeRecord>();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        typeHelper = RedPacketTypeMapper.getInstance();
    }

    @Override
    public Object getItem(int section, int position) {
        // The section is ignored since there is only one; an out-of-range position returns null.
        if (items == null || position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        return position;
    }

    @Override
    public int getSectionCount() {
        return 1;
    }

    @Override
    public int getCountForSection(int section) {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        // Returns convertView unchanged for a bad position or when no page has been stored by
        // setData.
        if (detailResponse == null || items == null || position < 0 || position >= items.size()) {
            return convertView;
        }
        ChargeRecord item = items.get(position);
        // Inflates a row only when there is no recycled view to reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.epaplugin_item_new_redpacket_detail, parent, false);
        }
        ImageView imgView = (ImageView) convertView.findViewById(R.id.new_redpkg_detail_img);
        TextView amountView = (TextView) convertView.findViewById(R.id.new_redpkg_detail_amount);
        TextView ordertypeView = (TextView) convertView.findViewById(R.id.new_redpkg_detail_ordertype);
        TextView pkgtypeView = (TextView) convertView.findViewById(R.id.new_redpkg_detail_pkgtype);
        TextView dateView = (TextView) convertView.findViewById(R.id.new_redpkg_detail_date);
        TextView balAmountView = (TextView) convertView.findViewById(R.id.new_redpkg_detail_balamount);
        // Two categories pick their own icon; any other value falls back to the default red-packet
        // icon.
        String category = typeHelper.getCategory(item.briefCode);
        if ("duihuan".equals(category)) {
            imgView.setBackgroundResource(R.drawable.new_redpacket_detail_duihuan);
        } else if ("zhuanchu".equals(category)) {
            imgView.setBackgroundResource(R.drawable.new_redpacket_detail_zhuanchu);
        } else {
            imgView.setBackgroundResource(R.drawable.new_redpacket_detail_hongbao);
        }
        amountView.setText(item.amount);
        ordertypeView.setText(item.chargeStatusText);
        pkgtypeView.setText(item.redPacketTypeName);
        dateView.setText(item.chargeTime);
        // With no balance the view is made INVISIBLE rather than GONE, so the row keeps its layout
        // space.
        if (!TextUtils.isEmpty(item.balAmount)) {
            balAmountView.setText(String.format(context.getString(R.string.new_redpkg_detail_balamount), item.balAmount));
            balAmountView.setVisibility(View.VISIBLE);
        } else {
            balAmountView.setVisibility(View.INVISIBLE);
        }
        View lineView = convertView.findViewById(R.id.new_redpgk_detail_item_line);
        // Hides the separator on the last row; with 10 items, position 9 has no line.
        if (position == getCountForSection(section) - 1) {
            lineView.setVisibility(View.INVISIBLE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * The single section always uses the same header, reused when recycled.
     */
    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        LinearLayout layout = null;
        if (convertView == null) {
            layout = (LinearLayout) inflater.inflate(R.layout.new_redpacket_detail_group_head, null);
        } else {
            layout = (LinearLayout) convertView;
        }
        return layout;
    }

    /**
     * A null page or null chargeList leaves the list empty.
     */
    public void setData(ChargeRecordPage detailResponse) {
        this.detailResponse = detailResponse;
        items.clear();
        if (this.detailResponse != null && this.detailResponse.chargeList != null) {
            items.addAll(this.detailResponse.chargeList);
        }
    }


    /**
     * Null or empty input is ignored; records are appended as given, with no duplicate check.
     */
    public void appendItems(ArrayList<ChargeRecord> newItems) {
        if (newItems == null || newItems.size() == 0) {
            return;
        }
        items.addAll(newItems);
    }
}
