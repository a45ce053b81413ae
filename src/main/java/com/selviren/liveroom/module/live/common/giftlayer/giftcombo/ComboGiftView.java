/*
 * Shows incoming combo gifts in two stacked animated slots, queuing gifts while both slots are
 * busy and counting each slot up to the highest combo reported for its gift. addGift caches each
 * combo run in a map keyed by the gift's getUniqueId(), queues new runs, and starts the head of
 * the queue through playWithIcon. playWithIcon may first download a background drawable, and then
 * addComboGift picks a free slot. Each slot's listener asks onComboEnd whether to play another
 * rebound step, and onAnimationFinished takes the next queued gift or reports the end. The combo
 * counters are static, so every instance shares them. stop() empties the queue and the map and
 * detaches the listeners, and start() attaches them again.
 */
package com.selviren.liveroom.module.live.common.giftlayer.giftcombo;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.selterel.tga.R;
import com.selviren.liveroom.giftanim.GiftAnimDownload;
import com.selviren.liveroom.record.ComGiftAnimRecord;

import java.util.ArrayList;
import java.util.HashMap;

public class ComboGiftView extends FrameLayout {

    /**
     * The two display slots inflated from the layout; addComboGift fills the above slot first and
     * uses the below slot only while the above one is running.
     */
    BigGiftView belowView;
    BigGiftView aboveView;

    /**
     * Per-slot combo state. ComboNum is the step now shown. MaxCombo, when non-zero, is the step
     * onComboEnd counts up to; 0 means count to the cached gift's combo instead, and the listeners
     * set 1 once a run ends.
     */
    private static int  belowComboNum = 1;
    private static int aboveComboNum = 1;
    private static int belowMaxCombo = 0;
    private static int aboveMaxCombo = 0;

    private onComboGiftViewListener listener;
    /**
     * Latest report for each getUniqueId() key while its run is live; a later report with a higher
     * combo replaces it, which raises the target onComboEnd counts up to.
     */
    private HashMap<String,DoubleGift> giftHashMap = new HashMap<>();
    /**
     * Gifts waiting for a free slot, taken from index 0; new runs are appended, and a gift that
     * finds both slots busy goes back to index 0.
     */
    private ArrayList<DoubleGift> mTempBigGiftList = new ArrayList<>();
    private boolean isAttach = true;

    /**
     * Set by stop() and cleared by start(); while set, addGift rejects gifts, the listeners stop
     * pulling from the queue, and downloaded icons are not played.
     */
    private boolean isStop = false;

    public ComboGiftView(Context context) {
        super(context);
        initView();
    }

