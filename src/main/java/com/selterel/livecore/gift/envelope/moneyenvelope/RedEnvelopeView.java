/*
 * Shows a floating, tappable icon for incoming money envelopes and queues the ones that arrive
 * while an icon is already up. Models reach addEnvelope from EnvelopePresenter. The queue head is
 * the envelope the icon stands for, and the badge shows the queue size. Every shown envelope
 * expires 10 seconds after its create time, through a timer that calls removeEnvelope on the
 * Android main thread. Tapping pops the head, opens RedEnvelopeDialog and clears showing, so
 * timers that fire meanwhile only drop entries. When the dialog closes, showNextEnvelope purges
 * expired entries and shows the next head.
 */
package com.selterel.livecore.gift.envelope.moneyenvelope;

import android.animation.ObjectAnimator;
import android.arch.lifecycle.LifecycleRegistry;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selterel.livearch.layout.relative.MvpRelativeLayout;
import com.selterel.livearch.presenter.Presenter;
import com.selterel.livecore.R;
import com.selterel.livecore.domain.entity.gift.EnvelopeModel;
import com.selterel.livecore.gift.envelope.moneyenvelope.openresult.RedEnvelopeDialog;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.base.utils.ViewUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class RedEnvelopeView extends MvpRelativeLayout<EnvelopePresenter> implements EnvelopeView {

    private RelativeLayout container;
    private ImageView bgImage;
    private TextView numText;

    private Context context;
    /**
     * Button drawables by badge style: updateBadge uses index 0 for level 1 and index 1 for level
     * 2, and bgResIds below follows the same indexing for the number background.
     */
    private SparseArray<Integer> btnResIds;
    private SparseArray<Integer> bgResIds;
    /**
     * Pending envelopes in arrival order; index 0 is the one the icon currently stands for and the
     * one a tap opens. It is set to null on detach, and the methods below check for null before
     * using it.
     */
    private ArrayList<EnvelopeModel> envelopeQueue = new ArrayList<>();
    /**
     * Id of the envelope last passed to showEnvelope; removeEnvelope compares against it to decide
     * whether the expiring envelope is the queue head.
     */
    private int redEnvelopeId;
    /**
     * True while the icon represents a live envelope; cleared when the dialog opens or the queue
     * runs out. hideEnvelopeIcon refuses to hide while it is set.
     */
    private boolean showing = false;
    private boolean portrait = true;
    //2：根据横竖屏自动选择dialog类型
    private int dialogType = 2;
    /**
     * Forwarded in the dialog arguments and used there for the open request.
     */
    private String roomId;

    private RedEnvelopeStatusCallback callback;

    public void setCallback(RedEnvelopeStatusCallback callback) {
        this.callback = callback;
    }

    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
    }

    public void setOrientation(boolean portrait) {
        this.portrait = portrait;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Host hooks: checkPer gates every tap on the icon, and onEnvelopeStatus reports true on each
     * accepted add and false whenever the icon is actually hidden.
     */
    public interface RedEnvelopeStatusCallback {
        boolean checkPer();

        void onEnvelopeStatus(boolean showing);
    }

    public RedEnvelopeView(Context context) {
        this(context, null);
    }

    public RedEnvelopeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedEnvelopeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources(context);
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_red_envelope;
    }

    /**
     * The context is kept for colour lookups and for showing the dialog, which only appears for a
     * FragmentActivity.
     */
    private void initResources(Context context) {
        this.context = context;
        bgResIds = new SparseArray<>();
        bgResIds.put(0, R.drawable.bg_hongbao_num);
        bgResIds.put(1, R.drawable.bg_jingbao_num);
        btnResIds = new SparseArray<>();
        btnResIds.put(0, R.drawable.btn_hongbao_normal);
        btnResIds.put(1, R.drawable.btn_jinbao_normal);
    }


    /**
     * Makes the given envelope the current one, or tears the icon down when it cannot. A null
     * envelope, or one 10000 ms old or older, clears the whole queue, not only itself, and hides
     * without animation. Otherwise the timer delay is what remains of the 10 s lifetime: an
     * envelope created 3200 ms ago gets a 6800 ms timer. anim is false when the icon is already
     * visible and only the current envelope changes.
     */
    private void showEnvelope(EnvelopeModel envelope, boolean anim) {
        if (envelopeQueue == null || envelope == null || System.currentTimeMillis() - envelope.getCreateTime() >= 10000) {
            showing = false;
            if (envelopeQueue != null) {
                envelopeQueue.clear();
            }
            hideEnvelopeIcon(false, false);
            return;
        }

        showing = true;
        redEnvelopeId = envelope.getRedEnvelopeId();
        // The badge counts the shown envelope too, so a single queued envelope gives 1 and keeps
        // the number hidden.
        updateBadge(envelope.getLevel(), envelopeQueue.size());

        if (anim) {
            showEnvelopeIcon(true);
        }

        // Each call schedules its own timer and no subscription is kept, so a timer still fires
        // after its envelope was opened or withdrawn, and removeEnvelope must cope with ids that
        // are no longer queued.
        Observable.timer(10000 - (System.currentTimeMillis() - envelope.getCreateTime()), TimeUnit.MILLISECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        removeEnvelope(envelope);
                    }
                });
    }


    protected EnvelopePresenter newPresenter(LifecycleRegistry lifecycleRegistry) {
        return new EnvelopePresenter(lifecycleRegistry, this);
    }

    @Override
    protected void inflateLayout() {
        super.inflateLayout();

        container = (RelativeLayout) findViewById(R.id.rl_container);
        bgImage = (ImageView) findViewById(R.id.iv_bg);
        numText = (TextView) findViewById(R.id.tv_num);

    }

    /**
     * Switches the icon and number background between two styles by envelope level: 1 picks index
     * 0 and 2 picks index 1, while any other level leaves the previous style and text untouched.
     * The number shows only for counts of 2 or more; for example, three queued envelopes show 3.
     */
    public void updateBadge(int type, int num) {
        if (ConnectivityUtils.isNull(btnResIds, btnResIds, bgImage, numText)) {
            return;
        }
        switch (type) {
            case 1:
                bgImage.setImageResource(btnResIds.get(0));
                numText.setBackgroundResource(bgResIds.get(0));
                numText.setTextColor(context.getResources().getColor(R.color.hongbao_num_color));
                numText.setText(String.valueOf(num));
                numText.setVisibility(num == 0 || num == 1 ? GONE : VISIBLE);
                break;
            case 2:
                bgImage.setImageResource(btnResIds.get(1));
                numText.setBackgroundResource(bgResIds.get(1));
                numText.setTextColor(context.getResources().getColor(R.color.jinbao_num_color));
                numText.setText(String.valueOf(num));
                numText.setVisibility(num == 0 || num == 1 ? GONE : VISIBLE);
                break;
        }
    }

    @Override
    public void addEnvelope(EnvelopeModel model) {
        if (model == null || envelopeQueue == null)
            return;
        // Only type 6 is handled; other types are ignored without any callback. Status 2 withdraws
        // an envelope instead of adding it.
        switch (model.getType()) {
            case 6:
                if (model.getStatus() == 2) {
                    removeEnvelope(model);
                    return;
                }

                // Reported for every accepted envelope, including ones that only join the queue.
                if (callback != null)
                    callback.onEnvelopeStatus(true);

                // Add is called before the show, so the badge counts only this envelope (1) and
                // stays hidden.
                if (envelopeQueue.size() == 0) { //第一个进来的做立刻显示红包icon
                    envelopeQueue.add(model);
                    showEnvelope(model, true);
                } else {  //不是第一个则加入到队列里面，不显示icon
                    envelopeQueue.add(model);
                    updateBadge(model.getLevel(), envelopeQueue.size());
                }
                break;
        }
    }

    /**
     * Fades the icon in over 500 ms and places it at a random horizontal offset; if no envelope is
     * showing, it hides instead.
     */
    public void showEnvelopeIcon(boolean anim) {
        if (container == null || !showing) {
            hideEnvelopeIcon(true,false);
            return;
        }

        if (anim) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(container, "alpha", 0, 1);
            animator.setDuration(500);
            animator.start();
        }
        container.setVisibility(VISIBLE);

        int iconWidth = ViewUtils.getMeasureWidth(container);
        // When not portrait, the screen height is used as the available width.
        int width = portrait ? ScreenUtil2.getInstance().getScreenWidth() : ScreenUtil2.getInstance().getScreenHeight();
        int maxX = width - iconWidth - ScreenUtil2.getInstance().dip2px(138);
        // Example: width 1080 px, icon 150 px and 138 dp converting to 414 px give maxX 516. An
        // unmeasured icon width of 0 forces the offset to 0.
        if (iconWidth == 0)
            maxX = 0;
        // The offset lies between 0 and maxX - 1. Checking maxX <= 0 first avoids Random.nextInt,
        // which throws for a bound that is not positive.
        int realX = maxX <= 0 ? 0 : new Random().nextInt(maxX);
        container.setTranslationX(realX);
    }

    /**
     * Called by an expiry timer or for a withdrawn envelope. If it is the envelope on display, the
     * head is dropped; otherwise every queued entry with the same id is removed, so duplicates go
     * together. The next head is then shown without animation, or the icon is hidden once the
     * queue is empty.
     */
    private void removeEnvelope(EnvelopeModel model) {
        if (model == null || envelopeQueue == null) {
            showing = false;
            hideEnvelopeIcon(true,false);
            return;
        }

        // The shown envelope is taken to sit at index 0, since addEnvelope, removeEnvelope and
        // showNextEnvelope only ever show the head.
        if (showing && redEnvelopeId == model.getRedEnvelopeId()) {
            if (envelopeQueue != null && envelopeQueue.size() > 0) {
                envelopeQueue.remove(0);
            }
        } else {
            if (envelopeQueue.size() > 0) {
                Iterator<EnvelopeModel> iterator = envelopeQueue.iterator();
                while (iterator.hasNext()) {
                    EnvelopeModel envelopeModel = iterator.next();
                    if (model.getRedEnvelopeId().equals(envelopeModel.getRedEnvelopeId())) {
                        iterator.remove();
                    }
                }
            }
        }

        // While the dialog is open the remaining envelopes wait until it closes.
        if (!showing && envelopeQueue.size() > 0)
            return;

        // Showing the new head starts its own timer. An empty queue goes through hideEnvelopeIcon,
        // where the removal flag finds nothing left to pop.
        showing = envelopeQueue.size() == 0 ? false : true;
        if (showing)
            showEnvelope(envelopeQueue.get(0), false);
        else {
            hideEnvelopeIcon(true,true);
        }
    }

    /**
     * Hides the icon and reports false to the callback, unless showing is still true. shouldRemove
     * pops the head first, even when the hide itself is then skipped.
     */
    public void hideEnvelopeIcon(boolean anim, boolean shouldRemove) {

        if (shouldRemove) {
            if (envelopeQueue != null && envelopeQueue.size() > 0) {
                envelopeQueue.remove(0);
            }
        }
        if (container == null || showing) { //如果还需要显示红包则不能将红包隐藏
            return;
        }

        if (callback != null)
            callback.onEnvelopeStatus(false);
        if (anim) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(container, "alpha", 1, 0);
            animator.setDuration(500);
            animator.start();
        }

        container.setVisibility(GONE);
    }

    @Override
    protected EnvelopePresenter createPresenter(LifecycleRegistry lifecycleRegistry) {
        return newPresenter(lifecycleRegistry);
    }

    /**
     * Hides the icon, then showEnvelopeIcon fades it back in at a new random offset for the new
     * width if an envelope is showing, or hides it again otherwise.
     */
    public void changeOrientation(boolean portrait) {
        setOrientation(portrait);
        if (container != null)
            container.setVisibility(GONE);
        showEnvelopeIcon(true);
    }

    @Override
    protected void onSetup() {
        // A tap opens the head envelope in a dialog, then clears showing and hides the icon, which
        // holds the queue back until the dialog reports onClosed.
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback == null || !callback.checkPer())
                    return;
                if (envelopeQueue != null && envelopeQueue.size() > 0) {
                    int dType = dialogType;
                    //dialogType为2时根据portrait自动选择：portrait为true时为1（底部显示），否则为0（居中显示）
                    dType = dialogType == 2 ? (portrait ? 1 : 0) : dType;
                    // The opened envelope leaves the queue, so the next head is the one shown
                    // after the dialog closes.
                    EnvelopeModel model = envelopeQueue.remove(0);
                    RedEnvelopeDialog dialog = new RedEnvelopeDialog();
                    Bundle bundle = new Bundle();
                    // These keys are the ones RedEnvelopeDialog.initData reads back.
                    bundle.putSerializable("envelope", model);
                    bundle.putInt("dialog_type", dType);
                    bundle.putString("room_id", roomId);
                    dialog.setArguments(bundle);
                    dialog.setListener(dialogListener);
                    dialog.showDialog(context);

                }

                // This runs even when the queue was empty, so a tap then only hides the icon.
                showing = false;
                hideEnvelopeIcon(true, false);
            }
        });
    }

    /**
     * Closing the dialog resumes the queue; the received amount is not used here.
     */
    RedEnvelopeDialog.RedEnvelopeDialogCallback dialogListener = new RedEnvelopeDialog.RedEnvelopeDialogCallback() {
        @Override
        public void onClosed() {
            showNextEnvelope();

        }

        @Override
        public void onReceived(double totalCoins) {
        }
    };

    /**
     * Resumes the queue after a dialog closes. It drops envelopes whose 10 s lifetime passed while
     * the dialog was open, then shows the new head with a fade-in and a fresh timer, or hides the
     * icon if nothing is left.
     */
    private void showNextEnvelope() {
        if (envelopeQueue == null || envelopeQueue != null && envelopeQueue.size() == 0) {
            showing = false;
            hideEnvelopeIcon(false, true);
            return;
        }

        //移除队列中已过期的钱包
        Iterator<EnvelopeModel> iterator = envelopeQueue.iterator();
        while (iterator.hasNext()) {
            EnvelopeModel model = iterator.next();
            if (System.currentTimeMillis() - model.getCreateTime() >= 10000) {
                iterator.remove();
            }
        }

        //如果清理后剩余0个则不需要显示图标了直接移除图标
        if (envelopeQueue.size() == 0) {
            showing = false;
            hideEnvelopeIcon(false, true);
            return;
        }

        EnvelopeModel model = envelopeQueue.get(0);
        if (model != null) {
            showEnvelope(model, true);
        }

    }


    /**
     * Resets to an empty, hidden state; also used on detach.
     */
    public void init() {
        showing = false;
        hideEnvelopeIcon(false, true);
        if (envelopeQueue != null)
            envelopeQueue.clear();
    }

    /**
     * After this the queue and resource arrays are null, so pending timers only reach
     * removeEnvelope's null branch and new models are ignored.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        //释放资源
        init();
        if (btnResIds != null)
            btnResIds = null;
        if (bgResIds != null)
            bgResIds = null;
        if (envelopeQueue != null)
            envelopeQueue = null;
        dialogType = -1;
        portrait = true;
    }

}
