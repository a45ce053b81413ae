package com.mivaro.fpinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.util.Base64;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Device fingerprint: after init, type 1 collection returns Base64-encoded UTF-8 JSON describing
 * the app and device.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceFpTest {

    private DeviceFpInter init(String appCode) {
        // A one-element array lets the anonymous callback store the result. If onSuccess has not
        // run by the time init returns, this stays null.
        final DeviceFpInter[] result = new DeviceFpInter[1];
        Context context = RuntimeEnvironment.getApplication();
        // An installed app is signed; the test package is not until given a signature.
        PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        // The bytes are arbitrary. Any non-empty signature lets init read one.
        info.signatures = new Signature[]{new Signature("0123456789abcdef")};
        DeviceFp.init(context, new FpInitCallback() {
            @Override
            public void onSuccess(DeviceFpInter fp) {
                result[0] = fp;
            }

            @Override
            public void onFail(String error) {
            }
        }, appCode, DeviceFp.ENV.PRD, null);
        return result[0];
    }

    @Test
    public void collectReturnsEncodedDeviceInfoForTypeOne() throws Exception {
        DeviceFpInter fp = init("app-code-1");
        assertNotNull(fp);

        String encoded = fp.collect("ignored", 1);
        // Decodes the Base64, then reads the UTF-8 text as JSON.
        JSONObject info = new JSONObject(new String(Base64.decode(encoded, Base64.DEFAULT), "UTF-8"));

        assertEquals("app-code-1", info.getString("appCode"));
        assertEquals("android", info.getString("sdkType"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), info.getString("packageName"));
        assertEquals("every collector ran without an exception", "", info.getString("excep"));
    }

    @Test
    public void phoneIdentifiersStayUnreadWithoutPermission() throws Exception {
        String encoded = init("app-code-1").collect("ignored", 1);
        JSONObject info = new JSONObject(new String(Base64.decode(encoded, Base64.DEFAULT), "UTF-8"));

        // Robolectric grants no phone permissions here, so imei and imsi are missing or JSON null.
        // isNull accepts both.
        assertTrue(info.isNull("imei"));
        assertTrue(info.isNull("imsi"));
    }
}
