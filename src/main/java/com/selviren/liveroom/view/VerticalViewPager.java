package com.selviren.liveroom.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * A pager of fragments that pages up and down. The room shows its live page in the middle with a
 * cover page above and below: when a swipe settles on a cover, the listener hears which page (0
 * or 2) and the pager goes back to the middle page, which then shows the new room.
 */
public class VerticalViewPager extends ViewPager {
    /**
     * The middle of the three pages, the one showing the live room.
     */
    private static final int MAIN_PAGE = 1;
    private boolean scanScroll = true;
    private OnPageFlipListener mFlipListener;

    public interface OnPageFlipListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageScrollStateIdel();

        void onPageScrollChanged(int position);

        void onMainPagePause();

        void onMainPageResume();
    }

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // True asks the base pager to draw the pages in reverse order.
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Cancels the horizontal slide and slides the page vertically instead.
                page.setTranslationX(page.getWidth() * -position);
                // Position runs from -1 to 1, so a page at 1 sits one full height below.
                page.setTranslationY(page.getHeight() * position);
            }
        });
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            // Starts on the middle page, the one setFragments shows first.
            private int selected = MAIN_PAGE;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mFlipListener != null) {
                    mFlipListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Pauses only when leaving the middle page, not on a change between covers.
                if (mFlipListener != null && selected == MAIN_PAGE && position != MAIN_PAGE) {
                    mFlipListener.onMainPagePause();
                }
                selected = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Only a settled pager is handled.
                if (state != SCROLL_STATE_IDLE || mFlipListener == null) {
                    return;
                }
                if (selected != MAIN_PAGE) {
                    // setCurrentItem below calls onPageSelected at once and resets selected, so
                    // the covered page is read first.
                    int flipped = selected;
                    mFlipListener.onPageScrollChanged(flipped);
                    // No animation, so the jump back goes unseen; leaving a cover fires no
                    // onMainPagePause.
                    setCurrentItem(MAIN_PAGE, false);
                    mFlipListener.onMainPageResume();
                }
                // Reported on every settle, after any flip has been handled.
                mFlipListener.onPageScrollStateIdel();
            }
        });
    }

    /**
     * Pages the fragments, from the top one, and shows the middle one.
     */
    public void setFragments(FragmentManager fm, final List<Fragment> fragments) {
        setAdapter(new FragmentPagerAdapter(fm) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Keeps every page alive so both covers are ready before a swipe.
        setOffscreenPageLimit(fragments.size());
        // With a single fragment this is index 0.
        setCurrentItem(Math.min(MAIN_PAGE, fragments.size() - 1), false);
    }

    public void setOnPageFlipListener(OnPageFlipListener listener) {
        mFlipListener = listener;
    }

    /**
     * Whether a swipe may page.
     */
    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    /**
     * Swaps the event's x and y, so the base pager's horizontal paging follows vertical moves.
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Scales across the axes, e.g. on 1080x1920 a touch at y 960 becomes x 540.
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While paging is off, every touch goes to the children.
        if (!scanScroll) {
            return false;
        }
        // The event is shared, so calling the swap a second time restores it; the swap undoes
        // itself.
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While paging is off the pager consumes no touch.
        return scanScroll && super.onTouchEvent(swapXY(ev));
    }
}
