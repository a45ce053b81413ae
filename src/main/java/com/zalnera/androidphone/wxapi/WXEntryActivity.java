/*
 * Receives the callbacks that the WeChat OpenSDK delivers to this activity, turns each one into an
 * app action, and then closes the activity. onCreate and onNewIntent hand the incoming intent to
 * the IWXAPI created in onCreate. That API calls back onReq for requests started inside WeChat and
 * onResp for the results of calls the app made earlier. Login results are rebroadcast and payment
 * results are only logged. Every other response is treated as a share result, which drives
 * analytics, the share-ticket flow or the task center and shows a toast.
 */
package com.zalnera.androidphone.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.selterel.tga.sdk.share.ShareStateEvent;
import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.share.ShareTicketManager;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseActivity;
import com.zalnera.androidphone.ui.history.HistoryActivity;
import com.zalnera.androidphone.ui.login.sso.SsoAgent;
import com.zalnera.androidphone.ui.usercenter.task.TaskCenter;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends BaseActivity implements
        IWXAPIEventHandler {

    /**
     * Created in onCreate; onNewIntent uses it without a check, so it must be set before any new
     * intent arrives.
     */
    private IWXAPI wxApi;

    /**
     * Copies the request's fields into a Bundle with toBundle and passes them as extras to
     * HistoryActivity, together with weixin=true.
     */
    private void startHistoryFromWeixin(final GetMessageFromWX.Req req) {
        Bundle b = new Bundle();
        req.toBundle(b);
        Intent intent = new Intent(this, HistoryActivity.class);
        intent.putExtra("weixin", true);
        intent.putExtras(b);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return this newest intent instead of the one the
        // reused activity was created with.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Only GetMessageFromWX requests open another screen, but every request type ends with
        // finish().
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                startHistoryFromWeixin((GetMessageFromWX.Req) req);
                break;
            default:
                break;
        }
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // The auth result is not processed here. The whole response is packed into a Bundle and
        // broadcast with the login action, tagged as "oauth" with the WEIXIN SSO type, for
        // whichever receiver is registered for that action.
        if (resp instanceof SendAuth.Resp) {
            Intent intent = new Intent("com.zalnera.androidphone.action.ACTION_LOGIN_FROM_WEIXIN");
            Bundle data = new Bundle();
            resp.toBundle(data);
            intent.putExtra("_extra_data_", data);
            intent.putExtra("_extra_from_", "oauth");
            intent.putExtra("_extra_apptype_", SsoAgent.SsoType.WEIXIN.getName());
            sendBroadcast(intent);
            finish();
        } //微信支付回调
        else if (resp instanceof PayResp) {
            Bundle data = new Bundle();
            resp.toBundle(data);
            LogUtils.info("wechat pay resp -->" + data);
            finish();
        } else {
            // Reached by any response that is neither auth nor pay. resId picks the toast text
            // from errCode, and only ERR_OK also reports the share event and notifies
            // ShareStateEvent.
            int resId;
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    AccountManager2.reportEventWithValue(this, "detail_share_to_success", "weixin");
                    LogUtils.info("notifySuccess wx share success");
                    ShareStateEvent.getInstance().notifySuccess(new Bundle());
                    resId = R.string.weixin_errcode_success;
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    resId = R.string.weixin_errcode_cancel;
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    resId = R.string.weixin_errcode_deny;
                    break;
                default:
                    resId = R.string.weixin_errcode_unknown;
                    break;
            }
            // A successful share while the share-ticket flow is in progress clears that flag,
            // reports the first share and shows no toast. Otherwise taskStatus stays "" when there
            // is no current task, so the check below fails and only the plain toast appears.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK && ShareTicketManager.getInstance().isInProgress()) {
                ShareTicketManager.getInstance().setInProgress(false);
                ShareTicketManager.getInstance().reportFirstShare(getApplicationContext());
            } else {
                String taskStatus = "";
                if (TaskCenter.getInstance(getApplicationContext()).getCurrentTask() != null) {
                    taskStatus = TaskCenter.getInstance(getApplicationContext()).getCurrentTask().getShowStatus();
                }
                // A success during a task showing "进行中" gets the longer toast and claims the task.
                // The early return skips the plain toast, so finish() must also be called here.
                if (resp.errCode == BaseResp.ErrCode.ERR_OK && taskStatus.equals("进行中")) {
                    ChannelDetailToastUtil.showCustomToast(getApplicationContext(), getString(resId) + ",可在“我的-任务中心”领取奖励", Toast.LENGTH_LONG, true);
                    TaskCenter.getInstance(getBaseContext()).claimCurrentTask();
                    finish();
                    return;
                }
                ChannelDetailToastUtil.showCustomToast(getApplicationContext(), getString(resId), Toast.LENGTH_LONG, true);
            }
            finish();
        }
    }
}
