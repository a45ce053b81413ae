/*
 * Shows one short video next to the long video or variety show it is linked to, and autoplays the
 * short video muted while the template is active. fillData takes the module's first list item and
 * either rebinds a cached pair from module.otherList or starts a DetailLoadTask thread, which
 * fetches both details and hands them to onDetailLoaded on the UI thread. The loading flag,
 * lastVid/lastNewsId and the channelInfo/shortVideoInfo pair are shared by fillData, refresh,
 * onDetailLoaded and playRecommend, and decide whether a result is bound or dropped. refresh steps
 * to the next list item, and onDeactivated stops playback and restores the music volume muted by
 * playRecommend.
 */
package com.zalnera.androidphone.layout.template.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.database.FavoriteManager;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.shortvideo.ShortVideo;
import com.zalnera.android.data.shortvideo.ShortVideoApi;
import com.zalnera.android.data.shortvideo.ShortVideoDetailInfo;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ToastUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.template.TemplateRefreshDialog;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;
import com.zalnera.androidphone.ui.guessyoulike.GuessYouLikeManager;
import com.zalnera.androidphone.ui.guessyoulike.view.PlayStopAware;
import com.zalnera.androidphone.ui.guessyoulike.view.RecommendPlayView;
import com.zalnera.androidphone.ui.share.ShareDialogFactory;
import com.zalnera.androidphone.ui.shortvideo.FavoriteHelper;
import com.zalnera.androidphone.ui.shortvideo.SpaceNavigator;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.imageloader.AsyncImageView;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 短视频与关联长视频混排模板
 */
public class ShortLongVideoTemplate extends BaseView {
    @BindView(R.id.content)
    View content;
    @BindView(R.id.tv_exchange)
    View       tv_exchange;
    @BindView(R.id.iv_image)
    AsyncImageView iv_image;//短视频封面图
    @BindView(R.id.layout_cover)
    RelativeLayout layout_cover;
    @BindView(R.id.longVideoImage)//长视频封面图
    AsyncImageView longVideoImage;
    @BindView(R.id.videoTitle)
    TextView       videoTitle;//短视频标题
    @BindView(R.id.otherInfoStub)//长视频 详情
    ViewStub otherInfoStub;
    @BindView(R.id.showInfoStub)
    ViewStub showInfoStub;//综艺 详情
    @BindView(R.id.tag1)//长视频/综艺 分类标签 1
    TextView tag1;
    @BindView(R.id.tag2)//长视频/综艺 分类标签 2
    TextView tag2;
    @BindView(R.id.tag3)//长视频/综艺 分类标签 3
    TextView tag3;
    @BindView(R.id.tag4)//长视频/综艺 分类标签 4
    TextView tag4;
    @BindView(R.id.share)
    AsyncImageView share;//分享按钮
    @BindView(R.id.collect)//收藏按钮
    ImageView collect;
    @BindView(R.id.uploaderImage)//短视频PGC头像
    AsyncImageView uploaderImage;
    @BindView(R.id.tv_title)//模块标题
    TextView tv_title;
    @BindView(R.id.tag)   // tag1 ~ tag4 的父view
    View tag;
    @BindView(R.id.tv_view_count)
    TextView tv_view_count;//短视频播放量
    private TemplateRefreshDialog refreshDialog;
    /**
     * True while a detail fetch is outstanding; onDetailLoaded drops results that arrive while it
     * is false, and playRecommend will not start while it is true.
     */
    private boolean loading;
    View showInfoView;//综艺 详情view
    View otherInfoView;//长视频 详情 view
    private ChannelDetailInfo channelInfo;// 长视频详情 数据
    private ShortVideoDetailInfo shortVideoInfo;///短视频详情 数据
    /**
     * Filled in initLayout with tag1..tag4 in that order, so index i shows catalog entry i in
     * bindCatalogs; the length is fixed at 4.
     */
    TextView[] catalogTags;
    /**
     * Ids of the most recently requested pair; fillData uses them together with loading to avoid
     * starting a second fetch for the same pair.
     */
    private long lastVid;
    private long lastNewsId;
    /**
     * Created lazily inside playRecommend's posted runnable and reused for every later autoplay.
     */
    private PlayStopAware          recommendView;
    private AudioManager           audioManager;
    /**
     * Music stream volume captured just before autoplay mutes it; onDeactivated writes it back.
     */
    private int                    savedVolume;
    /**
     * Kept so onDetailLoaded can store the loaded pair in module.otherList for later fillData
     * calls.
     */
    private com.zalnera.android.data.model.category.Module module;
    /**
     * The list refresh walks to find the next pair; it is stored before fillData's empty check, so
     * it may be empty or null.
     */
    private ArrayList<com.zalnera.android.data.model.category.Module.DlistItem> dlistItems;


