/*
 * Shows a bottom-anchored, full-width dialog that lists third-party login choices. The constructor
 * inflates the layout, binds three fields, and hides the Huawei entry when HmsManager reports it
 * unavailable. It then wires the buttons: login_qq, login_wx, login_sina and login_huawei go to
 * the hosting LoginActivity's click handler. The mvip entry starts that login through the
 * LoginController, and the close icon only dismisses.
 */
package com.zalnera.androidphone.ui.login;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.hms.HmsManager;

class LoginByThirdDialog extends Dialog {
    @BindView(R.id.login_by_sso)
    TextView loginBySso;
    @BindView(R.id.more_container)
    LinearLayout moreContainer;
    @BindView(R.id.mvip_login)
    RelativeLayout loginMvip;
    private LoginController listener;
    private Context context;

    LoginByThirdDialog(@NonNull Context context, LoginController controller) {
        super(context, R.style.login_by_sso_dialog);
        this.listener = controller;
        this.context = context;
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.all_third_login_dialog);
        // Binding has to follow setContentView, because ButterKnife looks up the annotated ids in
        // the content just set.
        ButterKnife.bind(this);
        Window window = getWindow();
        // getWindow can return null; in that case the placement, size and animation settings are
        // skipped.
        if (null != window) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.detail_popwindow_anim_style);
        }
        setCanceledOnTouchOutside(true);

        if (!HmsManager.getInstance().getAvailable()) {
            // Both the button and its huawei_padding view are removed, so no gap is left where
            // they stood.
            findViewById(R.id.login_huawei).setVisibility(View.GONE);
            findViewById(R.id.huawei_padding).setVisibility(View.GONE);
        }

        // Only a LoginActivity host receives these four clicks; in any other context this code
        // gives them no listener.
        if (context instanceof LoginActivity) {
            findViewById(R.id.login_qq).setOnClickListener((LoginActivity) context);
            findViewById(R.id.login_wx).setOnClickListener((LoginActivity) context);
            findViewById(R.id.login_sina).setOnClickListener((LoginActivity) context);
            findViewById(R.id.login_huawei).setOnClickListener((LoginActivity) context);
        }
        loginMvip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the event is reported and the login starts. The
                // report still happens when no controller was given.
                dismiss();
                AccountManager2.reportEvent(context, "login_click_mvip");
                if (listener != null) {
                    listener.startMVipLogin();
                }
            }
        });
        findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

}
