/*
 * Entry screen of the real-name flow, built on BaseActivity's title view and fragment loading.
 * onCreate reads the session user info to pick the first step: the identification fragment, a
 * hand-off to IdInfoSubmitActivity, or the simple-password fragment. onBackPressed uses the
 * fragment on screen, the back stack and the same user info to decide between two outcomes. It
 * either reports SUCCESS or CANCEL through the session callback and closes, or steps back one
 * page.
 */
package com.mivaro.mobile.epa.primaryrealname.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.primaryrealname.PrimaryRealNameProxy;
import com.mivaro.mobile.epa.primaryrealname.R;
import com.mivaro.mobile.epa.primaryrealname.fragment.AuthSuccessFragment;
import com.mivaro.mobile.epa.primaryrealname.fragment.IdentificationFragment;
import com.mivaro.mobile.epa.primaryrealname.fragment.SimplePwdFragment;
import com.mivaro.mobile.epa.primaryrealname.util.PrnSessionUtil;

public class RealNameAuthActivity extends BaseActivity {

    @Override
    public void onBackPressed() {
        LogUtils.d("RealNameAuthActivityonBackPressed ");
        // An auth-success fragment takes priority: the screen closes and reports SUCCESS with the
        // session result data.
        if ((null != getFragmentManager().findFragmentByTag(
                AuthSuccessFragment.TAG))) {
            // 认证成功后，直接返回成功码
            finish();
            // Here finish() runs before the callback, whereas the fill-info branch below calls the
            // callback first.
            PrnSessionUtil.getCallBack().callBack(PrimaryRealNameProxy.PrimaryRealNameResult.SUCCESS,
                    PrnSessionUtil.getResultData(), null);
            return;
        } else if ((null != getFragmentManager().findFragmentByTag(
                "PrnActiveFillInfo")) && (null != PrnSessionUtil.getUserInfo()) && (PrnSessionUtil.getUserInfo().isUserInfoFull())) {
            // 填写信息页且用户信息完整，返回取消
            PrnSessionUtil.getCallBack().callBack(PrimaryRealNameProxy.PrimaryRealNameResult.CANCEL,
                    PrnSessionUtil.getResultData(), null);
            finish();
            return;
        }
        else if ((null != getFragmentManager().findFragmentByTag(
                "PrnActiveFillInfo")) && (null == getFragmentManager().findFragmentByTag(AuthSuccessFragment.TAG))
                ) {
            // 填写信息页，退回上一页
            super.onBackPressed();
            return;
        }
        // With an empty back stack there is no earlier page, so the flow ends and reports CANCEL.
        if (0 == getFragmentManager().getBackStackEntryCount()) {
            PrnSessionUtil.getCallBack().callBack(PrimaryRealNameProxy.PrimaryRealNameResult.CANCEL,
                    PrnSessionUtil.getResultData(), null);
            finish();
        }
        else {
            // Missing user info closes the screen without calling the session callback.
            if(null == PrnSessionUtil.getUserInfo()){
                finish();
                return;
            }
            if(PrnSessionUtil.getUserInfo().isAuthStatus()){
                // 已认证，返回成功
                PrnSessionUtil.getCallBack().callBack(PrimaryRealNameProxy.PrimaryRealNameResult.SUCCESS,
                        PrnSessionUtil.getResultData(), null);
                finish();
            }
            else {
                // 其他情况，退回上一页
                super.onBackPressed();
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setTitle(R.string.prn_sdk_title_name);
        titleView.showLeftButton();
        titleView.setRightButtonVisible(false);
        // The title is set up first; with no session user info the screen closes without choosing
        // any step.
        if (null == PrnSessionUtil.getUserInfo()){
            finish();
            return;
        }
        if(PrnSessionUtil.getUserInfo().isUserInfoFull()){
            // 用户信息完整，进入身份认证页
            initFragment(new IdentificationFragment(), "");
            return;
        }
        // This check runs only after isUserInfoFull is false, so a user whose info is full never
        // reaches the submit screen from here.
        if(PrnSessionUtil.getUserInfo().isCompleteInfo()){
            // 进入身份信息提交页
            Intent intent = new Intent(RealNameAuthActivity.this, IdInfoSubmitActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        initFragment(new SimplePwdFragment(), "SetSimplePwd");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If the progress dialog's onKeyDown returns false, the key is reported unhandled and the
        // base handling is skipped.
        if (!ProgressViewDialog.getInstance().onKeyDown(keyCode, event)) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
