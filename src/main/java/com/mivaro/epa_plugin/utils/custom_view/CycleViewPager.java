/*
 * Makes a ViewPager loop by wrapping the caller's adapter with two copy pages: position 0 shows
 * the last real page and position count+1 shows the first. setAdapter installs the wrapper and
 * starts at position 1, the first real page. Each listener given to setOnPageChangeListener,
 * including the null set in both constructors, is wrapped in PageChangeWrapper, which forwards
 * events and, once scrolling settles on a copy page, jumps without animation to the matching real
 * page. canScroll turns touch handling on or off.
 */
package com.mivaro.epa_plugin.utils.custom_view;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自定义无限循环滚动的ViewPager
 */
public class CycleViewPager extends ViewPager {

    private LoopPagerAdapter loopAdapter;
    /**
     * When false, touches are neither intercepted nor handled, so swiping stops while
     * setCurrentItem still moves pages.
     */
    private boolean canScroll = true;

    public CycleViewPager(Context context) {
        super(context);
        // 安装页面切换监听,切换到加入的第一页或最后一页时跳转到适当的页面
        setOnPageChangeListener(null);
    }

    public CycleViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // 安装页面切换监听,切换到加入的第一页或最后一页时跳转到适当的页面
        setOnPageChangeListener(null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 是否拦截滑动
        return canScroll ? super.onInterceptTouchEvent(ev) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 是否滑动
        return canScroll ? super.onTouchEvent(ev) : false;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // The wrapper reports two more pages: 3 real pages give pager positions 0 to 4.
        loopAdapter = new LoopPagerAdapter(adapter);
        super.setAdapter(loopAdapter);
        // 添加过虚拟页面以后,需要将当先呈现的页面设置为1,才能正常显示图片在屏幕中
        setCurrentItem(1);
    }

    public void setCanScroll(boolean isCanScroll) {
        canScroll = isCanScroll;
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Wraps every listener, null included, so the copy-page jump works with no caller
        // listener. A later call replaces the wrapper, so only the listener set last receives
        // events.
        super.setOnPageChangeListener(new PageChangeWrapper(listener));
    }

    /**
     * 循环滚动的ViewPager Adapter
     */
    private class LoopPagerAdapter extends PagerAdapter {

        /**
         * Adapter代理
         */
        private PagerAdapter wrappedAdapter;

        /**
         * 创建一个新的LoopPagerAdapter
         *
         * @param adapter
         */
        public LoopPagerAdapter(PagerAdapter adapter) {
            wrappedAdapter = adapter;
            // Passes data changes from the caller's adapter on to the wrapper, so the pager
            // refreshes when the caller calls notifyDataSetChanged.
            wrappedAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            wrappedAdapter.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            // One copy page at each end.
            return wrappedAdapter.getCount() + 2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int virtualPosition;
            // Maps pager position to real position: with 3 real pages, 0 gives 2, 4 gives 0, and 1
            // to 3 give 0 to 2.
            if (position == 0) {
                virtualPosition = wrappedAdapter.getCount() - 1;
            } else if (position == wrappedAdapter.getCount() + 1) {
                virtualPosition = 0;
            } else {
                virtualPosition = position - 1;
            }
            return wrappedAdapter.instantiateItem(container, virtualPosition);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return wrappedAdapter.isViewFromObject(arg0, arg1);
        }
    }

    /**
     * 页面切换监听,切换到虚拟页面的时候,马上跳转到对应的真实页面
     */
    private class PageChangeWrapper implements OnPageChangeListener {

        /**
         * Position reported last by onPageSelected; read when scrolling turns idle.
         */
        private int currentPosition;
        /**
         * 将page change事件代理
         */
        private OnPageChangeListener delegateListener;

        public PageChangeWrapper(OnPageChangeListener listener) {
            delegateListener = listener;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegateListener != null) {
                delegateListener.onPageScrollStateChanged(state);
            }

            // Jumping only at IDLE lets the swipe animation finish first, so the switch from copy
            // to real page is not seen. With 3 real pages (count 5), landing on 4 jumps to 1 and
            // landing on 0 jumps to 3.
            if (state == SCROLL_STATE_IDLE) {
                // 如果已经翻到虚拟的最后一页,要立刻跳到第二页(无动画)
                if (currentPosition == loopAdapter.getCount() - 1) {
                    setCurrentItem(1, false);
                    // 如果已经翻到了虚拟的第一页,要立刻跳到倒数第二页(无动画)
                } else if (currentPosition == 0) {
                    setCurrentItem(loopAdapter.getCount() - 2, false);
                }
            }

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (delegateListener != null) {
                delegateListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }


        }

        @Override
        public void onPageSelected(int position) {
            // Stored before forwarding; the delegate receives raw pager positions, including the
            // copy positions 0 and count-1.
            currentPosition = position;

            if (delegateListener != null) {
                delegateListener.onPageSelected(position);
            }


        }

    }
}
