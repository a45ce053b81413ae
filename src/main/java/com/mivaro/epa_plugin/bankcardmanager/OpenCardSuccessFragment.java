/*
 * Confirms a successful card addition in one of two layouts, chosen by the fragment arguments. For
 * a quick-card result it starts an account query through AccountManager2, which has two callbacks
 * registered. AgreementStatusCallback shows the agreement row when the status flag is "1", and
 * RefreshCallback leaves the page. When that row is visible, the confirm button opens the account
 * before going back. When certNo and cardName arguments are present, the user is also recorded as
 * authenticated in UserInfoHelper.
 */
package com.mivaro.epa_plugin.bankcardmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.EPAPluginBaseFragment;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.bankcardmanager.bean.AccountStatusBean;
import com.mivaro.epa_plugin.bankcardmanager.net.AccountManager2;
import com.mivaro.epa_plugin.http.Callback2;
import com.mivaro.epa_plugin.network.bean.ResponseBean;
import com.mivaro.epa_plugin.utils.ActivityUtils;
import com.mivaro.epa_plugin.utils.UserInfoHelper;
import com.mivaro.epa_plugin.utils.base_classes.h5.CommonH5Activity;
import com.mivaro.epa_plugin.utils.custom_view.AppStatsHelper;
import com.mivaro.epa_plugin.utils.custom_view.ProgressDialogManager;

/**
 * 开通/添加成功
 */
public class OpenCardSuccessFragment extends EPAPluginBaseFragment{
    private LinearLayout agreeLayout;
    private AccountManager2 openCardRequest;
    private FrameLayout quickCardLayout;
    private FrameLayout withdrawLayout;
    private TextView bankInfoText;
    /**
     * Set only by AgreementStatusCallback. openAgreement reads the protocol URL from it.
     */
    private AccountStatusBean agreementBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_open_card_success, container, false);
        blockClicks(view);
        sendPageName("钱包/开通快捷/添加成功");
        sendStatistics(getString(R.string.statisticsdata0015));
        initViews(view);
        // Must run before showSuccessInfo, which calls queryAccount on openCardRequest.
        initRequests();
        showSuccessInfo();
        return view;
    }

    private void initRequests(){
        openCardRequest = new AccountManager2();
        openCardRequest.setStatusCallback(new AgreementStatusCallback());
        openCardRequest.setQueryCallback(new RefreshCallback());
    }

    private void initViews(View container) {
        quickCardLayout = (FrameLayout) container.findViewById(R.id.framelayout_quickcard_success);
        withdrawLayout = (FrameLayout) container.findViewById(R.id.framelayout_withdraw_success);
        bankInfoText = (TextView) container.findViewById(R.id.textview_bank_info);
        agreeLayout = (LinearLayout) container.findViewById(R.id.bcm_open_success_linear_agree);
        container.findViewById(R.id.bcm_open_withdraw_success_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        container.findViewById(R.id.bcm_open_success_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppStatsHelper.trackClickRes(getActivity(), R.string.sn090010);
                // isShown is true only when the row and all its ancestors are visible, so the
                // account is opened only if the agreement row is actually on screen. goBack
                // follows at once, without waiting for a result.
                if (agreeLayout.isShown()) {
                    openCardRequest.openAccount();
                    goBack();
                } else {
                    goBack();
                }
            }
        });

        // 查看阅读协议详情
        container.findViewById(R.id.bcm_open_success_linkcontent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAgreement();
            }
        });
    }

    private void showSuccessInfo(){
        // "bcm_withdraw" selects the withdraw layout. Otherwise a bankName argument selects the
        // quick-card layout and starts the query behind a progress dialog. With neither, the
        // layouts keep their XML visibility.
        String type = getArguments().getString("open_success");
        if ("bcm_withdraw".equals(type)) {
            quickCardLayout.setVisibility(View.GONE);
            withdrawLayout.setVisibility(View.VISIBLE);
            bankInfoText.setText(getString(R.string.open_success_withdraw));
        } else if (getArguments().getString("bankName") != null){
            ProgressDialogManager.getInstance().show(getActivity());
            openCardRequest.queryAccount("");
            quickCardLayout.setVisibility(View.VISIBLE);
            withdrawLayout.setVisibility(View.GONE);
            // For example, bankName "X Bank" and cardNum "1234" give "X Bank  尾号1234". cardNum is
            // read with get(), so any stored type is turned into text by concatenation.
            String bankInfo = getArguments().getString("bankName") + "  尾号" + getArguments().get("cardNum");
            bankInfoText.setText(bankInfo);
        }
        setTitleWithBack("添加成功");
        // Both arguments are required. The auth flag then becomes "02" and the ID type, number and
        // name are stored, so checks for "01" no longer prompt for real-name authentication.
        if (getArguments().getString("certNo") != null && getArguments().getString("cardName") != null) {
            UserInfoHelper.setAuthFlagSimple2("02");
            UserInfoHelper.setIdType2("131000000010");
            UserInfoHelper.setIdNo2(getArguments().getString("certNo"));
            UserInfoHelper.setUserName2(getArguments().getString("cardName"));
        }
    }

    // 打开零钱宝协议
    private void openAgreement() {
        Intent intent = new Intent(hostActivity, CommonH5Activity.class);
        intent.putExtra("url", agreementBean.getLqbProtocolUrl());
        intent.putExtra("title", "零钱宝协议");
        launch(intent);
    }

    //零钱宝协议回调
    private class AgreementStatusCallback implements Callback2<ResponseBean> {

        @Override
        public void onResult(ResponseBean response) {
            // The progress dialog is left as it is when the fragment is gone, because the check
            // comes before dismiss.
            if (ActivityUtils.isActivityInvalid(getActivity()) || isDetached()) {
                return;
            }
            ProgressDialogManager.getInstance().dismiss();
            // A null response or null data is ignored, which leaves the agreement row in its
            // current state.
            if(response != null && response.getData() != null){
                // 5015 triggers a login check without reading the data. Any other code casts the
                // data to AccountStatusBean, and only an isAccountExit of "1" shows the agreement
                // row.
                if("5015".equals(response.getResponseCode())) {//未登录
                    checkLogin();
                }else {
                    agreementBean = (AccountStatusBean) response.getData();
                    if (agreementBean != null && String.valueOf("1").equals(agreementBean.getIsAccountExit())) {
                        agreeLayout.setVisibility(View.VISIBLE);
                    } else {
                        agreeLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private class RefreshCallback implements Callback2<ResponseBean> {

        @Override
        public void onResult(ResponseBean response) {
            // The dialog is dismissed first. The page then goes back only while the fragment is
            // still attached, and the response content is not inspected.
            ProgressDialogManager.getInstance().dismiss();
            if (getActivity() != null && !getActivity().isFinishing() && !isDetached()){
                    goBack();
            }
        }

    }
}
