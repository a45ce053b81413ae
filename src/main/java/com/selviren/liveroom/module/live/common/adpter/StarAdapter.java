/*
 * Backs a ListView of week star gifts, each row showing the gift icon, name, rank label and a
 * sentence about how many were received. For rank 1 that sentence gives the lead over second
 * place. Other ranks get the amount still needed to pass first. setList in all mode (isLocal true)
 * keeps every record. Otherwise it keeps only rank "1" records, and getView replaces the rank
 * label with a colored "共获得N个" line and hides the sentence. getTopCount supplies the number in the
 * sentence.
 */
package com.selviren.liveroom.module.live.common.adpter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selterel.tga.R;
import com.selviren.liveroom.chat.parse.ParseHelper;
import com.selviren.liveroom.record.WeekStarRecord;

import java.util.ArrayList;
import java.util.List;

public class StarAdapter extends BaseAdapter{
    private List<WeekStarRecord> list;//数据源
    private Context context;
    private boolean isFullScreen;
    /**
     * Stays true until setList passes a different mode.
     */
    private boolean isLocal = true;//true表示全部，false表示只显示第一名

    public StarAdapter(Context context, boolean isFullScreen) {
        this.context = context;
        this.isFullScreen = isFullScreen;
        list = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public WeekStarRecord getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * For rank "1", returns |count - topCount|, for example count 80 and topCount 60 give 20. For
     * other ranks it adds one so the result is the amount needed to pass first, for example count
     * 40 and topCount 55 give 16. A null item or a null count or topCount gives 0.
     */
    long getTopCount(WeekStarRecord item) {
        long differCount = 0L;
        if (item != null) {
            // Checks count and topCount for null and matches topCount; a non-numeric
            // count makes Integer.valueOf throw.
            if (item.count != null && item.topCount != null && item.topCount.matches("\\d+")) {
                // Rank is compared as the string "1", so a rank such as "01" takes the else
                // branch.
                if ("1".equals(item.rank)) {

                    int itemCount = Integer.valueOf(item.count);
                    int topCount = Integer.valueOf(item.topCount);
                    differCount = Math.abs(itemCount - topCount);
                } else {
                    int itemCount = Integer.valueOf(item.count);
                    int topCount = Integer.valueOf(item.topCount);
                    differCount = Math.abs(itemCount - topCount) + 1;
                }
            }

        }

        return differCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder viewHolder;
        if (view != null) {
            // A recycled view carries the ViewHolder set by setTag at inflation.
            viewHolder = (ViewHolder) (view.getTag());
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_contri_weekstar, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.imageViewGift = (ImageView) view.findViewById(R.id.contri_ws_gift);
            viewHolder.textViewGiftName = (TextView) view.findViewById(R.id.item_contri_ws_name);
            viewHolder.textViewNeeded = (TextView) view.findViewById(R.id.item_contri_ws_need);
            viewHolder.textViewIndex = (TextView) view.findViewById(R.id.contri_ws_index);
            view.setTag(viewHolder);
        }

        //竖屏 和 横屏处理
        if (isFullScreen) {
            // Each mode sets only one property: full screen whitens the name, otherwise the row
            // gets the new_bg background.
            viewHolder.textViewGiftName.setTextColor(context.getResources().getColor(R.color.mainWhiteColor));
        } else {
            view.setBackgroundColor(context.getResources().getColor(R.color.new_bg));
        }
        WeekStarRecord record = getItem(position);//拿到当前位置item记录

        // A null icon clears the image.
        viewHolder.imageViewGift.setImageURI(record.icon != null ? Uri.parse(record.icon) : null);
        viewHolder.textViewGiftName.setText(record.name);
        // An empty rank clears the sentence but leaves the rank label from the previous bind.
        if (!TextUtils.isEmpty(record.rank)) {
            if ("1".equals(record.rank)) {
                // For rank "1" with count "80" and topCount "60", this reads "共获得80个, 超过第二名 20 个".
                viewHolder.textViewNeeded.setText("共获得" + record.count + "个, 超过第二名 " + getTopCount(record) + " 个");
                viewHolder.textViewIndex.setText("第" + record.rank + "名");

            } else {
                viewHolder.textViewNeeded.setText("共获得" + record.count + "个, 超过第一名需要 " + getTopCount(record) + " 个");

                viewHolder.textViewIndex.setText("第" + record.rank + "名");
            }
        } else {
            viewHolder.textViewNeeded.setText("");
        }

        //非全部模式下只显示获得数量
        if (!isLocal) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            // Builds a label from grey "共获得", the count in the default color and grey "个". A count
            // of "120" reads "共获得120个".
            viewHolder.textViewIndex.setText((spannableStringBuilder.append(ParseHelper.getTextColorSpan("共获得", Color.parseColor("#666666"))).append(record
                    .count).append(ParseHelper.getTextColorSpan("个", Color.parseColor("#666666")))));

            // The sentence is hidden in this mode and shown again in all mode, so recycled rows
            // follow the current mode.
            viewHolder.textViewNeeded.setVisibility(View.GONE);
        } else {
            viewHolder.textViewNeeded.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * With isLocal false, only non-null records ranked "1" are kept. A null list keeps the old
     * rows, but the mode is still updated and the view still refreshed.
     */
    public void setList(List<WeekStarRecord> list, boolean isLocal) {
        if (list != null) {
            this.list.clear();
            if (isLocal) {
                this.list.addAll(list);
            } else {
                for (WeekStarRecord weekStarRecord : list) {
                    if (weekStarRecord != null) {
                        if ("1".equals(weekStarRecord.rank)) {
                            this.list.add(weekStarRecord);
                        }
                    }
                }
            }
        }
        // The mode is stored before notifying, so the rebind in getView uses the matching layout.
        this.isLocal = isLocal;
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView imageViewGift;
        TextView textViewGiftName;
        TextView textViewNeeded;
        TextView textViewIndex;
    }
}
