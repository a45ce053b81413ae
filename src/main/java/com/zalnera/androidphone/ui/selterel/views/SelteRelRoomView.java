package com.zalnera.androidphone.ui.selterel.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.selterel.model.BaseSelteRelLiveModel;
import com.zalnera.android.data.selterel.model.SelteRelRoomModel;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.selterel.holder.RoomGroupHolder;
import com.zalnera.androidphone.utils.AppUtils;

/**
 * A module of live rooms, two a row: a room opens its live room, a room group opens the group's
 * dialog. The "square" modules show square covers, the "slot" ones the wide covers.
 */
public class SelteRelRoomView extends BaseSelteRelLiveView {

    private TextView titleView;
    private LinearLayout rows;

    public SelteRelRoomView(Context context, String moduleName) {
        super(context, moduleName);
    }

    @Override
    protected void initView() {
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTextColor(getResources().getColor(R.color.model_title));
        addView(titleView);
        rows = new LinearLayout(context);
        rows.setOrientation(VERTICAL);
        addView(rows);
    }

    @Override
    public void setData(BaseSelteRelLiveModel data) {
        super.setData(data);
        rows.removeAllViews();
        if (data == null || data.list == null) {
            return;
        }
        titleView.setText(data.getTitle());
        titleView.setVisibility(TextUtils.isEmpty(data.getTitle()) ? GONE : VISIBLE);
        // "square" may appear anywhere in the module title. Any other title, or none, uses the
        // wide covers.
        boolean square = moduleTitle != null && moduleTitle.contains("square");
        LinearLayout row = null;
        for (int i = 0; i < data.list.size(); i++) {
            // Entries of other types are skipped and take no cell slot.
            if (!(data.list.get(i) instanceof SelteRelRoomModel.RoomItemModel)) {
                continue;
            }
            final SelteRelRoomModel.RoomItemModel item = (SelteRelRoomModel.RoomItemModel) data.list.get(i);
            // A new row starts every two cells. Five rooms give rows of 2, 2 and 1. Weight 1 and
            // width 0 then stretch a lone last cell across the whole row.
            if (row == null || row.getChildCount() == 2) {
                // A LinearLayout is horizontal by default, so two cells sit side by side.
                row = new LinearLayout(context);
                rows.addView(row);
            }
            View cell = View.inflate(context, R.layout.selterel_room_item_view, null);
            RoomGroupHolder holder = new RoomGroupHolder();
            holder.bindView(holder, cell);
            holder.image.setImageUrl(square ? item.squareImage : item.rectangleImage);
            // The cover and the group parts are exclusive: a group hides the cover and online
            // count.
            holder.coverLayout.setVisibility(item.isRoomGroup ? GONE : VISIBLE);
            holder.roomGroupView.setVisibility(item.isRoomGroup ? VISIBLE : GONE);
            holder.title.setText(item.title);
            // Both titles and both counts are set on every cell, and only the visible part shows.
            holder.roomGroupTitle.setText(item.title);
            holder.onlineCount.setText(AppUtils.formatCount(item.onlinecount, 1));
            holder.roomCount.setText(AppUtils.formatCount(item.roomcount, 1));
            bindTagView(holder, item);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isRoomGroup) {
                        showRoomGroupDialog(item);
                    } else {
                        onItemClick(item);
                    }
                }
            });
            row.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
