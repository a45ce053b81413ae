package com.zalnera.androidphone.ui.FeedBack;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnera.android.data.feedback.FeedbackReport;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.SystemBarUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseActivity;
import com.zalnera.androidphone.ui.speedtest.MeasureSpeedSdk;

/**
 * 反馈意见
 */
public class FeedbackActivity extends BaseActivity {
    private View commonIssueLayout = null;
    private TextView selectedIssue = null;
    private TextView playIssueView = null;
    private TextView downloadIssue = null;
    private TextView vipIssue = null;
    private TextView otherIssue = null;
    private EditText issueEditText = null;
    private TextView issueCountText = null;
    private EditText contactEditText = null;
    private Button commitButton = null;

    private MeasureSpeedSdk speedTestManager;

    /**
     * Speed measurement runs only when the configuration enables it and the device is not on a
     * mobile network.
     */
    private void startSpeedMeasure() {
        if (ConfigUtil.enableMeasureSpeedSdk(this) && !NetworkUtils.isMobileNetwork(this)) {
            speedTestManager = MeasureSpeedSdk.getInstance();
            speedTestManager.init(this);
            speedTestManager.setSilenceForbidden(false);
            speedTestManager.startMeasure();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        SystemBarUtils.setAndroidNativeLightStatusBar(getWindow(), true);
        initViews();
        bindListeners();
        startSpeedMeasure();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Calls stop on the shared instance even if this screen never started it.
        MeasureSpeedSdk.getInstance().stopMeasure();
    }

    /**
     * 提交反馈到后台，并异步上传Log
     */
    private void submitFeedback(final FeedbackReport report) {
        // Submission runs in the background. The toast and finish do not wait for the result, so
        // success is shown before the server replies.
        new FeedbackSubmitTask(this).execute(report);

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        ToastUtil.showShortMsg(FeedbackActivity.this, R.string.feedback_submit_success);
        finish();
    }


    private void initViews() {
        this.commonIssueLayout = findViewById(R.id.feedback_common_issue_layout);
        this.playIssueView = (TextView) findViewById(R.id.feedback_issue_play);
        this.downloadIssue = (TextView) findViewById(R.id.feedback_issue_download);
        this.vipIssue = (TextView) findViewById(R.id.feedback_issue_vip);
        this.otherIssue = (TextView) findViewById(R.id.feedback_issue_other);
        this.issueEditText = (EditText) findViewById(R.id.feedback_issue_et);
        this.issueCountText = (TextView) findViewById(R.id.feedback_issue_count_tv);
        this.contactEditText = (EditText) findViewById(R.id.feedback_contact_et);
        this.commitButton = (Button) findViewById(R.id.feedback_commit_bt);

        // Caps the text at 100 characters to match the "/100" counter.
        this.issueEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        this.issueCountText.setText("0/100");
        TextView contactTitleTv = (TextView) findViewById(R.id.feedback_issue_contact_title);
        // Prefixes the contact title with a red asterisk to mark it as required.
        contactTitleTv.setText(Html.fromHtml("<font color='red'>* </font>" + contactTitleTv.getText()));
        SpannableString spannableString = new SpannableString(getString(R.string.feedback_contact_us_way2));
        // Colours characters 9 to 20 of the string. The string must be at least 21 characters
        // long, or setSpan throws.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F4410D")), 9, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView feedbackContactUsTv = (TextView) findViewById(R.id.feedback_contact_us);
        feedbackContactUsTv.setText(spannableString);
    }

    private void bindListeners() {

        // Empty listener so taps on the layout are absorbed.
        commonIssueLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Single-choice selection: the previous issue is deselected and recoloured before the new
        // one is marked.
        View.OnClickListener onCommonIssueClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof TextView) {
                    if (selectedIssue != null) {
                        selectedIssue.setSelected(false);
                        selectedIssue.setTextColor(getResources().getColor(R.color.model_title));
                    }
                    v.setSelected(true);
                    selectedIssue = (TextView) v;
                    selectedIssue.setTextColor(getResources().getColor(R.color.default_red_color_v8));
                }
            }
        };

        this.playIssueView.setOnClickListener(onCommonIssueClickListener);
        this.downloadIssue.setOnClickListener(onCommonIssueClickListener);
        this.vipIssue.setOnClickListener(onCommonIssueClickListener);
        this.otherIssue.setOnClickListener(onCommonIssueClickListener);

        this.issueEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    issueCountText.setText("0/100");
                } else {
                    issueCountText.setText(s.length() + "/100");
                }
            }
        });


        this.commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs a selected issue or non-blank text, a non-blank contact and a network
                // connection, checked in that order.
                if (selectedIssue == null && TextUtils.isEmpty(issueEditText.getText().toString().trim())) {
                    ToastUtil.showShortMsg(FeedbackActivity.this, R.string.feedback_please_select_or_input);
                } else if (TextUtils.isEmpty(contactEditText.getText().toString().trim())) {
                    ToastUtil.showShortMsg(FeedbackActivity.this, R.string.feedback_contact_error);
                } else if (!NetworkUtils.isNetworkAvailable(FeedbackActivity.this)) {
                    ToastUtil.showShortMsg(FeedbackActivity.this, R.string.commit_error);
                } else {
                    String selectedIssueString = "";
                    if (selectedIssue != null) {
                        selectedIssueString += selectedIssue.getText();
                    }

                    String issueString = "";

                    if (!TextUtils.isEmpty(issueEditText.getText())) {
                        issueString = issueEditText.getText().toString();
                    }

                    String contactString = "";
                    if (!TextUtils.isEmpty(contactEditText.getText())) {
                        contactString = contactEditText.getText().toString();
                    }
                    LogUtils.info("jdoe feedback => " + selectedIssueString + "," + issueString + "," + contactString);

                    String errorcode = "";
                    if(getIntent() != null){
                        // May be null when the intent has no "errorcode" extra.
                        errorcode = getIntent().getStringExtra("errorcode");
                    }
                    FeedbackReport report = FeedbackReport.create(FeedbackActivity.this, errorcode, selectedIssueString, issueString, contactString);

                    submitFeedback(report);

                }
            }
        });
    }
}
