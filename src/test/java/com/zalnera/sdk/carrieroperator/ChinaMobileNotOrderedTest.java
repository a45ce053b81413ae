package com.zalnera.sdk.carrieroperator;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalnera.sdk.carrieroperator.service.CMAutoService;
import com.zalnera.sdk.carrieroperator.status.ShowViewStatus;
import com.zalnera.sdk.carrieroperator.utils.CmccPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ChinaMobileNotOrderedTest {

    @Test
    public void aChinaMobileUserWithoutAnOrderIsAskedBeforePlaying() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A connected mobile network with extra info "cmnet". The test relies on this to count the
        // user as China Mobile.
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(mobile).setExtraInfo("cmnet");
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(mobile);
        // Play is allowed beforehand, so the check below proves the service cleared it.
        CmccPreferences.setPlayAllowed(activity, true);

        // handleIntent runs the service's work synchronously on this thread.
        Robolectric.buildIntentService(CMAutoService.class).create().handleIntent();

        assertFalse(CmccPreferences.isPlayAllowed(activity));
        // Without an order, the play session must start by showing a view rather than playing.
        ConfirmSession session = CarrierSDK.getInstance(activity).getConfirmSession(SourceType.play, false, null,
                0, new int[0], ConfirmType.SESSION, false, PlayType.VIDEO, activity);
        assertTrue(session.getCurrentStatus() instanceof ShowViewStatus);
    }
}
