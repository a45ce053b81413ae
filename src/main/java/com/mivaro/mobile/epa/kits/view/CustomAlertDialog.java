/*
 * Shows one modal dialog fragment with an optional title, a small, a large and a main text area,
 * and up to two buttons, built from either string resource ids or literal strings. Every public
 * show overload ends in showByMsg, in most cases by way of showById. showByMsg removes the dialog
 * already registered under the shared tag, stores the button listeners in static fields, packs the
 * texts into the arguments and adds the fragment. onCreateView reads the arguments back, hides
 * every text view whose text is empty, and picks button backgrounds by which buttons have text.
 * Because the listeners are static, the buttons of any instance call whatever the latest showByMsg
 * call stored.
 */
package com.mivaro.mobile.epa.kits.view;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.epa.kits.R;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.ResUtil;

public class CustomAlertDialog extends DialogFragment {

    /**
     * Tag used both to add the dialog and to look up the previous one in checkOld, so the fragment
     * found under it is removed before the next one is added.
     */
    private static final String NAME = "FingerprintDialog";

    /**
     * Argument keys written by showByMsg and read by onCreateView; both sides must use the same
     * constants.
     */
    private static final String TXT_TITLE = "txtTitle";

    private static final String SMALL_CONTENT = "smallContent";

    private static final String LARGE_CONTENT = "largeContent";

    private static final String TXT_CONTENT = "txtContent";

    private static final String LEFT_BTN_CONTENT = "leftBtnContent";

    private static final String RIGHT_BTN_CONTENT = "rightBtnContent";

    private TextView txtTitleView;

    private TextView txtsmallView;

    private TextView txt;

    private Button lBtn;

    private Button rBtn;

    /**
     * Shared by all instances and overwritten on every showByMsg call; the click handlers read
     * these at click time, not at creation.
     */
    private static OnClickListener left_Btn_Listener;

    private static OnClickListener right_Btn_Listener;

