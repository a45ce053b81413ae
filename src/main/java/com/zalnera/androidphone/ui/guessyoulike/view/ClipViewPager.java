/*
 * A ViewPager that can be fed touch events through dispatchClipEvent as well as its own dispatch.
 * dispatchClipEvent sets isClipDispatch for one dispatchTouchEvent call. On ACTION_UP in that
 * mode, a touch left or right of the pager's on-screen position switches to the previous or next
 * page. Down and move events record whether the gesture became a horizontal drag, and that decides
 * whether the up event also reaches normal ViewPager handling.
 */
package com.zalnera.androidphone.ui.guessyoulike.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class ClipViewPager extends ViewPager {

    /**
     * view是否因拖动产生了水平位移标志
     */
    private boolean isHorizontalDrag;

    /**
     * view是否为剪切的分发流程标志
     */
    private boolean isClipDispatch;

    private int touchSlop;

    private int downX;

    private int downY;

    public ClipViewPager(Context context) {
        super(context);
    }

    public ClipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * 根据触摸点的超出pager范围的坐标，调整page
     * @param ev 事件
     */
    private int getTargetPage(MotionEvent ev) {
        // Compares the event x with the pager's on-screen left and right edges: left gives
        // current-1, right gives current+1, otherwise current. The result can be -1 or past the
        // last page, and the caller rejects only negatives.
        int item = getCurrentItem();
        int[] location = new int[2];
        getLocationOnScreen(location);
        int eventX = (int) ev.getX();
        if (eventX < location[0]) {
            --item;
        } else if (eventX > (location[0] + getWidth())) {
            ++item;
        }
        return item;
    }
    /**
     * 将滑动切换分发到本view执行，抬起时根据事件被剪切的方向，调整page
     *
     * @param ev 事件
     */
    public boolean dispatchClipEvent(MotionEvent ev) {
        isClipDispatch = true;
        boolean handled = dispatchTouchEvent(ev);
        isClipDispatch = false;
        return handled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // The slop is fetched once, on the first dispatch.
        if (touchSlop <= 0) {
            touchSlop = ViewConfiguration.get(getContext()).getScaledPagingTouchSlop();
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                isHorizontalDrag = false;
             break;
            case MotionEvent.ACTION_MOVE:
                int sX = (int) (ev.getX() - downX);
                int sY = (int) (ev.getY() - downY);
                if (Math.abs(sX) > touchSlop && Math.abs(sX) > Math.abs(sY)) {
                    isHorizontalDrag = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isClipDispatch) {
                    int item = getTargetPage(ev);
                    if (item >= 0 && item != getCurrentItem()) {
                        setCurrentItem(item);
                        onPageScrolled(item, 0, 0);
                    }
                    // A horizontal drag passes the up event to ViewPager and returns its result. A
                    // tap is consumed as true without reaching ViewPager.
                    if (isHorizontalDrag && !super.dispatchTouchEvent(ev)) {
                        return false;
                    } else {
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
