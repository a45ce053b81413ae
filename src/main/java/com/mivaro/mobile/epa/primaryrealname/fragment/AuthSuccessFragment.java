/*
 * Shows the screen that follows a successful primary real-name check. It lets the user accept
 * optional protocols, records those choices, and then returns a success result to the session
 * callback. onCreateView reads the fragment arguments and session switches and builds the protocol
 * text. It also starts a query for advanced-auth status, whose callback sets isAdvancedAuth and
 * reports statistics. The confirm button sends the accepted protocols through PrimaryAuthManager
 * and may then run the Fp pay query. Each path ends in finishWithResult, which invokes
 * PrnSessionUtil's result callback and finishes the host activity.
 */
package com.mivaro.mobile.epa.primaryrealname.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.advancedauth.ui.AdvancedAuthHelper;
import com.mivaro.mobile.epa.advancedauth.ui.IAdvancedAuth;
import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils;
import com.mivaro.mobile.epa.kits.common.SourceConfig;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.ResUtil;
import com.mivaro.mobile.epa.kits.utils.StatisticsProcessorUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.primaryrealname.PrimaryRealNameProxy;
import com.mivaro.mobile.epa.primaryrealname.R;
import com.mivaro.mobile.epa.primaryrealname.activity.AgreementActivity;
import com.mivaro.mobile.epa.primaryrealname.activity.BaseActivity;
import com.mivaro.mobile.epa.primaryrealname.activity.FPOpenActivity;
import com.mivaro.mobile.epa.primaryrealname.config.AgreementConfig;
import com.mivaro.mobile.epa.primaryrealname.request.AdvancedAuthInfoQuery;
import com.mivaro.mobile.epa.primaryrealname.request.PrimaryAuthManager;
import com.mivaro.mobile.epa.primaryrealname.util.FpPayHelper;
import com.mivaro.mobile.epa.primaryrealname.util.PrnSessionUtil;
import com.mivaro.mobile.epa.switchmodule.connector.SwitchDate;

import org.json.JSONObject;

/**
 * Expects to be hosted in a BaseActivity, because onCreateView casts getActivity() to set the
 * title. It relies on PrnSessionUtil holding user info before the view is created.
 */
public class AuthSuccessFragment extends PrnBaseFragment {

    public static String TAG = "AuthSuccessFragment";
    private View noAdvancedAuthArea;
    private View advancedAuthArea;
    private TextView confirmButton;
    private View protocolArea;
    private TextView protocolContent;
    private CheckBox agreeProtocolCheckBox;
    private TextView advancedAuthDescView;
    private Context context;
    private String fromTag;
    private View gotoAdvancedAuthButton;
    private PrimaryAuthManager primaryAuth;
    /**
     * Only set to true, when the advanced-auth query returns status "02". It selects between the
     * two result areas and the two branches of the advanced-auth button.
     */
    private boolean isAdvancedAuth = false;
    /**
     * Derived from the "bofStatus" argument: it is false only for "0". When it is true, the lqb
     * link is left out of the protocol text and lqbOpen is sent as "1" without looking at the
     * checkbox.
     */
    private boolean showLqbProtocol = true;
    /**
     * From the "snBankProtocolStatus" argument, which defaults to "open". It only sets the initial
     * checked state of the shared protocol checkbox.
     */
    private boolean snBankProtocolOpen = true;
    /**
     * From the "snBankShowStatus" argument, which defaults to "open". When it is false, there is
     * no snBank link and snBankOpen always stays "0".
     */
    private boolean snBankShowOpen = true;
    private String quickAuthId;
    /**
     * Stays false unless Fp pay is enabled for the session, the device supports it and has it
     * enrolled, and the "guideFingerSwitch" module is "open".
     */
    private boolean showFpPay;

    private View snBankAdView;
    private CheckBox snBankAgreeCheckBox;
    private TextView snBankProtocolContent;
    private ImageView snBankAdImage;
    /**
     * Image address for the snBank ad. When it is non-empty, the snBank protocol moves out of the
     * shared protocol line into the ad block, which has its own checkbox.
     */
    private String snBankAdStr;
    private RelativeLayout snBankAdLayout;
    private View rootView;

