/*
 * Shows one channel's live-TV tags as swipeable tabs, each tab a TVListFragment built from one
 * tag. onCreate reads the channel location and position from the Intent, binds the views and then
 * asks CategoryLoader for the channel's dimensions; only the first dimension returned is used. Its
 * tags are filtered into the shared tags list, which the pager adapter reads for its count, titles
 * and fragments. Once the pager is set up, the tab matching the position extra is selected. A
 * failed or empty load shows either the empty view or the no-network view, and tapping either one
 * reloads.
 */
package com.zalnera.androidphone.ui.live;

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
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseFragmentActivity;
import com.zalnera.androidphone.layout.TitleBar;
import com.zalnera.androidphone.ui.category.CategoryLoader;
import com.zalnera.androidphone.ui.category.PagerSlidingTabStrip;
import com.zalnera.androidphone.ui.search.SearchActivity;
import com.zalnera.androidphone.utils.UrlParamUtils;

import java.util.ArrayList;
import java.util.List;

public class TVListActivity extends BaseFragmentActivity {

    public static String EXTRA_DIMENSION = "extra_dimension";

    /**
     * Passed to showState to choose which retry view becomes visible.
     */
    public static int STATE_EMPTY = 0;
    public static int STATE_NO_NET = 1;

    private ViewPager viewPager;
    private TagPagerAdapter pagerAdapter;
    private PagerSlidingTabStrip tabStrip;
    private TitleBar titleBar;

    /**
     * Raw Intent extras; channelPosition is expected to hold an id after a "|" that selectQuickTag
     * matches against tag ids.
     */
    private String channelLocation;
    private String channelPosition;
    private String channelName;

    private ChannelFilterManager channelDao;

    private View loadingView;
    private View emptyView;
    private View noNetView;

    private CMSDimension dimension;

    /**
     * Filtered tags backing the pager; TagPagerAdapter reads this list directly, so it must be
     * filled before setupPager attaches the adapter.
     */
    private ArrayList<CMSDimension.Tag> tags = new ArrayList<CMSDimension.Tag>();

    /**
     * The tag travels as a Serializable argument under "extra_key_tag", which
     * TVListFragment.onCreate reads back to decide what to load.
     */
    private TVListFragment createFragment(CMSDimension.Tag tag) {
        TVListFragment fragment = new TVListFragment();
        Bundle args = new Bundle();
        args.putSerializable("extra_key_tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only makes one view visible and never hides the other; loadData hides both before each new
     * request so they don't stack.
     */
    private void showState(int state) {
        if (state == STATE_EMPTY) {
            emptyView.setVisibility(View.VISIBLE);
        } else if (state == STATE_NO_NET) {
            noNetView.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        channelDao = ChannelFilterManager.getInstance(this);
        channelLocation = getIntent().getStringExtra("extra_key_channel_location");
        channelPosition = getIntent().getStringExtra("extra_key_channel_position");
        // The title comes from ChannelFilterManager, looked up by the location after
        // UrlParamUtils.stripQuery rather than by the raw extra.
        channelName = channelDao.getChannelName(UrlParamUtils.stripQuery(channelLocation));
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setText(channelName);
        titleBar.setRightImage(R.drawable.titlebar_search, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TVListActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        loadingView = findViewById(R.id.category_loading);
        // Loading shows from the start because onCreate calls loadData right after these views are
        // bound.
        loadingView.setVisibility(View.VISIBLE);
        emptyView = findViewById(R.id.empty);
        // Both retry views rerun the whole dimension request, not just a single tab.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        emptyView.setVisibility(View.GONE);
        noNetView = findViewById(R.id.channel_list_layout_no_net);
        noNetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        noNetView.setVisibility(View.GONE);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    /**
     * Creates a fresh adapter on each successful load, so a retry replaces the pages with ones
     * built from the newly filtered tags.
     */
    private void setupPager() {
        pagerAdapter = new TagPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        tabStrip.setTextColor(getResources().getColorStateList(R.color.category_pager_tab_text_color));
        tabStrip.setViewPager(viewPager);

        // Runs after setAdapter because setCurrentItem needs the pager to know its page count.
        selectQuickTag();
    }

    /**
     * 频道快速入口选中
     */
    private void selectQuickTag() {
        if (!TextUtils.isEmpty(channelPosition)) {
            // Only text after the first "|" is compared; for "live|12" the id is "12" and the
            // first tag whose id equals "12" is selected. Without a "|" or with nothing after it,
            // the first tab stays selected.
            int index = channelPosition.indexOf("|");
            if (index != -1) {
                String id = channelPosition.substring(index + 1);
                if (!TextUtils.isEmpty(id)) {
                    for (int i = 0; i < tags.size(); i++) {
                        if (tags.get(i) != null && id.equals(tags.get(i).id)) {
                            LogUtils.error("baotiantang tv list quick, select tag id: " + id + ", index: " + i);
                            viewPager.setCurrentItem(i);
                            break;
                        }
                    }
                }
            }
        }
    }

    protected void loadData() {
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        noNetView.setVisibility(View.GONE);

        // The callback treats a failure and a null or empty result the same way, through
        // onLoadError.
        CategoryLoader.loadDimensions(this, channelLocation, new CategoryLoader.DimensionLoadCallback() {
            @Override
            public void onLoadFailed() {
                onLoadError();
            }

            @Override
            public void onLoaded(List<CMSDimension> results) {
                if (results != null && !results.isEmpty()) {
                    onDimensionLoaded(results.get(0));
                } else {
                    onLoadError();
                }
            }
        });
    }

    /**
     * 数据拉取成功
     */
    public void onDimensionLoaded(CMSDimension dimension) {
        if (TVListActivity.this == null || TVListActivity.this.isFinishing()) {
            return;
        }

        loadingView.setVisibility(View.GONE);
        this.dimension = dimension;

        // tag list
        List<CMSDimension.Tag> dimensionTags = this.dimension.tagList;

        // A tag survives only if its id parses above zero and it has both a title and a param; if
        // none survive, the empty view shows instead of an empty pager.
        if (dimensionTags != null && !dimensionTags.isEmpty()) {
            // Cleared here so a reload doesn't append onto the previous tag set.
            tags.clear();
            for (CMSDimension.Tag tag : dimensionTags) {
                if (tag != null && ParseUtil.parseInt(tag.id) > 0
                        && !TextUtils.isEmpty(tag.title)
                        && !TextUtils.isEmpty(tag.param)) {
                    tags.add(tag);
                }
            }

            if (tags.isEmpty()) {
                showState(STATE_EMPTY);
            } else {
                setupPager();
            }
        } else {
            showState(STATE_EMPTY);
        }
    }

    /**
     * 数据加载出错
     */
    public void onLoadError() {
        if (TVListActivity.this == null || TVListActivity.this.isFinishing()) {
            return;
        }

        loadingView.setVisibility(View.GONE);
        // The network check at failure time picks the message: with a connection a failure is
        // treated as no data, and without one the no-network view shows.
        if (NetworkUtils.isNetworkAvailable(this)) {
            // 有网络，数据为空
            showState(STATE_EMPTY);
        } else {
            // 无网络
            showState(STATE_NO_NET);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_list);
        // initData must run first since initViews puts channelName in the title bar, and loadData
        // relies on the views bound by initViews.
        initData();
        initViews();
        loadData();
    }

    /**
     * viewpager adapter
     */
    private class TagPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Page count, fragments and titles all come straight from the activity's tags list by
         * position.
         */
        public TagPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tags.size();
        }

        @Override
        public Fragment getItem(int position) {
            return createFragment(tags.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tags.get(position).title;
        }
    }
}
