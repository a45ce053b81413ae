package com.mivaro.epa_plugin.eticket;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** E-tickets: the coupons the server lists, one row each, titled by the coupon name. */
@RunWith(RobolectricTestRunner.class)
public class CouponListTest {
    @Test
    public void couponsListedByName() throws Exception {
        CouponListResponse response = new CouponListResponse(new JSONObject(
                "{\"responseCode\":\"0000\",\"respMsg\":{\"pageNumber\":1,\"couponList\":[{\"couponName\":\"Ten off\"},{\"couponName\":\"Free ride\"}]}}"));
        assertEquals(2, response.coupons.size());
        // couponNumber is the number of coupons listed, as a string. The response has no count
        // field.
        assertEquals("2", response.couponNumber);

        ETicketAdapter adapter = new ETicketAdapter(RuntimeEnvironment.getApplication(), "1");
        adapter.addItems(response.coupons);
        assertEquals(2, adapter.getCount());
        // Row 1 must take its title from the second coupon, "Free ride".
        android.view.View row = adapter.getView(1, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        assertEquals("Free ride", ((TextView) row.findViewById(com.mivaro.epa_plugin.R.id.ticket_title)).getText().toString());
    }
}
