/*
 * Shows one page of a paged prop grid. The adapter holds the full prop list with a page count and
 * a zero-based page index, and it turns each cell position on the page into an index in the full
 * list, using a fixed page size of eight. getItemCount gives eight for every page but the last,
 * which gets the remainder. bindPropView fills each cell's price, badges, name, image and
 * selection background, and a tap passes the full-list index to the registered
 * OnPropClickListener. The column count is only stored and returned for whoever lays out the grid.
 */
package com.mivaro.sports.chat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.videoplayer.utils.ParseUtil;
import com.mivaro.sports.chat.R;
import com.mivaro.sports.chat.entity.result.PropInfoList;
import com.mivaro.sports.chat.ui.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class PropGridAdapter extends RecyclerView.Adapter {
    private Context context;
    private int pageCount;
    private int pageIndex;

    private OnPropClickListener listener;
    private int columnCount;

    /**
     * Replaced in the constructor by the caller's list reference, so this holds props for all
     * pages, not just this page.
     */
    private List<PropInfoList> propList = new ArrayList<>();

    /**
     * count is the total number of pages and index is this page's zero-based index; both feed the
     * index mapping and getItemCount.
     */
    public PropGridAdapter(Context context,List<PropInfoList> list,int count,int index,int columnCount) {
        this.context = context;
        this.pageCount = count;
        this.pageIndex = index;
        this.columnCount = columnCount;
        propList = list;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public PropViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.new_item_prop, parent,false);
        return new PropViewHolder(view);
    }

    public void setOnPropClickListener(final OnPropClickListener listener) {
        this.listener = listener;
    }

    public void bindPropView(PropViewHolder holder, int position) {
        // 每页 8 个道具，换算成整个列表中的下标
        position = pageIndex * 8+position;
        PropInfoList data = propList.get(position);
        // The final copy lets the click listener report the full-list index, not the cell
        // position.
        final int index = position;
        // Items with from "2" show the 免费 label plus "X" and the parsed num, so num "3" reads
        // 免费X3. All three badges are hidden.
        if (TextUtils.equals("2", data.from)) {
            String count = "X" + ParseUtil.parseInt(data.num);
            holder.priceText.setText("免费"+count);
            holder.goldIcon.setVisibility(View.GONE);
            holder.vipIcon.setVisibility(View.GONE);
            holder.promotionIcon.setVisibility(View.GONE);
        } else {
            holder.goldIcon.setVisibility(View.VISIBLE);
            if (TextUtils.equals("1", data.memberFlag)) {
                holder.vipIcon.setVisibility(View.VISIBLE);
            } else {
                holder.vipIcon.setVisibility(View.GONE);
            }
            if (TextUtils.equals("1", data.promotionFlag)) {
                holder.promotionIcon.setVisibility(View.VISIBLE);
                holder.priceText.setText(data.promotionPrice);
            } else {
                holder.promotionIcon.setVisibility(View.GONE);
                holder.priceText.setText(data.price);
            }
        }
        holder.nameText.setText(data.getName());
        // A checked item prefers its non-empty barEffect image, falls back to barIcon, and gets
        // the selected background. An unchecked item always shows barIcon and has its background
        // cleared, so a reused cell does not keep an old highlight.
        if (data.isChecked) {
            if (!TextUtils.isEmpty(data.getBarEffect())) {
                ImageLoader2.loadCached(context, holder.propImage, data.getBarEffect(), R.drawable.default_prop);
            } else {
                ImageLoader2.loadWithPlaceholderFirst(context, data.getBarIcon(), holder.propImage, R.drawable.default_prop);
            }
            holder.itemLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.prop_selected_bg));
        } else {
            ImageLoader2.loadWithPlaceholderFirst(context, data.getBarIcon(), holder.propImage, R.drawable.default_prop);
            holder.itemLayout.setBackgroundDrawable(null);
        }
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after binding still receives the
                // click.
                if (listener != null){
                    listener.onPropClick(index);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // Example: 19 props over 3 pages gives 8 for pages 0 and 1, and 19-2*8 = 3 for page 2. The
        // result relies on pageCount matching the list size.
        return pageIndex < pageCount - 1 ? 8 : propList.size() - pageIndex* 8;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindPropView((PropViewHolder) holder,  position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Caches the child views of new_item_prop so binding does no lookups.
     */
    class PropViewHolder extends RecyclerView.ViewHolder{
        private ImageView propImage;
        private TextView priceText;
        private TextView nameText;
        private ImageView goldIcon;
        private ImageView vipIcon;
        private ImageView promotionIcon;
        private RelativeLayout itemLayout;

        public PropViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout)itemView.findViewById(R.id. prop_item_layout);
            propImage = (ImageView) itemView.findViewById(R.id.img_prop);
            priceText = (TextView) itemView.findViewById(R.id.tv_prop);
            nameText = (TextView) itemView.findViewById(R.id.prop_name);
            goldIcon = (ImageView) itemView.findViewById(R.id.img_gold_icon);
            promotionIcon = (ImageView) itemView.findViewById(R.id.img_promotion);
            vipIcon = (ImageView) itemView.findViewById(R.id.img_vip_flag);

        }
    }

    /**
     * The position passed is the index in the full prop list.
     */
    public interface OnPropClickListener{
        void onPropClick(final int position);
    }
}
