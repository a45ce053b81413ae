/*
 * Renders a player news item of content type 3 or 10 as a cover-and-title row with a play-time
 * badge. convert sends a "201" statistics request on every bind and loads the cover or a
 * placeholder. It then shows the parsed video duration, the formatted creation time and a banded
 * comment count. The layout is the same one the team image-text and video delegates use.
 */
package com.mivaro.data.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.data.R;
import com.mivaro.data.common.DateUtils2;
import com.mivaro.data.common.ImageLoader2;
import com.mivaro.data.common.ImageUrlUtils;
import com.mivaro.data.entity.InfoPlayerEntity;
import com.mivaro.sports.modulepublic.statistics.BehaviorStaticReq;
import com.mivaro.sports.modulepublic.utils.SafeParser;
import com.mivaro.sports.modulepublic.utils.TimeFormatUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;

/**
 * 描述：球员资讯视频类型
 */
public class PlayerVideoDelegate implements ItemViewDelegate<InfoPlayerEntity> {
    private Context context;

    /**
     * isForViewType matches either code, so both content types render identically here.
     */
    private static int videoType = 3;
    private static int liveType = 10;

    public PlayerVideoDelegate(Context context) {
        this.context = context;
    }

    /**
     * Scales to ten-thousands with one decimal, e.g. 45000 gives "4.5".
     */
    private String formatCount(int vv) {
        double v = Double.parseDouble(String.valueOf(vv));
        return new DecimalFormat("0.0").format(v / 10000);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_info_player_dy_image_text_item;
    }

    @Override
    public void convert(ViewHolder holder, InfoPlayerEntity o, int position) {
        BehaviorStaticReq behaviorStaticReq = new BehaviorStaticReq("201", o.getContentId(), context);
        behaviorStaticReq.send();

        // With an empty title, the title view keeps whatever a recycled row showed before.
        if (!TextUtils.isEmpty(o.getContentCover())) {
            ImageLoader2.loadRoundedImage(context, (ImageView) holder.getView(R.id.iv_item_cover), ImageUrlUtils.appendFormat(context,
                    o.getContentCover(), "226w_1l"),R.drawable.img_holder_small);
        } else {
            // Setting the placeholder directly stops a recycled row from keeping the previous
            // item's cover.
            holder.setImageResource(R.id.iv_item_cover, R.drawable.img_holder_small);
        }
        if (!TextUtils.isEmpty(o.getContentTitle())) {
            holder.setText(R.id.tv_item_title, o.getContentTitle());
        }
        holder.setVisible(R.id.tv_item_from_circle, false);
        // The play-time container is always shown here; with no video time only its text is
        // emptied.
        holder.setVisible(R.id.rl_play_time, true);
        TextView playTime = holder.getView(R.id.tv_play_time);
        if (!TextUtils.isEmpty(o.getVideoTime())) {
            // videoTime is a string, so it goes through SafeParser.parseInt before TimeFormatUtils
            // formats it.
            playTime.setText(TimeFormatUtils.formatPlayTime(SafeParser.parseInt(o.getVideoTime())));
            playTime.setVisibility(View.VISIBLE);
        } else {
            playTime.setText("");
        }
        // The text is set before the emptiness check, so an empty date clears old text and then
        // hides the view.
        holder.setText(R.id.tv_item_create_time, DateUtils2.formatDateString(o.newsCreateTime));
        if (!TextUtils.isEmpty(DateUtils2.formatDateString(o.newsCreateTime))) {
            holder.setVisible(R.id.tv_item_create_time, true);
        } else {
            holder.setVisible(R.id.tv_item_create_time, false);
        }
        // Exactly 10000 takes the first branch, e.g. "10000评论". 10001 to 100000 shows
        // ten-thousands, e.g. 25000 gives "2.5万评论". Above 100000 adds a plus, e.g. 123456 gives
        // "12.3万+评论".
        if (o.getCommentNum() != 0) {
            if (o.getCommentNum() <= 10000) {
                holder.setText(R.id.tv_item_comments, o.getCommentNum() + "评论");
            } else if (o.getCommentNum() >= 10000 && o.getCommentNum() <= 100000) {
                holder.setText(R.id.tv_item_comments, formatCount(o.getCommentNum()) + "万评论");
            } else if (o.getCommentNum() > 100000) {
                holder.setText(R.id.tv_item_comments, formatCount(o.getCommentNum()) + "万+评论");
            }
            holder.setVisible(R.id.tv_item_comments, true);
        } else {
            holder.setVisible(R.id.tv_item_comments, false);
        }
    }

    @Override
    public boolean isForViewType(InfoPlayerEntity o, int position) {
        return o.getContentType() == videoType || o.getContentType() == liveType;
    }
}
