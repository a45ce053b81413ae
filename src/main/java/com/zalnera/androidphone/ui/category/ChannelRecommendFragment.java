/*
 * Shows one channel's recommendation page as a fragment. onCreateView inflates the root view once,
 * starts the pull ad on the home channel and creates a template container, whose callback drives
 * the rest. The container hands back the pull-to-refresh list to add to the content layout, and it
 * reports special modules: an overlay module that feeds a slide-in cover, a tips view added once,
 * and an overlap panel that slides sideways while the list scrolls. When scrolling stops, an
 * active-item calculator picks the list item to play; curPlayPos and savedPlayPos let stopPlay in
 * onPause be undone by resumePlay in onResume. Visibility hints and lifecycle calls toggle the
 * container's showing state and page-show events, and each container callback is forwarded to an
 * optional outside listener.
 */
package com.zalnera.androidphone.ui.category;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.android.ad.AdSlot;
import com.zalnera.android.data.database.ChannelFilterManager;
import com.zalnera.android.data.model.ChannelType;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.android.util.listvisibilityutils.calculator.SingleListViewItemActiveCalculator;
import com.zalnera.android.util.listvisibilityutils.items.ListItem;
import com.zalnera.android.util.listvisibilityutils.scrollutils.ItemsPositionGetter;
import com.zalnera.android.util.listvisibilityutils.scrollutils.ListViewItemPositionGetter;
import com.zalnera.android.util.suningstatistics.SuningStatisticsManager;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ad.layout.CommonAdWrapper;
import com.zalnera.androidphone.base.fragment.BaseFragment;
import com.zalnera.androidphone.layout.TipsView;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.layout.template.TemplateViewFactory;
import com.zalnera.androidphone.layout.template.container.TemplateCallback;
import com.zalnera.androidphone.layout.template.container.TemplateContainerImpl;
import com.zalnera.androidphone.layout.template.views.BaseView;
import com.zalnera.androidphone.ui.guessyoulike.GuessYouLikeManager;
import com.zalnera.androidphone.utils.UrlParamUtils;

import java.util.ArrayList;

public class ChannelRecommendFragment extends BaseFragment implements ChannelRecommendView {

    /**
     * Set in onAttach and used for toasts, inflation and events, so it is null before the fragment
     * is attached.
     */
    private Context context = null;
    /**
     * Inflated once and returned again by every later onCreateView, so it keeps its children and
     * state across view recreation.
     */
    private ViewGroup rootView;
    private TemplateContainerImpl templateContainer;
    /**
     * Module bound with the "t_overlay_1" template; onShow clears it. Its title and click target
     * feed the cover view.
     */
    private com.zalnera.android.data.model.category.Module overlapModule = null;
    private View loadingView;
    private View emptyView;
    private View noNetView;
    private ViewGroup contentLayout;
    private String channelLocation;
    private String channelName = "";
    /**
     * Created lazily by the first showCover and appended to contentLayout, so it is drawn above
     * the list added at index 0.
     */
    private View coverView;
    private TextView coverTitle;
    /**
     * List position of the "t_filter_2" module, found only when an overlay module exists; -1
     * otherwise, which keeps the cover from showing.
     */
    private int overlapTabPos = -1;
    private PullToRefreshListView listView;
    /**
     * Starts true, so a fragment that never gets a visibility hint still counts as visible.
     */
    private boolean visibleToUser = true;
    /**
     * Keeps showCover and hideCover from repeating their animation when already in that state.
     */
    private boolean coverShown = false;
    private boolean coverEnabled = true;
    /**
     * Static, so it is shared by every instance: once any fragment adds the tips view, later
     * fragments skip it.
     */
    private static boolean tipsPending = true;
    /**
     * Copy of the last non-empty list passed to onDataRefreshed.
     */
    private ArrayList<com.zalnera.android.data.model.category.Module> modules = new ArrayList<>();
    @BindView(R.id.overlap_content)
    ViewGroup overlapContent;
    @BindView(R.id.tips_module)
    ViewGroup tipsLayout;
    private ObjectAnimator overlapAnimator;
    private boolean firstCreate = true;
    /**
     * True while the no-network toast has not been shown; the first toast clears it, so this
     * fragment shows the toast at most once.
     */
    private boolean networkToastShown = true;
    /**
     * Color kept as a decimal string so bindListView can apply it to a list that arrives later;
     * null means no color was set.
     */
    private String headerBackground;
    /**
     * Position of the playing item, or -1 when none plays; curPlayView is its view.
     */
    private int curPlayPos = -1;
    private View curPlayView;
    /**
     * Snapshot taken by stopPlay and replayed by resumePlay, then set back to -1 and null.
     */
    private int savedPlayPos = -1;
    private View savedPlayView;
    private ItemsPositionGetter positionGetter;
    private SingleListViewItemActiveCalculator activeCalculator;
    /**
     * Last state passed to onScrollStateChanged; onScroll reads it to run the at-rest work.
     */
    private int scrollState;
    /**
     * True until onResume and again after onStop; setUserVisibleHint sends a page-show event only
     * while this is false.
     */
    private boolean pageStopped = true;
    /**
     * Created with the fragment, so it posts to the looper of the thread that constructs it.
     */
    private Handler handler = new Handler();
    private CategoryTitleCallback callback;
    private TemplateCallback templateListener;
    /**
     * Read from the arguments; the one-argument factory stores -1.
     */
    private int posTag;
    private CommonAdWrapper pullAd;

