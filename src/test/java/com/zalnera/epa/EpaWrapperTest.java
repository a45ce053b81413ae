package com.zalnera.epa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.mivaro.epa_plugin.home.HomeActivity;
import com.mivaro.epa_plugin.redpackets.ui.NewRedPacketTransitionActivity;
import com.mivaro.epa_plugin.utils.InputCallback;
import com.mivaro.mobile.epa.kits.common.Environment_Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The host enters the wallet through EpaWrapper: home, or the red packet page for fares accounts. */
@RunWith(RobolectricTestRunner.class)
public class EpaWrapperTest {
    /**
     * Host input stub: getText always returns "u1" and isValid always returns true, while
     * setListener and clear do nothing, so every launch sees the same valid entry.
     */
    private final InputCallback host = new InputCallback() {
        @Override
        public void setListener(ToggleListener listener) {
        }

        @Override
        public String getText() {
            return "u1";
        }

        @Override
        public boolean isValid() {
            return true;
        }

        @Override
        public void clear() {
        }
    };

    @Test
    public void launchRoutesToHomeOrRedPackets() {
        // Started activities are read from this application's shadow, so every launch below must
        // be given this same app.
        Application app = com.mivaro.epa_plugin.WalletTestHost.start();
        EpaWrapper.launchEpa(app, host, false, "fares", Environment_Config.NetType.PRD);
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // A plain launch opens the home page on tab "0".
        assertEquals("0", home.getStringExtra("showTab"));

        // Only the boolean differs from the first launch: true routes to the red packet page,
        // which receives the account type as an extra.
        EpaWrapper.launchEpa(app, host, true, "fares", Environment_Config.NetType.PRD);
        Intent redPackets = shadowOf(app).getNextStartedActivity();
        assertEquals(NewRedPacketTransitionActivity.class.getName(), redPackets.getComponent().getClassName());
        assertEquals("fares", redPackets.getStringExtra("faresAccountType"));
    }
}
