/*
 * Turns a send error code plus an optional server message into user feedback. A non-empty server
 * message is preferred. Otherwise a localized string is chosen by code. Some codes skip the toast
 * entirely: they open login, show a bind dialog, or do nothing.
 */
package com.selterel.tga.clean.personal.im;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.selterel.basedomain.dagger.qualifier.ContextLevel;
import com.selterel.coreviews.dialog.DialogHelper;
import com.selterel.tga.R;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.fragment.PluDialogFragment;

import javax.inject.Inject;

public class ImSendErrorHandler {
    /**
     * Used for strings, toasts and navigation. The bind dialog appears only when this context is a
     * FragmentActivity.
     */
    private Context context;
    private AppNavigator loginHelper;

    @Inject
    public ImSendErrorHandler(@ContextLevel Context context, AppNavigator loginHelper){
        this.context = context;
        this.loginHelper = loginHelper;
    }

    /**
     * Codes 3, 104 and 107 return before any toast: 3 opens login, 104 shows the bind dialog, and
     * 107 stays silent because the caller shows its own dialog. Code 0 has no fallback string, and
     * codes not listed get the generic send-failure string.
     */
    public void showSendError(int code, String msg) {
        String errorMsg = null;
        switch (code) {
            case -100://发送异常
                errorMsg = context.getString(R.string.network_error);
                break;
            case 1://发送失败
                errorMsg = context.getString(R.string.send_msg_fail);
                break;
            case 2://参数错误
                errorMsg = context.getString(R.string.params_error);
                break;
            case 3://token无效
                loginHelper.gotoLogin(context,true);
                return;
            case 101://对方勿扰
                errorMsg = context.getString(R.string.do_not_disturb);
                break;
            case 102://非法内容
                errorMsg = context.getString(R.string.invalid_content);
                break;
            case 103://短期内相同内容
                errorMsg = context.getString(R.string.send_msg_in_time_text);
                break;
            case 104://未绑定
                showPluDialog();
                return;
            case 106://是否是该主播的粉丝
                errorMsg = context.getString(R.string.not_fans);
                break;
            case 107://被禁言
                return;
            case 108://关键字屏蔽
                errorMsg = context.getString(R.string.block_words);
                break;
            case 4://屏联信等级限制
                errorMsg = context.getString(R.string.send_msg_grade_limit);
                break;
            case 105://收信设置等级限制
                errorMsg = context.getString(R.string.refuse_receive);
                break;
            case 0:
                break;
            default:
                errorMsg = context.getString(R.string.send_failure);
                break;
        }
        // Example: code 102 with an empty msg shows the invalid-content string, while code 102
        // with server text shows that text unchanged.
        if (TextUtils.isEmpty(msg)) {
            msg = errorMsg;
        }
        DialogHelper.showToastMessage(context, msg);
    }

    /**
     * 显示未绑定的弹出框
     */
    private void showPluDialog() {
        // The dialog needs a FragmentActivity's support fragment manager; with any other context
        // nothing is shown. Bind type 1 is passed on unchanged.
        if (context instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
            if (null != fragmentManager) {
                PluDialogFragment fragment = new PluDialogFragment();
                fragment.setBindType(1);
                fragment.show(fragmentManager , "dialogFragment");
            }
        }
    }
}
