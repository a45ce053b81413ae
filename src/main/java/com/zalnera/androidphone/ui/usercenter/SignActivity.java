/*
 * Drives the daily sign-in screen: a sign button, a month calendar with signed days marked, the
 * signed-day count for the current month, the continuous-day streak and today's earned score.
 * signRecords maps a month key to a string with one character per day, where '1' marks a signed
 * day. The calendar renderer and countSignedDays read this map. Network work runs as
 * BackgroundTasks on ThreadPool, and each task reports only by posting codes to mHandler, which
 * updates the views. doSign chains into requestMonthRecords after a successful sign. The re-sign
 * screen gets the map and may return a replacement through onActivityResult.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.cloudplay.privatecloud.remotefolder.RemoteResult;
import com.zalnera.android.data.model.userpoints.MonthPcardRecord;
import com.zalnera.android.data.model.userpoints.UserPointsUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseActivity;
import com.zalnera.androidphone.ui.common.task.BackgroundTask;
import com.zalnera.androidphone.ui.common.task.BackgroundTaskListener;
import com.zalnera.androidphone.ui.login.UserStatsManager;
import com.zalnera.androidphone.ui.usercenter.vip.UserCenterVipActivity;
import com.zalnera.androidphone.ui.widget.calendar.CalendarCard;
import com.zalnera.androidphone.ui.widget.calendar.CalendarCell;
import com.zalnera.androidphone.ui.widget.calendar.CalendarDay;
import com.zalnera.androidphone.ui.widget.calendar.CalendarItemRenderer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class SignActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Codes posted to mHandler by the background tasks and network checks; MSG_DO_SIGN_SUC and
     * MSG_DO_SIGN_FAIL may carry server text in obj.
     */
    private static final int MSG_CONTINUE_SIGN_SUC = 2452;
    private static final int MSG_MONTHLY_SIGN_SUC = 2453;
    private static final int MSG_NETWORK_ERROR = 2455;
    private static final int MSG_DO_SIGN_FAIL = 2456;
    private static final int MSG_DO_SIGN_SUC = 2457;

    private TextView signButton = null; // 签到按钮

    private TextView signScoreView;

    /**
     * Position i of a value stands for day i+1 of that month.
     */
    private HashMap<String, String> signRecords = new HashMap<String, String>(); // 用户签到数据{yyMM:signedfactstring}

    /**
     * Set from requestContinueDays and raised by one in doSign after a successful sign; shown
     * through MSG_CONTINUE_SIGN_SUC and MSG_MONTHLY_SIGN_SUC.
     */
    private int continuousDays = 0; // 连续签到时间 默认是0

    private TextView serialDaysView;
    private TextView daysOfMonthView;
    private UserStatsManager loginManager;

    private CalendarCard calendarCard = null;

    /**
     * Identifies the ReSignActivity result in onActivityResult.
     */
    private static final int REQUEST_CODE_RESIGN = 16;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_NETWORK_ERROR:
                ToastUtil.showShortMsg(SignActivity.this, R.string.network_error);
                break;

            // Greys out and disables the button so the user cannot sign twice. A non-empty obj is
            // stored as the sign score string, and showSignScore then reads it back from
            // preferences.
            case MSG_DO_SIGN_SUC:
                signButton.setTextColor(getResources().getColor(R.color.model_title));
                signButton.setText(R.string.usercenter_sign_finished);
                signButton.setEnabled(false);

                loginManager.refreshUserInfo(null);
                if (msg.obj != null && !TextUtils.isEmpty(msg.obj.toString())) {
                    AccountPreferences.putUserSignGetScore(SignActivity.this, "" + msg.obj);
                }
                showSignScore();
                break;

            // Restores the prompt text and re-enables the button. This also follows a month fetch
            // where today is unsigned, so the button matches the server's record.
            case MSG_DO_SIGN_FAIL:
                signButton.setText(R.string.sign_tip);
                signButton.setEnabled(true);
                if (msg.obj != null) {
                    ToastUtil.showShortMsg(SignActivity.this, (String) msg.obj);
                }
                break;

            case MSG_CONTINUE_SIGN_SUC:
                serialDaysView.setText(String.valueOf(continuousDays));
                break;

            // Posted after a month's string was stored in signRecords; recounts the current
            // month's days and redraws the calendar so the dots match the new data.
            case MSG_MONTHLY_SIGN_SUC:

                daysOfMonthView.setText(countSignedDays() + "");
                calendarCard.refresh();
                serialDaysView.setText(String.valueOf(continuousDays));
                break;
            }
        }
    };

    /**
     * Styles each calendar cell: disabled days are greyed with no dot, today is highlighted, and
     * other days use text color and the dot to show signed days.
     */
    private CalendarItemRenderer calendarRenderer = new CalendarItemRenderer() {
        @Override
        public void renderItem(CalendarCell cell, CalendarDay calendarDay) {
            if (cell != null && calendarDay != null) {
                if (!calendarDay.isEnabled()) {
                    cell.setTextColor(getResources().getColor(R.color.model_sub_title));

                    cell.setDotVisibility(View.INVISIBLE);
                } else {

                    // Today is matched by month and day of month against the current time; it
                    // always gets the filled background and white text, and only the dot tells
                    // whether it is signed.
                    if (calendarDay.getDate().get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH) && calendarDay.getDay() == Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {

                        cell.setTextBackgroundResource(R.drawable.round_edge_solid_orange_bg);
                        cell.setTextColor(Color.WHITE);

                        if (isSignedOn(calendarDay.getDate())) {
                            cell.setDotVisibility(View.VISIBLE);

                        } else {
                            cell.setDotVisibility(View.INVISIBLE);
                        }

                    } else {
                        if (isSignedOn(calendarDay.getDate())) {
                            cell.setTextColor(Color.parseColor("#FF5E5E"));

                            cell.setDotVisibility(View.VISIBLE);

                        } else {
                            cell.setTextColor(getResources().getColor(R.color.model_title));

                            cell.setDotVisibility(View.INVISIBLE);
                        }

                    }
                }

            }
        }
    };

    @SuppressLint("SimpleDateFormat")
    private void showSignScore() {
        // Expects a preference value of the form "yyyyMMdd:score" and shows it only when the
        // prefix equals today's date in that format, so a score stored on an earlier day stays
        // hidden; e.g. if today formats to D and the value is "D:10", the text is filled with
        // "10".
        if (signScoreView != null && loginManager != null) {
            String signGetScoreData = AccountPreferences.getUserSignGetScore(SignActivity.this);
            if (!TextUtils.isEmpty(signGetScoreData)) {
                if (signGetScoreData.contains(":")) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd"); // the date format is yyyyMMdd.
                    String currentDateString = sdf.format(new Date());
                    if (signGetScoreData.startsWith(currentDateString + ":")) {
                        String score = signGetScoreData.replace(currentDateString + ":", "");
                        signScoreView.setText(getString(R.string.sign_get_score, score));
                    }
                }
            }
        }
    }

    /**
     * Fetches one month's sign string, stores it under month and posts MSG_MONTHLY_SIGN_SUC; for
     * the current month it also sets the button to signed or unsigned from today's character.
     */
    private void requestMonthRecords(final String month) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            mHandler.sendEmptyMessage(MSG_NETWORK_ERROR);
            return;
        }

        BackgroundTask task = new BackgroundTask("");
        task.setListener(new BackgroundTaskListener() {

            private MonthPcardRecord dailyRecord = null;

            @Override
            public void onError() {
                mHandler.sendEmptyMessage(MSG_NETWORK_ERROR);
            }

            @Override
            public void onRun(String taskName) {

                dailyRecord = DataService.get(SignActivity.this).getDailyCardRecords(month);

            }

            @Override
            public void onFinish(String taskName) {

                if (dailyRecord != null) {
                    String signedeRecord = dailyRecord.getCardMap();
                    if (signedeRecord != null) {
                        signRecords.put(month, signedeRecord);
                        mHandler.sendEmptyMessage(MSG_MONTHLY_SIGN_SUC);
                        Date date = new Date();

                        // Day of month minus one indexes the string: on the 5th, character 4 is
                        // checked. The length check treats a string shorter than today as
                        // unsigned.
                        int index = date.getDate() - 1;

                        boolean isSigned = index < signedeRecord.length() && signedeRecord.charAt(index) == '1';

                        // Only a signed day in the current month marks the button done; the return
                        // skips the failure message below.
                        if (isSigned && month.equals(UserPointsUtils.getCurrentYearMonth())) {
                            mHandler.sendEmptyMessage(MSG_DO_SIGN_SUC);
                            return;
                        }
                    }
                }

                // For the current month, a null record, a null map or an unsigned today all reset
                // the button to its prompt state; other months leave the button as it is.
                if (month.equals(UserPointsUtils.getCurrentYearMonth())) {

                    mHandler.sendEmptyMessage(MSG_DO_SIGN_FAIL);
                }
            }
        });

        ThreadPool.add(task);
    }

    /**
     * Builds a yyMM key from the given date, so a month is found only if it is stored under a key
     * of that form. Day 12 reads character 11. A missing month, an empty string or a day past the
     * string's end all give false.
     */
    private boolean isSignedOn(Calendar calendar) {
        if (calendar != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyMM");

            String signedFacts = signRecords.get(format.format(calendar.getTime()));
            if (!TextUtils.isEmpty(signedFacts)) {
                int index = calendar.get(Calendar.DAY_OF_MONTH) - 1;

                if (index < signedFacts.length()) {
                    return "1".equals("" + signedFacts.charAt(index));
                }
            }
        }

        return false;
    }

    /**
     * Fetches the streak length into continuousDays; a null record takes the failure path, which
     * resets the sign button to its prompt state.
     */
    private void requestContinueDays() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            mHandler.sendEmptyMessage(MSG_NETWORK_ERROR);
            return;
        }

        BackgroundTask task = new BackgroundTask("");
        task.setListener(new BackgroundTaskListener() {
            private MonthPcardRecord continueRecord = null;

            @Override
            public void onError() {
                mHandler.sendEmptyMessage(MSG_NETWORK_ERROR);
            }

            @Override
            public void onRun(String taskName) {
                continueRecord = DataService.get(SignActivity.this).getContinueCardRecords();
            }

            @Override
            public void onFinish(String taskName) {
                if (continueRecord != null) {
                    continuousDays = continueRecord.getDays();
                    mHandler.sendEmptyMessage(MSG_CONTINUE_SIGN_SUC);
                } else {
                    mHandler.sendEmptyMessage(MSG_DO_SIGN_FAIL);
                }
            }
        });
        ThreadPool.add(task);
    }

    // 签到
    private void doSign() {
        // Sends the daily sign through DataService on a pool thread; without a network only the
        // error toast appears.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            mHandler.sendEmptyMessage(MSG_NETWORK_ERROR);
            return;
        }

        BackgroundTask task = new BackgroundTask("");
        task.setListener(new BackgroundTaskListener() {

            private RemoteResult result;

            @Override
            public void onError() {
                mHandler.sendEmptyMessage(MSG_NETWORK_ERROR);
            }

            @Override
            public void onRun(String taskName) {
                result = DataService.get(SignActivity.this).doDailyPcard();
            }

            @Override
            public void onFinish(String taskName) {
                if (result != null) {
                    // Error code 0 means success, and any other code shows the server's message
                    // through MSG_DO_SIGN_FAIL; a null result is shown as a network error.
                    if (result.getErrorCode() == 0) {
                        mHandler.sendMessage(mHandler.obtainMessage(MSG_DO_SIGN_SUC, result.getMsg()));

                        // Reloads the current month so the calendar gains today's dot, and raises
                        // the local streak by one instead of asking the server again; the
                        // MSG_MONTHLY_SIGN_SUC from that reload shows the new count.
                        requestMonthRecords(UserPointsUtils.getCurrentYearMonth());
                        continuousDays++;
                    } else {
                        Message msg = mHandler.obtainMessage();
                        msg.what = MSG_DO_SIGN_FAIL;
                        msg.obj = result.getMsg();
                        mHandler.sendMessage(msg);
                    }
                } else {
                    mHandler.sendEmptyMessage(MSG_NETWORK_ERROR);
                }
            }
        });
        ThreadPool.add(task);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the re-sign screen that carries data is used; any failure while
        // reading the extra is swallowed and the current map stays.
        if (requestCode == REQUEST_CODE_RESIGN && resultCode == RESULT_OK && data != null) {
            // update calendar card
            if (data.hasExtra("extra_months_sign_record")) {
                try {
                    @SuppressWarnings("unchecked")
                    HashMap<String, String> records = (HashMap<String, String>) data.getSerializableExtra("extra_months_sign_record");

                    if (records != null && !records.isEmpty()) {
                        // "" + turns a missing entry into the text "null", which never equals a
                        // stored string. The whole map is replaced only when the current month's
                        // string differs.
                        String resignMonthRecord = "" + records.get(UserPointsUtils.getCurrentYearMonth());
                        String currentMonthRecord = signRecords.get(UserPointsUtils.getCurrentYearMonth());
                        if (!resignMonthRecord.equals(currentMonthRecord)) {
                            signRecords = records;
                            calendarCard.refresh();
                            daysOfMonthView.setText(countSignedDays() + "");
                        }
                    }

                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Counts '1' characters in the current month's string, e.g. "1101" gives 3; a missing or empty
     * string gives 0.
     */
    private int countSignedDays() {
        int signedDays = 0;
        String data = signRecords.get(UserPointsUtils.getCurrentYearMonth());

        if (!TextUtils.isEmpty(data) && data.length() > 0) {
            for (int i = 0; i < data.length(); i++) {
                if (data.charAt(i) == '1') {
                    signedDays++;
                }
            }
        }
        return signedDays;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
        case R.id.sign_tv:
            doSign();
            break;
        case R.id.sign_go_vip:
            Intent intent = new Intent(SignActivity.this, UserCenterVipActivity.class);
            intent.putExtra("aid", "aph_qd_ktvip");
            startActivity(intent);
            break;
        case R.id.re_sign:
            Intent resign = new Intent(SignActivity.this, ReSignActivity.class);
            // Hands the whole map to the re-sign screen; a changed map comes back under the same
            // extra key in onActivityResult.
            resign.putExtra("extra_months_sign_record", signRecords);
            startActivityForResult(resign, REQUEST_CODE_RESIGN);
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);

        signButton = (TextView) findViewById(R.id.sign_tv);
        signButton.setOnClickListener(this);

        signScoreView = (TextView) findViewById(R.id.sign_score_tv);

        findViewById(R.id.re_sign).setOnClickListener(this);
        findViewById(R.id.sign_go_vip).setOnClickListener(this);

        // VIP users do not see the upgrade entry or its tip.
        if (AccountPreferences.isVip(this)) {
            findViewById(R.id.sign_go_vip).setVisibility(View.GONE);
            findViewById(R.id.sign_go_vip_tips).setVisibility(View.GONE);
        }

        serialDaysView = (TextView) findViewById(R.id.sign_serial_days_tv);

        daysOfMonthView = (TextView) findViewById(R.id.sign_days_of_month_tv);
        calendarCard = (CalendarCard) findViewById(R.id.calendar_card);

        calendarCard.setOnItemRender(calendarRenderer);

        calendarCard.setNavVisibility(false, false);
        loginManager = UserStatsManager.getInstance(this);
        loginManager.refreshUserInfo(null);
        // The initial button state comes from the launching intent, before any server response;
        // requestMonthRecords may change it later.
        boolean isSigned = getIntent().getBooleanExtra("EXTRA_IS_SIGNED", false);
        signButton.setText(isSigned ? R.string.usercenter_sign_finished : R.string.sign_tip);
        signButton.setTextColor(getResources().getColor(isSigned ? R.color.model_title : R.color.model_clicked_text));
        signButton.setEnabled(!isSigned);

        LogUtils.error("devtag 是否已经签到  " + isSigned);

        // A sign string passed in the intent is used for the current month and skips the month
        // request; without it, the month is fetched.
        String task_signCardMap = getIntent().getStringExtra("EXTRA_SIGN_RECORD");
        if (!TextUtils.isEmpty(task_signCardMap)) {
            signRecords.put(UserPointsUtils.getCurrentYearMonth(), task_signCardMap);
            daysOfMonthView.setText(countSignedDays() + "");
        } else {
            requestMonthRecords(UserPointsUtils.getCurrentYearMonth());
        }
        // Draws the calendar with whatever signRecords holds now; a later MSG_MONTHLY_SIGN_SUC
        // redraws it after a fetch.
        calendarCard.refresh();

        showSignScore();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The streak is requested again on every resume, including after returning from the
        // re-sign screen.
        requestContinueDays();
    }
}
