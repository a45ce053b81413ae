/*
 * Shows the top three of a ranking as a row of avatars. On each bind, a slot with a matching entry
 * gets a numbered label, a rank-colored circular border and the avatar image, and a slot without
 * one hides its number. The item count is fixed at three whatever the data holds. setItems
 * replaces the backing list and redraws.
 */
package com.selterel.tga.clean.contributelist.daytopthree;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.tga.R;
import com.selterel.util.image.ImageLoader2;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.views.recycler.adapter.BaseViewHolder;
import com.selterel.views.recycler.adapter.HeaderFooterAdapter;

import java.util.List;

public class RankAdapter extends HeaderFooterAdapter<RankItem> {
    /**
     * Passes the fixed item layout and the supplied layout manager to the base adapter.
     */
    protected RankAdapter(Context context, RecyclerView.LayoutManager recyclerGridLayoutManager) {
        super(context, R.layout.rank_list_item, recyclerGridLayoutManager);
    }
    /**
     * Builds the border for one slot: positions 0, 1 and 2 each get their own color, any other
     * position keeps the default, and the width is 1 dip converted to pixels.
     */
    private RoundingParams applyRankParams(SimpleDraweeView simpleDraweeView,int position){
        RoundingParams roundingParams = simpleDraweeView.getHierarchy().getRoundingParams();
        int color = 0xffffffff;
        switch (position){
            case 0:
                color = Color.parseColor("#ff7e00");
                break;
            case 1:
                color = Color.parseColor("#ffa400");
                break;
            case 2:
                color = Color.parseColor("#ffd700");
                break;
        }
        if(roundingParams != null){
            roundingParams.setBorder(color, ScreenUtil2.dip2px(context,1));
            // Only applied when the avatar already has rounding params (a bordered circle); otherwise
            // null is returned and set back unchanged.
            roundingParams.setRoundAsCircle(true);
        }
        return roundingParams;

    }
    /**
     * Labels 0, 1 and 2 become the one-based rank texts 1, 2 and 3 with matching badge
     * backgrounds; any other value leaves the label as it was.
     */
    private void setRankLabel(TextView position,int num){
        switch (num){
            case 0:
                position.setText("1");
                position.setBackgroundResource(R.drawable.shape_order_first);
                break;
            case 1:
                position.setText("2");
                position.setBackgroundResource(R.drawable.shape_order_second);
                break;
            case 2:
                position.setText("3");
                position.setBackgroundResource(R.drawable.shape_order_third);
                break;
        }


    }
    @Override
    protected void bindItem(BaseViewHolder holder, int position, RankItem item) {
        // Nothing is bound for a null item or empty data, so the view keeps whatever it showed
        // before.
        if(item == null || data == null || data.size() == 0)
            return;
        if(data.size() - 1 < position){ //当前无对应名次时把数字隐藏掉
            holder.setVisible(R.id.circle_num,false);
        } else {
            holder.setVisible(R.id.circle_num,true);
            setRankLabel((TextView) holder.getView(R.id.circle_num),position);
            // The rank border is set on the avatar's hierarchy before the image loads.
            RoundingParams roundingParams = applyRankParams((SimpleDraweeView) holder.getView(R.id.rank_iv_personal),position);
            ((SimpleDraweeView) holder.getView(R.id.rank_iv_personal)).getHierarchy().setRoundingParams(roundingParams);
            // Empty avatar URLs skip loading; page is the value the owning view passed through
            // setPage.
            if(!TextUtils.isEmpty(item.getAvatar())){
                ImageLoader2.loadImage((SimpleDraweeView) holder.getView(R.id.rank_iv_personal),item.getAvatar(),page,true);
            }
        }
    }

    /**
     * Copies the given entries into the adapter's own list, so later changes to the caller's list
     * only show after setItems is called again.
     */
    public void setItems(List<RankItem> items){
        data.clear();
        data.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Always three slots, even with fewer entries; bindItem hides the number for the slots
        // that have none.
        return 3;
    }
}
