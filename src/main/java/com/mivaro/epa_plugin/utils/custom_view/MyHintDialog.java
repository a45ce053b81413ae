/*
 * Shows a two-button hint dialog as a single fragment tagged "my_hint_dialog". The static show
 * methods put content, title, button texts and colours into an argument Bundle and store the click
 * listeners in static fields. showDialog removes any dialog already under the tag, then creates
 * and adds a new one. When its view is created, bindViews reads the Bundle, sets up the views and
 * consumes the static listeners, resetting them to null, so listeners must be set before each show
 * and apply only to the next dialog built. When the right button's text matches one of two auth
 * hint strings, button clicks are also logged as statistics.
 */
package com.mivaro.epa_plugin.utils.custom_view;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.utils.Logger2;

public class MyHintDialog extends DialogFragment {
    /**
     * The most recently shown dialog; dismissDialog acts only on this one.
     */
    private static MyHintDialog instance;
    private static TextView titleView;
    private static Button leftButton;
    private static Button rightButton;
    private static OnClickListener leftListener;
    private static OnClickListener rightListener;
    /**
     * These keep the caller's listeners after leftListener and rightListener are cleared, so the
     * wrapping click handlers can still forward to them.
     */
    private static OnClickListener leftAuthListener;
    private static OnClickListener rightAuthListener;

    public static MyHintDialog showDialog(FragmentManager fragmentManager, Bundle arguments, boolean cancelable) {
        MyHintDialog existing = null;
        try {
            // Flushing pending transactions first lets findFragmentByTag see a dialog that was
            // added but not yet committed, so it is removed before a second copy is shown.
            fragmentManager.executePendingTransactions();
            existing = (MyHintDialog) fragmentManager.findFragmentByTag("my_hint_dialog");
            FragmentTransaction transaction = null;
            if (existing != null) {
                transaction = fragmentManager.beginTransaction();
            }
            if (transaction != null) {
                // commitAllowingStateLoss lets the removal go through even after the host has
                // saved its state, where commit would throw.
                transaction.remove(existing).commitAllowingStateLoss();
            }
        } catch (IllegalStateException ise) {
            // A failed removal is only logged; a new dialog is still created and shown below.
            String str = "Double remove of error dialog fragment: " + existing;
            Logger2.logWarn(str);
        }
        instance = createInstance();
        instance.setArguments(arguments);
        instance.show(fragmentManager, "my_hint_dialog");
        // show only commits an asynchronous transaction, so this flag is set before the fragment
        // builds its dialog.
        instance.setCancelable(cancelable);
        return instance;
    }

    public static void dismissDialog() {
        if (instance != null) {
            // Dismissal also works after the host has saved its state; if no dialog was ever
            // shown, nothing happens.
            instance.dismissAllowingStateLoss();
        }
    }

    /**
     * The caller's listener goes to the right button ("去实名认证") and rightListener to the left
     * button ("稍后再说"), because the argument order is swapped here.
     */
    public static void showRealNameHint(FragmentManager manager, boolean cancelable, OnClickListener listener, OnClickListener rightListener) {
        showHintDialogCancelable("您的账户暂未实名，请先实名", "稍后再说", "去实名认证", rightListener, listener, manager, cancelable);
    }

    public static void showHintDialog(String content, String leftBtnTxt, String rightBtnTxt, OnClickListener leftListener, OnClickListener rightListener, FragmentManager manager) {
        // This overload always makes the dialog cancelable.
        showHintDialogCancelable(content, leftBtnTxt, rightBtnTxt, leftListener, rightListener, manager, true);
    }

