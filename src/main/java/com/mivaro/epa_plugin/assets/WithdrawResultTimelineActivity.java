/*
 * Shows the result of a balance withdrawal as a two-row timeline. The first row always shows the
 * submitted request with its card and amount, and the second row shows the current outcome.
 * onCreate wires the views and reads the card, amount and order id from the launching intent. With
 * no order id it renders the submitted state at once; otherwise it asks the shared
 * OaasOrderDetailQuery instance for the order status. The statusCode field carries that query's
 * answer to showStatus, which picks one of four renderers. The 完成 button, back and a
 * request-code-100 result all set RESULT_OK and finish, while the see-more row opens the bills
 * page after a login check.
 */
package com.mivaro.epa_plugin.assets;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.assets.request.OaasOrderDetailQuery;
import com.mivaro.epa_plugin.http.Callback2;
import com.mivaro.epa_plugin.network.bean.ResponseBean;
import com.mivaro.epa_plugin.trust_login.TrustLoginManager;
import com.mivaro.epa_plugin.utils.ActivityUtils;
import com.mivaro.epa_plugin.utils.JsonUtil;
import com.mivaro.epa_plugin.utils.MoneyUtil;
import com.mivaro.epa_plugin.utils.custom_view.AppStatsHelper;
import com.mivaro.epa_plugin.utils.custom_view.ProgressDialogManager;

import org.json.JSONObject;

/** 
 * @description 提现结果页-时间线(新)
 */
public class WithdrawResultTimelineActivity extends EPAPluginBaseActivity{
    private String cardNo;
    private String bankName;
    private String withdrawnAmountInCent;
    private String responseDesc;
    private String acqOrderId;
    private String statusCode;  // 02 申请已提交;03 提现金额已到账;04 交易失败，银行将会退款至余额;05 订单关闭
    private ImageView firstImage;
    private ImageView secondImage;
    private TextView firstTitle, firstSubtitle, firstSubtitle2;
    private TextView secondTitle, secondSubtitle, secondSubtitle2;
    private LinearLayout firstItemLayout, secondLayout, seeMoreLayout;
    private TextView seeMoreText;

    private final String statusCode01 = "01";
    private final String statusCode02 = "02";
    private final String statusCode03 = "03";
    private final String statusCode04 = "04";
    private final String statusCode05 = "05";

