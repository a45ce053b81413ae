/*
 * Binds an InfoPlayerEntity whose content type is 1 into a recycler row. Each bind first reports a
 * "201" behaviour event for the content id, then fills the cover, title, creation time and comment
 * count, and hides the play-time and circle views the layout also carries. The adapter asks
 * isForViewType to pick this delegate and getItemViewLayoutId for the row layout. It then calls
 * convert with a holder that may have shown another item before.
 */
package com.mivaro.data.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.mivaro.data.R;
import com.mivaro.data.common.DateUtils2;
import com.mivaro.data.common.ImageLoader2;
import com.mivaro.data.common.ImageUrlUtils;
import com.mivaro.data.entity.InfoPlayerEntity;
import com.mivaro.sports.modulepublic.statistics.BehaviorStaticReq;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;

/**
 * 描述：球员资讯图文 (content type 1), in the layout the video rows share.
 */
public class PlayerBasicInfoDelegate implements ItemViewDelegate<InfoPlayerEntity> {

    private Context context;

    private static int imageTextType = 1;

    public PlayerBasicInfoDelegate(Context context) {
        this.context = context;
    }

    /**
     * Expresses a count in units of ten thousand with one decimal: 45678 gives 4.5678, printed
     * "4.6", and 250000 gives "25.0".
     */
    private String formatCount(int vv) {
        return new DecimalFormat("0.0").format(vv / 10000d);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_info_player_dy_image_text_item;
    }

    @Override
    public void convert(ViewHolder holder, InfoPlayerEntity o, int position) {
        // Runs on every bind, so a row scrolled back into view reports again.
        new BehaviorStaticReq("201", o.getContentId(), context).send();

        if (!TextUtils.isEmpty(o.getContentCover())) {
            ImageLoader2.loadRoundedImage(context, (ImageView) holder.getView(R.id.iv_item_cover),
                    ImageUrlUtils.appendFormat(context, o.getContentCover(), "226w_1l"), R.drawable.img_holder_small);
        } else {
            // Without a cover the placeholder is set outright, so a reused holder does not keep
            // the previous row's image.
            holder.setImageResource(R.id.iv_item_cover, R.drawable.img_holder_small);
        }
        if (!TextUtils.isEmpty(o.getContentTitle())) {
            holder.setText(R.id.tv_item_title, o.getContentTitle());
        }
        holder.setVisible(R.id.rl_play_time, false);
        holder.setVisible(R.id.tv_item_from_circle, false);

        String time = DateUtils2.formatDateString(o.newsCreateTime);
        holder.setText(R.id.tv_item_create_time, time);
        holder.setVisible(R.id.tv_item_create_time, !TextUtils.isEmpty(time));

        // Zero hides the count. Up to 10000 it is shown as is ("8000评论"), up to 100000 in
        // ten-thousands ("4.6万评论", 100000 gives "10.0万评论"), and above that with a plus
        // ("25.0万+评论").
        if (o.getCommentNum() != 0) {
            if (o.getCommentNum() <= 10000) {
                holder.setText(R.id.tv_item_comments, o.getCommentNum() + "评论");
            } else if (o.getCommentNum() <= 100000) {
                holder.setText(R.id.tv_item_comments, formatCount(o.getCommentNum()) + "万评论");
            } else {
                holder.setText(R.id.tv_item_comments, formatCount(o.getCommentNum()) + "万+评论");
            }
            holder.setVisible(R.id.tv_item_comments, true);
        } else {
            holder.setVisible(R.id.tv_item_comments, false);
        }
    }

    @Override
    public boolean isForViewType(InfoPlayerEntity o, int position) {
        return o.getContentType() == imageTextType;
    }
}
