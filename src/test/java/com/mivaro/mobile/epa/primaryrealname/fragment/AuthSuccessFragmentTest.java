/*
 * Checks that AuthSuccessFragment shows the advanced-auth result area when the advanced-auth query
 * answers with status 02. The shared Volley queue is stopped so the fragment's request stays
 * queued. The test finds that request with a filter, delivers a success response to it on the main
 * looper and idles the looper. The queue comes from a shared getInstance(), so it is restarted
 * after each test for the tests that follow.
 */
package com.mivaro.mobile.epa.primaryrealname.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.android.volley.ExecutorDelivery;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.mivaro.epa_plugin.WalletTestHost;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.exchangerandomnum.model.ExchangeRmdNumBean;
import com.mivaro.mobile.epa.primaryrealname.PrimaryRealNameProxy;
import com.mivaro.mobile.epa.primaryrealname.R;
import com.mivaro.mobile.epa.primaryrealname.activity.BaseActivity;
import com.mivaro.mobile.epa.primaryrealname.util.PrnSessionUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Auth result: a user who already holds advanced auth is shown the advanced-auth result. */
@RunWith(RobolectricTestRunner.class)
public class AuthSuccessFragmentTest {
    @After
    public void startQueue() {
        VolleyRequestController.getInstance().getRequestQueue().start();
    }

    @Test
    public void advancedAuthStateIsShown() throws Exception {
        WalletTestHost.start();
        // The server's answers come only from the test.
        VolleyRequestController.getInstance().getRequestQueue().stop();
        // The session is set up before the activity and fragment are built.
        PrnSessionUtil.initSession("app", PrimaryRealNameProxy.SourceType.EPP_ANDROID, "u1", null, null, true, null);
        PrnSessionUtil.setExchangeRmdNumInterface(new ExchangeRmdNumBean());
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        activity.initFragment(new AuthSuccessFragment(), AuthSuccessFragment.TAG);
        // executePendingTransactions runs any committed transaction at once, so the fragment's
        // view exists and its query has been queued.
        activity.getFragmentManager().executePendingTransactions();

        final Request<?>[] query = new Request<?>[1];
        // cancelAll is used here only to walk the queued requests: the filter records the match
        // and returns false, so nothing is cancelled.
        VolleyRequestController.getInstance().getRequestQueue().cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                if (request.getUrl().contains("queryAdvancedAuthInfo")) {
                    query[0] = request;
                }
                return false;
            }
        });
        assertNotNull("the query is sent", query[0]);
        // ExecutorDelivery posts the response to the main-thread handler, which calls the
        // request's own deliverResponse as the queue would after a real fetch. The cache entry is
        // null.
        new ExecutorDelivery(new Handler(Looper.getMainLooper())).postResponse(query[0], Response.success(new NetworkBean(
                new JSONObject("{\"responseCode\":\"0000\",\"responseData\":{\"advancedAuthStatus\":\"02\"}}")), null));
        // Nothing is delivered until the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        // Status 02 is the value for which the advanced result area is expected to be visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.auth_result_area_advance).getVisibility());
    }
}
