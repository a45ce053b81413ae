/*
 * Adapts a news feed to a RecyclerView, optionally topped by a single row that hosts a horizontal
 * strip of forward videos. getItemCount, getItemViewType and onBindViewHolder all check whether
 * forwardVideos is non-empty. When it is, adapter position 0 is the strip (view type 1) and every
 * later position maps to newsList at position minus one; otherwise every row is a news item (type
 * 2). onCreateViewHolder turns the type into a holder, and onBindViewHolder fills it, formatting
 * the video length, the comment count and the relative publish time through the private helpers.
 */
package com.mivaro.live2.logic.adapter;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gong.photoPicker.utils.ContextUtils;
import com.zalnera.androidphone.sport.R;
import com.mivaro.live2.entity.ForwardVideoEntity;
import com.mivaro.live2.entity.result.NewsEntity;
import com.mivaro.sports.modulepublic.utils.DateUtil;
import com.mivaro.sports.modulepublic.utils.SafeParser;
import com.mivaro.sports.modulepublic.utils.TimeFormatUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 资讯流adapter
 */
public class NewsFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The constructor replaces both initial lists with its arguments, and either argument may be
     * null; getItemCount treats a null list as empty.
     */
    private List<ForwardVideoEntity> forwardVideos = new ArrayList<>();
    private List<NewsEntity> newsList = new ArrayList<>();

    public NewsFeedAdapter(Context context, List<ForwardVideoEntity> forwardVideos, List<NewsEntity> newsList) {
        this.context = context;
        this.forwardVideos = forwardVideos;
        this.newsList = newsList;
    }

    /**
     * Turns a length in seconds into zero-padded clock text: under a minute gives 00:ss (7 becomes
     * 00:07), under an hour gives mm:ss (75 becomes 01:15), and anything longer gives hh:mm:ss
     * (3725 becomes 01:02:05). Each part is padded only when it is 9 or less, so an hour count
     * above 99 prints in full.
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
            // These are the minutes left after whole hours are removed: for 3725, 3725 % 3600 is
            // 125 and 125 / 60 is 2.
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
    public int getItemCount() {
        // The count is the number of news rows plus at most one row for the whole forward-video
        // strip, however many videos it holds: 3 forward videos and 5 news items give 6 rows.
        int newsCount = (newsList != null && newsList.size() != 0) ? newsList.size() : 0;
        int forwardCount = (forwardVideos != null && forwardVideos.size() != 0) ? 1 : 0;
        return newsCount + forwardCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1, the strip, can only sit at position 0 and every other row is type 2;
        // onCreateViewHolder relies on exactly these two values.
        return ((position == 0) && (forwardVideos != null && forwardVideos.size() > 0)) ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ForwardVideoViewHolder) {
            ForwardVideoViewHolder forwardVideoViewHolder = (ForwardVideoViewHolder) holder;
            // Each bind of the strip row installs a new horizontal LinearLayoutManager and a new
            // ForwardVideoAdapter over the same forwardVideos list.
            forwardVideoViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            ForwardVideoAdapter forwardVideoAdapter = new ForwardVideoAdapter(context, forwardVideos);
            forwardVideoViewHolder.recyclerView.setAdapter(forwardVideoAdapter);
        } else {
            // This undoes the offset of the strip row: with forward videos present, adapter
            // position 1 is newsList index 0. The check matches getItemCount, so the index stays
            // within newsList.
            if (forwardVideos != null && forwardVideos.size() >= 1) {
                position = position - 1;
            }

            final NewsEntity news = newsList.get(position);
            NewsViewHolder newsViewHolder = (NewsViewHolder) holder;
            // A newsType of "1" hides the video overlay; any other value, null included, shows it
            // with the formatted vedioDuration.
            if ("1".equals(news.newsType)) {
                newsViewHolder.videoRoot.setVisibility(View.GONE);
            } else {
                newsViewHolder.videoRoot.setVisibility(View.VISIBLE);
                newsViewHolder.durationText.setText(formatDuration(SafeParser.parseInt(news.vedioDuration)));
            }
            newsViewHolder.titleText.setText(news.newsTitle);
            int comment = 0;
            // An empty or "0" commentNum hides the count. Counts of 10000 or more use the compact
            // form from genarateCommentNum, and smaller counts show the raw commentNum text
            // followed by the 评论 suffix.
            if (!TextUtils.isEmpty(news.commentNum) && !"0".equals(news.commentNum)) {
                comment = SafeParser.parseInt(news.commentNum);
                String commentCount = "";
                if (comment >= 10000) {
                    commentCount = genarateCommentNum(comment);
                }

                newsViewHolder.commentCountText.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(commentCount)) {
                    newsViewHolder.commentCountText.setText(news.commentNum + "评论");
                } else {
                    newsViewHolder.commentCountText.setText(commentCount);
                }
            } else {
                newsViewHolder.commentCountText.setVisibility(View.GONE);
            }

            //设置图片
            if (ContextUtils.isAlive(context)) {
                // The cover is loaded as a bitmap only while ContextUtils.isAlive accepts the
                // context; otherwise the cover view is left as it was.
                Glide.with(context).load(news.cover).asBitmap().into(newsViewHolder.coverView);
            }
            // createTime is read with hyphens between hour, minute and second. Any exception from
            // parsing or from a null result is caught and printed, and the time text is left
            // unchanged.
            try {
                Date parseDate = DateUtil.parseDate(news.createTime, "yyyy-MM-dd HH-mm-ss");
                long newsTime = parseDate.getTime();
                newsViewHolder.timeText.setText(TimeFormatUtils.formatTimeAgo(newsTime));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The click handler picks the detail link by newsType: type "1" uses newsId with
            // contenttype 1, and other types use vedioId with contenttype 4.
            newsViewHolder.newsRoot.setOnClickListener(new View.OnClickListener() {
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
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 inflates the strip layout into a ForwardVideoViewHolder. Any other type
        // inflates the news layout into a NewsViewHolder, which onBindViewHolder casts without
        // checking.
        return viewType == 1 ? new ForwardVideoViewHolder(LayoutInflater.from(context).inflate(R.layout.live_forward_video_layout, parent, false)) : new NewsViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_news_item_old, parent, false));
    }

    /**
     * Counts are expressed in units of ten thousand with one truncated decimal: 123456 gives 12
     * whole units, a remainder of 3456 and a tenths digit of 3, so "12.3万评论". The method is only
     * called for counts of 10000 or more.
     */
    private String genarateCommentNum(int commentNum) {
        int tenThousand = commentNum / 10000;
        int tenThousandRest = commentNum % 10000;
        int thousandRest = tenThousandRest / 1000;
        return tenThousand + "." + thousandRest + "万评论";
    }

    /**
     * Caches the views of one news row; the enclosing adapter reads these private fields directly.
     */
    public static class NewsViewHolder extends RecyclerView.ViewHolder {

        private ImageView coverView;
        private RelativeLayout videoRoot;
        private TextView durationText, titleText, timeText, commentCountText;
        private LinearLayout newsRoot;

        public NewsViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.newsCovers);
            videoRoot = (RelativeLayout) itemView.findViewById(R.id.video_root);
            durationText = (TextView) itemView.findViewById(R.id.video_duration);
            titleText = (TextView) itemView.findViewById(R.id.news_title);
            timeText = (TextView) itemView.findViewById(R.id.news_time);
            commentCountText = (TextView) itemView.findViewById(R.id.news_comment_num);
            newsRoot = itemView.findViewById(R.id.news_root);
        }
    }

    public static class ForwardVideoViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;

        public ForwardVideoViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recycler_view);
        }
    }

}
