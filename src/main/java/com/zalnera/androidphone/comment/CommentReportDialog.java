/*
 * Report dialog that lets the user pick one of six reasons and submit it. Each reason view and the
 * submit button share one click handler. A selection enables submit, and submitting dismisses the
 * dialog and passes the chosen label text to the listener.
 */
package com.zalnera.androidphone.comment;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalnera.androidphone.R;

public class CommentReportDialog extends Dialog implements View.OnClickListener {

    private OnReportListener reportListener;
    private TextView selectedView, submitButton;
    private final int screenWidth, screenHeight;

    public CommentReportDialog(Context context, OnReportListener reportListener) {
        super(context, R.style.commetn_reply_dialog_style);
        this.reportListener = reportListener;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        initLayout();
    }

    private void initLayout() {
        initViews();
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width is four fifths of the shorter screen side, e.g. 1080x1920 gives 864 pixels.
        int minWidth = screenWidth > screenHeight ? screenHeight : screenWidth;
        lp.width = minWidth * 4 / 5;
        getWindow().setGravity(Gravity.CENTER);
    }

    private void initViews() {
        setContentView(R.layout.dialog_comment_report);
        findViewById(R.id.report_xu_jia).setOnClickListener(this);
        findViewById(R.id.report_se_qing).setOnClickListener(this);
        findViewById(R.id.report_guang_gao).setOnClickListener(this);
        findViewById(R.id.report_sao_rao).setOnClickListener(this);
        findViewById(R.id.report_guan_shui).setOnClickListener(this);
        findViewById(R.id.report_other).setOnClickListener(this);
        submitButton = (TextView) findViewById(R.id.report_submit);
        // Submit stays disabled until a reason is chosen.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v != null && v instanceof TextView) {
            if (submitButton == v) {
                if (reportListener != null && selectedView != null && selectedView.getText() != null) {
                    // Dismisses before reporting; the reason is the selected view's text and the
                    // remark is always empty.
                    dismiss();
                    reportListener.onReport(selectedView.getText().toString(), "");
                }
            } else {
                // Keeps a single selection: tapping another reason deselects the previous one, and
                // tapping the same one again changes nothing.
                if (selectedView == null || selectedView != v) {
                    if(selectedView != null) {
                        selectedView.setSelected(false);
                    }
                    selectedView = (TextView) v;
                    selectedView.setSelected(true);
                    submitButton.setEnabled(true);
                }
            }
        }
    }

    public interface OnReportListener{

        /**
         * reason is the label of the chosen option; remark is always empty from this dialog.
         */
        void onReport(String reason, String remark);
    }

}
