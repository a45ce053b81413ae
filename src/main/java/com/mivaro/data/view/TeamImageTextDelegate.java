/*
 * Renders a team news item of content type 1 as a cover-and-title row, with its play-time area
 * hidden. convert sends a "200" statistics request for the content id, then fills the cover or a
 * placeholder, the title, the formatted creation time and a banded comment count. The layout is
 * the one the video delegates also use.
 */
package com.mivaro.data.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.mivaro.data.R;
import com.mivaro.data.common.DateUtils2;
import com.mivaro.data.common.ImageLoader2;
import com.mivaro.data.common.ImageUrlUtils;
import com.mivaro.data.entity.InfoTeamEntity;
import com.mivaro.sports.modulepublic.statistics.BehaviorStaticReq;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;

public class TeamImageTextDelegate implements ItemViewDelegate<InfoTeamEntity> {

    /**
     * Shared by the statistics request and the image loader.
     */
    private Context context;

    private static int imageTextType = 1;

    public TeamImageTextDelegate(Context context) {
        this.context = context;
    }

    /**
     * Scales to ten-thousands with one decimal, e.g. 25000 gives "2.5".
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
    public void convert(ViewHolder holder, InfoTeamEntity o, int position) {
        BehaviorStaticReq behaviorStaticReq = new BehaviorStaticReq("200", o.contentId, context);
        behaviorStaticReq.send();

        if (!TextUtils.isEmpty(o.getContentCover())) {
            ImageLoader2.loadRoundedImage(context, (ImageView) holder.getView(R.id.iv_item_cover),
                    ImageUrlUtils.appendFormat(context,
                    o.getContentCover(), "226w_1l"),R.drawable.img_holder_small);
        } else {
            // Setting the placeholder directly stops a recycled row from keeping an old cover.
            holder.setImageResource(R.id.iv_item_cover, R.drawable.img_holder_small);
        }
        if (!TextUtils.isEmpty(o.getContentTitle())) {
            holder.setText(R.id.tv_item_title, o.getContentTitle());
        }
        // The layout is shared with the video delegates, which show rl_play_time, so it must be
        // hidden here on every bind.
        holder.setVisible(R.id.rl_play_time, false);
        holder.setVisible(R.id.tv_item_from_circle, false);

        // The text is set first, so an empty date clears previous text before the view is hidden.
        holder.setText(R.id.tv_item_create_time, DateUtils2.formatDateString(o.newsCreateTime));
        if (!TextUtils.isEmpty(DateUtils2.formatDateString(o.newsCreateTime))) {
            holder.setVisible(R.id.tv_item_create_time, true);
        } else {
            holder.setVisible(R.id.tv_item_create_time, false);
        }
        // Zero hides the count. Up to 10000 shows raw, e.g. "9500评论". 10001 to 100000 gives e.g.
        // "2.5万评论", and above 100000 gives e.g. "12.3万+评论".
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
    public boolean isForViewType(InfoTeamEntity o, int position) {
        // Content type 1 selects this delegate.
        return o.getContentType() == imageTextType;
    }
}
