/*
 * Shows an UpgradeGiftDialogFragment over an activity and passes it the constructor's intent under
 * the key jumpIntent. The activity is held weakly, and show does nothing if it has been collected,
 * is finishing, or is not a FragmentActivity, since the dialog needs a support FragmentManager.
 */
package com.selterel.tga.sdk.callback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.tga.sdk.views.UpgradeGiftDialogFragment;

import java.lang.ref.WeakReference;

public class GetUpGradeWindowCallback implements BaseCallback {

    private WeakReference<Activity> activity;

    private Intent intent;

    public GetUpGradeWindowCallback(Activity activity, Intent intent) {
        this.activity = new WeakReference<>(activity);
        this.intent = intent;
    }

    public void show() {
        Activity activity = this.activity.get();
        if (activity != null && !activity.isFinishing() && activity instanceof FragmentActivity) {
            UpgradeGiftDialogFragment dialogFragment = new UpgradeGiftDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("jumpIntent", intent);
            dialogFragment.setArguments(bundle);
            FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
            dialogFragment.show(fm, null);
        }
    }
}