    /**
     * Tracks scroll direction from the first child's screen position to show or hide the cover,
     * runs item activation when the list is at rest, and forwards events outward.
     */
    private TemplateContainerImpl.OnListViewScrollListener listViewScrollListener = new TemplateContainerImpl.OnListViewScrollListener() {

        boolean shouldUpdate = false;

        // lastChildTop holds the first child's screen y at the last check.
        int lastFirstPosition = 0;
        int lastChildTop = 0;

        boolean scrollingDown = false;

        @Override
        public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Direction is worked out only when the list has children.
            int childCount = listView.getChildCount();
            if (childCount > 0) {
                View child = listView.getChildAt(0);
                int[] location = new int[2];
                if (child == null) return;
                child.getLocationOnScreen(location);

                // When the first visible index changes, direction comes from the index: going from
                // 3 to 5 counts as scrolling down.
                if (firstVisibleItem != lastFirstPosition) { // item改变了
                    scrollingDown = firstVisibleItem > lastFirstPosition;
                    shouldUpdate = true;
                    lastFirstPosition = firstVisibleItem;
                    lastChildTop = location[1];
                } else {
                    // With the same first item, a move of more than 4 pixels counts. If
                    // lastChildTop is 200, a new y of 190 passes 200 > 194 and counts as down; a
                    // new y of 202 fits neither test, so the jitter is ignored.
                    if (lastChildTop > location[1] + 4) {
                        scrollingDown = true;
                        shouldUpdate = true;
                    } else if (lastChildTop + 4 < location[1]) {
                        scrollingDown = false;
                        shouldUpdate = true;
                    } else {
                        shouldUpdate = false;
                    }
                    lastChildTop = location[1];
                }

                // The cover shows only when an overlay module and its filter tab exist, the list
                // is past that tab, and the user scrolls back up. Example: overlapTabPos 2,
                // firstVisibleItem 4, moving up gives showCover. Any other direction change hides
                // the cover.
                if (shouldUpdate) {
                    if (overlapModule != null
                            && overlapTabPos != -1 && firstVisibleItem > overlapTabPos && !scrollingDown) {
                        showCover();
                    } else {
                        hideCover();
                    }
                }
            }

            // At rest, the position getter is created on first use. The cover is hidden once the
            // filter tab is back in view, and the calculator chooses the active item from the
            // visible range.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                if (positionGetter == null) {
                    positionGetter = new ListViewItemPositionGetter((ListView) listView);
                }
                if (listView.getFirstVisiblePosition() <= overlapTabPos) {
                    hideCover();
                }
                activeCalculator.onScrollStateIdle(positionGetter, positionGetter.getFirstVisiblePosition(), positionGetter.getLastVisiblePosition());
            }

            // Raw scroll events reach the outside listener only while the page is visible.
            if (visibleToUser && scrollListener != null) {
                scrollListener.onScroll(listView, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            ChannelRecommendFragment.this.scrollState = scrollState;
            // A new state first clears the flag; only touch scrolling or a fling sets it again.
            shouldUpdate = false;

            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                shouldUpdate = true;
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                shouldUpdate = true;
            }
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                if (positionGetter == null) {
                    positionGetter = new ListViewItemPositionGetter((ListView) view);
                }
                if (view.getFirstVisiblePosition() <= overlapTabPos) {
                    hideCover();
                }
                activeCalculator.onScrollStateIdle(positionGetter, positionGetter.getFirstVisiblePosition(), positionGetter.getLastVisiblePosition());
            }

            // The overlap panel slides back in when scrolling stops and slides out in every other
            // state.
            animateOverlap(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE);

            if (visibleToUser && scrollListener != null) {
                scrollListener.onScrollStateChanged(view, scrollState);
            }
        }
    };

    public static ChannelRecommendFragment newInstance(ChannelType type) {
        return newInstance(type, -1);
    }

    /**
     * Both keys are read back in onCreate; position is kept as posTag.
     */
    public static ChannelRecommendFragment newInstance(ChannelType type, int position) {
        Bundle args = new Bundle();
        args.putSerializable("extra_channel_type", type);
        args.putInt("extra_pos_tag", position);
        ChannelRecommendFragment f = new ChannelRecommendFragment();
        f.setArguments(args);
        return f;
    }

    /**
     * Skips a null view, position -1, or the item that already plays. Without network it only
     * shows the toast once and records nothing. Otherwise a BaseView is activated and recorded as
     * the current item; other view types are ignored.
     */
    private void playActivateItem(View itemView, int position) {
        if (itemView == null || position == -1 || curPlayPos == position) return;
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (networkToastShown) {
                networkToastShown = false;
                Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
            }
        } else {
            LogUtils.debug("xiaoming ChannelRecommendFragment playActivateItem curPlayPos: " + position + ", channelName: " + channelName);
            if (templateContainer != null) {
                templateContainer.setFocusPosition(curPlayPos);
            }
            if (itemView instanceof BaseView) {
                ((BaseView) itemView).setActiveView(true, position);
                curPlayPos = position;
                curPlayView = itemView;
            }
        }
    }

    /**
     * Rebuilds the panel from the module's template. If the factory returns null the panel stays
     * empty, and animateOverlap then does nothing because it has no children.
     */
    private void showOverlapModule(com.zalnera.android.data.model.category.Module overlapModule) {
        overlapContent.removeAllViews();
        BaseView baseView = TemplateViewFactory.createView(context, overlapModule.templateId);
        if (baseView != null) {
            baseView.setData(overlapModule);
            overlapContent.addView(baseView);
        }
    }

    /**
     * Code 3 shows the no-network view; any other code shows the empty view.
     */
    private void showLoadError(int err) {
        if (err == 3) {
            showNoNetView();
        } else {
            showEmptyView();
        }
    }

    /**
     * Acts only on the playing position. Clearing curPlayPos to -1 lets a later playActivateItem
     * for the same position pass its equality check.
     */
    private void stopDeactivateItem(View itemView, int position) {
        if (curPlayPos != -1 && curPlayPos == position) {
            LogUtils.debug("xiaoming ChannelRecommendFragment stopDeactivateItem " + position + ", channelName: " + channelName);
            if (itemView == null) return;
            if (itemView instanceof BaseView) {
                ((BaseView) itemView).setActiveView(false, position);
                curPlayPos = -1;
                curPlayView = null;
            }
        }
    }

    private void setContainerVisible(boolean visible) {
        if (templateContainer != null) {
            templateContainer.setShowing(visible);
        }
    }

    /**
     * Any running animation is cancelled and the new one starts from the current translation, so a
     * reversal midway does not jump. Example: width 300, translation 120, hiding runs 120 to 300
     * in 300 ms; showing runs back to 0.
     */
    private void animateOverlap(boolean show) {
        if (overlapAnimator == null || overlapContent == null || overlapContent.getChildCount() == 0) return;
        if (overlapAnimator.isRunning()) {
            overlapAnimator.cancel();
        }
        if (show) {
            float contentX = overlapContent.getTranslationX();
            overlapAnimator.setFloatValues(contentX, 0);
        } else {
            float contentX = overlapContent.getTranslationX();
            int measuredWidth = overlapContent.getMeasuredWidth();
            overlapAnimator.setFloatValues(contentX, measuredWidth);
        }
        overlapAnimator.start();
    }

    /**
     * The loading view stays visible until a container callback hides it; the ad loads only while
     * firstCreate is true.
     */
    private void initViews() {
        loadingView = rootView.findViewById(R.id.category_loading);
        loadingView.setVisibility(View.VISIBLE);

        contentLayout = (ViewGroup) rootView.findViewById(R.id.layout_content);

        if (firstCreate) {
            loadAd();
        }
    }

    /**
     * The first call inflates the stub and reuses that view after. Tapping it retries through the
     * container's refresh, or through loadData when no container exists yet.
     */
    private void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        } else if (rootView != null) {
            ViewStub vs = (ViewStub) rootView.findViewById(R.id.stub_channel_list_empty);
            if (vs == null) return;
            emptyView = vs.inflate();
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (templateContainer != null) {
                        loadingView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        templateContainer.refreshData();
                    } else {
                        loadData();
                    }
                }
            });
        }
    }

    /**
     * Same as showEmptyView, using the no-network stub.
     */
    private void showNoNetView() {
        if (noNetView != null) {
            noNetView.setVisibility(View.VISIBLE);
        } else if (rootView != null) {
            ViewStub vs = (ViewStub) rootView.findViewById(R.id.stub_channel_list_no_net);
            if (vs == null) return;
            noNetView = vs.inflate();
            noNetView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (templateContainer != null) {
                        loadingView.setVisibility(View.VISIBLE);
                        noNetView.setVisibility(View.GONE);
                        templateContainer.refreshData();
                    } else {
                        loadData();
                    }
                }
            });
        }
    }

    private void hideStubViews() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (noNetView != null) {
            noNetView.setVisibility(View.GONE);
        }
    }

    /**
     * The container is built once with this channel's location, and its home check matches the
     * same URL as isHomePage. Stubs are hidden and the loading view is shown before the callback
     * is set, since the callback's replies hide the loading view and show the error stubs.
     */
    private void loadData() {
        LogUtils.debug("xiaoming ChannelRecommendFragment loadData-->" + channelName);

        if (templateContainer == null) {
            templateContainer = new TemplateContainerImpl(getActivity(), channelLocation, 1) {

                @Override
                public boolean isHomePage(String url) {
                    return "pptv://page/home".equals(url);
                }
            };
            templateContainer.setScrollListener(listViewScrollListener);
        }
        templateContainer.setShowing(true);

        hideStubViews();

        loadingView.setVisibility(View.VISIBLE);

        // load data
        templateContainer.setCallback(containerListener);
    }

    /**
     * Posted to the handler so it runs after the current call returns. It stops play, which saves
     * the playing item, then resets the calculator and has it choose again from the visible range.
     */
    private void resetPlayPos() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.debug("xiaoming ChannelRecommendFragment resetPlayPos " + channelName);
                stopPlay();
                //reset active calculator
                if (activeCalculator != null && positionGetter != null) {
                    activeCalculator.reset();
                    activeCalculator.onScrollStateIdle(positionGetter, positionGetter.getFirstVisiblePosition(), positionGetter.getLastVisiblePosition());
                }
            }
        });
    }

    /**
     * Each callback does this fragment's work first and then forwards the same arguments to
     * templateListener when one is set.
     */
    private TemplateCallback containerListener = new TemplateCallback() {
        @Override
        public void onShow() {
            // A new show pass drops the old overlay module, so the cover cannot keep data from an
            // earlier bind.
            overlapModule = null;
            if (templateListener != null) {
                templateListener.onShow();
            }
        }

        @Override
        public void onModulesLoaded(int errorCode, ArrayList<com.zalnera.android.data.model.category.Module> result) {

            LogUtils.error("xiaoming ChannelRecommendFragment  loadDataError-->" + errorCode + channelName);

            // Once the activity is gone or finishing, nothing is touched or forwarded.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            loadingView.setVisibility(View.GONE);
            // When the container is ready, the error is shown as a stub view; otherwise only code
            // 3 gives a short toast, and other codes show nothing.
            if (templateContainer.isReady()) {
                showLoadError(errorCode);
            } else {
                if (errorCode == 3) {
                    ToastUtil.showShortMsg(context, R.string.network_err);
                }
            }

            if (templateListener != null) {
                templateListener.onModulesLoaded(errorCode, result);
            }
        }

        @Override
        public void onViewBound(View view, String s) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (templateListener != null) {
                templateListener.onViewBound(view, s);
            }
        }

        @Override
        public void onModuleBound(com.zalnera.android.data.model.category.Module module, String s) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            if (module == null) return;

            LogUtils.info("xiaoming ChannelRecommendFragment " + channelName + " returnSpecialTemplateData: " + s);

            // Three template ids get special handling; all modules are still forwarded below.
            if ("t_overlay_1".equals(s)) {
                overlapModule = module;
            } else if ("t_tips_1".equals(s)) {
                // Only the first bind in the process adds the tips view; removeAllViews keeps the
                // layout to one child.
                if (tipsPending) {
                    TipsView tipsView = new TipsView(context);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    tipsLayout.removeAllViews();
                    tipsLayout.addView(tipsView, lp);
                    tipsPending = false;
                }
            } else if ("t_overlap_1".equals(s)) {
                // Each bind rebuilds the panel and creates a fresh animator aimed at it.
                showOverlapModule(module);
                initOverlapAnimator();
            }

            if (templateListener != null) {
                templateListener.onModuleBound(module, s);
            }
        }

        @Override
        public void bindListView(PullToRefreshListView pullToRefreshListView) {
            // Kept so setHeaderBackground can reach it later; a stored color is parsed back from
            // its string.
            listView = pullToRefreshListView;
            if (headerBackground != null) {
                listView.setHeaderBackground(Integer.parseInt(headerBackground));
            }
            LogUtils.debug("xiaoming ChannelRecommendFragment  constructAllTemplatesSuccess-->" + channelName);
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            loadingView.setVisibility(View.GONE);

            // The list is added at index 0 only while the container is not ready, which puts it
            // under the cover added later.
            if (!templateContainer.isReady()) {
                hideStubViews();
                contentLayout.addView(pullToRefreshListView, 0);
            }

            // The filter tab is searched for only when this pass bound an overlay module; -1
            // otherwise turns the cover off.
            if (overlapModule != null) {
                overlapTabPos = templateContainer.findModulePosition("t_filter_2", true);
                LogUtils.info("mingxiao " + channelName + " qucik filter tab view pos: " + overlapTabPos);
            } else {
                overlapTabPos = -1;
            }

            // Created once against the container's current modules; its callbacks go through
            // playActivateItem and stopDeactivateItem, so one item plays at a time.
            if (activeCalculator == null) {
                activeCalculator = new SingleListViewItemActiveCalculator(new SingleListViewItemActiveCalculator.Callback<ListItem>() {

                    @Override
                    public void activateNewCurrentItem(ListItem listItem, View view, int position) {
                        LogUtils.debug("xiaoming ChannelRecommendFragment activateNewCurrentItem " + position + ", channelName: " + channelName);

                        playActivateItem(view, position);
                    }

                    @Override
                    public void deactivateCurrentItem(ListItem listItem, View view, int position) {
                        LogUtils.debug("xiaoming ChannelRecommendFragment deactivateCurrentItem " + position + ", channelName: " + channelName);

                        stopDeactivateItem(view, position);
                    }

                }, templateContainer.getCurrentModules());

                //set items visibilityItemsCalculator to activate item when it become inactive
                activeCalculator.setInactiveListItemVisibilityPercents(50);
            }

            // reset play pos
            resetPlayPos();

            if (templateListener != null) {
                templateListener.bindListView(pullToRefreshListView);
            }
        }

        @Override
        public void onError(String s) {
            // The error text is passed on as the new title.
            if (callback != null) {
                callback.onTitleChanged(s);
            }
            if (templateListener != null) {
                templateListener.onError(s);
            }
        }

        @Override
        public void onDataLoaded(ArrayList<com.zalnera.android.data.model.category.Module> list) {
            // The panel is visible only if some loaded module uses the overlap template; an empty
            // list hides it.
            boolean hasOverlap = false;
            for (com.zalnera.android.data.model.category.Module md : list) {
                if ("t_overlap_1".equals(md.templateId)) {
                    hasOverlap = true;
                    break;
                }
            }
            overlapContent.setVisibility(hasOverlap ? View.VISIBLE : View.GONE);
            if (templateListener != null) {
                templateListener.onDataLoaded(list);
            }
        }

        @Override
        public void onDataRefreshed(ArrayList<com.zalnera.android.data.model.category.Module> list, boolean prepare) {
            // A null or empty refresh is ignored: the old modules stay and nothing is forwarded.
            if (list != null && !list.isEmpty()) {
                modules.clear();
                modules.addAll(list);

                if (templateListener != null) {
                    templateListener.onDataRefreshed(list, prepare);
                }
            }
        }

        @Override
        public void onRelease() {
            // Each release reloads the pull ad, on the home page only.
            super.onRelease();
            loadAd();
        }
    };

    /**
     * Called from onStop; stops the ad on the home page only.
     */
    private void refreshPullAd() {
        if (isHomePage() && pullAd != null) {
            pullAd.stopAd(0);
        }
    }

    private boolean isHomePage() {
        return "pptv://page/home".equals(channelLocation);
    }

    /**
     * Stop and reset come before init, so a repeated call restarts the ad instead of stacking a
     * second one.
     */
    private void loadAd() {
        // 处理广告位
        if (isHomePage()) {
            pullAd = (CommonAdWrapper) rootView.findViewById(R.id.pull_screen_ad);
            AdSlot adSlot = new AdSlot("500081");
            pullAd.stopAd(0);
            pullAd.resetAd();
            pullAd.initAd(getActivity(), adSlot, null, null);
            pullAd.startAd();
        }
    }

    /**
     * Built without values; animateOverlap sets start and end before each run.
     */
    private void initOverlapAnimator() {
        overlapAnimator = new ObjectAnimator();
        overlapAnimator.setTarget(overlapContent);
        overlapAnimator.setPropertyName("translationX");
        overlapAnimator.setInterpolator(new DecelerateInterpolator());
        overlapAnimator.setDuration(300);
    }

    /**
     * Does nothing unless the cover shows. INVISIBLE keeps the cover's place in the layout for the
     * next showCover.
     */
    private void hideCover() {
        if (coverShown) {
            coverShown = false;
            if (coverView != null) {
                coverView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_to_top));
                coverView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void showCover() {
        // Blocked while onPageLeave's 500 ms window is open or when already shown.
        if (!coverEnabled || coverShown) return;
        coverShown = true;
        if (coverView == null) {
            coverView = createCoverView();
            contentLayout.addView(coverView);
        }

        // The title is set again on each show, since the overlay module may have changed since the
        // view was built.
        if (overlapModule != null && !TextUtils.isEmpty(overlapModule.title)) {
            coverTitle.setText(overlapModule.title);
        }
        coverView.setVisibility(View.VISIBLE);
        coverView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top));
    }

    /**
     * The title falls back to the formatted channel-name text when no overlay title exists. A
     * click opens the overlay module and logs an event; without one it does nothing.
     */
    private View createCoverView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View cover = inflater.inflate(R.layout.channel_recommend_cover, contentLayout, false);
        coverTitle = (TextView) cover.findViewById(R.id.title);
        if (overlapModule != null && !TextUtils.isEmpty(overlapModule.title)) {
            coverTitle.setText(overlapModule.title);
        } else {
            coverTitle.setText(String.format(context.getString(R.string.channel_recommend_show_cover_text), channelName));
        }
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (overlapModule != null) {
                    CategoryNavigator.open(context, overlapModule, 1);
                    BipManager.onEvent(context, overlapModule, overlapModule.moudleId, overlapModule.templateId);
                }
            }
        });
        return cover;
    }

    /**
     * Replays the item saved by stopPlay, then clears the snapshot. If nothing ends up playing,
     * for example with nothing saved or no network, the calculator is asked to choose again.
     */
    public void resumePlay() {
        LogUtils.debug("xiaoming ChannelRecommendFragment resumePlay saveCurPlayPos: " + savedPlayPos + ", channelName: " + channelName);
        playActivateItem(savedPlayView, savedPlayPos);
        savedPlayPos = -1;
        savedPlayView = null;
        if (curPlayPos == -1) {
            resetPlayPos();
        }
    }

    @Override
    public void setHeaderBackground(int color) {

        // Kept as a string so a list bound later still gets the color.
        headerBackground = "" + color;
        if (listView != null) {
            listView.setHeaderBackground(color);
        }
    }

    private AbsListView.OnScrollListener scrollListener;

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setTemplateListener(TemplateCallback listener) {
        this.templateListener = listener;
    }

    @Override
    public void setCallback(CategoryTitleCallback callback) {
        this.callback = callback;
    }

    /**
     * The snapshot is taken before stopDeactivateItem, because that call sets curPlayPos to -1 and
     * curPlayView to null.
     */
    public void stopPlay() {
        LogUtils.debug("xiaoming ChannelRecommendFragment stopPlay curPlayPos: " + curPlayPos + ", channelName: " + channelName);
        GuessYouLikeManager.setPlayer(null, null, null, -1, false, null);
        savedPlayView = curPlayView;
        savedPlayPos = curPlayPos;
        stopDeactivateItem(curPlayView, curPlayPos);
    }

    @Override
    public void onPageLeave() {
        // Hides the cover and blocks showCover for 500 ms. Views are released only when the root
        // view exists.
        hideCover();
        coverEnabled = false;
        if (rootView != null) {
            rootView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    coverEnabled = true;
                }
            }, 500);

            if (templateContainer != null) {
                templateContainer.releaseViews();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtils.debug("xiaoming ChannelRecommendFragment onCreate");

        // The channel name comes from the arguments; if it is empty, it is looked up by the
        // location with its query removed.
        ChannelFilterManager manager = ChannelFilterManager.getInstance(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            ChannelType channelType = (ChannelType) bundle.getSerializable("extra_channel_type");
            posTag = bundle.getInt("extra_pos_tag");
            if (channelType != null) {
                channelLocation = channelType.location;
                channelName = channelType.name;
                if (TextUtils.isEmpty(channelName)) {
                    channelName = manager.getChannelName(UrlParamUtils.stripQuery(channelLocation));
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.debug("xiaoming ChannelRecommendFragment onCreateView");

        // The view is inflated and loaded only once. Because the same view is returned each time,
        // it is first removed from any old parent, since a view can have only one parent.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.fragment_channel_recommand, container, false);
            ButterKnife.bind(this, rootView);
            initViews();
            loadData();
        }
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        firstCreate = false;
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.debug("xiaoming ChannelRecommendFragment onDestroy " + channelName);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.debug("xiaoming ChannelRecommendFragment onDestroyView " + channelName);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.debug("xiaoming ChannelRecommendFragment onPause " + channelName);
        stopPlay();

        // Paired with the onResume call that uses the same location.
        SuningStatisticsManager.getInstance().onPause(channelLocation);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.debug("xiaoming ChannelRecommendFragment onResume " + channelName + ",isVisible = " + visibleToUser);

        SuningStatisticsManager.getInstance().onResume(channelLocation);

        // The container's showing state follows visibility. Play resumes 50 ms later on the
        // handler, and pageStopped is cleared before the page-show check.
        setContainerVisible(visibleToUser);
        if (templateContainer != null) {
            templateContainer.dispose();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                resumePlay();
            }
        }, 50);

        pageStopped = false;

        if (visibleToUser) {
            BipManager.onEventPageShow(context, channelLocation);
            LogUtils.debug("xiaoming ChannelRecommendFragment PageShow " + channelName);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.debug("xiaoming ChannelRecommendFragment onStop " + channelName);

        // Hides the container and stops the home pull ad; the flag then blocks page-show events
        // until the next onResume.
        setContainerVisible(false);

        refreshPullAd();

        pageStopped = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        this.visibleToUser = isVisibleToUser;
        // A page-show event needs both visibility and a resumed page; onResume covers the case
        // where visibility comes first.
        if (this.visibleToUser && !pageStopped) {
            BipManager.onEventPageShow(context, channelLocation);
            LogUtils.debug("xiaoming ChannelRecommendFragment PageShow " + channelName);
        }

        setContainerVisible(this.visibleToUser);

        LogUtils.debug("xiaoming ChannelRecommendFragment setUserVisibleHint isVisible = " + this.visibleToUser + "," + channelName);
    }
}
