/*
 * Supplies rows for a short-video feed list and picks one of five layouts per item through
 * ShortVideoTypes: native ad, one-picture text, three-picture text, no-picture text, and playable
 * video. getView builds and sizes a row only when no recycled view is passed in, then hands the
 * view to the matching fill or bind method. Text rows open a detail page. Video rows wire play,
 * comment, share, favorite and author taps, and ad rows forward player start, result and end
 * events. User actions go to the ItemActionListener given to setListener, and most of them are
 * also logged through BipManager.
 */
package com.zalnera.androidphone.ui.shortvideo;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.ad.callback.PlayerEventAdapter;
import com.zalnera.android.ad.callback.PlayerListenerAdapter;
import com.zalnera.android.data.database.FavoriteManager;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.data.shortvideo.ShortVideo;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ad.layout.ShortVideoCateNativeAd;
import com.zalnera.androidphone.ui.fans.adapter.BaseListAdapter;
import com.zalnera.androidphone.ui.share.ShareDialogFactory;
import com.zalnera.androidphone.utils.DlistItemNavigator;
import com.zalnera.imageloader.AsyncImageView;

/**
 * 短视频列表Adapter
 */
public class ShortVideoListAdapter extends BaseListAdapter<ShortVideo> {

    /**
     * Every use is null-checked, so until setListener is called, taps still log analytics but
     * nothing plays and no comment page opens.
     */
    private ItemActionListener listener;
    /**
     * Pushed into each ad row through setShow at bind time, so a change affects only ad rows bound
     * after it.
     */
    private boolean showAd;
    /**
     * Read once at construction and used to size cover images, so later width changes are not
     * picked up by this adapter.
     */
    private int screenWidth;

    public ShortVideoListAdapter(Context context) {
        super(context);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 设置谁的名字，限制字数
     */
    private String formatNickname(String name, int maxsize) {
        // Stays empty when anything below throws; for example, a null name fails at name.length(),
        // the exception is logged, and "" is returned.
        String result = "";
        try {
            // Example with maxsize 10: "abcdefghijkl" becomes "abcdefghij... | ", "Tom" becomes
            // "Tom | ", and "" stays "" so no separator is left dangling.
            if (name.length() > maxsize) {
                result = TextUtils.substring(name, 0, maxsize) + "... | ";
            } else {
                result = name + (TextUtils.isEmpty(name) ? "" : " | ");
            }
        } catch (Exception e) {
            LogUtils.error("getNickName e: " + e.getMessage());
        }

        return result;
    }

    private void bindVideoItem(View view, final ShortVideo video, final int position) {
        // The holder was stored as the tag when getView inflated the video layout; a missing tag
        // means nothing is bound.
        VideoHolder holder = (VideoHolder) view.getTag();

        if (holder != null) {

            // 短视频封面
            holder.image.setImageUrl(video.getImageUrl());
           
            // 是否置顶
            holder.topLabel.setVisibility(video.isTop() ? View.VISIBLE : View.INVISIBLE);
            // 封面标题
            holder.coverTitle.setText(video.getTitle());
            // 播放时长
            if(video.duration > 0 ){
                // Both branches set visibility because rows are recycled; INVISIBLE keeps the
                // label's space in the layout.
                holder.coverDuration.setVisibility(View.VISIBLE);
                holder.coverDuration.setText(DateUtils.secondToTimeString(video.getDuration()));
            }else{
                holder.coverDuration.setVisibility(View.INVISIBLE);
            }
            
            // 点击进入播放页
            holder.coverLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The analytics position is one-based and skips ads, so indexExcludeAd 0 is
                    // reported as "1.1".
                    BipManager.onEventClick(context, "", "1."+(video.indexExcludeAd+1), "" + video.id, "" + video.bppchannelid,
                            video.requestUUID);
                    if (listener != null) {
                        // Cover taps pass a null player listener; only the ad path in bindAdData
                        // supplies one.
                        listener.onPlay(view, video, position,null);
                    }
                }
            });

