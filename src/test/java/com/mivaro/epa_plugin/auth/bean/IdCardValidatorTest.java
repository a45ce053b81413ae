package com.mivaro.epa_plugin.auth.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** ID card update: the new 18-digit number must be the old 15-digit one converted, with a valid check character. */
public class IdCardValidatorTest {
    private final IdCardValidator validator = new IdCardValidator();

    @Test
    public void oldNumberConvertsToValidNewNumber() {
        // From 15 to 18 digits: "19" goes in before the two-digit year 49, and a check character,
        // here X, is appended.
        String converted = validator.calculateCheckCode("110105491231002");
        assertEquals("11010519491231002X", converted);
        assertTrue(validator.isValidIdCard(converted));
    }

    @Test
    public void wrongCheckCharacterOrDateIsRefused() {
        // Same digits, but with check character 1 instead of X.
        assertFalse(validator.isValidIdCard("110105194912310021"));
        // The month is 13.
        assertFalse(validator.isValidIdCard("11010519491332002X"));
        // Input that is not 15 digits (here 14) gives null, not a number.
        assertNull(validator.calculateCheckCode("11010549123100"));
    }
}
