package com.zalnera.android.data.model;

import java.io.Serializable;

/**
 * The answer of a carrier order (China Mobile, China Unicom) for a vip purchase: its error code
 * ("0" when it went through), message and the order ids.
 */
public class VipBuyOrderInfo implements Serializable {

    /**
     * Kept fixed so saved orders still load after compatible changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * This is text, so compare it with "0" using equals and not as a number.
     */
    private String errorCode;
    private String message;
    private String orderId;
    private String unicomOrderId;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getUnicomOrderId() {
        return unicomOrderId;
    }

    public void setUnicomOrderId(String unicomOrderId) {
        this.unicomOrderId = unicomOrderId;
    }
}
