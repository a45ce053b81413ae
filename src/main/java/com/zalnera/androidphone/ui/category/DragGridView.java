/*
 * Extends a grid with header and footer support so its items can be reordered by long-press
 * dragging. A touch-down on a draggable item (after the locked items and header cells, before the
 * footer cells, in edit mode only) schedules a long-press runnable. Lifting the finger or moving
 * out of the item cancels it. When it fires, the item is copied into a bitmap and hidden, and a
 * bordered, enlarged, translucent copy is added to the window. That copy follows the finger
 * through onTouchEvent. Each move may make the DragGridAdapter reorder its data, animate the
 * shifted items after the next layout, and auto-scroll near the top or bottom fifth.
 */
package com.zalnera.androidphone.ui.category;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;

public class DragGridView extends GridViewWithHeaderAndFooter {

    public interface OnDragListener {
        void onDragStart(GridView parent, View view, int position);

        void onDragStop(GridView parent, View itemView, int originY);
    }

    /**
     * This is a grid position that counts header cells. The adapter index is dragPosition -
     * getHeaderViewCount() * numColumns.
     */
    private int dragPosition; //当前拖动的item的位置

    private int downX;
    private int downY;
    private int moveX;
    private int moveY;

    private int rawOffsetX, rawOffsetY; //最初按下时光标相对原始点(屏幕左上角原点)的偏移

    private int touchOffsetX, touchOffsetY; //最初按下时光标相对被点击view内的偏移

    private Bitmap dragBitmap; //拖动的原始图像
    /**
     * Subtracted from the floating image's window y, because screen coordinates include the status
     * bar.
     */
    private int statusBarHeight;
    private WindowManager windowManager; //屏幕管理器
    private Vibrator vibrator; //震动器
    private WindowManager.LayoutParams windowParams;

    private long longPressDelay = 500; //长按时间
    private boolean dragging = false;
    private boolean editable = false;

    private View dragView = null;
    private Paint borderPaint;
    private int borderWidth = 4;
    private ImageView dragImage;


    // 拖动开始和结束的回调
    private OnDragListener onDragListener = null;

    /**
     * These fields have no initializers, so values stored by the overridden setters during the
     * superclass constructor survive.
     */
    private boolean numColumnsSet;
    private int numColumns;
    private int columnWidth;

    private int dragOffsetX;
    private int dragOffsetY;
    private int horizontalSpacing;

    private int scrollUpBoundary;
    private int scrollDownBoundary;
    /**
     * lockCount is counted after the header cells.
     */
    private int lockCount = 0; // 前n个不可拖动的item数量
    /**
     * Blocks further swaps from the moment the adapter reorders until the swap animation ends.
     */
    private boolean canReorder = true;
    private int borderColor = 0xff00ff00;

    /**
     * 长按手势处理
     */
    private Handler handler = new Handler();

    /**
     * Runs longPressDelay ms after a touch-down on a draggable item. dragView was assigned on that
     * same touch-down, on this thread, before the runnable can run.
     */
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils.debug("baotiantang start drag " + dragPosition);
            dragging = true;
            vibrator.vibrate(30);
            dragView.setDrawingCacheEnabled(true);
            // The drawing cache is copied because it is destroyed on the next line.
            dragBitmap = Bitmap.createBitmap(dragView.getDrawingCache());
            dragView.destroyDrawingCache();
            // INVISIBLE keeps the cell's slot while the floating image stands in for it.
            dragView.setVisibility(View.INVISIBLE);
            // The touch-down point and the stored offsets place the floating image exactly over
            // the original item.
            showDragImage(dragBitmap, downX, downY);
            onDragUpdated();

