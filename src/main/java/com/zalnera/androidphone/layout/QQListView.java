/*
 * Shows a pinned header over an ExpandableListView for the group at the top, once setAdapter gets
 * a QQHeaderAdapter that creates, reports states for and fills the header. onLayout and onScroll
 * pass the group and child at the first visible position to updateHeader, which hides the header,
 * pins it, or pushes it up and fades it. dispatchDraw paints it after the children, and
 * dispatchTouchEvent turns a tap on it into toggling the top group.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.zalnera.android.util.LogUtils;

public class QQListView extends ExpandableListView implements AbsListView.OnScrollListener,
        ExpandableListView.OnGroupClickListener {
    /**
     * Set by updateHeader and cleared over header or footer rows; gates both drawing and touch
     * handling of the header.
     */
    private boolean headerVisible;

    /**
     * Last state recorded by onLayout; updateHeader asks the adapter again rather than reading
     * this.
     */
    private int headerState = -1;

    /**
     * 顶部区域
     */
    private View headerView;

    /**
     * 宽度
     */
    private int headerWidth;

    /**
     * 高度
     */
    private int headerHeight;

    /**
     * 手点下X的距离
     */
    private float downX;

    /**
     * 手点下Y的距离
     */
    private float downY;

    /**
     * 宽度模式
     */
    private int widthSpec;

    /**
     * 高度模式
     */
    private int heightSpec;

    /**
     * Written only by onScrollStateChanged.
     */
    private boolean scrolling = false;

    private QQHeaderAdapter headerAdapter;

    public QQListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListeners();
    }

    public QQListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public QQListView(Context context) {
        super(context);
        initListeners();
    }

    private boolean isHeaderOrFooter(int position) {
        // With 12 items, 1 header and 2 footers, positions 0, 10 and 11 count as header or footer
        // rows.
        int last = getCount() - getFooterViewsCount();
        return position < getHeaderViewsCount() || position >= last;
    }

    private void initListeners() {
        setOnScrollListener(this);
        setOnGroupClickListener(this);
    }

    /**
     * 设置顶部区域
     * 
     * @param headerView
     */
    private void setHeaderView(View headerView) {
        this.headerView = headerView;
        if (headerView != null) {
            // Full width, wrapped height; requestLayout makes onMeasure measure it.
            headerView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT));
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    protected void toggleFirstGroup() {
        int group = getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
        // Groups the adapter reports as locked aren't toggled from the header.
        if (headerAdapter != null && headerAdapter.isGroupLocked(group))
            // nothing need to do
        ;
        else {
            if (isGroupExpanded(group))
                collapseGroup(group);
            else
                expandGroup(group);
            // Moves the toggled group to the top, under the header.
            setSelectedGroup(group);
        }
    }

    public boolean isScrolling() {
        return scrolling;
    }

    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            // Drawn after the children so it covers them.
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (headerVisible) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    float x = ev.getX();
                    float y = ev.getY();
                    this.downX = x;
                    this.downY = y;
                    // A press inside the header rectangle is consumed, so the rows beneath don't
                    // receive it.
                    if (x <= headerWidth && y <= headerHeight) {
                        return true;
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    float x = ev.getX();
                    float y = ev.getY();
                    float dx = Math.abs(x - downX);
                    float dy = Math.abs(y - downY);
                    // A release still inside the header, after a move no larger than the header
                    // itself, counts as a tap on it.
                    if (x <= headerWidth && y <= headerHeight && dx <= headerWidth
                            && dy <= headerHeight) {
                        if (headerView != null) {
                            toggleFirstGroup();
                        }
                        return true;
                    }
                    break;
                }
            }
        }
        // Exceptions from the list's own dispatch are logged and the event is reported as handled.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return true;
    }

    public long getExpandableListPosition(int flatListPosition) {
        // Below Froyo the header view count is subtracted from the flat position before the
        // lookup.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            flatListPosition -= getHeaderViewsCount();
        }
        return super.getExpandableListPosition(flatListPosition);
    }

    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
            long id) {
        // A group the adapter marks clickable isn't toggled here; others are, and expanding also
        // moves the group to the top. Returning true keeps the list's own toggle from running.
        if (headerAdapter != null && headerAdapter.isGroupClickable(groupPosition))
            // nothing to do
        ;
        else {
            if (!isGroupExpanded(groupPosition)) {
                parent.expandGroup(groupPosition);
                parent.setSelectedGroup(groupPosition);
            } else {
                parent.collapseGroup(groupPosition);
            }
        }
        return true;
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (headerAdapter != null) {
            int firstVisiblePos = getFirstVisiblePosition();
            // No group row is at the top, so the header is hidden.
            if (isHeaderOrFooter(firstVisiblePos)) {
                headerVisible = false;
                return;
            }
            long pos = getExpandableListPosition(firstVisiblePos);
            int group = getPackedPositionGroup(pos);
            int child = getPackedPositionChild(pos);
            int state = headerAdapter.getHeaderState(group, child);
            if (headerView != null) {
                if (headerAdapter != null && state != headerState) {
                    headerState = state;
                }
            }
            updateHeader(group, child);
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Kept so updateHeader can remeasure the header with the same constraints.
        this.widthSpec = widthMeasureSpec;
        this.heightSpec = heightMeasureSpec;
        if (headerView != null) {
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // An empty list leaves the header as it was.
        if (totalItemCount <= 0) {
            return;
        }
        if (isHeaderOrFooter(firstVisibleItem)) {
            headerVisible = false;
            return;
        }
        long pos = getExpandableListPosition(firstVisibleItem);
        int group = getPackedPositionGroup(pos);
        int child = getPackedPositionChild(pos);
        LogUtils.info(group + "|" + child);
        updateHeader(group, child);
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // Only touch scrolling changes the flag, and only to true.
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                scrolling = true;
        }
    }

    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // Other adapters leave headerAdapter and headerView as they were.
        if (adapter instanceof QQHeaderAdapter) {
            headerAdapter = (QQHeaderAdapter) adapter;
            if (headerAdapter != null)
                setHeaderView(headerAdapter.createHeaderView(this));
        }
    }

    private void updateHeader(int group, int child) {
        if (headerView != null && headerAdapter != null
                && ((ExpandableListAdapter) headerAdapter).getGroupCount() != 0) {
            switch (headerAdapter.getHeaderState(group, child)) {
                case 0:
                    headerVisible = false;
                    break;
                case 1:
                    // Fully opaque and laid out flush with the top.
                    headerAdapter.configureHeader(headerView, group, child, 0xFF);
                    measureChild(headerView, widthSpec, heightSpec);
                    headerWidth = headerView.getMeasuredWidth();
                    headerHeight = headerView.getMeasuredHeight();
                    headerView.layout(0, 0, headerWidth, headerHeight);
                    if (headerView.getTop() != 0) {
                        headerView.layout(0, 0, headerWidth, headerHeight);
                    }
                    headerVisible = true;
                    break;
                case 2: {
                    int topppedGroupedViewBottom = getChildAt(0).getBottom();
                    int bottom = headerView.getHeight();
                    int y;
                    int alpha;
                    // When the first row's bottom is above the header height, the header moves up
                    // by the gap and fades to match: height 60 and bottom 45 give y -15 and alpha
                    // 255*45/60 = 191.
                    if (topppedGroupedViewBottom < bottom && bottom > 0) {
                        y = topppedGroupedViewBottom - bottom;
                        alpha = 255 * (bottom + y) / bottom;
                    } else {
                        y = 0;
                        alpha = 255;
                    }
                    headerAdapter.configureHeader(headerView, group, child, alpha);
                    if (headerView.getTop() != y) {
                        // Relaid out only when its top has changed.
                        headerView.layout(0, y, headerWidth, headerHeight + y);
                    }
                    headerVisible = true;
                    break;
                }
            }
        }
    }

    /**
     * updateHeader treats state 0 as hidden, 1 as pinned and 2 as pushed and faded, and other
     * states leave the header as it was. createHeaderView runs in setAdapter, and configureHeader
     * gets an alpha from 0 to 255. isGroupLocked blocks the header-tap toggle, and a true
     * isGroupClickable makes onGroupClick skip toggling.
     */
    public static interface QQHeaderAdapter {

        int getHeaderState(int groupPosition, int childPosition);

        View createHeaderView(ExpandableListView parent);

        void configureHeader(View header, int groupPosition, int childPosition,
                int alpha);

        boolean isGroupLocked(int groupPosition);

        boolean isGroupClickable(int groupPosition);
    }
}
