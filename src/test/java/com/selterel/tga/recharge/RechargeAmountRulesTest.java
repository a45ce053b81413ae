package com.selterel.tga.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The amount rules the recharge page applies before an order is made, and the coin texts it shows. */
@RunWith(RobolectricTestRunner.class)
public class RechargeAmountRulesTest {

    @Test
    public void onlyWholeAmountsFromOneTo99999ArePaid() {
        // Codes: -1 empty, -2 out of range or not a number, -3 not whole, 1 valid.
        assertEquals(-1, RechargeFormatUtil.checkPayAmount(""));
        assertEquals(-2, RechargeFormatUtil.checkPayAmount("0"));
        assertEquals(-2, RechargeFormatUtil.checkPayAmount("100000"));
        assertEquals(-2, RechargeFormatUtil.checkPayAmount("ten"));
        assertEquals(-3, RechargeFormatUtil.checkPayAmount("12.5"));
        assertEquals(1, RechargeFormatUtil.checkPayAmount("12"));
        assertEquals(1, RechargeFormatUtil.checkPayAmount("99999"));
    }

    @Test
    public void aTypedCoinCountMustBeAPlainNumberWithinTheCap() {
        // The cap is 99999 units at 100 coins each: 9999900.
        assertTrue(RechargeFormatUtil.isValidCoinAmount("9999900"));
        assertFalse(RechargeFormatUtil.isValidCoinAmount("9999901"));
        // A leading zero or a sign is refused even when the value is within the cap.
        assertFalse(RechargeFormatUtil.isValidCoinAmount("007"));
        assertFalse(RechargeFormatUtil.isValidCoinAmount("+5"));
        assertFalse(RechargeFormatUtil.isValidCoinAmount(""));
    }

    @Test
    public void amountsShowAsCoinsAtAHundredPerUnit() {
        // "12" units show as 1200 coins; with true, 1.2345 shows as 123.45 with two decimals.
        assertEquals("1200", RechargeAmountUtil.formatAmount("12", false));
        assertEquals("123.45", RechargeAmountUtil.formatAmount(1.2345, true));
        assertEquals("0", RechargeAmountUtil.formatAmount("", false));
        // 0.123 gives 12.3 coins, shown as 12; a negative amount shows as 0.
        assertEquals("12", RechargeAmountUtil.toCoinString(0.123));
        assertEquals("0", RechargeAmountUtil.toCoinString(-3));
        assertEquals("500", RechargeAmountUtil.parseToCoinString("5"));
        // The trailing zero is dropped: 12.50 shows as 12.5.
        assertEquals("12.5", RechargeFormatUtil.formatDecimal(12.50));
    }
}
