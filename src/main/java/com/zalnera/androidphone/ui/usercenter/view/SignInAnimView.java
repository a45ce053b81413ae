/*
 * Drives a knob (slideModule) that the user drags right along slideContainer; past the track's
 * end, dragging stretches the knob by narrowing it. Touches are handled only in the idle and
 * pressing states, and dragLayout turns the horizontal offset from the touch-down point into a
 * container scroll or a stretch. On release, performIncomingMotion picks a follow-up state from
 * the tracked velocity and the scroll position. computeScroll, re-run by each invalidate(), then
 * advances that state frame by frame: further stretching, a retract animation, a settle toward the
 * end, or an animated return to the start. The outcome is reported to SlideStatusListener together
 * with funcType, which setFuncType also uses to choose the label.
 */
package com.zalnera.androidphone.ui.usercenter.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;

/**
 * 右滑放气球签到 / 右滑查看日历的滑动控件
 */

public class SignInAnimView extends FrameLayout {

    private static final int STATE_IDLE = 0;
    private static final int STATE_PRESSING = 1;
    private static final int STATE_SLIP = 2;
    private static final int STATE_RETRACTING = 3;
    private static final int STATE_INCOMING = 4;
    private static final int STATE_SLIP_BACK = 5;
    private static final int STATE_DONE = 6;
    /**
     * Velocity floor, in pixels per 4 ms, for a settle started past halfway. The touch handler
     * also uses it as the margin by which vertical travel must exceed horizontal travel.
     */
    private static final float MIN_COS = 6f;
    /**
     * onTouchEvent acts only in IDLE and PRESSING. The other states are advanced by computeScroll
     * and by the animator callbacks.
     */
    private int state = STATE_IDLE;
    private float slipVelocity;//当前滑动速度
    private float touchDownX;//ACTION_DOWN时x坐标
    private float touchDownY;//ACTION_DOWN时y坐标
    private long scrollTime;//一段滑动开始时间
    /**
     * Container width minus knob width, refreshed on each ACTION_DOWN that lands on the knob.
     */
    private int slidableDistance;//可滑动的距离大小
    /**
     * Knob width from its layout params at touch-down. A current width below this value means the
     * knob is stretched.
     */
    private int slideModuleWidth;
    private int touchSlop;//TouchSlop一定大于0
    private VelocityTracker velocityTracker;//滑动速度跟踪器
    /**
     * How many pixels the knob is narrowed. continueSlip grows it, and the retract animation runs
     * it back to 0.
     */
    private int retractX = 0;//气球突起X轴方向长度
    private ValueAnimator retractAnimator;//气球慢慢收缩到正常状态的动画
    private ValueAnimator slideBackAnimator;//滑动回弹动画
    private ImageView bgImage;
    private View slideContainer;
    private View slideModule;
    private View slideModuleTx;
    private TextView slideText;
    private TextView signRecordText;
    private SlideStatusListener listener;
    private int funcType;

    public SignInAnimView(Context context) {
        super(context);
        initViews();
    }