    /**
     * Result of requestOpen. Success only closes the progress dialog and failure also shows a
     * toast. Neither path finishes the screen, because the confirm click already decided whether
     * to finish.
     */
    private PrimaryAuthManager.PrimaryAuthListener primaryAuthCallback = new PrimaryAuthManager.PrimaryAuthListener() {

        @Override
        public void onFail(String tipMsg) {
            // Skips UI work when the fragment or activity is already destroyed, since the request
            // can return after the user leaves.
            if (!ActivityLifeCycleUtil.isFragmentDestory(getActivity(), AuthSuccessFragment.this)) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                ToastUtil.showMessage(getActivity(), tipMsg);
            }
        }

        @Override
        public void onSuccess(JSONObject result) {
            if (!ActivityLifeCycleUtil.isFragmentDestory(getActivity(), AuthSuccessFragment.this)) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
            }
        }
    };

    private AdvancedAuthInfoQuery advancedAuthQuery;

    /**
     * Receives the advanced-auth status. It is queried once from onCreateView, and a failure
     * leaves isAdvancedAuth false.
     */
    private AdvancedAuthInfoQuery.AdvancedAuthInfoQueryListener advancedAuthCallback = new AdvancedAuthInfoQuery.AdvancedAuthInfoQueryListener() {

        @Override
        public void onQuerySuccess(String advancedAuthStatus) {
            if (!ActivityLifeCycleUtil.isFragmentDestory(getActivity(), AuthSuccessFragment.this)) {
                if ("02".equals(advancedAuthStatus)) {
                    isAdvancedAuth = true;
                }
                showAuthResultState();
            }

        }

        @Override
        public void onQueryFail(String tipMsg) {
            if (!ActivityLifeCycleUtil.isFragmentDestory(getActivity(), AuthSuccessFragment.this)) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                ToastUtil.showMessage(getActivity(), tipMsg);
                LogUtils.e(TAG, "AdvancedAuthInfoQueryListener err: " + tipMsg);
            }
        }
    };

    /**
     * Builds one HTML string of protocol links, each followed by the separator "、". It then either
     * hides the protocol area or shows the links with the last separator removed. Example: with no
     * ad and Fp pay shown, the text is the agree string plus the snBank link, "、", the Fp link,
     * "、". Trimming one character drops the final "、".
     */
    private void initProtocolText() {
        StringBuilder protocol = new StringBuilder(ResUtil.getString(context, R.string.prn_sdk_i_agree));
        if (!showLqbProtocol) {
            protocol.append("<font color='#1F86ED'><a href='" + AgreementConfig.getInstance().getLqbProtocolUrl() + "'>" + ResUtil.getString(context, R.string.prn_sdk_lqb_protocol) + "</a></font>、");
        }

        if(snBankShowOpen) {
            // With an ad present, the snBank link goes into the ad's own text view in a gray
            // color, not into the shared line.
            if(TextUtils.isEmpty(snBankAdStr)) {
                protocol.append("<font color='#1F86ED'><a href='" + AgreementConfig.getInstance().getSnBankProtocolUrl() + "'>" + ResUtil.getString(context, R.string.prn_sdk_snbank_protocol) + "</a></font>、");
            } else {
                StringBuilder content = new StringBuilder(ResUtil.getString(context, R.string.prn_sdk_snbank_agree))
                        .append("<font color='#D8D8D8'><a href='" + AgreementConfig.getInstance().getSnBankProtocolUrl() + "'>" + ResUtil.getString(context, R.string.prn_sdk_snbank_protocol) + "</a></font>");
                snBankProtocolContent.setText(Html.fromHtml(content.toString()));

                snBankProtocolContent.setMovementMethod(LinkMovementMethod.getInstance());
                linkifyProtocol(snBankProtocolContent);
            }
        }

        if(showFpPay) {
            protocol.append("<font color='#1F86ED'><a href='" + AgreementConfig.getInstance().getFpProtocolUrl() + "'>" + ResUtil.getString(context, R.string.prn_sdk_fp_protocol) + "</a></font>、");
        }

        // If no link was appended, the string still equals the bare agree text. The whole area is
        // then hidden and the checkbox state is not set.
        if(protocol.toString().equals(ResUtil.getString(context, R.string.prn_sdk_i_agree))) {
            protocolArea.setVisibility(View.GONE);
            return;
        }

        String str = protocol.toString();
        // Removes exactly one trailing character. This relies on every appended link ending in
        // "、".
        protocolContent.setText(Html.fromHtml(str.substring(0, str.length() - 1)));

        protocolContent.setMovementMethod(LinkMovementMethod.getInstance());
        // The shared checkbox starts checked or unchecked from snBankProtocolOpen, even when the
        // links it covers are lqb or Fp ones.
        agreeProtocolCheckBox.setChecked(snBankProtocolOpen);
        linkifyProtocol(protocolContent);
    }

    /**
     * Replaces the URLSpans created by Html.fromHtml with UrlClickableSpans over the same ranges,
     * so taps open AgreementActivity and not an external viewer. It then removes underlines and
     * re-colors the links based on which text view it was given. It does nothing if the view's
     * text is not Spannable.
     */
    private void linkifyProtocol(TextView tv) {
        NoUnderlineSpan noLineSpan = new AuthSuccessFragment.NoUnderlineSpan();
        CharSequence text = tv.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) text;
            // The spans and their ranges are read from the original text before clearSpans,
            // because clearing also drops the color spans that fromHtml produced.
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();
            for (URLSpan url : urls) {
                style.setSpan(new AuthSuccessFragment.UrlClickableSpan(url.getURL()), sp.getSpanStart(url), sp.getSpanEnd(url),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            tv.setText(style);

            Spannable styled = (Spannable) tv.getText();
            // A single NoUnderlineSpan covers the whole text, so the links show no underline.
            styled.setSpan(noLineSpan, 0, styled.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Colors are chosen by view id to match the colors used in the HTML. Any other view
            // gets no color spans.
            if(tv.getId() == R.id.protocol_content) {
                for (URLSpan url : urls) {
                    styled.setSpan(new ForegroundColorSpan(Color.parseColor("#1F86ED")), sp.getSpanStart(url), sp.getSpanEnd(url),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            } else if(tv.getId() == R.id.snbank_protocol_content){
                for (URLSpan url : urls) {
                    styled.setSpan(new ForegroundColorSpan(Color.parseColor("#D8D8D8")), sp.getSpanStart(url), sp.getSpanEnd(url),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
        }
    }

    /**
     * Opens the agreement page inside the app, passing the link address under the "agreement_url"
     * extra.
     */
    private void openAgreement(String url) {
        Intent intent = new Intent(getActivity(), AgreementActivity.class);
        intent.putExtra("agreement_url", url);
        startActivity(intent);
    }

    /**
     * Reuses UnderlineSpan only to switch underlining off in the paint.
     */
    public static class NoUnderlineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    /**
     * Inner class so that a click can call the fragment's openAgreement with the address captured
     * from the original URLSpan.
     */
    private class UrlClickableSpan extends ClickableSpan {
        private String url;

        public UrlClickableSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            Log.i("AuthSuccessFragment", url);
            openAgreement(url);
        }
    }

    /**
     * The session result callback is optional. When it is null, the activity is still finished,
     * with no result reported.
     */
    private void finishWithResult() {
        if(PrnSessionUtil.getResultCallback() != null) {
            PrnSessionUtil.getResultCallback().callBack(PrimaryRealNameProxy.PrimaryRealNameResult.SUCCESS, PrnSessionUtil.getAuthResultData(), null);
        }
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();
        rootView = inflater.inflate(R.layout.prn_sdk_fragment_sms_auth_success, container, false);

        // Stops early when session user info is gone. The view fields stay null, and no listeners
        // or queries are set up.
        if (PrnSessionUtil.getUserInfo() == null) {// 返回过程中的异常情况
            LogUtils.d(TAG, "getUserInfo is null");
            if(!ActivityLifeCycleUtil.isActivityDestory(getActivity())) {
                getActivity().finish();
            }
            return rootView;
        }

        initBaseView(rootView);

        ((BaseActivity) getActivity()).titleView.setTitle(getString(R.string.prn_sdk_auth_success));

        Bundle mBundle = getArguments();
        if (mBundle != null) {
            // Arguments are optional. Without them, every protocol flag keeps its default of true
            // and quickAuthId stays null.
            showLqbProtocol = !"0".equals(mBundle.getString("bofStatus", "1"));
            snBankProtocolOpen = "open".equals(mBundle.getString("snBankProtocolStatus", "open"));
            snBankShowOpen = "open".equals(mBundle.getString("snBankShowStatus", "open"));
            quickAuthId = mBundle.getString("quickAuthId", "00000");
            LogUtils.d(TAG, "bofStatus:" + showLqbProtocol + ", snBankProtocolStatus:" + snBankProtocolOpen + ", snBankShowStatus:" + snBankShowOpen + ", quickAuthId:" + quickAuthId);

            snBankAdStr = mBundle.getString("snBankAdStr", null);
        }

        noAdvancedAuthArea = rootView.findViewById(R.id.auth_result_area_no_advance);
        advancedAuthArea = rootView.findViewById(R.id.auth_result_area_advance);

        noAdvancedAuthArea.setVisibility(View.VISIBLE);
        advancedAuthArea.setVisibility(View.GONE);

        confirmButton = (TextView) rootView.findViewById(R.id.auth_confirm);
        protocolArea = rootView.findViewById(R.id.protocol_area);
        protocolContent = (TextView) rootView.findViewById(R.id.protocol_content);
        agreeProtocolCheckBox = (CheckBox) rootView.findViewById(R.id.agree_protocol);

        snBankAdView = rootView.findViewById(R.id.snbank_ad_rl);
        snBankAgreeCheckBox = (CheckBox) rootView.findViewById(R.id.snbank_agree_protocol);
        snBankProtocolContent = (TextView) rootView.findViewById(R.id.snbank_protocol_content);
        snBankAdImage = (ImageView) rootView.findViewById(R.id.snbank_ad_img);
        snBankAdLayout = (RelativeLayout) rootView.findViewById(R.id.snbank_ad_rl);
        // The ad block is shown only when an image address is given. The image load failure is
        // ignored, and the bitmap is set only when it is non-null.
        if(!TextUtils.isEmpty(snBankAdStr)) {
            snBankAdView.setVisibility(View.VISIBLE);
            VolleyRequestController.getInstance().getImageLoader().get(snBankAdStr, new ImageLoader.ImageListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }

                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    Bitmap bitmap = response.getBitmap();
                    if (null != bitmap) {
                        snBankAdImage.setImageBitmap(bitmap);
                    }
                }
            });

            // The ad checkbox starts unchecked. Tapping anywhere on the ad layout checks it, but
            // tapping the layout never unchecks it.
            snBankAgreeCheckBox.setChecked(false);
            snBankAdLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    snBankAgreeCheckBox.setChecked(true);
                }
            });
        }

        SwitchDate sw = PrnSessionUtil.getSwitch("guideFingerSwitch");
        if (PrnSessionUtil.isFpPayEnabled()) {
            // All four checks must pass. A missing switch entry counts as closed.
            showFpPay = FpProxyUtils.getInstance().isSupported() && FpProxyUtils.getInstance().hasEnrolled() && sw != null && "open".equals(sw.getModuleStatus());
        }

        LogUtils.d(TAG, "mIsShowFPPay: " + showFpPay);
        // Must run after showFpPay and the argument flags are set, because it reads them to decide
        // which links to include.
        initProtocolText();

        gotoAdvancedAuthButton = rootView.findViewById(R.id.goto_advanced_auth);
        gotoAdvancedAuthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When advanced auth is already done, it returns result code 2 with an Intent
                // targeting the class named by fromTag. If that class cannot be loaded, no result
                // is set, but the activity still finishes.
                if (isAdvancedAuth) {
                    if (!TextUtils.isEmpty(fromTag)) {
                        try {
                            getActivity().setResult(2,
                                    new Intent(getActivity(), Class.forName(fromTag)));
                        } catch (ClassNotFoundException e) {
                        }
                    } else {
                        getActivity().setResult(Activity.RESULT_OK);
                    }
                    getActivity().finish();
                } else {// 进入高级实名
                    LogUtils.clickTrack("clickno",
                            ResUtil.getString(getActivity(), R.string.prn_sdk_statistics_realauth_result_gotoAdvanced));
                    gotoAdvancedRealName();
                }
            }
        });
        // The button is hidden right after its listener is attached, so this path is reachable
        // only if the visibility is changed elsewhere.
        gotoAdvancedAuthButton.setVisibility(View.GONE);

        // Marks the session as authenticated as soon as this screen is built, before the user
        // confirms anything.
        PrnSessionUtil.getUserInfo().setAuthStatus(true);
        PrnSessionUtil.setAuthSuccess(true);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.clickTrack("clickno",
                        ResUtil.getString(getActivity(),
                                R.string.prn_sdk_statistics_realauth_result_skip));
                String lqbOpen = "0";
                String snBankOpen = "0";

                // Example: if showLqbProtocol is false and the shared box is checked, lqbOpen
                // becomes "1". If it is false and the box is unchecked, lqbOpen stays "0".
                if(showLqbProtocol) {
                    lqbOpen = "1";
                } else if(agreeProtocolCheckBox.isChecked()) {
                    lqbOpen = "1";
                }

                if(snBankShowOpen) {
                    // 无广告时看协议CheckBox，有广告时看银行广告CheckBox
                    if((TextUtils.isEmpty(snBankAdStr) && agreeProtocolCheckBox.isChecked()) || snBankAgreeCheckBox.isChecked()) {
                        snBankOpen = "1";
                    }
                }

                // The open request is sent only when at least one flag is "1". The Fp branch below
                // runs in either case and does not wait for this request.
                if(snBankOpen.equals("1") || lqbOpen.equals("1")) {
                    LogUtils.d(TAG, "lqbOpen: " + lqbOpen + ", snBankOpen: " + snBankOpen);
                    ProgressViewDialog.getInstance().showProgressDialog(getActivity());
                    primaryAuth.requestOpen(lqbOpen, snBankOpen, quickAuthId, primaryAuthCallback);
                }

                // The Fp pay query also depends on the shared checkbox. Otherwise the screen
                // finishes at once, possibly while requestOpen is still pending.
                if(showFpPay && agreeProtocolCheckBox.isChecked() && PrnSessionUtil.isFpPayEnabled()) {
                    ProgressViewDialog.getInstance().showProgressDialog(getActivity());
                    FpPayHelper.getInstance().queryFpPay(getActivity(), fpPayCallback);
                } else {
                    finishWithResult();
                }
            }
        });

        advancedAuthDescView = (TextView) rootView.findViewById(R.id.text_advanced_auth_desc);

        advancedAuthQuery = new AdvancedAuthInfoQuery(getActivity());
        // Runs before primaryAuth is created. That is safe only because primaryAuth is first used
        // in the confirm click.
        queryAdvancedAuthInfo();

        // 保存发起本次交互的Activity的tag
        if (getActivity().getIntent().getExtras() != null
                && getActivity().getIntent().getExtras().getString("fromTag") != null) {
            fromTag = getActivity().getIntent().getExtras().getString("fromTag");
        }
        primaryAuth = new PrimaryAuthManager(getActivity());

        return rootView;
    }

    /**
     * Decides how the screen ends after the Fp pay query. Code "0" finishes at once. A non-zero
     * code with fpStatus "-1" opens FPOpenActivity with request 1002, and onActivityResult then
     * finishes. Any other outcome, including failure, finishes directly.
     */
    FpPayHelper.QueryFpPayListener fpPayCallback = new FpPayHelper.QueryFpPayListener() {
        @Override
        public void onSuccess(FpPayHelper.FpPayResult result) {
            if(!ActivityLifeCycleUtil.isFragmentDestory(getActivity(), AuthSuccessFragment.this)) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                if ("0".equals(result.code)) {
                    finishWithResult();
                } else {
                    if("-1".equals(result.fpStatus)) {
                        Intent intent = new Intent(context, FPOpenActivity.class);
                        startActivityForResult(intent, 1002);
                    } else {
                        finishWithResult();
                    }
                }
            }
        }

        @Override
        public void onFail(String tipMsg) {
            if(!ActivityLifeCycleUtil.isFragmentDestory(getActivity(), AuthSuccessFragment.this)) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                LogUtils.e(TAG, "QueryFpPayListener err: " + tipMsg);
                finishWithResult();
            }
        }
    };

    /**
     * Skips the query without user info. Any exception thrown when starting the query is dropped,
     * which leaves the non-advanced state in place.
     */
    private void queryAdvancedAuthInfo() {
        if (PrnSessionUtil.getUserInfo() == null) {
            return;
        }

        try {

            advancedAuthQuery.query(advancedAuthCallback);

        } catch (Exception e) {
        }
    }

    /**
     * Switches to the advanced result area only when advanced auth is done. Both branches report a
     * page resume to statistics under different labels.
     */
    private void showAuthResultState() {
        if (isAdvancedAuth) {
            StatisticsProcessorUtil.onResume(this,
                    ResUtil.getString(getActivity(), R.string.prn_sdk_real_name_auth_success_to_advance));

            noAdvancedAuthArea.setVisibility(View.GONE);
            advancedAuthArea.setVisibility(View.VISIBLE);

            SpannableString text = new SpannableString(getString(R.string.prn_sdk_already_remain_info_and_finish_advance_auth));
            // Highlights a fixed character range, 15 to 20, of the string resource. That range
            // must stay inside the resource text, or setSpan will throw.
            text.setSpan(new ForegroundColorSpan(ResUtil.getColor(getActivity(), R.color.prn_sdk_color_FF5A00)), 15,
                    20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            advancedAuthDescView.setText(text);
        } else {
            StatisticsProcessorUtil.onResume(this,
                    ResUtil.getString(getActivity(), R.string.prn_sdk_real_name_version_5point6_success));
        }
    }

    /**
     * Hands the current cookie store to the advanced-auth flow so it can reuse the session.
     */
    private void gotoAdvancedRealName() {
        LogUtils.d(TAG, "primary real name finish and goto advanced real name");
        AdvancedAuthHelper.instance.doAdvancedRealName(getActivity(), null,
                SourceConfig.SourceType.EPP_ANDROID, DeviceInfoUtil.getVerName(getActivity()), null, null,
                VolleyRequestController.getInstance().getCookieStore(), new AdvancedAuthHelper.INewAdvancedAuth() {
                    public void update(IAdvancedAuth.AuthResult result) {
                        LogUtils.d("AuthSuccessFragment", "result: " + result.toString());
                        if (!ActivityLifeCycleUtil.isFragmentDestory(getActivity(), AuthSuccessFragment.this)) {
                            // SUCCESS and PENGDING_REVIEW also set result code 2 before finishing.
                            // ABORT and FAILURE only finish. NEEDLOGON starts logon with a
                            // callback that ignores its result, and the screen stays open.
                            switch (result) {
                                case SUCCESS:
                                case PENGDING_REVIEW:
                                    getActivity().setResult(2);
                                    finishWithResult();
                                    break;
                                case ABORT:
                                    finishWithResult();
                                    break;
                                case FAILURE:
                                    finishWithResult();
                                    break;
                                case NEEDLOGON:
                                    PrnSessionUtil.gotoLogon(context, new PrnSessionUtil.AdvancedSwitchCallback() {
                                        @Override
                                        public void onResult(boolean toAdvance) {
                                        }
                                    });
                                    break;
                            }
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 from any child is passed on to the host activity. For request 1002,
        // finishWithResult also runs, which reports success and calls finish again.
        if (resultCode == 2) {
            getActivity().setResult(2, data);
            getActivity().finish();
        }
        if(1002 == requestCode) {
            finishWithResult();
        }
    }

    @Override
    public void onPause() {
        // Pairs with the StatisticsProcessorUtil.onResume calls in showAuthResultState.
        StatisticsProcessorUtil.onPause(this);
        super.onPause();
    }

}
