/*
 * Shows a fired reminder as a two-button dialog. onCreate reads the reminder string that
 * JsAlarmReceiver put in the launching intent, parses it, deletes its stored record and binds the
 * title and description. The confirm button takes one of two routes. Started as a new task, it
 * relaunches the app through JumpProxyActivity with the reminder as a redirect; started over a
 * visible activity, it navigates directly with CategoryNavigator. Cancel just closes the dialog.
 * initView must run before setData, because setData uses the views it looks up.
 */
package com.zalnera.androidphone.web.component.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.database.JsAlarmDao;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.js.JsAlarm;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseActivity;
import com.zalnera.androidphone.ui.JumpProxyActivity;
import com.zalnera.androidphone.ui.category.CategoryNavigator;

/**
 * Js alarm dialog.
 */
public class JsAlarmDialogActivity extends BaseActivity {

    public static final String JS_DATA = "extra_js_data";

    public static final String JS_IS_NEW_TASK = "extra_js_is_new_task";

    /**
     * Set from the intent extra. true means the receiver found no activity on screen and started
     * this dialog in a new task.
     */
    private boolean mIsNewTask = false;

    private TextView jsAlarmTitle;

    private TextView jsAlarmContent;

    private TextView jsAlarmCancel;

    private TextView jsAlarmOk;

    private void initView() {
        jsAlarmTitle = (TextView)findViewById(R.id.js_alarm_title);
        jsAlarmContent = (TextView)findViewById(R.id.js_alarm_content);
        jsAlarmCancel = (TextView)findViewById(R.id.js_alarm_cancel);
        jsAlarmOk = (TextView)findViewById(R.id.js_alarm_ok);
    }

    private void setData(final JsAlarm alarm) {
        jsAlarmTitle.setText(alarm.title);
        jsAlarmContent.setText(alarm.desc);
        jsAlarmOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task has no running screens behind it, so the jump goes through
                // JumpProxyActivity with the reminder as the redirect extra and js_reserve as
                // startExtra.
                if(mIsNewTask) {
                    Intent intent = new Intent();
                    intent.putExtra("redirect", alarm.toString());
                    intent.setClass(JsAlarmDialogActivity.this, JumpProxyActivity.class);
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.putExtra("startExtra", "js_reserve");
                    startActivity(intent);
                    finish();
                } else {
                    try {
                        // A list item is built from the reminder's title, link and target so the
                        // regular category navigation can open it. Navigation errors are only
                        // logged, and the dialog closes either way.
                        Module.DlistItem d = new Module.DlistItem();
                        d.title = alarm.title;
                        d.link = alarm.link;
                        d.target = alarm.target;
                        CategoryNavigator.navigate(JsAlarmDialogActivity.this, d, 26);
                    } catch (Exception e) {
                        LogUtils.error("tester js alarm jump error " + e, e);
                    }
                    finish();
                }
            }
        });

        jsAlarmCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_js_alarm);
        initView();
        // Without the reminder extra there is nothing to show, so the activity closes at once.
        if(!getIntent().hasExtra(JS_DATA)) {
            finish();
            return;
        }
        JsAlarm alarm = JsAlarm.parse(getIntent().getStringExtra(JS_DATA));
        if(alarm == null) {
            finish();
        } else {
            // The fired reminder's stored row is deleted by its id and start time with type 0,
            // before the dialog content is bound.
            JsAlarmDao.getInstance(this).deleteAlarm(alarm.alarmId, alarm.startTime, 0);
            mIsNewTask = getIntent().getBooleanExtra(JS_IS_NEW_TASK, false);
            setData(alarm);
        }

    }
}
