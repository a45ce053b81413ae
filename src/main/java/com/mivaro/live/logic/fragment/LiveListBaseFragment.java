/*
 * Fragment that shows a pinned-section list of live items loaded from a presenter through RxJava,
 * with pull-down for an earlier page, load-more for a later page, periodic score refreshes and a
 * button that jumps to today's rows. onCreateView wires the views and calls loadFirstPage. A
 * non-empty first page replaces the rows, builds a new adapter, binds the scroll listener, scrolls
 * to today, then loads scores. Between onResume and onPause a one-second Timer posts autoRefresh
 * to the UI thread, which reloads scores or the whole list depending on how old the last loads
 * are. The presenter field is never assigned here, so a subclass must set it before onCreateView
 * runs.
 */
package com.mivaro.live.logic.fragment;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.zalnera.androidphone.sport.R;
import com.zalnera.androidphone.sport.ui.home.ui.widget.ListViewRefreshFooter;
import com.zalnera.androidphone.sport.ui.home.ui.widget.ListViewRefreshHeader;
import com.mivaro.baseui.log.LogUtils2;
import com.mivaro.live.logic.BaseRxFragment;
import com.mivaro.live.logic.model.base.SuningPinnedListAdapter;
import com.mivaro.live.logic.model.base.ItemFactory2;
import com.mivaro.live.logic.model.base.ListItemBinder;
import com.mivaro.live.logic.model.base.ItemHolderProvider;
import com.mivaro.live.logic.model.base.ListItemData;
import com.mivaro.live.logic.model.base.ListItem2;
import com.mivaro.live.logic.presenter.LiveListPresenter;
import com.mivaro.live.view.SuningPinnedSectionListView;
import com.mivaro.sports.modulepublic.utils.BusinessStatistic;
import com.mivaro.sports.modulepublic.utils.ListUtils;
import com.mivaro.sports.modulepublic.utils.DensityUtil;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Subclasses must supply the placeholder view through isResumedState and may hook onBeforeViewInit
 * and refreshAdapter.
 */
public abstract class LiveListBaseFragment extends BaseRxFragment {

    /**
     * Every load and every today or previous position below is asked of this presenter, so it must
     * be non-null before onCreateView.
     */
    protected LiveListPresenter presenter;

    /**
     * Passed to every binder that toListItems builds; it stays null unless setItemContext is
     * called first.
     */
    private ItemHolderProvider itemContext;
    /**
     * Fallback factory used until setItemProvider replaces it; toListItems skips any null binder
     * it returns.
     */
    private ItemFactory2<ListItemBinder> itemProvider = new ItemFactory2<ListItemBinder>() {
        @Override
        protected List<Class> getAllItemType() {
            return null;
        }

        protected ListItemBinder createBinder(ListItemData data) {
            return null;
        }

        @Override
        protected ListItemBinder getListItemImpl(ListItemData data) {
            return createBinder(data);
        }
    };

    private RelativeLayout refreshLayout;
    private TextView todayButton;
    private FrameLayout interactiveContainer;
    private SuningPinnedSectionListView pinnedListView;
    private SuningPinnedListAdapter adapter;
    private View placeholderView;
    private XRefreshView refreshView;
    private View refreshIcon;
    private RotateAnimation refreshAnimation;
    private ImageView recommendIcon;
    private AlphaAnimation fadeAnimation;
    private int scrollPosition = 0;

    /**
     * The adapter is built over this same list instance, so the clear and add calls below change
     * what the list view shows once notifyDataSetChanged runs.
     */
    private List<ListItem2> items = new ArrayList<>();

    /**
     * 点击到今天按钮，向下滑动视图的偏移量
     */
    private final int todayScrollOffsetDp = 38;

    /**
     * 切换到前一场，向上滑动视图的偏移量
     */
    private final int prevScrollOffsetDp = 15;

