package com.zalnera.sdk.carrieroperator.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlParamUtilsTest {

    @Test
    public void theValueOfASingleParameterIsReturned() {
        assertEquals("13800000000", UrlParamUtils.getParam("http://127.0.0.1/activate?mob=13800000000", "mob"));
    }
}
