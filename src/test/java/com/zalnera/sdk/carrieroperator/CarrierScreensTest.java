package com.zalnera.sdk.carrieroperator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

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
import com.zalnera.sdk.carrieroperator.view.PPWebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        // offline: the carriers' services are not reached
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        for (Class<?> screen : SCREENS) {
            Activity activity = Robolectric.buildActivity((Class<Activity>) screen).setup().get();
            assertNotNull(screen.getName(), activity.getWindow().getDecorView());
        }
    }

    @Test
    public void aCancelAnswerWithoutAnEndTimeGivesThePageBack() throws Exception {
        ChinaUnicomCancelOrderActivity activity = Robolectric.buildActivity(ChinaUnicomCancelOrderActivity.class)
                .setup().get();
        PPWebView page = (PPWebView) activity.findViewById(R.id.base_web_view);
        Field inner = PPWebView.class.getDeclaredField("webView");
        inner.setAccessible(true);
        Object bridge = shadowOf((WebView) inner.get(page)).getJavascriptInterface("local_obj");
        Method showHtml = bridge.getClass().getMethod("showHtml", String.class);
        showHtml.setAccessible(true);
        // what the page's script hands over: the submitted order, here without an end time
        showHtml.invoke(bridge, "<pre>{\"usermob\":\"13000000000\",\"pay\":\"1\"}</pre>");
        Field thread = ChinaUnicomCancelOrderActivity.class.getDeclaredField("cancelThread");
        thread.setAccessible(true);
        ((Thread) thread.get(activity)).join(10000);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.base_web_progress_layout).getVisibility());
    }
}