    /**
     * Fetches the channel detail and the short video detail one after the other on a background
     * thread; the template is held through a WeakReference, so the running thread does not keep it
     * reachable.
     */
    private static class DetailLoadTask extends Thread {
        private WeakReference<ShortLongVideoTemplate> templateRef;
        private long                                  channelId;
        private long                                  newsId;

        DetailLoadTask(ShortLongVideoTemplate template, long channelId, long newsId) {
            templateRef = new WeakReference<>(template);
            this.channelId = channelId;
            this.newsId = newsId;
        }

        @Override
        public void run() {
            ChannelDetailInfo      channelInfo   = null;
            ShortVideoDetailInfo shortVideoInfo = null;//短视频详情info
            try {
                // The template may already have been collected before the thread started, in which
                // case nothing is fetched or delivered.
                if (templateRef.get() == null) {
                    return;
                }
                channelInfo = DataService.get(templateRef.get().context).getChannelDetailByVid(channelId + "");
                shortVideoInfo = ShortVideoApi.getDetailInfo(newsId);
            } catch (Exception e) {
                LogUtils.error("ShortLongVideoTemplate load detail error " + e);
                // Any exception, from either fetch, leaves channelInfo null, so onDetailLoaded
                // returns early without binding; shortVideoInfo may still hold a value if only the
                // first fetch succeeded.
                channelInfo = null;
            }
            // Results are delivered only when the context is an Activity; otherwise onDetailLoaded
            // is not called and loading stays as it was.
            if (templateRef.get() != null && templateRef.get().context instanceof Activity) {
                final ChannelDetailInfo finalChannelInfo = channelInfo;
                final ShortVideoDetailInfo finalShortVideoInfo = shortVideoInfo;
                ((Activity) templateRef.get().context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the runnable runs later on the UI thread, when the
                        // template may be gone.
                        if (templateRef.get() != null) {
                            templateRef.get().onDetailLoaded(finalChannelInfo, finalShortVideoInfo);
                        }
                    }
                });
            }
        }
    }

    /**
     * Layout inflation and view binding happen here, so all bound fields are usable as soon as the
     * constructor returns.
     */
    public ShortLongVideoTemplate(Context context, String viewFrom) {
        super(context, viewFrom);
        initLayout();
    }

    @Override
    public void initViews() { }


    @Override
    public void fillData(BaseModel baseModel) {
        com.zalnera.android.data.model.category.Module module = (com.zalnera.android.data.model.category.Module) baseModel;
        this.module = module;
        if (module == null) {
            LogUtils.error("module data is null");
            return;
        }
        List<com.zalnera.android.data.model.category.Module.DlistItem> list = (List<com.zalnera.android.data.model.category.Module.DlistItem>) module.list;//大的模块包含多个dlistitem
        // The cast requires module.list to be an ArrayList at runtime; any other List type throws
        // ClassCastException here.
        this.dlistItems = (ArrayList<com.zalnera.android.data.model.category.Module.DlistItem>) list;
        if (list == null || list.isEmpty()) {
            LogUtils.error("dlist data is empty");
            return;
        }

        setModuleType(module.moudleId);

        if (TextUtils.isEmpty(module.title)) {
            tv_title.setText(R.string.recommend_for_you);
        } else {
            tv_title.setText(module.title);
        }

        // The card stays hidden until a pair is bound; showContent reveals it.
        content.setVisibility(View.GONE);
        // Reset to the not-favorited icon; updateCollectIcon sets the real state once a short
        // video is bound.
        collect.setImageResource(R.drawable.template_icon_collect);

        // otherList of size 2 is the cache written by onDetailLoaded, with the short video at
        // index 0 and the channel detail at index 1, so rebinding the same module needs no network
        // fetch.
        if (module.otherList != null && module.otherList.size() == 2) {//已缓存短视频详情和长视频详情
            showContent();
            bindShortVideo((ShortVideoDetailInfo) module.otherList.get(0));
            bindChannelDetail((ChannelDetailInfo) module.otherList.get(1));
            playRecommend();
        } else {//加载第一个item的短视频详情，以及关联的长视频详情
            long vid    = list.get(0).vid;//长视频的id
            long newsid = list.get(0).newsid;//短视频的id
            // The same pair is already being fetched, so a second thread would only deliver a
            // duplicate result.
            if (lastVid == vid && lastNewsId == newsid && loading) {
                // do nothing
            } else {
                lastVid = vid;
                lastNewsId = newsid;
                //上一个的详情信息清空
                clearDetails();
                loading = true;//开始加载
                new DetailLoadTask(this, vid, newsid).start();
            }
        }
    }

    /** 详情加载完成 */
    private void onDetailLoaded(ChannelDetailInfo info, ShortVideoDetailInfo shortVideoInfo) {
        // The refresh dialog is dismissed first, even when the result is then discarded.
        if (refreshDialog != null && refreshDialog.isShowing()) {
            refreshDialog.dismiss();
        }

        // loading is false when the result is stale, for example after refresh's 2000 ms timer has
        // already cleared it.
        if (!loading) {//加载已结束
            return;
        }
        stopExchangeAnimation();
        loading = false;
        // A failed fetch, such as the exception path where info is null, or ids of zero or below
        // leave the card as it was and bind nothing.
        if (info == null || info.getVid() <= 0 || shortVideoInfo == null || shortVideoInfo.id <= 0) {
            return;
        }
        showContent();

        // If the ids match what is already shown, rebinding is skipped so images and tags are not
        // reloaded.
        if (this.shortVideoInfo != null && this.shortVideoInfo.id == shortVideoInfo.id
                && channelInfo != null && channelInfo.getVid() == info.getVid()) {
            //与当前显示的数据相同
            //do nothing
        } else {
            //绑定新的短视频和长视频详情
            bindShortVideo(shortVideoInfo);//更新短视频
            bindChannelDetail(info);//更新长视频
            List list = new ArrayList();
            list.add(shortVideoInfo);
            list.add(info);
            // Cached in the same order fillData reads it back: short video first, channel detail
            // second.
            module.otherList = list;
        }
        //开始自动点播
        playRecommend();
    }

    /** 绑定长视频详情 */
    private void bindChannelDetail(ChannelDetailInfo info) {
        // A null detail changes nothing, and the previous channelInfo remains in place.
        if (info != null) {
            this.channelInfo = info;

            // Type "4" selects the show layout; every other type uses the long video layout, and
            // the two stub views are never visible together.
            if ("4".equals(info.getType())) {//综艺
                bindShowInfo(info);
            } else {//长视频
                bindLongVideoInfo(info);
            }

            longVideoImage.setImageUrl(DetailUtils.resizePosterUrl(info.getImgurl()),
                    R.drawable.cover_bg_loading_default);//长视频详情封面图
            bindCatalogs(info);
        }
    }

    /**
     * Example: siteid 12 and vid 34 give "...?type=vod&sid=12&vid=34"; a siteid or vid of zero or
     * below is left out of the link.
     */
    private String buildHalfScreenLink(ChannelInfo channelInfo) {
        StringBuilder builder = new StringBuilder();
        builder.append("pptv://page/player/halfscreen").append("?type=vod");
        if (channelInfo.getSiteid() > 0) {
            builder.append("&sid=").append(channelInfo.getSiteid());
        }
        if (channelInfo.getVid() > 0) {
            builder.append("&vid=").append(channelInfo.getVid());
        }
        return builder.toString();
    }

    /**
     * Builds a native halfscreen link for the given channel, opens it and records the click under
     * location; a null channel does nothing.
     */
    private void openSubVideo(ChannelInfo channelInfo, String location) {
        if (channelInfo != null) {
            com.zalnera.android.data.model.category.Module.DlistItem item = new com.zalnera.android.data.model.category.Module.DlistItem();
            item.target = "native";
            item.link = buildHalfScreenLink(channelInfo);//打开半屏播放页面
            CategoryNavigator.open(context, item, viewFrom);
            trackClick(item.link, location);
        }
    }

    private void trackClick(@Nullable String toPage,
                            String location) {
        BipManager.onEventClick(getContext(), toPage, location);
        LogUtils.debug("ShortLongVideoTemplate click toPage = " + toPage + ", location = " + location);
    }

    /** 分类标签跳转的更多页链接 */
    private String buildCateMoreLink(String type, String cateId) {
        // "type=<cateId>" is encoded as a single value, so cateId 5 becomes "type%3D5" and the
        // link ends "?type=<type>&param=type%3D5". If encoding fails, encoded stays empty and no
        // param part is appended.
        String encoded = "";
        try {
            encoded = URLEncoder.encode("type=" + cateId, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // ignored
        }
        return "pptv://page/cate/more?type=" + type + (TextUtils.isEmpty(encoded) ? encoded : "&param=" + encoded);
    }

    private void bindCatalogs(final ChannelDetailInfo info) {
        final String[] cataIds = info.getCataIds();
        final String[] catalogs = info.getCatalogs();
        if (cataIds != null && catalogs != null) {
            tag.setVisibility(VISIBLE);
            // At most 4 tags are shown, limited by the shorter array; with 6 catalogs and 3 ids,
            // tags 0-2 are filled and tag 3 is hidden.
            int items = Math.min(Math.min(cataIds.length, catalogs.length), 4);
            for (int i = 0; i < items; ++ i) {
                catalogTags[i].setText(catalogs[i]);
                // The loop index is copied into a final local so each listener opens its own
                // catalog.
                final int index = i;
                catalogTags[i].setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.zalnera.android.data.model.category.Module.DlistItem item = new com.zalnera.android.data.model.category.Module.DlistItem();
                        item.target = "native";
                        item.title = catalogs[index];
                        item.link = buildCateMoreLink(info.getType(), cataIds[index]);//分类id
                        CategoryNavigator.open(context, item, viewFrom);
                        trackClick(item.link, "cate" + index);
                    }
                });
                if (catalogTags[i].getVisibility() != VISIBLE) {
                    catalogTags[i].setVisibility(VISIBLE);
                }
            }
            // Unused tags are made INVISIBLE rather than GONE, so they keep their layout space in
            // the row.
            if (items < 4) {
                for (int i = items; i < 4; ++ i) {
                    catalogTags[i].setVisibility(INVISIBLE);
                }
            }
        } else {
            // If either array is null, the whole tag row is removed.
            tag.setVisibility(GONE);
        }
    }

    /** 短视频详情数据绑定ui */
    private void bindShortVideo(ShortVideoDetailInfo info) {
        this.shortVideoInfo = info;
        // The avatar is shown only when author, nickname and photo are all non-empty.
        if (TextUtils.isEmpty(info.author) || TextUtils.isEmpty(info.nickName) || TextUtils.isEmpty(info.profilePhoto)) {
            uploaderImage.setVisibility(GONE);//PGC头像
        } else {
            uploaderImage.setCircleImageUrl(info.profilePhoto);//PGC头像
            uploaderImage.setVisibility(VISIBLE);//PGC头像
        }

        videoTitle.setText(info.title);//短视频标题
        iv_image.setImageUrl(info.getImg());

        // 短视频播放量
        String format = "";
        // The line reads "nickname | count" and either part may be missing; an empty nickname with
        // a playCount of 0 leaves format empty and hides the view, while a nickname with a zero
        // count leaves a trailing " | ".
        if (!TextUtils.isEmpty(info.nickName)) {
            format = info.nickName + " | ";
        }
        if (info.playCount > 0) {
            format += getResources().getString(R.string.short_video_view_count, AppUtils.formatCount(info.playCount, 1));
        }

        if (!TextUtils.isEmpty(format)) {
            tv_view_count.setText(format);
            tv_view_count.setVisibility(View.VISIBLE);
        } else {
            tv_view_count.setVisibility(View.GONE);
        }
        updateCollectIcon(info);
    }

    /** 长视频 标题，主演，导演，详情 绑定 */
    private void bindLongVideoInfo(ChannelDetailInfo channel) {
        // The variety show view is hidden, and the long video stub is inflated only the first time
        // because a ViewStub can be inflated once; the result is kept in otherInfoView for reuse.
        if (showInfoView != null && showInfoView.getVisibility() == VISIBLE) {
            showInfoView.setVisibility(GONE);
        }

        if (otherInfoView == null) {
            otherInfoView = otherInfoStub.inflate();
        }
        otherInfoView.setVisibility(VISIBLE);
        // title 长视频标题
        ((TextView) otherInfoView.findViewById(R.id.title)).setText(channel.getTitle());//长视频标题
        // performer 主演
        ((TextView) otherInfoView.findViewById(R.id.actorInfo)).setText(channel.getAct());//主演
        // director 导演
        ((TextView) otherInfoView.findViewById(R.id.directorInfo)).setText(channel.getDirector());//导演
        // brief 简介
        ((TextView) otherInfoView.findViewById(R.id.briefInfo)).setText(channel.getContent());
    }

    /** 根据收藏状态更新收藏图标 */
    private void updateCollectIcon(ShortVideoDetailInfo info) {
        // Favorite state is looked up by the short video id as a string; a null info leaves the
        // icon unchanged.
        if (info != null) {
            FavoriteManager favoriteManager = FavoriteManager.getInstance(context);
            String videoId = info.id + "";
            if (favoriteManager.isFavorite(videoId)) {
                collect.setImageResource(R.drawable.template_icon_collected);
            } else {
                collect.setImageResource(R.drawable.template_icon_collect);
            }
        }
    }

    /** 综艺 详情 */
    private void bindShowInfo(ChannelDetailInfo channel) {
        // Mirrors bindLongVideoInfo: the long video view is hidden and the show stub is inflated
        // once, then reused.
        if (otherInfoView != null && otherInfoView.getVisibility() == VISIBLE) {
            otherInfoView.setVisibility(GONE);
        }

        if (showInfoView == null) {
            showInfoView = showInfoStub.inflate();
        }
        showInfoView.setVisibility(VISIBLE);
        // title 综艺标题
        ((TextView) showInfoView.findViewById(R.id.showTitle)).setText(channel.getTitle());//综艺标题
        // presenter 主持人
        ((TextView) showInfoView.findViewById(R.id.showPresenterInfo)).setText(channel.getDirector());//导演
        // brief 简介
        ((TextView) showInfoView.findViewById(R.id.showBriefInfo)).setText(channel.getContent());
        // show 节目
        final ArrayList<Video> videos = channel.getVideoList();
        // getVideoList must not return null here. Up to two episodes are shown, and show2 is
        // hidden when there is only one.
        if (videos.isEmpty()) {
            showInfoView.findViewById(R.id.show1).setVisibility(GONE);
            showInfoView.findViewById(R.id.show2).setVisibility(GONE);
        } else {
            showInfoView.findViewById(R.id.show1).setVisibility(VISIBLE);
            ((TextView) showInfoView.findViewById(R.id.show1)).setText(videos.get(0).getTitle());
            showInfoView.findViewById(R.id.show1).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The episode vid becomes the ChannelInfo vid and the show's vid becomes its
                    // siteid, so the halfscreen link carries both sid and vid.
                    ChannelInfo channelInfo = new ChannelInfo(videos.get(0).getVid());
                    channelInfo.setSiteid(channel.getVid());
                    openSubVideo(channelInfo, "subvideo1");
                }
            });
            if (videos.size() > 1) {
                showInfoView.findViewById(R.id.show2).setVisibility(VISIBLE);
                ((TextView) showInfoView.findViewById(R.id.show2)).setText(videos.get(1).getTitle());
                showInfoView.findViewById(R.id.show2).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChannelInfo channelInfo = new ChannelInfo(videos.get(1).getVid());
                        channelInfo.setSiteid(channel.getVid());
                        openSubVideo(channelInfo, "subvideo2");
                    }
                });
            } else {
                showInfoView.findViewById(R.id.show2).setVisibility(GONE);
            }
        }
    }

    /**
     * The covers are sized to the screen width minus 23dp at a 16:9 ratio; for example, on a
     * 1080px screen where 23dp is 69px, the width is 1011 and the height is 1011*9/16 = 568 after
     * integer division.
     */
    private void initLayout() {
        inflate(context, R.layout.template_item_short_long_video, this);
        ButterKnife.bind(this);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        width -= DisplayUtil.dip2px(getContext(), 23.0);
        int height = width * 9 / 16;

        ((RelativeLayout.LayoutParams)iv_image.getLayoutParams()).width = width;
        ((RelativeLayout.LayoutParams)iv_image.getLayoutParams()).height = height;

        ((RelativeLayout.LayoutParams) layout_cover.getLayoutParams()).width = width;
        ((RelativeLayout.LayoutParams) layout_cover.getLayoutParams()).height = height;

        // Stores iv_image under the list_item_play_view tag key, so code that reads that tag from
        // this view finds the cover.
        setTag(R.id.list_item_play_view, iv_image);

        catalogTags = new TextView[4];
        catalogTags[0] = tag1;
        catalogTags[1] = tag2;
        catalogTags[2] = tag3;
        catalogTags[3] = tag4;
    }

    /** 刷新 loading 动画 */
    private void startExchangeAnimation() {
        // The rotation is stopped by onDetailLoaded or by refresh's 2000 ms timer, whichever runs
        // first.
        Animation rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_exchange_infinite);
        tv_exchange.startAnimation(rotateAnimation);
    }

    private void stopExchangeAnimation() {
        tv_exchange.clearAnimation();
    }


    @OnClick(R.id.tv_exchange)
    void refresh() {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            // The current autoplay is stopped and the volume restored before switching to another
            // pair.
            onDeactivated();

            long nextVid = 0;
            long nextNewsId = 0;
            int size = dlistItems.size();
            // Finds the pair now shown and takes the next one, wrapping at the end; with 3 items
            // and a match at index 2, (2+1)%3 gives 0.
            for (int i = 0; i < size; ++i) {
                com.zalnera.android.data.model.category.Module.DlistItem dlistItem = dlistItems.get(i);
                if (channelInfo != null && shortVideoInfo != null
                        && dlistItem.vid == channelInfo.getVid() && dlistItem.newsid == shortVideoInfo.id) {
                    // 取当前条目的下一个，末尾时回到第一个
                    nextVid                              = dlistItems.get((i + 1) % size).vid;
                    nextNewsId = dlistItems.get((i + 1) % size).newsid;
                    break;
                }
            }
            // 未找到当前条目时取第一个
            if (size > 0 && nextVid <= 0 && nextNewsId <= 0) {
                nextVid = dlistItems.get(0).vid;
                nextNewsId = dlistItems.get(0).newsid;
            }

            // If either id is zero or below, refresh stops here without showing the dialog or
            // starting a fetch.
            if (nextVid <= 0 || nextNewsId <= 0) {
                return;
            }
            // Updating these makes a following fillData for the same pair skip its own fetch while
            // this one is loading.
            lastVid = nextVid;
            lastNewsId = nextNewsId;
            if (refreshDialog == null) {
                refreshDialog = new TemplateRefreshDialog(getContext());
            }
            refreshDialog.show();
            refreshDialog.setCanceledOnTouchOutside(false);
            loading = true;
            new DetailLoadTask(this, nextVid, nextNewsId).start();
            startExchangeAnimation();
            trackClick("", "renew");//刷新点击
            // After 2000 ms the animation stops, loading is cleared and the dialog is closed
            // whether or not the result has arrived; a result that arrives later is then dropped
            // by onDetailLoaded's loading check.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopExchangeAnimation();
                    loading = false;
                    if (refreshDialog != null && refreshDialog.isShowing()) {
                        refreshDialog.dismiss();
                    }
                }
            }, 2000);

        } else {
            ToastUtils.showToast(getContext(), R.string.network_error, 0);
        }
    }

    /** 由短视频详情生成分享/收藏用的短视频数据 */
    @NonNull
    private ShortVideo toShortVideo(@NonNull ShortVideoDetailInfo info) {
        ShortVideo shortVideo = new ShortVideo();
        shortVideo.id = info.id;
        shortVideo.bppchannelid = info.bppChannelId;
        shortVideo.title = info.title;
        shortVideo.coverpiclist = new ArrayList<>();
        ShortVideo.Coverpic cover = new ShortVideo.Coverpic();
        cover.url = info.getImg();
        shortVideo.coverpiclist.add(cover);
        return shortVideo;
    }

    @OnClick(R.id.share)
    void share() {
        if (shortVideoInfo != null) {
            ShortVideo shareVideo = toShortVideo(shortVideoInfo);
            Dialog dialog = ShareDialogFactory.createVideoShareDialog(context, shareVideo);
            if (dialog != null) {
                dialog.show();
            }
            trackClick("", "share");
        }
    }

    @OnClick(R.id.collect)
    void collect(final View view) {
        if (shortVideoInfo != null) {
            // The listener sets the icon on the clicked view from the outcome of the toggle, so
            // the icon follows the actual favorite state rather than the state before the click.
            FavoriteHelper.toggleFavorite(context, toShortVideo(shortVideoInfo), new FavoriteHelper.FavoriteListener() {
                @Override
                public void onAdded() {
                    ((ImageView) view).setImageResource(R.drawable.template_icon_collected);
                }

                @Override
                public void onRemoved() {
                    ((ImageView) view).setImageResource(R.drawable.template_icon_collect);
                }
            });

            trackClick("", "favorite");
        }
    }

    /** 进入短视频详情页*/
    void openVineDetail(String location) {
        if (shortVideoInfo != null) {
            com.zalnera.android.data.model.category.Module.DlistItem item = new com.zalnera.android.data.model.category.Module.DlistItem();
            item.target = "native";
            item.link = "pptv://page/player/halfscreen?activity=vine&newsid=" + shortVideoInfo.id;
            CategoryNavigator.open(context, item, viewFrom);
            trackClick(item.link, location);
        }
    }

    /** 从评论入口进入短视频详情页 */
    @OnClick(R.id.tv_title)
    void jumpShortDetailViaComment() {
        openVineDetail("comment");
    }

    /** 进入长视频半屏播放页 */
    @OnClick(R.id.iv_image)
    void jumpLongDetail() {
        if (channelInfo != null) {
            channelInfo.setSiteid(channelInfo.getVid());
            openSubVideo(channelInfo, "videoinfo");
        }
    }

    /** 短视频作者主页 */
    @OnClick(R.id.tv_view_count)
    void jumpPgcDetail() {
        // Opens the author's space page only when the short video has a non-empty author.
        if (shortVideoInfo != null && !TextUtils.isEmpty(shortVideoInfo.author)) {
            com.zalnera.android.data.model.category.Module.DlistItem item = SpaceNavigator.createSpaceItem(shortVideoInfo.author);
            CategoryNavigator.open(context, item, viewFrom);
            trackClick(item.link, "profile");
        }
    }

    /**
     * 清空当前详情数据
     */
    private void clearDetails() {
        this.channelInfo = null;
        this.shortVideoInfo = null;
    }

    private void showContent() {
        if (content != null && content.getVisibility() != VISIBLE) {
            content.setVisibility(VISIBLE);
        }
    }

    /**
     * Autoplay starts only when a short video is bound, the template is active, no fetch is
     * running and the player is not already playing.
     */
    private void playRecommend() {
        if (shortVideoInfo == null || !isActive() || loading //仅在激活、未加载中且未在播放时执行点播
                || recommendView != null && ((RecommendPlayView) recommendView).isActive()) {
            return;
        }

        // Setup is posted to the view's message queue, and the playing check is repeated inside
        // because the state may change before the runnable runs.
        post(new Runnable() {
            @Override
            public void run() {
                // skip if the video is already playing
                if (recommendView == null || !((RecommendPlayView) recommendView).isActive()) {
                    // 创建一个 recommend view
                    if (recommendView == null) {
                        // The audio manager is obtained only when the player is first created;
                        // until then, onDeactivated has no volume to restore.
                        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

                        recommendView = new RecommendPlayView(context);
                        ((RecommendPlayView) recommendView).setClickable(false);
                        ((RecommendPlayView) recommendView).setEnableSendDac(false);
                        // When playback stops, the player is released and the cover container that
                        // hosted it is hidden.
                        recommendView.setOnPlayStop(new PlayStopAware.OnPlayStopListener() {
                            @Override
                            public void onPlayStop() {
                                ((RecommendPlayView) recommendView).releasePlayer();
                                layout_cover.setVisibility(View.GONE);
                            }
                        });
                        ((RecommendPlayView) recommendView).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openVineDetail("news");
                            }
                        });
                    }

                    // The current music volume is saved before the stream is muted, so
                    // onDeactivated can put it back.
                    savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);

                    RecommendResult.RecommendItem item = new RecommendResult.RecommendItem();
                    // The player is keyed by the short video's bppChannelId, not its news id.
                    item.setId(shortVideoInfo.bppChannelId);
                    item.setTitle(shortVideoInfo.title);

                    layout_cover.setVisibility(View.VISIBLE);
                    ((RecommendPlayView) recommendView).setSaveHistoryEnable(true);
                    ((RecommendPlayView) recommendView).setBackgroundUrl(shortVideoInfo.getImg());

                    recommendView.play(item, layout_cover, viewFrom, false, viewFrom + "");

                    // Registers this player with GuessYouLikeManager; onDeactivated clears the
                    // registration by passing nulls.
                    GuessYouLikeManager.setPlayer(recommendView, item,
                            layout_cover, viewFrom, false, viewFrom + "");
                }
            }
        });
    }

    @Override
    protected void onActivated() {
        playRecommend();//进入短视频内嵌
    }

    @Override
    protected void onDeactivated() {
        // The player registration is cleared before playback is stopped.
        GuessYouLikeManager.setPlayer(null, null, null, -1, false, null);
        if (recommendView != null) {//停止播放
            recommendView.stopPlayback(true);
        }
        // The volume is restored only while it is still 0, so a volume the user set during
        // playback is kept.
        if (audioManager != null && audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
            savedVolume = 0;
        }
    }

    @Override
    public void setData(BaseModel baseModel) {
        // setData only delegates to fillData, so both entry points take the same cache and fetch
        // path.
        fillData(baseModel);
    }

    @Override
    public BaseModel getData() {
        // Always returns null; the bound module is not handed back through getData.
        return null;
    }
}
