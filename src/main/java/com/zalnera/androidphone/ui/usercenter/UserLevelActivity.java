/*
 * Shows the user's level page from values cached in UserStatsManager: watch time, watch count,
 * today's credit, current and next grade, credit still needed and a progress bar. onResume draws
 * the cached values at once and then asks the manager to refresh; its onResult callback redraws on
 * the UI thread when the refresh succeeded. Buttons open the level-rule page and the VIP page, and
 * the VIP button is hidden for VIP users.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseActivity;
import com.zalnera.androidphone.ui.login.UserStatsManager;
import com.zalnera.androidphone.ui.usercenter.vip.UserCenterVipActivity;
import com.zalnera.androidphone.utils.DlistItemNavigator;

public class UserLevelActivity extends BaseActivity implements View.OnClickListener, UserStatsManager.LoginCallback {


    private UserStatsManager mStatsManager;


    /**
     * Each call re-reads every value from the manager, so it can run both before and after a
     * refresh.
     */
    private void refreshUi() {
        TextView watchTimeText = (TextView) findViewById(R.id.user_level_watch_time);
        String onlineDuration = mStatsManager.getOnlineDuration();
        // Watch time is written only when non-empty, leaving the layout's text otherwise; watch
        // count has no such check.
        if (!TextUtils.isEmpty(onlineDuration)) {
            watchTimeText.setText(onlineDuration);
        }

        TextView watchCountText = (TextView) findViewById(R.id.user_level_watch_count);
        String watchCount = mStatsManager.getWatchCount();
        watchCountText.setText(watchCount);

        TextView activeDaysText = (TextView) findViewById(R.id.user_level_active_days);
        String todayCredit = mStatsManager.getStringOrDefault("today_obtain_credit", "0");
        activeDaysText.setText("+"+todayCredit+"活跃指数");

        TextView currentLevelText = (TextView) findViewById(R.id.user_level_current_level);
        String userGrade = mStatsManager.getUserGrade();
        currentLevelText.setText("等级："+userGrade);

        TextView  nextLevelText = (TextView) findViewById(R.id.user_level_next_level);
        // The next grade is the parsed current grade plus one, with 0 passed as the parse
        // fallback; grade "3" gives 4.
        int userGradeInt = ParseUtil.parseInt(mStatsManager.getUserGrade(),0);
        int nextUserGradeInt = userGradeInt+1;
        nextLevelText.setText("等级："+nextUserGradeInt);

        TextView gradeTip = (TextView) findViewById(R.id.user_level_tips);
        String creditToNextGrade = mStatsManager.getCreditToNextGrade();

        CharSequence parseCharSequence = Html.fromHtml(String.format("还需要<font color='#FAA519'>%1s</font>活跃指数即可升级至<font color='#FAA519'>%2s</font>级",creditToNextGrade,nextUserGradeInt));
        gradeTip.setText(parseCharSequence);



        ProgressBar  progressBar = (ProgressBar) findViewById(R.id.user_level_progress);

        // Both doubles are scaled by 100 and truncated so the integer bar keeps two decimals:
        // gradeEnd 12.5 and credit 8.376 give max 1250 and progress 837.
        double gradeEnd = mStatsManager.getGradeEnd();
        int pb_max = (int) (gradeEnd*100);

        double usercredit = mStatsManager.getUserCredit();
        int pb_progress = (int) (usercredit*100);

        progressBar.setMax(pb_max);
        progressBar.setProgress(pb_progress);
    }

    @Override
    public void onResult(boolean success) {
        // The redraw is posted to the UI thread; a failed refresh or a finishing activity keeps
        // the values already shown.
        if (success && !isFinishing()){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshUi();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.user_level_rule:{
                DlistItem dlistItem = new DlistItem();
                dlistItem.target = "native";
                dlistItem.link = "pptv://page/usercenter/level/rule";
                DlistItemNavigator.jumpToLink(this, dlistItem, -1);
            }
                break;
            case R.id.gotoVip:{
                Intent payIntent = new Intent(UserLevelActivity.this,
                        UserCenterVipActivity.class);
                Bundle bundle = new Bundle();

                // Passes "levelspeedup" under the "aid" key to the VIP page.
                bundle.putString("aid", "levelspeedup");
                payIntent.putExtras(bundle);
                startActivity(payIntent);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_level);
        // The manager is fetched once here; onResume depends on it being set.
        mStatsManager = UserStatsManager.getInstance(this);
        findViewById(R.id.app_progress).setVisibility(View.GONE);
        findViewById(R.id.user_level_rule).setOnClickListener(this);
        findViewById(R.id.gotoVip).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshUi();
        mStatsManager.refreshUserInfo(this);
        // Visibility is re-evaluated on every resume, so the button hides once the stored VIP flag
        // turns true.
        findViewById(R.id.gotoVip).setVisibility(AccountPreferences.isVip(this)?View.GONE:View.VISIBLE);
    }
}
