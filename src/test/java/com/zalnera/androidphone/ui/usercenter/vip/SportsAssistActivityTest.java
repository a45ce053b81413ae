package com.zalnera.androidphone.ui.usercenter.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mivaro.service.registry.api.DialogService;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * A purchase the sports player asks for opens its pay page; leaving the page without its OK is
 * unpaid, and only an OK from the page reports a payment.
 */
@RunWith(RobolectricTestRunner.class)
public class SportsAssistActivityTest {

    private final StringBuilder outcomes = new StringBuilder();

    private ShadowActivity.IntentForResult startPurchase(SportsAssistActivity[] page) {
        Module.DlistItem item = new Module.DlistItem();
        item.link = "https://portal.example/vip/home.html";
        item.target = "html5";
        SportsAssistActivity.vipBuyCallback = new DialogService.PayListener() {
            @Override
            public void onSuccess() {
                outcomes.append("paid;");
            }

            @Override
            public void onError() {
                outcomes.append("unpaid;");
            }
        };
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportsAssistActivity.class)
                .putExtra("todo", 1).putExtra("module_dlistitem", item);
        page[0] = Robolectric.buildActivity(SportsAssistActivity.class, intent).setup().get();
        return shadowOf(page[0]).getNextStartedActivityForResult();
    }

    @Test
    public void aPayPageLeftWithoutItsOkIsUnpaidAndOnlyItsOkIsPaid() {
        SportsAssistActivity[] page = new SportsAssistActivity[1];
        ShadowActivity.IntentForResult payPage = startPurchase(page);
        assertEquals(CategoryWebActivity.class.getName(), payPage.intent.getComponent().getClassName());
        shadowOf(page[0]).receiveResult(payPage.intent, Activity.RESULT_CANCELED, null);
        assertEquals("unpaid;", outcomes.toString());
        assertTrue(page[0].isFinishing());

        payPage = startPurchase(page);
        shadowOf(page[0]).receiveResult(payPage.intent, Activity.RESULT_OK, null);
        assertEquals("unpaid;paid;", outcomes.toString());
    }
}
