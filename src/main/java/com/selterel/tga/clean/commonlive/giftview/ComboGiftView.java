/*
 * Queues incoming gift banners and plays them on two BigGiftView rows, trying the above row before
 * the below row. addGift, an EventBus subscriber, records combo gifts by combo id in pendingGifts
 * and appends new ones to pendingQueue. If a row is free, it loads the gift's frame animation and
 * hands the banner to playNextGift. Each row's listener drains the queue when the row finishes,
 * and on every combo step compares the row's shown count with the latest combo to decide whether
 * to step again. resume, pause and release switch this flow on and off by binding or removing the
 * listeners and clearing queued gifts.
 */
package com.selterel.tga.clean.commonlive.giftview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.selterel.livecore.animload.AnimCallback;
import com.selterel.livecore.animload.AnimLoaderFactory;
import com.selterel.livecore.animload.entity.AnimResult;
import com.selterel.livecore.animload.entity.GiftFrameAnim;
import com.selterel.livecore.animload.loader.GiftAnimLoader;
import com.selterel.livecore.animload.source.GiftSource;
import com.selterel.livecore.animload.source.LoadModel;
import com.selterel.tga.clean.base.layout.DaggerFrameLayout;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.commonlive.GiftSendPresenter;
import com.selterel.tga.clean.d.component.BaseComponent;
import com.selterel.tga.clean.component.LayoutComponent;
import com.selterel.tga.clean.component.ViewInjector;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.utils.log.Logger2;
import com.mivaro.data.res.R;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class ComboGiftView extends DaggerFrameLayout {

    @Inject
    GiftSendPresenter presenter;

    /**
     * 维护礼物连击状态
     */
    private HashMap<Integer, GiftBannerData> pendingGifts = new HashMap<>();

    /**
     * 要显示的礼物，以队列形式管理
     */
    private ArrayList<GiftBannerData> pendingQueue = new ArrayList<>();


    /**
     * view是否可用（未被释放）
     */
    private boolean active = true;

    /**
     * 是否暂停
     */
    private boolean isPause = false;
    /** Set, detaching neither clears the gifts nor releases the view. */
    private boolean ignoreDetach;

    @BindView(R.id.bac)
    BigGiftView aboveView;

    @BindView(R.id.v_divider_top)
    BigGiftView belowView;
    /**
     * Created on the first loadGiftAnim call and reused afterwards.
     */
    private GiftAnimLoader giftAnimLoader;
    private ComboGiftListener listener;

    public ComboGiftView(Context context) {
        super(context);
    }

    public ComboGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComboGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void applyGift(BigGiftView view, GiftBannerData gift) {
        if (ConnectivityUtils.isNull(view, gift)) {
            return;
        }
        view.setGiftInfo(gift);
    }

    /**
     * Uses the first free slot, above before below; if both are busy the gift goes back to the
     * head of the queue, to be drained from onGiftFinished.
     */
    private void playNextGift(final GiftBannerData gift) {

        if (ConnectivityUtils.isNull(belowView, aboveView)) {
            return;
        }
        // Each row's counter starts at the gift's combo, with a minimum of 1, matching the first
        // value the row shows through updateCombo.
        if (!aboveView.isAnimating()) {
            aboveGiftId = gift.getLevel();
            if (gift.getCombo() > 1) {
                aboveComboCount = gift.getCombo();
            } else {
                aboveComboCount = 1;
            }
            showGiftOn(aboveView, gift);
        } else if (!belowView.isAnimating()) {
            belowGiftId = gift.getLevel();
            if (gift.getCombo() > 1) {
                belowComboCount = gift.getCombo();
            } else {
                belowComboCount = 1;
            }
            showGiftOn(belowView, gift);
        } else {
            // Putting the gift back at index 0 keeps it ahead of gifts that arrive later.
            pendingQueue.add(0, gift);
        }
    }

    BigGiftView.AnimationListener belowListener = new BigGiftView.AnimationListener() {
        @Override
        public void onGiftFinished() {
            // The queue is drained only while active and not paused; otherwise the owner is told
            // the queue is empty. Gifts taken here go to playNextGift without loadGiftAnim.
            if (!(active && !isPause && pendingQueue != null && pendingQueue.size() != 0)) {
                if (listener != null) {
                    listener.onQueueEmpty();
                }
                return;
            }
            GiftBannerData pendingGift = pendingQueue.remove(0);
            if (pendingGift == null) {
                if (listener != null) {
                    listener.onQueueEmpty();
                }
                return;
            }
            playNextGift(pendingGift);
        }

        @Override
        public boolean onComboStep(int giftId) {
            // Steps again while the row's counter is below the latest combo for this id. For
            // example, with counter 3 and combo 5 the row shows 4, then 5, then the entry is
            // removed and the row may hide. Gifts without an entry end at once.
            if (belowView != null && pendingGifts != null && pendingGifts.containsKey(giftId)) {
                GiftBannerData source = pendingGifts.get(giftId);
                if (source == null) {
                    return true;
                }
                if (belowComboCount < source.getCombo()) {
                    belowView.updateCombo(++belowComboCount, 0);
                    return false;
                }
                pendingGifts.remove(giftId);
            }
            return true;
        }
    };


    BigGiftView.AnimationListener aboveListener = new BigGiftView.AnimationListener() {
        @Override
        public void onGiftFinished() {
            if (!(active && !isPause && pendingQueue != null && pendingQueue.size() != 0)) {
                if (listener != null) {
                    listener.onQueueEmpty();
                }
                return;
            }
            GiftBannerData nextGift = pendingQueue.remove(0);
            if (nextGift == null) {
                if (listener != null) {
                    listener.onQueueEmpty();
                }
                return;
            }

            playNextGift(nextGift);
        }

        @Override
        public boolean onComboStep(int giftId) {
            // After release, this row ends its combo at once instead of stepping.
            if (!active) {
                return true;
            }
            if (aboveView != null && pendingGifts != null && pendingGifts.containsKey(giftId)) {
                GiftBannerData source = pendingGifts.get(giftId);
                if (source == null) {
                    return true;
                }
                if (aboveComboCount < source.getCombo()) {
                    aboveView.updateCombo(++aboveComboCount, 0);
                    return false;
                }
                pendingGifts.remove(giftId);
            }
            return true;
        }
    };

    /**
     * These counters are static, so every ComboGiftView instance reads and writes the same values.
     */
    private static int belowComboCount = 1;
    private static int belowGiftId = 0;
    private static int aboveComboCount = 1;
    private static int aboveGiftId = 0;

    private void hideViews(BigGiftView... giftViews) {
        for (BigGiftView view : giftViews) {
            // A null entry ends the loop, so views after it are left as they are.
            if (view == null) {
                break;
            }
            // Cancelling first removes the hide listener, so onGiftFinished does not fire for this
            // row before it is reset and hidden.
            view.cancelAnimations();
            view.reset();
            view.setVisibility(INVISIBLE);
        }
    }

    private void showGiftOn(BigGiftView giftView, GiftBannerData gift) {
        applyGift(giftView, gift);
        // setGiftInfo must run before showGift, because showGift reads the combo value that
        // setGiftInfo sets.
        giftView.showGift(gift.getNumber());
    }

    public RelativeLayout.LayoutParams adjustLayoutParams(RelativeLayout.LayoutParams lp, boolean isPort, int giftroomType) {
        if (lp == null) {
            return null;
        }
        // Types 1 to 5 share one placement and 0 uses another; any other type returns lp
        // unchanged. Passing 0 as the rule subject turns ALIGN_PARENT_BOTTOM off.
        switch (giftroomType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                //直播间
                if (isPort) {
                    lp.setMargins(0, getResources().getDimensionPixelOffset(com.selterel.tga.R.dimen.combo_gift_live_port_margin_top), 0, 0);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                } else {
                    lp.setMargins(getResources().getDimensionPixelOffset(com.selterel.tga.R.dimen.combo_gift_live_land_margin_left), 0, 0, getResources().getDimensionPixelOffset(com.selterel.tga.R.dimen.combo_gift_live_land_margin_bottom));
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
                return lp;

            case 0:
                // 碎拍直播页
                if (isPort) {
                    lp.setMargins(0, 0, 0, getResources().getDimensionPixelOffset(com.selterel.tga.R.dimen.combo_gift_suipai_port_margin));
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                } else {
                    lp.setMargins(0, getResources().getDimensionPixelOffset(com.selterel.tga.R.dimen.combo_gift_suipai_land_margin), 0, 0);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                }
                return lp;

            default:
                return lp;

        }
    }

    @NonNull
    @Override
    public BaseComponent createComponent(@NonNull LayoutComponent layoutComponent) {
        return buildViewInjector(layoutComponent);
    }

    public void loadGiftAnim(final String giftId, AnimCallback callback) {
        if(giftAnimLoader == null){
            // The loader is created for type 2, the same type the load model uses.
            giftAnimLoader = (GiftAnimLoader) AnimLoaderFactory.create(2);
        }
        LoadModel loadModel = new LoadModel();
        loadModel.data = giftId;
        loadModel.type = 2;
        loadModel.basePath = SelteRelSdk.getsSelteRelInterface().getCacheDirPath("");
        GiftSource source = new GiftSource(loadModel);
        // The callback is set on the shared loader just before each load.
        giftAnimLoader.setCallback(callback);
        giftAnimLoader.load(source);
    }

    @Subscribe
    public void addGift(final GiftBannerData gift) {
        if (ConnectivityUtils.isNull(belowView, aboveView)) {
            return;
        }

        // This check runs before the pause test, so listeners are bound again here whenever isNull
        // reports them missing.
        if (ConnectivityUtils.isNull(belowView.getAnimationListener(), aboveView.getAnimationListener())) {
            belowView.setOnBigGiftAnimationListener(belowListener);
            aboveView.setOnBigGiftAnimationListener(aboveListener);
        }
        // Released or paused views drop new gifts, and onGiftAdded is not reported for them.
        if (!active || isPause) {
            return;
        }

        if(listener != null){
            listener.onGiftAdded();
        }

        // A combo id of 0 means no combo, so the gift is always queued. A known combo id only
        // replaces the stored banner, which the showing row reads at its next combo step.
        if (gift.getComboId() != 0) {
            if (!pendingGifts.containsKey(gift.getComboId())) {
                pendingGifts.put(gift.getComboId(), gift);
                pendingQueue.add(gift);
            } else {
                pendingGifts.put(gift.getComboId(), gift);
            }
        } else {
            pendingQueue.add(gift);
        }
        // Only the head of the queue is started, and only when at least one row is free; if both
        // rows are busy by the time the load returns, playNextGift queues the gift again.
        if (pendingQueue.size() > 0 && (!aboveView.isAnimating() || !belowView.isAnimating())) {
            final GiftBannerData banner = pendingQueue.remove(0);
            if(banner != null){
                loadGiftAnim(banner.getItemType(), new AnimCallback<GiftFrameAnim>() {
                    @Override
                    public void onError(int code, Throwable e) {
                        // A failed load still shows the gift, with its static image.
                        playNextGift(banner);
                    }

                    @Override
                    public void onResult(AnimResult<GiftFrameAnim> res) {
                        Logger2.debug("LoadCallback---res: " + res);
                        if(res != null){
                            GiftFrameAnim anim = res.getResult();
                            // Frames are attached only when the loaded icon matches the banner's
                            // background icon.
                            if(anim != null && anim.getGiftIcon() != null && anim.getGiftIcon().equals(banner.getBackgroundAppIcon())){
                                banner.setAnimation(anim.getAnimDrawable());
                            }
                        }
                        playNextGift(banner);
                    }
                });
            }
        }
    }

    /**
     * 通过viewInjector注入
     */
    @NonNull
    public ViewInjector buildViewInjector(@NonNull LayoutComponent component) {
        ViewInjector viewInjector = component.viewInjector();
        viewInjector.inject(this);
        return viewInjector;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reattaching restores the listeners unless release has already run.
        resume();
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        // Releasing resources also empties both queues and hides both rows.
        clearGifts();
    }

    @Override
    public PresenterLifecycle init() {
        return getPresenter();
    }

    @Override
    protected int getLayout() {
        return com.selterel.tga.R.layout.layout_combo_gift_view;
    }

    @Override
    public void release() {
        // pause runs while active is still true, because pause does nothing once active is false.
        pause();
        active = false;
    }

    public GiftSendPresenter getPresenter() {
        return presenter;
    }

    public void resume() {
        if (!ConnectivityUtils.isNull(belowView, aboveView)) {
            if (active) {
                isPause = false;
                belowView.setOnBigGiftAnimationListener(belowListener);
                aboveView.setOnBigGiftAnimationListener(aboveListener);
            }
        }
    }

    /**
     * With the listeners removed, rows that finish later neither step combos nor drain the queue.
     */
    public void pause() {
        if (!ConnectivityUtils.isNull(belowView, aboveView)) {
            if (active) {
                isPause = true;
                clearGifts();
                belowView.setOnBigGiftAnimationListener(null);
                aboveView.setOnBigGiftAnimationListener(null);
            }
        }
    }

    public void clearGifts() {
        if (!ConnectivityUtils.isNull(belowView, aboveView)) {
            pendingQueue.clear();
            pendingGifts.clear();
            belowGiftId = 0;
            belowGiftId = 0;
            aboveComboCount = 1;
            aboveComboCount = 1;
            hideViews(belowView, aboveView);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (!ignoreDetach) {
            super.onDetachedFromWindow();
            releaseResources();
        }
    }

    public void setFrom(int from) {
        if (aboveView != null) {
            aboveView.setFrom(from);
        }
        if (belowView != null) {
            belowView.setFrom(from);
        }
    }

    public void setOnComboGiftViewListener(ComboGiftListener listener){
        this.listener = listener;
    }

    /**
     * onGiftAdded fires for each gift that addGift accepts; onQueueEmpty fires whenever a row
     * finishes with nothing to play, or finishes while paused or released.
     */
    public interface ComboGiftListener{
        void onQueueEmpty();
        void onGiftAdded();
    }
}
