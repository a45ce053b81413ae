/*
 * Binds recommended items into cards for a recycling pager. getView inflates a card only when no
 * recycled view is given, caches its subviews in a ViewHolder, and fills the score, episode or
 * duration, title, play count, type and tips. Tapping a card opens the channel detail through
 * playChannel. The download button opens DownloadSeriesSelectActivity with the item id. Items can
 * only be appended through addItems, which refreshes the pager.
 */
package com.zalnera.androidphone.ui.guessyoulike.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.params.DacParamsManager;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.ChannelDetailLauncher;
import com.zalnera.androidphone.ui.download.DownloadSeriesSelectActivity;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

public class PPTheaterAdapter extends RecyclingPagerAdapter {

    private final Context context;
    /**
     * Only appended to, so getCount and the positions of earlier items stay stable.
     */
    private final List<RecommendResult.RecommendItem> items = new ArrayList<>();

    public PPTheaterAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled convertView carries its ViewHolder as a tag, so it must come from this
        // adapter's own inflation.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pp_theater, parent, false);
            holder = new ViewHolder();
            holder.coverLayout = (FrameLayout) convertView.findViewById(R.id.item_pp_cover_layout);
            holder.coverImage = (AsyncImageView) convertView.findViewById(R.id.item_pp_cover_iv);
            holder.tagImage = (ImageView) convertView.findViewById(R.id.item_pp_tag_iv);
            holder.scoreText = (TextView) convertView.findViewById(R.id.item_pp_score_tv);
            holder.episodeText = (TextView) convertView.findViewById(R.id.item_pp_episode_tv);
            holder.titleText = (TextView) convertView.findViewById(R.id.item_pp_title_tv);
            holder.playText = (TextView) convertView.findViewById(R.id.item_pp_play_tv);
            holder.typeText = (TextView) convertView.findViewById(R.id.item_pp_type_tv);
            holder.tipsText = (TextView) convertView.findViewById(R.id.item_pp_tips_tv);
            holder.downloadButton = convertView.findViewById(R.id.item_pp_download);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // For an out-of-range position getItem yields null, and the view is returned without
        // binding.
        final RecommendResult.RecommendItem item = getItem(position);
        if (item != null) {
            String coverPic = item.getCoverPic();
            holder.coverImage.setImageUrl("http://img31.images.example/" + coverPic);
            holder.scoreText.setText(item.getExtraSocre() + "分");
            // When vt is 21, the label shows updateTo: raw if it is empty or parses to 0, or
            // through a string resource when the video status is 3 or 4. Any other status clears
            // the label so a recycled card does not keep the previous item's text.
            if (21 == item.getVt()) {
                String updateTo = item.getUpdateTo();
                if (TextUtils.isEmpty(updateTo) || ParseUtil.parseInt(updateTo) == 0) {
                    holder.episodeText.setText(item.getUpdateTo());
                } else if (item.getVideoStatus() == 3) {
                    holder.episodeText.setText(context.getString(R.string.category_cover_quan, item.getUpdateTo()));
                } else if (item.getVideoStatus() == 4) {
                    holder.episodeText.setText(context.getString(R.string.category_cover_jishu, item.getUpdateTo()));
                } else {
                    holder.episodeText.setText("");
                }
            } else {
                // Duration is treated as seconds and split with integer division. For example, 125
                // gives 125/60 = 2, which shows as 2 plus the minute string, while 45 gives 0 and
                // shows as 45 plus the second string.
                String duration;
                if (item.getDuration() / 60 > 0) {
                    duration = item.getDuration() / 60 + context.getString(R.string.minute);
                } else {
                    duration = item.getDuration() + context.getString(R.string.second);
                }
                holder.episodeText.setText(duration);
            }
            holder.titleText.setText(item.getTitle());
            // Listeners are set again on every bind so a recycled card acts on the item it now
            // shows, not the one it showed before.
            holder.downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, DownloadSeriesSelectActivity.class);
                    i.putExtra("channel_vid", item.getId());
                    context.startActivity(i);
                }
            });

            // The play count is formatted by AppUtils.formatCount and hidden when it is zero or
            // less, so a recycled card does not show an old count.
            if (item.getViews() > 0) {
                holder.playText.setText(Html.fromHtml("播放：<font color='#1887dc'>" + AppUtils.formatCount(item.getViews(), 0) + "次</font>"));
                holder.playText.setVisibility(View.VISIBLE);
            } else {
                holder.playText.setVisibility(View.GONE);
            }

            // An empty sub-category clears the text instead of leaving the previous card's label.
            if (!TextUtils.isEmpty(item.getSubCataText())) {
                holder.typeText.setText("类型：" + item.getSubCataText());
            } else {
                holder.typeText.setText("");
            }
            holder.tipsText.setText(item.getReason());

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playChannel(item);
                }
            });
        }
        return convertView;
    }

    /**
     * Returns null for a negative position or one at or beyond the item count.
     */
    public RecommendResult.RecommendItem getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public static final class ViewHolder {
        public FrameLayout coverLayout;
        public AsyncImageView coverImage;
        public ImageView tagImage;
        public TextView scoreText;
        public TextView episodeText;
        public TextView titleText;
        public TextView playText;
        public TextView typeText;
        public TextView tipsText;
        public View downloadButton;
    }

    /**
     * Does nothing for a null item or an id of zero or less. The item's recstats are stored in
     * DacParamsManager, keyed by the id as a string, before the detail launcher starts.
     */
    protected void playChannel(RecommendResult.RecommendItem item) {
        if (item != null && item.getId() > 0) {
            ChannelInfo channelInfo = new ChannelInfo(item.getId());
            DacParamsManager.getInstance().put(item.getId() + "", item.getRecstats());
            new ChannelDetailLauncher.Builder(context).withChannel(channelInfo).withViewFrom(38).withShowPlayer(1).build().start();
        }
    }

    /**
     * Appends the items; a null list makes addAll throw. The inherited notifyDataSetChanged scraps
     * the active views before the pager refreshes.
     */
    public void addItems(List<RecommendResult.RecommendItem> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
