/*
 * Shows a channel list under a filter, using the extras the activity was launched with. In full
 * mode it first fetches filter dimensions through CategoryLoader and then adds a
 * FullFilterFragment. In simple mode it adds a SimpleFilterFragment at once and uses the channel
 * name as the title. While dimensions load, a loading view is shown; on failure, connectivity
 * decides between the empty view and the no-network view, and tapping either one retries
 * loadDimensions. onCreate must read the extras before initViews, which reads showType and
 * channelName, and before loadDimensions, which needs the views.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.zalnera.android.data.model.CMSDimension;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.SystemBarUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseFragmentActivity;
import com.zalnera.androidphone.layout.TitleBar;
import com.zalnera.androidphone.ui.search.SearchActivity;

import java.util.ArrayList;
import java.util.List;

public class ChannelListFilterActivity extends BaseFragmentActivity {

    //参数名
    private static final String PARAM_KEY_TYPE = "extra_key_channel_type";
    /**
     * The type, location and picture-type keys are also used as fragment argument keys in
     * showFilterFragment, and ChannelListFragment reads the same literal strings, so a renamed key
     * must change in both places.
     */
    private static final String PARAM_KEY_LOCATION = "extra_key_channel_location";
    private static final String PARAM_KEY_FILTER_POSITION = "extra_key_filter_position";
    private static final String PARAM_KEY_FILTER_PARAM = "extra_key_filter_param";
    private static final String PARAM_KEY_CHANNEL_NAME = "extra_key_channel_name";
    private static final String PARAM_KEY_SHOW_TYPE = "extra_key_channel_show_type";
    private static final String PARAM_KEY_PICTURE_TYPE = "extra_key_picture_type";
    /**
     * Key under which the loaded dimension list is passed to the full filter fragment.
     */
    private static final String EXTRA_KEY_FULL_DIMENSION = "extra_key_full_dimension";

    //筛选类型
    private static final int TYPE_FULL = 0;//显示详细筛选
    private static final int TYPE_SIMPLE = 1;//显示简单筛选
    private String channelLocation;
    private int channelType;
    private String filterPosition;
    private Bundle filterParams;
    private View loadingView;
    private View emptyView;
    private View noNetView;
    private TitleBar titleBar;
    /**
     * State codes for showStateView: 0 selects the empty view and 1 selects the no-network view.
     */
    public static int emptyState = 0;
    public static int noNetState = 1;
    private String channelName = "";
    /**
     * -1 means no picture type was supplied; only other values are forwarded to the fragment.
     */
    private int pictureType = -1;
    private int showType = TYPE_FULL;
    /**
     * Filled by onDimensionsLoaded and serialized into the full filter fragment's arguments.
     */
    protected ArrayList<CMSDimension> dimensions = new ArrayList<>();

    /**
     * 加载筛选维度
     */
    private void loadDimensions() {
        // Only full mode needs dimensions; simple mode goes straight to its fragment.
        if(showType == TYPE_FULL) {
            // Hiding both state views first matters on a retry, because showStateView only ever
            // makes one view visible and never hides the other.
            loadingView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            noNetView.setVisibility(View.GONE);
            CategoryLoader.loadDimensions(ChannelListFilterActivity.this, channelLocation, new CategoryLoader.DimensionLoadCallback() {
                @Override
                public void onLoadFailed() {
                    showLoadFailure();
                }

                @Override
                public void onLoaded(List<CMSDimension> list) {
                    if (list != null && !list.isEmpty()) {
                        // The response is narrowed with filterByType using type 1. An empty result
                        // counts as a failure, the same as a null or empty response.
                        List<CMSDimension> items = CategoryFilterUtils.filterByType(list, 1);
                        if(items == null || items.isEmpty()) {
                            showLoadFailure();
                        } else {
                            onDimensionsLoaded(items);
                        }
                    } else {
                        showLoadFailure();
                    }
                }
            });
        } else {
            showFilterFragment();
        }


    }

    /**
     * Any state other than the two codes changes nothing.
     */
    private void showStateView(int state) {
        if (state == emptyState) {
            emptyView.setVisibility(View.VISIBLE);
        } else if (state == noNetState) {
            noNetView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 维度数据回来啦
     *
     * @param dimensions
     */
    private void onDimensionsLoaded(List<CMSDimension> dimensions) {

        // The loader callback can arrive after the activity has begun finishing, and then no views
        // are touched and no fragment is added.
        if (ChannelListFilterActivity.this == null || isFinishing()) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        if (dimensions==null || dimensions.isEmpty()) {
            showStateView(emptyState);
        }
        // The items are copied into the field because showFilterFragment serializes the field, not
        // the argument.
        this.dimensions.clear();
        this.dimensions.addAll(dimensions);
        showFilterFragment();
    }

    /**
     * 读取传入的参数
     */
    private void readIntentExtras() {
        channelLocation = getIntent().getStringExtra(PARAM_KEY_LOCATION);
        // When extras are missing: channel type is 0, picture type is -1, show type is full, and
        // the string extras are null.
        channelType = getIntent().getIntExtra(PARAM_KEY_TYPE, 0);
        filterPosition = getIntent().getStringExtra(PARAM_KEY_FILTER_POSITION);
        filterParams = getIntent().getBundleExtra(PARAM_KEY_FILTER_PARAM);
        channelName = getIntent().getStringExtra(PARAM_KEY_CHANNEL_NAME);
        pictureType = getIntent().getIntExtra(PARAM_KEY_PICTURE_TYPE, -1);
        showType = getIntent().getIntExtra(PARAM_KEY_SHOW_TYPE, TYPE_FULL);
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        //回到顶部
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The content container holds whichever filter fragment showFilterFragment added,
                // and scrolling only happens for ChannelListFragment subclasses.
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layout_content);
                if (fragment != null && fragment instanceof ChannelListFragment) {
                    ((ChannelListFragment) fragment).scrollToTop();
                }
            }
        });

        // Only simple mode sets the title from channelName; full mode keeps the title from the
        // layout.
        if(showType == TYPE_SIMPLE) {
            titleBar.setText(channelName);
        }

        titleBar.setRightImage(R.drawable.titlebar_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChannelListFilterActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });

        loadingView = findViewById(R.id.category_loading);
        // Stays hidden until loadDimensions shows it for a full-mode load.
        loadingView.setVisibility(View.GONE);

        emptyView = findViewById(R.id.empty);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDimensions();
            }
        });
        emptyView.setVisibility(View.GONE);

        noNetView = findViewById(R.id.channel_list_layout_no_net);
        noNetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDimensions();
            }
        });
        noNetView.setVisibility(View.GONE);
    }

    private void showLoadFailure() {
        if (ChannelListFilterActivity.this == null || isFinishing()) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        // With a network available, a failure means nothing usable came back, so the empty view is
        // shown; without a network, the no-network view is shown.
        if (NetworkUtils.isNetworkAvailable(this)) {
            showStateView(emptyState);
        } else {
            showStateView(noNetState);
        }
    }

    private void showFilterFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        ChannelListFragment fragment = null;
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_KEY_TYPE, channelType);
        bundle.putString(PARAM_KEY_LOCATION, channelLocation);
        // When the type is left out, the fragment falls back to its own default of -1 and derives
        // the item style from the channel type.
        if(pictureType != -1) {
            bundle.putInt(PARAM_KEY_PICTURE_TYPE, pictureType);
        }
        if (showType == TYPE_FULL) {
            fragment = new FullFilterFragment();
            // Full mode gets the dimensions, the incoming filter params and the filter position;
            // simple mode gets only the filter params.
            bundle.putSerializable(EXTRA_KEY_FULL_DIMENSION, dimensions);
            bundle.putBundle(PARAM_KEY_FILTER_PARAM, filterParams);
            bundle.putString(PARAM_KEY_FILTER_POSITION, filterPosition);
        } else if(showType == TYPE_SIMPLE){
            fragment = new SimpleFilterFragment();
            bundle.putBundle(PARAM_KEY_FILTER_PARAM, filterParams);
        }

        fragment.setArguments(bundle);
        // commitAllowingStateLoss lets the add go through even after the state has been saved,
        // because the dimension callback can arrive at any time; any thrown exception is logged
        // instead of crashing the app.
        try {
            fragmentManager.beginTransaction()
                    .add(R.id.layout_content, fragment)
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            LogUtils.error("Activity has been destroyed");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_filter);
        SystemBarUtils.setAndroidNativeLightStatusBar(getWindow(), true);
        // Must run before initViews and loadDimensions, which both read the fields it sets.
        readIntentExtras();//读取传入的参数
        initViews();
        loadDimensions();//加载筛选项
    }

}
