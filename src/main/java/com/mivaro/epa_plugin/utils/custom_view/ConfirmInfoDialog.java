/*
 * Shows one shared confirm dialog whose title, body and button text sit in static fields that
 * callers fill (setDialogTexts or showMessage) before calling showConfirmDialog, and onCreateView
 * reads them when the view is built. showConfirmDialog first removes any fragment already under
 * the "confirm_dialog" tag, then reuses or creates the cached instance and adds it with a commit
 * that tolerates state loss. dismissConfirmDialog dismisses that instance and clears all the
 * static texts and the listener, so the texts have to be set again before each show.
 */
package com.mivaro.epa_plugin.utils.custom_view;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.utils.Logger2;

/**
 * 描述：简单的信息提示弹框(带确定按钮)
 */
public class ConfirmInfoDialog extends DialogFragment {
    /**
     * Static, so every show shares them; they must be set before onCreateView runs, because the
     * view reads them only when it is inflated.
     */
    public static String titleText, contentText, buttonText;
    /**
     * Cached dialog reused by getOrCreateDialog across shows; dismissing does not clear it.
     */
    private static ConfirmInfoDialog instance;
    private static View.OnClickListener confirmClickListener;

    public static ConfirmInfoDialog showConfirmDialog(FragmentManager fm) {
        // remove any previously added error dialog
        ConfirmInfoDialog lastDialog = null;
        try {
            // Flushes queued transactions so findFragmentByTag also finds a dialog whose add is
            // still pending.
            fm.executePendingTransactions();
            lastDialog = (ConfirmInfoDialog) fm.findFragmentByTag("confirm_dialog");
            FragmentTransaction ft = null;
            if (lastDialog != null) {
                ft = fm.beginTransaction();
            }
            if (ft != null) {
                ft.remove(lastDialog).commitAllowingStateLoss();
            }
        } catch (IllegalStateException e) {
            // Flushing or committing can throw IllegalStateException; it is only logged and the
            // new dialog is still shown.
            Logger2.logWarn("Double remove of error dialog fragment: " + lastDialog);
        }
        instance = getOrCreateDialog();
        // The back key and outside touches do not close it, so only the button does.
        instance.setCancelable(false);
        instance.show(fm, "confirm_dialog");
        return instance;
    }

    /**
     * Also resets the static texts and listener, so a later show without setDialogTexts gets the
     * layout's default texts and a hidden title.
     */
    public static void dismissConfirmDialog() {
        if (instance != null) {
            instance.dismissAllowingStateLoss();
        }
        titleText = null;
        contentText = null;
        buttonText = null;
        confirmClickListener = null;
    }

    public static void showMessage(String content) {
        // The title stays null, which onCreateView turns into an INVISIBLE title view, keeping its
        // space in the layout.
        setDialogTexts(null, "知道了", content);
    }

    public static void setDialogTexts(String title, String bt, String content) {
        titleText = title;
        buttonText = bt;
        contentText = content;
    }

    private static ConfirmInfoDialog getOrCreateDialog() {
        if (instance == null) {
            instance = new ConfirmInfoDialog();
            instance.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.epafusion_customdialog);
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epaplugin_dialog_confirm_info, container, false);

        TextView dialog_title = (TextView) view.findViewById(R.id.dialog_title);
        TextView dialog_content = (TextView) view.findViewById(R.id.dialog_content);
        Button btn_confirm = (Button) view.findViewById(R.id.dialog_confirm);

        if (titleText != null) {
            dialog_title.setText(titleText);
        } else {
            dialog_title.setVisibility(View.INVISIBLE);
        }
        // A null content or button text leaves whatever the layout defines.
        if (contentText != null) {
            dialog_content.setText(contentText);
        }
        if (buttonText != null) {
            btn_confirm.setText(buttonText);
        }

        // With no listener set, the button runs dismissConfirmDialog, which closes the dialog and
        // resets the shared texts.
        if (confirmClickListener != null) {
            btn_confirm.setOnClickListener(confirmClickListener);
        } else {
            btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissConfirmDialog();
                }
            });
        }

        return view;
    }

    @Override
    public void show(FragmentManager mgr, String tag) {
        FragmentTransaction ft = mgr.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}
