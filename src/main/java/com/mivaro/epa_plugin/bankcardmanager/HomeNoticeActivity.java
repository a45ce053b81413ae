/*
 * Shows a notice whose title and body come from the launching intent's "noticeTitle" and
 * "getNoticeInfo" extras.
 */
package com.mivaro.epa_plugin.bankcardmanager;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.R;

public class HomeNoticeActivity extends EPAPluginBaseActivity {
    private TextView noticeTitle;
    private TextView divider;
    private TextView getnoticeInfo;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        setPageName(getString(R.string.statisticsdata10054));
        sendStatistics(getString(R.string.statisticsdata10054));
        noticeTitle = (TextView) findViewById(R.id.notice_title);
        divider = (TextView) findViewById(R.id.divider);
        getnoticeInfo = (TextView) findViewById(R.id.notice_content);
        showTitle("公告详情");
        fillNotice();
    }

    /**
     * Each extra is applied only when non-empty, so a missing or blank value leaves the layout's
     * own text in place.
     */
    private void fillNotice() {

        if (!TextUtils.isEmpty(getIntent().getStringExtra("noticeTitle"))) {//公告标题
            noticeTitle.setText(getIntent().getStringExtra("noticeTitle"));
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("getNoticeInfo"))) {//公告内容
            getnoticeInfo.setText(getIntent().getStringExtra("getNoticeInfo"));
        }
    }

}
