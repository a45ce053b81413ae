/*
 * Builds a live tab with a user header, shortcut buttons and a pager of category tabs. On the
 * first view creation it inflates the layout, wires the buttons and starts an AsyncTask whose
 * module list becomes the pager's tabs. Each resume refreshes the user header through a weakly
 * held SDK callback and checks for an app update, reusing update info already fetched so later
 * resumes show the dialog without another request. An empty load shows a no-network or an empty
 * view, each inflated once from a stub, and tapping either retries. The slide cover captured from
 * the tabs' template callbacks is paused and resumed with this fragment.
 */
package com.zalnera.androidphone.ui.selterel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.selterel.tga.clean.hometab.tabSub.TabSubFragment;
import com.selterel.tga.data.entity.UserInfoBean;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.tga.sdk.callback.GetUserInfoCallback;
import com.selterel.views.level.LevelView;
import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.ChannelType;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.category.AppModulesObject;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.SystemBarUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.fragment.BaseFragment;
import com.zalnera.androidphone.layout.template.container.TemplateCallback;
import com.zalnera.androidphone.layout.template.views.SlideCover4;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.androidphone.ui.category.ChannelRecommendFragment;
import com.zalnera.androidphone.ui.category.PagerSlidingTabStrip;
import com.zalnera.androidphone.update.DialogCallback;
import com.zalnera.androidphone.update.UpdateCallback;
import com.zalnera.androidphone.update.UpdateHelper;
import com.zalnera.androidphone.update.UpdateInfo;
import com.zalnera.androidphone.update.UpdateInfoTask;
import com.zalnera.imageloader.AsyncImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SelteRelLiveTabFragment2 extends BaseFragment {

    /**
     * Set in onAttach, before onCreateView runs, and used for SDK calls, navigation, data loading
     * and event reporting.
     */
    private Context context;
    /**
     * Kept across view re-creation so onCreateView hands back the same tree, which means initViews
     * and the first loadModules run once per fragment instance.
     */
    private View rootView;
    private View statusBar;
    private AsyncImageView userAvatar;
    private TextView loginText;
    private TextView userName;
    private LevelView userLevel;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private View loadingView, emptyView, noNetView;
    /**
     * Assigned only by containerListener when a tab binds a SlideCover4, so it stays null until
     * then and onPause and onResume must check it.
     */
    private SlideCover4 slideCover;
    /**
     * Holds the first non-empty update result; while it is non-empty, checkUpdate shows the dialog
     * from it instead of starting a new UpdateInfoTask.
     */
    private ArrayList<UpdateInfo> updateInfos;
    /**
     * The last dialog handed back by UpdateHelper, used to skip a new check while that dialog is
     * still showing.
     */
    private Dialog updateDialog;

    private TabPagerAdapter tabAdapter;

    /**
     * Source of the tabs; it is cleared and refilled only when a matching module with a non-null
     * list is found, so a reload that finds nothing rebuilds tabs from the previous items.
     */
    private ArrayList<Module.DlistItem> dlistItems = new ArrayList<Module.DlistItem>();

    /**
     * Given to every recommendation tab; bindings that arrive after the activity is gone or
     * finishing are ignored.
     */
    private TemplateCallback containerListener = new TemplateCallback() {
        @Override
        public void onViewBound(View view, String templateId) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // A later matching binding replaces the earlier one, so pause and resume reach only
            // the most recently bound cover.
            if ("t_slide_4".equals(templateId) && view instanceof SlideCover4) {
                slideCover = (SlideCover4) view;
            }
        }

        @Override
        public void onModuleBound(Module module, String templateId) {

        }

        @Override
        public void onError(String err) {
            super.onError(err);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 leads on to the personal center and 4 to the subscription list, each only
        // if the saved login state shows the user logged in after returning.
        if (requestCode == 3) {
            if (AccountPreferences.getLogin(context)) {
                SelteRelSdk.getInstance().getApi().gotoPersonalCenter(context);
            }
        } else if (requestCode == 4) {
            if (AccountPreferences.getLogin(context)) {
                SelteRelSdk.getInstance().getApi().gotoMySubList(context);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation and initViews happen only when no view is cached yet.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_selterel, container, false);
            initViews();
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (slideCover != null) {
            slideCover.pauseAutoScroll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (slideCover != null) {
            slideCover.resumeAutoScroll();
        }
        // The callback holds this fragment weakly, so a slow SDK reply does not keep a detached
        // fragment in memory.
        SelteRelSdk.getInstance().getApi().getCurrentUserInfo(new UserInfoCallback(this));
        // Runs on every resume; checkUpdate itself returns early when the activity is null or
        // finishing, or when an update dialog is already showing.
        checkUpdate(getActivity());
    }

    /**
     * Static, so it carries no implicit reference to the fragment. A failure and a null bean both
     * put the header back to the logged-out look: default avatar, login text shown, name and level
     * hidden.
     */
    private static class UserInfoCallback implements GetUserInfoCallback {
        private WeakReference<SelteRelLiveTabFragment2> fragmentRef;

        public UserInfoCallback(SelteRelLiveTabFragment2 fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onGetUserInfoFail(Throwable throwable) {
            // Returns before touching any view field when the fragment has been collected or its
            // activity is gone or finishing.
            if (fragmentRef.get() == null || fragmentRef.get().getActivity() == null
                    || fragmentRef.get().getActivity().isFinishing()) {
                return;
            }
            fragmentRef.get().userAvatar.setImageResource(R.drawable.avatar);
            fragmentRef.get().loginText.setVisibility(View.VISIBLE);
            fragmentRef.get().userName.setVisibility(View.GONE);
            fragmentRef.get().userLevel.setVisibility(View.GONE);
            LogUtils.error("get user info fail", throwable);
        }

        @Override
        public void onGetUserInfoSuccess(UserInfoBean userInfoBean) {
            if (fragmentRef.get() == null || fragmentRef.get().getActivity() == null
                    || fragmentRef.get().getActivity().isFinishing()) {
                return;
            }
            // A null bean is handled like a failure, but nothing is logged.
            if (userInfoBean != null) {
                fragmentRef.get().userAvatar.setCircleImageUrl(userInfoBean.getAvatar());
                fragmentRef.get().loginText.setVisibility(View.GONE);
                fragmentRef.get().userName.setText(userInfoBean.getUsername());
                fragmentRef.get().userLevel.setLevel("user", userInfoBean.getNewGrade());
                fragmentRef.get().userName.setVisibility(View.VISIBLE);
                fragmentRef.get().userLevel.setVisibility(View.VISIBLE);
            } else {
                fragmentRef.get().userAvatar.setImageResource(R.drawable.avatar);
                fragmentRef.get().loginText.setVisibility(View.VISIBLE);
                fragmentRef.get().userName.setVisibility(View.GONE);
                fragmentRef.get().userLevel.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reapplied on every start, so the status bar gets this setting again whenever the
        // fragment comes back into view.
        SystemBarUtils.setAndroidNativeLightStatusBar(statusBar, false);
    }

    public void onReload() {
    }

    /**
     * check应用升级
     */
    private void checkUpdate(final Activity activity) {
        // The checks run in order: no usable activity, then a dialog already up, then cached info,
        // and only after those a network request.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (updateDialog != null && updateDialog.isShowing()) {
            return;
        }
        if (updateInfos != null && updateInfos.size() > 0) {
            showUpdateDialog(activity, updateInfos);
        } else {
            UpdateCallback callback = new UpdateCallback() {
                @Override
                public void onResult(ArrayList<UpdateInfo> updateInfos) {
                    // An empty or null result leaves updateInfos as it was, so the next resume
                    // sends the request again.
                    if (updateInfos == null || updateInfos.isEmpty()) {
                        return;
                    }
                    SelteRelLiveTabFragment2.this.updateInfos = updateInfos;
                    showUpdateDialog(activity, updateInfos);
                }
            };
            LogUtils.debug("live tab check update,请求新的升级接口：http://config.example/generalConfig，参数configType=special_update");
            // Uses the thread-pool executor so the update request runs in parallel rather than
            // queueing behind LoadModulesTask, which starts with execute() on the serial executor.
            new UpdateInfoTask(3, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, activity);
        }
    }

    private void showUpdateDialog(Activity activity, final ArrayList<UpdateInfo> updateInfos) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        int appKey = 3;
        // Each of the three flag values handled below passes identical arguments to
        // handleUpdateInfo and records the dialog it returns; any other value shows nothing.
        int flag = UpdateHelper.resolveUpdateModel(updateInfos, activity, appKey);
        if (flag == 3) {
            UpdateHelper.handleUpdateInfo(updateInfos, activity, true, appKey, new DialogCallback() {
                @Override
                public void onDialogReady(Dialog dialog) {
                    updateDialog = dialog;
                }
            }, ConfigUtil.getAppBundle(activity));
        } else if (flag == 1) {
            UpdateHelper.handleUpdateInfo(updateInfos, activity, true, appKey, new DialogCallback() {
                @Override
                public void onDialogReady(Dialog dialog) {
                    updateDialog = dialog;
                }
            }, ConfigUtil.getAppBundle(activity));
        } else if (flag == 2) {
            UpdateHelper.handleUpdateInfo(updateInfos, activity, true, appKey, new DialogCallback() {
                @Override
                public void onDialogReady(Dialog dialog) {
                    updateDialog = dialog;
                }
            }, ConfigUtil.getAppBundle(activity));
        }
    }

    /**
     * Builds a throwaway Module carrying only the given id and an empty link, so BipManager logs
     * the click event under that id.
     */
    private void reportModuleClick(String module) {
        Module m = new Module();
        m.moudleId = module;
        m.link = "";
        BipManager.onEvent(context, m, m.moudleId);
    }

    private void initViews() {
        statusBar = rootView.findViewById(R.id.statusBar);
        userAvatar = (AsyncImageView) rootView.findViewById(R.id.userAvatar);
        loginText = (TextView) rootView.findViewById(R.id.loginText);
        userName = (TextView) rootView.findViewById(R.id.userName);
        userLevel = (LevelView) rootView.findViewById(R.id.userLevel);
        rootView.findViewById(R.id.userInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //个人中心
                CategoryNavigator.open(context, "", "pptv://page/isliving/usercenter", "native", 26);
            }
        });
        rootView.findViewById(R.id.liveSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //搜索
                CategoryNavigator.open(context, "", "pptv://page/isliving/search", "native", 26);
            }
        });

        // Rank and history get click handlers only when the SDK reports it can show RN views;
        // otherwise both buttons are hidden.
        if (SelteRelSdk.getInstance().canShowRNView()) {
            rootView.findViewById(R.id.liveRank).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CategoryNavigator.open(context, "", "pptv://page/isliving/charts", "native", 26);
                }
            });
            rootView.findViewById(R.id.liveHistory).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //历史收藏
                    SelteRelSdk.getInstance().getApi().gotoHistory(context);
                    // The history click is reported under a different module id for logged-out and
                    // logged-in users.
                    if (!AccountPreferences.getLogin(context)) {
                        reportModuleClick("live_logout_history");
                    } else {
                        reportModuleClick("live_login_history");
                    }
                }
            });
        } else {
            rootView.findViewById(R.id.liveRank).setVisibility(View.GONE);
            rootView.findViewById(R.id.liveHistory).setVisibility(View.GONE);
        }

        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.slide_tabs);
        tabStrip.setTextColor(getResources().getColorStateList(R.color.white));
        viewPager = (ViewPager) rootView.findViewById(R.id.channel_pager);
        loadingView = rootView.findViewById(R.id.category_loading);
        // Shown before the async load starts; onPostExecute hides it whether or not tabs were
        // found.
        loadingView.setVisibility(View.VISIBLE);
        loadModules();
    }

    public void loadModules() {
        new LoadModulesTask().execute();
    }

    /**
     * Does nothing before setupTabs has built an adapter; when the current tab is the subscription
     * tab rather than a ChannelRecommendFragment, nothing is called.
     */
    public void refreshCurrentPage() {
        if (tabAdapter != null && viewPager != null) {
            Fragment f = tabAdapter.getItem(viewPager.getCurrentItem());
            if (f != null) {
                if (f instanceof ChannelRecommendFragment) {
                    ((ChannelRecommendFragment) f).onPageLeave();
                }
            }
        }
    }

    /**
     * Inner class, so onPostExecute reads this fragment's fields on the UI thread after the fetch
     * finishes in the background.
     */
    private class LoadModulesTask extends AsyncTask<Void, Void, ArrayList<Module>> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected ArrayList<Module> doInBackground(Void... params) {
            AppModulesObject moduleObject = DataService.get(context).getModuleLists("pptv://page/isliving/cate", false, false);
            // A null object, a null list and an empty list all come back as null, the single case
            // onPostExecute treats as nothing loaded.
            if (moduleObject == null || moduleObject.moduleLists == null || moduleObject.moduleLists.isEmpty()) {
                return null;
            }
            return moduleObject.moduleLists;
        }

        @Override
        protected void onPostExecute(ArrayList<Module> result) {
            // The result is dropped if the activity is gone or finishing, since the views may no
            // longer be usable.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            loadingView.setVisibility(View.GONE);
            if (result != null && !result.isEmpty()) {
                for (Module temp : result) {
                    // The first module with template "t_cate_1" and a non-null list wins; a match
                    // whose list is null is skipped and the search continues.
                    if (temp != null && "t_cate_1".equals(temp.templateId)) {
                        List items = temp.list;
                        if (items != null) {
                            dlistItems.clear();
                            dlistItems.addAll(items);
                            break;
                        }
                    }
                }
            }
            // If no items were ever found this falls to the empty state; for example, a first load
            // with no "t_cate_1" module and no network shows the no-network view.
            if (dlistItems == null || dlistItems.isEmpty()) {
                showEmptyState();
            } else {
                setupTabs();
            }
        }
    }

    private void showEmptyState() {
        // Chooses between the two stub views by whether a network is available at this moment.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            showNoNetView();
        } else {
            showEmptyView();
        }
    }

    /**
     * The first call inflates the stub and keeps the result, and later calls only make it visible
     * again; a tap shows the loading view, hides this one and reloads.
     */
    private void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        } else if (rootView != null) {
            ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.stub_channel_list_empty);
            if (viewStub != null) {
                emptyView = viewStub.inflate();
                emptyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        loadModules();
                    }
                });
            }
        }
    }

    /**
     * 显示网络异常提示界面
     */
    private void showNoNetView() {
        if (noNetView != null) {
            noNetView.setVisibility(View.VISIBLE);
        } else if (rootView != null) {
            // Same pattern as showEmptyView, using the no-network stub and its own cached view.
            ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.stub_channel_list_no_net);
            if (viewStub != null) {
                noNetView = viewStub.inflate();
                noNetView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingView.setVisibility(View.VISIBLE);
                        noNetView.setVisibility(View.GONE);
                        loadModules();
                    }
                });
            }
        }
    }

    /**
     * Keeps prebuilt fragments and their titles in two lists that addTab fills together, so index
     * i in one list always matches index i in the other; getItem hands back the stored instance
     * rather than creating a new one.
     */
    private class TabPagerAdapter extends FragmentStatePagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addTab(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Defers to the default, which reports positions as unchanged, so notifyDataSetChanged
            // alone does not replace pages that already exist.
            return super.getItemPosition(object);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Builds a fresh adapter on every call. The subscription link becomes a TabSubFragment and any
     * other link becomes a ChannelRecommendFragment whose location is that link; null items are
     * skipped. With three items the strip is shown, while a single item hides it.
     */
    private void setupTabs() {
        // The child fragment manager ties the tab fragments to this fragment's lifecycle.
        tabAdapter = new TabPagerAdapter(getChildFragmentManager());
        for (int i = 0; i < dlistItems.size(); i++) {
            Module.DlistItem item = dlistItems.get(i);
            if (item == null) {
                continue;
            }
            if ("pptv://page/isliving/cate/favorite".equals(item.link)) {
                //订阅
                TabSubFragment subFragment = new TabSubFragment();
                tabAdapter.addTab(subFragment, item.title);
            } else {
                //推荐
                ChannelType channelType = new ChannelType();
                channelType.location = item.link;
                ChannelRecommendFragment f = ChannelRecommendFragment.newInstance(channelType);
                f.setTemplateListener(containerListener);
                tabAdapter.addTab(f, item.title);
            }
        }
        viewPager.setAdapter(tabAdapter);
        tabStrip.setViewPager(viewPager);
        if (tabAdapter.getCount() > 1) {
            //有多个tab，才显示。
            tabStrip.setVisibility(View.VISIBLE);
        } else {
            //只有一个tab，则不显示。
            tabStrip.setVisibility(View.GONE);
        }
    }
}
