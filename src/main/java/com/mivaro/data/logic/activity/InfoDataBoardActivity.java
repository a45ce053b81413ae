/*
 * Shows a single ranking board, with the channel id, content type and name taken from intent
 * extras. The name becomes the toolbar title, and a DataSubFragment built from a
 * MatchTabInfoListEntity fills the container. initViews binds the toolbar, title and icon views
 * that initData then uses, so initViews must run first. Page statistics are reported on resume and
 * pause, keyed by the channel id. Tapping the board icon passes the stored ad jump to
 * JumpRouteUtil.
 */
package com.mivaro.data.logic.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.data.R;
import com.mivaro.data.entity.AdInfo;
import com.mivaro.data.entity.MatchTabInfoListEntity;
import com.mivaro.data.entity.NewsActionModel;
import com.mivaro.data.logic.fragment.DataSubFragment;
import com.mivaro.sports.modulepublic.base.BaseActivity;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.JumpRouteUtil;
import com.mivaro.sports.modulepublic.utils.UrlParamsHolder;

/**
 * 榜单页面
 */
public class InfoDataBoardActivity extends BaseActivity {
    /**
     * Holds this activity; it is set in both initViews and initData and is passed to the
     * statistics calls.
     */
    private Context context;
    private String channelId;
    private String channelName;
    private String contentType;
    private ImageView scoreBoardIcon;
    private AdInfo adInfo;
    private Toolbar toolbar;
    private TextView titleView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_data_board);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // channelId is filled only in initData. While it is null, no statistics event is sent, and
        // onPause makes the same check so resume and pause events stay paired.
        if (null != channelId) {
            StatisticsUtils.onPageResume("资讯模块-榜单页-" + channelId, context);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != channelId) {
            StatisticsUtils.onPagePause("资讯模块-榜单页-" + channelId, context);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        context = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        // Because the toolbar becomes the support action bar, taps on its navigation icon arrive
        // in onOptionsItemSelected as android.R.id.home. Its own title is blanked because the
        // separate toolbar_title view shows the name.
        toolbar.setNavigationIcon(R.drawable.ic_back_black);
        setSupportActionBar(toolbar);
        titleView = (TextView) findViewById(R.id.toolbar_title);
        scoreBoardIcon = (ImageView) findViewById(R.id.score_board_icon);


    }


    @Override
    protected void initData() {
        super.initData();
        context = this;
        // getExtras() is used without a null check, so the activity must be started with an extras
        // bundle.
        channelId = getIntent().getExtras().getString("channel_id");
        contentType = getIntent().getExtras().getString("contenttype");
        channelName = getIntent().getExtras().getString("channel_name");
        titleView.setText(channelName);

        MatchTabInfoListEntity info = new MatchTabInfoListEntity();
        if (channelId != null) {
            // parseInt throws NumberFormatException for a non-numeric id; "12" gives tabMatchId 12
            // with sport item 1. Without an id, the entity keeps its defaults and only the tab
            // name is set.
            info.tabMatchId = Integer.parseInt(channelId);
            info.tabSportItemId = 1;
        }
        info.tabName = channelName;
        DataSubFragment fragment = DataSubFragment.newInstance(info, false, -1);
        // commitAllowingStateLoss lets the add go through even after state was saved; a fragment
        // is added only when the container holds none, so re-creation reuses the restored one.
        if (getSupportFragmentManager().findFragmentById(R.id.attenetion_channel_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.attenetion_channel_container, fragment).commitAllowingStateLoss();
        }
        scoreBoardIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initTopBar();
            }
        });
    }

    private void initTopBar() {
        // Acts only when an ad with a jump URL is present. Type 7 routes as an inner link and type
        // 8 as an outer link, both using the ad URL as base. Any other type keeps the target
        // "native" and builds the link from an empty builder.
        if (null != adInfo && null != adInfo.advJumpUrl) {
            UrlParamsHolder.UrlParams.UrlParamsBuilder builder = new UrlParamsHolder.UrlParams.UrlParamsBuilder();
            NewsActionModel actionModel = new NewsActionModel();
            actionModel.target = "native";
            switch (adInfo.advJumpType) {
                case 7://内
                    builder.setBaseUrl(adInfo.advJumpUrl);
                    actionModel.target = "innerlink";
                    break;
                case 8://外
                    builder.setBaseUrl(adInfo.advJumpUrl);
                    actionModel.target = "outlink";
                    break;
                default:
                    break;
            }
            actionModel.link = builder.build().buildUrl();
            JumpRouteUtil.postJumpRoute(actionModel.link, this, actionModel.target, false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        int i = item.getItemId();
        // The toolbar back arrow is consumed here and routed through onBackPressed; every other
        // item goes to the base class.
        if (i == android.R.id.home) {
            onBackPressed();// 返回
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

}
