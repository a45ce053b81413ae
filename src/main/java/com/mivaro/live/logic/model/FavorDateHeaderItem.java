/*
 * Renders the date header row for the favourites list and labels the date relative to current
 * server time. While the row is pinned, it shows the favourite edit icon and forwards clicks to
 * the listener. FavorItemFactory creates the binder, the binder provides the shared date header
 * layout and a FavorDateViewHolder, and bindData fills in the text and the pinned-state views.
 * Unlike DateHeaderItem, it looks up the edit_favor view instead of edit.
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
 * Binder for FavorDateItem models, which FavorItemFactory casts before passing them in.
 */
public class FavorDateHeaderItem<A> extends PinnableItemBinder {
    public FavorDateHeaderItem(ListItemData data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_date_header_item;
    }

    public FavorDateViewHolder createViewHolder(View view) {
        return new FavorDateViewHolder(view);
    }

    @Override
    public ListItem2.ViewHolder2 newViewHolder(View view) {
        return createViewHolder(view);
    }

    public interface FavorDateItem extends ListItemData {
        String getDate();
    }

    public interface FavorDateItemListener extends ListItemBinder.HolderType {
        void onItemClick(FavorDateItem item);
    }

    public static class FavorDateViewHolder<A> extends PinnableViewHolder<FavorDateItem, FavorDateItemListener, A> {
        public  ImageView favorEditView;
        public TextView dateView;

        public FavorDateViewHolder(View itemView) {
            super(itemView);
            dateView = (TextView) itemView.findViewById(R.id.item_date);
            // This uses the edit_favor id inside the same list_date_header_item layout that
            // DateHeaderItem inflates.
            favorEditView = (ImageView) itemView.findViewById(R.id.edit_favor);
        }

        @Override
        public void bindData(final FavorDateItem  d, final FavorDateItemListener listener, Context context, A data) {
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
            // The if/else sets both the icon visibility and the listener on every bind, so a
            // recycled holder never keeps the previous row's state.
            if (!isPinned()) {
                favorEditView.setVisibility(View.GONE);
                itemView.setOnClickListener(null);
            } else {
                favorEditView.setVisibility(View.VISIBLE);
                // Clicks go to the listener with the item bound here, and only pinned rows receive
                // them.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemClick(d);
                    }
                });

            }


        }

    }
}
