package com.zalnera.androidphone.ui.usercenter.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.renbenix.sdk.app.PayModeSelectActivity;
import com.renbenix.sdk.context.AppContextHolder;
import com.renbenix.sdk.session.PayStateManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.androidphone.web.WebCallback;
import com.zalnera.androidphone.web.WebNativeContext;
import com.zalnera.androidphone.web.component.PayComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * A VIP bought on the pay page (its web page asks the pay component) goes to the pay SDK's
 * cashier; leaving the cashier reports the payment unpaid to the page, and the user stays non-VIP.
 */
@RunWith(RobolectricTestRunner.class)
public class VipCashierTest {
    private Activity savedActivity;
    private Activity savedCurrent;
    private android.content.Context savedContext;

    @Before
    public void keepThePaySdksHolder() {
        AppContextHolder holder = AppContextHolder.getInstance();
        savedActivity = holder.activity;
        savedCurrent = holder.currentActivity;
        savedContext = holder.context;
    }

    @After
    public void restoreThePaySdksHolder() {
        AppContextHolder holder = AppContextHolder.getInstance();
        holder.activity = savedActivity;
        holder.currentActivity = savedCurrent;
        holder.context = savedContext;
        PayStateManager.getInstance().reset();
    }

    @Test
    public void leavingTheCashierIsUnpaidAndTheUserStaysNonVip() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        WebNativeContext context = new WebNativeContext();
        context.context = page;
        final StringBuilder outcome = new StringBuilder();
        new PayComponent().pay("{\"payType\":5,\"data\":\"{\\\"orderinfo\\\":\\\"appId=120&orderId=9\\\"}\"}",
                context, new WebCallback() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        outcome.append("unpaid ").append(errorCode);
                    }

                    @Override
                    public void onSuccess(String data) {
                        outcome.append("paid");
                    }

                    @Override
                    public void onCancel() {
                        outcome.append("cancelled");
                    }
                });

        // The SDK opens its cashier from the pay thread and waits there for its outcome.
        Intent cashier = null;
        for (int i = 0; i < 100 && cashier == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            cashier = shadowOf(page).getNextStartedActivity();
        }
        assertNotNull(cashier);
        assertEquals(PayModeSelectActivity.class.getName(), cashier.getComponent().getClassName());
        Robolectric.buildActivity(PayModeSelectActivity.class, cashier).setup().get().onBackPressed();

        for (int i = 0; i < 100 && outcome.length() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("unpaid 101", outcome.toString());
        assertFalse(AccountPreferences.isVip(page));
    }
}
