/*
 * Extends CoordinatorLayout so a pull-to-refresh header can be stretched above a collapsing
 * AppBarLayout, and so the app bar is animated open or shut when a gesture ends.
 * dispatchTouchEvent is the hub. On each move it asks shouldInterceptPull whether to consume the
 * event and grow the header by a damped delta. On release it either starts a refresh and animates
 * the header with a Scroller, or hands off to triggerExpand. offsetListener copies the app bar
 * offset into curOffset, which the touch, scroll-listener and attach/detach paths all read, so the
 * view setters must run before layout and the first touch.
 */
package com.zalnera.androidphone.ui.usercenter.homelayout.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.UserCenterAppBarBehavior;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.layout.refreshlist.IPullToRefreshListViewHeader;
import com.zalnera.androidphone.layout.refreshlist.ImageRefreshListViewHeader;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.ui.usercenter.template.UserBaseInfoView;

import java.lang.ref.WeakReference;

/**
 * 在可折叠的AppBarLayout之上加入下拉刷新头部的CoordinatorLayout
 */
public class AdjustCoordinatorLayout extends CoordinatorLayout {

    /**
     * Position of the previous event, updated on down and every move, so diffY in
     * dispatchTouchEvent is a per-event step rather than the distance since the finger went down.
     */
    private float lastTouchY;
    private float lastTouchX;

    /**
     * Negated Y velocity in pixels per second from the last up or cancel, so a downward fling is
     * negative; triggerExpand and onAttachedToWindow branch on its sign.
     */
    private float flingSpeed = 0.0f;

    private int curOffset;//当前滑动的Y偏移
    /**
     * curOffset as it was at detach, read again in onAttachedToWindow.
     */
    private int savedOffset = 0;
    /**
     * Last RecyclerView scroll state, used to detect the change from dragging or settling to idle.
     */
    private int scrollState;

    /**
     * Most negative offset that still counts as partly collapsed: toolbar height minus collapsing
     * layout height, e.g. 56 - 300 = -244.
     */
    private int scrollRange = 0;
    /**
     * Stays MAX_VALUE until the first layout with the app bar measured, so shouldInterceptPull's
     * height check can never pass before then.
     */
    private int appBarInitHeight = Integer.MAX_VALUE;

    /**
     * Minimum downward step in pixels, within a single move event, before a pull can start.
     */
    private int touchSlop = 15;

    private UserCenterAppBarBehavior appBarBehavior;

    private CollapsingToolbarLayout collapseLayout;
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private AppBarLayout appBarLayout;

    private IPullToRefreshListViewHeader refreshHeader;
    private PullToRefreshListView.PullAndRefreshListViewListener refreshListener;
    private Scroller scroller;
    private LayoutHandler handler;//进行异步消息处理
    private UserBaseInfoView userInfoView;
    private ValueAnimator offsetAnimator;

    private VelocityTracker velocityTracker;

    /**
     * True while move events are consumed to stretch the header; a release with it set goes to
     * onPullRelease instead of triggerExpand.
     */
    private boolean pullActive = false;
    /**
     * Set once a refresh starts; while set, stretchHeader leaves the header state alone and
     * settleHeader holds the header at its content height.
     */
    private boolean refreshing;
    /**
     * Set to 1.5 times appBarInitHeight; it is the divisor of the damping ratio.
     */
    private int dragRange;

