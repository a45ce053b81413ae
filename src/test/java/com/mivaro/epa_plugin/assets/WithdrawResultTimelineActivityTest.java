package com.mivaro.epa_plugin.assets;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.WalletTestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Withdraw timeline: a submitted withdrawal shows the card (bank and last four digits) and the amount in yuan. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawResultTimelineActivityTest {
    @Test
    public void submittedWithdrawalShowsCardAndAmount() {
        // The host is started before the activity, so the wallet context exists when the activity
        // is created.
        WalletTestHost.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawResultTimelineActivity.class);
        intent.putExtra("bankName", "Bank");
        // Only the last four digits are shown: 6222000000001234 is shown as "Bank (1234)".
        intent.putExtra("cardNo", "6222000000001234");
        // The amount is passed as a string in cents: 12345 cents is shown as 123.45 followed by
        // the yuan sign.
        intent.putExtra("withdrawnAmountInCent", "12345");
        WithdrawResultTimelineActivity activity = Robolectric.buildActivity(WithdrawResultTimelineActivity.class, intent).setup().get();
        LinearLayout first = (LinearLayout) activity.findViewById(R.id.ll_withdraw_result_timeline_first_item);
        assertEquals("Bank (1234)", ((TextView) first.findViewById(R.id.tv_withdraw_result_timeline_item_subtitle_1)).getText().toString());
        assertEquals("123.45\u5143", ((TextView) first.findViewById(R.id.tv_withdraw_result_timeline_item_subtitle_2)).getText().toString());
    }
}