    public ComboGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ComboGiftView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }


    protected void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_gift_combo_views,this,true);
        belowView = (BigGiftView) view.findViewById(R.id.gift_below);
        aboveView = (BigGiftView) view.findViewById(R.id.gift_above);
        // Attaches the slot listeners at construction, so callbacks work before any caller runs
        // start().
        start();
    }

    /**
     * Binds the gift to the slot first, so the animation started with the gift's count shows that
     * gift's data.
     */
    private void payGift(BigGiftView view, DoubleGift gift) {
        fillBigGift(view, gift);
        view.startAnimate(gift.getNumber());
    }

    private void fillBigGift(BigGiftView view, DoubleGift gift) {
        if (view == null || gift == null) {
            return;
        }
        view.setGiftInfo(gift);
    }

    BigGiftView.OnBigGiftAnimationListener belowListener = new BigGiftView.OnBigGiftAnimationListener() {
        @Override
        public void onLeaveAnimStart(String current_uid, String current_itemType, String current_target_uid) {}

        @Override
        public void onAnimationFinished() {

            // An empty queue or a stopped view ends the chain and tells the outer listener;
            // otherwise the slot that just freed plays the next gift at once.
            if (!isAttach || isStop || mTempBigGiftList == null || mTempBigGiftList.size() == 0) {
                if (ComboGiftView.this.listener != null) {
                    listener.onAnimationEnd();
                }
                return;
            }

            DoubleGift gift = mTempBigGiftList.remove(0);
            if (gift == null)
            {
                if (ComboGiftView.this.listener != null)
                {
                    listener.onAnimationEnd();
                }
                return;
            }
            playWithIcon(gift);
        }

        // Returning false keeps the slot on its gift and adds one rebound step; returning true
        // lets the combo end. Example: a gift placed with combo 1 and maxCombo 0, while later
        // reports raise the cached combo to 3. The first two calls show steps 2 and 3 and return
        // false. The third finds 3 < 3 false, drops the cache entry and returns true.
        @Override
        public boolean onComboEnd(String uid, String  itemType, String targetUid) {
            if (!isAttach || isStop ||
                    TextUtils.isEmpty(uid)
                    || TextUtils.isEmpty(itemType) || TextUtils.isEmpty(targetUid) )
            {
                return true;
            }
            if (belowView == null) {
                return true;
            }
            // 更新连击效果
            if (belowMaxCombo != 0)
            {
                if (belowComboNum < belowMaxCombo) {
                    belowView.addRebouneAnim(++belowComboNum, 0L);
                    return false;
                }
                belowMaxCombo = 0;

            }else {
                // Looks up the cached report by the first argument; with no entry, the run ends at
                // the step it reached.
                DoubleGift gift = giftHashMap.get(uid);
                if (gift == null) {
                    return  true;
                }
                if (belowComboNum < gift.getCombo()) {
                    belowView.addRebouneAnim(++belowComboNum, 0L);
                    return false;
                }
                giftHashMap.remove(uid);
            }
            // Marks the run as done. Another call then goes through the branch above with the
            // counter already at 1 or more, and returns true.
            belowMaxCombo = 1;
            return true;
        }
    };

    /**
     * Same rules as belowListener, applied to the above slot and its counters.
     */
    BigGiftView.OnBigGiftAnimationListener aboveListener = new BigGiftView.OnBigGiftAnimationListener() {

        @Override
        public void onAnimationFinished() {
            if (!isAttach || isStop || mTempBigGiftList == null || mTempBigGiftList.size() == 0) {
                if (listener != null)
                {
                    listener.onAnimationEnd();
                }
                return;
            }

            DoubleGift gift = mTempBigGiftList.remove(0);
            if (gift == null)
            {
                if (listener != null)
                {
                    listener.onAnimationEnd();
                }
                return;
            }
            playWithIcon(gift);
        }

        @Override
        public void onLeaveAnimStart(String current_uid, String current_itemType, String current_target_uid) {

        }

        @Override
        public boolean onComboEnd(String uid, String  itemType, String targetUid) {
            if (!isAttach || isStop ||
                    TextUtils.isEmpty(uid)
                    || TextUtils.isEmpty(itemType) || TextUtils.isEmpty(targetUid))
            {
                return true;
            }
            if (aboveView == null) {
                return true;
            }

            if (aboveMaxCombo != 0) {
                if (aboveComboNum < aboveMaxCombo)
                {
                    aboveView.addRebouneAnim(++aboveComboNum, 0L);
                    return false;
                }
                aboveMaxCombo = 0;
            }else {
                DoubleGift gift = giftHashMap.get(uid);
                if (gift == null) {
                    return true;
                }
                if (aboveComboNum < gift.getCombo())
                {
                    aboveView.addRebouneAnim(++aboveComboNum, 0L);
                    return false;
                }
                giftHashMap.remove(uid);
            }
            aboveMaxCombo = 1;
            return true;
        }
    };


    /**
     * The above slot is preferred. If both slots are busy, the gift is put back at the head of the
     * queue, so the next finished slot picks it up.
     */
    private void addComboGift(DoubleGift gift) {
        if (belowView == null || aboveView == null)
        {
            return;
        }

        // Each slot takes its target from the gift's maxCombo. Its counter starts at the gift's
        // own combo, so a gift with combo 4 starts at step 4 instead of replaying 1 to 3; a combo
        // of 0 or 1 starts at 1.
        if (!aboveView.isRunning())
        {
            aboveMaxCombo = gift.getMaxCombo();
            if (gift.getCombo()>1)
            {
                aboveComboNum = gift.getCombo();
            }else
            {
                aboveComboNum = 1;
            }
            payGift(aboveView,gift);
        }
        else if (!belowView.isRunning()) {

            belowMaxCombo = gift.getMaxCombo();
            if (gift.getCombo()>1)
            {
                belowComboNum = gift.getCombo();
            }else
            {
                belowComboNum = 1;
            }
            payGift(belowView, gift);
        }
        else {
            mTempBigGiftList.add(0, gift);
        }

    }

    /**
     * Empties the queue and the cache, then releases, resets and hides both slots; it does not
     * call the outer listener.
     */
    public void clean()
    {
        if (belowView == null || aboveView == null)
        {
            return;
        }
        mTempBigGiftList.clear();
        giftHashMap.clear();
        belowMaxCombo = 0;
        belowMaxCombo = 0;
        aboveComboNum = 1;
        aboveComboNum = 1;

        // 清除所有动画
        clearAnims(belowView,aboveView);
    }

    private void clearAnims(BigGiftView... views)
    {
        // Each slot is released, reset and hidden, so it is neither running nor visible when the
        // next gift arrives.
        for (BigGiftView view : views){
            if (view == null)
                break;
            view.release();
            view.reset();
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Lets addGift accept gifts again and reattaches both slot listeners; stop() undoes both.
     */
    public void start() {
        if (belowView == null || aboveView == null) {
            return;
        }
        if (!isAttach) {
            return;
        }
        isStop = false;
        belowView.setOnBigGiftAnimationListener(belowListener);
        aboveView.setOnBigGiftAnimationListener(aboveListener);
    }

    public void stop() {
        if (belowView == null || aboveView == null) {
            return;
        }
        if (!isAttach) {
            return;
        }
        isStop = true;
        clean();

        belowView.setOnBigGiftAnimationListener(null);
        aboveView.setOnBigGiftAnimationListener(null);
    }

    /**
     * 获取礼物连击的位置 利用事件 控制view布局位置
     * @param layoutParams
     * @param isPortrait
     * @param channel
     */
    public RelativeLayout.LayoutParams getDisplayMetrics(RelativeLayout.LayoutParams layoutParams, boolean isPortrait, int channel){
        if (layoutParams == null){
            return null;
        }else {
            // Portrait anchors the view to the parent bottom with a bottom margin. Landscape uses
            // a top margin and clears the bottom rule, because addRule with 0 removes a rule left
            // by an earlier portrait call. The same params object is changed and returned.
            if (isPortrait){
                layoutParams.setMargins(0,0,0,getResources().getDimensionPixelOffset(R.dimen.combo_gift_port_margin));
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }else {
                layoutParams.setMargins(0,getResources().getDimensionPixelOffset(R.dimen.combo_gift_land_margin),0,0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,0);
            }
        }
        return layoutParams;
    }


    public void setOnComboGiftViewListener(onComboGiftViewListener listener) {
        this.listener = listener;
    }

    /**
     * onAnimationStart fires for every gift addGift accepts. onAnimationEnd fires each time a slot
     * finishes with nothing left to play, so the two calls are not paired one to one.
     */
    public interface onComboGiftViewListener{
        public void onAnimationStart();
        public void onAnimationEnd();
    }

    /**
     * 送礼物
     */
    public void addGift(DoubleGift gift){
        if (belowView == null || aboveView == null) {
            return;
        }
        // The listeners are restored whenever either one is missing, even when the stop check
        // below then rejects the gift.
        if (belowView.getAnimationListener() == null || aboveView.getAnimationListener() == null){
            belowView.setOnBigGiftAnimationListener(belowListener);
            aboveView.setOnBigGiftAnimationListener(aboveListener);
        }
        if (!isAttach || isStop) {
            return;
        }
        if (listener != null){
            listener.onAnimationStart();
        }
        // 1. 缓存礼物
        if (gift.getCombo() > 0) {
            // First report for a key: cache it and queue it. Any later report of 1 for a cached
            // key starts a new run of that gift.
            if (!giftHashMap.containsKey(gift.getUniqueId())) {
                giftHashMap.put(gift.getUniqueId(), gift);
                mTempBigGiftList.add(gift);
            } else if (giftHashMap.containsKey(gift.getUniqueId()) && gift.getCombo() ==1) {
                //如果已经存在相同礼物的存储，更新之前的礼物
                DoubleGift dgift = giftHashMap.get(gift.getUniqueId());

                giftHashMap.put(gift.getUniqueId(), dgift);
                
                // If a slot still shows the old run, its MaxCombo becomes the old cached combo so
                // it counts up to it. The old gift object is queued again with combo 1, and the
                // new report becomes the cache entry.
                if (aboveView.isRunning() && aboveView.getUniqueId().equals(
                        dgift.getUniqueId())) {
                    aboveMaxCombo = dgift.getCombo();
                    dgift.setCombo(1);
                    mTempBigGiftList.add(dgift);

                    giftHashMap.put(gift.getUniqueId(),gift);
                }
                 else if (belowView.isRunning() && belowView.getUniqueId().equals(
                        dgift.getUniqueId()))
                {
                    belowMaxCombo = dgift.getCombo();
                    dgift.setCombo(1);
                    mTempBigGiftList.add(dgift);

                    giftHashMap.put(gift.getUniqueId(),gift);
                }
                 else {
                    // No slot shows this key now. The cached gift is reused with combo 1 and
                    // maxCombo 1, so it plays a single step and stays in the cache.
                    dgift.setCombo(1);
                    dgift.setMaxCombo(dgift.getCombo());
                    mTempBigGiftList.add(dgift);
                }
            }else if (gift.getCombo() > giftHashMap.get(gift.getUniqueId()).getCombo())
            {
                // A higher combo for a live key replaces the cached gift; reports with an equal or
                // lower combo are dropped and not queued.
                giftHashMap.put(gift.getUniqueId(),gift);
            }
        } else {
            // A combo of 0 or less skips the cache, so onComboEnd finds no entry for it unless
            // another report cached one.
            mTempBigGiftList.add(gift);
        }

        // 2. 开始播放
        if (mTempBigGiftList.size() > 0) {
            // Starts at most one gift per call, and only while a slot is free; the rest wait until
            // a slot's onAnimationFinished takes them.
            if (!aboveView.isRunning() || !belowView.isRunning()) {
                // The icon check reads the gift played, the head of the queue, which can differ
                // from the incoming gift.
                playWithIcon(mTempBigGiftList.remove(0));
            }
        }
    }

    /**
     * Plays the gift, first downloading its background icon when it has one.
     */
    private void playWithIcon(final DoubleGift playGift) {
        // Without a background icon name the gift goes straight to a slot in this same call.
        if (TextUtils.isEmpty(playGift.getBackgroundAppIcon2())){
            addComboGift(playGift);
        }else {
            GiftAnimDownload.getInstance().getGiftAnimDrawable(
                    getContext(),
                    playGift.getBackgroundAppIcon2Url(),
                    playGift.getBackgroundAppIcon2(),
                    new GiftAnimDownload.ComGiftAnimCallback() {
                        @Override
                        public void result(final ComGiftAnimRecord giftAnim) {
                            // The download callback is posted to this view's thread before
                            // any view is touched. If the download fails, the gift still
                            // plays, just without the drawable; a stopped view plays none.
                            ComboGiftView.this.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isAttach || isStop) {
                                        return;
                                    }
                                    if (giftAnim != null){


                                        playGift.setAnimationDrawable(giftAnim.getAnimDrawable());
                                        addComboGift(playGift);
                                    }
                                    else {

                                        addComboGift(playGift);
                                    }
                                }
                            });
                        }
                    }
            );

        }
    }


    /**
     * Only empties the queue, the cache and the animations; unlike stop() it leaves the listeners
     * attached and isStop unchanged.
     */
    public void release(){
        clean();
    }
}
