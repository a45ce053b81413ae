/*
 * Renders a date header row in a list, labelling the date relative to the current server time.
 * While the row is pinned, it shows an edit icon and forwards clicks to the listener. The binder
 * supplies the layout and builds a DateViewHolder through newViewHolder, and the holder's bindData
 * does all of the formatting and view state.
 */
package com.mivaro.live.logic.model;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.androidphone.sport.R;
import com.mivaro.live.logic.model.base.ListItem2;
import com.mivaro.live.logic.model.base.ListItemBinder;
import com.mivaro.live.logic.model.base.ListItemData;
import com.mivaro.live.logic.model.base.PinnableItemBinder;
import com.mivaro.sports.modulepublic.manager.ServerTime;
import com.mivaro.sports.modulepublic.utils.DateStyle;
import com.mivaro.sports.modulepublic.utils.DateUtil;

import java.util.Date;

/**
 * Binder for DateItem models. The constructor takes any ListItemData, and ItemFactory only reaches
 * it after checking that the model is a DateItem.
 */
public class DateHeaderItem<A> extends PinnableItemBinder {
    public DateHeaderItem(ListItemData data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_date_header_item;
    }

    public DateViewHolder createViewHolder(View view) {
        return new DateViewHolder(view);
    }

    @Override
    public ListItem2.ViewHolder2 newViewHolder(View view) {
        return createViewHolder(view);
    }

    public interface DateItem extends ListItemData {
        String getDate();
    }

    public interface DateItemListener extends ListItemBinder.HolderType {
        void onItemClick(DateItem item);
    }

    public static class DateViewHolder<A> extends PinnableViewHolder<DateItem, DateItemListener, A> {
        private final ImageView editView;
        public TextView dateView;

        public DateViewHolder(View itemView) {
            super(itemView);
            dateView = (TextView) itemView.findViewById(R.id.item_date);
            editView = (ImageView) itemView.findViewById(R.id.edit);
        }

        @Override
        public void bindData(final DateItem d, final DateItemListener listener, final Context context, A data) {
            long currentTime = ServerTime.getInstance().getCurrentServerTime();
            Date currentData = new Date(currentTime);
            String msg = DateUtil.convertToStyle(d.getDate(), DateStyle.MM_DD_CN);
            String forwardDate = DateUtil.getWeekDay(d.getDate()).getChineseName();
            StringBuilder formatDate = new StringBuilder();
            Date getDate = DateUtil.parseDateAuto(d.getDate());
            int beforeDiff = DateUtil.getDaysBetween(getDate, currentData);
            if (beforeDiff == 0) {
                formatDate.append("今天").append(" ").append(msg).append(" ").append(forwardDate);// 今天
            } else if (beforeDiff == 1) {
                if (getDate.before(currentData)) {
                    formatDate.append("昨天").append(" ").append(msg).append(" ").append(forwardDate);// 昨天
                } else {
                    formatDate.append("明天").append(" ").append(msg).append(" ").append(forwardDate);// 明天
                }
            } else {
                formatDate.append(msg).append(" ").append(forwardDate);
            }

            dateView.setText(formatDate);
            // Unpinned rows hide the edit icon and clear the click listener, so a holder that was
            // earlier bound as pinned does not keep forwarding clicks.
            if (!isPinned()) {
                editView.setVisibility(View.GONE);
                itemView.setOnClickListener(null);
                return;
            }
            editView.setVisibility(View.VISIBLE);
            // The click hands back the item captured at this bind, not whatever the row shows
            // later.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(d);
                }
            });
        }

    }
}
