/*
 * Shows a RedEnvelopeDialog on a started FragmentActivity with a default EnvelopeModel in its
 * arguments. It then feeds the dialog an amount and checks that the registered callback's
 * onReceived gets that same value.
 */
package com.selterel.livecore.gift.envelope.moneyenvelope.openresult;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.selterel.livecore.domain.entity.gift.EnvelopeModel;
import com.selterel.lzroom.debug.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An opened envelope reports the amount it shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class RedEnvelopeDialogTest {

    @Test
    public void listenerGetsTheShownAmount() {
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RedEnvelopeDialog dialog = new RedEnvelopeDialog();
        Bundle args = new Bundle();
        // The envelope goes in under the "envelope" key, and the arguments are set before the
        // dialog is shown.
        args.putSerializable("envelope", new EnvelopeModel());
        dialog.setArguments(args);
        // An array holder lets the anonymous callback store the amount it receives.
        final double[] received = new double[1];
        dialog.setListener(new RedEnvelopeDialog.RedEnvelopeDialogCallback() {
            @Override
            public void onReceived(double coins) {
                received[0] = coins;
            }

            @Override
            public void onClosed() {
            }
        });
        dialog.showDialog(room);
        // Runs the main looper's pending work so that what showDialog queued has completed before
        // the amount arrives.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.onAmountReceived(1.5);
        // A zero delta works because 1.5 is exactly representable as a double, so the value must
        // come through unchanged.
        assertEquals(1.5, received[0], 0);
    }
}
