package com.mivaro.sdk.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {

    @Test
    public void deviceInfoNamesTheAppByTheLastPackageSegment() {
        // The app name is the last dot segment of the package, so "a.b.androidphone" gives
        // "androidphone".
        assertEquals("androidphone", new DeviceInfo2(RuntimeEnvironment.getApplication()).getAppName());
    }
}
