/*
 * Maps the header models of a live station list to their child rows and views. getItemCount says
 * how many children a header has, getItem builds the model for one child position, and
 * createItemView and createChildView pick the view class for a header or a child. Comment headers
 * expand to reply rows plus an optional trailing show-all row; parade headers expand to one row
 * per programme. getItem indexes lists directly, so position must stay below getItemCount.
 */
package com.zalnera.androidphone.ui.live;

import android.content.Context;
import android.view.View;

import com.zalnera.android.data.commentsv3.model.FeedBeanModel;
import com.zalnera.android.data.model.LiveParade;
import com.zalnera.androidphone.ui.live.layout.TVStationCommentItemChildView;
import com.zalnera.androidphone.ui.live.layout.TVStationCommentItemView;
import com.zalnera.androidphone.ui.live.layout.TVStationCommentTitleView;
import com.zalnera.androidphone.ui.live.layout.TVStationEmptyCommentView;
import com.zalnera.androidphone.ui.live.layout.TVStationParadeTitleView;
import com.zalnera.androidphone.ui.live.layout.TVStationParadeView;
import com.zalnera.androidphone.ui.live.layout.TVStationShowAllView;
import com.zalnera.androidphone.ui.live.layout.TVStationTitleView;
import com.zalnera.androidphone.ui.live.model.TVStationBaseModel;
import com.zalnera.androidphone.ui.live.model.TVStationComment;
import com.zalnera.androidphone.ui.live.model.TVStationCommentTitle;
import com.zalnera.androidphone.ui.live.model.TVStationEmptyComment;
import com.zalnera.androidphone.ui.live.model.TVStationParade;
import com.zalnera.androidphone.ui.live.model.TVStationParadeTitle;
import com.zalnera.androidphone.ui.live.model.TVStationShowAll;
import com.zalnera.androidphone.ui.live.model.TVStationVideo;

import java.util.List;

public class TVStationUtils {

    /**
     * title 下子 item 的数量
     */
    public static int getItemCount(TVStationBaseModel model) {
        int itemCount = 0;
        if (model instanceof TVStationComment) {// 推荐评论（最多同时显示3条评论）
            TVStationComment commentModel = (TVStationComment) model;
            if (commentModel != null && commentModel.getTopFeed() != null) {
                FeedBeanModel topFeedModel = commentModel.getTopFeed();
                if (topFeedModel != null && topFeedModel.getReplys() != null) {
                    List<FeedBeanModel> repliesList = topFeedModel.getReplys();
                    if (topFeedModel.getReply_ct() > 2) {
                        // When the comment has more than 2 replies in total, at most 2 loaded
                        // replies are shown, followed by a show-all row. For example, reply_ct 5
                        // with 4 loaded replies gives 3 rows (replies 0 and 1, then show-all), and
                        // with 1 loaded reply gives 2 rows.
                        itemCount = repliesList.size() > 2 ? 3 : repliesList.size() + 1;
                    } else {
                        // With 2 or fewer replies in total, each loaded reply gets its own row and
                        // no show-all row is added.
                        itemCount = repliesList.size();
                    }
                }
            }
        } else if (model instanceof TVStationParadeTitle) {// 精彩全程（节目列表实际大小）
            TVStationParadeTitle paradeTitleModel = (TVStationParadeTitle) model;
            if (paradeTitleModel != null && paradeTitleModel.getLiveParade() != null
                    && paradeTitleModel.getLiveParade().getParadeList() != null) {
                // One child per programme; a missing parade or parade list leaves the count at 0.
                itemCount = paradeTitleModel.getLiveParade().getParadeList().size();
            }
        }

        // Any other model type has no children.
        return itemCount;
    }

