/*
 * Stores a plain text with a hyphen after its first thirteen letters through put, and checks that
 * getDecodedString returns it exactly as stored.
 */
package com.selterel.basedata.cache;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsStoreTest {

    @Test
    public void aPlainTextWithAHyphenAfterThirteenLettersIsReadAsStored() {
        PrefsStore prefs = PrefsStore.getInstance(RuntimeEnvironment.getApplication());
        prefs.put("match_title", "Championships-2024 final");

        assertEquals("Championships-2024 final", prefs.getDecodedString("match_title", null));
    }
}