    /**
     * Built once in readIntentExtras and reused by every status renderer, so the first timeline
     * row shows the same card and amount whatever the status.
     */
    private String cardDisplayText = "";
    private String amountText = "";
    private String blankText = "";  // 空字符，占空
    private String placeholderText = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdraw_result_timeline_activity);
        setPageName(getString(R.string.balance_withdraw_finish_new));
        sendStatistics(getString(R.string.balance_withdraw_finish_new));

        // Order matters: setCustomTitle and bindSeeMore use views found here, and readIntentExtras
        // must run before showStatus or the query, because both read the fields it fills.
        findViews();
        setCustomTitle();
        bindSeeMore();
        readIntentExtras();

        // The status query needs an order id; without one the page can only show the preset
        // submitted state.
        if (TextUtils.isEmpty(acqOrderId)) {
            showStatus();   // 直接显示状态: 申请提交，等待银行处理
        } else {
            queryOrderStatus();
        }
    }

    /**
     * Both timeline rows use the same child ids, so each row's texts are looked up inside its own
     * layout rather than on the activity.
     */
    private void findViews() {
        firstImage = (ImageView) findViewById(R.id.iv_withdraw_result_timeline_first_image);
        firstItemLayout = (LinearLayout) findViewById(R.id.ll_withdraw_result_timeline_first_item);
        firstTitle = (TextView) firstItemLayout.findViewById(R.id.tv_withdraw_result_timeline_item_title);
        firstSubtitle = (TextView) firstItemLayout.findViewById(R.id.tv_withdraw_result_timeline_item_subtitle_1);
        firstSubtitle2 = (TextView) firstItemLayout.findViewById(R.id.tv_withdraw_result_timeline_item_subtitle_2);

        secondImage = (ImageView) findViewById(R.id.iv_withdraw_result_timeline_second_image);
        secondLayout = (LinearLayout) findViewById(R.id.ll_withdraw_result_timeline_second_layout);
        secondTitle = (TextView) secondLayout.findViewById(R.id.tv_withdraw_result_timeline_item_title);
        secondSubtitle = (TextView) secondLayout.findViewById(R.id.tv_withdraw_result_timeline_item_subtitle_1);
        secondSubtitle2 = (TextView) secondLayout.findViewById(R.id.tv_withdraw_result_timeline_item_subtitle_2);

        seeMoreLayout = (LinearLayout) findViewById(R.id.ll_see_more);
        seeMoreText = (TextView) findViewById(R.id.tv_see_more);
    }

    private void setCustomTitle() {
        showTitle("余额提现");
        TextView rightText = (TextView) findViewById(R.id.head_right);
        rightText.setText("完成");
        rightText.setTextColor(getResources().getColor(R.color.black_text));
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppStatsHelper.trackClickRes(hostActivity, R.string.sn540004);  // 点击, 余额提现完成
                onBackPressed();
            }
        });

        seeMoreText.setText("去账单查看进度");
    }

    private View.OnClickListener seeMoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only clicks on the see-more row are acted on; any other view given this listener is
            // ignored.
            if (v.getId() == R.id.ll_see_more) {
                AppStatsHelper.trackClickRes(hostActivity, R.string.sn540005);  // 点击, 去账单查看进度
                openBillsPage();
            }
        }
    };

    private void bindSeeMore() {
        seeMoreLayout.setOnClickListener(seeMoreClickListener);
    }

    /**
     * Requires extras to be present, since getExtras is dereferenced without a null check. cardNo
     * must also be non-null and at least four characters long for the substring below.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        responseDesc = bundle.getString("responseDesc");
        acqOrderId = bundle.getString("acqOrderId");
        bankName = bundle.getString("bankName");
        cardNo = bundle.getString("cardNo");
        withdrawnAmountInCent = bundle.getString("withdrawnAmountInCent");

        // Keeps only the last four card characters, e.g. bankName X and a cardNo ending in 6789
        // gives "X (6789)".
        cardDisplayText = bankName + " (" + cardNo.substring(cardNo.length() - 4, cardNo.length()) + ")";
        amountText = MoneyUtil.toYuan(withdrawnAmountInCent) + "元";

        // Preset to submitted so the page has a status to render even when the later query fails
        // or is skipped.
        statusCode = statusCode02;
    }

    /**
     * The callback is installed on the singleton before the request goes out so that this page
     * receives the answer. Because the instance is shared, a later setCallback from elsewhere
     * replaces this one.
     */
    private void queryOrderStatus() {
        OaasOrderDetailQuery.getInstance().setCallback(new Callback2<ResponseBean>() {
            @Override
            public void onResult(ResponseBean result) {
                // Dismissed before the finished check so the progress dialog does not outlive the
                // page.
                ProgressDialogManager.getInstance().dismiss();
                if (!ActivityUtils.isActivityFinished(WithdrawResultTimelineActivity.this)) {

                    // Only a reply with code 0000 updates the status; on a null reply or any other
                    // code the previous value is kept, which is 02 on first load.
                    if ((null != result) && "0000".equals(result.getResponseCode())) {
                        JSONObject jsonObject = result.getJSONObjectData();
                        statusCode = JsonUtil.getJsonString(jsonObject, "statusCode");
                    }
                    // A null or empty statusCode from a successful reply falls back to submitted,
                    // so showStatus always has a code to match.
                    if (TextUtils.isEmpty(statusCode)) {
                        statusCode = statusCode02;
                    }
                    showStatus();
                }
            }
        });
        ProgressDialogManager.getInstance().show(hostActivity);
        OaasOrderDetailQuery.getInstance().queryOrderDetail(acqOrderId);
    }

    private void showStatus() {
        // Codes outside 02 to 05, including 01, match no branch, so the timeline keeps whatever
        // the layout or a previous render showed.
        if (statusCode02.equals(statusCode)) {
            showStatusSubmitted();
        } else if (statusCode03.equals(statusCode)) {
            showStatusArrived();
        } else if (statusCode04.equals(statusCode)){
            showStatusFailed();
        } else if (statusCode05.equals(statusCode)){
            showStatusClosed();
        }
    }

    // 状态：申请提交，等待银行处理
    private void showStatusSubmitted() {
        firstImage.setImageResource(R.drawable.icon_check_mark);
        firstTitle.setText("提现申请已提交，等待银行处理");
        firstSubtitle.setText(cardDisplayText);
        firstSubtitle2.setText(amountText);

        secondImage.setImageResource(R.drawable.icon_withdraw_status_unfinished);
        // Only this state uses the responseDesc from the intent as the second row's title; the
        // other three states use fixed texts.
        secondTitle.setText(responseDesc);
        secondSubtitle.setText(blankText);
        secondSubtitle2.setText(blankText);
    }

    // 状态：提现金额已到账
    private void showStatusArrived() {
        firstImage.setImageResource(R.drawable.icon_check_mark);
        firstTitle.setText("提现申请已提交，等待银行处理");
        firstSubtitle.setText(cardDisplayText);
        firstSubtitle2.setText(amountText);

        secondImage.setImageResource(R.drawable.icon_withdraw_status_unfinished);
        secondTitle.setText("提现金额已到账");
        secondSubtitle.setText(blankText);
        secondSubtitle2.setText(blankText);
    }

    // 状态：交易失败，银行将会退款至余额
    private void showStatusFailed() {
        firstImage.setImageResource(R.drawable.icon_check_mark);
        firstTitle.setText("提现申请已提交，等待银行处理");
        firstSubtitle.setText(cardDisplayText);
        firstSubtitle2.setText(amountText);

        secondImage.setImageResource(R.drawable.icon_withdraw_status_unfinished);
        secondTitle.setText("交易失败，银行将会退款至余额");
        secondSubtitle.setText(blankText);
        secondSubtitle2.setText(blankText);
    }

    // 状态：订单关闭
    private void showStatusClosed() {
        firstImage.setImageResource(R.drawable.icon_check_mark);
        firstTitle.setText("提现申请已提交，等待银行处理");
        firstSubtitle.setText(cardDisplayText);
        firstSubtitle2.setText(amountText);

        secondImage.setImageResource(R.drawable.icon_withdraw_status_unfinished);
        secondTitle.setText("订单关闭");
        secondSubtitle.setText(blankText);
        secondSubtitle2.setText(blankText);
    }

    private void closeActivity() {
        finish();
    }

    private void openBillsPage() {
        // The bills page opens only after requestLoginCallback reports success, and not at all if
        // this page finished while login was pending.
        requestLoginCallback(new TrustLoginManager.LoginResultListener() {

            @Override
            public void onLoginResult(boolean success) {
                if (!ActivityUtils.isActivityFinished(hostActivity) && success) {
                    Intent intent = new Intent(hostActivity, MyBillsActivity.class);
                    launch(intent);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This issues the order query each time the page resumes, when there is an order id. The
        // callback for this page is set on the shared query instance first.
        if (!TextUtils.isEmpty(acqOrderId)) {
            queryOrderStatus();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result for request code 100 closes this page the same way as back, whatever the result
        // code.
        if (requestCode == 100) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // An empty intent with RESULT_OK tells the caller the flow is done; the 完成 button and the
        // code-100 result also end here.
        setResult(RESULT_OK, new Intent());
        closeActivity();
    }
}
