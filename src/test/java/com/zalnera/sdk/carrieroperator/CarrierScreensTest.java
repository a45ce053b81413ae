package com.zalnera.sdk.carrieroperator;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.zalnera.sdk.carrieroperator.ui.CommonWebActivity;
import com.zalnera.sdk.carrieroperator.ui.UnicomActivity;
import com.zalnera.sdk.carrieroperator.ui.cmcc.CMChannelActivity;
import com.zalnera.sdk.carrieroperator.ui.cmcc.CMDifferentChannelActivity;
import com.zalnera.sdk.carrieroperator.ui.datasupermarket.DataSupermarketActivity;
import com.zalnera.sdk.carrieroperator.ui.telecom.TelecomActivity;
import com.zalnera.sdk.carrieroperator.ui.unicom.ChinaUnicomCancelOrderActivity;
import com.zalnera.sdk.carrieroperator.ui.unicom.ChinaUnicomOrderActivity;
import com.zalnera.sdk.carrieroperator.ui.unicom.ChinaUnicomSmsNumberActivity;
import com.zalnera.sdk.carrieroperator.ui.unicom.UnicomActivateActivity;
import com.zalnera.sdk.carrieroperator.ui.unicom.UnicomChannelActivity;
import com.zalnera.sdk.carrieroperator.ui.unicom.UnicomWoPlusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CarrierScreensTest {

    private static final Class<?>[] SCREENS = {
        CommonWebActivity.class, UnicomActivity.class, CMChannelActivity.class, CMDifferentChannelActivity.class,
        DataSupermarketActivity.class, TelecomActivity.class, ChinaUnicomCancelOrderActivity.class,
        ChinaUnicomOrderActivity.class, ChinaUnicomSmsNumberActivity.class, UnicomActivateActivity.class,
        UnicomChannelActivity.class, UnicomWoPlusActivity.class, ActivateNumberWebview.class,
    };

    @Test
    @SuppressWarnings("unchecked")
    public void everyCarrierScreenOpens() {
        for (Class<?> screen : SCREENS) {
            Activity activity = Robolectric.buildActivity((Class<Activity>) screen).setup().get();
            assertNotNull(screen.getName(), activity.getWindow().getDecorView());
        }
    }
}
