/*
 * Shows queued flight messages one at a time as a banner that slides in horizontally, animates its
 * text, then slides out. The queue lives in the attached AroundView: addOneElement enqueues, the
 * head is read for display and is removed only after its text has left. Every animator reports to
 * this same listener, so onAnimationEnd advances two state fields, mViewStatue for the banner and
 * mTextStatus for the text, and calls enterOneElement to choose the next step. Without an attached
 * AroundView nothing is queued or shown.
 */
package com.selviren.liveroom.view.flight;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.IdRes;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.selterel.tga.R;

public class FlightView extends Object implements Animator.AnimatorListener, View.OnClickListener {
    private TextView msg;// 消息展示层
    @IdRes private static final int ids = R.id.flight_container;//需要在app使用该飞屏库的view中添加此id
    private Activity mController;//当前ACtivity
    private FrameLayout mContainer;//当前用来展示飞屏内容的总布局
    private AroundView mAroundView;//墙动画实现接口
    private final int[] screen = new int[]{0, 0};//记录当前的界面框

    public FlightView(Activity activity) {
        mController = activity;
        if (mController != null) {
            screen[0] = mController.getResources().getDisplayMetrics().widthPixels;
            screen[1] = mController.getResources().getDisplayMetrics().heightPixels;
            // Keeps the shorter side in screen[0] and the longer in screen[1], so later code can
            // pick by orientation.
            if (screen[0] > screen[1]) {
                int temp = screen[0];
                screen[0] = screen[1];
                screen[1] = temp;
            }
            View container = mController.findViewById(ids);
            if (container != null && container instanceof ViewParent) {
                mContainer = onCreateView();
                ((ViewGroup)container).addView(mContainer);
            }
            mContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Banner states: 0 hidden and idle, 1 sliding in, 2 shown, 3 sliding out.
     */
    private int mViewStatue = 0;//标志飞屏所处view过程
    /**
     * Text states: -100 no text, 100 rising into view, 101 scrolling sideways, 102 rising out.
     */
    private int mTextStatus = -100;//标志飞屏文字过程
    /**
     * Starts the head's text only when no text is running. A null head means the queue is empty,
     * so the banner slides left off screen from its current offset. A non-null head while text is
     * running is ignored, because the running text's end calls back.
     */
    private void addToScreen(FlightElement flightElement) {
        if (flightElement != null && mTextStatus == -100) {
            mContainer.clearAnimation();
            showMsg(flightElement);
            mTextStatus = 100;
            // Text rises from one line height below its final spot to 0 over 1000 ms.
            ofObjectAnimator(100, msg, "translationY", 1000, msg.getHeight(), 0);
        } else if (flightElement == null) {
            mViewStatue = 3;
            ofObjectAnimator(3, mContainer, "translationX", 1500, mContainer.getTranslationX(), -mContainer.getWidth());
        }
    }

    private FrameLayout createFrame() {
        FrameLayout frameLayout = new FrameLayout(mController);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(lp);
        return frameLayout;
    }

    private TextView createText() {
        TextView t = new TextView(mController);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        t.setLayoutParams(lp);
        t.setGravity(android.view.Gravity.CENTER_VERTICAL);
        t.setText("");
        t.setTextColor(Color.WHITE);
        t.setMaxLines(1);
        t.setOnClickListener(this);
        return t;
    }

    /**
     * Does nothing until the container has been laid out with a width. From idle, it sizes the
     * banner to the head's drawable and slides it in from one banner width left of the edge to the
     * gravity slot; once shown, it hands the head to addToScreen; in states 1 and 3 it waits for
     * that animation's end.
     */
    private void enterOneElement() {
        if(mContainer.getWidth()>0) {
            FlightElement _flushElement = getAround();
            if (_flushElement != null && mViewStatue == 0) {
                showMsgBackground(_flushElement);
                mContainer.clearAnimation();
                mContainer.setVisibility(View.VISIBLE);
                int screenWidth;
                if (mController.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    screenWidth = screen[0];
                } else {
                    screenWidth = screen[1];
                }
                int x = 0;
                // Portrait uses the shorter side. Example: width 1080 and banner 600 give x = 240
                // for CENTER, 480 for RIGHT and 0 for LEFT.
                if (getGravity(_flushElement) == com.selviren.liveroom.view.flight.Gravity.CENTER) {
                    x = (screenWidth - mContainer.getLayoutParams().width) / 2;
                } else if (getGravity(_flushElement) == com.selviren.liveroom.view.flight.Gravity.RIGHT) {
                    x = screenWidth - mContainer.getLayoutParams().width;
                }
                mViewStatue = 1;
                ofObjectAnimator(1, mContainer, "translationX", 1500, -mContainer.getWidth(), x);
            } else if (mViewStatue == 2) {
                addToScreen(_flushElement);
            }
        }
    }

    private FlightElement getAround() {
        return mAroundView != null ? mAroundView.getHeadElement() : null;
    }

    /**
     * Null unless an element and an AroundView are present and that view returns a drawable for
     * the element's type.
     */
    private AnimationDrawable getAroundDrawable(FlightElement flightElement) {
        return flightElement != null && mAroundView != null && mAroundView.getAroundDrawable(mController.getResources(), flightElement.getType()) != null ?
                mAroundView.getAroundDrawable(mController.getResources(), flightElement.getType()) : null;
    }

    private com.selviren.liveroom.view.flight.Gravity getGravity(FlightElement _flushElement) {
        // Falls back to CENTER when no AroundView is attached.
        return mAroundView != null ? mAroundView.getGravity(_flushElement.getType()) : com.selviren.liveroom.view.flight.Gravity.CENTER;
    }

    private ObjectAnimator ofObjectAnimator(int type, View view, String str, int i, float... _f) {
        ObjectAnimator _oa = ObjectAnimator.ofFloat(view, str, _f);
        _oa.setDuration(i);
        // Every animator reports to this object, so the state fields, not the animator, decide
        // what happens at its end.
        _oa.addListener(FlightView.this);
        // Types 101 and 102 start after 1000 ms, so the text rests before scrolling or leaving;
        // type 2 waits 500 ms, and the others start at once.
        _oa.setStartDelay(type == 101 || type == 102 ? 1000 : type == 2 ? 500 : 0);
        _oa.setInterpolator(new LinearInterpolator());
        _oa.start();
        return _oa;
    }

    private FrameLayout onCreateView() {
        mContainer = createFrame();
        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(mController);
        mContainer.addView(horizontalScrollView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Side padding is 18 times the integer part of density, e.g. density 3 gives 54 px;
        // onAnimationEnd subtracts it when deciding whether the text overflows.
        horizontalScrollView.setPadding((int)mController.getResources().getDisplayMetrics().density * 18, 0, (int)mController.getResources().getDisplayMetrics().density * 18, 0);
        this.msg = createText();
        horizontalScrollView.addView(msg);
        return mContainer;
    }

    private void removeHead() {
        if (mAroundView != null) mAroundView.removeHead();
    }

    private void showMsg(FlightElement flushElement) {
        if (flushElement != null) {
            msg.setText(flushElement.getContent());
            msg.setTextColor(flushElement.textColor);
            msg.setTextSize(flushElement.textSize);
            if (flushElement.getMaskFilter() != null) msg.getPaint().setMaskFilter(flushElement.getMaskFilter());
            showMsgBackground(flushElement);
        }
    }

    private void showMsgBackground(FlightElement flushElement) {
        ViewGroup.LayoutParams lp = mContainer.getLayoutParams();
        AnimationDrawable animationDrawable = getAroundDrawable(flushElement);
        if (animationDrawable != null && lp != null) {
            // The banner takes the drawable's minimum size, which enterOneElement then uses for
            // the gravity offset.
            lp.width = animationDrawable.getMinimumWidth();
            lp.height = animationDrawable.getMinimumHeight();
            mContainer.setLayoutParams(lp);
            mContainer.setBackgroundDrawable(animationDrawable);
            animationDrawable.start();
        }
    }

    /**
     * Queues the wrapped flight, then tries to start it; if something is already on screen, the
     * item waits until the running animations finish.
     */
    public void addOneElement(Flight flight) {
        if (mAroundView != null) {
            FlightElement flightElement = mAroundView.createFlightElement(flight);
            mAroundView.addOneElement(flightElement);
        }
        enterOneElement();
    }

    public void attchToAround(AroundView flushAround) {
        mAroundView = flushAround;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Banner transitions are checked first; mTextStatus only changes while the banner is in
        // state 2.
        if (mViewStatue == 1) {
            mViewStatue = 2;
            enterOneElement();
        } else if (mViewStatue == 3) {
            // Banner is hidden again; the queue is checked in case items arrived during the exit.
            mViewStatue = 0;
            mContainer.setVisibility(View.INVISIBLE);
            mContainer.clearAnimation();
            enterOneElement();
        } else if (mTextStatus == 100) {
            int msgLen = msg.getWidth();
            ViewGroup scroll = (ViewGroup) msg.getParent();
            // Scrolls only when the text is wider than the scroll view's inner width.
            if (msgLen > scroll.getWidth() - scroll.getPaddingLeft() - scroll.getPaddingRight()) {
                // Speed is two text sizes per second: a 300 px overflow with 42 px text gives 300
                // * 1000 / 84 ≈ 3571 ms.
                int time = (int) Math.abs((msgLen - scroll.getWidth() + scroll.getPaddingLeft() + scroll.getPaddingRight()) * 1000f / (msg.getTextSize() * 2));
                mTextStatus = 101;
                ofObjectAnimator(101, msg, "translationX", time, 0, -(msgLen - scroll.getWidth() + scroll.getPaddingLeft() + scroll.getPaddingRight()));
            } else {
                mTextStatus = 102;
                ofObjectAnimator(102, msg, "translationY", 1000, 0, -msg.getHeight());
            }

        } else if (mTextStatus == 101) {
            mTextStatus = 102;
            ofObjectAnimator(102, msg, "translationY", 1000, 0, -msg.getHeight());
        } else if (mTextStatus == 102) {
            // Resets the text and its offsets for reuse, drops the shown head from the queue, then
            // moves to the next head or to the banner's exit.
            mTextStatus = -100;
            msg.clearAnimation();
            msg.setText("");
            msg.setTranslationX(0f);
            msg.setTranslationY(0f);
            removeHead();
            enterOneElement();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onClick(View view) {
        // Clicks on the message text are passed to the AroundView.
        if (mAroundView != null) mAroundView.catchOneClick(view);
    }

    /**
     * Only adjusts a shown banner: landscape pulls a positive offset back to 0; portrait centers a
     * banner sitting at 0 on the shorter side, e.g. (1080 - 600) / 2 = 240.
     */
    public void onConfigurations(Configuration configuration) {
        if (mViewStatue == 2) {
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (mContainer.getTranslationX() > 0) mContainer.setTranslationX(0);
            } else {
                if (mContainer.getTranslationX() == 0) mContainer.setTranslationX((screen[0] - mContainer.getLayoutParams().width) / 2);
            }
        }
    }

    /**
     * Drops the activity reference and lets the AroundView release its resources.
     */
    public void release() {
        mController = null;
        if (mAroundView != null) {
            mAroundView.release();
        }
    }
}
