/*
 * Binds one NewsEntity into the live report news layout. It shows a duration overlay for news
 * types other than "1", a comment count in plain or ten-thousand form, a Glide cover and a
 * relative publish time, and it sets a click handler that builds a detail link from the news type.
 */
package com.mivaro.live2.logic.adapter.support;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.gong.photoPicker.utils.ContextUtils;
import com.zalnera.androidphone.sport.R;
import com.mivaro.live2.entity.result.NewsEntity;
import com.mivaro.sports.modulepublic.utils.DateUtil;
import com.mivaro.sports.modulepublic.utils.SafeParser;
import com.mivaro.sports.modulepublic.utils.TimeFormatUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Date;

public class NewsItemDelegate implements ItemViewDelegate<NewsEntity> {

    private Context context;

    public NewsItemDelegate(Context context) {
        this.context = context;
    }

    /**
     * Converts seconds into zero-padded clock text: 7 gives 00:07, 75 gives 01:15 and 3725 gives
     * 01:02:05. Hour counts above 99 print in full.
     */
    private String formatDuration(int durationInt) {
        String duration = "";
        if (durationInt < 60) {
            if (durationInt < 10) {
                duration = "00:0" + durationInt;
            } else {
                duration = "00:" + durationInt;
            }
        } else if (durationInt < 60 * 60) {
            int minutes = durationInt / 60;
            int secs = durationInt % 60;
            if (minutes <= 9) {
                duration = "0" + minutes + ":";
            } else {
                duration = minutes + ":";
            }
            if (secs <= 9) {
                duration = duration + "0" + secs;
            } else {
                duration = duration + secs;
            }
        } else {
            int hours = durationInt / (60 * 60);
            int minutes = durationInt % (60 * 60) / 60;
            int secs = durationInt % (60 * 60) % 60;
            if (hours <= 9) {
                duration = "0" + hours + ":";
            } else {
                duration = hours + ":";
            }
            if (minutes <= 9) {
                duration = duration + "0" + minutes + ":";
            } else {
                duration = duration + minutes + ":";
            }

            if (secs <= 9) {
                duration = duration + "0" + secs;
            } else {
                duration = duration + secs;
            }
        }
        return duration;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.live_report_news_item_layout;
    }

    @Override
    public void convert(ViewHolder holder, final NewsEntity news, int position) {
        if ("1".equals(news.newsType)) {
            holder.getView(R.id.video_root).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.video_root).setVisibility(View.VISIBLE);
            holder.setText(R.id.video_duration, formatDuration(SafeParser.parseInt(news.vedioDuration)));
        }

        holder.setText(R.id.news_title, news.newsTitle);

        // Counts of 10000 or more get the compact form, so 23456 becomes 2.3万评论. Smaller counts
        // keep the raw text with the 评论 suffix, and an empty or "0" commentNum hides the view.
        int comment = SafeParser.parseInt(news.commentNum);
        String commentCount = "";
        if (comment >= 10000) {
            commentCount = genarateCommentNum(comment);
        }

        if (!TextUtils.isEmpty(news.commentNum) && !"0".equals(news.commentNum)) {
            holder.getView(R.id.news_comment_num).setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(commentCount)) {
                holder.setText(R.id.news_comment_num, news.commentNum + "评论");
            } else {
                holder.setText(R.id.news_comment_num, commentCount);
            }
        } else {
            holder.getView(R.id.news_comment_num).setVisibility(View.GONE);
        }

        //设置图片
        if (ContextUtils.isAlive(context)) {
            // The placeholder drawable shows while the cover loads, and the request is skipped
            // whenever ContextUtils.isAlive rejects the context.
            Glide.with(context).load(news.cover).placeholder(R.drawable.bg_rotation_channel_item).into((ImageView) holder.getView(R.id.newsCovers));
        }
        // createTime must match yyyy-MM-dd HH-mm-ss, with hyphens in the time part. Any failure is
        // printed and leaves the time text unchanged.
        try {
            Date parseDate = DateUtil.parseDate(news.createTime, "yyyy-MM-dd HH-mm-ss");
            long newsTime = parseDate.getTime();
            holder.setText(R.id.news_time, TimeFormatUtils.formatTimeAgo(newsTime));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A newsType of "1" builds the link from newsId with contenttype 1; any other type uses
        // vedioId with contenttype 4.
        holder.getView(R.id.news_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String detailUrl = null;
                if ("1".equals(news.newsType)) {
                    detailUrl = ""
                            + "pptvsports://page/news/detail/"
                            + "?content_id=" + news.newsId
                            + "&contenttype=" + 1;
                } else {
                    detailUrl = ""
                            + "pptvsports://page/news/detail/"
                            + "?channel_id=" + news.vedioId
                            + "&contenttype=" + 4;
                }
            }
        });
    }

    /**
     * The result is truncated, not rounded: 19999 gives 1 unit, a remainder of 9999 and a tenths
     * digit of 9, so 1.9万评论.
     */
    private String genarateCommentNum(int commentNum) {
        int tenThousand = commentNum / 10000;
        int tenThousandRest = commentNum % 10000;
        int thousandRest = tenThousandRest / 1000;
        return tenThousand + "." + thousandRest + "万评论";
    }

    @Override
    public boolean isForViewType(NewsEntity item, int position) {
        // Accepts every item, so any NewsEntity row offered to this delegate is drawn with it.
        return true;
    }

}
