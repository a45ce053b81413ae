/*
 * A FrameLayout that plays gift animations in two stacked GiftAnimView slots and queues gifts that
 * arrive while both slots are busy. addGift records each gift, merging gifts that share a combo id
 * through a map, and pulls the head of the queue into loadGiftAnim, which may load a zip animation
 * before addComboGift picks a free slot. Each slot's listener starts the next queued gift when its
 * animation finishes and, on combo end, steps a per-slot counter up to the latest combo value in
 * the map, playing a rebound each step. Detaching clears the queue, map, counters and slots.
 */
package com.selterel.gift.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.selterel.gift.data.loader.AnimZipLoader;
import com.selterel.gift.data.loader.LoadComZipService;
import com.selterel.gift.data.model.GiftBean;
import com.selterel.tga.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ComboGiftView extends FrameLayout {

    /**
     * Static, so every ComboGiftView instance shares these two slot counters; each holds the combo
     * number last shown by its slot.
     */
    private static int belowComboNum = 0;

    private static int aboveComboNum = 1;

    GiftAnimView belowView;

    GiftAnimView aboveView;

    /**
     * Maps a combo id to the newest GiftBean of that combo; a later gift with the same id replaces
     * the bean without being queued again, which raises the target count of a combo already
     * playing.
     */
    private HashMap<Integer, GiftBean> giftHashMap = new HashMap<>();

    /**
     * Pending gifts, always taken from index 0; addComboGift pushes a gift back to the front when
     * both slots are busy.
     */
    private ArrayList<GiftBean> mTempBigGiftList = new ArrayList<GiftBean>();

    private onComboGiftViewListener listener;

    /**
     * Starts true, so addGift works before the first attach.
     */
    private boolean isAttach = true;

    private LoadComZipService loadComZipService;

    /**
     * Listener for the lower slot; its logic mirrors aboveListener but uses belowView and
     * belowComboNum.
     */
    GiftAnimView.OnGiftAnimListener belowListener = new GiftAnimView.OnGiftAnimListener() {
        @Override
        public void onAnimationFinished() {
            // The counter resets to 1, then the next queued gift is loaded; an empty queue or a
            // null head reports the end to the outer listener instead.
            belowComboNum = 1;
            if (isAttach && mTempBigGiftList != null && mTempBigGiftList.size() != 0) {
                GiftBean bean = mTempBigGiftList.remove(0);
                if (bean == null) {
                    if (listener != null) {
                        listener.onAnimationEnd();
                    }
                } else {
                    loadGiftAnim(bean);
                }
            } else {
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        }

        @Override
        public boolean onComboEnd(final int mcount) {
            if (!isAttach) return true;
            // mcount is used as the combo-id key. Returning false keeps the combo running: with
            // the counter at 2 and the stored combo at 4, two calls play rebounds 3 and 4, and the
            // third call removes the entry and returns true.
            if (belowView != null && giftHashMap != null && giftHashMap.containsKey(mcount)) {
                GiftBean bean = giftHashMap.get(mcount);
                if (null == bean) return true;
                if (belowComboNum < bean.getCombo()) {
                    belowComboNum++;
                    belowView.addReboundAnim(belowComboNum, 0);
                    return false;
                }
                giftHashMap.remove(mcount);
            }
            return true;
        }
    };

    /**
     * Listener for the upper slot, working the same way as belowListener on aboveView and
     * aboveComboNum.
     */
    GiftAnimView.OnGiftAnimListener aboveListener = new GiftAnimView.OnGiftAnimListener() {
        @Override
        public void onAnimationFinished() {
            aboveComboNum = 1;
            if (isAttach && mTempBigGiftList != null && mTempBigGiftList.size() != 0) {
                GiftBean bean = mTempBigGiftList.remove(0);
                if (bean == null) {
                    if (listener != null) {
                        listener.onAnimationEnd();
                    }
                } else {
                    loadGiftAnim(bean);
                }
            } else {
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        }

        @Override
        public boolean onComboEnd(final int mcount) {
            if (!isAttach) return true;
            if (aboveView != null && giftHashMap != null && giftHashMap.containsKey(mcount)) {
                GiftBean bean = giftHashMap.get(mcount);
                if (null == bean) return true;
                if (aboveComboNum < bean.getCombo()) {
                    aboveComboNum++;
                    aboveView.addReboundAnim(aboveComboNum, 0);
                    return false;
                }
                giftHashMap.remove(mcount);
            }
            return true;
        }
    };

    public ComboGiftView(Context context) {
        this(context, null);
    }

    public ComboGiftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here; init inflates the slots and installs their listeners.
     */
    public ComboGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Above has priority over below. If both slots are running, the gift is put back at the head
     * of the queue, so the next finished slot picks it up.
     */
    private void addComboGift(GiftBean bean) {
        if (aboveView != null && !aboveView.isRunning()) {
            // A combo above 1 seeds the counter so the slot continues numbering from that combo,
            // otherwise it counts from 1.
            if (bean.getCombo() > 1) {
                aboveComboNum = bean.getCombo();
            } else {
                aboveComboNum = 1;
            }
            payGift(aboveView, bean);
        } else if (belowView != null && !belowView.isRunning()) {
            if (bean.getCombo() > 1) {
                belowComboNum = bean.getCombo();
            } else {
                belowComboNum = 1;
            }
            payGift(belowView, bean);
        } else {
            mTempBigGiftList.add(0, bean);
        }
    }


    private void clearAnim(GiftAnimView... views) {
        for (GiftAnimView view : views) {
            if (view == null) break;
            view.release();
            view.reset();
            view.setVisibility(INVISIBLE);
        }
    }

    private void init(Context context) {

        // The layout is inflated into this view, both slots are found by id, and start() wires the
        // slot listeners.
        View view = LayoutInflater.from(context).inflate(R.layout.view_combo_gift_lz, this, true);
        aboveView = (GiftAnimView) view.findViewById(R.id.bigGiftAbove);
        belowView = (GiftAnimView) view.findViewById(R.id.bigGiftBelow);
        start();
    }

    private void loadGiftAnim(final GiftBean doubleGift) {
        if (doubleGift == null) {
            return;
        }
        // Created lazily on the first load, then reused and released in release().
        if (loadComZipService == null) {
            loadComZipService = new LoadComZipService(getContext());
        }
        if (!TextUtils.isEmpty(doubleGift.getBackgroundAppIcon2())) {
            // In both branches the gift reaches addComboGift; a non-null drawable is first stored
            // on the bean so the slot can play it.
            loadComZipService.load(doubleGift.getBackgroundAppIcon2(), new AnimZipLoader.EpisodeClickListener() {
                @Override
                public void onLoad(String url, AnimationDrawable drawable) {
                    if (drawable != null) {
                        doubleGift.setAnimationDrawable(drawable);
                        addComboGift(doubleGift);
                    } else {
                        addComboGift(doubleGift);
                    }
                }
            });

        } else {
            addComboGift(doubleGift);
        }
    }

    private void payGift(GiftAnimView view, GiftBean bean) {
        if (view == null || bean == null) return;
        view.setGiftInfo(bean);
        // The bean's number is passed as the count the animation starts from.
        view.startAnimate(bean.getNumber());

    }

    /**
     * 添加礼物的动画
     *
     * @param gift
     */
    public void addGift(GiftBean gift) {
        // Ignored once detached or if either slot is missing from the layout.
        if (belowView == null || aboveView == null || !isAttach) {
            return;
        }
        // Listeners are reinstalled if either was cleared, as release() does, so a reused view
        // keeps pulling from the queue.
        if (belowView.getGiftAnimListener() == null || aboveView.getGiftAnimListener() == null) {
            belowView.setOnGiftAnimListener(belowListener);
            aboveView.setOnGiftAnimListener(aboveListener);
        }
        if (listener != null) {
            listener.onAnimationStart();
        }
        // Only the first gift of a combo id is queued; later ones just update the map entry, so a
        // combo already in a slot is extended through onComboEnd.
        if (gift.getComboId() != 0) { //有comboid的礼物
            if (!giftHashMap.containsKey(gift.getComboId())) {
                giftHashMap.put(gift.getComboId(), gift);
                mTempBigGiftList.add(gift);
            } else {
                giftHashMap.put(gift.getComboId(), gift);
            }
        } else {//普通礼物直接插入
            mTempBigGiftList.add(gift);
        }

        // A gift starts only when at least one slot is idle; otherwise it waits for a slot's
        // onAnimationFinished to pull it.
        if (mTempBigGiftList.size() > 0 && (!aboveView.isRunning() || !belowView.isRunning())) {
            loadGiftAnim(mTempBigGiftList.remove(0));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttach = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // release() runs before isAttach is cleared because it returns early when the view is not
        // attached.
        release();
        isAttach = false;
    }

    public void release() {
        if (!isAttach) return;

        if (belowView != null) {
            belowView.setOnGiftAnimListener(null);
        }

        if (aboveView != null) {
            aboveView.setOnGiftAnimListener(null);
        }

        if (loadComZipService != null) {
            loadComZipService.release();
        }

        mTempBigGiftList.clear();
        giftHashMap.clear();
        // These counters are static, so this reset also reaches any other instance.
        belowComboNum = 1;
        aboveComboNum = 1;
        clearAnim(belowView, aboveView);
    }

    public void setCurDirection(boolean isCurDirectionH) {
        if (!isAttach) return;
        // The parent must lay this view out with RelativeLayout params, or the cast throws
        // ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        // True sets only a top margin and drops the bottom pin, since addRule with 0 removes it;
        // false sets left and bottom margins and pins the view to the parent's bottom.
        if (isCurDirectionH) {
            params.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.combo_gift_live_port_margin_top_sdk), 0, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        } else {
            params.setMargins(getResources().getDimensionPixelOffset(R.dimen.combo_gift_live_land_margin), 0, 0, getResources().getDimensionPixelOffset(R.dimen.combo_gift_live_land_margin));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        setLayoutParams(params);
    }

    public interface onComboGiftViewListener {
        void onAnimationStart();

        void onAnimationEnd();
    }

    public void setOnComboGiftViewListener(onComboGiftViewListener listener) {
        this.listener = listener;
    }

    /**
     * Listeners are installed only when both slots exist and the view is attached; init calls this
     * once after inflation.
     */
    public void start() {
        if (aboveView != null && belowView != null && isAttach) {
            belowView.setOnGiftAnimListener(belowListener);
            aboveView.setOnGiftAnimListener(aboveListener);
        }
    }

}
