/*
 * Shows a full-screen guide overlay at most once per guide key. `onCreate` calls `initLayout`,
 * which sizes the window to the display and installs the content frame. It then calls the
 * subclass's `setupContent`, which adds guide views through `addGuideView`. `show` checks the
 * "guide_dialog" preference for `guideKey` before showing. `dismiss` writes that preference, so
 * later `show` calls for the same key do nothing.
 */
package com.zalnera.androidphone.ui.guidedialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.zalnera.android.util.PreferencesUtils;
import com.zalnera.androidphone.R;

public abstract class BaseGuideDialog extends Dialog {

    protected Activity activity;
    protected FrameLayout contentLayout;
    protected String guideKey;

    /**
     * Called from `onCreate` after `initLayout`, so `contentLayout` and `activity` are ready for
     * subclasses to place views.
     */
    protected abstract void setupContent();

    protected void initLayout() {
        setContentView(R.layout.base_dialog);
        Window dialogWindow = getWindow();
        // Sets the window to the full display width and height so guide views can be positioned in
        // screen coordinates.
        dialogWindow.getAttributes().width = getContext().getResources().getDisplayMetrics().widthPixels;
        dialogWindow.getAttributes().height = getContext().getResources().getDisplayMetrics().heightPixels;
        contentLayout = (FrameLayout) findViewById(R.id.guide_content);
        contentLayout.setPadding(0, 0, 0, 0);
        // A tap anywhere on the content frame closes the guide.
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void dismiss() {
        // Only acts when a key is set and the dialog is visible. In that case it records the key
        // as seen before closing. With an empty key the dialog stays open.
        if (!TextUtils.isEmpty(guideKey) && isShowing()){
            PreferencesUtils.setPreferences(activity, "guide_dialog", guideKey, true);
            super.dismiss();
        }
    }

    public void addGuideView(View guideView, FrameLayout.LayoutParams params){
        contentLayout.addView(guideView, params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        setupContent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the same `dismiss`, so it also marks the guide as seen, and the key
        // event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void show(){
        setCanceledOnTouchOutside(true);
        // Shows the dialog only when this key has not yet been stored as true.
        if (!PreferencesUtils.getPreference(activity, "guide_dialog", guideKey, false)){
            super.show();
        }
    }

    protected BaseGuideDialog() {
        super(null);
    }
}