    private AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
            // Content stays clickable only while the collapsed distance is below the collapsing
            // height minus the scrim trigger, e.g. height 300 and trigger 120 give a limit of 180,
            // so offset -100 is clickable and -200 is not.
            int triggerHeight = collapseLayout.getScrimVisibleHeightTrigger();
            int collapseAppBarHeight = collapseLayout.getHeight();
            if (Math.abs(verticalOffset) - (collapseAppBarHeight - triggerHeight) < 0) {
                userInfoView.setContentClickable(true);
            } else {
                userInfoView.setContentClickable(false);
            }
            // Zero means fully expanded and negative values mean collapsing; triggerExpand,
            // isOffsetInRange and shouldInterceptPull all read this copy.
            curOffset = verticalOffset;
            LogUtils.info("mCurOffset->%s", curOffset);
        }
    };

    public AdjustCoordinatorLayout(Context context) {
        super(context);
        initViews();
    }

    public AdjustCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AdjustCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 对下拉距离做阻尼处理,并限制在[-30, 30]之内
     */
    private float dampenDelta(float delta, int headHeight) {

        // Only downward motion is damped. Upward deltas pass through unscaled, so the header
        // shrinks at finger speed.
        float result;
        if (delta > 0) {
            result = delta * calcDampingRatio(headHeight);
        } else {
            result = delta;
        }

        // The clamp caps how far one move event can change the header height, whatever the ratio.
        if (result > 30) {
            result = 30;
        }

        if (result < -30) {
            return -30;
        } else {
            return result;
        }
    }

    private void stretchHeader(float delta) {

        // The header height changes by the truncated delta, so a negative delta shrinks it.
        refreshHeader.setHeight((int) delta + refreshHeader.getHeight());

        if (!refreshing) {
            // While no refresh is running, the state follows the height: READY once the header is
            // fully shown, NORMAL otherwise.
            if (refreshHeader.isFullyShown()) {
                refreshHeader.setState(IPullToRefreshListViewHeader.State.READY);
            } else {
                refreshHeader.setState(IPullToRefreshListViewHeader.State.NORMAL);
            }
        }
    }

    private boolean shouldInterceptPull(float diffX, float diffY) {

        boolean b;

        //判断AppBarLayout自身的高度
        boolean check2 = appBarLayout.getMeasuredHeight() > appBarInitHeight;

        LogUtils.info("appBar measuredHeight-->%s    appBarInitHeight->%s", appBarLayout.getMeasuredHeight(), appBarInitHeight);

        //判断AppBarLayout里面当前滑动的状态
        boolean check3 = curOffset < 0;
        // True when the list is not yet at its top, which blocks a new pull.
        boolean check4 = recyclerView.canScrollVertically(-1);
        // Order matters: once the app bar is taller than at first layout, a stretch is already
        // under way and every move is taken, up or down. Until onLayout records the height,
        // appBarInitHeight is MAX_VALUE, so this branch cannot fire.
        if (check2) {
            //处于头部滑动阶段
            b = true;
        } else if (check3) {
            //处于AppBarLayout尚未完全展开的阶段
            b = false;
        } else if (!check4 && Math.abs(diffY) > Math.abs(diffX) && diffY > touchSlop) {
            // 手指向下滑动,RecyclerView 不可再向下滑动
            b = true;
        } else {
            b = false;
        }
        return b;
    }

    private float calcDampingRatio(int targetHeight) {
        // Falls linearly as the given height rises above appBarInitHeight. With an initial height
        // of 400 the range is 600: a height of 400 gives 1.0, 700 gives (600 + 400 - 700) / 600 =
        // 0.5, and the ratio reaches 0 at 1000.
        return (float) (dragRange + appBarInitHeight - targetHeight) / (float) dragRange;
    }

    private void initAppBarHeight(int savedHeight) {
        // Registered here rather than in a constructor because appBarLayout is only known after
        // setCollapseLayout.
        appBarLayout.addOnOffsetChangedListener(offsetListener);
        appBarInitHeight = appBarLayout.getMeasuredHeight();
        if (appBarLayout.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
            Behavior behavior = ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
            // Without a UserCenterAppBarBehavior this stays null and triggerExpand cannot animate
            // the offset.
            appBarBehavior = behavior instanceof UserCenterAppBarBehavior ? (UserCenterAppBarBehavior) behavior : null;
        }

        LogUtils.error(String.format("appBarInitHeight->%s  savedHeight->%s", appBarInitHeight, savedHeight));

        // A measured height of zero falls back to the height passed in by the handler message;
        // otherwise dragRange would also be zero.
        if (appBarInitHeight == 0 && savedHeight != 0) appBarInitHeight = savedHeight;
        dragRange = (int) (appBarInitHeight * 1.5);
    }

    private void initViews() {
        refreshHeader = new ImageRefreshListViewHeader(getContext());
        scroller = new Scroller(getContext(), new DecelerateInterpolator());
        handler = new LayoutHandler(this);
        // Posted rather than called directly, so computeScrollRange runs on a later loop pass,
        // after the toolbar and collapsing layout have been set.
        handler.sendEmptyMessage(1);

        // One tracker is kept for the life of the view and fed every dispatched event.
        velocityTracker = VelocityTracker.obtain();
    }

    private void computeScrollRange() {
        scrollRange = toolbar.getHeight() - collapseLayout.getHeight();
    }

    private void onPullRelease() {

        // A refresh starts only on the first release with the header fully shown; later releases
        // during a refresh only settle the header.
        if (refreshing == false && refreshHeader.isFullyShown()) {
            refreshHeader.setState(IPullToRefreshListViewHeader.State.REFRESHING);
            refreshing = true;
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        }
        settleHeader();
    }

    private void settleHeader() {
        int height = refreshHeader.getHeight();

        // Nothing is animated when the header has no height, or when a refresh is running and the
        // header has been pushed below full size.
        if (!refreshHeader.hasHeight() || refreshing && !refreshHeader.isFullyShown()) {
            return;
        }

        // Animates to the content height while refreshing, e.g. from 250 to 150 by startScroll(0,
        // 250, 0, -100, 400), and otherwise back to 0; computeScroll applies each step.
        int finalHeight = refreshing && refreshHeader.isFullyShown() ? refreshHeader.getContentHeight() : 0;
        scroller.startScroll(0, height, 0, finalHeight - height, 400);
        invalidate();
    }

    private void triggerExpand() {
        LogUtils.info("triggerExpand()  mCurOffset-->%s  speed-->%s", curOffset, flingSpeed);
        // Does nothing when the app bar is already fully expanded.
        if (curOffset != 0) {
            // A downward fling animates the offset back to 0 through the behavior. Any other
            // speed, including none, collapses the app bar with its own animation.
            if (flingSpeed < -0.001f) {
                // Without the app bar's behavior the offset cannot be animated.
                if (appBarBehavior == null) return;
                // The animator is built once and reused; a running one is cancelled before new
                // values are set.
                if (offsetAnimator == null) {
                    offsetAnimator = new ValueAnimator();

                    offsetAnimator.setInterpolator(new DecelerateInterpolator());

                    offsetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            appBarBehavior.setHeaderTopBottomOffset(AdjustCoordinatorLayout.this,
                                    appBarLayout, (int) animation.getAnimatedValue());
                        }
                    });
                } else {
                    offsetAnimator.cancel();
                }

                // The duration grows with the distance left and shrinks with speed. For an offset
                // of -300 at -2000 px/s: 300 / 2000 = 0.15, times 4000 is 600, doubled is 1200,
                // and the cap below gives 600 ms.
                int duration = 2 * Math.round(1000 * 4 * Math.abs(curOffset / flingSpeed));

                LogUtils.error("offset duration -->" + duration);

                offsetAnimator.setDuration(Math.min(duration, 600));
                offsetAnimator.setIntValues(curOffset, 0);
                offsetAnimator.start();
            } else {
                appBarLayout.setExpanded(false, true);
            }
        }
    }

    public boolean isOffsetInRange(int offset) {
        // Both ends are exclusive, so a fully expanded bar (0) or fully collapsed bar
        // (scrollRange) is out of range.
        return (offset < 0) && (offset > scrollRange);
    }

    @Override
    public void computeScroll() {
        // Runs every frame until the Scroller finishes, copying its current Y into the header
        // height.
        if (scroller.computeScrollOffset()) {
            refreshHeader.setHeight(scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        LogUtils.info("appBar measuredHeight-->%s    appBarInitHeight->%s", appBarLayout.getMeasuredHeight(), appBarInitHeight);
        boolean interceptResult = true;
        float currentTouchY = ev.getY();
        float currentTouchX = ev.getX();

        float diffY = currentTouchY - lastTouchY;
        float diffX = currentTouchX - lastTouchX;

        velocityTracker.addMovement(ev);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // A new touch stops any offset animation so the finger takes over the app bar.
                if (offsetAnimator != null) {
                    offsetAnimator.cancel();
                }

                lastTouchY = currentTouchY;
                lastTouchX = currentTouchX;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                velocityTracker.computeCurrentVelocity(1000);
                // Per-second units, matching the scale triggerExpand uses for its duration.
                flingSpeed = -velocityTracker.getYVelocity();

                if (pullActive) {
                    pullActive = false;
                    onPullRelease();
                    // After a pull the children get a cancel instead of an up, so the gesture
                    // cannot end as a click or fling on them.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                } else if (isOffsetInRange(curOffset) || !ViewCompat
                        .canScrollVertically(recyclerView, -1)) {
                    LogUtils.info("zym   speed-->" + flingSpeed);
                    triggerExpand();
                }

                break;
            case MotionEvent.ACTION_MOVE:

                lastTouchX = currentTouchX;
                lastTouchY = currentTouchY;
                if (shouldInterceptPull(diffX, diffY)) {
                    pullActive = true;
                    stretchHeader(dampenDelta(diffY, appBarLayout.getMeasuredHeight()));
                    // The move is consumed here and never reaches super, so children do not scroll
                    // while the header stretches.
                    return interceptResult;
                } else {
                    pullActive = false;
                }
                break;
            default:
                break;
        }
        interceptResult = super.dispatchTouchEvent(ev);
        return interceptResult;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The initial height is taken once, at the first layout with the app bar measured.
        if (appBarInitHeight == Integer.MAX_VALUE && appBarLayout != null && appBarLayout.getMeasuredHeight() > 0) {
            initAppBarHeight(0);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (appBarLayout != null) {
            // Acts only if the bar was left partly collapsed and an offset animation had been
            // created. It then expands unless the last fling was upward.
            if (isOffsetInRange(savedOffset) && offsetAnimator != null) {
                appBarLayout.setExpanded((flingSpeed < 0.001f), true);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A running animation would otherwise keep moving the detached app bar's offset.
        if (offsetAnimator != null && offsetAnimator.isRunning()) {
            offsetAnimator.cancel();
        }
        savedOffset = curOffset;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        float ratio = (float) 1 / 2;
        // Halves the vertical pre-scroll passed to the coordinator, truncating toward zero, e.g. 7
        // becomes 3.
        super.onNestedPreScroll(target, dx, (int)(dy * ratio), consumed);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        float ratio = (float) 4 / 5;
        // Only 80 percent of the child's unused scroll reaches the coordinator, e.g. 10 becomes 8.
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, (int)(dyUnconsumed * ratio));
    }

    private static class LayoutHandler extends Handler {

        /**
         * The layout is held weakly; once it is collected, queued messages are dropped.
         */
        private WeakReference<AdjustCoordinatorLayout> layoutRef;

        LayoutHandler(AdjustCoordinatorLayout layout) {
            layoutRef = new WeakReference<>(layout);
        }

        @Override
        public void handleMessage(Message msg) {
            if (layoutRef.get() != null) {
                AdjustCoordinatorLayout layout = layoutRef.get();
                switch (msg.what) {
                    // What 1 computes the scroll range. What 2 reads the initial app bar height,
                    // with arg1 as the fallback height.
                    case 1:
                        layout.computeScrollRange();
                        break;
                    case 2:
                        layout.initAppBarHeight(msg.arg1);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public void setCollapseLayout(CollapsingToolbarLayout collapseLayout) {
        this.collapseLayout = collapseLayout;
        // appBarLayout is set only when the collapsing layout sits directly in an AppBarLayout;
        // otherwise it stays null.
        if (collapseLayout.getParent() instanceof AppBarLayout) {
            this.appBarLayout = (AppBarLayout) collapseLayout.getParent();
        }
    }

    public void setPullTodRefreshListener(PullToRefreshListView.PullAndRefreshListViewListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Reacts only when the list comes to rest after a drag or fling, not on
                        // repeated idle reports.
                        if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING
                                || scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                            // Opening or collapsing the app bar is only considered once the list
                            // has stopped at its top.
                            if (!ViewCompat.canScrollVertically(recyclerView, -1)) {
                                triggerExpand();
                            }
                        }
                        break;
                    default:
                        break;
                }
                scrollState = newState;
            }
        });
    }

    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    public void setUserInfoView(UserBaseInfoView userInfoView) {
        this.userInfoView = userInfoView;
    }
}
