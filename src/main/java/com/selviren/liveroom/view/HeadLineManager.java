/*
 * Shows queued headline messages one at a time as a banner inside a container of a window, through
 * one shared manager. get binds the window and container and must run before put. put queues a
 * message and starts display when nothing is showing. join inflates the banner, and its layout
 * listener starts a chain of animations in which each end listener starts the next step; the last
 * step removes the banner and calls join again. Tapping the text jumps through JumpModel, with
 * this manager describing the message on screen.
 */
package com.selviren.liveroom.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selterel.tga.R;
import com.selviren.liveroom.operation.JumpModel;
import com.selviren.liveroom.operation.JumpService;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

public class HeadLineManager implements OnTouchListener, JumpService {

    /**
     * Duration in ms of the banner sliding in from the left and later out to the left.
     */
    private static final int TIME_PARENT_TRANSLATION = 1300;//ms

    private static RelativeLayout mContainer;

    private static Window mWindow;

    public static HeadLineManager manager;

    public static final String GO_ROOM = "HeadLine_GoRoom";
    public static final String GO_VIP = "HeadLine_Vip";
    public static final String GO_CAR = "HeadLine_Car";

    private Queue<HeadLine> msgQueue = new LinkedList<HeadLine>();

    private HeadLine mRecord;
    private boolean isFullScreen = true;

    /**
     * Window and container are static and replaced on each call, and the full-screen flag is
     * reset. Null comes back when mContainer ends up null.
     */
    public static HeadLineManager get(Window window, int containerResId, boolean fullScreen) {
        mWindow = window;
        if (mWindow != null) {
            mContainer = (RelativeLayout) mWindow.findViewById(containerResId);
        }
        if (mContainer == null) {
            return null;
        }
        manager = NotifyInstance.instance;
        manager.isFullScreen = fullScreen;
        return manager;
    }

    /**
     * Messages wait while one is showing, and join starts only when no record is current. Before
     * get or after recyle, messages are dropped.
     */
    public static void put(@NonNull HeadLine msg) {
        if (msg != null && manager != null) {
            manager.msgQueue.add(msg);
            if (manager.mRecord == null) {
                manager.join();
            }
        }
    }

    /**
     * The holder still keeps the instance, so a later get returns the same object with an empty
     * queue.
     */
    public static void recyle() {
        if (manager != null) {
            manager.mRecord = null;
            mWindow = null;
            if (mContainer != null) {
                mContainer.removeAllViews();
            }
            manager.msgQueue.clear();
            mContainer = null;
            manager = null;
        }
    }

    public static void setFullScreen(boolean params) {
        if (manager != null) {
            manager.isFullScreen = params;
        }
    }