    public SignInAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SignInAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(this.getContext(), R.layout.sign_anim_layout, this);
        // 背景图
        bgImage = (ImageView) findViewById(R.id.sign_in_bg);
        slideContainer = findViewById(R.id.slide_container);
        slideText = (TextView) findViewById(R.id.slide_text);
        slideModule = findViewById(R.id.slide_module);
        slideModuleTx = findViewById(R.id.slide_module_tx);
        signRecordText = (TextView) findViewById(R.id.sign_record_tx);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        velocityTracker = VelocityTracker.obtain();

    }

    /**
     * Receives deltaX, not an absolute x. It subtracts touchSlop and scales by 0.8, so with
     * touchSlop 16 a deltaX of 216 gives dragX 160. Negative scrolls move the container's content
     * to the right.
     */
    private void dragLayout(float curX) {
        float tmp = curX - touchSlop;
        int dragX = (int) (tmp * 0.8f);
        LogUtils.info("dragLayout dragX->" + dragX);
        if (dragX <= 0) {
            // Movement within the slop leaves the knob at rest.
            slideContainer.scrollTo(0, 0);
        } else if (dragX <= slidableDistance) {
            slideContainer.scrollTo(-dragX, 0);
            // Coming back inside the track after a stretch undoes the stretch offset and the
            // narrowed width.
            if (slideModuleTx.getScrollX() != 0) {
                //气球拉伸效果消失
                slideModuleTx.scrollTo(0, 0);
            }
            if (slideModule.getWidth() != slideModuleWidth) {//气球Module宽度有变化
                ViewGroup.LayoutParams lp = slideModule.getLayoutParams();
                lp.width = slideModuleWidth;
                slideModule.setLayoutParams(lp);
            }
        } else {
            //需要模拟气球的拉伸效果
            int actualDragX = dragX - slidableDistance;
            LogUtils.info("before slideModule Width->" + slideModule.getWidth() + "    lp.width->" + slideModule.getLayoutParams().width);
            // The container is pinned at the track's end, and only the stretch grows from here.
            slideContainer.scrollTo(-slidableDistance, 0);
            //根据log函数计算得出气球拉伸的长度
            double result = Math.log(1 + actualDragX * 0.05d) * 30;
            // The logarithm makes the stretch grow ever more slowly: 100 px past the end gives
            // ln(6)*30 ≈ 53.75, floored to 53.
            retractX = (int) Math.floor(result);//将气球伸长距离取整,Module向左边伸长
            applyRetract(retractX);
            LogUtils.info("after retractX->" + retractX + "    slideModule Width->" + slideModule.getWidth() + "    lp.width->" + slideModule.getLayoutParams().width);
        }
    }

    /**
     * Narrows the knob by measuredRetX and scrolls the text child the same distance so it stays in
     * step with the narrowed knob. Passing 0 restores the full width.
     */
    private void applyRetract(int measuredRetX) {
        velocityTracker.computeCurrentVelocity(4);
        LogUtils.info("velocity X -> " + velocityTracker.getXVelocity());
        ViewGroup.LayoutParams lp = slideModule.getLayoutParams();
        lp.width = slideModuleWidth - measuredRetX;
        slideModule.setLayoutParams(lp);
        slideModuleTx.scrollTo(-measuredRetX, 0);
    }

    /**
     * 设置是否禁止父controller截断触摸事件
     *
     * @param disallowIntercept
     */
    private void setParentIntercept(boolean disallowIntercept) {
        // A view that is not attached has no parent to inform.
        if (this.getParent() != null) {
            this.getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    /**
     * getHitRect returns the knob's bounds in its parent's coordinates, and the point is tested
     * against those bounds.
     */
    private boolean isTouchSlideArea(float x, float y) {
        Rect slideRect = new Rect();
        //左右滑动气球
        slideModule.getHitRect(slideRect);
        LogUtils.info("isTouchSlideArea  left->" + slideRect.left + "  top->" + slideRect.top + "   right->" + slideRect.right + "   bottom->" + slideRect.bottom);
        LogUtils.info(" x->" + x + "   y->" + y);
        return slideRect.contains((int) x, (int) y);
    }

    /**
     * Called on ACTION_DOWN so that both values come from the current layout, including any width
     * changed by an earlier stretch.
     */
    private void updateSlideMetrics() {
        //确保在进入 STATE_PRESSING 状态时获取的是变化过的width值
        slidableDistance = slideContainer.getWidth() - slideModule.getWidth();
        LogUtils.error("slidableDistance -> " + slidableDistance);
        slideModuleWidth = slideModule.getLayoutParams().width;
    }

    private void logAction(int action) {
        switch (action) {
            case MotionEvent.ACTION_CANCEL:
                LogUtils.error("ACTION_CANCEL");
                break;
            case MotionEvent.ACTION_DOWN:
                LogUtils.error("ACTION_DOWN");
                break;
            case MotionEvent.ACTION_UP:
                LogUtils.error("ACTION_UP");
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtils.error("ACTION_MOVE");
                break;
            default:
                break;
        }
    }

    /**
     * Velocity is in pixels per 4 ms. A knob released while stretched keeps stretching if that
     * velocity exceeds 12, and retracts otherwise. Otherwise a knob at or past half the track
     * settles forward at a speed of at least 6: with slidableDistance 400, a scrollX of -250 at
     * speed 3 becomes INCOMING at speed 6. Below halfway, a speed above 6 still settles forward,
     * and anything slower slides back.
     */
    private void performIncomingMotion() {
        LogUtils.info("performIncomingMotion()");
        velocityTracker.computeCurrentVelocity(4);
        slipVelocity = velocityTracker.getXVelocity();
        // Cleared so that the next gesture's velocity does not include this one's samples.
        velocityTracker.clear();
        if (slideModule.getWidth() < slideModuleWidth) {//表示进入松开后的回弹阶段
            if (slipVelocity > 12f) {
                state = STATE_SLIP;
            } else {
                state = STATE_RETRACTING;
            }
        } else {
            if (Math.abs(slideContainer.getScrollX()) >= slidableDistance / 2) {
                //滑动距离大于或等于slidable distance 的一半,以不小于默认值的初速度继续滑动
                state = STATE_INCOMING;
                slipVelocity = slipVelocity > 6f ? slipVelocity : MIN_COS;
            } else {
                //当快速滑动时都不会进入STATE_SLIP_BACK阶段
                if (slipVelocity > 6f) {
                    state = STATE_INCOMING;
                } else {
                    state = STATE_SLIP_BACK;
                }
            }
        }
        LogUtils.info("velocity X -> " + slipVelocity + "   incoming state -> " + state);
        // Baseline for the elapsed time used by the first settleIncoming frame.
        scrollTime = System.currentTimeMillis();//记录动画执行开始的时间戳
        // Schedules a draw, and the draw calls computeScroll.
        invalidate();
    }

    /**
     * Each frame adds slipVelocity/4 to retractX; the cast happens before the division, so 7.9
     * adds 1. A drag that grows quadratically with retractX is then subtracted: speed 20 at
     * retractX 53 gives retractX 58, and the speed falls by 0.0008*(3364+1160) ≈ 3.62.
     */
    private void continueSlip() {
        LogUtils.info("slipVelocity->" + slipVelocity + "   retractX->" + retractX);
        //按当前速度继续拉伸气球,速度随拉伸长度衰减
        if (slipVelocity > 0) {
            retractX += (int) slipVelocity / 4;
            this.applyRetract(retractX);
            float deltaVelocity = (float) 0.0008 * (retractX * retractX + retractX * 20);
            slipVelocity -= deltaVelocity;
            this.invalidate();
        } else {
            // Once the speed is used up, the retract animation takes over.
            this.startRetractAnimation();
        }
    }

    /**
     * Built once and reused. Because computeScroll calls this on every RETRACTING frame, the
     * running check stops a restart.
     */
    private void startRetractAnimation() {
        if (retractAnimator == null) {
            retractAnimator = new ValueAnimator();
            retractAnimator.setInterpolator(new DecelerateInterpolator());
            retractAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    applyRetract((Integer) animation.getAnimatedValue());
                }
            });
            retractAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // These run after setIntValues has captured the start value, so zeroing
                    // retractX does not cut the animation short.
                    slipVelocity = 0;
                    retractX = 0;
                    state = STATE_RETRACTING;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Ends the stretch path. Releasing while stretched always finishes as done,
                    // never as a reset.
                    state = STATE_DONE;
                    if (listener != null)
                        listener.onSlideDone(funcType);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });
        }
        if (!retractAnimator.isRunning()) {
            retractAnimator.setIntValues(retractX, 0);
            // Allows 2.5 ms per pixel of stretch with a 100 ms minimum: 53 px gives 132 ms, and 20
            // px gives 100 ms.
            int duration = 500 * retractX / 200;
            retractAnimator.setDuration(duration < 100 ? 100 : duration);
            retractAnimator.start();
        }
    }

    private void settleIncoming() {
        // At the track's end, a speed above 12 moves on to stretching, and the listener hears the
        // new state first. A lower speed finishes the slide.
        if (Math.abs(slideContainer.getScrollX()) >= slidableDistance) {
            LogUtils.info("slipVel->" + slipVelocity);
            if (slipVelocity > 12.0f) {
                state = STATE_SLIP;
                //滑动到页面右边
                if (listener != null) {
                    listener.onSlideContinue(funcType, state);
                }
                invalidate();
            } else {
                state = STATE_DONE;
                if (listener != null) {
                    listener.onSlideDone(funcType);
                    LogUtils.info("onSlideToRightDone()");
                }
            }
        } else {
            // The time since the last frame, times the speed, divided by 4 and then halved, gives
            // the step. At speed 8 over 16 ms that is 16 px. The speed is not reduced here, so the
            // settle moves at a constant rate.
            int scrollPeriod = (int) (System.currentTimeMillis() - scrollTime);
            int slideDistance = (int) (slipVelocity * scrollPeriod / 4f) / 2;
            // Adds the step to the current offset, so scrollX -100 becomes 116, clamped to the
            // track length.
            if (Math.abs(slideContainer.getScrollX() - slideDistance) > slidableDistance) {
                //防止滑动超过
                slideDistance = slidableDistance;
            } else {
                slideDistance = Math.abs(slideContainer.getScrollX() - slideDistance);
            }
            LogUtils.error("scrollPeriod->" + scrollPeriod + "     slideDistance->" + slideDistance + "    slidableDistance->" + slidableDistance);
            slideContainer.scrollTo(-slideDistance, 0);

            invalidate();
        }
    }

    /**
     * Built once. It animates the container's scroll back to 0, and the running check ignores
     * repeat calls from computeScroll.
     */
    private void startSlideBackAnimation() {
        if (slideBackAnimator == null) {
            slideBackAnimator = new ValueAnimator();
            slideBackAnimator.setInterpolator(new DecelerateInterpolator());
            slideBackAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    slideContainer.scrollTo((Integer) animation.getAnimatedValue(), 0);

                }
            });
            slideBackAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    slipVelocity = 0;
                    state = STATE_SLIP_BACK;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Returning to IDLE lets the view accept a new gesture.
                    state = STATE_IDLE;
                    if (listener != null) {
                        listener.onSlideReset(funcType);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });
        }
        if (!slideBackAnimator.isRunning()) {
            int scrollX = slideContainer.getScrollX();
            slideBackAnimator.setIntValues(scrollX, 0);
            // Allows 300 ms for each half-track of distance, with a 100 ms minimum: scrollX -150
            // on a 400 px track gives 225 ms.
            int duration = Math.abs(scrollX) * 300 / (slidableDistance / 2);
            slideBackAnimator.setDuration(duration < 100 ? 100 : duration);
            slideBackAnimator.start();
        }
    }

    /**
     * Touches are handled only in these two states. During the animated states they go to
     * FrameLayout instead.
     */
    private boolean isIdleState() {
        LogUtils.info("state->" + state);
        return state == STATE_IDLE || state == STATE_PRESSING;
    }

    /**
     * Android calls this during drawing. Each step that calls invalidate() brings about the next
     * call.
     */
    @Override
    public void computeScroll() {
        //此方法用于view通过多次调用invalidate()以实现平滑移动
        switch (state) {
            case STATE_SLIP:
                continueSlip();
                break;
            case STATE_RETRACTING:
                this.startRetractAnimation();
                break;
            case STATE_INCOMING:
                this.settleIncoming();
                break;
            case STATE_SLIP_BACK:
                this.startSlideBackAnimation();
                break;
            default:
                break;
        }
        // Reset after every frame, so settleIncoming measures the time of a single frame.
        scrollTime = System.currentTimeMillis();//记录本次scroll结束的时间戳
    }

    public int getDragingFlag() {
        return 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stays true for any event this view handles itself. Events passed to FrameLayout return
        // FrameLayout's own result.
        boolean ret = true;
        int action = event.getAction();
        logAction(action);
        if (isIdleState()) {
            // Reads the first pointer only, so a second finger has no effect on the drag.
            float curX = MotionEventCompat.getX(event, 0);
            float curY = MotionEventCompat.getY(event, 0);
            //加入velocity tracker对每次滑动事件进行跟踪
            velocityTracker.addMovement(event);
            switch (action) {
                case MotionEvent.ACTION_DOWN:// ACTION_DOWN是判断滑动气球是否被触摸
                    // A press outside the knob is left to FrameLayout, and no drag metrics or down
                    // point are recorded.
                    if (!isTouchSlideArea(curX, curY)) {
                        ret = super.onTouchEvent(event);
                        break;
                    }
                    //禁止截断触摸事件，父类只接收拦截事件，而不处理点击事件
                    setParentIntercept(true);
                    //dragLayout()计算时使用了SlideModule的width
                    this.updateSlideMetrics();
                    touchDownX = curX;
                    touchDownY = curY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float deltaX = curX - touchDownX;
                    float deltaY = Math.abs(curY - touchDownY);
                    // Entering PRESSING requires a rightward move beyond the slop that is larger
                    // than the vertical move. Once pressing, vertical drift no longer stops the
                    // drag.
                    if (deltaX > touchSlop && deltaX > deltaY) {
                        state = STATE_PRESSING;
                    } else if (state != STATE_PRESSING && deltaY > (deltaX + MIN_COS) && deltaY > touchSlop) {
                        //垂直上下滑动才会进入此种状态
                        //deltaY大于deltaX时,对移动事件不进行处理
                        this.requestDisallowInterceptTouchEvent(false);
                    }
                    // dragLayout receives the offset from the down point.
                    if (state == STATE_PRESSING) {
                        //随手指拖动滑块
                        dragLayout(deltaX);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Lifting or cancelling before a drag ever began leaves the view idle with no
                    // animation.
                    if (state == STATE_PRESSING) {
                        //松开手指后执行后续动画
                        performIncomingMotion();
                    }
                    break;
                default:
                    break;
            }
        } else {
            ret = super.onTouchEvent(event);
        }
        return ret;
    }

    /**
     * 291 sets the balloon sign-in label, the scissor icon and the record text. 292 sets only the
     * calendar label and icon. Any other value is stored without changing the text.
     */
    public void setFuncType(int type) {
        funcType = type;
        switch (type) {
            case 291:
                slideText.setText("右滑放气球签到");
                slideText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.scissor, 0);
                signRecordText.setText("签到送云钻  ");
                break;
            case 292:
                slideText.setText("右滑查看日历");
                slideText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.check_calendar, 0);
                break;
            default:
                break;
        }
    }

    /**
     * 滑动事件监听接口
     */
    public interface SlideStatusListener {
        /**
         * 滑动完成
         */
        void onSlideDone(int type);

        /**
         * 滑到最右端时仍有较大速度,继续拉伸气球
         */
        void onSlideContinue(int type, int status);

        /**
         * 滑动触摸之后抬起手指松开滑动bar decay回到起始位置
         */
        void onSlideReset(int type);
    }

    /**
     * May be null, and every callback site checks for this before calling.
     */
    public void setSlideStatusListener(SlideStatusListener listener) {
        this.listener = listener;
    }
}
