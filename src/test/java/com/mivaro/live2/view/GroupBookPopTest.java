/*
 * Checks that GroupBookPop's click handler calls the pay listener exactly once. The click is on a
 * view with the pay button's id, and the booking still has time remaining.
 */
package com.mivaro.live2.view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.zalnera.androidphone.sport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The group booking's pay popup starts the payment while the booking's time remains.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupBookPopTest {

    @Test
    public void payingWhileTimeRemainsStartsThePayment() {
        // A one-element array lets the anonymous listener count calls, since it can capture only
        // effectively final locals.
        final int[] pays = {0};
        GroupBookPop pop = new GroupBookPop();
        pop.setOnPayListener(new GroupBookPop.OnPayListener() {
            @Override
            public void onPay() {
                pays[0]++;
            }
        });
        // 60000 ms is one minute of time left on the booking.
        pop.setRemainingMillis(60000L);
        View pay = new View(RuntimeEnvironment.getApplication());
        // A bare view with only the pay id set serves as the pay button, so no layout is inflated.
        pay.setId(R.id.btn_pay);

        pop.onClick(pay);

        assertEquals(1, pays[0]);
    }
}
