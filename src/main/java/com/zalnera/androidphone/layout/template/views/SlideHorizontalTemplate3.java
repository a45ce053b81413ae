/*
 * Shows a module as a header title above a horizontal RecyclerView of cards. Each card has a cover
 * image, a title, and a month and day parsed from the item's dateTime. setData accepts only lists
 * that start with a DlistItem, then runs initViews to inflate the container and store a
 * HeaderHolder in its tag, then fillData. fillData creates the list adapter only when the
 * RecyclerView has none of this type, and passes the current list in on every call. A tap on a
 * card rewrites that item's target and link and reports it.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.base.BaseRecyclerAdapter;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.HRecyclerView;
import com.zalnera.imageloader.AsyncImageView;

import java.util.Arrays;
import java.util.List;

public class SlideHorizontalTemplate3 extends BaseView {

    private Module module;
    private String title;
    private Context context;

    public SlideHorizontalTemplate3(Context context, String viewFrom) {
        super(context, viewFrom);
        this.context = context;
        setOrientation(VERTICAL);
    }

    private void addContainer() {
        // Empty modules add no container, so fillData then finds no HeaderHolder at child 0 and
        // returns.
        if (module == null || module.list == null || module.list.isEmpty()) {
            return;
        }
        View container = LayoutInflater.from(context).inflate(R.layout.t_slide_horizontal_3, this, false);
        HeaderHolder headerHolder = new HeaderHolder(container);
        container.setTag(headerHolder);
        addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void initViews() {
        if (module == null) {
            return;
        }
        addContainer();
        // Added after the container, so the container stays at index 0 for fillData.
        addDivider();
    }

    @Override
    public void fillData(BaseModel model) {
        if (model == null) {
            return;
        }
        module = (Module) model;
        // Only the first element's type is checked before the list is cast to List<DlistItem>.
        if (module.list == null || module.list.size() == 0 || !(module.list.get(0) instanceof DlistItem)) {
            return;
        }
        setModuleType(module.moudleId);
        title = module.title;
        View container = getChildAt(0);
        if (container == null || !(container.getTag() instanceof HeaderHolder)) {
            return;
        }
        HeaderHolder holder = (HeaderHolder) container.getTag();
        holder.titleView.setText(title);
        RecyclerView.Adapter adapter = holder.recyclerView.getAdapter();
        // Layout manager, divider and click listener are set up only on the first bind. Later
        // binds reuse the adapter, and its data is replaced after this block each time.
        if (!(adapter instanceof SlideListAdapter)) {
            adapter = new SlideListAdapter(context);
            // 15dp gap between cards.
            holder.recyclerView.setDivider(DisplayUtil.dip2px(context, 15));
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            holder.recyclerView.setAdapter(adapter);
            ((SlideListAdapter) adapter).setItemListener(
                    new BaseRecyclerAdapter.ItemListener.EmptyItemListener<DlistItem>() {

                @Override
                public void onItemClick(int pos, DlistItem module) {
                    super.onItemClick(pos, module);
                    if (module != null) {
                        // This changes the list's own item, so the rewritten target and link stay
                        // on it after the report. The link uses only the item's sid.
                        module.target = "native";
                        module.link = "pptv://page/player/vertscreen?type=vod&sid=" + module.sid;
                        reportClick(module);
                    }
                }

            });
        }
        ((SlideListAdapter) adapter).setData((List<DlistItem>) module.list);
        updateBorder(module);
    }

    @Override
    public BaseModel getData() {
        // Returns null rather than the bound module.
        return null;
    }

    @Override
    public void setData(BaseModel model) {
        if (model == null) {
            LogUtils.error("data set error");
            return;
        }
        module = (Module) model;
        if (module.list == null || module.list.size() == 0 || !(module.list.get(0) instanceof DlistItem)) {
            return;
        }
        initViews();
        fillData(module);
    }

    private static class SlideListAdapter extends BaseRecyclerAdapter<DlistItem> {

        SlideListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.t_slide_horizontal_3_item, parent, false);
            return new SlideItemHolder(itemView);
        }

        @Override
        public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (!(viewHolder instanceof SlideItemHolder)) {
                return;
            }
            final DlistItem item = getItem(position);
            if (item == null) {
                return;
            }
            // 2dp radius on all four corners, with a placeholder drawable shown while the cover
            // loads.
            int radius = DisplayUtil.dip2px(context, 2);
            ((SlideItemHolder) viewHolder).image.setRoundCornerImageUrl(item.coverPic, R.drawable.aphone_home_photo_bg_logo_big,
                    radius, radius, radius, radius, null);
            ((SlideItemHolder) viewHolder).content.setText(item.title);
            // dateTime is split on "-", and the second and third parts are used as month and day,
            // e.g. parts "…", "03", "07" give "3月" and "07". With fewer than three parts, month
            // and date are not updated.
            List<String> dateTimeList = Arrays.asList(item.dateTime.split("-"));
            if (dateTimeList.size() >= 3) {
                String month = dateTimeList.get(1);
                // Drops one leading zero, so "03" becomes "3". A lone "0" is kept, and "10" is
                // unchanged.
                if (month.startsWith("0") && month.length() >= 2) {
                    month = month.substring(1);
                }
                ((SlideItemHolder) viewHolder).month.setText(month + "月");
                ((SlideItemHolder) viewHolder).date.setText(dateTimeList.get(2));
            }

            if (((SlideItemHolder) viewHolder).itemView != null) {
                ((SlideItemHolder) viewHolder).itemView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (itemListener != null) {
                            // position is the adapter position captured when the item was bound.
                            itemListener.onItemClick(position, item);
                        }
                    }
                });
            }
        }

        private static class SlideItemHolder extends RecyclerView.ViewHolder {
            View itemView;
            TextView date;
            TextView month;
            AsyncImageView image;
            TextView content;

            SlideItemHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                date = (TextView) itemView.findViewById(R.id.date);
                month = (TextView) itemView.findViewById(R.id.month);
                image = (AsyncImageView) itemView.findViewById(R.id.image);
                content = (TextView) itemView.findViewById(R.id.content);
            }
        }
    }


    protected class HeaderHolder {
        private View container;
        private TextView titleView;
        private HRecyclerView recyclerView;

        public HeaderHolder(View itemView) {
            // The title and RecyclerView are looked up by the ids shown here inside the inflated
            // container; a missing id leaves its field null.
            container = itemView.findViewById(R.id.t_slide_horizontal_3);
            titleView = (TextView) itemView.findViewById(R.id.t_slide_horizontal_2_header);
            recyclerView = (HRecyclerView) itemView.findViewById(R.id.t_slide_horizontal_2_recyclerview);
        }
    }

}
