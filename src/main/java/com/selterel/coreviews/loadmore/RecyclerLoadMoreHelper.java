/*
 * Watches a RecyclerView's scrolling and decides when to ask the listener for another page or to
 * report that loading is finished. onScrolled records whether the last movement was downward, and
 * onScrollStateChanged combines that flag with the last visible position and the item count to
 * choose onLoadMore or onLoadFinished. Every scroll state change also sends a pause or resume
 * request through EventReporter. setHasMore passes the flag on to the adapter, which must
 * implement AdapterLoadMoreListener.
 */
package com.selterel.coreviews.loadmore;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;

import com.selterel.tga.core.EventReporter;
import com.selterel.tga.core.execution.ActionRequest;

public class RecyclerLoadMoreHelper extends AbstractLoadMoreHelper<RecyclerView> {

    private AdapterLoadMoreListener adapterListener;
    private boolean scrollingDown;
    private String tag = RecyclerLoadMoreHelper.class.getName();

    public RecyclerLoadMoreHelper(RecyclerView view, int pageSize, float triggerRatio) {
        super(view, pageSize, triggerRatio);

        // The adapter must be attached before this constructor runs and must implement
        // AdapterLoadMoreListener, or this cast throws ClassCastException.
        adapterListener = (AdapterLoadMoreListener) view.getAdapter();
    }

    @Override
    public void init() {
        Log.d(tag, "init");
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Dragging and settling send "pause" and idle sends "resume", whatever the
                // direction and before any of the checks below.
                switch (newState) {

                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        EventReporter.getInstance().execute(new ActionRequest.Builder().setTag("imageload_provider").setName("ListScroll").putHeader("", "pause").build());
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        EventReporter.getInstance().execute(new ActionRequest.Builder().setTag("imageload_provider").setName("ListScroll").putHeader("", "resume").build());

                        break;
                }
                Log.d(tag, "" + newState);
                // Only a downward movement, taken from the last dy seen by onScrolled, can lead to
                // a callback.
                if (!scrollingDown) {
                    return;
                }
                // Loading is decided when the list settles or stops, never while it is being
                // dragged.
                if (newState != RecyclerView.SCROLL_STATE_IDLE &&
                        newState != RecyclerView.SCROLL_STATE_SETTLING) {
                    return;
                }
                if (recyclerView.getLayoutManager() == null) {
                    return;
                }
                if (recyclerView.getLayoutManager().getItemCount() == 0) {
                    return;
                }

                // Stays 0 for layout managers other than the two below, and the check after the
                // item count then ends the method.
                int lastVisibleItemPosition = 0;

                //取最后一个可见的item的位置
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // A partly shown last item does not count here, so the trigger waits until it
                    // is fully on screen.
                    lastVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition();
                } else if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    int[] lastPositions = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager())
                            .findLastVisibleItemPositions(null);
                    // The highest entry of the returned array is taken as the last visible position.
                    for (int position : lastPositions) {
                        lastVisibleItemPosition = Math.max(lastVisibleItemPosition, position);
                    }
                }

                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                if (lastVisibleItemPosition == 0) {
                    return;
                }

                // Uses integer division and needs a non-zero pageSize. For example, 15 items with
                // pageSize 20 give 0 - 1 = -1, so the first page was short: the method reports
                // onLoadFinished if the last item is visible and never asks for more.
                if (totalItemCount / pageSize - 1 < 0) {
                    if (lastVisibleItemPosition == totalItemCount - 1) {
                        if (listener != null) {
                            listener.onLoadFinished();
                        }
                    }
                    Log.e("mHasMore", totalItemCount / pageSize - 1 + "," + pageSize + "," + totalItemCount);
                    return;
                }

                if (hasMore) {
                    Log.e("mHasMore", "更多");
                    // Threshold example: with 40 items, pageSize 20 and triggerRatio 0.5, the
                    // threshold is 40 - 0.5*20 - 1 = 29, so onLoadMore fires once position 29 or
                    // later is the last visible one. A ratio of 1 moves the threshold to the last
                    // item.
                    if (lastVisibleItemPosition >= totalItemCount - (1 - triggerRatio) * pageSize - 1) {
                        if (listener != null) {
                            listener.onLoadMore();
                        }
                    }
                } else {
                    //没有更多数据的时候，判断滚到了底部就回调一次，不做主动获取
                    Log.e("mHasMore", hasMore + "");
                    // Turns the count into the last index, so onLoadFinished fires only when the
                    // final item is the last visible one.
                    totalItemCount--;
                    if (lastVisibleItemPosition == totalItemCount) {
                        if (listener != null) {
                            listener.onLoadFinished();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A dy of 0 counts as not scrolling down.
                scrollingDown = dy > 0;
            }
        });
    }

    /**
     * Besides updating the flag read by the scroll check, this calls enableLoadMore or
     * disableLoadMore on the adapter captured in the constructor.
     */
    @Override
    public void setHasMore(boolean hasMore) {
        super.setHasMore(hasMore);
        if (hasMore) {
            adapterListener.enableLoadMore();
        } else {
            adapterListener.disableLoadMore();
        }
    }

    /**
     * 外部接口
     * adapter中的加载更多控制方法，可定制化实现，必须实现
     */
    public interface AdapterLoadMoreListener {
        void enableLoadMore();

        void disableLoadMore();
    }
}
