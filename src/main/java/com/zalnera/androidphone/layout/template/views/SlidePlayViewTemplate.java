/*
 * Shows a module's items as an endlessly looping horizontal pager with a title above it. The one
 * video player or danmu layer is moved into whichever page is selected. fillData sets up the
 * adapter and the starting page and tracks the play container of the current page. The activation
 * hooks then play that page's video muted, or start its danmu, and undo this on deactivation.
 * setData must come first, because it calls initViews to create the pager before fillData uses it.
 * module.pos holds the selected adapter position, so a rebound view returns to the same page.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.media.AudioManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.danmuv2.DanmuHost;
import com.zalnera.androidphone.danmuv2.DanmuLayout;
import com.zalnera.androidphone.danmuv2.render.DanmakuItem;
import com.zalnera.androidphone.ui.guessyoulike.GuessYouLikeManager;
import com.zalnera.androidphone.ui.guessyoulike.view.PlayStopAware;
import com.zalnera.androidphone.ui.guessyoulike.view.RecommendPlayView;
import com.zalnera.androidphone.ui.recommend.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放轮播
 *
 */
public class SlidePlayViewTemplate extends BaseView {
    /**
     * Bound module; its pos field is the adapter position now shown and is written by the page
     * listener, so it survives a rebind.
     */
    private com.zalnera.android.data.model.category.Module module;
    /**
     * The module's list, cast to ArrayList; its size is the period of the looping pager.
     */
    private ArrayList<DlistItem> dlistItems;
    private AutoScrollViewPager pager;
    private SlidePlayPagerAdapter pagerAdapter;
    private int pageMargin;
    /**
     * Width in pixels given to each page and to its image; set once in init and not changed by
     * scale.
     */
    private int pagerWidth;
    private PlayStopAware playerView;
    private DanmuLayout danmuLayout;
    private RecommendResult.RecommendItem recommendItem;
    /**
     * Play container of the selected page, found by its position tag; onActivated adds the player
     * or danmu layer to it, so it must be found before activation.
     */
    private ViewGroup currentItemView;
    private AudioManager audioManager;
    /**
     * Music-stream volume captured just before playback mutes the stream; onDeactivated puts it
     * back.
     */
    private int savedVolume;
    /**
     * Image height as a fraction of pagerWidth; the pager is this height plus heightDip dp, e.g. a
     * 1000 px width gives a 466 px image plus 70 dp.
     */
    private float scale = 0.4667f;
    private int heightDip = 70;
    public SlidePlayViewTemplate(Context context, String viewFrom) {
        super(context, viewFrom);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        int screenHeight = DisplayUtil.screenHeightPx(context);
        pageMargin = context.getResources().getDimensionPixelSize(R.dimen.slide_play_view_pager_margin);
        pagerWidth = screenHeight - context.getResources().getDimensionPixelSize(R.dimen.slide_play_view_padding_l) * 2;
    }

    private void addTitle() {
        TemplateTitle titleFrame = new TemplateTitle(context);
        // Inserted at index 0 because bindTitle looks for the title with getChildAt(0).
        addView(titleFrame, 0);
    }

    private void bindTitle() {
        // Binds only when child 0 is a TemplateTitle, which is true only after initViews has added
        // it.
        View view = getChildAt(0);
        if (view != null && view instanceof TemplateTitle) {
            ((TemplateTitle) view).bind(module, viewFrom);
        }
    }

