/*
 * Checks that BindCardSmsAuthFragment copes with a bank ad answer that arrives after its activity
 * is destroyed. The shared Volley queue is stopped so requests stay queued. answer() finds the
 * queued request whose URL contains a service name and delivers a success to it on the main
 * looper. The test types six digits, answers the sign submit with bank show status open, destroys
 * the activity and only then answers the ad query. It passes if that last delivery throws nothing.
 */
package com.mivaro.mobile.epa.primaryrealname.fragment;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.ExecutorDelivery;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.mivaro.epa_plugin.WalletTestHost;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.exchangerandomnum.model.ExchangeRmdNumBean;
import com.mivaro.mobile.epa.primaryrealname.PrimaryRealNameProxy;
import com.mivaro.mobile.epa.primaryrealname.R;
import com.mivaro.mobile.epa.primaryrealname.activity.BaseActivity;
import com.mivaro.mobile.epa.primaryrealname.util.PrnSessionUtil;
import com.mivaro.mobile.epa.primaryrealname.view.SixDigitView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Card SMS step: the user may leave while the bank ad is still being looked up. */
@RunWith(RobolectricTestRunner.class)
public class BindCardSmsAuthFragmentTest {
    @After
    public void startQueue() {
        VolleyRequestController.getInstance().getRequestQueue().start();
    }

    /** Answers the queued request whose address holds the service name. */
    private static void answer(final String service, String json) throws Exception {
        // A one-element array lets the anonymous filter hand back the request it matched.
        final Request<?>[] found = new Request<?>[1];
        // cancelAll only walks the queue here, because the filter returns false for every request
        // and so cancels nothing. If several requests match, the last one seen is kept.
        VolleyRequestController.getInstance().getRequestQueue().cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                if (request.getUrl().contains(service)) {
                    found[0] = request;
                }
                return false;
            }
        });
        // The service name is the failure message, so a missing request is identified by name.
        assertNotNull(service, found[0]);
        // Once the looper is idled below, the delivery runs the request's response listener on the
        // main thread, as a real answer would.
        new ExecutorDelivery(new Handler(Looper.getMainLooper())).postResponse(found[0],
                Response.success(new NetworkBean(new JSONObject(json)), null));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void adAnswerAfterLeavingIsDropped() throws Exception {
        WalletTestHost.start();
        // The server's answers come only from the test.
        VolleyRequestController.getInstance().getRequestQueue().stop();
        PrnSessionUtil.initSession("app", PrimaryRealNameProxy.SourceType.EPP_ANDROID, "u1", null, null, true, null);
        PrnSessionUtil.setExchangeRmdNumInterface(new ExchangeRmdNumBean());
        // A random pass is set on EpaEncrypt before any request is built.
        EpaEncrypt.setRandomPass(EpaEncrypt.createRandomPass());
        // Keeping the controller lets the test drive the activity through pause, stop and destroy
        // later.
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        Bundle args = new Bundle();
        // The fragment's arguments carry the phone number, authPK and smsSessionId.
        args.putString("phoneNumber", "13800000000");
        args.putString("authPK", "A1");
        args.putString("smsSessionId", "S1");
        BindCardSmsAuthFragment fragment = new BindCardSmsAuthFragment();
        fragment.setArguments(args);
        controller.get().initFragment(fragment, BindCardSmsAuthFragment.TAG);
        controller.get().getFragmentManager().executePendingTransactions();

        SixDigitView digits = (SixDigitView) controller.get().findViewById(R.id.sms_six_digit_num);
        // Entering all SixDigitView.LENGTH digits is what leads to the quickpaySignSubmit request
        // that is answered below.
        for (int i = 0; i < SixDigitView.LENGTH; i++) {
            digits.addDigit("1");
        }
        // Idles the looper so any work posted by the last digit runs before the queue is searched.
        shadowOf(Looper.getMainLooper()).idle();
        // The submit succeeds with the bank show status open. The ad query answered below must be
        // in the queue when it is looked for.
        answer("quickpaySignSubmit", "{\"responseCode\":\"0000\",\"snBankShowStatus\":\"open\"}");
        // The activity goes through pause, stop and destroy while the ad query is still
        // unanswered.
        controller.pause().stop().destroy();
        // The ad answer, an empty list, arrives after destroy, and the test passes as long as
        // handling it throws nothing.
        answer("queryAdvertView", "{\"responseCode\":\"0000\",\"responseData\":[]}");
    }
}