    /**
     * Removes the dialog currently registered under NAME, if any, with a commit that tolerates
     * state loss.
     */
    private static void checkOld(FragmentManager fm) {
        CustomAlertDialog customAlertDialog = null;
        try {
            // Flushes queued transactions first, so a dialog added by a show call that has not run
            // yet is visible to findFragmentByTag; without this a quick second show would miss the
            // first dialog.
            fm.executePendingTransactions();
            customAlertDialog = (CustomAlertDialog) fm.findFragmentByTag(NAME);
            FragmentTransaction transaction = null;
            if (customAlertDialog != null) {
                transaction = fm.beginTransaction();
            }
            if (transaction != null) {
                transaction.remove(customAlertDialog).commitAllowingStateLoss();
            }
        } catch (IllegalStateException e) {
            // A repeated removal that the manager rejects is only logged; any other failure is
            // logged too and the new dialog is still shown.
            LogUtils.d("Double remove of error dialog fragment: " + customAlertDialog);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    //创建新的dialog实例
    private static CustomAlertDialog newInstance() {
        CustomAlertDialog customAlertDialog = new CustomAlertDialog();
        // No frame; the look comes from the kits_dialog theme.
        customAlertDialog.setStyle(STYLE_NO_FRAME, R.style.kits_dialog);
        return customAlertDialog;
    }

    public static CustomAlertDialog showById(Context context, FragmentManager fm, int title, int content, int leftText, OnClickListener oBNclickListener, int rightText, OnClickListener rBtnclickListener, boolean cancel) {
        // A content id of 0 or less becomes "" and both the small and large texts are "", so only
        // the title, main content and buttons can appear.
        return showById(context, fm, title, "", "", content > 0 ? ResUtil.getString(context, content) : "", leftText, oBNclickListener, rightText, rBtnclickListener, cancel);
    }

    public static CustomAlertDialog showById(Context context, FragmentManager fm, int title, String smallContent, String largeContent, String content, int leftText, OnClickListener lBtnClickListener, int rightText, OnClickListener rBtnClickListener, boolean cancel) {
        // Each id is resolved only when greater than 0, otherwise it becomes "" and its view or
        // button is hidden later. Example: leftText 0 and rightText a valid id give a single right
        // button with the normal background.
        return showByMsg(fm, title > 0 ? ResUtil.getString(context, title) : "", smallContent, largeContent, content, leftText > 0 ? ResUtil.getString(context, leftText) : "", lBtnClickListener, rightText > 0 ? ResUtil.getString(context, rightText) : "", rBtnClickListener, cancel);
    }

    public static CustomAlertDialog showByMsg(FragmentManager fm, String title, String smallContent, String largeContent, String content, String lBtnText, OnClickListener lBtnListener, String rBtnText, OnClickListener rBtnListener, boolean cancel) {
        // The old dialog must be removed before the new listeners are stored and the new instance
        // is added under the same tag.
        checkOld(fm);
        left_Btn_Listener = lBtnListener;
        right_Btn_Listener = rBtnListener;
        CustomAlertDialog customAlertDialog = newInstance();
        // Controls whether back or outside touches can close the dialog.
        customAlertDialog.setCancelable(cancel);
        Bundle bundle = new Bundle();
        bundle.putString(TXT_TITLE, title);
        bundle.putString(SMALL_CONTENT, smallContent);
        bundle.putString(LARGE_CONTENT, largeContent);
        bundle.putString(TXT_CONTENT, content);
        bundle.putString(LEFT_BTN_CONTENT, lBtnText);
        bundle.putString(RIGHT_BTN_CONTENT, rBtnText);
        customAlertDialog.setArguments(bundle);
        // Goes through the overridden show, which commits allowing state loss.
        customAlertDialog.show(fm, NAME);
        return customAlertDialog;
    }

    public static CustomAlertDialog showNoTitleLeftBtn(FragmentManager fm, String content, String leftText, OnClickListener leftBtnclickListener, boolean cancel) {
        // Null texts are stored as null; Bundle.getString with a default returns "" for a null
        // value, so the right button is hidden.
        return showNoTitleTwoBtn(fm, content, leftText, leftBtnclickListener, null, null, cancel);
    }

    public static CustomAlertDialog showNoTitleLeftBtn(Context context, FragmentManager fm, int content, int leftText, OnClickListener leftBtnclickListener, boolean cancel) {
        return showNoTitleTwoBtn(context, fm, content, leftText, leftBtnclickListener, 0, null, cancel);
    }


    public static CustomAlertDialog showNoTitleRightBtn(FragmentManager fm, String content, String rightText, OnClickListener rightBtnclickListener, boolean cancel) {
        return showNoTitleTwoBtn(fm, content, null, null, rightText, rightBtnclickListener, cancel);
    }

    public static CustomAlertDialog showNoTitleRightBtn(Context context, FragmentManager fm, int content, int rightText, OnClickListener rightBtnclickListener, boolean cancel) {
        return showNoTitleTwoBtn(context, fm, content, 0, null, rightText, rightBtnclickListener, cancel);
    }


    //无标题，显示公共方法
    public static CustomAlertDialog showNoTitleTwoBtn(FragmentManager fm, String content, String leftText, OnClickListener leftBtnclickListener, String rightText, OnClickListener rightBtnclickListener, boolean cancel) {
        // Title, small and large texts are null and end up hidden; the text goes to the main
        // content view.
        return showByMsg(fm, null, null, null, content, leftText, leftBtnclickListener, rightText, rightBtnclickListener, cancel);
    }

    public static CustomAlertDialog showNoTitleTwoBtn(Context context, FragmentManager fm, int content, int leftText, OnClickListener leftBtnclickListener, int rightText, OnClickListener rightBtnclickListener, boolean cancel) {
        // Title id 0 resolves to "", so no title is shown.
        return showById(context, fm, 0, content, leftText, leftBtnclickListener, rightText, rightBtnclickListener, cancel);
    }


    //有标题，有左按钮
    public static CustomAlertDialog showTitleLeftBtn(FragmentManager fm, String title, String content, String leftText, OnClickListener leftBtnclickListener, boolean cancel) {
        return showTitleTwoBtn(fm, title, content, leftText, leftBtnclickListener, null, null, cancel);
    }

    public static CustomAlertDialog showTitleLeftBtn(Context context, FragmentManager fm, int title, int content, int leftText, OnClickListener leftBtnclickListener, boolean cancel) {
        return showTitleTwoBtn(context, fm, title, content, leftText, leftBtnclickListener, 0, null, cancel);
    }


    //有标题，有右按钮
    public static CustomAlertDialog showTitleRightBtn(FragmentManager fm, String title, String content, String rightText, OnClickListener rightBtnclickListener, boolean cancel) {
        return showTitleTwoBtn(fm, title, content, null, null, rightText, rightBtnclickListener, cancel);
    }

    public static CustomAlertDialog showTitleRightBtn(Context context, FragmentManager fm, int title, int content, int rightText, OnClickListener rightBtnclickListener, boolean cancel) {
        return showTitleTwoBtn(context, fm, title, content, 0, null, rightText, rightBtnclickListener, cancel);
    }

    //有标题，显示公共方法
    public static CustomAlertDialog showTitleTwoBtn(FragmentManager fm, String title, String content, String leftText, OnClickListener leftBtnclickListener, String rightText, OnClickListener rightBtnclickListener, boolean cancel) {
        // With a title, the text is passed in the smallContent slot while the large and main
        // content are null, so it is shown in the small content view.
        return showByMsg(fm, title, content, null, null, leftText, leftBtnclickListener, rightText, rightBtnclickListener, cancel);
    }

    public static CustomAlertDialog showTitleTwoBtn(Context context, FragmentManager fm, int title, int content, int leftText, OnClickListener leftBtnclickListener, int rightText, OnClickListener rightBtnclickListener, boolean cancel) {
        // Resolves the content id here and passes it as smallContent, matching the string variant
        // above.
        return showById(context, fm, title, content > 0 ? ResUtil.getString(context, content) : "", null, null, leftText, leftBtnclickListener, rightText, rightBtnclickListener, cancel);
    }


    @Override
    public void dismiss() {
        // Lets button clicks close the dialog even after the host has saved its state, instead of
        // throwing.
        dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.kits_dialog_fingerprint, container, false);

        txt = (TextView) view.findViewById(R.id.kits_dialog_content);
        txtTitleView = (TextView) view.findViewById(R.id.kits_dialog_title);
        txtsmallView = (TextView) view.findViewById(R.id.kits_dialog_small_content);
        TextView txtLargeView = (TextView) view.findViewById(R.id.kits_dialog_large_content);
        lBtn = (Button) view.findViewById(R.id.kits_dialog_left_btn);
        rBtn = (Button) view.findViewById(R.id.kits_dialog_right_btn);

        // Without arguments the views keep their layout defaults and no click handlers are
        // attached.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String title = bundle.getString(TXT_TITLE, "");
            // Each text view is hidden first and shown only when its text is non-empty; null and
            // "" are treated alike.
            txtTitleView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(title)) {
                txtTitleView.setText(title);
                txtTitleView.setVisibility(View.VISIBLE);
            }

            String smallContent = bundle.getString(SMALL_CONTENT, "");
            txtsmallView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(smallContent)) {
                txtsmallView.setText(smallContent);
                txtsmallView.setVisibility(View.VISIBLE);
            }

