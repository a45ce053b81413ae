package com.zalnera.androidphone.ui.selterel.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.selterel.model.BaseSelteRelLiveModel;
import com.zalnera.android.data.selterel.model.SelteRelRecomModel;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.selterel.holder.CategoryHolder;

/**
 * A row of recommended entries (rooms, categories or room groups), each an icon over its title.
 */
public class SelteRelRecomView extends BaseSelteRelLiveView {

    private LinearLayout row;

    public SelteRelRecomView(Context context, String moduleName) {
        super(context, moduleName);
    }

    @Override
    protected void initView() {
        // The view itself is the row, so the cells lie directly in this LinearLayout.
        row = this;
    }

    @Override
    public void setData(BaseSelteRelLiveModel data) {
        // The base class gets the data, even null, before the row is cleared.
        super.setData(data);
        row.removeAllViews();
        if (data == null || data.list == null) {
            return;
        }
        for (Object o : data.list) {
            // Entries of any other type are skipped and take no space.
            if (!(o instanceof SelteRelRecomModel.RecomItemModel)) {
                continue;
            }
            final SelteRelRecomModel.RecomItemModel item = (SelteRelRecomModel.RecomItemModel) o;
            View cell = View.inflate(context, R.layout.selterel_home_cate_item, null);
            CategoryHolder holder = new CategoryHolder();
            holder.bindView(holder, cell);
            holder.image.setImageUrl(item.icon);
            // Recommended entries show only their icon and title, never the room icon.
            holder.roomIcon.setVisibility(GONE);
            holder.title.setText(item.title);
            bindTagView(holder, item);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A room group opens its dialog instead of the plain item click.
                    if (item.isRoomGroup) {
                        showRoomGroupDialog(item);
                    } else {
                        onItemClick(item);
                    }
                }
            });
            // Width 0 with weight 1 shares the row equally, so four entries each get a quarter.
            row.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
