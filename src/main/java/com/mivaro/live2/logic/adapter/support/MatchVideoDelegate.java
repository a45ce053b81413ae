/*
 * Renders one match-review video card and routes taps on it. convert resets the text views and
 * fills them from the item's nested video and match objects when these are present. It also loads
 * the cover and the catalogue logo with Glide, sizes the cover to the screen width, and hands one
 * VideoClickListener bound to that item to several child views. The listener dispatches on the
 * tapped view's id: the name, the date and the cover open a replay and record a statistics event,
 * and the share button opens a share page through the PageNavigator service, hosted by the
 * activity passed to the constructor.
 */
package com.mivaro.live2.logic.adapter.support;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gong.photoPicker.utils.ContextUtils;
import com.zalnera.androidphone.sport.R;
import com.mivaro.sports.modulepublic.utils.SafeParser;
import com.zalnera.androidphone.sport.utils.videourl.VideoUrlCoder;
import com.mivaro.service.registry.ServiceRegistry;
import com.mivaro.service.registry.api.PageNavigator;
import com.mivaro.info.screen.ScreenUtils;
import com.mivaro.live2.entity.result.MatchVideoPlayListResult;
import com.mivaro.live2.logic.activity.VideoPlayerDetailActivity;
import com.mivaro.sports.comment.entity.ShareEntity;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.DateStyle;
import com.mivaro.sports.modulepublic.utils.DateUtil;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 赛况回顾
 */

public class MatchVideoDelegate implements ItemViewDelegate {

    /**
     * Each convert call overwrites this field, so it only reflects the last bound row; click
     * handling uses the item captured by each VideoClickListener instead.
     */
    private MatchVideoPlayListResult.MatchVideoPlayItem currentItem = null;
    /**
     * Serves as the host activity when the share page is opened.
     */
    private Activity activity;

    /**
     * Declares no methods; an instance is only stored through setListener.
     */
    public interface VideoSelectListener {
    }

    public MatchVideoDelegate(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_match_video_list_item;
    }

    private VideoSelectListener listener;

