/*
 * Shows task progress tips one at a time in a text switcher that slides in from the left.
 * addTipEvent puts events into a queue, with those for the current room at the front. A polling
 * subscription started in the constructor takes the head of the queue about every five seconds,
 * builds a colored message and shows it on the main thread. The switcher's view factory is only
 * set by setTextViewWidth after layout, and until then each dequeued message is dropped. destroy
 * hides the view and empties the queue, release stops polling, and switchRoom passes the room id
 * of the tip last taken from the queue to the presenter.
 */
package com.selterel.tga.clean.view.roomtast;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.ViewSwitcher;

import butterknife.BindView;

import com.selterel.base.text.span.ColorTextBuilder;
import com.selterel.basedomain.event.TaskTipEvent;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.livecore.live.headline.ScrollTextView;
import com.selterel.tga.clean.base.layout.DaggerRelativeLayout;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.report.EventReporter;
import com.selterel.utils.log.Logger2;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Description :  任务进度提示
 */

public class RoomTaskTipMsgView extends DaggerRelativeLayout {


    /**
     * Period of the polling ticks in milliseconds, and so the interval at which a queued message
     * replaces the one on screen.
     */
    private final int displayDuration = 5000;
    private final String tag = RoomTaskTipMsgView.class.getSimpleName();
    AnimationDrawable animation;
    @Inject
    RoomTaskPresenter presenter;
    @BindView(com.zalnera.selterel.R.id.song_confirm) ImageView ivAnimation;
    @BindView(com.mivaro.data.R.id.unicom_buy) TextSwitcher textSwitcher;
    /**
     * Index 0 is the next event to be shown.
     */
    private List<TaskTipEvent> eventQueue;
    /**
     * Last event taken from the queue, kept after display so switchRoom can read its room id.
     */
    private TaskTipEvent currentEvent;
    private Subscription subscription;
    private int currentRoomId;
    private ObjectAnimator slideAnimator;
    /**
     * Set once the switcher's factory has built a view; messages that reach the subscriber before
     * that are discarded.
     */
    private boolean textFactoryReady;
    /**
     * When false, messages still advance through the queue and are set on the switcher, but the
     * view stays invisible.
     */
    private boolean needVisible = true;

    public RoomTaskTipMsgView(Context context) {
        this(context, null);
    }

