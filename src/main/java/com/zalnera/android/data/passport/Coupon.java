package com.zalnera.android.data.passport;

import java.io.Serializable;

/**
 * A coupon for a vip purchase: its id and name, and its value, which is a discount rate
 * (DISCOUNT) or an amount taken off the price (PURPOSE).
 */
public class Coupon implements Serializable {

    public enum CouponType {
        DISCOUNT, PURPOSE
    }

    private String couponId;
    private String code;
    private double amount;
    private double value;
    private boolean usable;
    /**
     * Null until setType is called. The enum is serialized by its name, so renaming a constant
     * breaks stored coupons.
     */
    private CouponType type;
    private String description;

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public void setUsable(boolean usable) {
        this.usable = usable;
    }

    public CouponType getType() {
        return type;
    }

    public void setType(CouponType type) {
        this.type = type;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
