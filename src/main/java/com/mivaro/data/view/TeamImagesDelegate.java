/*
 * Renders a team news item of content type 2 as a multi-picture row. convert sends a "200"
 * statistics request for the content id and hides the author, circle and divider views. It then
 * fills the title, the formatted creation time, a comment count and up to three thumbnails. Each
 * bind sends a new request, so rebinding a row reports it again.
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
import com.mivaro.sports.modulepublic.utils.ListUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;

public class TeamImagesDelegate implements ItemViewDelegate<InfoTeamEntity> {

    /**
     * Used by the statistics request and the image loader for the delegate's lifetime.
     */
    private Context context;

    /**
     * The value isForViewType compares against, so it decides which team items use this layout.
     */
    private static int imagesType = 2;

    public TeamImagesDelegate(Context context) {
        this.context = context;
    }

    /**
     * Scales to ten-thousands with one decimal, e.g. 150000 gives "15.0".
     */
    private String formatCount(int vv) {
        double v = Double.parseDouble(String.valueOf(vv));
        return new DecimalFormat("0.0").format(v / 10000);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_info_player_dy_images_item;
    }

    @Override
    public void convert(ViewHolder holder, InfoTeamEntity o, int position) {
        BehaviorStaticReq behaviorStaticReq = new BehaviorStaticReq("200", o.contentId, context);
        behaviorStaticReq.send();
        holder.setVisible(R.id.tv_item_authorname, false);
        holder.setVisible(R.id.tv_item_from_circle, false);
        holder.setVisible(R.id.item_divider, false);

        if (!TextUtils.isEmpty(o.getContentTitle())){
            holder.setText(R.id.item_title_tv, o.getContentTitle());
        } else {
            holder.setVisible(R.id.item_title_tv, false);
        }
        // formatDateString runs twice on the same input; an empty result hides the time view.
        if (!TextUtils.isEmpty(DateUtils2.formatDateString(o.newsCreateTime))) {
            holder.setText(R.id.tv_item_create_time, DateUtils2.formatDateString(o.newsCreateTime));
            holder.setVisible(R.id.tv_item_create_time, true);
        } else {
            holder.setVisible(R.id.tv_item_create_time, false);
        }
        // Up to 10000 shows raw, e.g. "8000评论"; anything larger uses formatCount, e.g. 150000
        // gives "15.0万评论". Zero hides the view.
        if (o.getCommentNum() != 0) {
            if (o.getCommentNum() <= 10000) {
                holder.setText(R.id.tv_item_comments, o.getCommentNum() + "评论");
            } else {
                holder.setText(R.id.tv_item_comments, formatCount(o.getCommentNum()) + "万评论");
            }
            holder.setVisible(R.id.tv_item_comments, true);
        } else {
            holder.setVisible(R.id.tv_item_comments, false);
        }

        // Each of the three slots is filled only if its index exists and the entry is non-null;
        // here picUrl is read as a field. An empty url hides the slot. Images load rounded with
        // the "226w_1l" suffix and the small placeholder.
        if (!ListUtils.isEmpty(o.getPicCollection())) {
            if (o.getPicCollection().get(0) != null) {
                String url= o.getPicCollection().get(0).picUrl;
                if (!TextUtils.isEmpty(url)) {
                    ImageLoader2.loadRoundedImage(context, (ImageView) holder.getView(R.id.item_pic0_iv),
                            ImageUrlUtils.appendFormat(context, url, "226w_1l"),R.drawable.img_holder_small);
                    holder.setVisible(R.id.item_pic0_iv, true);
                } else {
                    holder.setVisible(R.id.item_pic0_iv, false);
                }
            }
            if (o.getPicCollection().size() > 1 && o.getPicCollection().get(1) != null) {
                String url= o.getPicCollection().get(1).picUrl;
                if (!TextUtils.isEmpty(url)) {
                    ImageLoader2.loadRoundedImage(context, (ImageView) holder.getView(R.id.item_pic1_iv),
                            ImageUrlUtils.appendFormat(context, url, "226w_1l"),R.drawable.img_holder_small);
                    holder.setVisible(R.id.item_pic1_iv, true);
                } else {
                    holder.setVisible(R.id.item_pic1_iv, false);
                }
            }
            if (o.getPicCollection().size() > 2 && o.getPicCollection().get(2) != null) {
                String url= o.getPicCollection().get(2).picUrl;
                if (!TextUtils.isEmpty(url)) {
                    ImageLoader2.loadRoundedImage(context, (ImageView) holder.getView(R.id.item_pic2_iv),
                            ImageUrlUtils.appendFormat(context, url, "226w_1l"),R.drawable.img_holder_small);
                    // The total-picture label is written only when the third picture loads and the
                    // count is non-zero, e.g. 6 shows "6".
                    int count = o.getPicCount();
                    if (count != 0){
                        holder.setText(R.id.tv_pics_count, count + "");
                    }
                    holder.setVisible(R.id.item_pic2_iv, true);

                } else {
                    holder.setVisible(R.id.item_pic2_iv, false);
                }
            }
        }
    }

    @Override
    public boolean isForViewType(InfoTeamEntity o, int position) {
        return o.getContentType() == imagesType;
    }
}