    /**
     * Both timestamps are set when a request starts, not when it succeeds, and autoRefresh
     * compares them with the two intervals below.
     */
    private long lastScoreLoadTime = 0;
    private long lastListLoadTime = 0;
    /**
     * 30 000 ms between score reloads.
     */
    private long scoreRefreshInterval = 30 * 1000;
    private long fullRefreshInterval = 60 * 60 * 1000; // 每隔一个小时全量刷新一次
    /**
     * Created in startRefreshTimer and cancelled in stopRefreshTimer, so a timer only exists while
     * the fragment is resumed.
     */
    private Timer refreshTimer = null;
    private TimerTask refreshTask = null;

    public boolean recommendEnabled = true;
    private boolean userTouched = false;
    private int lastScrollTop = 0;
    /**
     * Set by the today button and cleared only inside the scroll listener.
     */
    private boolean todayJumpPending = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // recommendIcon is looked up before onBeforeViewInit, so an override of that hook can use
        // recommendIcon but none of the views found after it.
        View view = inflater.inflate(R.layout.fragment_live_hot_new, container, false);
        recommendIcon = (ImageView) view.findViewById(R.id.recommedn_iv);
        onBeforeViewInit();
        interactiveContainer = (FrameLayout) view.findViewById(R.id.video_interactive_container);
        pinnedListView = (SuningPinnedSectionListView) view.findViewById(R.id.hot_list);
        pinnedListView.setShadowVisible(false);
        // Returning false leaves the event to the list view, so scrolling still works; the
        // listener only records that a drag happened.
        pinnedListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE){
                    userTouched = true;
                }
                return false;
            }
        });

        refreshView = (XRefreshView) view.findViewById(R.id.refresh_view);

        refreshIcon = view.findViewById(R.id.iv_refresh);
        refreshLayout = (RelativeLayout) view.findViewById(R.id.layout_refresh);
        refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh endless spin is kept in the field so the callbacks in loadFirstPage can
                // cancel it when the request finishes.
                refreshAnimation = dispatchUserVisibleHint(true);
                refreshIcon.startAnimation(refreshAnimation);
                loadFirstPage();
                StatisticsUtils.onEvent("20000236", "直播模块-直播列表页-体育SDK推荐", getContext());
            }
        });
        todayButton = (TextView) view.findViewById(R.id.iv_today);
        todayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                todayJumpPending = true;
                scrollToToday();
            }
        });
        // The container is shown during the first load, and every loadFirstPage callback
        // (complete, error and each result) hides it again.
        interactiveContainer.setVisibility(View.VISIBLE);
        // The result arrives later on the main thread, so the refreshView setup below is finished
        // before any callback touches it.
        loadFirstPage();

        refreshView.setPinnedContent(true);
        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(true);
        refreshView.setMoveForHorizontal(true);
        refreshView.setCustomHeaderView(new ListViewRefreshHeader(getContext()));
        refreshView.setCustomFooterView(new ListViewRefreshFooter(getContext()));
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // A pull with rows present asks for the earlier page. With no rows it retries the
                // first page instead, so an empty or failed list can be recovered by pulling.
                if (items.size() > 0) {
                    loadPreviousPage();
                } else {
                    loadFirstPage();
                }
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Load-more is only forwarded when rows exist, since the next page is meant to
                // extend an existing list.
                if (items.size() > 0) {
                    loadNextPage();
                }
            }
        });
        return view;
    }

    @NonNull
    private RotateAnimation dispatchUserVisibleHint(boolean isPull) {
        RotateAnimation refreshAnimation;
        refreshAnimation = new RotateAnimation(0f, isPull ? 360f : -360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        refreshAnimation.setInterpolator(new LinearInterpolator());
        refreshAnimation.setDuration(1000);
        refreshAnimation.setRepeatMode(Animation.INFINITE);
        refreshAnimation.setRepeatCount(Animation.INFINITE);
        return refreshAnimation;
    }

    public void setItemProvider(ItemFactory2<ListItemBinder> itemProvider) {
        this.itemProvider = itemProvider;
    }

    public void setItemContext(ItemHolderProvider itemContext) {
        this.itemContext = itemContext;
    }

    /**
     * Called each time showPlaceholder runs; removePlaceholder detaches the previous view first,
     * so returning the same instance again can still be added.
     */
    protected abstract View isResumedState();

    /**
     * 通知适配器刷新列表
     * 子类可以重写
     */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 视图初始化前调用，方便子类重写
     */
    public void onBeforeViewInit() {
    }

    /**
     * Polled every second while resumed. Example: the last score load was 31 s ago and the last
     * list load 10 minutes ago, so scores reload. If the list load was 61 minutes ago, the whole
     * first page reloads, and a non-empty result then reloads scores. Within 30 s of a score load
     * and under an hour since a list load, nothing happens.
     */
    public void autoRefresh() {
        if (isResumed()) {
            if (System.currentTimeMillis() - lastScoreLoadTime > scoreRefreshInterval
                    && System.currentTimeMillis() - lastListLoadTime < fullRefreshInterval) {
                loadScores();
            } else if (System.currentTimeMillis() - lastListLoadTime >= fullRefreshInterval) {
                loadFirstPage();
            }
        }
    }

    /**
     * The timer is stopped first, so repeated onResume calls never leave two timers running. The
     * task fires at once and then every 1000 ms, and autoRefresh decides whether any load happens.
     */
    public void startRefreshTimer() {
        try {
            stopRefreshTimer();
            refreshTimer = new Timer();
            refreshTask = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the Timer's own thread, so the refresh is moved to the UI
                    // thread, where the views and the list can be touched.
                    LiveListBaseFragment.this.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LiveListBaseFragment.this.autoRefresh();
                        }
                    });
                }
            };
            refreshTimer.schedule(refreshTask, 0, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelling the Timer drops its scheduled task, and nulling both fields lets
     * startRefreshTimer build new ones.
     */
    public void stopRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    /**
     * 加载第一页数据
     */
    public void loadFirstPage() {
        // Stamped before the request, so even a failed first-page load pushes back the next hourly
        // full reload.
        lastListLoadTime = System.currentTimeMillis();
        Subscription subscription = presenter.loadData(0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ListItemData>>() {
                    @Override
                    public void onCompleted() {
                        // The spinning refresh icon and both refreshView indicators are stopped
                        // here because loadFirstPage can be started by a pull, the refresh button,
                        // the timer or the first view creation.
                        interactiveContainer.setVisibility(View.GONE);
                        refreshView.stopRefresh();
                        refreshView.stopLoadMore();
                        if (refreshAnimation != null) {
                            refreshAnimation.cancel();
                            refreshAnimation = null;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the placeholder appears only when there are no rows; rows
                        // already shown stay in place.
                        if (items.isEmpty()) {
                            interactiveContainer.setVisibility(View.GONE);
                            showPlaceholder();
                        }
                        refreshView.stopRefresh();
                        refreshView.stopLoadMore();
                        if (refreshAnimation != null) {
                            refreshAnimation.cancel();
                            refreshAnimation = null;
                        }
                        // The error is reported under the live product line and logged, whichever
                        // of the paths above was taken.
                        BusinessStatistic.reportBusinessStatistic(BusinessStatistic.ProductLine.LIVE, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1001, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1001, "load first err msg " + e.getMessage());
                        LogUtils2.error("TAG", "loadFirst err " + e.toString());
                    }

                    @Override
                    public void onNext(List<ListItemData> datas) {
                        handleFirstPage(datas);
                    }

                    // An empty result clears the rows, hides the today button and shows the
                    // placeholder. A non-empty one replaces the rows through a new adapter,
                    // rebinds the scroll listener, shows the refresh button and reloads scores.
                    public void handleFirstPage(List<ListItemData> datas) {
                        interactiveContainer.setVisibility(View.GONE);
                        if (datas.size() == 0) {
                            // The adapter is only notified when there were rows to clear, so an
                            // empty list stays untouched.
                            if (!items.isEmpty()) {
                                items.clear();
                                todayButton.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.VISIBLE);
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            showPlaceholder();
                        } else {
                            removePlaceholder();
                            setListItems(datas);
                            bindScrollListener();
                            // The refresh button becomes visible after the first non-empty load
                            // and loses any leftover spin animation.
                            if (refreshLayout.getVisibility() != View.VISIBLE) {
                                refreshIcon.clearAnimation();
                                refreshLayout.setVisibility(View.VISIBLE);
                            }
                            loadScores();
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * 如果视图尚无列表数据，则应该显示占位图
     */
    private void showPlaceholder() {
        // Nothing is added while the fragment is not visible. The view is added to the fragment's
        // root, which must therefore be a ViewGroup, filling it in both directions.
        if (isVisible()) {
            removePlaceholder();
            placeholderView = isResumedState();
            ((ViewGroup) getView()).addView(placeholderView,
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    ));
        }

    }

    /**
     * Only detaches the view; the field keeps the reference, so a later call with no parent does
     * nothing.
     */
    protected void removePlaceholder() {
        if (placeholderView != null) {
            ViewGroup parent = ((ViewGroup) placeholderView.getParent());
            if (parent != null) {
                parent.removeView(placeholderView);
            }
        }
    }

    /**
     * 为当前的ListView绑定滑动监听器，根据滚动位置改变到今天按钮的图标和推荐图标的显隐，
     * 然后滚动到今天
     */
    private void bindScrollListener() {
        // Runs after every non-empty first page, each time setting a new listener on refreshView,
        // then scrolls to today.
        refreshView.setOnAbsListViewScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The refresh button is faded to 10% while the list moves and restored to full
                // opacity when it stops.
                if (scrollState == SCROLL_STATE_IDLE) {
                    refreshLayout.setAlpha(1f);
                } else {
                    refreshLayout.setAlpha(0.1f);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Example: firstVisibleItem 12 and visibleItemCount 6 show rows 12 to 17. If
                // today's rows are 3 to 8, then 8 < 12 and the button shows the up arrow. If they
                // are 20 to 25, then 20 > 17 and it shows the down arrow. If they overlap 12 to
                // 17, the button is hidden.
                if (items.size() > 0) {
                    if (isAdded() && presenter.getLastItemPositionInToday() < firstVisibleItem) {
                        // Bounds are set by hand because setCompoundDrawables, unlike the
                        // intrinsic-bounds variant, draws nothing without them.
                        Drawable image = ContextCompat.getDrawable(getContext(), R.drawable.up);
                        image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
                        todayButton.setCompoundDrawables(image, null, null, null);
                        todayButton.setVisibility(View.VISIBLE);
                    } else if (isAdded() && presenter.getFirstItemPositionInToday() > (firstVisibleItem + visibleItemCount - 1)) {
                        Drawable image = ContextCompat.getDrawable(getContext(), R.drawable.down);
                        image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
                        todayButton.setCompoundDrawables(image, null, null, null);
                        todayButton.setVisibility(View.VISIBLE);
                    } else {
                        todayButton.setVisibility(View.GONE);
                    }
                }
                if(canShowRecommend()){
                    if (lastScrollTop == totalItemCount || lastScrollTop == 0) {
                        lastScrollTop = totalItemCount;
                        if (scrollPosition == 0 && firstVisibleItem == 0 && recommendEnabled && userTouched) {
                            scrollPosition = firstVisibleItem;
                            if (recommendIcon.getVisibility() != View.VISIBLE) {
                                animateRecommendIcon(0f, 1f);
                            }
                        } else if (firstVisibleItem > scrollPosition && recommendEnabled && userTouched) {
                            if (firstVisibleItem - scrollPosition > 3) {
                                scrollPosition = firstVisibleItem;
                            } else {
                                scrollPosition = firstVisibleItem;
                                if (recommendIcon.getVisibility() != View.GONE) {
                                    animateRecommendIcon(1f, 0f);
                                }
                            }
                        } else if (firstVisibleItem < scrollPosition && firstVisibleItem != 0 && recommendEnabled && userTouched) {
                            if (scrollPosition - firstVisibleItem > 3) {
                                scrollPosition = firstVisibleItem;
                            } else if (todayJumpPending) {
                                todayJumpPending = false;
                            } else {
                                scrollPosition = firstVisibleItem;
                                if (recommendIcon.getVisibility() != View.VISIBLE) {
                                    animateRecommendIcon(0f, 1f);
                                }
                            }
                        } else if (!recommendEnabled && userTouched && recommendIcon.getVisibility() != View.GONE) {
                            animateRecommendIcon(1f, 0f);
                        }
                    } else {
                        lastScrollTop = totalItemCount;
                    }
                }

            }
        });

        scrollToToday();
    }

    private boolean canShowRecommend() {
        return false;
    }

    private boolean recommendAnimationIdle = true;

    /**
     * 改变推荐小图标的显示或隐藏
     *
     * @param from 起始透明度
     * @param to   结束透明度
     */
    private void animateRecommendIcon(float from, float to) {
        if (to > from) {
            recommendIcon.setVisibility(View.VISIBLE);
        } else {
            recommendIcon.setVisibility(View.GONE);
        }
        fadeAnimation = new AlphaAnimation(from, to);
        fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                recommendAnimationIdle = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        fadeAnimation.setDuration(300);
        recommendIcon.startAnimation(fadeAnimation);
    }

    private void scrollToToday() {
        // The selection is posted so it runs after the new adapter has laid out its rows, and the
        // offset is posted again so it applies after the selection has taken effect.
        pinnedListView.post(new Runnable() {
            @Override
            public void run() {
                pinnedListView.setSelection(presenter.getTodayPosition());
                // The 38 dp shift is only applied when today's position is before the last four
                // rows. Example: with 30 rows, today at 10 gives 10 < 26 and shifts; today at 27
                // does not.
                if (presenter.getTodayPosition() < items.size() - 4) {
                    pinnedListView.post(new Runnable() {
                        @Override
                        public void run() {
                            // scrollListBy exists from API 19 (KITKAT) on; the context check skips
                            // the shift once the fragment is detached, because the dp conversion
                            // needs it.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && getContext() != null) {
                                pinnedListView.scrollListBy(-DensityUtil.dp2px(getContext(), todayScrollOffsetDp));
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * After earlier rows are loaded, selects the presenter's previous index and then shifts by a
     * positive 15 dp, converted to pixels, using the same two-step posting as scrollToToday.
     */
    private void scrollToPrevious() {
        pinnedListView.post(new Runnable() {
            @Override
            public void run() {
                pinnedListView.setSelection(presenter.getPrevIndex());
                pinnedListView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && getContext() != null) {
                            pinnedListView.scrollListBy(DensityUtil.dp2px(getActivity(), prevScrollOffsetDp));
                        }
                    }
                });
            }
        });
    }

    /**
     * The emitted list is not read; handleScores only redraws the rows already held, so any new
     * scores must already be reflected in the data those rows show.
     */
    protected void loadScores() {
        lastScoreLoadTime = System.currentTimeMillis();
        Subscription subscription = presenter.loadData(3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ListItemData>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils2.error("TAG", "loadScore err " + e.toString());
                        BusinessStatistic.reportBusinessStatistic(BusinessStatistic.ProductLine.LIVE, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1001, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1001, "load score err msg " + e.getMessage());
                    }

                    @Override
                    public void onNext(List<ListItemData> datas) {
                        handleScores(datas);
                    }

                    public void handleScores(List<ListItemData> datas) {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Also stamps lastListLoadTime, so paging forward pushes back the hourly full reload just as a
     * first-page load does.
     */
    protected void loadNextPage() {
        lastListLoadTime = System.currentTimeMillis();
        Subscription subscription = presenter.loadData(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ListItemData>>() {
                    @Override
                    public void onCompleted() {
                        // The load-more footer is stopped on completion, on error and after each
                        // result, so it never stays spinning whichever way the request ends.
                        refreshView.stopLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils2.error("TAG", "loadMore err " + e.toString());
                        refreshView.stopLoadMore();
                        BusinessStatistic.reportBusinessStatistic(BusinessStatistic.ProductLine.LIVE, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1001, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1001, "load more err msg " + e.getMessage());
                    }

                    @Override
                    public void onNext(List<ListItemData> datas) {
                        handleMore(datas);
                    }

                    public void handleMore(List<ListItemData> datas) {
                        // The presenter hands back its whole merged list, so appendItems replaces
                        // the rows with it when it is non-empty. An empty result leaves the rows
                        // as they are and shows the end-of-list toast.
                        appendItems(datas);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();

                        }
                        refreshView.stopLoadMore();
                        if (datas.size() == 0) {
                            Toast.makeText(getContext(), "全部内容加载完毕", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Uses the same timestamp rule as loadNextPage; completion and error both stop the pull header
     * and the footer.
     */
    protected void loadPreviousPage() {
        lastListLoadTime = System.currentTimeMillis();
        Subscription subscription = presenter.loadData(2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ListItemData>>() {
                    @Override
                    public void onCompleted() {
                        refreshView.stopRefresh();
                        refreshView.stopLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils2.error("TAG", "loadPre err " + e.toString());
                        refreshView.stopRefresh();
                        refreshView.stopLoadMore();
                        BusinessStatistic.reportBusinessStatistic(BusinessStatistic.ProductLine.LIVE, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1001, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1001, "load pre err msg " + e.getMessage());
                    }

                    @Override
                    public void onNext(List<ListItemData> datas) {
                        handlePrevious(datas);
                    }

                    public void handlePrevious(List<ListItemData> data) {
                        // When ListUtils reports the result empty, the rows, the adapter and the
                        // scroll position are all left as they are.
                        if (!ListUtils.isEmpty(data)) {
                            prependItems(data);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            // Moves the view to the presenter's previous index, so the list shows
                            // the earlier rows that were just loaded.
                            scrollToPrevious();
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * 隐藏到今天按钮和刷新按钮
     */
    public void hideTodayHint() {
        // Null checks let this be called before onCreateView; refreshLayout is only touched inside
        // the refreshIcon check because both are set together there.
        if (todayButton != null) {
            todayButton.setVisibility(View.GONE);
        }
        if (refreshIcon != null) {
            refreshIcon.clearAnimation();
            refreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 禁用推荐，隐藏图标
     */
    public void disableRecommend() {
        // The flag stays false afterwards, because nothing shown here sets it back to true.
        if (recommendIcon != null) {
            recommendIcon.setVisibility(View.GONE);
        }
        recommendEnabled = false;
    }

    /**
     * 为listview设置条目
     *
     * @param datas 条目数据
     */
    private void setListItems(List<ListItemData> datas) {
        // The list is refilled in place and a new adapter wraps it; setting an adapter resets the
        // list's position, which is why bindScrollListener later calls scrollToToday.
        items.clear();
        List<ListItem2> listItems = toListItems(datas);
        items.addAll(listItems);
        adapter = new SuningPinnedListAdapter(this, pinnedListView, items, itemProvider);
        pinnedListView.setAdapter(adapter);
    }

    private void prependItems(List<ListItemData> datas) {
        List<ListItem2> listItems = toListItems(datas);
        if (listItems.size() > 0) {
            // The presenter hands back its whole merged list, earlier page included, so it
            // replaces the rows.
            items.clear();
            items.addAll(0, listItems);
        }
    }

    private void appendItems(List<ListItemData> datas) {
        List<ListItem2> listItems = toListItems(datas);
        if (listItems.size() > 0) {
            items.clear();
            items.addAll(listItems);
        }
    }

    @NonNull
    private List<ListItem2> toListItems(List<ListItemData> datas) {
        List<ListItem2> listItems = new ArrayList<>();
        for (ListItemData data : datas) {
            ListItemBinder listItem = itemProvider.getListItem(data);
            if (listItem != null) {
                listItem.setHolderProvider(itemContext);
                listItems.add(listItem);
            }

        }
        return listItems;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is stopped again here in case the fragment is destroyed without a pause first.
        stopRefreshTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Together with onResume this keeps the polling timer alive only while the fragment is in
        // the foreground.
        stopRefreshTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        startRefreshTimer();
    }
}
