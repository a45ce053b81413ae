/*
 * Reacts to the result of an automatic login check. When the user is logged in, it asks the SDK
 * API to sync user info for the stored action. Otherwise it sends the user to login, either at
 * once or after a confirm/cancel dialog, as chosen by showDialog. The Context for the dialog and
 * the login screen comes from the object given to the superclass constructor.
 */
package com.selterel.tga.sdk.callback;

import android.content.Context;
import android.content.DialogInterface;

import com.selterel.basedomain.biz.userlogin.AutoLoginCheckUseCase;
import com.selterel.tga.R;
import com.selterel.tga.sdk.AuthComponent;
import com.selterel.tga.sdk.LoginSuccessAction;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.tga.view.MyDialog;

import java.lang.ref.WeakReference;

public class CheckLoginCallBack extends AutoLoginCheckUseCase.AutoLoginListener {
    WeakReference<LoginSuccessAction.SampleAction> action;
    boolean showDialog ;
    public CheckLoginCallBack(Object obj, LoginSuccessAction.SampleAction action, boolean showDialog ) {
        super(obj);
        // Held weakly, so this callback does not keep the action alive; if the action has been
        // collected, the sync in onAutoLogin is skipped.
        this.action=new WeakReference<LoginSuccessAction.SampleAction>(action);
        this.showDialog = showDialog ;
    }
    @Override
    public void onAutoLogin(boolean isLogin) {
        if (isLogin) {
            LoginSuccessAction.SampleAction sampleAction = null ;
            if (null != action)
                sampleAction = action.get();
            if (null != sampleAction)
                SelteRelSdk.getInstance().getApi().autoSyncUserInfo(sampleAction);
        } else {
            // The object given to the constructor must be a Context or null; any other type makes
            // this cast throw.
            Context context = (Context) getObj();
            if (null != context) {
                if (showDialog) {
                    final MyDialog.Builder builder = new MyDialog.Builder(context);
                    builder.setMessage(context.getString(R.string.login_info));
                    builder.setPositiveButton(context.getString(R.string.login_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Read again at click time instead of reusing the context captured
                            // when the dialog was built.
                            Context context = (Context) getObj();
                            if (null != context) {
                                AuthComponent.goLogin(context);
                                dialog.dismiss();
                            }
                        }
                    });
                    builder.setNegativeButton(context.getString(R.string.login_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                } else {
                    AuthComponent.goLogin(context);
                }
            }
        }
    }
}