    public void setListener(VideoSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {

        View video = holder.getView(R.id.category_video_parent);
        ImageView image = (ImageView) holder.getView(R.id.category_video_image);
        ImageView icon = (ImageView) holder.getView(R.id.category_video_avatar);
        TextView name = (TextView) holder.getView(R.id.category_video_name);
        TextView title = (TextView) holder.getView(R.id.category_video_title);
        TextView date = (TextView) holder.getView(R.id.date);
        TextView playCount = (TextView) holder.getView(R.id.category_video_play_count);
        TextView duration = (TextView) holder.getView(R.id.category_video_duration);
        TextView comment = (TextView) holder.getView(R.id.category_video_comment);
        ImageView share = (ImageView) holder.getView(R.id.category_video_share);

        // Null checks below guard each nested field. A field that is absent leaves the text
        // empty, so a recycled view does not keep its old text.
        currentItem = (MatchVideoPlayListResult.MatchVideoPlayItem) item;
        // A null item binds nothing, so the row keeps whatever texts and listeners it had before.
        if (currentItem != null) {
            duration.setText("");
            title.setText("");
            name.setText("");
            date.setText("");
            comment.setText("");
            if (currentItem.video != null) {
                if (!TextUtils.isEmpty(currentItem.video.duration)) {
                    duration.setText(currentItem.video.duration);
                }
                if (!TextUtils.isEmpty(currentItem.video.title)) {
                    title.setText(currentItem.video.title);
                }
                // The cover skips the memory cache, shows black while loading and is not animated.
                // It is only requested while ContextUtils.isAlive accepts the view's context.
                if (ContextUtils.isAlive(image.getContext())) {
                    Glide.with(image.getContext())
                            .load(currentItem.video.coverImg)
                            .skipMemoryCache(true).placeholder(R.color.black)
                            .dontAnimate()
                            .into(image);
                }
            }
            if (currentItem.match != null) {
                if (!TextUtils.isEmpty(currentItem.match.leftFooter)) {
                    name.setText(currentItem.match.leftFooter);
                }
                // A matchDatetime that DateUtil cannot convert lands in this catch, so the date
                // view keeps the empty text set above.
                try {
                    if (!TextUtils.isEmpty(currentItem.match.matchDatetime)) {
                        date.setText(
                                DateUtil.convertToStyle(currentItem.match.matchDatetime, DateStyle.YYYY_MM_DD));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (!TextUtils.isEmpty(currentItem.commentatorNum)) {
                comment.setText(currentItem.commentatorNum);
            }
            // The play count is hidden for an empty or "0" viewerNum and otherwise shown with the
            // 次播放 suffix.
            if (!TextUtils.isEmpty(currentItem.viewerNum) && !"0".equals(currentItem.viewerNum)) {
                playCount.setVisibility(View.VISIBLE);
                playCount.setText(currentItem.viewerNum + "次播放");
            } else {
                playCount.setVisibility(View.GONE);
            }

            if (ContextUtils.isAlive(icon.getContext())) {
                Glide.with(icon.getContext())
                        .load(currentItem.cataLogo)
                        .skipMemoryCache(true).placeholder(R.color.black)
                        .dontAnimate()
                        .into(icon);
            }

            // The cover height keeps a 375:210 ratio to the screen width: a 1080 px wide screen
            // gives 1080 * 210 / 375 = 604 px after integer division. The height is written into
            // the existing params, which must be FrameLayout params.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) image.getLayoutParams();
            int width = ScreenUtils.getScreenWidth(image.getContext());
            int height = width * 210 / 375;
            lp.height = height;

            // Seven views share one listener per bound item, and its onClick tells them apart by
            // view id.
            VideoClickListener videoClickListener = new VideoClickListener(currentItem);
            video.setOnClickListener(videoClickListener);
            image.setOnClickListener(videoClickListener);
            icon.setOnClickListener(videoClickListener);
            comment.setOnClickListener(videoClickListener);
            share.setOnClickListener(videoClickListener);
            name.setOnClickListener(videoClickListener);
            date.setOnClickListener(videoClickListener);
        }

    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Claims only MatchVideoPlayItem rows, which leaves NullBean and Placeholder rows to the
        // other delegates in the same adapter.
        return item instanceof MatchVideoPlayListResult.MatchVideoPlayItem;
    }

    class VideoClickListener implements View.OnClickListener {

        private MatchVideoPlayListResult.MatchVideoPlayItem item;

        VideoClickListener(MatchVideoPlayListResult.MatchVideoPlayItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            if (item != null) {
                int id = v.getId();
                // The name, date and cover branches launch the same replay. Each needs a non-empty
                // sectionId and a non-null video with a non-empty channel_id; the ternary turns a
                // null video into an empty string, so the check fails instead of throwing.
                if (id == R.id.category_video_name || id == R.id.date) {
                    if (!TextUtils.isEmpty(item.sectionId) && !TextUtils.isEmpty(item.video == null ? "" : item.video.channel_id)) {
                        VideoPlayerDetailActivity.launchReplay(v.getContext(), true, item.sectionId, item.video.channel_id,
                                "live_7", false);
                        // The event label joins channel_id and sectionId with a colon, for example
                        // "123:456".
                        StatisticsUtils.trackEvent("20000250", "直播模块-直播列表页-体育SDK集锦",
                                String.format("%s:%s", item.video.channel_id, item.sectionId), v.getContext());
                    }
                } else if (id == R.id.category_video_image) {
                    if (!TextUtils.isEmpty(item.sectionId) && !TextUtils.isEmpty(item.video == null ? "" : item.video.channel_id)) {
                        VideoPlayerDetailActivity.launchReplay(v.getContext(), true, item.sectionId, item.video.channel_id,
                                "live_7", false);
                        StatisticsUtils.trackEvent("20000250", "直播模块-直播列表页-体育SDK集锦",
                                String.format("%s:%s", item.video.channel_id, item.sectionId), v.getContext());
                    }
                } else if (id == R.id.category_video_comment) {
                    if (!TextUtils.isEmpty(item.sectionId) && !TextUtils.isEmpty(item.video == null ? "" : item.video.channel_id)) {
                        // 评论点击暂无跳转
                    }
                } else if (id == R.id.category_video_share) {
                    // Sharing needs only a non-null video: the title comes from it, and the link
                    // is built from channel_id parsed to an int. ShareEntity.icon is not assigned
                    // here. When no PageNavigator is registered, the tap does nothing, and all
                    // three share callbacks are empty.
                    if (item.video != null) {
                        ShareEntity shareEntity = new ShareEntity();
                        shareEntity.title = item.video.title;
                        shareEntity.url = VideoUrlCoder.buildShareVideoUrl(SafeParser.parseInt(item.video.channel_id));
                        PageNavigator pageLauncher = ServiceRegistry.getInstance().getService(PageNavigator.class);
                        if (pageLauncher != null) {
                            pageLauncher.navigate(activity, shareEntity.title, shareEntity.icon, shareEntity.url,
                                    shareEntity.title, new PageNavigator.ShareListener() {
                                        @Override
                                        public void onLaunch() {
                                        }

                                        @Override
                                        public void onCancel() {
                                        }

                                        @Override
                                        public void onFinish() {
                                        }
                                    });
                        }
                    }
                }
            }
        }
    }

}