    public static void showHintDialogStyled(String content, String leftBtnTxt, String rightBtnTxt, OnClickListener leftListener, OnClickListener rightListener, FragmentManager manager, boolean cancelable, int leftColor, int rightColor) {
        Bundle arguments = new Bundle();
        putRightBtnTxt(arguments, rightBtnTxt);
        putLeftBtnTxt(arguments, leftBtnTxt);
        putContent(arguments, content);
        // A colour of zero means "not given", so fully transparent black cannot be requested;
        // bindViews then keeps the layout's own text colour.
        if (leftColor != 0) {
            putLeftBtnColor(arguments, leftColor);
        }
        if (rightColor != 0) {
            putRightBtnColor(arguments, rightColor);
        }
        // The listeners are stored before showDialog because bindViews, which reads them, runs
        // later when the view is created.
        setRightListener(rightListener);
        setLeftListener(leftListener);
        showDialog(manager, arguments, cancelable);
    }

    public static void putRightBtnTxt(Bundle arguments, String rightBtnTxt) {
        arguments.putString("rightBtnTxt", rightBtnTxt);
    }

    public static void putLeftBtnTxt(Bundle arguments, String leftBtnTxt) {
        arguments.putString("leftBtnTxt", leftBtnTxt);
    }

    public static void putContent(Bundle arguments, String content) {
        arguments.putString("content", content);
    }

    public static void setRightListener(OnClickListener rightListener) {
        MyHintDialog.rightListener = rightListener;
    }

    public static void setLeftListener(OnClickListener leftListener) {
        MyHintDialog.leftListener = leftListener;
    }

    public static void putRightBtnColor(Bundle arguments, int rightBtnColor) {
        arguments.putInt("rightBtnColor", rightBtnColor);
    }

    public static void putLeftBtnColor(Bundle arguments, int leftBtnColor) {
        arguments.putInt("leftBtnColor", leftBtnColor);
    }

    public static void showHintDialog(String content, String leftBtnTxt, String rightBtnTxt, OnClickListener leftListener, OnClickListener rightListener, FragmentManager manager, boolean cancelable) {
        showHintDialogCancelable(content, leftBtnTxt, rightBtnTxt, leftListener, rightListener, manager, cancelable);
    }

    public static void showHintDialogCancelable(String content, String leftBtnTxt, String rightBtnTxt, OnClickListener leftListener, OnClickListener rightListener, FragmentManager manager, boolean cancelable) {
        Bundle arguments = new Bundle();
        putRightBtnTxt(arguments, rightBtnTxt);
        putLeftBtnTxt(arguments, leftBtnTxt);
        putContent(arguments, content);
        setRightListener(rightListener);
        setLeftListener(leftListener);
        showDialog(manager, arguments, cancelable);
    }

    /**
     * Only showHintDialogTitled sets this key; without it, the title view is hidden.
     */
    public static void putTitle(Bundle arguments, String title) {
        arguments.putString("title", title);
    }

    public static void showHintDialogTitled(String content, String leftBtnTxt, String rightBtnTxt, OnClickListener leftListener, OnClickListener rightListener, FragmentManager manager, boolean cancelable, String title) {
        Bundle arguments = new Bundle();
        putRightBtnTxt(arguments, rightBtnTxt);
        putLeftBtnTxt(arguments, leftBtnTxt);
        putContent(arguments, content);
        putTitle(arguments, title);
        setRightListener(rightListener);
        setLeftListener(leftListener);
        showDialog(manager, arguments, cancelable);
    }