    /**
     * 创建item view
     */
    public static View createItemView(Context context, TVStationBaseModel baseModel, LiveTabListener callback) {
        View itemView = null;
        if (baseModel instanceof TVStationComment) {
            // The header comment view hides its more-replies control, because replies are shown as
            // child rows built by getItem.
            itemView = new TVStationCommentItemView(context, callback);
            ((TVStationCommentItemView) itemView).setMoreViewReplyVisible(false);
        } else if (baseModel instanceof TVStationCommentTitle) {
            itemView = new TVStationCommentTitleView(context, callback);
        } else if (baseModel instanceof TVStationParadeTitle) {
            itemView = new TVStationParadeTitleView(context);
        } else if (baseModel instanceof TVStationVideo) {
            itemView = new TVStationTitleView(context, callback);
        } else if (baseModel instanceof TVStationEmptyComment) {
            itemView = new TVStationEmptyCommentView(context);
        }
        // Null for unmatched types, including TVStationParade and TVStationShowAll, which are
        // child models handled by createChildView.
        return itemView;
    }

    /**
     * 根据title 和 position 获得新的model
     */
    public static TVStationBaseModel getItem(TVStationBaseModel model, int position) {
        TVStationBaseModel itemModel = null;
        // Computed first so the comment branch can tell whether position is the last row.
        int count = getItemCount(model);
        if (model instanceof TVStationComment) {
            TVStationComment commentModel = (TVStationComment) model;
            FeedBeanModel topFeedModel = commentModel.getTopFeed();
            // Resets the header model's index to -1 every time one of its children is requested.
            commentModel.setIndex(-1);
            // The last position becomes a show-all row only when total replies exceed 2, which
            // matches the extra row added by getItemCount.
            if (count - 1 == position && topFeedModel.getReply_ct() > 2) {// 可能要去展示更多
                itemModel = new TVStationShowAll();
                ((TVStationShowAll) itemModel).setFeedBeanModel(topFeedModel);
            } else {
                itemModel = new TVStationComment();
                // position indexes the loaded replies directly; with a count of 3, positions 0 and
                // 1 read replies 0 and 1.
                FeedBeanModel feedModel = topFeedModel.getReplys().get(position);
                ((TVStationComment) itemModel).setTopFeed(topFeedModel);
                ((TVStationComment) itemModel).setFeedBeanModel(feedModel);
            }
        } else if (model instanceof TVStationParadeTitle) {
            TVStationParadeTitle title = (TVStationParadeTitle) model;
            // Each parade child copies the header's date, vid, cid, view source and image URL,
            // because the programme row needs them for reservations and alarms.
            LiveParade.Parade childModel = title.getLiveParade().getParadeList().get(position);
            itemModel = new TVStationParade();
            ((TVStationParade) itemModel).setParadeDate(title.getLiveParade().getParadeDate());
            ((TVStationParade) itemModel).setParade(childModel);
            ((TVStationParade) itemModel).setVid(title.getVid());
            ((TVStationParade) itemModel).setCid(title.getCid());
            ((TVStationParade) itemModel).setViewFrom(title.getViewFrom());
            ((TVStationParade) itemModel).setImgUrl(title.getImgUrl());
        }
        return itemModel;
    }

    /**
     * Keeps the first 5 characters, e.g. "20:30:00" becomes "20:30". A null string or one with 5
     * or fewer characters returns null, so an exact "20:30" also gives null.
     */
    public static String shortDate(String dateStr) {
        if (dateStr == null || dateStr.length() <= 5) {
            return null;
        }
        return dateStr.substring(0, 5);
    }

    /**
     * 创建 child view
     */
    public static View createChildView(Context context, TVStationBaseModel baseModel, LiveTabListener callback) {
        // Child-row counterpart of createItemView; returns null for any other model type.
        View childView = null;
        if (baseModel instanceof TVStationComment) {
            childView = new TVStationCommentItemChildView(context, callback);
        } else if (baseModel instanceof TVStationParade) {
            childView = new TVStationParadeView(context, callback);
        } else if (baseModel instanceof TVStationShowAll) {
            childView = new TVStationShowAllView(context, callback);
        }
        return childView;
    }
}
