/*
 * Shows channel categories in a four-column grid with a title header and an optional footer grid
 * of hot channels. onCreate reads modules and item lists from intent extras and then builds the
 * grid. A tapped channel whose link matches a slider item returns that item's index as the result
 * and finishes; any other channel is navigated to with pagetype=featured. loadModules fetches
 * modules on a pool thread and posts what 1 with the list or what 2 on failure to the main-thread
 * handler. applyModules refreshes the data; an error shows a no-network or empty view whose tap
 * retries.
 */
package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.category.AppModulesObject;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.SystemBarUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseActivity;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.androidphone.ui.category.GridViewWithHeaderAndFooter;
import com.zalnera.androidphone.ui.selterel.SelteRelReporter;
import com.zalnera.androidphone.utils.UrlParamUtils;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目分类页
 */
public class ChannelCategoryActivity extends BaseActivity {

    /**
     * Main grid; its header is the title view and its optional footer holds the hot grid.
     */
    private GridViewWithHeaderAndFooter gridView;
    private View headerView;
    private TextView titleView;
    private View hotHeaderView;
    private GridView hotGridView;
    private ChannelItemAdapter adapter;
    private View loadingView;
    private View noNetView;
    private View emptyView;
    private Module commonModule;
    private Module otherModule;
    /**
     * Backs ChannelItemAdapter; filled from the intent and replaced by applyModules.
     */
    private ArrayList<DlistItem> allItems = new ArrayList();
    /**
     * Channels already shown as slider tabs; an item's index here is the value returned to the
     * caller.
     */
    private ArrayList<DlistItem> sliderItems = new ArrayList();
    /**
     * Side length in pixels of each square cell, shared by both adapters and used to size the hot
     * grid's height.
     */
    private int itemSize;
    private int columnCount = 4;

