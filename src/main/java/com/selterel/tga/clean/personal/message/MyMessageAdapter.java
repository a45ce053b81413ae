/*
 * Binds each push message to a list row: a delete checkbox shown only while the adapter is
 * checkable, an icon whose drawable level encodes message kind and read state, a title whose
 * selected state follows that read state, and a receive time formatted from a seconds value.
 */
package com.selterel.tga.clean.personal.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.selterel.basedomain.entity.clean.PushMessageEntity;
import com.selterel.tga.R;
import com.selterel.views.recycler.adapter.BaseViewHolder;
import com.selterel.views.recycler.adapter.HeaderFooterAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyMessageAdapter extends HeaderFooterAdapter<PushMessageEntity> {

    /**
     * 是否可选状态
     **/
    private boolean checkable;

    protected MyMessageAdapter(Context context, int itemResId, RecyclerView.LayoutManager layoutManager) {
        super(context, itemResId, layoutManager);
    }

    /**
     * Treats the receive date as seconds since the epoch, so 60 becomes 60000 ms, then formats it
     * as month-day hour:minute in the device locale; if formatting throws, the empty string is
     * returned.
     */
    private String formatDate(PushMessageEntity item) {
        String dateString = "";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        Date date = new Date(item.getReceiveDate() * 1000L);
        try {
            dateString = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dateString;
    }


    @Override
    protected void bindItem(BaseViewHolder holder, int position, PushMessageEntity item) {
        CheckBox checkBox = (CheckBox) holder.getView(R.id.cbMessageItemCheckBox);
        // Every row's box shares one listener, the adapter itself, so the row position travels in
        // the tag.
        checkBox.setTag(position);
        checkBox.setOnClickListener(this);
        if (checkable) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        // Rows are recycled, so visibility and checked state are set on every bind, both in the
        // true and the false case.
        checkBox.setChecked(item.isCheckedForDelete);

        // Levels 0 and 1 are the read and unread icons for flagged messages, 2 and 3 for the
        // others; an unread flagged message gets level 1, a read unflagged one level 2.
        if (item.isInstationDataTypeFlag) {
            //通知
            if (item.isLook()) {
                holder.getImageView(R.id.ivMessageItemIcon).setImageLevel(0);
            } else {
                holder.getImageView(R.id.ivMessageItemIcon).setImageLevel(1);
            }

        } else {
            //邀請
            if (item.isLook()) {
                holder.getImageView(R.id.ivMessageItemIcon).setImageLevel(2);
            } else {
                holder.getImageView(R.id.ivMessageItemIcon).setImageLevel(3);
            }

        }
        if (item.isLook()) {
            holder.getTextView(R.id.tvMessageTitle).setSelected(true);
        } else {
            holder.getTextView(R.id.tvMessageTitle).setSelected(false);
        }
        holder.getTextView(R.id.tvMessageTitle).setText(item.getTitle());
        holder.getTextView(R.id.tvMessageTime).setText(formatDate(item));
    }
}
