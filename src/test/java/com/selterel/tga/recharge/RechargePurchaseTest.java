/*
 * Drives the recharge page under Robolectric against a local HTTP server that answers the user,
 * price, order and order-lookup calls. The purchase case waits for the prices and the shown user,
 * then picks a pay type and the first price and taps pay. It checks the order request, the cashier
 * page started with the order's URL, and the lookup made on return. After the lookups run out, the
 * page must report that no payment arrived and the coin count must be unchanged. The second case
 * finds the recharge fragment, triggers a failed lookup, and destroys the activity before the
 * retry runs.
 */
package com.selterel.tga.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mivaro.statistics.LocalHttpServer;
import com.selterel.tga.R;
import com.selterel.tga.TgaRig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.time.Duration;

/**
 * The recharge page: a purchase makes an order, opens the order's cashier page (here on
 * 127.0.0.1), and when the order is never paid the page says no payment arrived and no coins
 * are added.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RechargePurchaseTest {

    @Test
    public void anUnpaidPurchaseAddsNoCoins() throws Exception {
        TgaRig.signIn();
        try (LocalHttpServer server = TgaRig.start()) {
            // the phone app's report key is its manifest's (100006), for which the page orders through /pay/PptvPayForAndroid
            String cashier = server.url("/cashier");
            server.reply("/user/GetCurrentUserInfo", 200, "{\"isLogin\":true,\"uid\":\"321\",\"username\":\"Payer\",\"sex\":1,\"geocode\":0,"
                    + "\"profiles\":{\"userbalance\":\"0\"}}");
            server.reply("/payconfig/list", 200, "{\"small\":10,\"big\":50}");
            // The order answer carries order id 55 and the cashier address in Content; the lookup
            // answer below has code 0 and says nothing of a payment.
            server.reply("/pay/PptvPayForAndroid", 200, "{\"code\":1,\"orderid\":55,\"data\":{\"ErrCode\":0,"
                    + "\"ReturnState\":true,\"Content\":\"" + cashier + "\"}}");
            server.reply("/pay/PptvOrderInfo", 200, "{\"code\":0}");
            ActivityController<RechargeExchangeActivity> controller = TgaRig.buildActivity(RechargeExchangeActivity.class).setup();
            RechargeExchangeActivity page = controller.get();
            RecyclerView prices = page.findViewById(R.id.list);
            // The order is made for the account the page shows: wait for it as well as for the prices.
            assertTrue("no prices or no user 321 shown", TgaRig.idleUntil(() -> prices.getChildCount() > 0 && TgaRig.shows(page.getWindow().getDecorView(), "321")));
            TextView coins = page.findViewById(R.id.remainedCoinCount);
            String coinsBefore = coins.getText().toString();

            ((RadioGroup) page.findViewById(R.id.rgPayType)).check(R.id.rbZhiFuBao);
            prices.getChildAt(0).performClick();
            page.findViewById(R.id.pay_now_btn).performClick();

            LocalHttpServer.Received order = TgaRig.request(server, "/pay/PptvPayForAndroid", "userid=321");
            assertNotNull(order);
            assertTrue(TgaRig.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null));
            Intent cashierPage = shadowOf(page).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), cashierPage.getComponent().getClassName());
            // The payUrl extra must be the Content of the order answer.
            assertEquals(cashier, cashierPage.getStringExtra("payUrl"));

            // Pausing and resuming stands for coming back from the cashier page, which is what
            // starts the lookup for order 55.
            controller.pause().resume();
            assertNotNull(TgaRig.request(server, "/pay/PptvOrderInfo", "orderId=55"));
            // Eight rounds give the 5 s lookup retries time to run and finish; each round is a
            // real 300 ms sleep for work off the main thread and six seconds of looper time.
            for (int i = 0; i < 8; i++) {
                Thread.sleep(300);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            }
            TextView result = page.findViewById(R.id.text_pay_result);
            assertTrue(TgaRig.idleUntil(() -> page.getString(R.string.pay_result_not_received).contentEquals(result.getText())));
            assertEquals(coinsBefore, coins.getText().toString());
        }
    }

    @Test
    public void leavingThePageWhileALookupRetryWaitsIsQuiet() throws Exception {
        TgaRig.signIn();
        try (LocalHttpServer server = TgaRig.start()) {
            ActivityController<RechargeExchangeActivity> controller = TgaRig.buildActivity(RechargeExchangeActivity.class).setup();
            // A one-slot array lets the lambda hand back the fragment it finds.
            RechargeFragment[] recharge = new RechargeFragment[1];
            assertTrue(TgaRig.idleUntil(() -> {
                for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
                    if (f instanceof RechargeFragment) {
                        recharge[0] = (RechargeFragment) f;
                    }
                }
                return recharge[0] != null;
            }));
            // A lookup with no answer schedules the next one in 5 s; the user leaves before it runs.
            recharge[0].onLookPayError(new IOException("no answer"), false);
            controller.pause().stop().destroy();
            // Six seconds passes the 5 s retry delay, so the retry would fall due after destroy;
            // the case passes only if idling through it throws nothing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            assertTrue(controller.get().isDestroyed());
        }
    }
}
