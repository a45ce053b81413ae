/*
 * Turns the result code of a send request into user feedback: a toast, a dialog, or navigation
 * through AppNavigator to login, recharge, phone binding or the store. handleErrorCode and
 * handleErrorWithMessage use the strongly held context. showCodeTip and handleMemberError read a
 * weakly held reference to the same context and return early once it has been cleared. Dialog
 * fragments appear only when that context is a FragmentActivity; otherwise the handler falls back
 * to a toast or shows nothing. The action set through setLoginAction is handed to the login screen
 * whenever a login is required.
 */
package com.selterel.tga.clean.commonlive.sendmsg;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.selterel.basedomain.biz.sendmsg.SendMsgErrorCode;
import com.selterel.basedomain.dagger.qualifier.ContextLevel;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.coreviews.dialog.DialogHelper;
import com.selterel.coreviews.dialog.MyDialog;
import com.selterel.tga.R;
import com.selterel.tga.clean.clockin.ToastUtil2;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.sdk.LoginSuccessAction;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class SendMsgErrorHandler {

    /**
     * Null until setLoginAction is called, and passed on as it is.
     */
    private LoginSuccessAction.SampleAction loginAction;
    private Context context;
    /**
     * The same context as the context field, held weakly; only showCodeTip and handleMemberError
     * read it.
     */
    private WeakReference<Context> contextRef;
    private AppNavigator promptHelper;
    private PreferenceStore preferences;
    private AccountCache accountCache;

    @Inject
    public SendMsgErrorHandler(@ContextLevel Context context,
                               AppNavigator promptHelper,
                               PreferenceStore preferences, AccountCache accountCache) {
        this.contextRef = new WeakReference<>(context);
        this.context = context;
        this.promptHelper = promptHelper;
        this.preferences = preferences;
        this.accountCache = accountCache;
    }

    /**
     * 发言太快: 非VIP用户每24小时最多弹一次VIP弹窗, 否则显示`发言太快'提示
     */
    private void handleFreqLimit() {
        // A stored value of 0 means no prompt has been recorded yet, and it counts as outside the
        // 24-hour window.
        long lastSendTime = preferences.getLong("key_send_freq", 0L);
        long curTime = System.currentTimeMillis();
        boolean showVip = false;
        // 86400000 ms is 24 hours: with a stored time of 1,000 and a current time of 86,401,001
        // the difference is 86,400,001, so the window has passed.
        if (lastSendTime == 0L || (curTime - lastSendTime) > 86400000L) {
            // The timestamp is refreshed whenever the window has passed, even for VIP users or
            // when no dialog can be shown, so for the next 24 hours only the toast appears.
            preferences.storeTransient("key_send_freq", Long.valueOf(curTime));
            if (!accountCache.getUserAccount().isVip()) {
                FragmentManager fragmentManager = getFragmentManager();
                if (fragmentManager != null) {
                    showVip = true;
                    new FreqSendMsgDialogFragment().show(fragmentManager, null);
                }
            }
        }
        // The toast is the fallback in every case where the dialog was not shown.
        if (!showVip) {
            ToastUtil2.showToast(context, R.string.send_msg_too_freq);
        }
    }

    private FragmentManager getFragmentManager() {
        FragmentManager manager = null;
        // Any other context gives null, and callers then skip their dialog.
        if (context instanceof FragmentActivity) {
            manager = ((FragmentActivity) context).getSupportFragmentManager();
        }
        return manager;
    }

    private void showErrorMessage(SendMsgErrorCode errorCode, int defRes) {
        // A null code, as passed for CODE_SUCCESS, always uses the default resource; otherwise the
        // code's own message wins when it is non-empty.
        String msg = errorCode == null ? null : errorCode.getMsg();
        if (TextUtils.isEmpty(msg)) {
            msg = context.getString(defRes);
        }
        // The toast appears only if the default string is non-empty as well.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil2.showToast(context, msg);
        }
    }

    /**
     * Maps raw integer codes to feedback; any code other than 2, 3 and 6 to 10 shows the generic
     * send-failure toast.
     */
    public void showCodeTip(int code){

        Context currentContext = contextRef.get();
        if (currentContext == null)
            return;

        if (code == 2) {
            //用户被禁言
            DialogHelper.showToastResId(currentContext, R.string.black_number);
        }
        else if (code == 3) {

            // Code 3 opens login without any follow-up action.
            promptHelper.gotoLogin(currentContext, true);
        }
        else if (code == 6) {
            //nonDou
            promptHelper.confirmRecharge(currentContext, "Default");

        }
        else if (code == 7) {

            DialogHelper.showToastResId(currentContext, R.string.lack_dou);
        }
        else if (code == 8) {
            DialogHelper.showToastResId(currentContext, R.string.lack_storage);
        }
        else if (code == 9) {
            //仓库的免费礼物不够
            DialogHelper.showToastResId(currentContext, R.string.lack_storage_for_free_gift);

        }
        else if (code == 10){
            // Code 10 shows a dialog with a fixed layout, and its only button dismisses it.
            MyDialog dialog = new MyDialog.Builder(currentContext).setLayoutId(R.layout.live_core_dialog_tips_harmonious).setPositiveButton("好", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }).create();
            dialog.show();
        }
        else {
            DialogHelper.showToastResId(currentContext, R.string.send_fail);
            //未知错误
        }
    }

    public void handleErrorCode(SendMsgErrorCode errorCode) {
        // errorCode must not be null, because switching on a null enum throws a
        // NullPointerException.
        switch (errorCode) {
            case CODE_SUCCESS:
                showErrorMessage(null, R.string.send_success);
                break;
            case CODE_LOGIN:
                // Hands over the stored loginAction, which may be null.
                promptHelper.gotoLoginWithAction(context, true, loginAction);
                break;
            case CODE_BLOCK:
                showErrorMessage(errorCode, R.string.disable_send_msg);
                break;
            case CODE_FREQ:
                // The frequency limit may show the VIP dialog instead of a toast.
                handleFreqLimit();
                break;
            case CODE_DUPLICATE:
                showErrorMessage(errorCode, R.string.send_msg_in_time_text);
                break;
            case CODE_BIND:
                promptHelper.promptBindPhone(context,true);
                break;
            default:
                // Any code not listed here, including CODE_DISPLAY_ERROR, shows the code's own
                // message or the generic operation error.
                showErrorMessage(errorCode, R.string.operation_error);
                break;
        }
    }

    public void handleMemberError(SendMsgErrorCode errorCode, int minVip) {
        Context ctx = contextRef.get();
        if (ctx == null){
            return;
        }
        // CODE_SUCCESS and CODE_BIND do nothing here, unlike in handleErrorCode.
        switch (errorCode) {
            case CODE_SUCCESS:
            case CODE_BIND:
                 break;
            case CODE_LOGIN:
                if (promptHelper != null) {
                    promptHelper.gotoLoginWithAction(ctx, true, loginAction);
                }
                break;
            case CODE_BLOCK:
                showErrorMessage(errorCode, R.string.disable_send_msg);
                break;
            case  CODE_MEMEBER:
                String text;
                // minVip 2 selects the first prompt text and every other level the second; the
                // same minVip goes to the dialog, which maps it to a store page.
                switch (minVip){
                    case 2:
                        text= "立刻开启紫钻VIP,获取酷炫表情";
                        break;
                    default:
                        text= "立刻开启黄钻VIP,获取酷炫表情";
                        break;
                }
                FragmentManager fm = getFragmentManager();
                // Without a FragmentActivity, nothing at all is shown for a membership error.
                if (fm != null) {
                    BuyVipDialogFragment.newInstance(new String[]{text}, minVip).show(fm, null);
                }
                break;
            default:
                showErrorMessage(errorCode, R.string.operation_error);
                break;
        }
    }

    public void handleErrorWithMessage(SendMsgErrorCode errorCode, String message) {

        // Only a display error with a non-empty message shows that message directly; a display
        // error without text falls through to handleErrorCode's default branch.
        if (errorCode == SendMsgErrorCode.CODE_DISPLAY_ERROR && !TextUtils.isEmpty(message)) {
            ToastUtil2.showToast(context, message);
            return;
        }
        handleErrorCode(errorCode);
    }

    public void setLoginAction(LoginSuccessAction.SampleAction loginAction) {
        this.loginAction = loginAction;
    }
}