    /**
     * Polls the next message only when none is current. A message with null or empty text is
     * skipped by clearing the record and calling join again, so a queue of empty messages drains
     * without showing anything.
     */
    private synchronized void join() {
        if (manager.mRecord == null && manager.msgQueue.size() > 0) {
            manager.mRecord = manager.msgQueue.poll();
        }
        if (manager.mRecord != null) {
            if (manager.mRecord.getHeadLineMsg() != null && manager.mRecord.getHeadLineMsg().length() != 0) {
                View convertVeiw = mWindow.getLayoutInflater().inflate(R.layout.item_notify, null);
                // Waits for layout so the slide-in can start at minus the banner's measured width.
                convertVeiw.getViewTreeObserver().addOnGlobalLayoutListener(manager.getLayoutListener(convertVeiw));
                mContainer.addView(convertVeiw, new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                TextView textView = (TextView) convertVeiw.findViewById(R.id.notify_msg);
                textView.setText(manager.mRecord.getHeadLineMsg());
                // Outside full screen, the banner parent is widened to the screen width in pixels
                // and the scroll area fills it. In full screen the scroll area is 140 dp, which is
                // 420 px at density 3.
                if (!isFullScreen) {
                    RelativeLayout.LayoutParams lpParent = (RelativeLayout.LayoutParams) convertVeiw.findViewById(R.id.notify_parent).getLayoutParams();
                    if (lpParent != null) {
                        lpParent.width = mContainer.getContext().getResources().getDisplayMetrics().widthPixels;
                        convertVeiw.findViewById(R.id.notify_parent).setLayoutParams(lpParent);
                    }
                    convertVeiw.findViewById(R.id.notify_parent).setSelected(false);
                    convertVeiw.findViewById(R.id.notify_scroll).setLayoutParams(new LinearLayout.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT));
                } else {
                    convertVeiw.findViewById(R.id.notify_parent).setSelected(true);
                    convertVeiw.findViewById(R.id.notify_scroll).setLayoutParams(new LinearLayout.LayoutParams((int) (140*mContainer.getContext().getResources().getDisplayMetrics().density+0.5f), RadioGroup.LayoutParams.MATCH_PARENT));
                }
                convertVeiw.findViewById(R.id.notify_msg).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This manager is passed as the JumpService, and its getJumpParams and
                        // getJumpStyle read the record that is current at click time.
                        new JumpModel(HeadLineManager.this).jumpToResource();
                    }
                });
            } else {
                manager.mRecord = null;
                join();
            }
        }
    }

    /**
     * Holder for the single instance, created when get first reads it.
     */
    private static final class NotifyInstance {

        private static HeadLineManager instance = new HeadLineManager();
    }

    private OnGlobalLayoutListener getLayoutListener(final @NonNull View convertView) {
        return new OnGlobalLayoutListener() {

            // Removes itself first so the slide-in starts only once per banner. Below API 16 the
            // older method name is used.
            public void onGlobalLayout() {
                //防止onGlobeLayout多次调入
                if (Build.VERSION.SDK_INT < 16) {
                    convertView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    convertView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                if (convertView != null) {
                    setAnimator(convertView, TIME_PARENT_TRANSLATION, 0, 0, new float[]{-convertView.getMeasuredWidth(), 0});
                }
            }
        };
    }

    /**
     * Steps chain the animations. Step 0 follows the slide-in: it shows the text and raises it
     * from below over 500 ms. Step 1 scrolls overflowing text or lifts the text out. Step 2 lifts
     * it out after scrolling. Step 3 slides the layer out to the left. Step 4 removes it and moves
     * on. Views are found in the container by id each time.
     */
    private Animator.AnimatorListener getAnimListener(@NonNull final View mainView, final int step) {
        return new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (mContainer != null) {
                    TextView textView = (TextView) mContainer.findViewById(R.id.notify_msg);
                    final View comtainParent = mContainer.findViewById(R.id.notify_layer);
                    if (mainView != null && comtainParent != null && textView != null)
                        switch (step) {
                            case 0:
                                textView.setVisibility(View.VISIBLE);
                                setUpAnimator(textView, 500, 1, 0, new float[]{textView.getHeight(), 0});
                                break;
                            case 1:
                                ViewGroup mainTextParent = (ViewGroup) textView.getParent();
                                // Overflow is the text width minus the parent's inner width. The
                                // scroll takes overflow × 1000 / (6 × text size) ms after a 1000
                                // ms pause, so 300 px of overflow at 30 px text takes 1666 ms.
                                if (textView.getWidth() > mainTextParent.getWidth() - mainTextParent.getPaddingLeft() - mainTextParent.getPaddingRight()) {
                                    int leftDis = textView.getWidth() - mainTextParent.getWidth() + mainTextParent.getPaddingLeft() + mainTextParent.getPaddingRight();
                                    setAnimator(textView, (int) (Math.abs(leftDis * 1000 / (6 * textView.getTextSize()))), 2, 1000, new float[]{0,-leftDis});
                                }else{
                                    setUpAnimator(textView, 500, 3, 1000, new float[]{0, -textView.getHeight()});
                                }
                                break;
                            case 2:
                                setUpAnimator(textView, 500, 3, 1000, new float[]{0, -textView.getHeight()});
                                break;
                            case 3:
                                setAnimator(comtainParent, TIME_PARENT_TRANSLATION, 4, 0, new float[]{0, -comtainParent.getWidth()});
                                break;
                            case 4:
                                mContainer.removeView(comtainParent);
                                // Clearing the record first lets join poll the next queued
                                // message.
                                manager.mRecord = null;
                                join();
                                break;
                            default:
                                break;
                        }
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        };
    }

    @Override
    public FragmentActivity getCurrentActivity() {
        return mContainer != null ? (FragmentActivity) mContainer.getContext() : null;
    }

    @Override
    public Map<String, String> getJumpParams() {
        // Null when no message is current; otherwise the room name, the room id and the VIP type
        // as a decimal string.
        Map<String, String> params = null;
        if (mRecord != null) {
            params = new HashMap<String, String>();
            params.put("roomName", mRecord.getRoomName());
            params.put("roomId", mRecord.getRoomId());
            params.put("roomVip", mRecord.getVipType()+"");
        }
        return params;
    }

    @Override
    public String getJumpStyle() {
        // Maps the current style constant to a JumpStyle name. Any other style, or no current
        // message, gives null.
        if (manager != null && manager.mRecord != null) {
            if (GO_ROOM.equals(manager.mRecord.getStyle())) {
                return JumpModel.JumpStyle.GOROOM_HEADLINE.toString();
            }else if(GO_VIP.equals(manager.mRecord.getStyle())){
                return JumpModel.JumpStyle.GOVIP.toString();
            }else if(GO_CAR.equals(manager.mRecord.getStyle())){
                return JumpModel.JumpStyle.GOCAR.toString();
            }
        }
        return null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consumes every touch on a view it is set on.
        return true;
    }


    // Animation

    void setAnimator(View target, int during, int step, int startDelay, final float[] setDis) {
        if (target != null) {
            // Only a two-value from/to pair starts the animation; a null target or any other
            // length does nothing.
            if (setDis.length == 2) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationX", setDis[0], setDis[1]);
                animator.setDuration(during);
                animator.setStartDelay(startDelay);
                animator.setInterpolator(new LinearInterpolator());
                animator.addListener(getAnimListener(target, step));
                animator.start();
            }
        }
    }

    /** Y轴方向移动 */
    void setUpAnimator(View target, int during, int step, int startDelay,final float[] setDis) {
        // Same as setAnimator but along Y, feeding the same step chain.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationY", setDis[0], setDis[1]);
        animator.setDuration(during);
        animator.setStartDelay(startDelay);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(getAnimListener(target, step));
        animator.start();
    }

    // HeadLine

    public interface HeadLine {
        CharSequence getHeadLineMsg();
        String getStyle();
        String getRoomId();
        String getRoomName();
        int getVipType();
    }
}
