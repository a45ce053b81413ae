/*
 * Shows a guide screen for changing identity information and routes the user onward from it.
 * Tapping the change link shows a progress dialog and asks PrnChangeInfoPresenter to query the
 * change state. Its callback then either opens the change page in PrnH5Activity and closes this
 * screen, or reacts to the failure code. The help link opens its page directly with no query, and
 * the confirm button just closes the screen. The presenter, the callback field and the two link
 * views are shared by onCreate, onClick and the callback.
 */
package com.mivaro.mobile.epa.primaryrealname.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.primaryrealname.R;
import com.mivaro.mobile.epa.primaryrealname.activity.h5.PrnH5Activity;
import com.mivaro.mobile.epa.primaryrealname.config.AgreementConfig;
import com.mivaro.mobile.epa.primaryrealname.request.PrnChangeInfoPresenter;
import com.mivaro.mobile.epa.primaryrealname.util.PrnSessionUtil;
import com.mivaro.mobile.epa.primaryrealname.view.TitleView;

/**
 * 引导页
 */

public class PrnInfoChangeGuideActivity extends Activity implements View.OnClickListener{

    private TextView textViewToWapChange;
    private TextView textViewToWapHelp;

    private PrnChangeInfoPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prn_sdk_activity_guide);
        initView();
        initListener();
        presenter = new PrnChangeInfoPresenter();
    }

    private void initListener() {
        textViewToWapChange.setOnClickListener(this);
        textViewToWapHelp.setOnClickListener(this);
        findViewById(R.id.prn_sdk_confirm).setOnClickListener(this);
    }

    private void initView() {
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setTitle("变更身份信息");
        titleView.showLeftButton();

        textViewToWapChange = (TextView) findViewById(R.id.prn_sdk_towap_change);
        textViewToWapHelp = (TextView) findViewById(R.id.prn_sdk_towap_help);


    }

    /**
     * Result handler for the change-info query. Both methods first check that the activity is
     * still alive, since the reply can arrive after the screen is destroyed, and only then dismiss
     * the progress dialog shown in onClick.
     */
    private PrnChangeInfoPresenter.PrnChangeInfoCallBack callBack = new PrnChangeInfoPresenter.PrnChangeInfoCallBack() {
        @Override
        public void success() {
            if (!ActivityLifeCycleUtil.isActivityDestory(PrnInfoChangeGuideActivity.this)) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                // The session URL parameters are appended directly to the configured info-change
                // URL. The help link in onClick opens its URL without them.
                toWap(AgreementConfig.getInstance().getInfoChangeUrl()+PrnSessionUtil.getUrlParams());
                finish();
            }
        }

        @Override
        public void fail(String code, String msg) {
            if (!ActivityLifeCycleUtil.isActivityDestory(PrnInfoChangeGuideActivity.this)){
                ProgressViewDialog.getInstance().dismissProgressDialog();
                // Codes A999 and A556 swap the guide layout for the error layout. A551 and A555
                // show a dialog whose only button closes this screen. Any other code only shows
                // the server message as a toast and leaves the guide in place.
                if ("A999".equals(code)|| "A556".equals(code)){
                    showErrorLayout();
                }else if ("A551".equals(code)||"A555".equals(code)){
                    CustomAlertDialog.showNoTitleRightBtn(getFragmentManager(), "您已经提交变更身份申请,\n请勿重复提交", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }, false);
                }else {
                    ToastUtil.showMessage(msg);
                }
            }
        }
    };

    private void showErrorLayout() {
        findViewById(R.id.prn_sdk_layout_guide).setVisibility(View.GONE);
        findViewById(R.id.prn_sdk_layout_error).setVisibility(View.VISIBLE);
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.prn_sdk_kefu_tip));
        // Colors only the last five characters of the tip text; for example, a tip of length 20
        // gets the span over characters 15 to 19. The text needs at least five characters, or the
        // start index goes negative.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3399ff")), spannableString.length() - 5, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView)findViewById(R.id.prn_sdk_kefu_tip)).setText(spannableString);
        // Tapping the tip opens the dialer with the number pre-filled through ACTION_DIAL; placing
        // the call is left to the user.
        findViewById(R.id.prn_sdk_kefu_tip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "000000");
                intent.setData(data);
                startActivity(intent);
            }
        });
    }

    /**
     * Opens the given URL in PrnH5Activity under the "url" extra. It does not finish this screen;
     * each caller decides that.
     */
    private void toWap(String url){
        Intent intent = new Intent(this, PrnH5Activity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.prn_sdk_towap_change) {
            // The progress dialog stays up until one of the callback methods dismisses it.
            ProgressViewDialog.getInstance().showProgressDialog(this);
            presenter.queryChangeInfo(callBack,this);
        } else if (id == R.id.prn_sdk_towap_help) {
            toWap(AgreementConfig.getInstance().getInfoChangeHelpUrl());
        } else if (id == R.id.prn_sdk_confirm) {
            finish();
        }
    }
}
