/*
 * Decides whether a UI owner is gone before code touches it. A context counts as destroyed when it
 * is null or a finishing Activity, and a fragment counts as destroyed when its Activity does or it
 * is detached.
 */
package com.mivaro.mobile.epa.kits.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;

public class ActivityLifeCycleUtil {

    public static boolean isActivityDestory(Context context) {
        if (context == null) {
            return true;
        }

        // A non-Activity context such as the application context is never treated as destroyed.
        if (!(context instanceof Activity)) {
            return false;
        }
        return isActivityDestory((Activity) context);
    }

    public static boolean isActivityDestory(Activity context) {
        // Only isFinishing is checked, so an Activity that is finishing but still on screen
        // already counts as destroyed.
        if (context == null || context.isFinishing()) {
            return true;
        } else {
            return false;
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	public static boolean isFragmentDestory(Activity context,
			Fragment fragment) {
		if (isActivityDestory(context)) {
			return true;
		}
		if(fragment.isDetached()) {
			return true;
		}
		return false;

	}
	
	/**
	 * Same test for support-library fragments; the fragment itself must be non-null because
	 * isDetached is called on it directly.
	 */
	public static boolean isFragmentDestory(Activity context,
			android.support.v4.app.Fragment fragment4Base) {
		if (isActivityDestory(context)) {
			return true;
		}
		if(fragment4Base.isDetached()) {
			return true;
		}
		return false;

	}
}