    /**
     * Each absent extra leaves its module null or its list empty. The local named allItems holds
     * the slider extra and fills sliderItems, not the field of that name.
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            commonModule = (Module) getIntent().getSerializableExtra("extra_common_channel");

            ArrayList allItems = (ArrayList) getIntent().getSerializableExtra("extra_slider_channel_items");
            if (allItems != null) {
                this.sliderItems.addAll(allItems);
            }

            ArrayList items = (ArrayList) getIntent().getSerializableExtra("extra_all_channel_items");
            if (items != null) {
                this.allItems.addAll(items);
            }
            otherModule = (Module) getIntent().getSerializableExtra("extra_other_channel");
        }
    }

    /**
     * Created on the main thread as a field initializer, so module results are applied on the UI
     * thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                ArrayList modules = (ArrayList)msg.obj;
                ChannelCategoryActivity.this.applyModules(modules);
            } else if (msg.what == 2) {
                ChannelCategoryActivity.this.showLoadError();
            }
        }
    };

    /**
     * Later modules overwrite earlier matches. t_cate_1 replaces allItems only when its list is
     * non-null, and t_cate_2 becomes otherModule. Only the main adapter is refreshed; the hot
     * footer built in addHotSection is not rebuilt here.
     */
    private void applyModules(ArrayList<Module> modules) {
        loadingView.setVisibility(View.GONE);
        for (Module module : modules) {
            if (module != null) {
                if ("t_cate_1".equals(module.templateId)) {
                    List items = module.list;
                    if (items != null) {
                        allItems.clear();
                        allItems.addAll(items);
                    }
                } else if ("t_cate_2".equals(module.templateId)) {
                    otherModule = module;
                }
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Shows loading, hides both error views, and fetches on a pool thread; a null or empty module
     * list sends what 2.
     */
    private void loadModules() {
        loadingView.setVisibility(View.VISIBLE);
        if (noNetView != null) {
            noNetView.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }

        ThreadPool.add(new Runnable() {

            @Override
            public void run() {
                // Skips the fetch if the activity is already finishing.
                if (!isFinishing()) {
                    AppModulesObject obj = DataService.get(ChannelCategoryActivity.this).getModuleLists(
                            "pptv://page/cate", false, false);
                    if (obj != null && obj.moduleLists != null && !obj.moduleLists.isEmpty()) {

                        Message message = Message.obtain();
                        message.what = 1;
                        message.obj = obj.moduleLists;
                        ChannelCategoryActivity.this.handler.sendMessage(message);
                    } else {
                        ChannelCategoryActivity.this.handler.sendEmptyMessage(2);
                    }
                }
            }
        });

    }

    /**
     * With no network the no-net view is shown; otherwise the failure is treated as empty data.
     */
    private void showLoadError() {
        loadingView.setVisibility(View.GONE);
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showNoNetView();
        } else {
            showEmptyView();
        }
    }

    private void initGridView() {
        gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.gridview);
        int dividerWidth = gridView.getHorizontalSpacing();
        // Subtracts the three gaps between four columns from the screen measure and divides by the
        // column count; for example 1080 px with 10 px spacing gives (1080 - 30) / 4 = 262.
        itemSize = ((DisplayUtil.screenHeightPx(this) - (columnCount - 1) * dividerWidth) / columnCount);

        loadingView = findViewById(R.id.category_loading);
        // Hidden at start because the first data comes from the intent extras, not a fetch.
        loadingView.setVisibility(View.GONE);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DlistItem item = allItems.get(position);
                if (item != null) {
                    LogUtils.debug("baotiantang channel item click -->" + item.title);
                    AccountManager2.reportEventWithValue(ChannelCategoryActivity.this, "cate_click", item.title);

                    if (item.link != null && item.link.contains("pptv://page/cate/yoyo")) {
                        SelteRelReporter.reportListNavClick();
                    }
                    //切换到另一坑位
                    for (int i = 0; i < sliderItems.size(); i++) {
                        DlistItem sliderItem = sliderItems.get(i);
                        if (sliderItem != null && sliderItem.link != null && sliderItem.link.equals(item.link)) {
                            Intent intent = new Intent();
                            intent.putExtra("extra_select_item_pos", i);
                            setResult(RESULT_OK, intent);
                            finish();
                            return;
                        }
                    }
                    String link = item.link;
                    String pageType = "featured";
                    //添加pagetype字段
                    link = UrlParamUtils.setQueryParam(link, "pagetype", pageType);
                    item.link = link;
                    CategoryNavigator.navigate(ChannelCategoryActivity.this, item, 26);
                    if (commonModule != null) {
                        // Reporting uses commonModule's ids and is skipped when that extra was
                        // absent.
                        BipManager.onEvent(ChannelCategoryActivity.this, item, commonModule.moudleId, commonModule.templateId);
                    }
                }
            }
        });

        gridView.setNumColumns(columnCount);
        addHeaderView();
        addHotSection();
        adapter = new ChannelItemAdapter();
        gridView.setAdapter(adapter);
    }

    private void addHeaderView() {
        headerView = View.inflate(this, R.layout.layout_common_cate_title, null);
        titleView = (TextView) headerView.findViewById(R.id.tv_title);
        gridView.addHeaderView(headerView);
    }

    private void addHotSection() {
        // The footer is added only when otherModule has at least one item.
        if (otherModule != null && otherModule.list != null && !otherModule.list.isEmpty()) {
            hotHeaderView = View.inflate(this, R.layout.channel_category_hot, null);
            TextView tv = (TextView) hotHeaderView.findViewById(R.id.tv_title);
            if (!TextUtils.isEmpty(otherModule.title)) {
                tv.setText(otherModule.title);
            }
            hotGridView = (GridView) hotHeaderView.findViewById(R.id.gridview_hot);

            // Ceiling division: 5 items in 4 columns give (5 + 3) / 4 = 2 rows, so the inner grid
            // gets a fixed height of 2 * itemSize and shows all rows.
            int rowNum = (otherModule.list.size() + (columnCount - 1)) / columnCount;
            hotGridView.getLayoutParams().height = rowNum * itemSize;
            hotGridView.setNumColumns(columnCount);

            hotGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Hot taps skip the slider match and the pagetype parameter, and pass -1 to
                    // the navigator.
                    DlistItem item = (DlistItem) hotGridView.getItemAtPosition(position);
                    CategoryNavigator.navigate(ChannelCategoryActivity.this, item, -1);
                    if (otherModule != null) {
                        BipManager.onEvent(ChannelCategoryActivity.this, item, otherModule.moudleId, otherModule.templateId);
                    }
                }
            });

            HotChannelAdapter hotAdapter = new HotChannelAdapter();
            hotGridView.setAdapter(hotAdapter);

            gridView.addFooterView(hotHeaderView);
        }
    }

    /**
     * The stub is inflated on first use and only re-shown later; tapping the view retries
     * loadModules.
     */
    private void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            ViewStub stub = (ViewStub) findViewById(R.id.stub_channel_list_empty);
            emptyView = stub.inflate();
            emptyView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    loadModules();
                }
            });
        }
    }

    /**
     * Same lazy inflate-then-reuse pattern as the empty view, with the same retry on tap.
     */
    private void showNoNetView() {
        if (noNetView != null) {
            noNetView.setVisibility(View.VISIBLE);
        } else {
            ViewStub stub = (ViewStub) findViewById(R.id.stub_channel_list_no_net);
            noNetView = stub.inflate();
            noNetView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    loadModules();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_category);
        SystemBarUtils.setAndroidNativeLightStatusBar(getWindow(), true);
        // Extras must be read before initGridView, since addHotSection depends on otherModule and
        // itemSize.
        readIntentExtras();
        initGridView();
    }

    /**
     * Inflates a fresh cell for every position without reusing convertView and forces it to an
     * itemSize square.
     */
    private class ChannelItemAdapter extends BaseAdapter {

        public ChannelItemAdapter() {
        }

        @Override
        public int getCount() {
            return allItems.size();
        }

        @Override
        public Object getItem(int position) {
            return allItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DlistItem listItem = (DlistItem) getItem(position);
            View view = View.inflate(ChannelCategoryActivity.this, R.layout.drag_view_item, null);
            AsyncImageView iv = (AsyncImageView) view.findViewById(R.id.iv_icon);
            TextView tv = (TextView) view.findViewById(R.id.tv_title);
            iv.setImageUrl(listItem.icon);
            tv.setText(listItem.title);

            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);
            params.width = itemSize;
            params.height = itemSize;
            view.setLayoutParams(params);
            return view;
        }

    }

    /**
     * Reports zero items when otherModule or its list is missing or empty, so the hot grid shows
     * nothing then.
     */
    private class HotChannelAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return otherModule != null && otherModule.list != null && !otherModule.list.isEmpty() ? otherModule.list.size()
                    : 0;
        }

        @Override
        public Object getItem(int position) {
            return otherModule != null && otherModule.list != null && !otherModule.list.isEmpty()
                    ? otherModule.list.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reads otherModule.list directly; for a null entry convertView is returned unchanged.
            DlistItem item = (DlistItem) otherModule.list.get(position);

            View view = convertView;
            if (item != null) {
                view = View.inflate(ChannelCategoryActivity.this, R.layout.drag_view_item, null);
                AsyncImageView iv = (AsyncImageView) view.findViewById(R.id.iv_icon);
                ImageView ivLock = (ImageView) view.findViewById(R.id.iv_lock);
                // The lock icon is kept INVISIBLE rather than GONE, so hot cells keep the same
                // layout as locked ones.
                ivLock.setVisibility(View.INVISIBLE);
                TextView tv = (TextView) view.findViewById(R.id.tv_title);
                iv.setImageUrl(item.icon);
                tv.setText(item.title);

                AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
                        AbsListView.LayoutParams.WRAP_CONTENT);
                params.width = itemSize;
                params.height = itemSize;
                view.setLayoutParams(params);
            }
            return view;
        }

    }

}
