/*
 * Shows a looping cover-flow carousel of DlistItem covers, with the centre page drawn full size
 * and its neighbours shrunk, and plays a video inline for a cover whose vine url parses to a
 * positive id. setData copies the list into CoverAdapter, which reuses a small pool of item views
 * across a page range that is effectively endless. A CoverHandler timer posts message 101 five
 * seconds after each page selection to play the current cover or advance. finishPlayback stops the
 * player and advances unless playback was interrupted. savedPage, playInterrupted and playing are
 * shared by the player callbacks, the adapter and the timer, and autoAdvance does nothing until
 * startAutoScroll has set playing.
 */
package com.zalnera.androidphone.layout.template.views;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.ad.callback.PlayerListenerAdapter;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.shortvideo.ShortVideo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.PPTVApplication;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.coverflow.CoverFlow;
import com.zalnera.androidphone.layout.coverflow.core.PagerContainer;
import com.zalnera.androidphone.layout.coverflow.view.OverlapViewPager;
import com.zalnera.androidphone.layout.coverflow.view.SlideVideoController;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.androidphone.ui.guessyoulike.GuessYouLikeManager;
import com.zalnera.androidphone.ui.guessyoulike.view.PlayStopAware;
import com.zalnera.androidphone.ui.guessyoulike.view.RecommendPlayView;
import com.zalnera.androidphone.ui.recommend.RecommendCover;
import com.zalnera.imageloader.AsyncImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SlideCover3 extends RecommendCover implements RecommendPlayView.ErrorListener, PlayStopAware.PlayStopListener {

    OverlapViewPager viewPager2;
    PagerContainer pagerContainer;
    CoverAdapter adapter5;
    /**
     * Pages kept alive on each side of the current one; setItems also sizes its view pool from it,
     * as 3 * 2 + 2 = 8 views.
     */
    private int offscreenLimit = 3;
    /**
     * Size factor for pages other than the centre one; CoverFlow receives 1 - pageScale (0.18) as
     * its scale factor, and computeSize shrinks side pages by it.
     */
    private float pageScale;

    private volatile boolean autoPlayEnabled = true;
    private ArrayList<BaseModel> items = new ArrayList<BaseModel>();

    private final Context context;
    public String source = "";
    /**
     * Index of this module, handed to CategoryNavigator and to the player calls in playItem.
     */
    public int position = -1;
    /**
     * Read by setData to decide whether to start or stop auto-scrolling once data arrives.
     */
    private boolean showing = true;
    /**
     * Page recorded by onAdPaused, or -1 for none; while it is non-negative, loadAd, onPlayError,
     * pausePlayer and checkAutoPlay act on the playing cover.
     */
    private int savedPage = -1;
    /**
     * Last selected page; onPageChanged reads it as the previous page, so onPageSelected updates
     * it only after that call.
     */
    private int currentPage = -1;
    /**
     * Set by pauseItem; while true, finishPlayback does not advance and stopItem keeps the cover's
     * resume position.
     */
    private boolean playInterrupted = false;
    /**
     * True from startAutoScroll until stopAutoScroll; autoAdvance returns at once while it is
     * false.
     */
    private boolean playing = false;
    /**
     * Ensures setData centres the pager only the first time the adapter is built.
     */
    private boolean firstLayout = true;
    /**
     * Music stream volume captured in startAutoScroll and put back in stopAutoScroll, after
     * muteVolume may have set it to zero.
     */
    private int savedVolume;
    private AudioManager audioManager;
    private PlayStopAware playView;
    private SlideVideoController videoController;
    private int coverWidth;
    private int coverHeight;
    private float aspectRatio = 1.7778f;
    /**
     * Timer for messages 101 and 102; it holds this view only weakly.
     */
    private Handler handler = new CoverHandler(this);
    private View coverLayout;
    private int layoutHeight;

    public SlideCover3(Context context) {
        super(context, false);
        this.context = context;
        setupViews();
    }

    public SlideCover3(Context context, AttributeSet attrs) {
        super(context, false);
        this.context = context;
        setupViews();

    }

    private void setupViews() {
        // Cover is 89% of screen width, rounded; on a 1080 px screen 961.2 + 0.5 truncates to 961,
        // and the height becomes 961 / 1.7778 + 0.5, giving 541.
        coverWidth = (int)(context.getResources().getDisplayMetrics().widthPixels * 0.89f + 0.5);
        coverHeight = (int) (coverWidth / aspectRatio + .5);
        pageScale = 0.82f;
        // The 35 for the title text is added as raw pixels, while the other 35 goes through
        // dip2px; with coverHeight 541 at density 3 the layout height is 541 + 105 + 35 = 681.
        int textHeight = 10 + 25;
        layoutHeight = coverHeight + DisplayUtil.dip2px(getContext(), 35) + textHeight;
        View view = LayoutInflater.from(context).inflate(R.layout.template_scroll2,this,false);
        setShow(false);
        view.setPadding(0, 0, 0, 0);
        view.setBackgroundResource(R.color.category_whole_bg);
        coverLayout = view.findViewById(R.id.cover_layout);
        pagerContainer = (PagerContainer) view.findViewById(R.id.cover_pager_container);
        viewPager2 = pagerContainer.getViewPager();
        viewPager2.setOffscreenPageLimit(offscreenLimit);
        pagerContainer.setOverlapEnabled(true);
        // Side pages shrink by 0.18 and shift toward the centre by 45% of the screen width, which
        // makes them overlap the centre cover.
        new CoverFlow.CoverFlowBuilder()
                .setViewPager(viewPager2)
                .setScaleFactor(1.0f - pageScale)
                .setTranslateFactor((int) -(context.getResources().getDisplayMetrics().widthPixels*0.45f))
                .build();

        // The inflated template must be the only child before it is added.
        if (getChildCount() > 0) removeAllViews();
        addView(view,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,layoutHeight));
        // A single player and controller serve every page; playItem moves the player into
        // whichever page's playerContainer is current.
        if (playView == null) {
            videoController = new SlideVideoController(context,coverWidth,coverHeight);
            playView = new RecommendPlayView(context, false, videoController);
            playView.setOnPlayStop(this);
            ((RecommendPlayView)playView).setErrorListener(this);
            ((RecommendPlayView)playView).setClickable(true);
        }

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * True when the application's current activity has the same class as this view's context, or
     * when a different activity is finishing and this one is about to come back to the top.
     */
    private boolean isActivityTop() {
        Activity activity = ((PPTVApplication) context.getApplicationContext()).getCurrentActivity();
        boolean sameActivity = context.getClass().getName().equals(activity.getClass().getName());
        boolean otherFinishing = !sameActivity && activity.isFinishing();
        return sameActivity || otherFinishing;
    }

    /**
     * Sets the music stream to zero; stopAutoScroll puts back the volume saved in startAutoScroll.
     */
    private void muteVolume() {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
    }

    @Override
    public void loadAd() {
        // If a cover is paused, forgets it and finishes playback, which stops the player and
        // advances unless playInterrupted is set.
        if (savedPage >= 0) {
            savedPage=-1;
            finishPlayback();
        }
    }

    @Override
    public void onPlayError(int error) {
        // A player error while a page is recorded in savedPage ends that playback the same way
        // loadAd does.
        if (savedPage >= 0) {
            savedPage = -1;
            finishPlayback();
        }
    }

    @Override
    public void onPlayEnd() {
    }

    @Override
    public PlayerListenerAdapter getOuterAdPlayerListener() {
        return null;
    }

    @Override
    public ShortVideo getShortVideo() {
        return null;
    }

    @Override
    public void onDataReady() {

    }

    public void onCoverClicked(BaseModel item) {

        CategoryNavigator.navigate(context,item,position);

        BipManager.onEvent(context, item, source, moduleId2);

        pausePlayer();
    }

    @Override
    public void onChannelLoaded(String source) {

    }

    @Override
    public void onAdResumed() {

    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onAllEnd() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onErrorShown() {
    }

    @Override
    public void onAdPaused() {
        // Silences audio and records the current page, so later callbacks know which cover was
        // playing.
        muteVolume();
        savedPage = viewPager2.getCurrentItem();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setData(List<? extends Object> data, float aspectRatio) {
        // Null data leaves the carousel unchanged; a non-null list replaces the current items
        // after filterExpired has run on them.
        if (data != null) {
            items.clear();
            items.addAll((ArrayList<BaseModel>) data);

            filterExpired(items);

            // When nothing is left, the cover layout is hidden and the timer is not touched.
            if (items.isEmpty()) {
                setShow(false);
            } else {
                setShow(true);
                if (adapter5 == null) {
                    adapter5 = new CoverAdapter();
                    adapter5.setItems(items);
                    viewPager2.setAdapter(adapter5);
                    pagerContainer.setPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            ((CoverAdapter) viewPager2.getAdapter()).onPageChanged(position);
                            // A page selection either resumes a cover that was played before, or
                            // restarts the five-second countdown, because scheduleAutoAdvance
                            // first clears any pending message.
                            if (!((CoverAdapter) viewPager2.getAdapter()).checkAutoPlay(position))
                                scheduleAutoAdvance();
                            currentPage = position;
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    if(firstLayout) {
                        // Starts near the middle of the endless range, aligned to the first item;
                        // with 5 items, 1073741823 % 5 = 3, so the start is 1073741820, which maps
                        // to item 0 and leaves room to swipe either way.
                        currentPage = viewPager2.getAdapter().getCount() / 2;
                        if(adapter5.getCount()> 1){
                            currentPage -= currentPage % items.size();
                        }
                        viewPager2.setCurrentItem(currentPage,false);
                        firstLayout = false;
                    }
                }else {
                    viewPager2.markTransformPending();
                    adapter5.setItems(items);
                }
                // Auto-scroll changes only when this view's activity is on top, so data arriving
                // for a hidden screen cannot start playback.
                if (isActivityTop()) {
                    if (showing) {
                        startAutoScroll();
                    } else {
                        stopAutoScroll();
                    }
                }
            }
        }
    }

    @Override
    public void init() {

    }

    @Override
    public void refreshIndicator() {
    }


    /**
     * Per-cover playback state: played marks a cover whose video was started, and playPosition is
     * where a paused video resumes.
     */
    class CoverItem {
        boolean played = false;
        int playPosition = 0;
        com.zalnera.android.data.model.category.Module.DlistItem item;

        CoverItem(com.zalnera.android.data.model.category.Module.DlistItem item) {
            this.item = item;
        }
    }


    /**
     * Maps the endless page range onto the covers and a pool of reusable views, and drives
     * resizing and playback for single pages.
     */
    private class CoverAdapter extends PagerAdapter {

        List<CoverItem> items = null;
        ArrayList<View> itemViews = null;

        /**
         * Page numbers wrap modulo the item count, so every page in the endless range maps to one
         * cover.
         */
        public CoverItem getItem(int position) {
            return items.get(position % items.size());
        }

        /**
         * Each view stores its ItemHolder as its tag, and the page number under scroll_tem_key so
         * findViewByPosition can locate it later.
         */
        View createItemView(Activity activity, int position) {
            View view = View.inflate(context, R.layout.template_scroll_item2, null);
            ItemHolder holder = new ItemHolder();
            holder.image = (AsyncImageView) view.findViewById(R.id.img_scroll);
            holder.image.setImageResource(R.drawable.cover_bg_loading_big);
            holder.title = (TextView) view.findViewById(R.id.text_scroll_title);
            holder.playerContainer = (RelativeLayout) view.findViewById(R.id.player_container);
            holder.title.setTextColor(getResources().getColor(R.color.vip_user_title));
            view.setTag(holder);
            view.setTag(R.id.scroll_tem_key, position);
            return view;
        }

        /**
         * Only the centre page shows its title; side pages use GONE, or INVISIBLE when pageScale
         * is 1 so that layout space is kept.
         */
        void bindItemView(ItemHolder holder, int position) {
            if (viewPager2.getCurrentItem() == position) {
                holder.title.setVisibility(View.VISIBLE);
            } else {
                int vis = View.GONE;
                if(pageScale == 1.0f){
                    vis = View.INVISIBLE;
                }
                holder.title.setVisibility(vis);
            }
        }

        /**
         * Full cover size for the pager's current item, pageScale of it otherwise; with coverWidth
         * 961 a side page is 961 * 0.82 + 0.5 = 788 wide and 788 / 1.7778 + 0.5 = 443 tall.
         */
        int[] computeSize(int position){
            int[] wh = new int[2];
            if(viewPager2.getCurrentItem() == position){
                wh[0] = coverWidth;
                wh[1] = (int) (wh[0]/aspectRatio + .5);
            }else{
                wh[0] = (int) (coverWidth * pageScale + .5);
                wh[1] = (int) (wh[0]/aspectRatio + .5);
            }
            return wh;

        }


        /**
         * computeSize reads the pager's current item, which is already the new page here, so the
         * old page receives the shrunk size and the new page the full size.
         */
        void onPageChanged(int position) {
            //缩放放大和缩小页面的大小
            if (currentPage != position) {
                if (currentPage >= 0) {
                    int[] wh = computeSize(currentPage);
                    View pre = findViewByPosition(currentPage);
                    if (pre != null) {
                        ItemHolder holder = (ItemHolder) pre.getTag();
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
                        lp.width = wh[0];
                        lp.height = wh[1];
                        bindItemView(holder, currentPage);
                    }
                }
                int[] wh = computeSize(position);
                View curr = findViewByPosition(position);
                if (curr != null) {
                    ItemHolder holder = (ItemHolder) curr.getTag();
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
                    lp.width = wh[0];
                    lp.height = wh[1];
                    bindItemView(holder, position);
                }
            }


        }

        /**
         * With no network, or on a mobile network while mobile autoplay is off, the cover is
         * skipped through finishPlayback instead of being played.
         */
        void playItem(int position) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                finishPlayback();
            } else if (ConfigUtil.isMobileAutoplayEnabled(context) || !NetworkUtils.isMobileNetwork(context)) {
                View view = findViewByPosition(position);
                if (view == null) {
                    finishPlayback();
                } else {
                    ItemHolder holder = (ItemHolder) view.getTag();
                    holder.playerContainer.setVisibility(VISIBLE);
                    holder.image.setClickable(false);
                    // The player area uses the full cover size whatever size instantiateItem gave
                    // it.
                    holder.playerContainer.getLayoutParams().height = coverHeight;
                    holder.playerContainer.getLayoutParams().width = coverWidth;
                    CoverItem citem = getItem(position);
                    citem.played = true;
                    RecommendResult.RecommendItem videoItem = new RecommendResult.RecommendItem();
                    videoItem.setTitle(citem.item.title);
                    // The video id comes from parsing vine.url; a cover without vine parses "0".
                    videoItem.setId(ParseUtil.parseLong(citem.item.vine != null ? citem.item.vine.url : "0"));
                    videoController.setOnWatchListener(getListener());
                    videoController.setControlsShown(true);
                    playView.play(videoItem, holder.playerContainer, SlideCover3.this.position, false, "1");
                    GuessYouLikeManager.setPlayer(playView, videoItem, holder.playerContainer, SlideCover3.this.position, false, "");
                    // Resumes from the position pauseItem stored for this cover, if there is one.
                    if (citem.playPosition > 0) {
                        ((RecommendPlayView) playView).setPlayerOption(citem.playPosition, false);
                    }
                }
            } else {
                finishPlayback();
            }
        }

        /**
         * Unregisters the player from GuessYouLikeManager, then hides the page's player area and
         * makes its image clickable again.
         */
        void stopItem(int position) {
            GuessYouLikeManager.setPlayer(null, null, null, -1, false, null);
            View view = findViewByPosition(position);
            if (view == null) return;
            ItemHolder holder = (ItemHolder) view.getTag();
            holder.playerContainer.getLayoutParams().width = coverWidth;
            holder.playerContainer.getLayoutParams().height = coverHeight;
            holder.playerContainer.setVisibility(GONE);
            holder.image.setClickable(true);
            // After an interruption the resume state is kept, so checkAutoPlay can pick the cover
            // up again when it is reselected.
            if (!playInterrupted) {
                CoverItem item = getItem(position);
                item.playPosition = 0;
                item.played = false;
            }

        }

        /**
         * Flags the interruption before stopping playback; an exception from stopPlayback is only
         * logged, so the page is still hidden and its position is still saved.
         */
        void pauseItem(int position) {
            playInterrupted = true;
            try {
                playView.stopPlayback(true);
            } catch (Exception e) {
                LogUtils.error(e.toString(), e);
            }
            View view = findViewByPosition(position);
            if (view == null) return;
            ItemHolder holder = (ItemHolder) view.getTag();
            holder.playerContainer.setVisibility(GONE);
            CoverItem item = getItem(position);
            item.playPosition = ((RecommendPlayView) playView).getCurrentPosition();
        }

        /**
         * Pauses any cover recorded by onAdPaused, then resumes the new page if it was played
         * before; false tells onPageSelected to schedule the timer.
         */
        boolean checkAutoPlay(int position) {
            if (savedPage >= 0) {
                pauseItem(savedPage);
            }
            if (getItem(position).played) {
                playItem(position);
                return true;
            }
            return false;
        }

        /**
         * Keeps only non-null DlistItem entries; for null data the items are cleared and the old
         * view pool is left as it is.
         */
        public void setItems(List<? extends BaseModel> data) {
            if (items == null) {
                items = new ArrayList<>();
            }
            items.clear();
            if (data == null) {
                notifyDataSetChanged();
            } else {
                for (BaseModel i : data) {
                    if (i != null && i instanceof com.zalnera.android.data.model.category.Module.DlistItem) {
                        com.zalnera.android.data.model.category.Module.DlistItem t = (com.zalnera.android.data.model.category.Module.DlistItem) i;
                        items.add(new CoverItem(t));
                    }
                }
                if (itemViews == null) {
                    itemViews = new ArrayList<>();
                }
                itemViews.clear();
                // At least offscreenLimit * 2 + 2 views, so the current page and three pages on
                // each side, plus one more, can each have their own view.
                int num = Math.max(offscreenLimit * 2 + 1 + 1, items.size());
                // A single cover never scrolls, so one view is enough.
                if (items.size() <= 1) {
                    num = 1;
                }
                for (int i = 0; i < num; i++) {
                    itemViews.add(createItemView((Activity) context, i));
                }
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes the pager rebuild every page after notifyDataSetChanged, because views are
            // pooled rather than bound to one item.
            return POSITION_NONE;
        }

        /**
         * Searches only the pages currently attached to the pager, and returns null for a page
         * that is not on screen.
         */
        View findViewByPosition(int position) {
            for (int i = 0; i < viewPager2.getChildCount(); ++i) {
                View v = viewPager2.getChildAt(i);
                if (ParseUtil.parseInt(v.getTag(R.id.scroll_tem_key).toString(), -1) == position) {
                    return v;
                }
            }
            return null;
        }

        @Override
        public int getCount() {
            if (items != null) {
                // With more than one cover the count is Integer.MAX_VALUE, so swiping can continue
                // in both directions.
                return items.size() > 1 ? Integer.MAX_VALUE : items.size();
            } else {
                return 0;
            }
        }








        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            viewPager2.saveAnchorPosition();
            container.removeView((View) object);
        }



        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view and the data wrap independently; position 1073741821 uses pool view
            // 1073741821 % 8 = 5 and cover 1073741821 % 5 = 1.
            int pos = position % itemViews.size();
            int pos2 = position % items.size();
            View view = itemViews.get(pos);
            ItemHolder holder = (ItemHolder) view.getTag();
            //大小设置
            int[] wh = computeSize(position);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
            lp.width = wh[0];
            lp.height = wh[1];
            if(holder.playerContainer != null){
                lp = (RelativeLayout.LayoutParams) holder.playerContainer.getLayoutParams();
                lp.width = wh[0];
                lp.height = wh[1];
            }


            CoverItem item = items.get(pos2);
            com.zalnera.android.data.model.category.Module.DlistItem dItem = item.item;
            if (TextUtils.isEmpty(dItem.img)) {
                holder.image.setImageResource(R.drawable.cover_bg_loading_big);
            } else {
                holder.image.setImageUrl(dItem.img, R.drawable.cover_bg_loading_big);
            }
            CharSequence title = "";
            title = title + dItem.title + "" + dItem.subTitle;
            holder.title.setText(title);
            bindItemView(holder, position);
            viewPager2.saveAnchorPosition();
            View.OnClickListener listener = getListener();
            holder.image.setOnClickListener(listener);
            // A pooled view may still belong to an earlier page and has to be detached before it
            // is added again.
            if (view.getParent() != null)
                ((ViewGroup) view.getParent()).removeView(view);
            // A view already tagged with this page keeps MATCH_PARENT; otherwise it is retagged
            // with the new page number and added with default ViewPager params.
            if (ParseUtil.parseInt(view.getTag(R.id.scroll_tem_key).toString()) == position) {
                container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                view.setTag(R.id.scroll_tem_key, position);
                container.addView(view, new ViewPager.LayoutParams());
            }
            return view;
        }

    }

    /**
     * The listener opens the pager's current cover rather than the clicked view's, and only when
     * that cover has a non-empty link.
     */
    View.OnClickListener getListener(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(adapter5 != null && viewPager2 != null){
                    CoverItem item = adapter5.getItem(viewPager2
                            .getCurrentItem());
                    com.zalnera.android.data.model.category.Module.DlistItem t = item.item;
                    if (!TextUtils.isEmpty(t.link)) {
                        onCoverClicked(t);
                    }
                }
            }
        };
    }



    @Override
    public void startAutoScroll() {
        // A repeated call while playing is ignored, so savedVolume is captured only once per play
        // session.
        if (!playing) {
            playInterrupted = false;
            playing = true;
            scheduleAutoAdvance();
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
    }

    @Override
    public void stopAutoScroll() {
        // Pauses any recorded cover first, then cancels both timer messages and restores the saved
        // music volume.
        pausePlayer();
        if (playing) {
            playing = false;
            handler.removeMessages(102);
            handler.removeMessages(101);
            if (audioManager != null) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
            }
        }
    }


    /**
     * Holds the carousel weakly, so delayed messages do not keep it alive; a message arriving
     * after it has been collected is dropped.
     */
    private static class CoverHandler extends Handler {

        public WeakReference<SlideCover3> coverRef;

        CoverHandler(SlideCover3 carsouselCover) {
            coverRef = new WeakReference<SlideCover3>(carsouselCover);
        }

        @Override
        public void handleMessage(Message msg) {
            SlideCover3 slideCover = coverRef.get();
            if (slideCover != null) {
                // 101: play the current cover or advance; 102: advance to the next page
                switch (msg.what) {
                    case 101:
                        slideCover.autoAdvance();
                        break;
                    case 102:
                        slideCover.scrollToNext();
                        break;
                }
            }
        }
    }

    /**
     * Clears both message types, so only one timer is ever pending, and posts 101 to fire after
     * 5000 ms.
     */
    void scheduleAutoAdvance() {
        handler.removeMessages(101);
        handler.removeMessages(102);
        handler.sendEmptyMessageDelayed(101, 5000);
    }

    /**
     * Acts only when a cover was recorded by onAdPaused.
     */
    void pausePlayer() {
        if (savedPage >= 0) {
            ((CoverAdapter) viewPager2.getAdapter()).pauseItem(viewPager2.getCurrentItem());
        }
    }

    /**
     * Plays the current cover if vine.url parses to a positive id; otherwise moves on to the next
     * page.
     */
    void autoAdvance() {
        if (!playing) return;
        CoverItem citem = ((CoverAdapter) viewPager2.getAdapter()).getItem(viewPager2.getCurrentItem());
        long vid = 0;
        if (citem.item != null && citem.item.vine != null) {
            vid = ParseUtil.parseLong(citem.item.vine.url);
        }
        if (vid > 0) {
            ((CoverAdapter) viewPager2.getAdapter()).playItem(viewPager2.getCurrentItem());
        } else {
            scrollToNext();
        }
    }

    /**
     * Advances by one page, wrapping modulo the count; with a single cover the count is 1, so the
     * pager stays on page 0.
     */
    void scrollToNext() {
        int position = viewPager2.getCurrentItem();
        PagerAdapter adapter = viewPager2.getAdapter();
        if (adapter != null && adapter.getCount() > 0)
            position = (position + 1) % adapter.getCount();
        else
            position = 0;
        viewPager2.setCurrentItem(position, true);
    }

    /**
     * Stops the current page's player, advances only if playback was not interrupted, and then
     * clears the flag for the next cover.
     */
    void finishPlayback() {
        ((CoverAdapter) viewPager2.getAdapter()).stopItem(viewPager2.getCurrentItem());
        if (!playInterrupted)
            scrollToNext();
        playInterrupted = false;
    }






    /**
     * View references kept as each pooled page view's tag.
     */
    static class ItemHolder {
        AsyncImageView image;
        TextView title;
        RelativeLayout playerContainer;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    private String moduleId2;

    @Override
    public void setModuleId(String moduleId) {
        this.moduleId2 = moduleId;
    }

    /**
     * Hides or shows the cover area; it has no effect until setupViews has found coverLayout.
     */
    @Override
    public void setShow(boolean isShow){
        if(coverLayout != null)coverLayout.setVisibility(isShow?VISIBLE:GONE);
    }

    @Override
    public void setShowing(boolean showing) {
        this.showing = showing;
    }
}