            String largeContent = bundle.getString(LARGE_CONTENT, "");
            txtLargeView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(largeContent)) {
                txtLargeView.setText(largeContent);
                txtLargeView.setVisibility(View.VISIBLE);
            }


            String content = bundle.getString(TXT_CONTENT, "");
            txt.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(content)) {
                txt.setText(content);
                txt.setVisibility(View.VISIBLE);
            }


            String leftText = bundle.getString(LEFT_BTN_CONTENT, "");
            String rightText = bundle.getString(RIGHT_BTN_CONTENT, "");

            // No text gives no buttons. Two texts give left- and right-shaped backgrounds. A
            // single button of either side gets the normal background.
            if (TextUtils.isEmpty(leftText) && TextUtils.isEmpty(rightText)) {
                lBtn.setVisibility(View.GONE);
                rBtn.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(leftText) && !TextUtils.isEmpty(rightText)) {
                lBtn.setVisibility(View.VISIBLE);
                lBtn.setText(leftText);
                lBtn.setBackgroundResource(R.drawable.kits_dialog_btn_left);
                rBtn.setVisibility(View.VISIBLE);
                rBtn.setText(rightText);
                rBtn.setBackgroundResource(R.drawable.kits_dialog_btn_right);
            } else if (!TextUtils.isEmpty(rightText)) {
                lBtn.setVisibility(View.GONE);
                rBtn.setVisibility(View.VISIBLE);
                rBtn.setText(rightText);
                rBtn.setBackgroundResource(R.drawable.kits_dialog_btn_normal);

            } else {
                lBtn.setVisibility(View.VISIBLE);
                lBtn.setText(leftText);
                lBtn.setBackgroundResource(R.drawable.kits_dialog_btn_normal);
                rBtn.setVisibility(View.GONE);
            }

            lBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the caller's listener runs; the listener
                    // receives the clicked button view.
                    dismiss();
                    if (left_Btn_Listener != null) {
                        left_Btn_Listener.onClick(v);
                    }
                }
            });

            rBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (right_Btn_Listener != null) {
                        right_Btn_Listener.onClick(v);
                    }
                }
            });
        }
        return view;
    }

    @Override
    public void show(FragmentManager fm, String tag) {
        // Adds the fragment directly and commits allowing state loss, so showing after the host
        // saved state does not throw, but the dialog may not survive a restore.
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

}