            // 用户名
            if (video.isValid()) {
                // Only valid videos show the author avatar, and the nickname is written into the
                // viewCount text view.
                holder.userImage.setCircleImageUrl(video.profilephoto);
                holder.viewCount.setText(video.nickname);
                holder.viewCount.setVisibility(View.VISIBLE);
                holder.userImage.setVisibility(View.VISIBLE);

            } else {
                holder.viewCount.setVisibility(View.INVISIBLE);
                holder.userImage.setVisibility(View.INVISIBLE);
            }
            holder.userImage.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // With an empty author the tap does nothing; otherwise it opens that author's
                    // space page through a native link.
                    if (!TextUtils.isEmpty(video.author)) {
                        DlistItem item = new DlistItem();
                        item.target = "native";
                        item.link = "pptv://page/cate/vine/space?author="+video.author;
                        DlistItemNavigator.jumpToLink(v.getContext(), item, -1);
                    }
                }
            });

            // A tap on the title area is treated the same as a comment tap.
            holder.titleLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    onCommentClick(video, view, position);
                }
            });
            
            // 评论数
            if(video.commentCount==0){
                // A zero count is shown as blank text instead of "0".
                holder.commentCount.setText("");
            }else{
                holder.commentCount.setText(""+video.commentCount);
            }
           
            // 分享
            holder.shareIcon.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The share tap is logged before the dialog is built; if the factory returns
                    // null, no dialog is shown.
                    BipManager.onEventClick(context, "", "share", "" + video.id, "" + video.bppchannelid, video.requestUUID);
                    Dialog mShareDialog = ShareDialogFactory.createVideoShareDialog(context, video);
                    if (mShareDialog != null) {
                        mShareDialog.show();
                    }
                }
            });
            //是否已经收藏
            if(FavoriteManager.getInstance(context).isFavorite(""+video.id) ){
                holder.favoriteIcon.setImageResource(R.drawable.collected_new);
            }else{
                holder.favoriteIcon.setImageResource(R.drawable.collect_new);
            }

            // 收藏
            holder.favoriteIcon.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The callback updates the tapped view itself; the cast holds because this
                    // listener is attached only to favoriteIcon.
                    FavoriteHelper.toggleFavorite(context,video,new FavoriteHelper.FavoriteListener() {

                        @Override
                        public void onAdded() {
                            ((ImageView)v).setImageResource(R.drawable.collected_new);
                        }

                        @Override
                        public void onRemoved() {
                            ((ImageView)v).setImageResource(R.drawable.collect_new);
                        }
                    });


                }
            });
            
        }
    }

    /**
     * 进入瀑布流详情
     */
    private void openDetail(ShortVideo video) {
        // Any exception while building the link or navigating is logged and swallowed, so a failed
        // jump does not crash the list.
        try {
            DlistItem dlistItem = new DlistItem();
            StringBuilder link = new StringBuilder();
            // Example: a pinned video with id 42 gives
            // "...ttdetail?newsid=42&from=stick&requestUUid=<uuid>&categoryName=<name>";
            // non-pinned videos use from=feed.
            link.append("pptv://page/cate/vine/ttdetail").append("?newsid=" + video.id)
                    .append("&from=" + (video.isTop() ? "stick" : "feed")).append("&requestUUid=" + video.requestUUID)
                    .append("&categoryName=" + video.categoryName);
            dlistItem.target = "native";
            dlistItem.link = link.toString();
            DlistItemNavigator.jumpToLink(context, dlistItem, 26);
            // Logged after navigation, so if jumpToLink throws, the click event is not recorded.
            BipManager.onEventClick(context, dlistItem.link, "1."+(video.indexExcludeAd+1), "" + video.id, "" + video.bppchannelid,
                    video.requestUUID);
        } catch (Exception e) {
            LogUtils.error("toMediaInfoDetailActivity: " + e.getMessage());
        }
    }

    /**
     * 点击评论数,进入评论页
     */
    private void onCommentClick(ShortVideo video, View view, int position) {
        // Logs a half-screen player link built from bppchannelid, then lets the listener open the
        // comment view.
        BipManager.onEventClick(context, "pptv://page/player/halfscreen?type=vod&vid="+video.bppchannelid+"&activity=vine", "comment", "" + video.id, "" + video.bppchannelid,
                video.requestUUID);
        if (listener != null) {
            listener.onComment(view, video, position);
        }
    }

    /**
     * 填充态类型 条目为1张图
     */
    private void fillOnePicTextData(View view, final ShortVideo video, final int position) {
        // Failures while filling are caught, so the click listener below is still attached even if
        // a field is bad.
        try {
            OnePicHolder holder = (OnePicHolder) view.getTag();
            holder.title.setText(video.title);

            holder.cover.setVisibility(View.VISIBLE);
            // Cleared first so a recycled row whose new item has no pictures does not keep the old
            // cover.
            holder.cover.setImageUrl("");

            if (video.coverpiclist != null && video.coverpiclist.size() >= 1) {
                // 有封面图的话才设置封面图
                holder.cover.setImageUrl(video.coverpiclist.get(0).url);
            }

            // Example: nickname "Tom" with commentCount 5 gives "Tom | 5条评论"; this layout cuts
            // nicknames at 10 characters, while the other text layouts allow 20.
            holder.from.setText(formatNickname(video.nickname, 10) + video.commentCount + "条评论");

        } catch (Exception e) {
            LogUtils.error("fillTypeOnePicTextData " + e.getMessage());
        }

        // 点击进入详情
        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                openDetail(video);
            }
        });

    }

    /**
     * 填充态类型 条目为3张图
     */
    private void fillThreePicTextData(View view, final ShortVideo video, final int position) {
        try {
            ThreePicHolder holder = (ThreePicHolder) view.getTag();
            holder.title.setText(video.title);
            int len = video.coverpiclist.size();
            // All three covers are cleared, then filled for as many URLs as the list holds; with
            // two URLs, cover3 stays empty.
            holder.cover1.setImageUrl("");
            holder.cover2.setImageUrl("");
            holder.cover3.setImageUrl("");
            if (len >= 1) {
                holder.cover1.setImageUrl(video.coverpiclist.get(0).url);
            }
            if (len >= 2) {
                holder.cover2.setImageUrl(video.coverpiclist.get(1).url);
            }
            if (len >= 3) {
                holder.cover3.setImageUrl(video.coverpiclist.get(2).url);
            }
            holder.from.setText(formatNickname(video.nickname, 20) + video.commentCount + "条评论");

        } catch (Exception e) {
            LogUtils.error("fillTypeOnePicTextData " + e.getMessage());
        }

        // 点击进入详情
        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                openDetail(video);

            }
        });
    }

    /**
     * 填充无图类型条目
     */
    private void fillNoPicTextData(View view, final ShortVideo video, int position) {

        try {
            NoPicTextHolder holder = (NoPicTextHolder) view.getTag();
            holder.title.setText(video.title);
            // Uses the same source line format as the other text rows, with a 20-character
            // nickname limit.
            holder.from.setText(formatNickname(video.nickname, 20) + video.commentCount + "条评论");
        } catch (Exception e) {
            LogUtils.error("fillTypeOnePicTextData " + e.getMessage());
        }

        // 点击进入详情
        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                openDetail(video);
            }
        });

    }

    /**
     * 设置广告 
     */
    private void bindAdData(final View view, final ShortVideo video, final int position) {
        ((ShortVideoCateNativeAd) view).setShow(showAd);
        ((ShortVideoCateNativeAd) view).setTop(position == 0);
        ((ShortVideoCateNativeAd) view).fillData(video.adInfo, new PlayerEventAdapter() {

            // Ad playback start is reported as onAdPlayState(..., true), which lets the host react
            // to the ad taking over playback.
            @Override
            public void onStart() {
                super.onStart();
                LogUtils.debug("shorVideo pause");
                if (listener != null) {
                    listener.onAdPlayState(view, video, position, true);
                }
            }

            @Override
            public void onResult(String arg0, PlayerListenerAdapter adapter) {
                // The ad player's result is forwarded through onPlay together with its
                // PlayerListenerAdapter, unlike cover taps, which pass null.
                super.onResult(arg0, adapter);
                LogUtils.debug("shorVideo play");
                if (listener != null) {
                    listener.onPlay(view, video, position, adapter);
                }
            }

            @Override
            public void onEnd() {
                // Ad playback end is reported as onAdPlayState(..., false).
                super.onEnd();
                LogUtils.debug("shorVideo start");
                if (listener != null) {
                    listener.onAdPlayState(view, video, position, false);
                }
            }

        });
    }

    /**
     * 获取广告view的播放总容器 播放器播放到的图层
     */
    public ViewGroup getPlayerContainer(final View view) {

        // Returns null for a null view.
        ViewGroup playerContainer = null;

        if (view != null) {

                // Ad rows supply their own container; any other row is treated as a video row.
                if (view instanceof ShortVideoCateNativeAd) { // 广告
                    playerContainer = ((ShortVideoCateNativeAd) view).getPlayerContainer();

                } else { // 视讯
                    // Callers should pass only ad or video rows here, since text rows carry a
                    // different holder type in their tag.
                    VideoHolder holder = (VideoHolder) view.getTag();
                    playerContainer = holder.playerContainer;
                }
            
        }
        return playerContainer;
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Read by bindAdData, so it applies to ad rows bound from then on.
     */
    public void setShowAd(boolean showAd) {
        this.showAd = showAd;
    }

    @Override
    public int getItemViewType(int position) {
        // The per-item type makes the list recycle a view of the same layout into getView, which
        // is why the cached holder casts there hold.
        return ShortVideoTypes.getVideoType(getItem(position));
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        final ShortVideo video = getItem(position);
        // Layout choice and sizing happen only for freshly created rows; recycled views keep the
        // sizes set when they were created.
        if (null == view) {
            if (ShortVideoTypes.isPlaceholder(video)) { // 广告
                view = new ShortVideoCateNativeAd(context);

            } else if (ShortVideoTypes.isCoverType1(video)) { // 填充态类型
                view = View.inflate(context, R.layout.short_video_list_onepictext_item, null);
                OnePicHolder holder = OnePicHolder.create(view);
                view.setTag(holder);

                // 设备宽度
                int pading = context.getResources().getDimensionPixelSize(R.dimen.media_detail_listview_padding);
                // Integer division runs before the multiply, so screenWidth 1080 with padding 30
                // gives (1020 / 5) * 2 = 408 wide and (int)(408 * 0.56) = 228 high.
                int itemWidth = ((screenWidth - pading * 2) / 5) * 2;
                holder.cover.getLayoutParams().height = (int) (itemWidth * 0.56f);
                holder.cover.getLayoutParams().width = itemWidth;

            } else if (ShortVideoTypes.isCoverType2(video)) {
                view = View.inflate(context, R.layout.short_video_list_threepictext_item, null);
                ThreePicHolder holder = ThreePicHolder.create(view);
                view.setTag(holder);
                int pading = context.getResources().getDimensionPixelSize(R.dimen.media_detail_listview_padding);
                int padingcover = context.getResources().getDimensionPixelSize(R.dimen.media_detail_3cover_item_padding);
                // 设备宽度
                int itemWidth = (screenWidth - pading * 2 - padingcover * 2) / 3;

                holder.cover1.getLayoutParams().height = (int) (itemWidth * 0.56f);
                holder.cover1.getLayoutParams().width = itemWidth;
                holder.cover2.getLayoutParams().height = (int) (itemWidth * 0.56f);
                holder.cover2.getLayoutParams().width = itemWidth;
                holder.cover3.getLayoutParams().height = (int) (itemWidth * 0.56f);
                holder.cover3.getLayoutParams().width = itemWidth;

            } else if (ShortVideoTypes.isCoverType3(video)) {
                view = View.inflate(context, R.layout.short_video_list_nopictext_item, null);
                NoPicTextHolder holder = NoPicTextHolder.create(view);
                view.setTag(holder);

            } else if (ShortVideoTypes.isLive(video)) {//视讯
                view = View.inflate(context, R.layout.short_video_list_item_video, null);
                VideoHolder holder = VideoHolder.create(view);
                view.setTag(holder);
                // 设备宽度
                int pading = context.getResources().getDimensionPixelSize(R.dimen.media_detail_listview_padding);
                // The chained assignment gives the image and its cover layout the same width, for
                // example 1080 - 60 = 1020, and then a matching height of (int)(1020 * 0.56) =
                // 571.
                holder.image.getLayoutParams().width = holder.coverLayout.getLayoutParams().width = screenWidth
                        - (pading * 2);
                holder.image.getLayoutParams().height = holder.coverLayout.getLayoutParams().height = (int) (holder.image
                        .getLayoutParams().width * 0.56f);
                // The player container is given the cover's exact size, so playback occupies the
                // same area as the cover image.
                holder.playerContainer.getLayoutParams().height = holder.image.getLayoutParams().height;
                holder.playerContainer.getLayoutParams().width = holder.image.getLayoutParams().width;
                // Layout params were changed in place, so a new layout pass is requested.
                view.requestLayout();
            }

        }

        // A null item leaves the view unbound and returns it as it is.
        if (null != video) {

            // 广告条目且复用的是广告view
            if (ShortVideoTypes.isPlaceholder(video)  && view instanceof ShortVideoCateNativeAd) {
                bindAdData(view, video, position);

            } else if (ShortVideoTypes.isCoverType1(video)) {
                fillOnePicTextData(view, video, position);
            } else if (ShortVideoTypes.isCoverType2(video)) {
                fillThreePicTextData(view, video, position);

            } else if (ShortVideoTypes.isCoverType3(video)) {
                fillNoPicTextData(view, video, position);
            } else if (ShortVideoTypes.isLive(video)){//视讯
                bindVideoItem(view,video, position);
            }

        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        // ListView expects every getItemViewType value to be below this count, so MAX_TYPE has to
        // stay above all types that getVideoType can return.
        return ShortVideoTypes.MAX_TYPE;
    }

    /**
     * Caches the views of the no-picture row once at inflation, so rebinding does not repeat
     * findViewById.
     */
    private static class NoPicTextHolder {
        public TextView line;
        public TextView title;
        public TextView from;
        public ViewGroup imageParent;

        public static NoPicTextHolder create(View view) {
            NoPicTextHolder holder = new NoPicTextHolder();

            holder.line = (TextView) view.findViewById(R.id.line);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.from = (TextView) view.findViewById(R.id.from);
            holder.imageParent = (ViewGroup) view.findViewById(R.id.image_parent);
            return holder;
        }
    }

    /**
     * Holds the three covers that getView sizes equally and fillThreePicTextData fills in list
     * order.
     */
    private static class ThreePicHolder {
        public TextView line;
        public TextView title;
        public TextView from;
        public ViewGroup imageParent;
        public AsyncImageView cover1;
        public AsyncImageView cover2;
        public AsyncImageView cover3;

        public static ThreePicHolder create(View view) {
            ThreePicHolder holder = new ThreePicHolder();

            holder.line = (TextView) view.findViewById(R.id.line);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.from = (TextView) view.findViewById(R.id.from);
            holder.imageParent = (ViewGroup) view.findViewById(R.id.image_parent);
            holder.cover1 = (AsyncImageView) view.findViewById(R.id.cover1);
            holder.cover2 = (AsyncImageView) view.findViewById(R.id.cover2);
            holder.cover3 = (AsyncImageView) view.findViewById(R.id.cover3);
            return holder;
        }
    }

    /**
     * 填充态1张图 OnePicHolder
     */
    private static class OnePicHolder {

        /**
         * Its cover is sized in getView and reset before each fill.
         */
        public TextView line;
        public TextView title;
        public TextView from;
        public AsyncImageView cover;

        public static OnePicHolder create(View view) {
            OnePicHolder holder = new OnePicHolder();
            holder.line = (TextView) view.findViewById(R.id.line);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.from = (TextView) view.findViewById(R.id.from);
            holder.cover = (AsyncImageView) view.findViewById(R.id.cover);
            return holder;
        }
    }

    /**
     * 视讯条目 VideoHolder
     */
    private static class VideoHolder {

        /**
         * The image, coverLayout and playerContainer share the size set in getView;
         * getPlayerContainer returns playerContainer for video rows.
         */
        public AsyncImageView image;
        public View titleLayout;
        public ViewGroup playerContainer;

        public View coverLayout;
        public TextView  topLabel;
        public TextView coverTitle;
        public TextView coverDuration;

        public AsyncImageView userImage;
        public TextView viewCount;

        public ImageView commentIcon;
        public TextView commentCount;
        public ImageView favoriteIcon;
        public ImageView shareIcon;
        public TextView viewDetail;

        public static VideoHolder create(View view) {
            VideoHolder holder = new VideoHolder();
            holder.image = (AsyncImageView) view.findViewById(R.id.image);
            holder.titleLayout = view.findViewById(R.id.layout_title);
            holder.playerContainer = (ViewGroup) view.findViewById(R.id.container_player);
            holder.coverLayout = view.findViewById(R.id.layout_cover);
            holder.topLabel =  (TextView)view.findViewById(R.id.tv_top);
            holder.coverTitle =  (TextView)view.findViewById(R.id.cover_title);
            holder.coverDuration =  (TextView)view.findViewById(R.id.cover_duration);
            holder.userImage =  (AsyncImageView)view.findViewById(R.id.user_image);
            holder.viewCount =  (TextView)view.findViewById(R.id.tv_view_count);
            holder.commentIcon = (ImageView) view.findViewById(R.id.comment_icon);
            holder.commentCount =  (TextView)view.findViewById(R.id.tv_comment_count);
            holder.favoriteIcon =  (ImageView)view.findViewById(R.id.favorite_icon);
            holder.shareIcon =  (ImageView)view.findViewById(R.id.share_icon);
            holder.viewDetail =  (TextView)view.findViewById(R.id.tv_view_detail);
            return holder;
        }
    }

    /**
     * Implemented by the host to react to rows: onPlay gets a null listener from cover taps and a
     * player adapter from ad results, and onAdPlayState gets true when an ad starts and false when
     * it ends.
     */
    public static interface ItemActionListener {
        public void onComment(View view, ShortVideo video, int position);

        public void onPlay(View view, ShortVideo video, int position ,PlayerListenerAdapter playerlistener);

        public void onAdPlayState(View view, ShortVideo video, int position, boolean isPlay);
    }
}