    private static MyHintDialog createInstance() {
        MyHintDialog myErrorDialog = new MyHintDialog();
        // STYLE_NO_FRAME drops the default dialog frame, so the custom style and layout supply the
        // look.
        myErrorDialog.setStyle(STYLE_NO_FRAME, R.style.epafusion_customdialog);
        return myErrorDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epaplugin_dialog_myhint, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Overrides DialogFragment.show to commit with state loss allowed, so showing after
        // onSaveInstanceState does not throw.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    private void bindViews(View view) {
        // Relies on showDialog having set arguments; without them getArguments returns null and
        // the reads below throw.
        Bundle arguments = getArguments();
        String content = arguments.getString("content");
        final String leftBtnTxt = arguments.getString("leftBtnTxt");
        final String rightBtnTxt = arguments.getString("rightBtnTxt");
        String title = arguments.getString("title");
        boolean leftGray = arguments.getBoolean("leftGray", false);
        // Empty or missing content keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(content)) {
            TextView contentTxt = (TextView) view.findViewById(R.id.dialog_myhint_content);
            contentTxt.setText(content);
        }
        leftButton = (Button) view.findViewById(R.id.dialog_leftbtn);
        rightButton = (Button) view.findViewById(R.id.dialog_rightbtn);
        titleView = (TextView) view.findViewById(R.id.dialog_myhint_title);
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
        // A missing or empty button text hides that button.
        if (TextUtils.isEmpty(leftBtnTxt)) {
            leftButton.setVisibility(View.GONE);
        } else {
            leftButton.setText(leftBtnTxt);
            leftButton.setVisibility(View.VISIBLE);
        }
        // The colour keys exist only when showHintDialogStyled received a non-zero colour.
        if (arguments.containsKey("leftBtnColor")) {
            int leftBtnColor = arguments.getInt("leftBtnColor");
            leftButton.setTextColor(leftBtnColor);
        }
        if (arguments.containsKey("rightBtnColor")) {
            int rightBtnColor = arguments.getInt("rightBtnColor");
            rightButton.setTextColor(rightBtnColor);
        }
        if (leftListener != null) {
            // If the right button's text equals either auth hint string, the left listener is
            // wrapped: the click is first logged with the sn600001 label and then forwarded with
            // the left button as the view.
            if (getString(R.string.toauth_hint1).equals(rightBtnTxt) || getString(R.string.toauth_hint2).equals(rightBtnTxt)) {
                leftAuthListener = leftListener;
                leftButton.setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        AppStatsHelper.trackClick(getResources().getString(R.string.sn600001));
                        leftAuthListener.onClick(leftButton);
                    }
                });
            } else {
                leftAuthListener = null;
                leftButton.setOnClickListener(leftListener);
            }
        } else {
            // With no left listener, the left button only dismisses, and on an auth dialog it
            // still logs the sn600001 click.
            leftButton.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    if (getString(R.string.toauth_hint1).equals(rightBtnTxt) || getString(R.string.toauth_hint2).equals(rightBtnTxt)) {
                        AppStatsHelper.trackClick(getResources().getString(R.string.sn600001));
                    }
                    dismissDialog();
                }
            });
        }
        // Cleared so that a later dialog shown without a left listener does not reuse this one.
        leftListener = null;
        if (leftGray) {
            // This runs after the custom colour is applied, so it overrides leftBtnColor.
            leftButton.setTextColor(Color.parseColor("#353d44"));
        }
        if (TextUtils.isEmpty(rightBtnTxt)) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setText(rightBtnTxt);
            rightButton.setVisibility(View.VISIBLE);
        }
        // If the left button is hidden, the right one gets the epaplugin_dialog_btn background;
        // otherwise, if only the right is hidden, the left one gets it. With both visible, the
        // layout backgrounds stay.
        if (leftButton.getVisibility() == View.GONE) {
            rightButton.setBackgroundResource(R.drawable.epaplugin_dialog_btn);
        } else if (rightButton.getVisibility() == View.GONE) {
            leftButton.setBackgroundResource(R.drawable.epaplugin_dialog_btn);
        }
        if (rightListener != null) {
            // Same auth-text test as for the left button, but logged with the sn600002 label
            // before forwarding.
            if (getString(R.string.toauth_hint1).equals(rightBtnTxt) || getString(R.string.toauth_hint2).equals(rightBtnTxt)) {
                rightAuthListener = rightListener;
                rightButton.setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        AppStatsHelper.trackClick(getResources().getString(R.string.sn600002));
                        rightAuthListener.onClick(rightButton);
                    }
                });
            } else {
                rightAuthListener = null;
                rightButton.setOnClickListener(rightListener);
            }
        } else {
            // With no right listener, the right button only dismisses and logs nothing.
            rightButton.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    dismissDialog();
                }
            });
        }
        // Cleared for the same reason as leftListener, so the next dialog starts without a right
        // listener.
        rightListener = null;
    }
}
