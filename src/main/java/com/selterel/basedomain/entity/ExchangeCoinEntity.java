/*
 * Serializable holder for coin exchange figures, namely coins already exchanged, coins left, total
 * coin, an organisation limit and xcoin, plus an org-anchor flag, exposed through getters and
 * setters that store values without checks.
 */
package com.selterel.basedomain.entity;

import java.io.Serializable;

public class ExchangeCoinEntity implements Serializable {
    private long aleadyExchangeCoin;
    private long coin;
    private long leftExchangeCoin;
    private boolean isOrgAnchor;
    private long orgLimitedCoin;
    private long xcoin;

    public long getAleadyExchangeCoin() {
        return aleadyExchangeCoin;
    }

    public long getCoin() {
        return coin;
    }

    public long getLeftExchangeCoin() {
        return leftExchangeCoin;
    }

    public long getOrgLimitedCoin() {
        return orgLimitedCoin;
    }

    public long getXcoin() {
        return xcoin;
    }

    public boolean isOrgAnchor() {
        return isOrgAnchor;
    }

    /**
     * Every setter here takes an int while the matching field and getter are long, so stored
     * values are widened and cannot exceed int range when set this way.
     */
    public void setAleadyExchangeCoin(int aleadyExchangeCoin) {
        this.aleadyExchangeCoin = aleadyExchangeCoin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setLeftExchangeCoin(int leftExchangeCoin) {
        this.leftExchangeCoin = leftExchangeCoin;
    }

    public void setOrgAnchor(boolean orgAnchor) {
        isOrgAnchor = orgAnchor;
    }

    public void setOrgLimitedCoin(int orgLimitedCoin) {
        this.orgLimitedCoin = orgLimitedCoin;
    }

    public void setXcoin(int xcoin) {
        this.xcoin = xcoin;
    }
}
