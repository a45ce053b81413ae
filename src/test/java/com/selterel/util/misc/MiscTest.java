package com.selterel.util.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MiscTest {

    @Test
    public void formatsEpochSecondsAsHourMinute() {
        TimeZone before = TimeZone.getDefault();
        // Formatting uses the default zone, so it is pinned to UTC for 47100 s to read 13:05. It
        // is restored in finally for the other tests.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            assertEquals("13:05", TimeFormatter.formatHourMinute(13 * 3600 + 5 * 60));
        } finally {
            TimeZone.setDefault(before);
        }
    }

    @Test
    public void extractsTheFirstRunOfTwoToThirteenDigits() {
        // A leading minus sign is kept, a single digit gives null, and a 17-digit run is cut to
        // its first 13.
        assertEquals("-12345", TimeFormatter.extractNumber("room-12345abc"));
        assertEquals("2024", TimeFormatter.extractNumber("id 7, year 2024"));
        assertEquals("1234567890123", TimeFormatter.extractNumber("12345678901234567"));
        assertNull(TimeFormatter.extractNumber("7"));
        assertNull(TimeFormatter.extractNumber(null));
    }

    @Test
    public void aSecondClickWithinTheIntervalIsFast() {
        // The timestamps are static and shared by all tests. Zeroing them keeps an earlier click
        // from making the first one fast.
        Arrays.fill(ClickThrottle.timestamps, 0);
        assertFalse(ClickThrottle.isFastClick());
        assertTrue(ClickThrottle.isFastClick());
    }
}
