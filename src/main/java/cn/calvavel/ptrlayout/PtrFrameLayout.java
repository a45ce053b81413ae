package cn.calvavel.ptrlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh frame: pulling its content down past the header's height, from the content's
 * top, starts a refresh and calls the {@link OnRefreshListener}; {@link #refreshComplete} ends it.
 * A {@link PluPtrHeaderView} child, if any, is the header.
 */
public class PtrFrameLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * Offset that arms a refresh. The offset is half the finger's travel, so this takes about 120
     * dp of movement.
     */
    private static final int RELEASE_DP = 60;

    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean refreshDisabled;
    private boolean refreshAtTop;
    private boolean autoRefresh;
    private boolean autoRefreshDone;
    private boolean enableMoveByInit;
    private float downY;
    private boolean dragging;
    private int offset;
    private final int touchSlop;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshDisabled(boolean disabled) {
        refreshDisabled = disabled;
    }

    /**
     * true: the content stays in place while the header is pulled out over it.
     */
    public void setRefreshAtTop(boolean refreshAtTop) {
        this.refreshAtTop = refreshAtTop;
    }

    /**
     * true: a refresh starts by itself once the frame is first laid out.
     */
    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    /**
     * true: a pull counts from where the content got back to its initial place, so a list scrolled
     * back to its top goes on into a pull within the same touch.
     */
    public void setEnableMoveByInit(boolean enableMoveByInit) {
        this.enableMoveByInit = enableMoveByInit;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Starts a refresh as a pull would; does nothing while one runs or refresh is disabled.
     */
    public void autoRefresh() {
        if (refreshing || refreshDisabled) {
            return;
        }
        // The flag is set before the listener runs. An autoRefresh from inside onRefresh is
        // ignored, and a refreshComplete called there ends this refresh.
        refreshing = true;
        PluPtrHeaderView header = header();
        if (header != null) {
            header.onRefreshing();
        }
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void refreshComplete(PtrState state) {
        // Clears the flag and moves back to 0 even when no refresh was running.
        refreshing = false;
        PluPtrHeaderView header = header();
        if (header != null) {
            header.onComplete(state);
        }
        moveTo(0);
    }

    public void setState(PtrState state) {
        refreshComplete(state);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // autoRefreshDone makes this fire on the first layout only, not on every relayout.
        if (autoRefresh && !autoRefreshDone) {
            autoRefreshDone = true;
            autoRefresh();
        }
    }

    private PluPtrHeaderView header() {
        // The first header child found is the header.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof PluPtrHeaderView) {
                return (PluPtrHeaderView) getChildAt(i);
            }
        }
        return null;
    }

    private View content() {
        // The content is the last child that is not a header, searched from the top of the drawing
        // order.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (!(getChildAt(i) instanceof PluPtrHeaderView)) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private boolean canPull() {
        View content = content();
        // canScrollVertically(-1) false means the content is at its top. With no content child, a
        // pull is also allowed.
        return isEnabled() && !refreshDisabled && !refreshing
                && (content == null || !content.canScrollVertically(-1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // While the content can still scroll, the start point moves with the finger, so
                // the pull is measured from where the top was reached.
                if (enableMoveByInit && !dragging && !canPull()) {
                    downY = ev.getY();
                }
                // Movement within the touch slop stays with the child, such as a tap or a small
                // jitter.
                if (canPull() && ev.getY() - downY > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        // Once dragging is set, the frame takes the rest of the gesture from its child.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // The frame claims the down only when a pull is possible, leaving other gestures
                // to the child.
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (canPull()) {
                    // Half the finger's travel and never negative: moving back above the start
                    // point keeps the offset at 0.
                    moveTo((int) Math.max(0, (ev.getY() - downY) / 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Releasing past the armed distance starts a refresh, and the content then stays
                // pulled out until refreshComplete.
                if (offset >= DisplayUtil.dp2px(getContext(), RELEASE_DP)) {
                    autoRefresh();
                }
                // If no refresh is running, the content springs back at once.
                if (!refreshing) {
                    moveTo(0);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void moveTo(int newOffset) {
        offset = newOffset;
        View content = content();
        // With refreshAtTop the content stays in place, and only the header is told the offset.
        if (content != null && !refreshAtTop) {
            content.setTranslationY(offset);
        }
        PluPtrHeaderView header = header();
        if (header != null) {
            header.onOffset(offset, offset >= DisplayUtil.dp2px(getContext(), RELEASE_DP));
        }
    }
}
