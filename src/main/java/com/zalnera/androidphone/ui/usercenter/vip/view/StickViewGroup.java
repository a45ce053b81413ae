/*
 * Coordinates a header view and a RecyclerView through the nested scrolling callbacks. The group
 * scrolls its own content vertically over a range of 0 to the header's measured height minus
 * stickHeight. Pre-scroll events from the list are taken by the group while that range is not used
 * up (upward) or while the list is at its top (downward), and the list scrolls only after that. On
 * a fling, a ValueAnimator drives scrollTo either to the end of the range or back to 0. The header
 * and list are looked up by id after inflation, and every scroll path depends on them.
 */
package com.zalnera.androidphone.ui.usercenter.vip.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.zalnera.androidphone.R;

public class StickViewGroup extends LinearLayout implements NestedScrollingParent {

    //滚动辅助
    private NestedScrollingParentHelper nestedScrollHelper;

    //滚动控制
    private Scroller scroller;
    /**
     * Pixels subtracted from the header's measured height to get the scroll range; with 0 the
     * range is the full header height.
     */
    private int stickHeight=0;
    private View headerView;
    private RecyclerView recyclerView;

    /**
     * Set on the first consumed pre-scroll and never cleared, so the list height is enlarged once,
     * using the header size and stickHeight of that moment.
     */
    private boolean heightAdjusted=false;//是否重新调整列表高度了

    /**
     * Created lazily and reused for every fling; a new fling cancels the one still running.
     */
    private ValueAnimator scrollAnimator;

    private Context context;


    public StickViewGroup(Context context) {
        this(context, null);
    }

    public StickViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        init();
    }

    public void init() {
        //滚动辅助
        scroller = new Scroller(context);
        //滚动关联器
        nestedScrollHelper = new NestedScrollingParentHelper(this);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            scrollBy(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both lookups return null if the inflated layout lacks these ids; getScrollDistance and
        // onNestedPreScroll dereference them on the first scroll.
        headerView=findViewById(R.id.vip_header_view);
        recyclerView=(RecyclerView) findViewById(R.id.listview);
    }



    @Override
    public void scrollTo(int x, int y) {
        // Every vertical move ends here, including scrollBy and the animator updates, so this
        // clamp keeps scrollY within 0..getScrollDistance(); e.g. with a 600px header and
        // stickHeight 100, y=650 becomes 500.
        if (y < 0) {
            y = 0;
        }
        if (y > getScrollDistance()) {
            y = getScrollDistance();
        }
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // Accepts every nested scroll, whatever the axes.
        return true;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        nestedScrollHelper.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public void onStopNestedScroll(View target) {
        nestedScrollHelper.onStopNestedScroll(target);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // dy > 0 moves content up: the group takes it while the end of its range is not yet
        // reached.
        boolean hiddenTop = dy > 0 && getScrollY() < getScrollDistance();
        // dy < 0 is taken only when the child cannot scroll further toward its start, so the list
        // returns to its top before the header comes back.
        boolean showTop = dy < 0 && getScrollY() > 0 && !ViewCompat.canScrollVertically(target, -1);
        if (hiddenTop || showTop) {
            // Adds the scroll distance to the list's measured height once, so the list can fill
            // the space freed by scrolling; e.g. a 500px distance and an 800px list give 1300px.
            if(!heightAdjusted){
                heightAdjusted=true;
                //调整recyclerview的高度
                LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                params.height=getScrollDistance()+recyclerView.getMeasuredHeight();
                recyclerView.setLayoutParams(params);
                recyclerView.requestLayout();

            }
            scrollBy(0, dy);
            // The full dy is reported as consumed even when scrollTo clamped part of it, so the
            // child does not move in this step.
            consumed[1] = dy;
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // For a downward fling on a RecyclerView, the child's consumed flag is replaced: true only
        // when the first visible child's adapter position is above 3. E.g. position 5 leaves the
        // group where it is, while position 2 animates back to 0.
        if(target instanceof RecyclerView && velocityY<0){
            //处理向下fling滚动时的联动
            RecyclerView listview=(RecyclerView) target;
            int firstPos=listview.getChildAdapterPosition(listview.getChildAt(0));
            consumed = firstPos > 3;
        }

        // When consumed is false the duration comes from the zero-velocity formula, whatever the
        // fling speed.
        if (!consumed) {
            animateScrollTo(velocityY,computeDuration(0),consumed);
        } else {
            animateScrollTo(velocityY,computeDuration(velocityY),consumed);
        }

        return true;
    }


    /**
     * 松手后展开全部或者恢复原样
     *
     * @param duration
     */
    private void animateScrollTo(float velocityY,int duration,boolean consumed) {
        int start = this.getScrollY();
        int end = getScrollDistance();

        if (scrollAnimator == null) {
            scrollAnimator = new ValueAnimator();
            scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (animation.getAnimatedValue() instanceof Integer) {
                        scrollTo(0,(Integer) animation.getAnimatedValue());
                    }

                }
            });
        } else {
            scrollAnimator.cancel();
        }

        //上限时间600ms
        duration = Math.min(duration, 600);

        scrollAnimator.setDuration(duration);
        // Any non-negative velocity animates to the end of the range. A negative one animates to 0
        // only when not consumed; otherwise the animator is just cancelled and stays stopped.
        if (velocityY >= 0) {
            scrollAnimator.setIntValues(start, end);
            scrollAnimator.start();
        } else {
            if (!consumed){
                scrollAnimator.setIntValues(start,0);
                scrollAnimator.start();
            }
        }
    }


    private int getScrollDistance(){
        // E.g. a measured header height of 600 and stickHeight 100 give 500.
        return headerView.getMeasuredHeight()-stickHeight;
    }

    /**
     * 计算一个适合的动画时间，需要根据滚动的 距离 速度 等综合计算
     *
     * @param velocityY
     * @return
     */
    private int computeDuration(float velocityY) {
        final int distance;
        if (velocityY > 0) {
            // Upward fling: the gap between scrollY and the header height.
            distance = Math.abs(headerView.getHeight() - this.getScrollY());
        } else {
            // This reduces to |scrollY|, the distance back to 0.
            distance = Math.abs(headerView.getHeight() - (headerView.getHeight() - this.getScrollY()));
        }

        final int duration;
        velocityY = Math.abs(velocityY);
        if (velocityY > 0) {
            // E.g. distance 300 and velocity 3000: 1000*0.1=100, times 3 gives 300 ms, later
            // capped at 600.
            duration = 3 * Math.round(1000 * (distance / velocityY));
        } else { //这里速度已经是 0 了
            final float distanceRatio = (float) distance / getHeight();
            // E.g. distance 300 in a group 1200px tall: (0.25+1)*150 = 187 ms after truncation.
            duration = (int) ((distanceRatio + 1) * 150);
        }
        return duration;
    }

    @Override
    public int getNestedScrollAxes() {
        //判断两个相关联的滑动控件坐标系的夹角，是否需要互补影响，默认互相独立
        //SCROLL_AXIS_NONE = 0;SCROLL_AXIS_HORIZONTAL = 1 << 0;SCROLL_AXIS_VERTICAL = 1 << 1;
        return 0;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Returning false leaves the fling to the child; the group reacts in onNestedFling
        // instead.
        return false;
    }


    public void setStickHeight(int stickHeight) {
        // Read only through getScrollDistance, so a change applies to the next scroll, but the
        // list height already enlarged in onNestedPreScroll is not recomputed.
        this.stickHeight=stickHeight;
    }
}
