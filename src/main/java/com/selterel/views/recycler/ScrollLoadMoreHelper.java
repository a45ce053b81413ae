/*
 * Adds a scroll listener to a RecyclerView that pauses Fresco image loading while the list moves
 * and resumes it when the list is idle. After a downward scroll, the same listener uses the last
 * visible position to decide whether to ask the listener for more data or to report that the end
 * was reached. The adapter also acts as the footer controller, so setEnabled shows or hides the
 * footer as it turns loading on or off.
 */
package com.selterel.views.recycler;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;

public class ScrollLoadMoreHelper extends LoadMoreHelper<RecyclerView> {
    private boolean scrolledDown;
    private String tag = ScrollLoadMoreHelper.class.getName();
    private FooterVisibilityListener footerListener;

    public ScrollLoadMoreHelper(RecyclerView view, int pageSize, float threshold) {
        super(view, pageSize, threshold);
        // The adapter must already be set and must implement FooterVisibilityListener; it is read
        // here, after init has already added the scroll listener.
        footerListener = (FooterVisibilityListener) view.getAdapter();
    }

    @Override
    public void init() {
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 滑动时暂停图片加载，停止后恢复
                switch (newState){
                    case RecyclerView.SCROLL_STATE_SETTLING:
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        if (!Fresco.getImagePipeline().isPaused()) {
                            Fresco.getImagePipeline().pause();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (Fresco.getImagePipeline().isPaused()) {
                            Fresco.getImagePipeline().resume();
                        }
                        break;
                }

                Log.d(tag, "" + newState);

                // Acts only when the most recent onScrolled moved the content down, and only on
                // idle or settling.
                if (scrolledDown && (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING)) {
                    if (recyclerView.getLayoutManager() == null ||
                            recyclerView.getLayoutManager().getItemCount() == 0)
                        return;
                    int lastVisiblePosition = 0;
                    // GridLayoutManager extends LinearLayoutManager, so grids take this branch and
                    // use the last completely visible item.
                    if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                    } else if (recyclerView.getLayoutManager() instanceof
                            StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                        // The highest element of the per-span array is taken as the last visible
                        // position.
                        int[] lastPositions = layoutManager.findLastVisibleItemPositions(null);
                        for (int position : lastPositions) {
                            lastVisiblePosition = Math.max(lastVisiblePosition, position);
                        }
                    }

                    int total = recyclerView.getLayoutManager().getItemCount();
                    // Layout managers of other types also leave zero here, so they never trigger
                    // either callback.
                    if (lastVisiblePosition == 0)
                        return;
                    // True when fewer items than one page are loaded: with pageSize 20 and 15
                    // items, 15 / 20 is 0, so only the end callback can fire, and it fires when
                    // position 14 is the last visible.
                    if ((total / pageSize) - 1 < 0) {
                        if (--total == lastVisiblePosition && listener != null) {
                            listener.onReachEnd();
                        }
                    } else if (enabled) {
                        // Fires once the last visible position is within the threshold fraction of
                        // a page from the end: with 40 items, pageSize 20 and threshold 0.5, the
                        // bound is 40 - 10 - 1 = 29, so position 29 or later loads more.
                        if (lastVisiblePosition >= total - (1 - threshold) * pageSize - 1 && listener != null) {
                            listener.onLoadMore();
                        }
                    } else if (--total == lastVisiblePosition && listener != null) {
                        listener.onReachEnd();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Set on every scroll step, so the last movement before the state change decides
                // the direction.
                scrolledDown = dy > 0;
            }
        });
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            footerListener.showFooter();
        } else {
            footerListener.hideFooter();
        }
    }

    public interface FooterVisibilityListener {
        void showFooter();

        void hideFooter();
    }

}
