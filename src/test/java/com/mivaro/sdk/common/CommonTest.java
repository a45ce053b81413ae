package com.mivaro.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {

    @Test
    public void preferencesKeepValuesAcrossHelpersOfOneFile() {
        Context ctx = RuntimeEnvironment.getApplication();
        PreferenceHelper writer = new PreferenceHelper(ctx, "sdk_common");
        assertTrue(writer.putInt("launches", 3));
        assertTrue(writer.putString("channel", "c1"));
        PreferenceHelper reader = new PreferenceHelper(ctx, "sdk_common");
        assertEquals(3, reader.getInt("launches", 0));
        assertEquals("c1", reader.getString("channel", null));
        assertEquals(-1, new PreferenceHelper(ctx, "other").getInt("launches", -1));
    }

    @Test
    public void deviceInfoNamesTheAppByTheLastPackageSegment() {
        assertEquals("androidphone", new DeviceInfo2(RuntimeEnvironment.getApplication()).getAppName());
    }
}
