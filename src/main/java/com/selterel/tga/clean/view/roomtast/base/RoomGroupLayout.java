/*
 * A relative layout that hosts a draggable room task view and coordinates it with a guide overlay.
 * An EventBus subscriber method, run on the main thread, receives a RoomTaskEvent that hands the
 * layout its task view and margins. The layout then asks the injected GuideManager to show guide
 * type 1, hides the task while that guide is up, and restores it through the GuideListener
 * callbacks. Touch handling shares downX, downY, dragging and animating between
 * onInterceptTouchEvent and onTouchEvent. A move that starts on the task view and passes the touch
 * slop begins a drag, the view follows the finger, and on release snapToEdge animates it to the
 * nearer horizontal edge.
 */
package com.selterel.tga.clean.view.roomtast.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.selterel.tga.R;
import com.selterel.tga.clean.base.layout.DaggerRelativeLayout;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.component.LayoutComponent;
import com.selterel.tga.clean.report.EventReporter;
import com.selterel.tga.clean.view.roomtast.RoomTaskView;
import com.selterel.tga.clean.view.roomtast.guide.GuideController;
import com.selterel.tga.clean.view.roomtast.guide.GuideListener;
import com.selterel.tga.clean.view.roomtast.guide.GuideManager;
import com.selterel.utils.log.Logger2;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomGroupLayout
        extends DaggerRelativeLayout<RoomGroupComponent, RoomGroupMvpView, RoomGroupPresenter>
        implements GuideListener, RoomGroupView, RoomGroupMvpView {
    /**
     * Margins copied from the task view's MarginLayoutParams in onRoomTaskEvent; snapToEdge uses
     * them to derive the two resting left positions.
     */
    private int leftMargin;
    private int rightMargin;
    /**
     * Movement must exceed this on either axis before a drag starts.
     */
    private int touchSlop;
    /**
     * Position of the last ACTION_DOWN in this layout's coordinates, reset to 0 on up or cancel;
     * moves are measured against it.
     */
    private int downX;
    private int downY;
    /**
     * True while the snap animation runs; both touch methods consume every event while it is set,
     * and animateTaskView will not start a second animation.
     */
    boolean animating;
    /**
     * Set once a move on the task view passes the slop and cleared on up or cancel; both touch
     * methods read it, so a drag begun in one continues in the other.
     */
    boolean dragging = false;
    /**
     * Set only by onRoomTaskEvent and cleared in release; the touch methods check hasTaskView
     * before using it.
     */
    private RoomTaskView taskView;
    @Inject
    GuideManager guideGroup;
    @Inject
    RoomGroupPresenter presenter;

    /**
     * While true, both touch methods skip the drag logic and fall back to the base handling.
     */
    private boolean ignoreTouch = true;

    public RoomGroupLayout(@NonNull Context context) {
        super(context);
    }

    public RoomGroupLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomGroupLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Centers the task view on the touch point and clamps it so it stays wholly inside this
     * layout. Example: layout width 1080, view width 200, touch x 1050 gives left 950, which is
     * clamped to 880, so right is 1080.
     */
    private void layoutTaskView(int x, int y) {
        int newLeft = x - taskView.getWidth() / 2;
        if (newLeft < 0) {
            newLeft = 0;
        } else if (newLeft > getWidth() - taskView.getWidth()) {
            newLeft = getWidth() - taskView.getWidth();
        }

        int newTop = y - taskView.getHeight() / 2;
        if (newTop < 0) {
            newTop = 0;
        } else if (newTop > getHeight() - taskView.getHeight()) {
            newTop = getHeight() - taskView.getHeight();
        }

        int newRight = newLeft + taskView.getWidth();
        int newBottom = newTop + taskView.getHeight();
        taskView.layout(newLeft, newTop, newRight, newBottom);
    }

    /**
     * Animates only the left edge from startPosition to endPosition, so the top stays where the
     * drag left it. The animating flag is raised here and lowered in onAnimationEnd, and a call
     * made while an animation is running is ignored.
     */
    private void animateTaskView(int startPosition, int endPosition, int duration, int startDelay) {
        if (animating) {
            return;
        }
        animating = true;

        ValueAnimator valueAnimator = ValueAnimator
                .ofInt(startPosition, endPosition)
                .setDuration(duration);
        valueAnimator.setStartDelay(startDelay);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // offsetLeftAndRight moves the view by a delta, so the delta is taken against the
                // current left rather than against the start value.
                taskView.offsetLeftAndRight(value - taskView.getLeft());
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
            }
        });
        valueAnimator.start();
    }

    /**
     * Tests the point against the view's on-screen bounds, inclusive on all four edges; a null
     * view counts as a miss.
     */
    private boolean isTaskViewHit(View view, int x, int y) {
        if (view != null) {
            boolean hit = false;
            int[] parentLocation = new int[2];
            view.getLocationOnScreen(parentLocation);
            int screenX = parentLocation[0];
            int screenY = parentLocation[1];
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();

            if (y >= screenY && y <= screenY + height
                    && x >= screenX && x <= screenX + width) {
                hit = true;
            }
            return hit;
        }
        return false;
    }

    /**
     * Either axis alone beyond the slop is enough. With a slop of 16, a move of (17, 0) starts a
     * drag but (16, 16) does not.
     */
    private boolean exceedsTouchSlop(int dX, int dY) {
        return Math.abs(dX) > touchSlop
                || Math.abs(dY) > touchSlop;
    }

    private boolean hasTaskView() {
        return taskView != null;
    }

    /**
     * Delegates to buildComponent, which also injects this layout.
     */
    @NonNull
    @Override
    public RoomGroupComponent createComponent(@NonNull LayoutComponent parentComponent) {
        return buildComponent(parentComponent);
    }

    /**
     * Only guide type 1 is handled. It reports an event named after the task view's room id and
     * hides the task with INVISIBLE, which keeps its space in the layout; other types do nothing.
     */
    @Override
    public void onGuideShown(int type) {
        Logger2.debug("onShow");
        switch (type) {
            case 1:
                if (taskView != null) {
                    Logger2.debug("Show");
                    EventReporter.report("room_" + taskView.getRoomId() + "_task");
                    taskView.setTaskVisible(View.INVISIBLE);
                } else {
                    Logger2.debug("is null");
                }
                break;
        }
    }

    @Override
    protected void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        super.initAttrs(context, attrs, defStyleAttr);
        // The scaled slop depends on screen density, so the drag threshold is about the same
        // physical distance on every screen.
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        touchSlop = vc.getScaledTouchSlop();
        context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.RoomGroupLayout, 0, 0).recycle();
    }

    /**
     * Gets a room subcomponent from the parent, bound to this layout through RoomGroupModule, and
     * injects guideGroup and presenter at once. guideGroup must be set before initViews calls
     * setListener on it.
     */
    @NonNull
    public RoomGroupComponent buildComponent(@NonNull LayoutComponent parentComponent) {
        RoomGroupComponent roomTaskComponent = parentComponent.roomTaskComponent(new RoomGroupModule(this));
        roomTaskComponent.inject(this);
        return roomTaskComponent;
    }

    @Override
    protected void initViews() {
        super.initViews();
        guideGroup.setListener(this);
    }

    @Override
    protected int getLayout() {
        return 0;
    }

    /**
     * For guide type 1, makes the task VISIBLE again, undoing both the INVISIBLE from onGuideShown
     * and the GONE from onRoomTaskEvent.
     */
    @Override
    public void onGuideDismissed(int type) {
        switch (type) {
            case 1:
                if (taskView != null) {
                    taskView.setTaskVisible(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Dismisses any guide before dropping the task view reference, then lets the base class
     * finish. Afterwards hasTaskView is false, so touches take the default path.
     */
    @Override
    public void release() {
        if (guideGroup != null) {
            guideGroup.dismiss();
        }
        if (taskView != null) {
            taskView = null;
        }
        super.release();
    }

    /**
     * Returns the injected presenter, which is null until buildComponent has run.
     */
    @Override
    public RoomGroupPresenter init() {
        return getPresenter();
    }

    @Override
    public ViewGroup getRoomGroupView() {
        return this;
    }

    public GuideController getGuideGroup() {
        return guideGroup;
    }

    public RoomGroupPresenter getPresenter() {
        return presenter;
    }

    /**
     * Moves the task view to the resting edge nearer its center: the left margin if the center
     * lies left of the layout's middle, otherwise flush right less the right margin. Example:
     * width 1080, view width 200 at left 500, margins 20: the center 600 is past 540, so it
     * animates from 500 to 860 over 200 ms after a 10 ms delay. If the view already sits at either
     * edge, it only clears animating.
     */
    public void snapToEdge() {
        int center = taskView.getLeft() + taskView.getWidth() / 2;
        int margin = getWidth() / 2;

        if (taskView.getLeft() == leftMargin || taskView.getLeft() == getWidth()
                - taskView.getWidth() - rightMargin) {
            animating = false;
            return;
        }

        int toEdge = center < margin ? leftMargin : getWidth() - taskView.getWidth() - rightMargin;
        animateTaskView(taskView.getLeft(), toEdge, 200, 10);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger2.debug("onConfigurationChanged");
        if (guideGroup != null) {
            guideGroup.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Making the layout clickable lets the base onTouchEvent consume the down event, so this
     * layout keeps receiving the rest of the gesture.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setClickable(true);
    }


    /**
     * Decides whether this layout takes the gesture from its children. Once a move that lies on
     * the task view passes the slop, it returns true, and the following events go to onTouchEvent,
     * which drags the view. A down records the start point; up and cancel reset it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While the snap animation runs, every event is taken, so children receive none.
        if (animating) {
            return true;
        }
        if (ignoreTouch || !hasTaskView()) {
            return super.onInterceptTouchEvent(event);
        }
        int eventX = (int) event.getX();
        int eventY = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = eventX;
                downY = eventY;
                break;
            case MotionEvent.ACTION_MOVE:
                int dX = eventX - downX;
                int dY = eventY - downY;
                if (dragging) {
                    return true;
                }
                if (isTaskViewHit(taskView, eventX, eventY)) {
                    if (exceedsTouchSlop(dX, dY)) {
                        dragging = true;
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downX = downY = 0;
                dragging = false;
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Adopts the posted view as the task view only if it shares this layout's Context, so views
     * from other screens are ignored. The cast needs the view to be a RoomTaskView with
     * MarginLayoutParams. If guide 1 is already showing, or show(1) reports that it appeared, the
     * task is set to GONE; otherwise it is made visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomTaskEvent(RoomTaskEvent roomTaskEvent) {
        Logger2.debug("onRoomTaskEvent");
        if (roomTaskEvent.getView() == null) {
            return;
        }
        if (roomTaskEvent.getView().getContext() != getContext()) {
            Logger2.warn("is other view");
            return;
        }
        taskView = (RoomTaskView) roomTaskEvent.getView();
        leftMargin = ((MarginLayoutParams) taskView.getLayoutParams()).leftMargin;
        rightMargin = ((MarginLayoutParams) taskView.getLayoutParams()).rightMargin;

        if (!guideGroup.isGuideShowing(1)) {
            if (guideGroup.show(1)) {
                taskView.setTaskVisible(View.GONE);
            } else {
                taskView.setTaskVisible(View.VISIBLE);
            }
        } else {
            taskView.setTaskVisible(View.GONE);
        }
    }

    /**
     * Drives the drag. Once the slop is passed, each move re-centers the task view on the finger
     * through layoutTaskView, and an up or cancel that ends a drag starts snapToEdge. Events that
     * do not drag fall through to the base class.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (animating) {
            return true;
        }
        if (ignoreTouch || !hasTaskView()) {
            return super.onInterceptTouchEvent(event);
        }
        Logger2.verbose("onTouchEvent" + event.getAction());
        int eventX = (int) event.getX();
        int eventY = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = eventX;
                downY = eventY;
                break;
            case MotionEvent.ACTION_MOVE:
                int dX = eventX - downX;
                int dY = eventY - downY;
                if (dragging) {
                    layoutTaskView(eventX, eventY);
                    return true;
                }
                if (isTaskViewHit(taskView, eventX, eventY)) {
                    if (exceedsTouchSlop(dX, dY)) {
                        dragging = true;
                        layoutTaskView(eventX, eventY);
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downX = downY = 0;
                if (dragging) {
                    snapToEdge();
                }
                dragging = false;
                break;
        }
        return super.onTouchEvent(event);
    }
}
