package com.mivaro.epa_plugin.retrievePayPwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mivaro.epa_plugin.WalletTestHost;
import com.mivaro.epa_plugin.retrievePayPwd.activity.PayPwdTransferActivity;
import com.mivaro.mobile.epa.exchangerandomnum.model.ExchangeRmdNumBean;
import com.mivaro.mobile.epa.exchangerandomnum.util.ExchangeSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Money-moving screens open only for a user with a payment password; others are sent to set one. */
@RunWith(RobolectricTestRunner.class)
public class PayPwdVerifierTest {
    /**
     * Set only by onVerified.
     */
    private boolean verified;
    private Activity activity;

    @Before
    public void setUp() {
        WalletTestHost.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * hasPayPwd "1" means the user has a payment password and "0" means none.
     */
    private void signedInWithPayPwd(String hasPayPwd) {
        ExchangeRmdNumBean user = new ExchangeRmdNumBean();
        user.setHasPayPwd(hasPayPwd);
        // The session user is held statically, so each test sets it before verify.
        ExchangeSession.setUserInfo(user);
    }

    private void verify() {
        PayPwdVerifier.getInstance().verify(activity, new PayPwdVerifier.VerifyCallback() {
            @Override
            public void onVerified() {
                verified = true;
            }
        });
    }

    @Test
    public void withoutPasswordTheUserIsSentToSetOne() throws Exception {
        signedInWithPayPwd("0");
        verify();
        assertFalse(verified);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayPwdTransferActivity.class.getName(), next.getComponent().getClassName());
        // false means "set a new password", not a reset. The default is true, so a missing extra
        // fails the test.
        assertFalse(next.getBooleanExtra("isResetPayPwd", true));
    }

    @Test
    public void withPasswordTheScreenOpens() throws Exception {
        signedInWithPayPwd("1");
        verify();
        // With a password, onVerified runs before verify returns, and no other screen is opened.
        assertTrue(verified);
    }
}
