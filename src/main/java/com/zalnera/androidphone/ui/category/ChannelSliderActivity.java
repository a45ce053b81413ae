/*
 * Shows channels as swipeable tabs with a header above them. onCreate reads the selected channel,
 * binds views and sets up the pager over a still empty items list, then loadModules runs
 * ModuleLoadTask on ThreadPool. The task posts its result to MessageHandler, which calls
 * onModuleLoaded or showLoadError. onModuleLoaded fills items and refreshes tabs and pages, then
 * selectInitialPage picks the starting tab, or opens the selected channel separately when no tab
 * matches. Task and handler hold the activity weakly and skip their work once it is finishing.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.ChannelType;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseFragmentActivity;
import com.zalnera.androidphone.layout.template.views.ChannelHeaderView;
import com.zalnera.androidphone.utils.UrlParamUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ChannelSliderActivity extends BaseFragmentActivity {
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.container_header)
    LinearLayout containerHeader;

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @BindView(R.id.category_loading)
    View loadingView;

    /**
     * Shared by the adapter, header and page listener; it stays empty until the first successful
     * load, and every lookup by position assumes that index exists.
     */
    private List<Module.DlistItem> items = new ArrayList<>();

    private Module module;
    private DlistPagerAdapter pagerAdapter;

    private View noNetworkStateView;
    private View emptyStateView;

    /**
     * Link from EXTRA_KEY_SELECTED_CHANNEL, compared with item links in selectInitialPage.
     */
    private String selectedChannel;
    /**
     * Position whose item fills the header; onPageSelected and selectInitialPage keep it in step
     * with the pager.
     */
    private int currentIndex;

    private ChannelHeaderView headerView;
    public static int MSG_LOAD_SUCCESS = 0;
    public static int MSG_LOAD_FAILED = 1;
    /**
     * Created without a looper argument while the activity is constructed, so it uses that
     * thread's looper and results from the pool thread are handled there.
     */
    private MessageHandler messageHandler = new MessageHandler(this);


    /**
     * The weak reference keeps a pending message from holding a closed activity; a cleared or
     * finishing activity drops the message.
     */
    private static class MessageHandler extends Handler {
        private WeakReference<ChannelSliderActivity> activityRef;

        MessageHandler(ChannelSliderActivity activity) {
            activityRef = new WeakReference<ChannelSliderActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ChannelSliderActivity activity = activityRef.get();

            if (activity == null || activity.isFinishing()) {
                return;
            }

            if (msg.what == MSG_LOAD_SUCCESS) {
                activity.onModuleLoaded((Module) msg.obj);
            } else if (msg.what == MSG_LOAD_FAILED) {
                activity.showLoadError();
            }
        }
    }

    private static class ModuleLoadTask implements Runnable {
        private WeakReference<ChannelSliderActivity> activityRef;

        ModuleLoadTask(ChannelSliderActivity activity) {
            activityRef = new WeakReference<ChannelSliderActivity>(activity);
        }

        @Override
        public void run() {
            ChannelSliderActivity activity = activityRef.get();

            if (activity == null || activity.isFinishing()) {
                return;
            }

            List<DlistItem> list = null;
            Module temp = null;

            // Fetches the module lists for the roll category page on the pool thread and takes the
            // first non-null module whose templateId is "t_cate_5"; its list is cast unchecked to
            // DlistItem items.
            for (Module module : DataService.get(activity).getModuleLists("pptv://page/rollcate", true, false).moduleLists) {
                if (module != null && "t_cate_5".equals(module.templateId)) {
                    temp = module;
                    list = (List<DlistItem>) module.list;
                    break;
                }
            }

            // A missing module or an empty list counts as failure, so onModuleLoaded never
            // receives an empty list.
            if (list == null || list.isEmpty()) {
                activity.messageHandler.sendEmptyMessage(MSG_LOAD_FAILED);
            } else {
                activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(MSG_LOAD_SUCCESS, temp));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_slider);
        readSelectedChannel();
        bindViews();
        // Loading starts after binding, because loadModules touches loadingView and the state
        // views.
        loadModules();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void readSelectedChannel() {
        if (getIntent() != null) {
            selectedChannel = getIntent().getStringExtra("EXTRA_KEY_SELECTED_CHANNEL");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new selection is applied at once only when tabs are already loaded; otherwise
        // onModuleLoaded reads selectedChannel later.
        if (intent != null) {
            selectedChannel = intent.getStringExtra("EXTRA_KEY_SELECTED_CHANNEL");
            if (!items.isEmpty()) {
                selectInitialPage();
            }
        }
    }

    private void bindViews() {
        ButterKnife.bind(this);
        loadingView.setVisibility(View.VISIBLE);

        findViewById(R.id.iv_all_channel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The all-channels icon opens the full category page through CategoryNavigator.
                CategoryNavigator.openLink(ChannelSliderActivity.this, "全部", "pptv://page/cate", "native", 26);
            }
        });

        setupViewPager();
    }

    private void setupViewPager() {
        pagerAdapter = new DlistPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(pagerAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each page change moves the header to the new item and reports a click event
                // whose id joins module.moudleId and the item's index with "_"; on an exception
                // the error is logged and setPageNow still runs, with a null link if the item
                // lookup itself failed.
                currentIndex = position;
                updateHeader();
                String link = null;
                try {
                    link = items.get(position).link;
                    BipManager.onEventClick(ChannelSliderActivity.this, link, module.moudleId + "_" + items.get(position).getIndex());
                } catch (Exception e) {
                    LogUtils.error("" + e);
                }
                setPageNow(link);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The strip is bound while items is still empty; onModuleLoaded calls populateTabs to
        // rebuild the tabs once data arrives.
        tabs.setTextColor(getResources().getColorStateList(R.color.channel_slider_tab_text_color));
        tabs.setViewPager(viewpager);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private Fragment createFragment(int position) {
        // Each page gets a ChannelRecommendFragment for a ChannelType built from the item's title
        // and link, plus its position.
        DlistItem item = items.get(position);
        ChannelType channelType = new ChannelType();
        channelType.name = item.title;
        channelType.location = item.link;

        Fragment fragment = ChannelRecommendFragment.newInstance(channelType, position);

        return fragment;
    }

    private void setStateVisible(int state, boolean visible) {
        // State 0 is the empty view and state 1 the no-network view; hiding a view that was never
        // inflated does nothing, which is what loadModules relies on before the first failure.
        if (state == 0) {

            if (visible && (emptyStateView == null)) {
                ViewStub viewStub = (ViewStub) findViewById(R.id.stub_channel_list_empty);
                // An existing no-network view is reused, because the stub was already inflated and
                // is no longer in the layout.
                emptyStateView = noNetworkStateView != null ? noNetworkStateView : viewStub.inflate();
                emptyStateView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadModules();
                    }
                });
            }

            if (emptyStateView != null) {
                emptyStateView.setVisibility(visible ? View.VISIBLE : View.GONE);
            }

        } else if (state == 1) {

            if (visible && (noNetworkStateView == null)) {
                // Both states use the same stub, which can be inflated only once, so its view is shared.
                ViewStub viewStub = (ViewStub) findViewById(R.id.stub_channel_list_empty);
                noNetworkStateView = emptyStateView != null ? emptyStateView : viewStub.inflate();
                noNetworkStateView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadModules();
                    }
                });
            }

            if (noNetworkStateView != null) {
                noNetworkStateView.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void onModuleLoaded(Module module) {
        // The module is kept for the event ids built in onPageSelected.
        this.module = module;
        loadingView.setVisibility(View.GONE);
        items.clear();
        items.addAll((List<DlistItem>) module.list);
        // Tabs and adapter refresh before selectInitialPage, so setCurrentItem sees the new page
        // count.
        tabs.populateTabs();
        pagerAdapter.notifyDataSetChanged();
        selectInitialPage();
    }

    private void showLoadError() {
        loadingView.setVisibility(View.GONE);
        // A failure while connected shows the empty view, and no connection shows the no-network
        // view; both load again when tapped.
        if (NetworkUtils.isNetworkAvailable(this)) {
            setStateVisible(0, true);
        } else {
            setStateVisible(1, true);
        }
    }

    private void selectInitialPage() {
        // -1 means the selected channel is not one of the tabs
        int index = 0;
        // For example, with three items and selectedChannel equal to the second item's link once
        // both pass through UrlParamUtils.stripQuery, index becomes 1; an empty selection keeps 0.
        if (!TextUtils.isEmpty(selectedChannel)) {
            index = -1;
            for (int i = 0; i < items.size(); i++) {
                DlistItem item = items.get(i);
                if (item != null && UrlParamUtils.stripQuery(selectedChannel).equals(UrlParamUtils.stripQuery(item.link))) {
                    index = i;
                    break;
                }
            }
        }
        currentIndex = index != -1 ? index : 0;
        viewpager.setCurrentItem(currentIndex);
        updateHeader();

        // When nothing matched, the first tab is shown and the selected channel is opened as a
        // separate page through CategoryNavigator.
        if (index == -1) {
            String url = selectedChannel;
            UrlParamUtils.setQueryParam(url, "pagetype", "featured");
            CategoryNavigator.openLink(ChannelSliderActivity.this, "", url, "native", 26);
        }
    }

    private void updateHeader() {
        // currentIndex must exist in items; this only runs once a successful load has filled the
        // list.
        DlistItem item = items.get(currentIndex);
        if (headerView == null) {
            headerView = new ChannelHeaderView(this);
            containerHeader.addView(headerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The first item builds the header; later tab changes refill it (search flipper and buttons).
            headerView.setData(item);
        } else {
            headerView.fillData(item);
        }

    }

    protected void loadModules() {
        // Loading is shown and both state views are hidden before the task starts; retries from
        // the state views come through here.
        loadingView.setVisibility(View.VISIBLE);
        setStateVisible(0, false);
        setStateVisible(1, false);
        ThreadPool.add(new ModuleLoadTask(this));
    }

    private class DlistPagerAdapter extends FragmentStatePagerAdapter {
        private SparseArray<Fragment> fragments = new SparseArray<>();

        DlistPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes every notifyDataSetChanged drop and recreate all
            // pages, so a reload replaces the old fragments.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            fragments.remove(position);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = createFragment(position);
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // Zero before the first load, so the pager shows no pages until items is filled.
            return items.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            DlistItem item = items.get(position);
            return item.title;
        }
    }

}
