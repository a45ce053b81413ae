/*
 * Lays out an optional header, a grid of active items, an optional footer and a grid of inactive
 * items. It supports reordering by long-press drag and moving items between the two grids.
 * setContentViews stores the caller's lists in a DragState that the other methods read and mutate.
 * onMeasure fixes the cell size and total height, and onLayout puts each view on its cell,
 * animating it from its old margins. Once a long press sets draggedView, dispatchTouchEvent moves
 * it under the finger, has moveItem shift its neighbours, and scrolls the enclosing
 * DragScrollerView. On release it snaps the item or, in delete mode, moves it to the inactive
 * list.
 */
package com.zalnera.androidphone.layout.drag;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.zalnera.androidphone.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * This view is intended to be wrapped in a DragScrollerView. It controls the
 * display and movement of content buttons.
 */
public class DragContentView extends RelativeLayout {

    /**
     * Created in both constructors, so the null checks on it never fire. Its fields stay null
     * until setContentViews or onFinishInflate fills them.
     */
    private DragState state;

    /**
     * Attribute indices 0 and 1 of the dragview styleable, -1 when absent. onFinishInflate only
     * tests them for a positive value and then resets them.
     */
    private int headerResId;

    private int footerResId;

    // size of a grid cell, computed while measuring
    private int itemWidth;

    /**
     * Height of every cell. measureContentHeight takes it from one item and assumes it for all
     * items.
     */
    private int itemHeight;

    /**
     * List index the dragged view currently occupies, or -1 before its first move and after
     * release.
     */
    private int dropPosition = -1;

    private View draggedView;

    /**
     * View under the finger at ACTION_DOWN. It is cleared when a drag starts, so releasing a drag
     * is not also treated as a tap.
     */
    private View pressedView;

    /**
     * Replaced only by a positive numColumns in setContentViews.
     */
    private int columns = 4;

    /**
     * Header height, set in onLayout. positionAt and moveItem use it to map between rows and y
     * positions.
     */
    private int gridOffset;

    private boolean deleteEnabled;

    /**
     * Views that cannot be dragged, displaced by a drag, or toggled between the lists.
     */
    private List<View> disabledEditViews;

    public DragContentView(Context context) {
        super(context);
        state = new DragState();

    }

    public DragContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        state = new DragState();

