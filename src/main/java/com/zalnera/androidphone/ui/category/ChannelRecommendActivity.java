/*
 * Hosts one recommend fragment for a channel under a title bar with a search button. onCreate
 * reads the ChannelType extra, then initTitleBar fills in a missing channel name from the filter
 * database and calls addRecommendFragment. That method picks the fragment class from the channel
 * location, or keeps the fragment restored with the activity. The fragment reports its title
 * through CategoryTitleCallback, and the title bar falls back to the channel name when that title
 * is empty.
 */
package com.zalnera.androidphone.ui.category;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.database.ChannelFilterManager;
import com.zalnera.android.data.model.ChannelType;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.util.SystemBarUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseFragmentActivity;
import com.zalnera.androidphone.layout.TitleBar;
import com.zalnera.androidphone.ui.selterel.SelteRelRecommendFragment;
import com.zalnera.androidphone.ui.personalrecommend.PersonalRecommendFragment;
import com.zalnera.androidphone.utils.UrlParamUtils;

public class ChannelRecommendActivity extends BaseFragmentActivity {
    public static String extraChannelTypeKey = "extra_key_channel_type";

    private ChannelFilterManager database;
    private TitleBar titleBar;

    private ChannelType channelType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_channel_recommend);
        SystemBarUtils.setAndroidNativeLightStatusBar(getWindow(), true);
        // The database and channelType are read first because initTitleBar uses both and then adds
        // the fragment.
        readIntentData();
        initTitleBar();
    }

    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setRightImage(R.drawable.titlebar_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search opens through CategoryNavigator with a native item carrying the search
                // page link, with -1 as the last argument.
                DlistItem search = new DlistItem();
                search.target = "native";
                search.link = "pptv://page/search";
                CategoryNavigator.openItem(ChannelRecommendActivity.this, search, -1);
            }
        });

        // Only an empty name is replaced, so a name passed in the extra is kept.
        if ((channelType != null) && TextUtils.isEmpty(channelType.name)) {
            channelType.name = database.getChannelName(UrlParamUtils.stripQuery(channelType.location));
        }

        addRecommendFragment();
    }

    private void readIntentData() {
        database = ChannelFilterManager.getInstance(this);
        channelType = (ChannelType) getIntent().getSerializableExtra(extraChannelTypeKey);
    }

    private void addRecommendFragment() {
        // After recreation the fragment manager already holds a fragment in R.id.content, so a
        // second one is not added.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        final boolean restored = fragment != null;

        // Locations are matched by substring in this order, and a null channelType or any other
        // location gets ChannelRecommendFragment; whichever class is chosen must implement
        // ChannelRecommendView, because it is cast to that type to receive the title callback.
        if (restored) {
            // The fragment restored with the activity is kept; only its callback is set again.
        } else if (channelType != null && !TextUtils.isEmpty(channelType.location) && channelType.location.contains("pptv://page/cate/yoyo")) {
            fragment = new SelteRelRecommendFragment();
        } else if (channelType != null && !TextUtils.isEmpty(channelType.location) && channelType.location.contains("pptv://page/cate/personal")) {//猜你喜欢
            fragment = new PersonalRecommendFragment();
        } else {
            fragment = new ChannelRecommendFragment();
        }

        ((ChannelRecommendView) fragment).setCallback(new CategoryTitleCallback() {
            @Override
            public void onTitleChanged(String title) {
                // An empty title from the fragment shows the channel name instead; with no
                // channelType the current title stays.
                if (TextUtils.isEmpty(title)) {
                    if (channelType != null) {
                        titleBar.setText(channelType.name);
                    }
                } else {
                    titleBar.setText(title);
                }
            }
        });

        if (!restored) {
            Bundle bundle = new Bundle();
            // Arguments are set only on a new fragment, before it is committed; a restored
            // fragment keeps the arguments saved with it.
            bundle.putSerializable("extra_channel_type", channelType);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commit();
        }
    }
}
