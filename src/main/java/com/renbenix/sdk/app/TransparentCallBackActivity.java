/*
 * When created, it registers itself as AppContextHolder's current activity and then calls
 * PayHelper.wakeWaiter, so the activity is set before that call. A new intent delivered to an
 * existing instance is only logged and repeats neither step.
 */
package com.renbenix.sdk.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renbenix.sdk.context.AppContextHolder;
import com.renbenix.sdk.payhelper.PayHelper;
import com.renbenix.sdk.payhelper.RenbenixLog;

public class TransparentCallBackActivity extends Activity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        AppContextHolder.getInstance().currentActivity = this;
        
        PayHelper.getInstance().wakeWaiter();
        
        RenbenixLog.errorWithTag("TransparentCallBackActivity", "onCreate");
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        RenbenixLog.errorWithTag("TransparentCallBackActivity", "onNewIntent");
    }
}
