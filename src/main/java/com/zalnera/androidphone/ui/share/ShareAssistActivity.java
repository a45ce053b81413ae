/*
 * Hosts a single share run. It is started with a "task_id" extra, looks up the ShareTask in
 * ShareTaskManager, builds the task's target against itself and runs the task. Results coming back
 * from the external app arrive through onActivityResult or onNewIntent and are passed to the
 * target according to the interfaces it implements. The activity closes itself when the task is
 * missing, when an app check fails, on the handled request codes, or when it resumes after being
 * paused.
 */
package com.zalnera.androidphone.ui.share;

import android.content.Intent;
import android.os.Bundle;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.base.activity.BaseActivity;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.ui.share.qq.IntentResultHandler;
import com.zalnera.androidphone.ui.share.qq.IntentResultReceiver;
import com.zalnera.androidphone.ui.share.qq.ShareResourceReleaser;
import com.zalnera.androidphone.ui.share.weibo.WeiboShare;
import com.zalnera.androidphone.ui.share.weixin.WeixinShare;

public class ShareAssistActivity extends BaseActivity {
    private ShareChannel shareHandler;
    private ShareParam shareParam;
    private ShareResultListener resultListener;
    private ShareTaskManager shareManager;
    private int platform;
    private long taskId;

    /**
     * Set on the first onPause. The first onResume after onCreate sees false and keeps the
     * activity; a later resume, such as returning from another app's share screen, finishes it.
     */
    private boolean paused;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.info("wentaoli share onActivityResult => " + requestCode + "," + resultCode + ", " + data);
        
        // Only request codes 10103 and 10104 are forwarded; a handler implementing both
        // IntentResultHandler and IntentResultReceiver gets the result twice before the activity
        // finishes.
        if (requestCode == 10103 || requestCode == 10104) {
            if (shareHandler instanceof IntentResultHandler) {
                ((IntentResultHandler)shareHandler).handleActivityResult(data, resultCode);
            }
            if (shareHandler instanceof IntentResultReceiver) {
                ((IntentResultReceiver)shareHandler).handleActivityResult(data, resultCode);
            }
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareManager = ShareTaskManager.getInstance(ShareAssistActivity.this);
        // A missing extra yields 0, which is looked up like any other id; if no task is found, the
        // activity finishes at once.
        taskId = getIntent().getLongExtra("task_id", 0);
        ShareTask task = shareManager.getTask(taskId);
        if (task != null) {

            // createTarget must run before getTarget, because the target is built against this
            // activity.
            task.createTarget(ShareAssistActivity.this);

            shareHandler = task.getTarget();
            platform = task.getShareType();
            shareParam = task.getParam();
            resultListener = task.getListener();

            // Codes 1 and 2 require the target to be a WeixinShare, or the cast throws. If
            // isAvailable is false, a set listener gets code 10 and the task is removed. Codes 4
            // and 5 check an installed package through AppUtils and report code 13, but leave the
            // task in the manager.
            if (1 == platform || 2 == platform) {
                if (!((WeixinShare) shareHandler).isAvailable()) {
                    if (resultListener != null) {
                        resultListener.onShareResult(platform, 10, "WEIXIN NOT INSTALL");
                        shareManager.removeTask(taskId);
                    }
                    finish();
                    return;
                }
            } else if (4 == platform || 5 == platform) {
                if (!AppUtils.isPackageInstalled(ShareAssistActivity.this, "com.tencent.mobileqq")) {
                    if (resultListener != null) {
                        resultListener.onShareResult(platform, 13, "QQ NOT INSTALL");
                    }
                    finish();
                    return;
                }
            }
            shareManager.runTask(taskId);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shareHandler instanceof ShareResourceReleaser) {
            ((ShareResourceReleaser) shareHandler).requestListener();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (shareHandler instanceof WeiboShare) {
            ((WeiboShare) shareHandler).handleResultIntent(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        LogUtils.info("share---> shareAssitActivity onResume");
        super.onResume();
        if (paused && !isFinishing()) {
            finish();
        }
    }
}
