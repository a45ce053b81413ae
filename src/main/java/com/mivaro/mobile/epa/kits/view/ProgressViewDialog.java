/*
 * Shows a full-screen progress layout by adding a LinearLayout directly to an activity's
 * WindowManager rather than using a Dialog. Showing again first removes any dialog already shown,
 * and every dismiss path calls reset(), which clears all the shared fields. isBack blocks both
 * tap-to-dismiss and back-key dismissal. Since init clears isBack, setCannotDissmis only works
 * when called after showProgressDialog. The getInstance singleton keeps one shared state, but the
 * public constructor also allows separate instances.
 */
package com.mivaro.mobile.epa.kits.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.epa.kits.R;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.ResUtil;
import com.mivaro.mobile.epa.kits.utils.TimeUtil;

public class ProgressViewDialog {

    private View mProgressViewDialog;
    private View mErrorView;
    private Activity mActivity;
    /**
     * When true, taps on the layout and the back key leave the dialog in place.
     */
    private boolean isBack = false;
    private static ProgressViewDialog mInstance;
    private LinearLayout mLayout;
    private ViewGroup mFragmentView;

    public ProgressViewDialog() {
    }

    /**
     * Synchronized only on creation; the show and dismiss methods themselves are not synchronized.
     */
    public static synchronized ProgressViewDialog getInstance() {
        if (mInstance == null) {
            mInstance = new ProgressViewDialog();
        }
        return mInstance;
    }

    /**
     * Must follow showProgressDialog, because init resets this flag to false.
     */
    public void setCannotDissmis() {
        this.isBack = true;
    }

    public void showProgressDialog(Activity act) {
        this.showProgressDialog(act, -1);
    }

    public void showProgressDialog(Activity act, int resId) {
        showProgressDialog(act, null, resId);
    }

    /**
     * A null act shows nothing, even after the previous dialog has been removed.
     */
    public void showProgressDialog(Activity act, Context context, int resId) {
        if (mLayout != null) {
            this.dismissProgressDialog();
        }
        if (act != null) {
            init(act);
            addProgressDialog(context, resId);
        }
    }

    private void init(Activity act) {
        reset();
        mActivity = act;
        // The application-context LinearLayout is the window root that later add and remove calls
        // refer to.
        mLayout = new LinearLayout(mActivity.getApplicationContext());
        isBack = false;
    }

    private void reset() {
        mActivity = null;
        mProgressViewDialog = null;
        mErrorView = null;
        isBack = false;
        mLayout = null;
    }

    /**
     * If removeView fails, the error is logged and the state is still reset; with no activity, the
     * fields are kept.
     */
    public void dismissProgressDialog() {
        if (mLayout == null || mProgressViewDialog == null)
            return;
        LogUtils.d("dialog dismiss" + TimeUtil.formatTime(System.currentTimeMillis()));
        if (mActivity == null) {
            LogUtils.d("dialog dismiss mActivity = null");
            return;
        } else {
            try {
                mActivity.getWindowManager().removeView(mLayout);
            } catch (Exception e) {
                LogUtils.e("dialog dismiss error");
            }
            LogUtils.d("dialog dismiss end");
            this.reset();
        }
    }

    /**
     * Removes the layout from mFragmentView rather than from the window manager.
     */
    public void dismissErrorLayout() {
        if (mFragmentView == null || mLayout == null || mErrorView == null)
            return;
        mFragmentView.removeView(mLayout);
        mLayout = null;
        reset();
    }


    /**
     * Any exception is logged and swallowed, which can leave mLayout created but not attached.
     */
    private void addProgressDialog(Context context, int resId) {
        try {
            // The activity is checked here and again just before addView, since inflation happens
            // in between.
            if (ActivityLifeCycleUtil.isActivityDestory(mActivity)) {
                LogUtils.d("dialog test mActivity = null");
                return;
            }
            // A given context supplies the inflater; otherwise the activity's inflater is used.
            if (context != null) {
                mProgressViewDialog = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.kits_dialog_progress, null);
            } else {
                mProgressViewDialog = mActivity.getLayoutInflater().inflate(R.layout.kits_dialog_progress, null);
            }
            TextView progressTxt = (TextView) mProgressViewDialog.findViewById(R.id.progress_txt);
            // Both -1 and -2 hide the text; any other value is looked up as a string resource.
            if (resId == -1) {
                progressTxt.setVisibility(View.GONE);
            } else if (resId == -2) {
                progressTxt.setVisibility(View.GONE);
            } else {
                progressTxt.setText(ResUtil.getString(mActivity, resId));
                progressTxt.setVisibility(View.VISIBLE);
            }
            RelativeLayout.LayoutParams lparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
            mProgressViewDialog.setLayoutParams(lparam);
            mLayout.addView(mProgressViewDialog);
            // The layout covers the whole screen, so a tap anywhere dismisses it unless isBack is
            // set.
            mLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!isBack) {
                        dismissProgressDialog();
                    }
                }

            });
            // FLAG_NOT_FOCUSABLE keeps key input going to the activity window, so the activity has
            // to pass back presses to onKeyDown.
            WindowManager.LayoutParams param = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);

            LogUtils.d("dialog test start");
            if (!ActivityLifeCycleUtil.isActivityDestory(mActivity)) {
                mActivity.getWindowManager().addView(mLayout, param);
                LogUtils.d("dialog test end");
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * A back press returns false when the dialog is blocking or has just been removed; any other
     * key returns true.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isBack && mActivity != null) {
                LogUtils.d("back pressed");
                return false;
            } else if (mLayout != null && mProgressViewDialog != null) {
                try {
                    mActivity.getWindowManager().removeView(mLayout);
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
                this.reset();
                return false;
            } else if (mLayout != null && mErrorView != null) {
                this.dismissErrorLayout();
            }
        }

        return true;
    }

}
