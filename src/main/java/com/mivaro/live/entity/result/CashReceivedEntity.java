/*
 * Holds the total cash received, kept as a String rather than a number.
 */
package com.mivaro.live.entity.result;

public class CashReceivedEntity {
    public String totalMoney;
}
