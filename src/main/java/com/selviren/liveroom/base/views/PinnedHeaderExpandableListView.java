/*
 * Keeps a header view pinned at the top of an expandable list and lets the user tap it. The list
 * registers itself as its own scroll listener and forwards each event to any listener the caller
 * set. On each scroll, refreshHeader either lays the header at the top or pushes it up as the next
 * group's first row arrives, then asks the OnHeaderUpdateListener to fill it for the top group.
 * onMeasure and onLayout size the header, dispatchDraw paints it over the rows, and
 * dispatchTouchEvent takes every touch in its band. Nothing is pinned until
 * setOnHeaderUpdateListener supplies a header.
 */
package com.selviren.liveroom.base.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

public class PinnedHeaderExpandableListView extends ExpandableListView
    implements AbsListView.OnScrollListener {
  private static final String TAG = PinnedHeaderExpandableListView.class.getSimpleName();
  private static final boolean DEBUG = false;

  /**
   * When true, a tap on the header that does not land on its clickable target expands or collapses
   * a group. It is set through the two-argument setOnGroupClickListener.
   */
  protected boolean mIsHeaderGroupClickable = true;

  private OnHeaderUpdateListener mHeaderUpdateListener;
  private AbsListView.OnScrollListener mScrollListener;
  private View mHeaderView;
  private int mHeaderWidth;
  private int mHeaderHeight;
  /**
   * The view picked on ACTION_DOWN inside the header. ACTION_UP compares against it, so a click
   * fires only if the finger lifts on the same view.
   */
  private View mTouchTarget;
  /**
   * Set by a DOWN inside the header and cleared by every UP there, so an UP with no matching DOWN
   * never toggles a group.
   */
  private boolean mActionDownHappened = false;

  public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView();
  }

  public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public PinnedHeaderExpandableListView(Context context) {
    super(context);
    initView();
  }

  /**
   * Returns the last-indexed clickable direct child of v that contains (x, y), scanning from the
   * end so views added later win. It falls back to v when no child matches, and returns v itself
   * when v is not a ViewGroup. Deeper descendants are not searched.
   */
  private View getTouchTarget(View v, int x, int y) {
    if (!(v instanceof ViewGroup)) {
      return v;
    }
    ViewGroup parent = (ViewGroup) v;

    int childrenCount = parent.getChildCount();
    final boolean customOrder = isChildrenDrawingOrderEnabled();
    View target = null;
    for (int i = childrenCount - 1; i >= 0; i--) {
      final int childIndex = customOrder ? getChildDrawingOrder(childrenCount, i) : i;
      final View child = parent.getChildAt(childIndex);
      if (isTouchPointInView(child, x, y)) {
        target = child;
        break;
      }
    }
    if (target == null) {
      target = parent;
    }
    return target;
  }

  private void initView() {
    // 去掉边缘渐变效果，并监听滚动
    setFadingEdgeLength(0);
    setOnScrollListener(this);
  }

  /**
   * Bounds are inclusive on all four edges and use the view's position inside its parent.
   * Non-clickable views never match, so the touch goes to their parent instead.
   */
  private boolean isTouchPointInView(View view, int x, int y) {
    if (view.isClickable() && y >= view.getTop() && y <= view.getBottom() &&
        x >= view.getLeft() && x <= view.getRight()) {
      return true;
    }
    return false;
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    // The header is drawn after the rows so it covers whichever row lies beneath it.
    super.dispatchDraw(canvas);
    if (mHeaderView != null) {
      drawChild(canvas, mHeaderView, getDrawingTime());
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // Stays true for events inside the header's vertical band, which marks them consumed; the rows
    // below never receive them.
    boolean dispatched = true;

    final int x = (int) event.getX();
    final int y = (int) event.getY();
    // Computed up front because the UP branch uses it to find the group under the finger.
    final int itemPosition = pointToPosition(x, y);

    // 设置headerView内的点击事件。
    if (mHeaderView != null && y >= mHeaderView.getTop() && y <= mHeaderView.getBottom()) {
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        mTouchTarget = getTouchTarget(mHeaderView, x, y);
        mActionDownHappened = true;
      } else if (event.getAction() == MotionEvent.ACTION_UP) {
        // 在DOWN的时候取得目标view, 在UP的时候判断手指是否还在该目标view内
        if (getTouchTarget(mHeaderView, x, y) == mTouchTarget && mTouchTarget.isClickable()) {
          mTouchTarget.performClick();
          invalidate(new Rect(0, 0, mHeaderWidth, mHeaderHeight));
        } else if (mIsHeaderGroupClickable) {
          // 由上一步实现的功能约束，当手指在header中抬起时判断为是在点击header。
          final long packedPosition = getExpandableListPosition(itemPosition);
          final int groupPosition = getPackedPositionGroup(packedPosition);
          // 防止在一个item上DOWN, 在另一个item上UP导致的伸展
          if (groupPosition != INVALID_POSITION && mActionDownHappened) {
            if (isGroupExpanded(groupPosition)) {
              collapseGroup(groupPosition);
            } else {
              expandGroup(groupPosition);
            }
          }
        }
        // Reset on every UP in the header, so the next toggle needs a fresh DOWN.
        mActionDownHappened = false;
      }
      // 点击事件的时候在mHeaderView范围内的不向下分发。如果点击事件不在以上的情况中，则分发消息。
    } else {
      // Touches outside the header band go through normal list dispatch.
      dispatched = super.dispatchTouchEvent(event);
    }
    return dispatched;
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    if (mHeaderView != null) {
      final int pinnedHeaderTop = mHeaderView.getTop();
      // Re-applies the measured size at the header's current top, which keeps any push-up offset
      // set by refreshHeader.
      mHeaderView.layout(0, pinnedHeaderTop, mHeaderWidth, pinnedHeaderTop + mHeaderHeight);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (mHeaderView != null) {
      // The header is measured with the list's own specs. Its width and height are cached for
      // layout, drawing and the invalidate rects.
      measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
      mHeaderWidth = mHeaderView.getMeasuredWidth();
      mHeaderHeight = mHeaderView.getMeasuredHeight();
    }
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount) {
    // Skipped for an empty list, which has no top row to map to a group.
    if (totalItemCount > 0) {
      refreshHeader();
    }
    // The list itself holds the real scroll-listener slot, so the caller's listener only sees
    // events forwarded from here.
    if (mScrollListener != null) {
      mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    if (mScrollListener != null) {
      mScrollListener.onScrollStateChanged(view, scrollState);
    }
  }

  /**
   * 根据滚动位置刷新当前应该显示的header view
   */
  protected void refreshHeader() {
    if (mHeaderView == null) {
      return;
    }

    // The group of the first visible row decides which group the header shows.
    final int firstVisiblePosition = getFirstVisiblePosition();
    final long packedPosition = getExpandableListPosition(firstVisiblePosition);
    final int groupPosition = getPackedPositionGroup(packedPosition);
    // 下一项属于下一个group时，header随之被顶出顶部
    if (getPackedPositionGroup(getExpandableListPosition(firstVisiblePosition + 1))
        == (groupPosition + 1)) {
      // Child 1 is the second visible row, which here is the next group's first row. Its top sets
      // how far the header is pushed up.
      final View firstView = getChildAt(1);
      if (firstView == null) {
        return;
      }
      // Example: header height 60 and that row's top at 40 give topHeight 20. The header is then
      // laid out from -20 to 40, so its bottom meets the row.
      if (firstView.getTop() <= mHeaderHeight) {
        final int topHeight = mHeaderHeight - firstView.getTop();
        mHeaderView.layout(0, -topHeight, mHeaderWidth, mHeaderHeight - topHeight);
      } else {
        mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
      }
    } else {
      // 始终绘制在顶部
      mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
    }
    // The listener refills the header after every repositioning, including when it stays at the
    // top.
    if (mHeaderUpdateListener != null) {
      mHeaderUpdateListener.updatePinnedHeader(mHeaderView, groupPosition, firstVisiblePosition);
    }
  }

  /**
   * 更新header View
   */
  public void requestRefreshHeader() {
    // refreshHeader only relays the header out, so the header rect is invalidated to make the
    // change visible.
    refreshHeader();
    invalidate(new Rect(0, 0, mHeaderWidth, mHeaderHeight));
  }

  /**
   * Besides setting the group click listener, this decides whether taps on the pinned header
   * toggle groups.
   */
  public void setOnGroupClickListener(OnGroupClickListener onGroupClickListener, boolean groupClickable) {
    mIsHeaderGroupClickable = groupClickable;
    super.setOnGroupClickListener(onGroupClickListener);
  }

  /**
   * 设置header更新接口，为null时移除header
   *
   * @param updateListener header更新接口
   */
  public void setOnHeaderUpdateListener(OnHeaderUpdateListener updateListener) {
    this.mHeaderUpdateListener = updateListener;
    // Null removes the pinned header. Zero width and height make later invalidate rects empty.
    if (updateListener == null) {
      mHeaderView = null;
      mHeaderHeight = 0;
      mHeaderWidth = 0;
      return;
    }
    // The header is filled once right away for the current top group. requestLayout then lets
    // onMeasure size it before any scroll moves it.
    mHeaderView = updateListener.getPinnedHeader();
    final int firstVisiblePosition = getFirstVisiblePosition();
    final long packedPosition = getExpandableListPosition(firstVisiblePosition);
    final int groupPosition = getPackedPositionGroup(packedPosition);
    updateListener.updatePinnedHeader(mHeaderView, groupPosition, firstVisiblePosition);
    // 重新layout
    requestLayout();
    postInvalidate();
  }

  @Override
  public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
    // The base list's slot always holds this view. The caller's listener is kept aside, and
    // passing this view clears it so events are not forwarded back to itself.
    if (onScrollListener != this) {
      mScrollListener = onScrollListener;
    } else {
      mScrollListener = null;
    }
    super.setOnScrollListener(this);
  }

  /**
   * <p> 更新PinnedHeader回调
   */
  public interface OnHeaderUpdateListener {

    /**
     * <p> 获取Header View
     *
     * @return View
     */
    View getPinnedHeader();

    /**
     * <p> 更新Header View的UI
     *
     * @param headerView header
     * @param groupPosition 当前Group position
     * @param firstVisiblePosition 第一个可见项的位置
     */
    void updatePinnedHeader(View headerView, int groupPosition, int firstVisiblePosition);
  }
}
