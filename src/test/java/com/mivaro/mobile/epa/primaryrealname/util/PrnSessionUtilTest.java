package com.mivaro.mobile.epa.primaryrealname.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mivaro.mobile.epa.primaryrealname.PrimaryRealNameProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Real-name auth: when the server asks for a new sign-in, the host is told and the flow stops. */
@RunWith(RobolectricTestRunner.class)
public class PrnSessionUtilTest {
    private PrimaryRealNameProxy.PrimaryRealNameResult result;
    /**
     * This is a Boolean, so assertFalse unboxes it and fails if the callback never ran.
     */
    private Boolean retried;

    @Test
    public void signInRequestGoesToTheHost() {
        // The listener records what the host is told.
        PrnSessionUtil.initSession("app", PrimaryRealNameProxy.SourceType.EPP_ANDROID, "u1", null, null, true,
                new PrimaryRealNameProxy.PrimaryRealNameListener() {
                    @Override
                    public void callBack(PrimaryRealNameProxy.PrimaryRealNameResult primaryResult, boolean hasLogin, String message) {
                        result = primaryResult;
                    }
                });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // On a sign-in request, the callback receives false and the activity is finished.
        PrnSessionUtil.checkAdvancedSwitch(activity, new PrnSessionUtil.AdvancedSwitchCallback() {
            @Override
            public void onResult(boolean isSuccess) {
                retried = isSuccess;
            }
        });
        assertEquals(PrimaryRealNameProxy.PrimaryRealNameResult.NEED_LOGON, result);
        // A false result means the flow does not carry on after the sign-in request.
        assertFalse(retried);
        assertTrue(activity.isFinishing());
    }
}