    @Override
    public void initViews() {
        // Without items nothing is built, so pager stays null and fillData must not reach its
        // pager code.
        if (module == null || dlistItems == null || dlistItems.isEmpty()) {
            LogUtils.error("module data is null");
            return;
        }

        addTitle();
        inflate(context, R.layout.layout_slide_play_view, this);
        pager = (AutoScrollViewPager) findViewById(R.id.pager);
        pager.pauseScroll();
        // Auto-scroll starts paused, and touching does not stop scrolling.
        pager.setStopScrollWhenTouch(false);
        pager.setPageMargin(pageMargin);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.slide_play_view_padding_l);
        pager.setPadding(padding, 0, padding, 0);
        pager.getLayoutParams().height = (int) (pagerWidth * scale) + DisplayUtil.dip2px(context, heightDip);
        // Exposes the pager under the list_item_play_view key for code that reads this view's
        // tags.
        setTag(R.id.list_item_play_view, pager);
        addDivider();
    }

    @Override
    public void fillData(final BaseModel data) {
        // Uses pager below, so initViews must already have run; setData keeps that order.
        module = (com.zalnera.android.data.model.category.Module) data;
        if (module == null) {
            LogUtils.error("module data is null");
            return;
        }
        LogUtils.error("TAG janedoe SlidePlayViewTemplate--> " + module.title + ", " + this);
        dlistItems = (ArrayList<DlistItem>) module.list;

        if (dlistItems == null || dlistItems.isEmpty()) {
            LogUtils.error("module data is null");
        } else {
            setModuleType(module.moudleId);
            // A scale of 0 keeps the current ratio; any other value resizes the pager at once.
            if(module.scale!=0){
                scale = module.scale;
                pager.getLayoutParams().height = (int) (pagerWidth * scale) + DisplayUtil.dip2px(context, heightDip);
            }
            bindTitle();
            // The first bind creates the adapter and listener; later binds reuse them and only
            // move the page and refresh.
            if (pagerAdapter == null) {
                pagerAdapter = new SlidePlayPagerAdapter();
                // Starts near the middle of the Integer.MAX_VALUE range, on a multiple of the list
                // size so it maps to item 0; e.g. size 4 gives 1073741823 - 3 = 1073741820,
                // leaving about a billion pages each way.
                module.pos = Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % dlistItems.size();
                pager.setAdapter(pagerAdapter);
                pager.setCurrentItem(module.pos);
                pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i2) {
                    }

                    @Override
                    public void onPageSelected(int i) {
                        // Matches the play container that instantiateItem tagged with adapter
                        // position i.
                        currentItemView = (ViewGroup) pager.findViewWithTag(i);
                        module.pos = i;
                        // While active, playback moves to the new page: stop, detach the player
                        // and danmu views from the old container, then start again on
                        // currentItemView.
                        if(isActive()){
                            onDeactivated();
                            onReset();
                            onActivated();
                        }
                        requestLayout();
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {
                    }
                });
            } else {
                // A pos of 0 is taken as never set and is moved back to the middle of the range;
                // any other saved pos is restored.
                if (module.pos == 0) {
                    module.pos = Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % dlistItems.size();
                }
                pager.setCurrentItem(module.pos);
                // With getItemPosition returning POSITION_NONE, every page is rebuilt from the new
                // list.
                pagerAdapter.notifyDataSetChanged();
            }
            // Runs the lookup later on the UI thread rather than during binding; it searches this
            // whole view for the tag.
            pager.post(new Runnable() {
                @Override
                public void run() {
                    currentItemView = (ViewGroup) findViewWithTag(module.pos);
                }
            });
            updateBorder(data);
        }
    }

    @Override
    public void updateData(BaseModel newData) {
        // Rebinding goes through fillData, so the saved module.pos and the existing adapter are
        // kept.
        fillData(newData);
        invalidate();
    }

    @Override
    protected void onDeactivated() {
        LogUtils.debug("janedoe SlidePlayViewTemplate stopDeactiveView " + module.title);
        // Clears the shared player registration with null views and -1.
        GuessYouLikeManager.setPlayer(null, null, null, -1, false, null);
        if (playerView != null) {
            playerView.stopPlay(true);
        }
        if(danmuLayout != null){
            danmuLayout.getDanmuView().getController().stop();
        }

        // Restores the volume only if the music stream is still muted; the saved value is then
        // reset to 0.
        if (audioManager != null && audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
            savedVolume = 0;
        }
    }

    @Override
    protected void onReset() {
        // Removes every child of the container that holds the player or danmu layer, not only
        // those views, so they can be added to another page.
        if (playerView != null && (((ViewGroup)playerView ).getParent() != null)) {
            ((ViewGroup) ((ViewGroup)playerView ).getParent()).removeAllViews();
        }
        if (danmuLayout != null && danmuLayout.getParent() != null) {
            ((ViewGroup) danmuLayout.getParent()).removeAllViews();
        }
    }

    @Override
    public BaseModel getData() {
        return module;
    }

    @Override
    public void setData(BaseModel model) {
        // Stores the model first so that initViews passes its guard, then builds views and binds
        // them.
        if (model == null) {
            LogUtils.error("module data is null");
            return;
        }

        module = (com.zalnera.android.data.model.category.Module) model;
        dlistItems = (ArrayList<DlistItem>) module.list;
        if(dlistItems == null || dlistItems.isEmpty()){
            LogUtils.error("module dlist data is null");
        }else{
            moduleId = module.moudleId;
            initViews();
            fillData(module);
        }
    }

    @Override
    protected void onActivated() {
        if (module == null || dlistItems == null || dlistItems.isEmpty()) {
            return;
        }
        // The adapter position modulo the list size gives the data index, e.g. 1073741821 % 4 = 1.
        int pos = module.pos % dlistItems.size();
        final DlistItem item = dlistItems.get(pos);
        if (item == null) {
            return;
        }

        LogUtils.debug("janedoe SlidePlayViewTemplate playActiveView " + module.title );
        // Requires currentItemView to have been found by the posted lookup or by onPageSelected.
        currentItemView.setVisibility(View.VISIBLE);
        if (item.vine != null && !TextUtils.isEmpty(item.vine.url)) {
            if (recommendItem == null) {
                recommendItem = new RecommendResult.RecommendItem();
            }
            // An empty vine title turns off history saving and the remaining-time display, and is
            // passed on to play.
            final boolean emptyCaption = "".equals(item.vine.title);
            // The player and audio manager are created once and reused on every page.
            if (playerView == null) {
                audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                playerView =  new RecommendPlayView(context);
                ((RecommendPlayView)playerView).setSaveHistoryEnable(!emptyCaption);
                ((RecommendPlayView)playerView).setClickable(false);
                ((RecommendPlayView)playerView).setShowRemainTimeEnable(!emptyCaption);
                ((RecommendPlayView)playerView).setEnableSendDac(false);
                // When playback stops, the player's resources are released.
                playerView.setOnPlayStop(new PlayStopAware.OnPlayStopListener() {
                    @Override
                    public void onPlayStop() {
                        ((RecommendPlayView) playerView).releasePlayer();
                    }
                });
            }
            // The item's vine url string is parsed into the numeric id of the item to play.
            recommendItem.setId(ParseUtil.parseLong(item.vine.url));
            recommendItem.setTitle(item.title);
            // Saves the current volume and then mutes the music stream, so the preview plays
            // silently until onDeactivated.
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            // Posted, so play runs after the current UI work with the container chosen here.
            post(new Runnable() {
                @Override
                public void run() {
                    playerView.play(recommendItem, currentItemView, viewFrom, emptyCaption, "1");
                }
            });
            GuessYouLikeManager.setPlayer(playerView, recommendItem, currentItemView, viewFrom, emptyCaption, "");
        }else if(!TextUtils.isEmpty(item.danmu)){//弹幕
            if(danmuLayout == null){
                danmuLayout = new DanmuLayout(context,null);
                danmuLayout.setViewMode(0);
            }
            // Called on each activation because onReset removed the layout from its previous
            // container.
            danmuLayout.attachDanmuView();
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
            // Margins are in pixels: 50 at the top and 90 at the bottom.
            lp.setMargins(0,50,0,90);
            currentItemView.addView(danmuLayout, lp);

            final DanmuHost host =  danmuLayout.getDanmuView();
            // The danmu field holds entries separated by '#', one per split element.
            String[] datas = item.danmu.split("#");

            List<DanmakuItem> list = buildDanmuList(datas);
            host.getController().replaceDanmus(list);

            // Waits 100 ms after loading the danmus, then seeks to 0 and starts them.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    host.getController().seek(0);
                    host.getController().start();
                }
            }, 100);
        }
    }

    /**
     * Endless adapter over dlistItems that reuses page views removed by destroyItem.
     */
    private class SlidePlayPagerAdapter extends PagerAdapter {
        private List<View> recycledViews = new ArrayList<>();

        @Override
        public int getCount() {
            // Integer.MAX_VALUE pages make the loop look endless; an empty list gives no pages.
            return dlistItems == null || dlistItems.isEmpty() ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page counts as changed, so notifyDataSetChanged rebuilds all pages.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int dataIndex = position % dlistItems.size();
            View itemView;
            TemplateItemHolder holder;
            // Only freshly inflated views get their sizes set; reused views keep the sizes set
            // when they were inflated.
            if (recycledViews.isEmpty()) {
                itemView = LayoutInflater.from(context).inflate(R.layout.template_item2,pager,false);
                holder = TemplateItemHolder.create(itemView);
                itemView.setTag(holder);
                holder.imageView.getLayoutParams().width = pagerWidth;
                itemView.getLayoutParams().width = pagerWidth;
                holder.imageView.getLayoutParams().height = (int) (pagerWidth * scale);
                itemView.getLayoutParams().height = LayoutParams.MATCH_PARENT;
            }else{
                itemView = recycledViews.get(0);
                recycledViews.remove(0);
                holder = (TemplateItemHolder) itemView.getTag();
            }
            // The adapter position, not the data index, is the tag, so findViewWithTag(module.pos)
            // finds the exact page.
            holder.playContainer.setTag(position);
            final DlistItem item =  dlistItems.get(dataIndex);
            holder.bind(item);
            holder.titleView.getPaint().setFakeBoldText(true);
            container.addView(itemView);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportClick(item);
                }
            });
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // Detached views go to the pool that instantiateItem reuses first.
            recycledViews.add((View) object);
        }
    }
}
