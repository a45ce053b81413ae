/*
 * Shows one channel's content as swipeable tabs, with one tab for each usable tag of the channel's
 * default dimension. onCreate reads the intent extras (channel type, location, optional position
 * and picture type), builds the views, then loads dimensions through CategoryLoader. The callback
 * either fills the pager or shows the empty or no-network view, and tapping either of those views
 * loads again. The tags list is shared state: TagPagerAdapter reads it for page count, titles and
 * fragments, and selectTagFromPosition searches it for the starting tab, so it is filled before
 * the adapter is set.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.database.ChannelFilterManager;
import com.zalnera.android.data.model.CMSDimension;
import com.zalnera.android.data.model.CMSDimension.Tag;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.SystemBarUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseFragmentActivity;
import com.zalnera.androidphone.layout.TitleBar;
import com.zalnera.androidphone.ui.search.SearchActivity;
import com.zalnera.androidphone.utils.UrlParamUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelListQuickActivity extends BaseFragmentActivity {
    private TitleBar titleBar;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private View allListView;

    private TagPagerAdapter pagerAdapter;

    private int channelType;
    private String channelLocation;
    private String channelPosition;
    private String title;

    /**
     * Public names of the extras read in readIntentExtras; the launch of ChannelListFilterActivity
     * and the fragment arguments write the same strings literally, so renaming one side does not
     * change the other.
     */
    public static String extraChannelTypeKey = "extra_key_channel_type";
    public static String extraChannelLocationKey = "extra_key_channel_location";
    public static String extraChannelPositionKey = "extra_key_channel_position";
    public static String extraFilterParamKey = "extra_key_filter_param";
    public static String extraPictureTypeKey = "extra_key_picture_type";

    private ChannelFilterManager database;

    private ArrayList<CMSDimension> dimensions = new ArrayList<>();
    private CMSDimension defaultDimension = null;
    private CMSDimension sortDimension = null;

    private ArrayList<Tag> tags = new ArrayList<>();
    /**
     * -1 means no picture type was passed; createTagFragment adds the argument only when the value
     * differs from -1.
     */
    private int pictureType = -1;
    /**
     * Becomes "order=<value>" when the filter bundle carries a non-empty order, otherwise stays
     * empty.
     */
    private String orderParam = "";

    /**
     * Codes understood by showState; any other value makes no view visible.
     */
    public static int STATE_EMPTY = 0;
    public static int STATE_NO_NETWORK = 1;

    private View loadingView;
    private View emptyView;
    private View noNetworkView;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_channel_list);
        SystemBarUtils.setAndroidNativeLightStatusBar(getWindow(), true);
        // Extras are read before initViews, which sets the title from the channel name, and before
        // loading, which needs channelLocation.
        readIntentExtras();
        initViews();
        loadDimensions();
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        // Tapping the title bar scrolls the visible tab's list to the top; nothing happens before
        // the adapter exists or when the page's fragment was destroyed, because getFragment then
        // returns null.
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null) {
                    int position = viewPager.getCurrentItem();

                    if (pagerAdapter != null) {
                        Fragment fragment = pagerAdapter.getFragment(position);

                        if (fragment != null && fragment instanceof ChannelListFragment) {
                            ((ChannelListFragment) fragment).scrollToTop();
                        }
                    }
                }
            }
        });
        titleBar.setText(title);
        titleBar.setRightImage(R.drawable.titlebar_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChannelListQuickActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });

        loadingView = findViewById(R.id.category_loading);
        // Loading shows first; the empty and no-network views start hidden and each calls
        // loadDimensions again when tapped.
        loadingView.setVisibility(View.VISIBLE);
        emptyView = findViewById(R.id.empty);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDimensions();
            }
        });
        emptyView.setVisibility(View.GONE);
        noNetworkView = findViewById(R.id.channel_list_layout_no_net);
        noNetworkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDimensions();
            }
        });
        noNetworkView.setVisibility(View.GONE);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        allListView = findViewById(R.id.ll_all_list);
        allListView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the full filter list for the same channel type and location, with show
                // type 0.
                Intent intent = new Intent(ChannelListQuickActivity.this, ChannelListFilterActivity.class);
                intent.putExtra("extra_key_channel_type", channelType);
                intent.putExtra("extra_key_channel_location", channelLocation);
                intent.putExtra("extra_key_channel_show_type", 0);
                startActivity(intent);
            }
        });
    }

    private void readIntentExtras() {
        database = ChannelFilterManager.getInstance(this);
        channelType = getIntent().getIntExtra(extraChannelTypeKey, 0);
        channelLocation = getIntent().getStringExtra(extraChannelLocationKey);
        channelPosition = getIntent().getStringExtra(extraChannelPositionKey);
        pictureType = getIntent().getIntExtra(extraPictureTypeKey, -1);
        Bundle bundle = getIntent().getBundleExtra(extraFilterParamKey);
        if (bundle != null) {
            String order = bundle.getString("order");
            if (!TextUtils.isEmpty(order)) {
                // For example, an order of "hot" gives orderParam "order=hot".
                orderParam = "order=" + order;
            }
        }
        // The title is looked up in the local filter database using the location after
        // UrlParamUtils.stripQuery.
        title = database.getChannelName(UrlParamUtils.stripQuery(channelLocation));
    }

    private void loadDimensions() {
        // Each load resets the screen to loading and hides both error views, since showState only
        // makes one view visible and never hides the other.
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        noNetworkView.setVisibility(View.GONE);

        CategoryLoader.loadDimensions(this, channelLocation, new CategoryLoader.DimensionLoadCallback() {
            @Override
            public void onLoaded(List<CMSDimension> dimensions) {
                onDimensionsLoaded(dimensions);
            }

            @Override
            public void onLoadFailed() {
                onDimensionsFailed();
            }
        });
    }

    private void onDimensionsLoaded(List<CMSDimension> data) {
        // The callback can arrive while the activity is finishing; its views are then left
        // untouched.
        if (this == null || isFinishing()) {
            return;
        }

        loadingView.setVisibility(View.GONE);

        // A null list keeps the dimensions from the previous load, and defaultDimension and
        // sortDimension are never cleared here, so values found by an earlier load stay set.
        if (data != null) {
            dimensions.clear();
            dimensions.addAll(data);
        }

        // Only two dimensions are used: id "0" becomes defaultDimension, whose tags turn into
        // tabs, and id "-1" becomes sortDimension, handed to every tab fragment; with duplicates
        // the last one wins, and entries without an id are skipped.
        for (CMSDimension dimension : dimensions) {
            if (dimension == null || TextUtils.isEmpty(dimension.id)) {
                continue;
            }

            if ("0".equals(dimension.id)) {
                defaultDimension = dimension;
            } else if ("-1".equals(dimension.id)) {
                sortDimension = dimension;
            }
        }

        // Both dimensions are required; if either is missing, or no tag survives below, the empty
        // view is shown.
        if (defaultDimension == null || sortDimension == null) {
            showState(STATE_EMPTY);
            return;
        }

        List<Tag> tagList = defaultDimension.tagList;

        if (tagList == null || tagList.isEmpty()) {
            showState(STATE_EMPTY);
            return;
        }

        tags.clear();
        // Only tags whose id parses to a positive number become tabs, e.g. ids "3" and "12" are
        // kept while "0" and "-1" are dropped; the kept order is the tab order.
        for (Tag tag : tagList) {
            if (tag == null || ParseUtil.parseInt(tag.id) <= 0) {
                continue;
            }

            tags.add(tag);
        }

        if (tags.isEmpty()) {
            showState(STATE_EMPTY);
            return;
        }

        // If building the pager throws, the error is only logged and the screen stays with loading
        // hidden and no error view shown.
        try {
            setupViewPager();
        } catch (Exception ignore) {
            LogUtils.error("Fragment no longer exists for key");
        }
    }

    private void showState(int emptyType) {
        if (emptyType == STATE_EMPTY) {
            emptyView.setVisibility(View.VISIBLE);
        } else if (emptyType == STATE_NO_NETWORK) {
            noNetworkView.setVisibility(View.VISIBLE);
        }
    }

    private void onDimensionsFailed() {
        if (this == null || isFinishing()) {
            return;
        }

        loadingView.setVisibility(View.GONE);

        if (NetworkUtils.isNetworkAvailable(this)) {
            showState(STATE_EMPTY);
        } else {
            showState(STATE_NO_NETWORK);
        }
    }

    private void setupViewPager() {
        // A new adapter is created on each successful load; the tab strip is bound after it so it
        // reads the titles from tags.
        pagerAdapter = new TagPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setTextColor(getResources().getColorStateList(R.color.category_pager_tab_text_color));
        tabStrip.setViewPager(viewPager);

        // The starting tab is chosen only after the pager has its adapter, since
        // ViewPager.setCurrentItem does nothing without pages.
        selectTagFromPosition();
    }

    private void selectTagFromPosition() {
        // channelPosition carries a tag id after its first "|": "5|12" selects the tab whose tag
        // id is "12"; with no "|", an empty id or no match, the pager stays on the first tab.
        if (!TextUtils.isEmpty(channelPosition)) {

            int index = channelPosition.indexOf("|");
            if (index != -1) {
                String tagId = channelPosition.substring(index + 1);

                if (!TextUtils.isEmpty(tagId)) {

                    for (int i = 0; i < tags.size(); i++) {
                        if (tags.get(i) != null) {
                            if (tagId.equals(tags.get(i).id)) {
                                LogUtils.info("jdoe channel list quick, select tag id: " + tagId + ", index: " + i);
                                viewPager.setCurrentItem(i);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    private ChannelListFragment createTagFragment(Tag tag) {
        // Each page gets a QuickFilterFragment; when the tag is null or has no title, the fragment
        // gets no arguments at all.
        ChannelListFragment fragment = new QuickFilterFragment();

        if (tag != null && !TextUtils.isEmpty(tag.title)) {
            Bundle bundle = new Bundle();
            bundle.putInt("extra_key_channel_type", channelType);
            bundle.putString("extra_key_channel_location", channelLocation);
            bundle.putSerializable("extra_key_quick_tag", tag);
            // Every tab receives the same sortDimension object.
            bundle.putSerializable("extra_key_sort_dimension", sortDimension);
            if (pictureType != -1) {
                bundle.putInt("extra_key_picture_type", pictureType);
            }
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    /**
     * Pages come from the shared tags list; fragments maps each live position to its fragment so
     * the title bar tap can reach the visible one.
     */
    private class TagPagerAdapter extends FragmentStatePagerAdapter {
        private Map<Integer, Fragment> fragments = new HashMap<>();

        public TagPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public Fragment getFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Removing the entry keeps getFragment from returning a fragment the pager has already
            // destroyed.
            fragments.remove(position);
        }


        @Override
        public int getCount() {
            return tags.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each created fragment is stored under its position, replacing any older entry there.
            ChannelListFragment fragment = createTagFragment(tags.get(position));
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles are the tag titles, in the same order as the pages.
            return tags.get(position).title;
        }
    }
}
