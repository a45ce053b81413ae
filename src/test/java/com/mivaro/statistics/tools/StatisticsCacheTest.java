package com.mivaro.statistics.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatisticsCacheTest {

    @Test
    public void valuesGoThroughTheStatisticsProvider() {
        StatisticsCache cache = StatisticsCache.getInstance(RuntimeEnvironment.getApplication());
        cache.putValue("custom_data", "a");
        cache.appendValue("custom_data", "b");
        // appendValue joins onto the stored value with "#@#". A removed key reads back as an empty
        // string, not null.
        assertEquals("a#@#b", cache.getValue("custom_data"));
        cache.removeValue("custom_data");
        assertEquals("", cache.getValue("custom_data"));
    }
}
