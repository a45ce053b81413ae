/*
 * Binds each WeekStarBean to a ranked row showing its icon, item name, gap to the neighbouring
 * rank, formatted count and rank number. The colour scheme is picked by the full-screen flag,
 * which is fixed at construction. The lead or shortfall and the grouped count are computed here
 * from the bean's count, topCount and rank.
 */
package com.selterel.tga.clean.contributelist.weekstar;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.base.text.span.ColorTextBuilder;
import com.selterel.basedomain.entity.clean.WeekStarBean;
import com.selterel.tga.R;
import com.selterel.util.image.ImageLoader2;
import com.selterel.views.recycler.adapter.BaseViewHolder;
import com.selterel.views.recycler.adapter.HeaderFooterAdapter;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class WeekStarAdapter extends HeaderFooterAdapter<WeekStarBean> {

    private boolean isFullScreen;
    protected WeekStarAdapter(Context context, RecyclerView.LayoutManager manager, boolean isFullScreen) {
        super(context, R.layout.item_week_star, manager);
        this.isFullScreen = isFullScreen;
    }

    /**
     * Groups thousands and drops decimals, so 1234567.8 gives "1,234,568". If formatting throws,
     * the raw String.valueOf form is shown instead.
     */
    public String formatCount(double count){
        String result;
        try {
            NumberFormat format = new DecimalFormat("#,##0");
            result = format.format(count);
        } catch (Exception e) {
            e.printStackTrace();
            result = String.valueOf(count);
        }
        return result;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position, WeekStarBean current) {
        // A null item returns before anything is set, so a recycled row keeps whatever the
        // previous binding left in it.
        if (null == current) return;
        // The top divider appears only above the first row, and only outside full-screen mode.
        holder.getView(R.id.top_divider).setVisibility(position == 0 && !isFullScreen ? View.VISIBLE : View.GONE);
        holder.getView(R.id.top_divider).setBackgroundColor(
                isFullScreen ? context.getResources().getColor(R.color.live_room_tv_line_color) : context.getResources().getColor(R.color.g1));
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.rankview);
        simpleDraweeView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(current.getIcon()))
            ImageLoader2.loadImage(simpleDraweeView, current.getIcon(), getPage(), true);
        holder.getView(R.id.divider).setBackgroundColor(isFullScreen ? context.getResources().getColor(R.color.live_room_tv_line_color)
                : context.getResources().getColor(R.color.g1));
        holder.getView(R.id.divider).setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
        holder.getTextView(R.id.tv_gift_name).setTextColor(isFullScreen ? context.getResources().getColor(R.color.white) :
                context.getResources().getColor(R.color.black));
        holder.getTextView(R.id.tv_gift_name).setText(current.getItemName());
        // For rank 1, foot is the lead over topCount: count 500 and topCount 300 give 200. For
        // other ranks it is the shortfall plus one: topCount 500 and count 320 give 181. A
        // non-positive difference leaves foot at 0.
        int foot = 0;
        if (current.getRank() == 1) {
            if (current.getCount() - current.getTopCount() > 0) foot = current.getCount() - current.getTopCount();
        } else {
            if (current.getTopCount() - current.getCount() > 0) foot = current.getTopCount() - current.getCount() + 1;
        }
        // Rank 1 gets its own lead-in string because its number is a lead rather than a gap.
        String infoFootStr = current.getRank() == 1 ? context.getString(R.string.week_star_item_info2) : context.getString(R.string.week_star_item_info1);

        ColorTextBuilder builder = new ColorTextBuilder();
        builder.append(infoFootStr, isFullScreen ? Color.WHITE : Color.BLACK).append(String.valueOf(foot),
                Color.parseColor("#ff5b00")).append(context.getString(R.string.week_star_unit), isFullScreen ? Color.WHITE : Color.BLACK);
        holder.getTextView(R.id.tv_rank_info).setText(builder.build());
        holder.getTextView(R.id.tv_info).setTextColor(isFullScreen ? context.getResources().getColor(R.color.white_0_7) :
                context.getResources().getColor(R.color.color_message_content));
        holder.getTextView(R.id.tv_info).setText(context.getString(R.string.week_star_get_info, formatCount(current.getCount())));
        holder.getTextView(R.id.tv_order_pre).setTextColor(isFullScreen ? context.getResources().getColor(R.color.white_0_5) :
                context.getResources().getColor(R.color.host_stat_color_0_5));
        holder.getTextView(R.id.tv_order_suf).setTextColor(isFullScreen ? context.getResources().getColor(R.color.white_0_5) :
                context.getResources().getColor(R.color.host_stat_color_0_5));
        // Ranks below 10 get two spaces on each side and larger ranks get one, so 3 becomes "  3
        // " and 12 becomes " 12 ". This keeps the label widths close.
        holder.getTextView(R.id.tv_order).setText(current.getRank() < 10 ? "  " + String.valueOf(current.getRank()) +  "  " : " " +
                String.valueOf(current.getRank()) +  " ");
    }
}
