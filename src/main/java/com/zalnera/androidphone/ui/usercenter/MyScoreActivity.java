/*
 * Shows the user's available points above a two-page pager, task list first and score records
 * second, with two text tabs kept in step with it. Tab clicks, page swipes and the intent flag all
 * go through selectTab, which moves the pager and recolours both tabs together. onResume reloads
 * the points each time the screen returns.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.base.TabFragmentAdapter;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseFragmentActivity;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.androidphone.ui.login.UserStatsManager;

/**
 * 我的积分
 */
public class MyScoreActivity extends BaseFragmentActivity implements View.OnClickListener {


    private TextView scoreText;

    private TextView scoreListTab;

    private TextView taskTab;

    private ViewPager viewPager = null;

    private TabFragmentAdapter pagerAdapter = null;

    private TaskFragment taskFragment = null;

    private ScoreRecordFragment scoreRecordFragment = null;

    private UserStatsManager loginHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);
        loginHelper = UserStatsManager.getInstance(this);
        scoreText = (TextView) findViewById(R.id.score_tv);
        scoreListTab = (TextView) findViewById(R.id.score_list_tv);
        taskTab = (TextView) findViewById(R.id.task_list_tv);
        // The task tab starts in the selected colour because the pager opens on page 0; selectTab
        // handles every later change.
        taskTab.setTextColor(getResources().getColor(tabTextColors[0]));
        scoreListTab.setOnClickListener(this);
        taskTab.setOnClickListener(this);
        findViewById(R.id.score_gift_tv).setOnClickListener(this);
        findViewById(R.id.score_rule_tv).setOnClickListener(this);
        // The header height is 47% of the screen width, truncated: a 1080 px wide display gives a
        // 507 px header. If the view has no layout params, its height is left as it is.
        ViewGroup.LayoutParams lp = findViewById(R.id.score_header_info).getLayoutParams();
        if (lp != null) {
            lp.height = (int) (DeviceInfo.getDisplayWidth(this) * 0.47);
        }
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Page order follows the addFragment calls, so index 0 is the task list and index 1 the
        // record list, which selectTab and the tab colours rely on.
        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager());
        taskFragment = new TaskFragment();
        pagerAdapter.addFragment(taskFragment);
        scoreRecordFragment = new ScoreRecordFragment();
        pagerAdapter.addFragment(scoreRecordFragment);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tabs in step when the user swipes instead of tapping a tab.
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // When this flag is set, the screen opens on the record page; without it the pager stays
        // on page 0.
        boolean selectedScoreRecord = getIntent().getBooleanExtra("extra_show_tab_score_record", false);
        if (selectedScoreRecord) {
            selectTab(1);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        refreshScore();
    }

    public void refreshScore() {
        // The callback's thread is not fixed here, so it skips the update once the activity is
        // finishing and posts the text change to the UI thread.
        loginHelper.refreshUserInfo(new UserStatsManager.LoginCallback() {
            @Override
            public void onResult(boolean success) {
                if (!isFinishing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            scoreText.setText(loginHelper.getAvailablePoints());
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Passes resource ids, not text, for the rules screen to resolve.
            case R.id.score_rule_tv:
                Intent intent = new Intent(this, InfoActivity.class);
                intent.putExtra("EXTRA_TITLE_RES",
                        R.string.usercenter_credit_rule);
                intent.putExtra("EXTRA_TITLE_ARRAY_RES",
                        R.array.point_rule_title);
                intent.putExtra("EXTRA_CONTENT_ARRAY_RES",
                        R.array.point_rule_content);
                startActivity(intent);
                break;
            case R.id.score_gift_tv:
                // The store opens as an html5 item through the category navigator.
                Module.DlistItem dlistItem = new Module.DlistItem();
                dlistItem.link = "http://m.points.example/";
                dlistItem.title = "积分商城";
                dlistItem.target = "html5";
                dlistItem.id = "scorestore";
                CategoryNavigator.navigate(this, dlistItem, 26);
                break;
            case R.id.task_list_tv:
                selectTab(0);
                break;
            case R.id.score_list_tv:
                selectTab(1);
                break;
        }
    }

    /**
     * Index 0 is the selected tab colour and index 1 the unselected one; selectTab reads them from
     * opposite ends.
     */
    private static int[] tabTextColors = {
            R.color.model_clicked_text,
            R.color.model_hint
    };

    /**
     * Positions above 1 are ignored since there are only two pages. For position 0 the task tab
     * gets colour 0 and the record tab colour 1 (2 - 1 - 0); for position 1 the two swap.
     */
    private void selectTab(int position) {
        if (position <= 1) {
            viewPager.setCurrentItem(position);
            taskTab.setTextColor(getResources().getColor(tabTextColors[position]));
            scoreListTab.setTextColor(getResources().getColor(tabTextColors[tabTextColors.length - 1 - position]));
        }
    }

}
