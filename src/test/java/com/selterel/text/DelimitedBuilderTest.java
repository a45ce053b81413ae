/*
 * Checks that DelimitedBuilder writes every appended value, null included, each followed by the
 * separator.
 */
package com.selterel.text;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DelimitedBuilderTest {

    @Test
    public void everyValueIsFollowedByTheSeparator() {
        assertEquals("a||7||null||", new DelimitedBuilder().append("a").append(7).append(null).toString());
    }
}
