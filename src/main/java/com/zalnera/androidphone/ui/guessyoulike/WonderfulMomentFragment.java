/*
 * Shows a pull-to-refresh list of recommended short videos in which the item chosen by a
 * visibility calculator plays. loadData fetches on a ThreadPool worker and posts the result to
 * messageHandler. What 0 builds a new adapter and activeItemCalculator from the items, and what 1
 * falls back to the empty state. The scroll listener feeds visible positions to the calculator,
 * which activates and deactivates rows through the adapter. The host drives playback through
 * setVisibleToUser and the pause, resume, stop and restart methods. The loading and refreshing
 * flags keep loads from overlapping.
 */
package com.zalnera.androidphone.ui.guessyoulike;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.download.provider.Helpers;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.listvisibilityutils.calculator.SingleListViewItemActiveCalculator;
import com.zalnera.android.util.listvisibilityutils.items.ListItem;
import com.zalnera.android.util.listvisibilityutils.scrollutils.ListViewItemPositionGetter;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.ui.guessyoulike.adapter.WonderfullAdapter;
import com.zalnera.androidphone.ui.guessyoulike.view.RecommendPlayView;

import java.util.List;

public class WonderfulMomentFragment extends Fragment {


    private View rootView;
    private Context context = null;

    private PullToRefreshListView listView;
    private boolean loading = false;
    private boolean refreshing = false;
    private WonderfullAdapter adapter = null;
    private View emptyView;
    private View progressBar;
    /*处理list滑动时item的播放*/
    private ListViewItemPositionGetter positionGetter;
    private SingleListViewItemActiveCalculator activeItemCalculator;
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    /**
     * Messages arriving after the activity is gone or finishing are dropped, and in that case
     * stopRefresh is skipped as well.
     */
    private Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 0:
                    loading = false;
                    emptyView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    // Each success replaces the adapter and the calculator with new ones, so a
                    // refresh rebuilds the list instead of appending to it.
                    if (msg.obj != null && msg.obj instanceof RecommendResult) {
                        List<RecommendResult.RecommendItem> data = ((RecommendResult) msg.obj).getItems();
                        adapter = new WonderfullAdapter(context);
                        adapter.setData(data, new RecommendPlayView(context));
                        listView.setAdapter(adapter);
                        // The calculator decides which row is current, and both callbacks mirror
                        // that change on the list item and on the adapter.
                        activeItemCalculator = new SingleListViewItemActiveCalculator(new SingleListViewItemActiveCalculator.Callback<ListItem>() {

                            @Override
                            public void activateNewCurrentItem(ListItem mListItem, View mView, int position) {
                                mListItem.setActive(mView, position);
                                adapter.activateItem(mView, position, false);
                            }

                            @Override
                            public void deactivateCurrentItem(ListItem mListItem, View mView, int position) {
                                mListItem.deactivate(mView, position);
                                adapter.deactivateItem(mView, position);
                            }
                        }, data);
                        // Runs after setAdapter so the first visible row becomes active without
                        // the user having to scroll.
                        activateVisibleItems();
                    }
                    break;
                case 1:
                    showStatus(3);
                    break;
                default:
                    break;
            }
            // Reached for every message code, so the pull-refresh indicator ends after both
            // success and failure.
            listView.stopRefresh();
            refreshing = false;
        }
    };

    /**
     * Defaults to true; resumePlayback resumes the adapter only while this is set.
     */
    private boolean visibleToUser = true;

    /**
     * Clears the loading state and the progress view, and ends any running refresh. The list is
     * replaced by the empty view only when there is no adapter or it has no rows. For example, a
     * failed refresh after an earlier successful load keeps the old rows on screen.
     */
    private void showStatus(int status) {
        if (refreshing) {
            listView.stopRefresh();
            refreshing = false;
        }
        loading = false;
        progressBar.setVisibility(View.GONE);

        if (adapter == null || adapter.getCount() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setAdapter(null);
        }
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * 对页面可见item的播放进行控制
     */
    private void activateVisibleItems() {
        if (adapter != null && adapter.getCount() > 0) {
            // Deferred to a later main-thread turn so the list can lay out its new rows before the
            // visible positions are read. The calculator is non-null here because adapter and
            // calculator are only ever created together in the what 0 branch.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    activeItemCalculator.onScrollStateIdle(
                            positionGetter,
                            positionGetter.getFirstVisiblePosition(),
                            positionGetter.getLastVisiblePosition());
                }
            });
        }
    }

    /**
     * Returns at once while a load is in flight. With no network it shows the status and sends no
     * request.
     */
    protected void loadData() {
        if (loading) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            showStatus(2);
            return;
        }

        loading = true;
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread, so it only posts messages and leaves views untouched. A
                // null result, null items or an empty list all lead to message 1.
                final RecommendResult result = DataService.get(context).getRecommendCateShortVideoItems(context);
                if (result != null && result.getItems() != null && result.getItems().size() > 0) {
                    messageHandler.sendMessage(messageHandler.obtainMessage(0, result));
                } else {
                    messageHandler.sendMessage(messageHandler.obtainMessage(1));
                }
            }
        });
    }

    /**
     * Stores the flag for resumePlayback and forwards it to the adapter when one exists.
     */
    public void setVisibleToUser(boolean visibleToUser) {
        this.visibleToUser = visibleToUser;
        if (adapter != null) {
            adapter.setActive(visibleToUser);
        }
    }

    public void pausePlayback() {
        if (adapter != null) {
            adapter.stopPlayback();
        }
    }

    /**
     * Re-runs activation first so the correct row is current, and then resumes only if the page is
     * visible. restartPlayback resumes regardless of visibility.
     */
    public void resumePlayback() {
        activateVisibleItems();
        if (adapter != null && visibleToUser) {
            adapter.resume();
        }
    }

    public void stopPlayback() {
        if (adapter != null) {
            adapter.stopPlayback();
        }
    }

    public void restartPlayback() {
        if (adapter != null) {
            adapter.resume();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Context is refreshed on every call, but rootView is built once and reused, so the
        // listeners and the first load are set up only on first creation.
        context = getActivity();
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_wonderful_moment, container, false);
            listView = (PullToRefreshListView) rootView.findViewById(R.id.wonderfull_listview);
            listView.setPullRefreshEnable(true);
            listView.setPullAndRefreshListViewListener(new PullToRefreshListView.PullAndRefreshListViewListener() {
                @Override
                public void onRefresh() {
                    // A pull during a refresh already in progress is ignored. Playback stops
                    // before the list is rebuilt.
                    if (!refreshing) {
                        stopPlayback();
                        refreshing = true;
                        loadData();
                    }
                }

                @Override
                public void onLoadMore() {

                }
            });


            emptyView = rootView.findViewById(R.id.listview_empty).findViewById(R.id.empty);
            progressBar = rootView.findViewById(R.id.live_progress_bar);
            progressBar.setVisibility(View.VISIBLE);

            loadData();
            //设置滑到指定位置时停止播放器
            positionGetter = new ListViewItemPositionGetter(listView);
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                    // The calculator exists only once the adapter has rows. It receives the scroll
                    // state stored by onScrollStateChanged.
                    if (adapter != null && adapter.getCount() > 0) {
                        activeItemCalculator.onScroll(positionGetter, firstVisibleItem, positionGetter.getChildCount(), scrollState);
                    }
                    if (adapter != null) {
                        adapter.onVisibleRangeChanged(firstVisibleItem, visibleItemCount);
                    }
                }

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    WonderfulMomentFragment.this.scrollState = scrollState;

                    // When scrolling settles, the calculator re-evaluates the full visible range
                    // to choose the active row.
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        if (adapter != null && adapter.getCount() > 0) {
                            activeItemCalculator.onScrollStateIdle(
                                    positionGetter,
                                    positionGetter.getFirstVisiblePosition(),
                                    positionGetter.getLastVisiblePosition());
                        }
                    }
                }
            });
        }
        // A reused rootView may still be attached to the previous container. Detaching it first
        // avoids the IllegalStateException Android throws when a view that already has a parent is
        // added again.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pauses the adapter when the fragment is destroyed.
        if (adapter != null) {
            adapter.pause();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
        // UDP status is turned off on stop only when the config flag is false.
        if(!ConfigUtil.getP2pStartWhenVersionIn(context)){
            Helpers.getInstance(context).setUdpStatus(false);
        }
    }


}