            if (onDragListener != null) {
                onDragListener.onDragStart(DragGridView.this, dragView, dragPosition);
            }
        }
    };

    private DragGridAdapter dragAdapter;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getStatusBarHeight casts the context to Activity, so this view must be created with an
        // Activity context.
        statusBarHeight = getStatusBarHeight(context);

        if (!numColumnsSet) {
            numColumns = AUTO_FIT;
        }

        // This replaces the default green border colour, so setDragBorderColor must be called
        // after construction to take effect.
        borderColor = getResources().getColor(R.color.channel_category_item_lock_border);
    }

    /**
     * 获取状态栏高度
     *
     * @param context context
     * @return 状态栏高度
     */
    private static int getStatusBarHeight(Context context) {
        Class<?> c;
        Object obj;
        Field field;
        int x, statusBarHeight = 0;
        Rect frame = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // frame.top is the status bar height once the window is laid out. Before that it can be 0,
        // and the reflective lookup of the system dimension resource is used instead.
        statusBarHeight = frame.top;
        if (statusBarHeight == 0) {
            try {
                c = Class.forName("com.android.internal.R$dimen");
                obj = c.newInstance();
                field = c.getField("status_bar_height");
                x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    /**
     * The animation runs from the given offset to 0, so a view that layout has already moved
     * starts at its old spot and slides into its new cell.
     */
    private AnimatorSet createTranslateAnimator(View target,
                                                float startX, float endX,
                                                float startY, float endY) {
        ObjectAnimator translateX = ObjectAnimator.ofFloat(target, "translationX", startX, endX);
        ObjectAnimator translateY = ObjectAnimator.ofFloat(target, "translationY", startY, endY);

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(translateX, translateY);
        return animSet;
    }

    /**
     * 移除拖动item
     */
    private void removeDragImage() {
        // The null check makes removal safe to call when no image is shown.
        if (dragImage != null) {
            windowManager.removeView(dragImage);
            dragImage = null;
        }
    }

    /**
     * 拖动item
     */
    private void moveDragImage(int dragX, int dragY) {
        // Worked example: touch-down at x=150 in an item whose left is 100 gives touchOffsetX=50.
        // A grid starting at screen x 20 gives rawOffsetX=20, and a 200 px bitmap gives
        // dragOffsetX=10. With the finger at 180, x = 180-50+20-10 = 140.
        windowParams.x = dragX - touchOffsetX + rawOffsetX - dragOffsetX;
        windowParams.y = dragY - touchOffsetY + rawOffsetY - statusBarHeight - dragOffsetY;
        windowManager.updateViewLayout(dragImage, windowParams);

        // 交换动画
        updateDragPosition(dragX, dragY);
        // 边界自动滚动
        handler.removeCallbacks(autoScrollRunnable);
        handler.post(autoScrollRunnable);
    }

    /**
     * 显示带边框的拖动item
     */
    private void showDragImage(Bitmap bitmap, int dragX, int dragY) {

        // The layout params are built once and reused by every later drag.
        if (windowParams == null) {
            windowParams = new WindowManager.LayoutParams();
            windowParams.format = PixelFormat.TRANSLUCENT;
            windowParams.gravity = Gravity.LEFT | Gravity.TOP;
            windowParams.alpha = 0.55f;
            // Not focusable and not touchable, so touches pass through the floating image and keep
            // reaching this grid.
            windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        }

        // Half of the extra 10% size. For a 200 px wide bitmap this is 10, which keeps the
        // enlarged image centred on the original.
        dragOffsetX = (int) (bitmap.getWidth() * (1.1f - 1) / 2);
        dragOffsetY = (int) (bitmap.getHeight() * (1.1f - 1) / 2);

        windowParams.x = dragX - touchOffsetX + rawOffsetX - dragOffsetX;
        windowParams.y = dragY - touchOffsetY + rawOffsetY - statusBarHeight - dragOffsetY;

        windowParams.width = (int) (bitmap.getWidth() * 1.1f);
        windowParams.height = (int) (bitmap.getHeight() * 1.1f);

        // The paint is created on the first drag with the border colour current at that time.
        // Later setDragBorderColor calls do not change it.
        if (borderPaint == null) {
            borderPaint = new Paint();
            borderPaint.setColor(borderColor);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
        }

        // The border bitmap adds borderWidth on each side. With width 4 and a 220 px wide image it
        // is 228 px wide.
        Bitmap borderBitmap = Bitmap.createBitmap(windowParams.width + borderWidth * 2, windowParams.height + borderWidth * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(borderBitmap);
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Rect rect = new Rect(borderWidth, borderWidth, borderBitmap.getWidth() - borderWidth, borderBitmap.getHeight() - borderWidth);
        RectF rectF = new RectF(rect);
        canvas.drawRoundRect(rectF, 0, 0, borderPaint);
        // The item bitmap is scaled from its own size into the rectangle inset by borderWidth,
        // with the stroked outline around it.
        canvas.drawBitmap(bitmap, src, rect, null);

        dragImage = new ImageView(getContext());
        dragImage.setImageBitmap(borderBitmap);

        windowManager.addView(dragImage, windowParams);
    }

    /**
     * 判断当前点是否在给定view的范围内
     */
    private boolean isInView(View view, int x, int y) {
        // getLeft and getTop are relative to this grid, matching the grid-local event coordinates.
        // The edges are inclusive.
        if (view != null) {
            int viewX = view.getLeft();
            int viewY = view.getTop();
            return x >= viewX && x <= viewX + view.getWidth() &&
                    y >= viewY && y <= viewY + view.getHeight();
        } else {
            return false;
        }
    }

    private void onDragUpdated() {
    }

    /**
     * 拖动item更新交互
     */
    private void updateDragPosition(int dragX, int dragY) {
        // pointToPosition returns INVALID_POSITION when the point is not over an item.
        final int tempPosition = pointToPosition(dragX, dragY);
        LogUtils.debug("tiantangbao--> drag tempPosition: " + tempPosition + ", drag pos: " + dragPosition);

        // A swap needs the target to be in the draggable range, to differ from the current
        // position, and no swap to be in progress. Example: one header row, 4 columns and
        // lockCount 2 make positions below 6 unreachable.
        if (tempPosition >= 0 &&
                (getAdapter() == null ||
                        tempPosition < getAdapter().getCount() - getFooterViewCount() * numColumns)
                && tempPosition >= (lockCount + getHeaderViewCount() * numColumns)
                && tempPosition != dragPosition
                && tempPosition != INVALID_POSITION
                && canReorder) {
            // The adapter sees indices without header cells. With 4 header cells, moving from 9 to
            // 7 calls reorder(5, 3) and hides index 3.
            dragAdapter.reorder(dragPosition - getHeaderViewCount() * numColumns, tempPosition - getHeaderViewCount() * numColumns);
            // The cell that now holds the dragged data stays hidden while the floating image
            // represents it.
            dragAdapter.setHidePosition(tempPosition - getHeaderViewCount() * numColumns);
            canReorder = false;

            final ViewTreeObserver observer = getViewTreeObserver();
            // One-shot pre-draw listener. It animates after the grid has laid out the reordered
            // data. dragPosition is updated only then; canReorder blocks further swaps until the
            // swap animation ends.
            observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener is removed at once so it runs for a single frame.
                    observer.removeOnPreDrawListener(this);
                    // dragPosition still holds the old position here. It is advanced only after
                    // the animation offsets are computed from it.
                    animateReorder(dragPosition, tempPosition);
                    dragPosition = tempPosition;
                    onDragUpdated();
                    return true;
                }
            });
        }
    }

    /**
     * 停止拖动
     */
    private void stopDrag() {
        dragging = false;
        // The child index is the position minus the first visible position. It is null if the item
        // has scrolled off screen, and that null is also passed to onDragStop.
        View view = getChildAt(dragPosition - getFirstVisiblePosition());
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        smoothScrollBy(0, 10);
        // Clearing the hidden position lets the adapter show every cell again.
        dragAdapter.setHidePosition(AdapterView.INVALID_POSITION);
        removeDragImage();
        if (onDragListener != null) {
            onDragListener.onDragStop(DragGridView.this, view, dragPosition);
        }
    }

    /**
     * 拖动过程中项互相交换位置的动画
     */
    private void animateReorder(int oldPosition, int newPosition) {
        // After a reorder, every item between the old and new positions sits one cell away from
        // where it was. Each visible one is animated from its previous cell. Example with 4
        // columns, moving forward: position 3 ends a row, so its view starts at (-3w, +h), the
        // first cell of the next row. Other positions start one width to the right.
        boolean isForward = newPosition > oldPosition;
        List<Animator> resultList = new LinkedList<Animator>();
        if (isForward) {
            for (int pos = oldPosition; pos < newPosition; pos++) {
                View view = getChildAt(pos - getFirstVisiblePosition());
                if (view != null) {
                    System.out.println(pos);

                    if ((pos + 1) % numColumns == 0) {
                        resultList.add(createTranslateAnimator(view, -view.getWidth() * (numColumns - 1), 0, view.getHeight(), 0));
                    } else {
                        resultList.add(createTranslateAnimator(view, view.getWidth(), 0, 0, 0));
                    }
                }
            }
        } else {
            for (int pos = oldPosition; pos > newPosition; pos--) {
                View view = getChildAt(pos - getFirstVisiblePosition());
                if (view != null) {
                    // For non-negative positions this equals pos % numColumns == 0, a first-column
                    // cell. In the backward direction its item came from the last cell of the row
                    // above.
                    if ((pos + numColumns) % numColumns == 0) {
                        resultList.add(createTranslateAnimator(view, view.getWidth() * (numColumns - 1), 0, -view.getHeight(), 0));
                    } else {
                        resultList.add(createTranslateAnimator(view, -view.getWidth(), 0, 0, 0));
                    }
                }
            }
        }

        AnimatorSet resultSet = new AnimatorSet();
        resultSet.playTogether(resultList);
        resultSet.setDuration(200);
        resultSet.setInterpolator(new LinearInterpolator());
        resultSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // canReorder is already false from updateDragPosition. Setting it again keeps
                // swaps blocked for the 200 ms run, and the end callback re-enables them.
                canReorder = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                canReorder = true;
            }
        });
        resultSet.start();
    }

    /**
     * 按下操作
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Long-press detection runs here, before the item views handle the event, so it works even
        // when item views consume touches. Every event is still passed on to the superclass.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                dragPosition = pointToPosition(downX, downY);

                // 锁定项、页眉页脚或非编辑状态下不处理拖动
                if (dragPosition < 0 ||
                        dragPosition < lockCount + getHeaderViewCount() * numColumns || !editable ||
                        (getAdapter() != null && dragPosition >= getAdapter().getCount() - getFooterViewCount() * numColumns)) {
                    return super.dispatchTouchEvent(ev);
                }

                handler.postDelayed(longPressRunnable, longPressDelay); //开启长按手势处理
                dragView = getChildAt(dragPosition - getFirstVisiblePosition());
                touchOffsetY = downY - dragView.getTop();
                touchOffsetX = downX - dragView.getLeft();
                // The raw coordinate minus the local one is the grid's screen origin, which the
                // floating image's window position needs.
                rawOffsetY = (int) (ev.getRawY() - downY);
                rawOffsetX = (int) (ev.getRawX() - downX);
                // For a 1000 px tall grid these are 200 and 800. Finger y outside them triggers
                // auto-scroll.
                scrollUpBoundary = getHeight() * 1 / 5;
                scrollDownBoundary = getHeight() * 4 / 5;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // This only cancels pending work. Ending an active drag happens in onTouchEvent.
                handler.removeCallbacks(longPressRunnable);
                handler.removeCallbacks(autoScrollRunnable);
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();
                // Leaving the pressed item's bounds before the delay ends cancels the drag. After
                // the drag has started, removing the already-run runnable has no effect.
                if (!isInView(dragView, moveX, moveY)) { //移出按下的view时取消长按
                    handler.removeCallbacks(longPressRunnable);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getHorizontalSpacing() {
        // Returns the value last stored by setHorizontalSpacing. onMeasure uses it to fit columns.
        return horizontalSpacing;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Index arithmetic needs a concrete column count, so AUTO_FIT is resolved here. Example:
        // 1000 px of content, columnWidth 300 and spacing 60 start at 3 columns. 3*300+2*60=1020
        // is too wide, while 2*300+60=660 fits, so 2 columns are used.
        if (numColumns == GridView.AUTO_FIT) {
            int numFittedColumns;
            if (columnWidth > 0) {
                int gridWidth = Math.max(MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight(), 0);
                numFittedColumns = gridWidth / columnWidth;
                if (numFittedColumns > 0) {
                    while (numFittedColumns != 1) {
                        if (columnWidth * numFittedColumns
                                + (numFittedColumns - 1) * horizontalSpacing > gridWidth) {
                            numFittedColumns--;
                        } else {
                            break;
                        }
                    }
                } else {
                    numFittedColumns = 1;
                }
            } else {
                // Just make up a number if we don't have enough info
                numFittedColumns = 2;
            }
            // numColumns is overwritten, so this fitting runs only on the first measure after
            // AUTO_FIT. Later measures keep the count.
            numColumns = numFittedColumns;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 拖动事件处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While a drag is active, this grid consumes every event, so the grid itself neither
        // scrolls nor clicks from the finger.
        if (dragging && dragImage != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // The moveY field is also read by autoScrollRunnable. It keeps scrolling while
                    // the finger rests in an edge zone.
                    moveX = (int) ev.getX();
                    moveY = (int) ev.getY();

                    //拖动item
                    moveDragImage(moveX, moveY);

                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    stopDrag();
                    break;
                default:
                    break;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 自动滚屏处理
     */
    private Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // 滑动到第一个位置 or 到达最后一个位置
            if (getFirstVisiblePosition() == 0 || getLastVisiblePosition() == (getCount() - 1)) {
                handler.removeCallbacks(autoScrollRunnable);
            }

            int dragScrollSpeed;
            // Past the lower boundary, the grid scrolls down 20 px every 25 ms, and past the upper
            // one up by 20 px. In the middle band the repetition stops.
            if (moveY > scrollDownBoundary) {
                dragScrollSpeed = 20;
                handler.postDelayed(autoScrollRunnable, 25);
            } else if (moveY < scrollUpBoundary) {
                dragScrollSpeed = -20;
                handler.postDelayed(autoScrollRunnable, 25);
            } else {
                dragScrollSpeed = 0;
                handler.removeCallbacks(autoScrollRunnable);
            }

            smoothScrollBy(dragScrollSpeed, 10);
        }
    };

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // The superclass has already taken the adapter before this check. A DragGridAdapter is
        // required because swaps and stopDrag call its reorder and setHidePosition.
        if (adapter instanceof DragGridAdapter) {
            this.dragAdapter = (DragGridAdapter) adapter;
        } else {
            throw new IllegalStateException("the adapter must be implements DragGridAdapter");
        }
    }

    @Override
    public void setColumnWidth(int columnWidth) {
        super.setColumnWidth(columnWidth);
        // Stored because onMeasure needs the column width to resolve AUTO_FIT.
        this.columnWidth = columnWidth;
    }

    /**
     * 设置拖动边框颜色
     *
     * @param color color
     */
    public void setDragBorderColor(int color) {
        this.borderColor = color;
    }

    /**
     * 设置是否可拖动
     *
     * @param can can
     */
    public void setEdit(boolean can) {
        // Checked only on touch-down, so a drag already in progress continues after editing is
        // switched off.
        this.editable = can;
    }

    @Override
    public void setHorizontalSpacing(int horizontalSpacing) {
        super.setHorizontalSpacing(horizontalSpacing);
        this.horizontalSpacing = horizontalSpacing;
    }

    /**
     * 前n个item不可拖动
     *
     * @param count 前n个不可拖动
     */
    public void setLockCount(int count) {
        this.lockCount = count;
    }

    /**
     * 设置长按时间
     *
     * @param longDownResponse 长按时间
     */
    public void setLongDownResponse(long longDownResponse) {
        // Read at each touch-down, so a change applies from the next press.
        this.longPressDelay = longDownResponse;
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        // Recorded so the constructor does not reset an explicitly set count to AUTO_FIT.
        numColumnsSet = true;
        this.numColumns = numColumns;
    }

    /**
     * 设置拖动item监听
     *
     * @param onDragListener OnDragListener
     */
    public void setOnDragListener(OnDragListener onDragListener) {
        this.onDragListener = onDragListener;
    }

    /**
     * 设置移动边框画笔
     *
     * @param mBorderPaint mBorderPaint
     */
    public void setmBorderPaint(Paint mBorderPaint) {
        // A paint set here replaces the default border paint, and borderColor and borderWidth are
        // not applied to it. borderWidth still sets the image inset.
        this.borderPaint = mBorderPaint;
    }
}
