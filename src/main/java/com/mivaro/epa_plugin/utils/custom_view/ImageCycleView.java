/*
 * Banner that wraps a CycleViewPager from a layout and highlights one dot for each real page.
 * IndicatorPageListener maps pager positions to dot indexes and restarts a 3-second auto-scroll
 * timer whenever scrolling turns idle; the timer task moves currentPage on and wraps it back to 1
 * after the last real page. Both the dot update and the timer task do nothing while dotViews is
 * null.
 */
package com.mivaro.epa_plugin.utils.custom_view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.epa_plugin.R;

/**
 * 支持无限滚动的循环轮播图,以及页面小圆点
 */
public class ImageCycleView extends LinearLayout {
    /**
     * 循环播放的viewpager
     */
    private CycleViewPager viewPager = null;
    /**
     * 当前页面小圆点指针图片
     */
    private ImageView cursorImage = null;

    /**
     * 小圆点图片视图数组
     */
    private ImageView[] dotViews = null;
    /**
     * 测量得到的控件宽度
     */
    private long measuredWidth;
    /**
     * 现在的页面是第几页
     */
    private int currentPage = 1;

    // 圆点容器
    private ViewGroup dotContainer;

    private float density;



    public ImageCycleView(Context context) {
        super(context);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        density = context.getResources().getDisplayMetrics().density;


        LayoutInflater.from(context).inflate(R.layout.view_banner_content, this);

        viewPager = (CycleViewPager) findViewById(R.id.pager_banner);
        // The wrapper inside CycleViewPager still does the copy-page jump; this listener only
        // drives the dots and the timer.
        viewPager.setOnPageChangeListener(new IndicatorPageListener());
        dotContainer = (ViewGroup) findViewById(R.id.viewGroup);
    }

    /**
     * 触发自动滚动
     */
    private void startAutoScroll() {
        // Removing first keeps at most one pending task, so repeated idle events do not stack
        // timers; the delay is 3000 ms.
        stopAutoScroll();
        handler.postDelayed(autoScrollTask, 3000);
    }

    /**
     * 停止自动滚动,停止handler延时任务
     */
    private void stopAutoScroll() {
        handler.removeCallbacks(autoScrollTask);
    }

    private Context context;

    private long lastTime = 0l;

    private final int interval = 20;

    /**
     * Bound to the looper of the thread that builds the view, so autoScrollTask runs on that
     * thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
    }


    /**
     * 轮播图片的指示器
     */
    private final class IndicatorPageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            // Each settle restarts the delay, so a manual swipe puts off the next automatic move
            // by a full 3 seconds.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                startAutoScroll();
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * 切换当前页对应的小圆点
         * @param index
         */
        @Override
        public void onPageSelected(int index) {
            // Skips the two copy pages, which the pager then replaces with real ones, and a
            // single-dot banner; does nothing while dotViews is not set.
            if (dotViews == null || index == 0 || 1 == dotViews.length || index == dotViews.length + 1) {
                return;
            }


            currentPage = index;

            // Pager position to dot index: with 4 dots, index 3 highlights dot 2 and resets the
            // other three.
            int newPosition = index - 1;

            dotViews[newPosition].setBackgroundResource(R.drawable.icon_point_pre);

            for (int i = 0; i < dotViews.length; i++) {
                if (newPosition != i) {
                    dotViews[i].setBackgroundResource(R.drawable.icon_point);
                }
            }
        }
    }


    /**
     * 自动滚动的任务,每间隔3秒轮播
     */
    private Runnable autoScrollTask = new Runnable() {

        @Override
        public void run() {
            if (dotViews != null) {
                currentPage++;
                // With 4 real pages, currentPage runs 1 to 4 and then wraps to 1, so the timer
                // never targets a copy page.
                if (currentPage == dotViews.length + 1) {
                    currentPage = 1;
                }
                // The scroll this starts ends in IDLE, and the listener then schedules the next
                // run; the task does not post itself again.
                viewPager.setCurrentItem(currentPage);
            }
        }
    };
}
