/*
 * Runs the home screen's channel tab strip and view pager. A ModuleLoader on the thread pool
 * fetches the category modules and keeps the t_cate_1 module's items whose featured value is "1"
 * or "3". It posts them through HomeMessageHandler, and onChannelsLoaded then fills sliderItems
 * and rebuilds the tabs and ChannelPagerAdapter pages. Each page selection recolours the status
 * bar, top bar and tabs from the item's bgcolor or restores the skin theme, reports the selection,
 * notifies the host, and refreshes a task tip driven by TaskManager callbacks. sliderItems is
 * replaced only in onChannelsLoaded, and the adapter, page listener and selectChannel all index
 * into it by pager position.
 */
package com.zalnera.androidphone.ui.category;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.EventTracker;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.event.KeyValuePair;
import com.zalnera.android.data.model.ChannelType;
import com.zalnera.android.data.model.User;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.category.AppModulesObject;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.SystemBarUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.auth.IAuthUiListener;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.base.activity.BaseFragmentActivity;
import com.zalnera.androidphone.base.fragment.BaseFragment;
import com.zalnera.androidphone.bubble.Bubble;
import com.zalnera.androidphone.bubble.BubbleFetcher;
import com.zalnera.androidphone.layout.template.TemplateViewFactory;
import com.zalnera.androidphone.layout.template.container.TemplateContainerImpl;
import com.zalnera.androidphone.layout.template.views.BaseView;
import com.zalnera.androidphone.layout.template.views.HeaderTemplate;
import com.zalnera.androidphone.skin.Skin;
import com.zalnera.androidphone.ui.ChannelCategoryActivity;
import com.zalnera.androidphone.ui.download.DownloadHelper2;
import com.zalnera.androidphone.ui.selterel.SelteRelRecommendFragment;
import com.zalnera.androidphone.ui.selterel.detail.SelteRelManager;
import com.zalnera.androidphone.ui.personalrecommend.PersonalRecommendFragment;
import com.zalnera.androidphone.ui.shortvideo.ShortVideoListFragment;
import com.zalnera.androidphone.ui.usercenter.task.ReceivePrizeNewDialog;
import com.zalnera.androidphone.ui.usercenter.task.TaskManager;
import com.zalnera.androidphone.ui.usercenter.task.TaskReporter;
import com.zalnera.androidphone.ui.usercenter.task.TaskView;
import com.zalnera.androidphone.ui.usercenter.task.model.TaskInfo;
import com.zalnera.androidphone.ui.usercenter.task.model.TaskPrizeState;
import com.zalnera.androidphone.utils.DlistItemNavigator;
import com.zalnera.androidphone.utils.ThrottledClickListener;
import com.zalnera.androidphone.utils.UrlParamUtils;
import com.zalnera.imageloader.AsyncImageView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {

    /**
     * Set in onAttach and used for every resource, preference and receiver call; onDestroy
     * unregisters the download receiver from this same context, so the two must stay the same
     * object.
     */
    private Context context;
    private View rootView;

    /**
     * The handler holds the fragment only through a WeakReference, so loader results that are
     * still queued do not keep the fragment alive and are dropped once it is gone or its activity
     * is finishing.
     */
    private final HomeMessageHandler handler = new HomeMessageHandler(this);
    private HomeFragmentListener listener;

    private Skin skin = new Skin();

    /**
     * Pager position i, tab i and sliderItems index i all refer to the same channel; the list is
     * final and only cleared and refilled, so the adapter always reads the current contents.
     */
    public final List<DlistItem> sliderItems = new ArrayList<>();
    /**
     * Every item of the t_cate_1 module, appended by ModuleLoader on its worker thread and handed
     * with sliderItems to ChannelCategoryActivity.
     */
    public final List<DlistItem> allItems = new ArrayList<>();
    /**
     * Both modules are assigned on the loader thread: the last t_cate_1 module becomes
     * commonModule, whose moudleId prefixes the page-selection reports, and the last t_cate_2
     * module becomes otherChannelModule.
     */
    private com.zalnera.android.data.model.category.Module commonModule;
    private com.zalnera.android.data.model.category.Module otherChannelModule;

    @BindView(R.id.tabs) PagerSlidingTabStrip tabs;
    @BindView(R.id.viewpager) ViewPager viewpager;
    @BindView(R.id.iv_all_channel) ImageView allChannelBtn;

    @BindView(R.id.topbar_bg) ImageView topbarBg;
    @BindView(R.id.tabs_bg) ImageView tabsBg;

    @BindView(R.id.category_loading) View loadingView;

    @BindView(R.id.layout_topbar) View layoutTopBar;
    @BindView(R.id.layout_tabs) View layoutTabs;

    @BindView(R.id.overlap)
    ImageView overlap;
    @BindView(R.id.statusbar)
    ImageView statusBar;

    @BindView(R.id.task_tip)
    TaskView taskTip;

    @BindView(R.id.top_buttons_view)
    ViewGroup topButtonView;

    private ChannelPagerAdapter pagerAdapter;

    private View noNetView;
    private View emptyView;

    /**
     * The bubble is shown at most once, and only after both the bubble fetch and the channel load
     * have finished; whichever finishes second shows it, and bubbleShown stops a repeat.
     */
    private Bubble bubbleData;
    private boolean bubbleShown;
    private boolean dataLoaded;
    /**
     * Set when the first featured item has featured "3" and never set back to false in this class;
     * it hides tab 0 and moves the default selection to 1.
     */
    private boolean hideFirstTab;

    /**
     * Last page reported by onPageSelected; getCurrentPage and updateSportTask read the item at
     * this index.
     */
    private int currentPosition;

    private BroadcastReceiver downloadReceiver;

    private HeaderTemplate headerTemplate;
    /**
     * True while a parsed non-zero channel colour is painted; onResume reapplies the skin only
     * when it is false, and applyDefaultTheme(false) does nothing when it is false.
     */
    private boolean hasCustomBg = false;

    //任务模块

    private ReceivePrizeNewDialog prizeDialog;
    private TaskManager taskManager;
    /**
     * 7 while the current channel is the sports page and 8 while it is the home page; the same id
     * is reused for reloads after a prize and after login.
     */
    private int taskChannelId = 0;
    /**
     * Set when a task load starts and cleared in onTaskListLoaded and onPrizeResult, so
     * updateSportTask starts no second load while one is outstanding.
     */
    private boolean taskLoading = false;
    private boolean fromNewIntent = false;
    /**
     * Field initializers run in textual order and currentPosition has no initializer, so this
     * starts at 0; selectChannel overwrites it with the target tab before setting fromNewIntent.
     */
    private int jumpPosition = this.currentPosition;

    private static final class HomeMessageHandler extends Handler {
        private WeakReference<HomeFragment> fragmentRef;

        HomeMessageHandler(HomeFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages can arrive after the fragment is collected or its activity begins
            // finishing; both cases end here, so the callbacks below may touch views freely.
            HomeFragment fragment = fragmentRef.get();
            if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }
            // The payload types follow what ModuleLoader sends: a List of DlistItem for LOADED,
            // nothing for LOADED_FAILED, and one header Module for INIT_HEARD_TEMPLATE; the casts
            // are unchecked.
            switch (msg.what) {
                case LOADED:
                    fragment.onChannelsLoaded((List<Module.DlistItem>) msg.obj);
                    break;

                case LOADED_FAILED:
                    fragment.onLoadFailed();
                    break;

                case INIT_HEARD_TEMPLATE:
                    fragment.initHeaderTemplate((Module) msg.obj);
                    break;
            }
        }
    }

    private Fragment createChannelFragment(int position) {
        Fragment fragment;
        DlistItem item = sliderItems.get(position);
        ChannelType type = new ChannelType();
        type.name = item.title;
        type.location = item.link;
        if (!TextUtils.isEmpty(type.location) && type.location.contains("pptv://page/cate/yoyo")) {
            fragment = new SelteRelRecommendFragment();
        } else if (!TextUtils.isEmpty(type.location) && type.location.contains("pptv://page/cate/personal")) {
            fragment = new PersonalRecommendFragment();
        } else if (!TextUtils.isEmpty(type.location) && type.location.contains("pptv://page/cate/web")) {
            fragment = ChannelWebFragment.newInstance(type, position);
        } else if (!TextUtils.isEmpty(type.location) && type.location.contains("pptv://page/cate/vinetab")) {
            if (listener != null) {
                listener.onVineTabSelected();
            }
            fragment = ShortVideoListFragment.newInstance(UrlParamUtils.getQueryParamValue(type.location, "name"), true);
        } else {
            fragment = ChannelRecommendFragment.newInstance(type, position);
        }
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The listener stays null when the host activity does not implement HomeFragmentListener;
        // every call on it below is guarded.
        if (getActivity() instanceof HomeFragmentListener) {
            listener = (HomeFragmentListener) getActivity();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens in onCreate and is undone in onDestroy, so rebuilding the view does
        // not register the subscriber or the receiver twice.
        EventBus.getDefault().register(this);
        registerDownloadReceiver();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LogUtils.debug("@btt HomeFragment  onCreateView");
        // The root view is built and the data load started only once per fragment instance; later
        // calls reuse the same view and bound fields, so channels are not fetched again when the
        // view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
            // Binding must come before initViews, initSkin, initTaskView and loadChannels, because
            // all of them touch the bound views; initViews also creates the adapter that
            // onChannelsLoaded later notifies.
            ButterKnife.bind(this, rootView);
            initViews();
            initSkin();
            initTaskView();
            loadChannels();
            loadBubbleData();
        }

        // A view can have only one parent, and the cached root may still be attached to the
        // previous container; it is detached so the new container can add it without an exception.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.debug("@btt HomeFragment  onStart");
        // Asks for the light status bar style on every start; applyBackgroundColor switches it off
        // for heavy colours and applyDefaultTheme switches it back on.
        SystemBarUtils.setAndroidNativeLightStatusBar(statusBar, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.debug("@btt HomeFragment  onResume");
        if (headerTemplate != null) {
            // The header is refreshed on every resume, and the skin is reapplied only when no
            // channel colour is active, so a coloured channel keeps its colour after returning to
            // this screen.
            headerTemplate.refresh();
        }
        if (!hasCustomBg) {
            skin.applyTheme(context);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.debug("@btt HomeFragment  onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.debug("@btt HomeFragment  onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.debug("@btt HomeFragment  onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.debug("@btt HomeFragment  onDestroy");
        // Undoes the receiver registration made in onCreate, which is the only caller of
        // registerDownloadReceiver.
        context.unregisterReceiver(downloadReceiver);
        EventBus.getDefault().unregister(this);
    }

    // state 0: empty view, state 1: no network view
    private void showStateView(int state, boolean show) {
        if (state == 0) {
            if (show && emptyView == null) {
                emptyView = ((ViewStub) rootView.findViewById(R.id.stub_channel_list_empty)).inflate();
                emptyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadChannels();
                    }
                });
            }
            if (emptyView != null) {
                emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
            }

        } else if (state == 1) {
            if (show && noNetView == null) {
                noNetView = ((ViewStub) rootView.findViewById(R.id.stub_channel_list_no_net)).inflate();
                noNetView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadChannels();
                    }
                });
            }
            if (noNetView != null) {
                noNetView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Runs only for a vinetab link once the query is stripped, only when a listener exists, and
     * only if the vine tab guide has not been shown yet. It measures child 0 of the strip's first
     * child group: top is the status bar height when that bar is visible, otherwise 0. Width is
     * that child's width minus the tab padding dimension, so a 200 px child with 24 px padding
     * gives 176. The bubble is requested only when width and height are both positive.
     */
    private void showBubbleForItem(@NonNull DlistItem item) {
        if (!"pptv://page/cate/vinetab".equals(UrlParamUtils.stripQuery(item.link))) return;
        if (listener == null) return;
        boolean setting = DownloadHelper2.hasShownVineTabGuide(context.getApplicationContext());
        if (setting) return;
        if (tabs.getChildCount() == 0) return;
        View childAt = tabs.getChildAt(0);
        if (childAt instanceof ViewGroup) {
            ViewGroup tabGroup = (ViewGroup) childAt;
            if (tabGroup.getChildCount() == 0) return;
            View child = tabGroup.getChildAt(0);
            int topY = statusBar.getVisibility() == View.VISIBLE ? statusBar.getHeight() : 0;
            if (topY < 0) {
                topY = 0;
            }
            int bottomY = child.getHeight();
            int w = child.getWidth() - context.getResources().getDimensionPixelSize(R.dimen.category_pager_tab_padding);
            if (w > 0 && bottomY > 0) {
                listener.showBubble(item.title, topY, w, bottomY);
            }
        }
    }

    /**
     * The loader posts both t_header_1 and t_header_2 modules, but only t_header_1 is installed
     * here; for other ids the factory view is built and then left unused. The old content is
     * removed first, so repeated posts replace the header instead of stacking it, and the cast
     * relies on the factory returning a HeaderTemplate for t_header_1.
     */
    private void initHeaderTemplate(Module moduleObject) {
        if (moduleObject == null) {
            return;
        }
        String templateId = moduleObject.templateId;
        if (TextUtils.isEmpty(templateId)) {
            return;
        }
        BaseView view = TemplateViewFactory.createView(context, templateId);
        if (view == null) {
            return;
        }
        if ("t_header_1".equals(templateId)) {
            LogUtils.info("@btt HomeFragment  initTitleBar T_HEADER_1");
            topButtonView.removeAllViews();
            topButtonView.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            headerTemplate = (HeaderTemplate) view;
            view.setData(moduleObject);
            ((HeaderTemplate) view).setSearchBoxVisible(true);
        }
    }

    /**
     * If the channels have not loaded yet, the bubble is only stored here, and onChannelsLoaded
     * shows it once loading finishes; the activity checks avoid showing it on a finishing screen.
     */
    private void loadBubbleData() {
        BubbleFetcher.fetchBubble(context, new BubbleFetcher.BubbleCallback() {
            @Override
            public void onSuccess(@NonNull Bubble bubble) {
                bubbleData = bubble;
                if (!bubbleShown && dataLoaded && context instanceof Activity
                        && !((Activity) context).isFinishing()) {
                    BubbleHelper.show((Activity) context, bubble);
                    bubbleShown = true;
                }
            }

            @Override
            public void onFailure(String message) {
                LogUtils.error("load bubble data: " + message);
            }
        });
    }

    private void initViews() {
        // The divider is hidden and the top bar made transparent so the topbarBg image behind it,
        // which the skin and channel colours paint, shows through.
        layoutTopBar.findViewById(R.id.top_divieder_view).setVisibility(View.GONE);
        layoutTopBar.findViewById(R.id.topbar).setBackgroundColor(Color.TRANSPARENT);
        tabs.setVisionAlignment(true);
        loadingView.setVisibility(View.VISIBLE);
        allChannelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChannelCategory();
            }
        });

        // The adapter is created here, before loadChannels runs, because onChannelsLoaded calls
        // notifyDataSetChanged on it.
        initViewPager();

        SelteRelManager.showFlowerWindow(context);
    }

    private void initSkin() {
        // Sets the three header backgrounds from the skin's drawables; applyDefaultTheme later
        // overlays the channel header image on the same views.
        skin.setBackgroundResource(statusBar, R.drawable.app_skin_statusbar_bg, false);
        skin.setBackgroundResource(tabsBg, R.drawable.app_skin_tabs_bg, false);
        skin.setBackgroundResource(topbarBg, R.drawable.app_skin_topbar_bg, false);
    }

    private void initTaskView() {

        // Listener callbacks drive the task tip: the list load picks the shown task, prize results
        // decide between hiding the tip, opening a prize dialog or showing a toast, and the empty
        // callbacks are intentionally ignored.
        taskManager = new TaskManager(context, new TaskManager.TaskListener() {
            @Override
            public void onTaskListLoaded(List<TaskInfo.ProjectBean.TaskBean> taskBeanList) {
                taskLoading = false;
                // Hides the tip when no tasks are returned; taskLoading has already been cleared,
                // so the next channel switch can load again.
                if (taskBeanList == null || taskBeanList.isEmpty()) {
                    taskTip.setVisibility(View.GONE);
                    return;
                }

                //过滤一次
                taskManager.removeUnavailableTasks(taskBeanList);

                // The same list is checked again after removeUnavailableTasks, and the tip is
                // hidden if it is now empty.
                if (taskBeanList == null || taskBeanList.isEmpty()) {
                    taskTip.setVisibility(View.GONE);//任务全部过滤，隐藏入口
                } else {
                    // Only the first non-null task is shown and reported; its id gets a channel
                    // prefix, so task 42 on the sports channel is reported as "sport_42" and on
                    // the home channel as "home_42".
                    for (TaskInfo.ProjectBean.TaskBean taskBean : taskBeanList) {
                        if (taskBean == null) continue;
                        taskTip.setTask(taskBean);
                        if (taskChannelId == 8) {
                            TaskReporter.reportShow(context, "home_" + taskBean.getId());
                        } else if (taskChannelId == 7) {
                            TaskReporter.reportShow(context, "sport_" + taskBean.getId());
                        }
                        break;
                    }
                }
            }

            @Override
            public void onPrizeResult(int result, TaskPrizeState prizeState) {
                taskLoading = false;
                String imageUrl = "";
                if (taskTip.getTask() != null && taskTip.getTask().getSale_promotion() != null) {
                    imageUrl = taskTip.getTask().getSale_promotion().getImage_url();
                }
                if (result == 1) {
                    taskTip.setVisibility(View.GONE);
                } else if (result == 3) {
                    prizeDialog = new ReceivePrizeNewDialog(context, prizeState, imageUrl, false);
                    prizeDialog.show();
                    taskManager.loadTasks(taskChannelId);
                } else if (result == 6) {
                    if (AccountPreferences.getLogin(context) && !TextUtils.isEmpty(AccountPreferences.getSuningID(context))) {
                        ChannelDetailToastUtil.showCustomToast(context, "网络异常，先去任务中心看看", 0, true);
                    } else {
                        prizeDialog = new ReceivePrizeNewDialog(context, prizeState, imageUrl, true);
                        prizeDialog.show();
                    }
                }
            }

            @Override
            public void onTaskCompleted(long taskId) {
            }

            @Override
            public void onPrizeStateLoaded(long taskId, TaskPrizeState prizeState) {
                String imageUrl = "";
                if (taskTip.getTask() != null && taskTip.getTask().getSale_promotion() != null) {
                    imageUrl = taskTip.getTask().getSale_promotion().getImage_url();
                }
                prizeDialog = new ReceivePrizeNewDialog(context, prizeState, imageUrl, false);
                prizeDialog.show();
                taskManager.loadTasks(taskChannelId);
            }

            @Override
            public void onTasksUpdated(List<TaskInfo.ProjectBean.TaskBean> taskBeanList) {
            }
        });


        // Clicks are throttled and ignored while the tip animates or a prize dialog is open. A
        // logged-out user is sent to login, and the tasks are reloaded when login completes. A
        // logged-in user claims the prize for the shown task with the stored username and token,
        // and the click is reported with that task's id.
        taskTip.findViewById(R.id.task_content).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (taskTip.isAnimating()) return;
                //如果之前弹框是打开的，不处理点击事件
                if (prizeDialog != null && prizeDialog.isShowing()) return;
                if (!AccountPreferences.getLogin(context)) {
                    //登录
                    PPTVAuth.login(context, new IAuthUiListener() {
                        @Override
                        public void onError(String errorMsg) {

                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onComplete(User response) {
                            taskManager.loadTasks(taskChannelId);
                        }
                    });
                } else {
                    if (taskTip.getTask() != null) {//有任务才能响应点击事件
                        taskManager.receivePrize(taskTip.getTask().getId(), AccountPreferences.getUsername(context),
                                AccountPreferences.getLoginToken(context));
                        EventTracker.getInstance(context).reportInstantClick(String.valueOf(taskTip.getTask().getId()));
                    }
                }
            }
        });
    }

    /**
     * Request code 1 is the one onActivityResult handles. The list casts hold because both lists
     * are final ArrayList instances, and the activity is expected to return the chosen index in
     * "extra_select_item_pos".
     */
    private void openChannelCategory() {
        Intent intent = new Intent(context, ChannelCategoryActivity.class);
        intent.putExtra("extra_common_channel", commonModule);
        intent.putExtra("extra_slider_channel_items", (Serializable) sliderItems);
        intent.putExtra("extra_all_channel_items", (Serializable) allItems);
        intent.putExtra("extra_other_channel", otherChannelModule);
        startActivityForResult(intent, 1);
        BipManager.sendInfo(intent, context, "pptv://page/cate");
    }

    private void registerDownloadReceiver() {
        // The receiver object is created once, while each call registers it again; onCreate is the
        // only caller, which keeps this to one registration per instance.
        if (downloadReceiver == null) {
            downloadReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A download-complete broadcast only refreshes the header template, if one has
                    // been installed.
                    if (headerTemplate != null) {
                        headerTemplate.refresh();
                    }
                }
            };
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zalnera.androidphone.download.complete");
        context.registerReceiver(downloadReceiver, intentFilter);
    }

    private void initViewPager() {
        pagerAdapter = new ChannelPagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(pagerAdapter);
        tabs.setTextColor(getResources().getColorStateList(R.color.channel_slider_tab_text_color));
        tabs.setViewPager(viewpager);
        tabs.setMaxWidth(getResources().getDisplayMetrics().widthPixels);
        // A tab tap clears fromNewIntent so that a pending selectChannel redirect cannot override
        // the user's choice.
        tabs.setOnTabClickCallback(new PagerSlidingTabStrip.OnTabClickCallback() {
            @Override
            public void onTabClick(int position) {
                fromNewIntent = false;
            }
        });
        tabs.setOnPageChangeListener(new PagerSlidingTabStrip.PageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (listener != null) {
                    listener.onPageScrolled();
                }
            }

            @Override
            public void onPageSelected(int position, boolean byUser) {
                LogUtils.debug("main:HomeFragment_onPageSelected position = " + position + ",jumpPosition = " + jumpPosition + ",fromOnNewIntent = " + fromNewIntent);
                // After selectChannel, if some page other than jumpPosition gets selected first,
                // the pager is pushed on to jumpPosition once; for example, with jumpPosition 4, a
                // selection of 2 triggers setCurrentItem(4), and the selection of 4 that follows
                // runs the normal branch below.
                if (fromNewIntent && position != jumpPosition) {
                    fromNewIntent = false;
                    viewpager.setCurrentItem(jumpPosition);
                } else {
                    fromNewIntent = false;
                    currentPosition = position;
                    // Assumes the position lies within sliderItems, as it does for positions the
                    // adapter reports through getCount.
                    DlistItem item = sliderItems.get(position);
                    SparseArray<Fragment> fragments = pagerAdapter.getFragments();
                    // Only the page at the selected position gets the scroll listener; every other
                    // live page has it cleared. The cast assumes every live fragment implements
                    // ChannelRecommendView, including SelteRel, personal, web and short video
                    // pages.
                    for (int i = 0; i < fragments.size(); i++) {
                        ((ChannelRecommendView) fragments.valueAt(i))
                                .setOnScrollListener(fragments.keyAt(i) == position ? scrollListener : null);
                    }

                    // channelLocation is assigned before anything that can throw, so a missing
                    // commonModule only skips the report, and the colour and page updates below
                    // still receive the link.
                    String channelLocation = null;
                    try {
                        channelLocation = item.link;
                        // User taps are reported as clicks, and other selections as drags unless
                        // autoSwitching marks the programmatic first selection; the label is
                        // moudleId, "_" and the item index, for example "120_3".
                        if (byUser) {
                            BipManager.onEventClick(context, channelLocation, commonModule.moudleId
                                    + "_" + sliderItems.get(position).getIndex());
                        } else if (!autoSwitching) {
                            BipManager.onEventDrag(context, channelLocation, commonModule.moudleId
                                    + "_" + sliderItems.get(position).getIndex());
                        }
                    } catch (Exception e) {
                        LogUtils.error("onPageSelected error " + e.getMessage());
                    }

                    // An item without bgcolor restores the default theme only if a custom colour
                    // is currently applied, because the call is not forced.
                    if (!TextUtils.isEmpty(item.bgcolor)) {
                        applyBackgroundColor(item.bgcolor);
                    } else {
                        applyDefaultTheme(false);
                    }
                    notifyPageChanged(channelLocation);
                    if ("pptv://page/cate/vinetab".equals(UrlParamUtils.stripQuery(item.link))) {
                        showBubbleForItem(item);
                    }
                    // Every page change re-evaluates whether the task tip belongs to the new
                    // channel.
                    updateSportTask();
                }
            }
        });
    }

    private void notifyPageChanged(String page) {
        // Both the activity's current page and the listener are updated only when the host is a
        // BaseFragmentActivity.
        if (context instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) context).setPageNow(page);
            if (listener != null) {
                listener.onPageChanged(page);
            }
        }
    }

    private void onChannelsLoaded(@NonNull List<DlistItem> featureds) {
        dataLoaded = true;
        loadingView.setVisibility(View.GONE);
        // Shows a bubble that was fetched before the channels arrived; bubbleShown blocks the
        // fetch callback from showing it again.
        if (!bubbleShown && bubbleData != null) {
            BubbleHelper.show((Activity) context, bubbleData);
            bubbleShown = true;
        }
        // A "3" on the first item hides tab 0. The flag is passed to the strip before populateTabs
        // rebuilds the tabs.
        if (featureds.size() > 0 && "3".equals(featureds.get(0).featured)) {
            hideFirstTab = true;
        }
        tabs.setHideFirstTab(hideFirstTab);

        // check chosen
        final int size = featureds.size();
        int position = -1;
        for (int i = 0; i < size; i++) {
            DlistItem item = featureds.get(i);
            if (item == null) {
                continue;
            }
            if ("1".equals(item.chosen)) {
                position = i;
                break;
            }
        }
        if (position == -1) {
            position = hideFirstTab ? 1 : 0;
        }
        if (hideFirstTab && position == 0) {
            position = 1;
        }

        // The list is swapped before populateTabs and notifyDataSetChanged, because both read
        // titles, icons and counts from it through the adapter.
        sliderItems.clear();
        sliderItems.addAll(featureds);
        // ViewPager calls the selection listener during setCurrentItem, so autoSwitching is true
        // for that call and cleared right after it, which keeps the initial selection out of the
        // drag report; it stays false when the start page is 0.
        if (position > 0) {
            autoSwitching = true;
        }
        tabs.populateTabs();
        tabs.setItemGravity(Gravity.BOTTOM);
        pagerAdapter.notifyDataSetChanged();

        // Posted so it runs after the pager has built its fragments; a page only exists in the
        // adapter map once instantiated. It styles the selected position.
        final int selectedPosition = position;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (sliderItems.size() > selectedPosition && pagerAdapter.getFragment(selectedPosition) != null) {
                    ((ChannelRecommendView) pagerAdapter.getFragment(selectedPosition)).setOnScrollListener(scrollListener);
                    if (!TextUtils.isEmpty(sliderItems.get(selectedPosition).bgcolor)) {
                        applyBackgroundColor(sliderItems.get(selectedPosition).bgcolor);
                    } else {
                        applyDefaultTheme(true);
                    }
                }
            }
        });
        // Clears any redirect left by an earlier selectChannel, so the initial selection is not
        // pushed to a stale jumpPosition.
        fromNewIntent = false;
        viewpager.setCurrentItem(position);
        autoSwitching = false;
    }

    public void selectChannel(@Nullable String location) {
        if (TextUtils.isEmpty(location)) return;
        for (int i = 0; i < sliderItems.size(); i++) {
            DlistItem item = sliderItems.get(i);
            if (item != null && UrlParamUtils.stripQuery(location).equals(UrlParamUtils.stripQuery(item.link))) {
                if (viewpager != null) {
                    fromNewIntent = viewpager.getCurrentItem() != i;
                    jumpPosition = i;
                    viewpager.setCurrentItem(i);
                }
                return;
            }
        }
        DlistItem dlistItem = new DlistItem();
        dlistItem.target = "native";
        dlistItem.link = UrlParamUtils.setQueryParam(location, "pagetype", "featured");
        DlistItemNavigator.jumpToLink(context, dlistItem, 26);
    }

    /**
     * dataLoaded goes back to false, so a bubble fetched afterwards is stored but not shown until
     * a retry succeeds; connectivity chooses between the empty view and the no-network view, and
     * both retry on tap.
     */
    private void onLoadFailed() {
        dataLoaded = false;
        loadingView.setVisibility(View.GONE);
        if (NetworkUtils.isNetworkAvailable(context)) {
            showStateView(0, true);
        } else {
            showStateView(1, true);
        }
    }

    /**
     * A parse failure and a parsed value of 0 (fully transparent black, such as "#00000000") both
     * mark no custom colour and return without changing anything. Otherwise the three header views
     * lose their images and take the colour. The overlap gradient runs from transparent to half
     * the colour's alpha, so "#FF3366CC" gives alpha 255/2 = 127 at the right edge; an alpha of 0
     * stays 0.
     */
    private void applyBackgroundColor(@NonNull String color) {
        int targetColor = 0;
        try {
            targetColor = Color.parseColor(color);
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
        if (targetColor == 0) {
            hasCustomBg = false;
            return;
        }
        hasCustomBg = true;
        statusBar.setImageDrawable(null);
        topbarBg.setImageDrawable(null);
        tabsBg.setImageDrawable(null);
        // Colours whose hexWeight is above 125 switch off the light status bar style; lighter
        // colours keep the current style.
        if (com.zalnera.androidphone.utils.ColorWeightUtil.hexWeight(color) > 125) {
            SystemBarUtils.setAndroidNativeLightStatusBar(statusBar, false);
        }
        statusBar.setBackgroundColor(targetColor);
        topbarBg.setBackgroundColor(targetColor);
        tabsBg.setBackgroundColor(targetColor);
        ChannelRecommendView view = getCurrentPage();
        if (view != null) {
            view.setHeaderBackground(targetColor);
        }
        tabs.setEnableSpecialTextColor(false);
        tabs.setTextColor(getResources().getColorStateList(R.color.channel_slider_tab_text_color_white));

        int alpha = Color.alpha(targetColor);
        if (alpha != 0) {
            alpha = alpha / 2;
        }
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                Color.argb(0, Color.red(targetColor), Color.green(targetColor), Color.blue(targetColor)),
                Color.argb(alpha, Color.red(targetColor), Color.green(targetColor), Color.blue(targetColor))});
        overlap.setImageDrawable(drawable);
        overlap.setVisibility(View.VISIBLE);
    }

    /**
     * force ignores hasCustomBg, and onChannelsLoaded uses it so the default header images are set
     * on the first page even when no colour was applied before. Page changes pass false, so the
     * restore happens only when leaving a coloured channel. It puts back the header image, the
     * skin, the light status bar style, the page header background (0), the tab text colours and
     * the overlap image.
     */
    private void applyDefaultTheme(boolean force) {
        if (!force && !hasCustomBg) {
            return;
        }
        hasCustomBg = false;
        statusBar.setBackgroundColor(Color.TRANSPARENT);
        topbarBg.setBackgroundColor(Color.TRANSPARENT);
        tabsBg.setBackgroundColor(Color.TRANSPARENT);
        statusBar.setImageResource(R.drawable.channel_header_bg);
        topbarBg.setImageResource(R.drawable.channel_header_bg);
        tabsBg.setImageResource(R.drawable.channel_header_bg);
        skin.applyTheme(context);
        SystemBarUtils.setAndroidNativeLightStatusBar(statusBar, true);

        ChannelRecommendView view = getCurrentPage();
        if (view != null) {
            view.setHeaderBackground(0);
        }
        tabs.setEnableSpecialTextColor(true);
        tabs.setTextColor(getResources().getColorStateList(R.color.channel_slider_tab_text_color));
        overlap.setImageResource(R.drawable.channel_slider_overlap_right);
    }

    /**
     * Both callbacks are empty; the listener is only attached to the selected page and cleared
     * from the others.
     */
    private TemplateContainerImpl.OnListViewScrollListener scrollListener = new TemplateContainerImpl.OnListViewScrollListener() {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }
    };

    /**
     * True only during the initial setCurrentItem in onChannelsLoaded.
     */
    public boolean autoSwitching = false;

    /**
     * Returns null before any channels are loaded, when the page at currentPosition has not been
     * created or has been destroyed, or when that page is not a ChannelRecommendView.
     */
    @Nullable
    public ChannelRecommendView getCurrentPage() {
        if (pagerAdapter != null) {
            Fragment fragment = pagerAdapter.getFragment(currentPosition);
            if (fragment != null && fragment instanceof ChannelRecommendView) {
                return (ChannelRecommendView) fragment;
            }
        }
        return null;
    }

    public void onCurrentPageShown() {
        ChannelRecommendView view = getCurrentPage();
        if (view != null) {
            view.onPageShown();
        }
    }

    /**
     * Stops playback on a ChannelRecommendFragment or reinitialises a ShortVideoListFragment's
     * data; other page types are left alone.
     */
    public void scrollCurrentToTop() {
        ChannelRecommendView view = getCurrentPage();
        if (view != null) {
            if (view instanceof ChannelRecommendFragment) {
                ((ChannelRecommendFragment) view).stopPlay();
            } else if (view instanceof ShortVideoListFragment) {
                ((ShortVideoListFragment) view).initFragmentData();
            }
        }
    }

    /**
     * Resumes playback on the current recommendation or short video page; other page types and a
     * missing page are ignored.
     */
    public void refreshCurrentPage() {
        ChannelRecommendView view = getCurrentPage();
        if (view != null) {
            if (view instanceof ChannelRecommendFragment) {
                ((ChannelRecommendFragment) view).resumePlay();
            } else if (view instanceof ShortVideoListFragment) {
                ((ShortVideoListFragment) view).resumePlayback();
            }
        }
    }

    /**
     * Keeps a position-keyed map of live fragments: getItem stores each new page and destroyItem
     * drops it. getFragment and getFragments therefore see only pages the pager currently holds.
     */
    private class ChannelPagerAdapter extends FragmentStatePagerAdapter implements PagerSlidingTabStrip.TabAdapter {

        private SparseArray<Fragment> fragments = new SparseArray<>();

        ChannelPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        SparseArray<Fragment> getFragments() {
            return fragments;
        }

        public String getTabTitle(int position) {
            return sliderItems.get(position).title;
        }

        Fragment getFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getTabTitle(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, which is
            // needed because sliderItems is replaced as a whole and old fragments may belong to
            // different channels.
            return POSITION_NONE;
        }

        /**
         * An articon replaces the title, so the title is hidden and the holder's title is null. A
         * tticon is shown next to the title, and with neither icon the icon is hidden and the
         * holder's icon is null, so the holder records which parts are present.
         */
        @Override
        public View getTabView(int position) {
            DlistItem dlistItem = sliderItems.get(position);
            View view = View.inflate(context, R.layout.channel_tab_item, null);
            PagerSlidingTabStrip.TabAdapter.TabHolder viewHolder = new PagerSlidingTabStrip.TabAdapter.TabHolder();
            viewHolder.icon = (AsyncImageView) view.findViewById(R.id.icon);
            viewHolder.title = (TextView) view.findViewById(R.id.text);
            viewHolder.title.setText(dlistItem.title);
            view.setTag(viewHolder);
            if (!TextUtils.isEmpty(dlistItem.articon)) {
                viewHolder.title.setVisibility(View.GONE);
                viewHolder.title = null;
                viewHolder.icon.setImageUrl(dlistItem.articon);
            } else if (!TextUtils.isEmpty(dlistItem.tticon)) {
                viewHolder.icon.setImageUrl(dlistItem.tticon);
            } else {
                viewHolder.icon.setVisibility(View.GONE);
                viewHolder.icon = null;
            }
            return view;
        }

        @Override
        public int getTabTextColor(int position) {
            // Returns 0 when the item has no txtcolor or the value does not parse.
            int color = 0;
            try {
                if (!TextUtils.isEmpty(sliderItems.get(position).txtcolor)) {
                    color = Color.parseColor(sliderItems.get(position).txtcolor);
                }
            } catch (Exception e) {
                LogUtils.error(e.getMessage());
            }
            return color;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = createChannelFragment(position);
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            fragments.remove(position);
        }

        @Override
        public int getCount() {
            return sliderItems.size();
        }
    }

    /**
     * Called from onCreateView and from taps on the empty and no-network views; it hides both
     * state views and shows the spinner until the loader posts a result.
     */
    protected void loadChannels() {
        loadingView.setVisibility(View.VISIBLE);
        showStateView(0, false);
        showStateView(1, false);
        ThreadPool.add(new ModuleLoader(this));
    }

    /**
     * What values the handler switches on; ModuleLoader sends LOADED with the featured list,
     * LOADED_FAILED empty, and INIT_HEARD_TEMPLATE with a header module.
     */
    private static final int LOADED = 0;
    private static final int LOADED_FAILED = 1;
    private static final int INIT_HEARD_TEMPLATE = 2;

    /**
     * Holds the fragment weakly, so a queued or running load does not keep a destroyed fragment
     * alive.
     */
    private static class ModuleLoader implements Runnable {

        private WeakReference<HomeFragment> fragmentRef;

        ModuleLoader(HomeFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        /**
         * Returns the application context, or null when the fragment is gone or has no activity,
         * which cancels the load before any fetch.
         */
        private static Context appContextOf(WeakReference<HomeFragment> ref) {
            HomeFragment fragment = ref.get();
            Activity activity = fragment == null ? null : fragment.getActivity();
            return activity == null ? null : activity.getApplicationContext();
        }

        @Override
        public void run() {
            // The first dereference stops if the fragment is gone or detached; the reference is read
            // again after the blocking fetch, which may outlast the fragment.
            Context appContext = appContextOf(fragmentRef);
            if (appContext == null) {
                return;
            }
            // Blocking fetch of the category modules on the pool thread; the application context
            // is used so the fetch does not hold the activity.
            AppModulesObject moduleObject = DataService.get(appContext)
                    .getModuleLists("pptv://page/cate",
                            true, false);
            HomeFragment fragment = fragmentRef.get();
            if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }
            // A null result is treated as a failed load, so the empty or no-network view is shown.
            if (moduleObject == null) {
                fragment.handler.sendEmptyMessage(LOADED_FAILED);
                return;
            }
            List<Module> modules = moduleObject.moduleLists;
            List<Module.DlistItem> dlistItems = null;
            //初始化头部模块；
            List<Module> headerModuleList = moduleObject.headerLists;
            // Every t_header_1 or t_header_2 module is posted; initHeaderTemplate installs only
            // the t_header_1 ones.
            for (Module currentModule : headerModuleList) {
                if (currentModule != null && ("t_header_1".equals(currentModule.templateId)
                        || "t_header_2".equals(currentModule.templateId))) {
                    fragment.handler.sendMessage(fragment.handler.obtainMessage(INIT_HEARD_TEMPLATE, currentModule));
                }
            }
            // When several modules share a template id, the last one wins for both the item list
            // and the module fields.
            for (Module module : modules) {
                if (module != null) {
                    if ("t_cate_1".equals(module.templateId)) {
                        dlistItems = (List<Module.DlistItem>) module.list;
                        fragment.commonModule = module;
                    } else if ("t_cate_2".equals(module.templateId)) {
                        fragment.otherChannelModule = module;
                    }
                }
            }
            // With no items, allItems is emptied and the load is reported as failed.
            if (dlistItems == null || dlistItems.isEmpty()) {
                fragment.allItems.clear();
                fragment.handler.sendEmptyMessage(LOADED_FAILED);
                return;
            }
            // Appends to allItems without clearing it first.
            fragment.allItems.addAll(dlistItems);

            // featured items
            List<Module.DlistItem> streams = new ArrayList<>();
            // Keeps items with featured "1" or "3" in their original order; only these become
            // tabs, and a "3" in first place hides the first tab.
            for (Module.DlistItem item : dlistItems) {
                if (item != null && ("1".equals(item.featured) || "3".equals(item.featured))) {
                    streams.add(item);
                }
            }
            if (streams.isEmpty()) {
                fragment.handler.sendEmptyMessage(LOADED_FAILED);
                return;
            }

            // The featured list goes to onChannelsLoaded on the handler's thread, where
            // sliderItems is replaced.
            fragment.handler.sendMessage(fragment.handler.obtainMessage(LOADED, streams));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from openChannelCategory. An index that is missing or outside
        // sliderItems ends up out of range and is ignored.
        if (requestCode == 1 && data != null) {
            int position = data.getIntExtra("extra_select_item_pos", -1);
            if (position < 0 || position >= sliderItems.size()) {
                return;
            }
            // Picking the hidden first tab shows it long enough to select it, then hides it again
            // after 1500 ms.
            if (position == 0 && hideFirstTab) {
                tabs.setHideFirstTab(false);
                tabs.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tabs.setHideFirstTab(true);
                    }
                }, 1500);
            }
            tabs.setCurrentTab(position);
        }
    }

    /**
     * Implemented by the host activity: page scroll and page change notices, the vine tab bubble
     * position, and a notice when a vine tab page is created.
     */
    public static interface HomeFragmentListener {
        void onPageScrolled();

        void onPageChanged(String page);

        void showBubble(String title, int statusBarHeight, int w, int bottomY);

        void onVineTabSelected();
    }

    /**
     * 更新体育、推荐频道的任务入口
     */
    public void updateSportTask() {
        // No task loading happens until the sport tab guide has been shown; onHideSportTabGuide
        // calls this method again when the guide-hide event arrives.
        if (!DownloadHelper2.hasShownSportTabGuide(context)) {
            LogUtils.debug("sport tab guide is showing");
            return;
        }
        if (taskLoading) {
            //任务中，不去访问数据
            return;
        }

        //切换频道要关闭上一个任务弹窗
        if (prizeDialog != null && prizeDialog.isShowing()) {
            prizeDialog.dismiss();
        }

        // Reads the item at currentPosition and assumes that index is within sliderItems whenever
        // the list is non-empty.
        if (!sliderItems.isEmpty() && sliderItems.get(currentPosition) != null) {
            String channelLocation = sliderItems.get(currentPosition).link;
            if (!TextUtils.isEmpty(channelLocation)) {
                String[] channelArray = channelLocation.split("[?]");
                if (channelArray == null || channelArray.length == 0) {
                    return;
                }
                String channel = channelArray[0];
                if ("pptv://page/cate/sports".equals(channel)) {
                    taskChannelId = 7;
                    taskManager.loadTasks(taskChannelId);
                    taskLoading = true;
                } else if ("pptv://page/home".equals(channel)) {
                    taskChannelId = 8;
                    taskManager.loadTasks(taskChannelId);
                    taskLoading = true;
                } else {
                    taskTip.setVisibility(View.GONE);
                }
            }
        } else {
            taskTip.setVisibility(View.GONE);
        }
    }

    /**
     * Delivered on the main thread, so updateSportTask can touch views; events with any other key
     * are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideSportTabGuide(KeyValuePair event) {
        LogUtils.debug("sport tab guide event = " + event);
        if (event == null) return;
        if ("app_event_hide_sport_tab_guide".equals(event.getKey())) {
            LogUtils.debug("sport tab guide getTaskList");
            updateSportTask();
        }
    }
}
