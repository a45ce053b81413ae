/*
 * Order record of session, user, service, order number, verification code and phone number. All
 * six have setters, but only phone number, user id and order number have getters, so session id,
 * service id and verification code cannot be read back through this class.
 */
package com.zalnera.sdk.carrieroperator.model;

/***
 * 订单信息
 */
public class OrderInfo2 {

    /**
     * 关键订单信息
     */
    private String sessionId;
    private String userId;
    private String serviceId;
    private String orderNumber;
    private String verificationCode;
    private String phoneNumber;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

}