    public RoomTaskTipMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomTaskTipMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initQueue();
    }

    /**
     * Builds the room name, the stage and, when not yet achieved, the progress percent as colored
     * spans; a null event gives an empty result.
     */
    private SpannableStringBuilder buildMessage(TaskTipEvent tipEvent) {
        ColorTextBuilder colorBuilder = new ColorTextBuilder();

        if (tipEvent == null) {
            return colorBuilder.build();
        }

        if (tipEvent.isAchieved()) {
            colorBuilder.append(tipEvent.getRoomName() + " ", Color.parseColor("#fff45e"))
                    .append("已完成了第", Color.WHITE)
                    .append("" + tipEvent.getStage(), Color.parseColor("#fff45e"))
                    .append("关挑战任务!", Color.WHITE);
        } else {
            colorBuilder.append(tipEvent.getRoomName() + " ", Color.parseColor("#fff45e"))
                    .append("即将完成第", Color.WHITE)
                    .append("" + tipEvent.getStage(), Color.parseColor("#fff45e"))
                    .append("关挑战任务(", Color.WHITE)
                    .append("进度", Color.parseColor("#fff45e"))
                    .append(tipEvent.getProgress() + "%", Color.parseColor("#fff45e"))
                    .append(")!", Color.WHITE);
        }
        // Trailing spaces are appended after both variants of the message.
        colorBuilder.append("      ", Color.WHITE);

        return colorBuilder.build();
    }

    private void initQueue() {
        // The view starts hidden, and the queue must exist before polling begins because every
        // tick reads it.
        setVisibility(View.INVISIBLE);
        eventQueue = new LinkedList<>();
        startPolling();
    }

    /**
     * Cancels a running slide first so two animations never drive x at once, then moves the view
     * over 500 ms from one full width off the left edge to its place, slowing toward the end.
     */
    private void slideIn() {

        if (slideAnimator != null && slideAnimator.isRunning()){
            slideAnimator.cancel();
        }
        clearAnimation();
        setVisibility(View.VISIBLE);
        slideAnimator = ObjectAnimator.ofFloat(this, "x", -getWidth(), 0).setDuration(500);
        slideAnimator.setInterpolator(new DecelerateInterpolator());
        slideAnimator.start();
    }

    /**
     * Only hides and empties the queue; the polling subscription keeps running, so events added
     * later are still shown, and release is what stops polling.
     */
    public void destroy() {
        setVisibility(View.INVISIBLE);
        if (eventQueue != null) {
            eventQueue.clear();
        }
    }

    private void startPolling() {
        Logger2.log(tag + "开启轮询");
        // The first tick fires after 3 ms and then every displayDuration; because of observeOn,
        // every stage below runs on the main thread, so the queue and the views are only touched
        // there.
        subscription = Observable.interval(3, displayDuration, TimeUnit.MILLISECONDS)
                .retry(5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long tick) {
                        // On each tick with an empty queue the view is hidden through destroy and
                        // the tick goes no further.
                        if (eventQueue == null || eventQueue.size() == 0) {
                            destroy();
                            return false;
                        } else {
                            return true;
                        }
                    }
                })
                .map(new Func1<Long, SpannableStringBuilder>() {
                    @Override
                    public SpannableStringBuilder call(Long aLong) {
                        // The event leaves the queue here, before the later filters, so a message
                        // rejected below is lost rather than retried.
                        currentEvent = eventQueue.remove(0);
                        return buildMessage(currentEvent);
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        Logger2.log(tag + "解除订阅");
                        destroy();
                    }
                })
                .filter(new Func1<SpannableStringBuilder, Boolean>() {
                    @Override
                    public Boolean call(SpannableStringBuilder message) {
                        Logger2.log(tag + currentEvent != null + "主线程：" + (Looper.myLooper() == Looper.getMainLooper()));
                        // A missing event, an unbound switcher or an empty message hides the view
                        // instead of showing a blank tip.
                        if (currentEvent == null || textSwitcher == null || TextUtils.isEmpty(message.toString())) {
                            setVisibility(INVISIBLE);
                            return false;
                        }
                        return true;
                    }
                })
                .filter(new Func1<SpannableStringBuilder, Boolean>() {
                    @Override
                    public Boolean call(SpannableStringBuilder spannStringBulider) {
                        // Holds messages back until setTextViewWidth's factory has run; the event
                        // has already been dequeued by this point.
                        return textFactoryReady;
                    }
                })
                .subscribe(new SafeSubscriber<SpannableStringBuilder>() {
                    @Override
                    public void onSafeNext(SpannableStringBuilder message) {
                        super.onSafeNext(message);
                        // The slide-in runs only when the view is not already showing, so
                        // consecutive tips just swap their text.
                        if (!isShown() && needVisible){
                            slideIn();
                        }
                        if (needVisible){
                            setVisibility(View.VISIBLE);
                        }
                        textSwitcher.setText(message);
                    }

                    @Override
                    public void onSafeError(Throwable e) {
                        super.onSafeError(e);
                        e.printStackTrace();
                        // After an error the subscription has ended, so no further ticks arrive;
                        // visibility is allowed again and the view is hidden and emptied.
                        needVisible = true;
                        destroy();
                        Logger2.log(tag + "onError");
                    }
                });

    }

    /**
     * Null events are ignored; events for the current room jump to the front, so the newest one
     * for that room is shown next, while others wait in arrival order. The current room id is 0
     * until setCurrentRoomId is called.
     */
    public void addTipEvent(TaskTipEvent event) {
        if (event == null) return;
        if (event.getRoomId() == currentRoomId) {
            eventQueue.add(0, event);
        } else {
            eventQueue.add(event);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The frame animation loops, and it is started and stopped below as the view is attached
        // to and detached from the window.
        animation = (AnimationDrawable) getResources().getDrawable(com.selterel.tga.R.drawable.anim_room_task_tip);
        ivAnimation.setImageDrawable(animation);
        animation.setOneShot(false);
    }

    @Override
    protected boolean shouldReleaseOnDetach() {
        return false;
    }

    @Override
    public PresenterLifecycle init() {
        return getPresenter();
    }

    @Override
    public void initComponent() {
        provideSdkComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return com.selterel.tga.R.layout.view_room_task_tip;
    }

    public RoomTaskPresenter getPresenter() {
        return presenter;
    }

    public void switchRoom() {
        Logger2.log(presenter);
        // Uses the event most recently taken from the queue, which may be one a filter dropped
        // rather than showed; a room id of 0 is never loaded.
        if (currentEvent == null || presenter == null) return;
        int roomId = currentEvent.getRoomId();
        if (roomId != 0 && currentRoomId != roomId) {//如果当前不是同一个房间才加载，不然加载一个自己的房间没有什么意义
            presenter.loadGameId(roomId);
            EventReporter.reportRoomSwitch(currentRoomId,roomId);
        }
    }

    public void release() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animation != null) {
            animation.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animation != null) {
            animation.stop();
        }
    }

    public void setCurrentRoomId(int currentRoomId) {
        this.currentRoomId = currentRoomId;
    }

    public void setNeedVisible(boolean needVisible) {
        this.needVisible = needVisible;
        // Hiding takes effect at once; showing again waits for the next message, which sets the
        // view visible.
        if (!needVisible){
            setVisibility(INVISIBLE);
        }
    }

    public void setTextViewWidth(final int width) {

        // The listener removes itself on its first callback, so the factory is set once after
        // layout has given textSwitcher its x position; removeGlobalOnLayoutListener is the older
        // name used below API 16.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= 16) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                // setFactory creates the switcher's two children, and a ViewSwitcher holds at most
                // two, so the factory is skipped when they already exist.
                if (textSwitcher != null && textSwitcher.getChildCount() < 2) {
                    textSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
                        @Override
                        public View makeView() {
                            //获取每个TextView的对象
                            ScrollTextView msg = (ScrollTextView) LayoutInflater.from(getContext())
                                    .inflate(com.selterel.tga.R.layout.global_notification_text, textSwitcher, false);
                            if (textSwitcher != null) {
                                int textSwitcherX = (int) textSwitcher.getX();
                                // The text width is the given width less the switcher's x, this
                                // view's right padding and the switcher's left padding; 720 with x
                                // 60 and paddings 20 and 10 gives 630.
                                msg.setViewWidth(width - textSwitcherX - getPaddingRight() - textSwitcher.getPaddingLeft());
                                Logger2.log("GlobalNotificationView getPaddingLeft ---->" + getPaddingLeft());
                                // makeView runs for each child the factory creates, and the first
                                // run lets the polling pipeline start showing messages.
                                textFactoryReady = true;
                            }
                            return msg;
                        }
                    });
                }

            }
        });
    }

}
