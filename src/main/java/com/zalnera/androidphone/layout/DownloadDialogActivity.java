/*
 * Shows a dialog-styled activity from simple_dialog_activity, set up entirely from intent extras:
 * an optional title, HTML content, the confirm text and whether cancel appears. Confirming with
 * the default type 0 deletes the file named in the extras and resumes the download task with the
 * "mid" id, then closes. Cancelling closes with RESULT_CANCELED. By default, a touch outside the
 * window also closes it.
 */
package com.zalnera.androidphone.layout;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseActivity;

import java.io.File;

public class DownloadDialogActivity extends BaseActivity {

    private View titleLayout;
    private TextView titleView;
    private TextView contentView;
    private TextView confirmView;
    private View cancelView;
    private View divideLine;

    /**
     * Reads the path from the "file" extra and the task id from "mid", which is 0 when absent. The
     * file is removed first, then DownloadManager resumes the task.
     */
    private void deleteFileAndResumeTask() {
        Intent data = getIntent();
        String file = data.getStringExtra("file");
        int uid = data.getIntExtra("mid", 0);

        File f = new File(file);
        if (f.exists()) {
            f.delete();
        }
        DownloadManager.getInstance(this).resumeTask(uid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This defaults to true. NOT_TOUCH_MODAL passes outside touches to the windows behind, and
        // WATCH_OUTSIDE_TOUCH still reports them here as ACTION_OUTSIDE, which onTouchEvent turns
        // into finish().
        if (getIntent().getBooleanExtra("extra_touch_out_side", true)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        }

        setContentView(R.layout.simple_dialog_activity);
        titleLayout = findViewById(R.id.simple_dialog_title_layout);
        titleView = (TextView) findViewById(R.id.simple_dialog_title);
        confirmView = (TextView) findViewById(R.id.simple_dialog_confirm);
        cancelView = findViewById(R.id.simple_dialog_cancel);
        contentView = (TextView) findViewById(R.id.simple_dialog_content);
        divideLine = findViewById(R.id.simple_dialog_divide_line);

        // All later settings are read from this Bundle, and missing keys fall back to the default
        // given in each call.
        Bundle args = getIntent().getExtras();
        String title = args.getString("title");
        if (title != null) {
            titleLayout.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleLayout.setVisibility(View.GONE);
        }

        // The content is parsed as HTML, so tags such as <br> or <b> render. Without this extra,
        // the layout's own text stays.
        String content = args.getString("content");
        if (content != null) {
            contentView.setText(Html.fromHtml(content));
        }


        // Cancel is shown by default. Hiding it also hides the divide line view.
        if (!args.getBoolean("cancel", true)) {
            cancelView.setVisibility(View.GONE);
            divideLine.setVisibility(View.GONE);
        }

        String confirmText = args.getString("extra_confirm_text");
        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any non-zero type only closes the dialog, without touching the file or the
                // download, and sets no result.
                if (getIntent().getIntExtra("type", 0) == 0) {
                    deleteFileAndResumeTask();
                }
                finish();

            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_CANCELED, null);
                DownloadDialogActivity.this.finish();

            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result;
        // This is only reached when outside touches are watched; a tap outside then dismisses the
        // dialog without setting a result.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            finish();
            result = true;
        } else {
            result = super.onTouchEvent(event);
        }
        return result;
    }
}
