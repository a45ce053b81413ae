package com.fentera.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;


import com.fentera.sdk.web.ComiWebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ComiSDKTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void unInit() {
        // ComiSDK keeps static state, so every test ends with unInit.
        ComiSDK.unInit();
    }

    private String startedUrl() {
        // Robolectric records started activities; each call takes the next one off that record.
        Intent it = shadowOf(app).getNextStartedActivity();
        assertEquals(ComiWebActivity.class.getName(), it.getComponent().getClassName());
        return it.getStringExtra(ComiConstants.INTENT_KEY_URL);
    }

    @Test
    public void commandsOpenTheWebPagesWhenTheAppIsMissing() {
        assertEquals(ComiSDK.SUCCESS, ComiSDK.init(app));
        assertEquals(ComiSDK.SUCCESS, ComiSDK.startComiMainPage());
        // No app is installed under Robolectric, so every command falls back to the web pages.
        assertEquals(ComiConstants.MAIN_PAGE_URL, startedUrl());
        assertEquals(ComiSDK.SUCCESS, ComiSDK.executeComiCmd("{\"action\":\"comi_details\",\"mode\":\"app\",\"comic_id\":42}"));
        // The comic_id from the command becomes the comic_id query parameter.
        assertEquals(ComiConstants.MAIN_PAGE_URL + "/content/detail.html?comic_id=42", startedUrl());
        assertEquals(ComiSDK.SUCCESS, ComiSDK.executeComiCmd("{\"action\":\"comi_reader\",\"mode\":\"odd\",\"comic_id\":42,\"ep_id\":7}"));
        // An unrecognised mode such as "odd" is sent as mode=other.
        assertEquals(ComiConstants.MAIN_PAGE_URL + "/content/reader.html?comic_id=42&ep_id=7&mode=other", startedUrl());
    }

    @Test
    public void badCommandsAndMissingInitAreRefused() {
        // Before init every command is refused with ERROR_NOT_INIT.
        assertEquals(ComiSDK.ERROR_NOT_INIT, ComiSDK.executeComiCmd("{\"action\":\"comi_main\"}"));
        assertFalse(ComiSDK.isComiAppInstalled());
        assertEquals(ComiSDK.ERROR, ComiSDK.init(null));
        ComiSDK.init(app);
        assertEquals(ComiSDK.ERROR_CMD_CONFUSED, ComiSDK.executeComiCmd("not json"));
        assertEquals(ComiSDK.ERROR_CMD_CONFUSED, ComiSDK.executeComiCmd("{\"action\":\"comi_shop\"}"));
        // An empty string is refused as a malformed command, like text that is not JSON.
        assertEquals(ComiSDK.ERROR_CMD_CONFUSED, ComiSDK.executeComiCmd(""));
    }

    @Test
    public void anAppWithAnotherSignatureCountsAsNotInstalled() {
        PackageInfo pi = new PackageInfo();
        pi.packageName = ComiConstants.COMI_APP_PACKAGE_NAME;
        pi.versionCode = 700;
        // Only the package name is the one the SDK looks for; the signature is an arbitrary one.
        pi.signatures = new Signature[] {new Signature("0123456789abcdef")};
        shadowOf(app.getPackageManager()).installPackage(pi);
        ComiSDK.init(app);
        assertFalse(ComiSDK.isComiAppInstalled());
        assertEquals(ComiSDK.ERROR_APP_NOT_INSTALLED, ComiSDK.getComiAPI().startComiDetailsPageClient(42));
    }
}