        if (attrs != null) {
            TypedArray typedArr = context.obtainStyledAttributes(attrs, R.styleable.dragview);
            headerResId = typedArr.getResourceId(0, -1);
            footerResId = typedArr.getResourceId(1, -1);
            typedArr.recycle();
        }

    }

    /**
     * Get the total height of the content button grid.
     * 
     * @param width available width
     * @return drawing height of the button grid
     */
    private int measureContentHeight(int width) {
        if (state == null) {
            return 0;
        }

        int height = 0;

        if (state.header != null) {
            // width | EXACTLY builds an exact width spec. A height spec of 0 is UNSPECIFIED, so
            // the view takes its natural height.
            state.header.measure(width | MeasureSpec.EXACTLY, 0);
            height += state.header.getMeasuredHeight();
        }

        if (state.footer != null) {
            state.footer.measure(width | MeasureSpec.EXACTLY, 0);
            height += state.footer.getMeasuredHeight();
        }
        int activeCount = 0;
        int itemHeight = 0;
        if (state.activeItems != null && !state.activeItems.isEmpty()
                && state.activeItems.get(0) != null) {

            activeCount = state.activeItems.size();

            // All cells are assumed as tall as the first active item, or as the first inactive
            // item when there are no active ones, each measured with unspecified size.
            state.activeItems.get(0).measure(0, 0);
            itemHeight = state.activeItems.get(0).getMeasuredHeight();
        }
        int inactiveCount = 0;
        if (state.inactiveItems != null) {
            inactiveCount = state.inactiveItems.size();
            if (itemHeight == 0 && inactiveCount > 0) {
                state.inactiveItems.get(0).measure(0, 0);
                itemHeight = state.inactiveItems.get(0).getMeasuredHeight();
            }
        }

        // Rows round up, so 9 items in 4 columns take (9 + 3) / 4 = 3 rows.
        if (activeCount > 0 && itemHeight > 0 && columns > 0) {
            height += ((activeCount + columns - 1) / columns) * itemHeight;
        }
        if (inactiveCount > 0 && itemHeight > 0 && columns > 0) {
            height += ((inactiveCount + columns - 1) / columns) * itemHeight;
        }

        // Stored for layout and hit-testing. onMeasure relies on this side effect before it
        // measures the children.
        this.itemHeight = itemHeight;
        return height;
    }

    private int positionAt(int x, int y) {
        // Maps a point to a list index. With a header of 100, cell height 200, width 800 and 4
        // columns, the point (450, 550) gives row 2, column 2, index 10. itemHeight must be
        // non-zero here.
        int row = (y - gridOffset) / itemHeight;
        int column = columnOf(x);
        int pos = row * columns + column;
        // A cell holding an edit-disabled active item returns the current drop position, so a drag
        // never lands on it.
        if (disabledEditViews != null && state.activeItems != null
                && pos < state.activeItems.size()
                && disabledEditViews.contains(state.activeItems.get(pos))) {
            return dropPosition;
        }
        return pos;
    }

    private void moveItem(View item, int fromPos, int toPos) {
        // Ignores no-op moves, negative indices, and the header and footer.
        if (fromPos == toPos || fromPos < 0 || toPos < 0 || item == null
                || item == state.header || item == state.footer) {
            return;
        }
        Log.e("abc", "move->" + ((item == draggedView) ? "drag" : "") + fromPos + "--to-->" + toPos);
        // For the dragged view this call only records the target index. The nested calls for its
        // neighbours do the swaps that carry it along the list.
        if (item == draggedView) {
            dropPosition = toPos;
            int prev = state.activeItems.indexOf(draggedView);
            if (fromPos < toPos) {
                // Dragging forward shifts each item between the old and new slot back into the
                // previous free slot. Dragging backward shifts them forward. Edit-disabled items
                // stay.
                for (int i = fromPos + 1; i <= toPos; i++) {
                    View moved = getActiveItem(i);
                    if (moved == null || moved == draggedView || isEditDisabled(moved)) {
                        continue;
                    }

                    // Each shift swaps the item into prev. For [A,B,C,D] with A dragged from 0 to
                    // 2, B moves to 0 giving [B,A,C,D], then C moves to 1 giving [B,C,A,D]. A
                    // skipped item does not advance prev, so the next item swaps over it.
                    moveItem(moved, i, prev);
                    prev = i;
                }
            } else {
                for (int i = fromPos - 1; i >= toPos; i--) {
                    View moved = getActiveItem(i);
                    if (moved == null || moved == draggedView || isEditDisabled(moved)) {
                        continue;
                    }

                    moveItem(moved, i, prev);
                    prev = i;
                }
            }
        } else {
            RelativeLayout.LayoutParams params = (LayoutParams) item.getLayoutParams();
            // Target cell margins. With width 800 and 4 columns, index 5 gives a left of 200 and a
            // top of one cell height plus the header height.
            int leftMargin = (toPos % columns) * getWidth() / columns;
            int topMargin = (toPos / columns) * itemHeight + gridOffset;
            // The slide starts from the old margins, so it must run before they are overwritten.
            animateTranslation(item, params.leftMargin, params.topMargin, leftMargin, topMargin);
            params.setMargins(leftMargin, topMargin, 0, 0);
            item.setLayoutParams(params);

            // The item swaps list places with the dragged view, which holds the target index.
            Collections.swap(state.activeItems, fromPos, toPos);
        }
    }

    private void animateTranslation(View v, final int left, final int top, final int toLeft,
            final int toTop) {
        v.clearAnimation();
        // The view is laid out at its new place at once. The animation starts it offset by the
        // old-minus-new distance and slides it to zero over 300 ms, and clearAnimation first drops
        // any slide still running.
        TranslateAnimation anim = new TranslateAnimation(Animation.ABSOLUTE, left - toLeft,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, top - toTop, Animation.ABSOLUTE, 0);
        anim.setDuration(300);
        anim.setInterpolator(new DecelerateInterpolator());
        v.startAnimation(anim);
    }

    private boolean isEditDisabled(View view) {
        // False when either list is missing.
        if (state.activeItems != null && disabledEditViews != null) {
            return disabledEditViews.contains(view);
        }

        return false;
    }

    private int columnOf(int x) {
        // Subtracts one cell width per recursion. With 200 px cells, x 450 gives 450, 250, 50, so
        // column 2. Any x below one cell width, including a negative one, is column 0.
        if (getWidth() / columns > x) {
            return 0;
        }

        return columnOf(x - getWidth() / columns) + 1;
    }

    private View findViewAt(int x, int y) {
        // Hit rects are in this view's coordinates. Active items are checked before inactive ones,
        // and the header and footer are never returned.
        Rect hitRect = new Rect();
        if (state.activeItems != null) {
            for (View item : state.activeItems) {
                item.getHitRect(hitRect);
                if (hitRect.contains(x, y)) {
                    return item;
                }
            }
        }
        if (state.inactiveItems != null) {
            for (View item : state.inactiveItems) {
                item.getHitRect(hitRect);
                if (hitRect.contains(x, y)) {
                    return item;
                }
            }
        }
        return null;
    }

    private boolean isInInactiveList(View child) {
        return state.inactiveItems != null
                && state.inactiveItems.contains(child);
    }

    private View getActiveItem(int index) {
        if (state.activeItems == null || index >= state.activeItems.size() || index < 0) {
            return null;
        }
        return state.activeItems.get(index);
    }

    private boolean isBelowActiveItems(int x, int y) {
        // True below the footer's bottom when a footer exists, otherwise below the first inactive
        // item's top. It is false when neither exists.
        if (state.footer != null) {
            return state.footer.getBottom() < y;
        } else if (state.inactiveItems != null && !state.inactiveItems.isEmpty()) {
            return state.inactiveItems.get(0).getTop() < y;
        } else {
            return false;
        }
    }

    private void snapDraggedView(int x, int y) {
        // Puts the dragged view's margins on the cell under the release point and slides it there.
        // setLayoutParams requests a layout, and once draggedView is cleared, onLayout realigns
        // every active item on the grid.
        int toPos = positionAt(x, y);

        LayoutParams params = (LayoutParams) draggedView.getLayoutParams();
        int leftMargin = (toPos % columns) * getWidth() / columns;
        int topMargin = (toPos / columns) * itemHeight;
        animateTranslation(draggedView, params.leftMargin, params.topMargin, leftMargin, topMargin);
        params.setMargins(leftMargin, topMargin, 0, 0);
        draggedView.setLayoutParams(params);
    }

    public void setContentViews(View header, LinkedList<View> itemList, View footer,
            LinkedList<View> moreList, int numColumns, DragScrollerView scroller, boolean delEnable) {
        // Each call rebuilds the children from scratch in the order header, active items, footer,
        // inactive items.
        removeAllViews();
        state.scroller = scroller;
        // The caller's lists are stored, not copied, so drags and toggles reorder them in place.
        state.activeItems = itemList;
        state.inactiveItems = moreList;
        state.header = header;
        state.footer = footer;
        deleteEnabled = delEnable;
        if (numColumns > 0) {
            columns = numColumns;
        }
        if (header != null) {
            addView(header);
        }
        if (itemList != null) {
            for (View item : itemList) {
                // Items in both lists get the drag listener, which ignores any item not in the
                // active list.
                item.setOnLongClickListener(dragListener);
                addView(item);
            }
        }
        if (footer != null) {
            addView(footer);
        }
        if (moreList != null) {
            for (View item : moreList) {
                item.setOnLongClickListener(dragListener);
                addView(item);
            }
        }
    }

    public void updateItems(LinkedList<View> itemList, LinkedList<View> moreList, int numColumns,
            DragScrollerView scroller, boolean delEnable) {
        // Keeps the current header and footer.
        setContentViews(state.header, itemList, state.footer, moreList, numColumns, scroller,
                delEnable);
    }

    /**
     * Whenever the user is dragging a view, we intercept touch events here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (state == null) {
            return super.dispatchTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Remembered so that a release over the same view counts as a tap.
            pressedView = findViewAt((int) ev.getX(), (int) ev.getY());
        }
        if (draggedView != null && ev.getAction() == MotionEvent.ACTION_MOVE) {

            LayoutParams params = (LayoutParams) draggedView.getLayoutParams();
            // On the first move, the start index is taken from the view's current margins.
            if (dropPosition == -1) {
                dropPosition = positionAt(params.leftMargin, params.topMargin);
            }
            // Centres the view on the finger, clamped within the width horizontally and between
            // the scroll offset and the bottom vertically.
            params.leftMargin = (int) ev.getX() - draggedView.getWidth() / 2;
            params.leftMargin = Math.max(0, params.leftMargin);
            params.leftMargin = Math.min(getWidth() - draggedView.getWidth(), params.leftMargin);
            params.topMargin = (int) ev.getY() - draggedView.getHeight() / 2;
            params.topMargin = Math.max(getScrollY(), params.topMargin);
            params.topMargin = Math.min(getHeight() - draggedView.getHeight(), params.topMargin);
            draggedView.setLayoutParams(params);

            // When the cell under the finger changes, the other items shift to make room.
            int toNewPos = positionAt((int) ev.getX(), (int) ev.getY());
            if (toNewPos != dropPosition && dropPosition != -1) {
                moveItem(draggedView, dropPosition, toNewPos);
            }

            if (state.scroller != null) {
                Rect hitRect = new Rect();
                draggedView.getHitRect(hitRect);
                Rect scrollRect = new Rect();
                state.scroller.getHitRect(scrollRect);

                // Scrolls the DragScrollerView by 30 px per move event while the dragged view's
                // bottom, less the scroll offset, passes the scroller's bottom, or while its top
                // passes the scroller's top.
                if (scrollRect.bottom < hitRect.bottom
                        - state.scroller.getScrollY()) {
                    state.scroller.scrollBy(0, 30);
                } else if (scrollRect.top > hitRect.top
                        - state.scroller.getScrollY()) {
                    state.scroller.scrollBy(0, -30);
                }
            }

        } else if (ev.getAction() == MotionEvent.ACTION_UP
                || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            if (ev.getAction() == MotionEvent.ACTION_UP && draggedView != null) {
                // Dropped below the active grid in delete mode, the item is toggled to the
                // inactive list. Otherwise it snaps to its cell, but only if it has moved.
                if (deleteEnabled
                        && isBelowActiveItems((int) ev.getX(), (int) ev.getY())) {
                    if (state.inactiveItems == null) {
                        state.inactiveItems = new LinkedList<View>();
                    }
                    toggleListener.onLongClick(draggedView);
                } else if (dropPosition != -1) {
                    snapDraggedView((int) ev.getX(), (int) ev.getY());
                }
                // Replaces the border set when the drag began with a fixed colour.
                draggedView.setBackgroundColor(0xfffafafa);
            }
            draggedView = null;
            dropPosition = -1;
            if (state.scroller != null) {
                // Lets the scroller intercept again after the drag listener stopped it.
                state.scroller.setInterceptEvent(true);
            }
            // A tap is a down and an up over the same view with no drag in between. Outside delete
            // mode an active item fires the click listener. In delete mode, or for an inactive
            // item, a non-disabled item toggles lists.
            if (pressedView != null && ev.getAction() == MotionEvent.ACTION_UP &&
                    pressedView == findViewAt((int)ev.getX(), (int)ev.getY())) {
                    if (!deleteEnabled && !isInInactiveList(pressedView)) {
                        if (itemClickListener != null) {
                            itemClickListener.onClick(pressedView);
                        }
                    } else if (!isEditDisabled(pressedView)) {
                        toggleListener.onLongClick(pressedView);
                    }
            }
            pressedView = null;
        }
        return super.dispatchTouchEvent(ev);
    }
                                           
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Looks up the header and footer by the fixed IDs tab1 and tab2. The attribute values only
        // decide whether to look.
        if (headerResId > 0) {
            View header = findViewById(R.id.tab1);
            state.header = header;
        }

        if (footerResId > 0) {
            View footer = findViewById(R.id.tab2);
            state.footer = footer;
        }

        footerResId = -1;
        headerResId = -1;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (state == null) {
            return;
        }

        int top = 0;
        if (state.header != null) {
            // The header sits at the top at full width, and its height becomes the grid offset.
            state.header.layout(0, 0, getWidth(), state.header.getMeasuredHeight());
            top += state.header.getHeight();

            gridOffset = state.header.getHeight();
        }

        // kid positions
        if (state.activeItems != null) {

            for (int i = 0; i < state.activeItems.size(); i++) {
                View child = state.activeItems.get(i);
                int row = (i / columns);
                // The dragged view keeps the margins the touch handler set, so it stays under the
                // finger.
                if (child == draggedView) {
                    RelativeLayout.LayoutParams params = (LayoutParams) child.getLayoutParams();
                    child.layout(params.leftMargin, params.topMargin, params.leftMargin + itemWidth,
                            params.topMargin + itemHeight);

                    continue;
                }
                int leftMargin = (i % columns) * getWidth() / columns;

                RelativeLayout.LayoutParams params = (LayoutParams) child.getLayoutParams();
                // With no drag running, each active item slides from its current margins to its
                // cell. During a drag, the margins moveItem set are kept.
                if (draggedView == null) {
                    animateTranslation(child, params.leftMargin, params.topMargin, leftMargin, row
                            * itemHeight + top);
                    params.leftMargin = leftMargin;
                    params.topMargin = row * itemHeight + top;
                }

                child.layout(params.leftMargin, params.topMargin, params.leftMargin + itemWidth,
                        params.topMargin + itemHeight);
            }

            // Advances past the active grid using rounded-up rows.
            top += ((state.activeItems.size() + columns - 1) / columns) * itemHeight;
        }

        if (state.footer != null) {
            state.footer.layout(0, top, getWidth(), top + state.footer.getMeasuredHeight());
            top += state.footer.getHeight();
        }

        if (state.inactiveItems != null) {

            for (int i = 0; i < state.inactiveItems.size(); i++) {
                View child = state.inactiveItems.get(i);
                int row = (i / columns);

                int leftMargin = (i % columns) * getWidth() / columns;

                RelativeLayout.LayoutParams params = (LayoutParams) child.getLayoutParams();
                // Inactive items always take their cell margins, but they only animate when no
                // drag is running.
                if (draggedView == null) {
                    animateTranslation(child, params.leftMargin, params.topMargin, leftMargin, row
                            * itemHeight + top);
                }
                params.leftMargin = leftMargin;
                params.topMargin = row * itemHeight + top;

                child.layout(params.leftMargin, params.topMargin, params.leftMargin + itemWidth,
                        params.topMargin + itemHeight);
            }

            top += ((state.inactiveItems.size() + columns - 1) / columns) * itemHeight;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (state == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int width = MeasureSpec.getSize(widthMeasureSpec);

        // Leftover pixels are dropped, so 810 px across 4 columns gives 202 px cells.
        itemWidth = width / columns;
        int height = measureContentHeight(width);

        int children = getChildCount();
        for (int i = 0; i < children; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            if (child == state.header || child == state.footer) {
                // The header and footer are re-measured with exact width and their natural height.
                measureChild(child, width | MeasureSpec.EXACTLY, 0);
            } else {
                measureChild(child, MeasureSpec.EXACTLY | itemWidth,
                        MeasureSpec.EXACTLY | itemHeight);
            }
        }

        // The height comes from the content alone and ignores the height spec.
        setMeasuredDimension(width, height);
    }

    /**
     * Moves a view from either list to the end of the other, and leaves a view in neither list
     * where it is. In every case it then notifies the move listener and requests a layout, which
     * re-animates both grids.
     */
    private OnLongClickListener toggleListener = new OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (state.activeItems == null) {
                state.activeItems = new LinkedList<View>();
            }
            if (state.inactiveItems == null) {
                state.inactiveItems = new LinkedList<View>();
            }
            if (state.inactiveItems.contains(v)) {
                state.inactiveItems.remove(v);
                state.activeItems.add(state.activeItems.size(), v);
            } else if (state.activeItems.contains(v)) {
                state.activeItems.remove(v);
                state.inactiveItems.add(state.inactiveItems.size(), v);
            }
            if (moveListener != null) {
                moveListener.onClick(v);
            }
            requestLayout();
            invalidate();

            return false;
        }
    };

    private OnLongClickListener dragListener = new OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            // Starts a drag only for an active, non-disabled item, and only while no other drag is
            // running.
            if (draggedView == null && state.activeItems != null
                    && state.activeItems.contains(v)
                    && !isEditDisabled(v)) {
                if (state.scroller != null) {
                    // Keeps the scroller from taking the following moves away from this view.
                    state.scroller.setInterceptEvent(false);
                }

                draggedView = v;
                // Cleared so that releasing the drag is not treated as a tap.
                pressedView = null;

                // Brought to front so it draws above the items it passes over.
                draggedView.bringToFront();
                draggedView.setBackgroundResource(R.drawable.blue_border_bg);
            }

            return false;
        }
    };

    private class DragState {
        DragScrollerView scroller;

        View header;

        /**
         * The caller's lists from setContentViews, mutated in place by reordering and toggles.
         */
        LinkedList<View> activeItems;

        View footer;

        LinkedList<View> inactiveItems;
    }

    /**
     * Delete mode turns drops below the grid, and taps, into list toggles.
     */
    public void setDeleteEnable(boolean state) {
        deleteEnabled = state;
    }

    /**
     * Holds views, not indices, matched with contains.
     */
    public void setDisableEditPosition(List<View> viewList) {
        disabledEditViews = viewList;
    }
    
    private OnClickListener itemClickListener;

    /**
     * Called with the tapped active item when delete mode is off.
     */
    public void setOnItemClicked(OnClickListener listener) {
        itemClickListener = listener;
    }
    
    private OnClickListener moveListener;

    /**
     * Called with each view after toggleListener moves it between the lists.
     */
    public void setOnItemMoveListener(OnClickListener listener) {
        moveListener = listener;
    }
}
