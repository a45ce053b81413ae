/*
 * Shows a cancelable dialog asking the user to bind a phone number. The bind button opens
 * BoundPhoneActivity, and every button click closes the dialog. Each time the dialog is shown,
 * AppPreferences.setBindGetVip is called with the current account's username.
 */
package com.zalnera.androidphone.ui.usercenter.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.settings.AppPreferences;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.login.BoundPhoneActivity;

/**
 * 绑定手机引导会员弹窗
 */
public class BindPhoneGetVipDialog extends Dialog {

    /**
     * One listener serves both the cancel and the bind buttons. Only the bind button's id starts
     * the activity, and any click then falls through to dismiss().
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.dialog_bind_bindphone) {
                Intent intent = new Intent(getContext(), BoundPhoneActivity.class);
                // Marks the launch as coming from this dialog, so BoundPhoneActivity can tell it
                // apart from other ways of reaching it.
                intent.putExtra("from_bind_dialog", true);
                getContext().startActivity(intent);
            }
            dismiss();
        }
    };

    public BindPhoneGetVipDialog(Context context) {
        super(context, R.style.bind_phone_get_vip_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_phone_get_vip_dialog);
        ((TextView) findViewById(R.id.dialog_bind_title)).setText(Html.fromHtml(getContext().getString(R.string.dialog_bind_title)));
        findViewById(R.id.dialog_bind_cancel).setOnClickListener(clickListener);
        findViewById(R.id.dialog_bind_bindphone).setOnClickListener(clickListener);
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show() on every show, not only the first. The value is keyed by the
        // username that AccountPreferences holds at that moment.
        AppPreferences.setBindGetVip(getContext(), AccountPreferences.getUsername(getContext()));
    }
}
