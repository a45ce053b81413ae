/*
 * Binds weekly-star ranking entries to list rows. Each row shows a gift icon and name, a
 * gap-to-neighbour line, a total-count line and the rank number. A dark flag fixed at construction
 * switches every text and divider colour between a dark and a light palette, and hides the
 * dividers in dark mode. BaseRecyclerAdapter calls convert for each position with the bean at that
 * position.
 */
package com.selterel.liveroom.weekstar;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.selterel.base.text.span.ColorTextBuilder;
import com.selterel.coreviews.adapter.recycler.BaseRecyclerAdapter;
import com.selterel.coreviews.adapter.recycler.RecyclerViewHolder;
import com.selterel.liveroom.model.WeekStarBean;
import com.selterel.pptvcomponent.impl.ImageLoader2;
import com.selterel.tga.R;

import java.text.DecimalFormat;

/**
 * 直播间礼物适配器
 */

public class WeekStarAdapter extends BaseRecyclerAdapter<WeekStarBean> {

    /**
     * Set once by the constructor and read by convert for every row.
     */
    private boolean dark = false;

    protected WeekStarAdapter(Context context, RecyclerView.LayoutManager layoutManager, boolean dark) {
        super(context, R.layout.item_week_star_lz, layoutManager);
        this.dark = dark;
    }

    /**
     * Formats with grouping separators and no decimals, so 1234567 becomes "1,234,567" in a locale
     * that uses commas. If formatting throws, String.valueOf is used instead, giving a form like
     * "1234567.0". The int counts from the bean arrive widened to double.
     */
    public String formatCount(double agentCount) {
        String result = "";
        try {
            result =  new DecimalFormat("#,##0").format(agentCount);
        } catch (Exception e) {
            e.printStackTrace();
            result = String.valueOf(agentCount);
        }
        return result;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, int position, WeekStarBean bean) {
        if (bean == null) {
            return;
        }
        // The top divider appears only above the first row, and only in light mode.
        holder.getView(R.id.top_divider).setVisibility(position == 0 && !dark ? View.VISIBLE : View.GONE);
        holder.getView(R.id.top_divider).setBackgroundColor(dark ? context.getResources().getColor(R.color.live_room_tv_line_color) : context.getResources().getColor(R.color.g1));

        ImageView rankView = (ImageView) holder.getView(R.id.rankview);
        rankView.setVisibility(View.VISIBLE);
        // With an empty icon no load is started, and the view keeps whatever image it already
        // holds.
        if (!TextUtils.isEmpty(bean.getIcon())) {
            ImageLoader2.getInstance().displayImage(bean.getIcon(), rankView, R.drawable.img_gift_normal);
        }
        holder.getView(R.id.divider).setBackgroundColor(dark ? context.getResources().getColor(R.color.live_room_tv_line_color) : context.getResources().getColor(R.color.g1));
        holder.getView(R.id.divider).setVisibility(!dark ? View.VISIBLE : View.GONE);

        holder.getTextView(R.id.tv_gift_name).setTextColor(dark ? context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.black));
        holder.getTextView(R.id.tv_gift_name).setText(bean.getItemName());

        // first place shows its lead over the runner-up, others the gap to the place above
        int count = 0;
        if (bean.getRank() == 1) {
            // Rank 1 shows count minus topCount, so count 500 and topCount 300 give 200. A zero or
            // negative difference shows 0.
            count = ((bean.getCount() - bean.getTopCount()) > 0 ? bean.getCount() - bean.getTopCount() : 0);
        } else {
            // Other ranks show the gap plus one, so topCount 500 and count 300 give 201. A count
            // equal to or above topCount shows 0.
            count = ((bean.getTopCount() - bean.getCount()) > 0 ? bean.getTopCount() - bean.getCount() + 1 : 0);
        }
        // Rank 1 uses its own lead-in text, and every other rank shares a second one. The orange
        // number and the unit string follow in both cases.
        String text = bean.getRank() == 1 ? context.getString(R.string.week_star_item_info2) : context.getString(R.string.week_star_item_info1);
        ColorTextBuilder builder = new ColorTextBuilder();
        builder.append(text, dark ? Color.WHITE : Color.BLACK)
                .append(String.valueOf(count), Color.parseColor("#ff5b00"))
                .append(context.getString(R.string.week_star_unit),  dark ? Color.WHITE : Color.BLACK);
        holder.getTextView(R.id.tv_rank_info).setText(builder.build());
        holder.getTextView(R.id.tv_info).setTextColor(dark ? context.getResources().getColor(R.color.white_0_7) : context.getResources().getColor(R.color.color_message_content));
        // This line shows the entry's own total count, formatted by formatCount, not the gap
        // computed above.
        holder.getTextView(R.id.tv_info).setText(context.getString(R.string.week_star_get_info, this.formatCount(bean.getCount())));
        //排名
        holder.getTextView(R.id.tv_order_pre).setTextColor(dark ? context.getResources().getColor(R.color.white_0_5) : context.getResources().getColor(R.color.host_stat_color_0_5));
        holder.getTextView(R.id.tv_order_suf).setTextColor(dark ? context.getResources().getColor(R.color.white_0_5) : context.getResources().getColor(R.color.host_stat_color_0_5));
        // Ranks below 10 get two spaces on each side and others get one, so a single digit is
        // padded more than two digits.
        holder.getTextView(R.id.tv_order).setText(bean.getRank() < 10 ? "  " + String.valueOf(bean.getRank()) + "  " : " " + String.valueOf(bean.getRank()) + " ");
    }
}
