/*
 * Drives the withdrawal result timeline page under Robolectric. Each test passes the bank name,
 * card number and amount in cents as intent extras, then reads the texts of the timeline's first
 * or second item. The second test answers in place of the server: it pulls the order query
 * singleton's response listener out by reflection and feeds it a response. It therefore relies on
 * that listener having been set up while the page was being built.
 */
package com.mivaro.epa_plugin.assets;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.WalletTestHost;
import com.mivaro.epa_plugin.assets.request.OaasOrderDetailQuery;
import com.mivaro.epa_plugin.network.bean.ResponseBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Withdraw timeline: a submitted withdrawal shows the card (bank and last four digits) and the amount in yuan;
 * the order's status from the server picks the second step's title.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawResultTimelineActivityTest {
    @Test
    public void submittedWithdrawalShowsCardAndAmount() {
        WalletTestHost.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawResultTimelineActivity.class);
        intent.putExtra("bankName", "Bank");
        intent.putExtra("cardNo", "6222000000001234");
        // The amount goes in as a string of cents. 12345 cents is expected back as 123.45 followed
        // by the currency sign in the second subtitle.
        intent.putExtra("withdrawnAmountInCent", "12345");
        // setup() runs create, start and resume, so the views read below have been filled from the
        // extras by the time they are read.
        WithdrawResultTimelineActivity activity = Robolectric.buildActivity(WithdrawResultTimelineActivity.class, intent).setup().get();
        LinearLayout first = (LinearLayout) activity.findViewById(R.id.ll_withdraw_result_timeline_first_item);
        // Only the last four digits of the 16-digit card number are shown, in brackets after the
        // bank name, so 6222000000001234 becomes (1234).
        assertEquals("Bank (1234)", ((TextView) first.findViewById(R.id.tv_withdraw_result_timeline_item_subtitle_1)).getText().toString());
        assertEquals("123.45\u5143", ((TextView) first.findViewById(R.id.tv_withdraw_result_timeline_item_subtitle_2)).getText().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void orderStatusFromServerIsShown() throws Exception {
        WalletTestHost.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawResultTimelineActivity.class);
        // acqOrderId is set only in this test, and the response fed in below carries the same id,
        // A100.
        intent.putExtra("acqOrderId", "A100");
        intent.putExtra("bankName", "Bank");
        intent.putExtra("cardNo", "6222000000001234");
        intent.putExtra("withdrawnAmountInCent", "12345");
        WithdrawResultTimelineActivity activity = Robolectric.buildActivity(WithdrawResultTimelineActivity.class, intent).setup().get();
        // the server's answer to the page's order query: the money has arrived
        java.lang.reflect.Field listener = OaasOrderDetailQuery.class.getDeclaredField("detailListener");
        listener.setAccessible(true);
        ((Response.Listener<ResponseBean>) listener.get(OaasOrderDetailQuery.getInstance())).onResponse(new ResponseBean(
                new JSONObject("{\"responseCode\":\"0000\",\"acqOrderId\":\"A100\",\"statusCode\":\"03\"}")));
        // The expected title of the second step is the one for status 03.
        LinearLayout second = (LinearLayout) activity.findViewById(R.id.ll_withdraw_result_timeline_second_layout);
        assertEquals("\u63d0\u73b0\u91d1\u989d\u5df2\u5230\u8d26", ((TextView) second.findViewById(R.id.tv_withdraw_result_timeline_item_title)).getText().toString());
    }
}
