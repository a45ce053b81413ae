/*
 * Account record of token, user name, area code, service name and service type; all five can be
 * set, but only the token can be read back through this class.
 */
package com.zalnera.sdk.carrieroperator.model;

/***
 *账号信息
 */
public class AccountInfo {
    //票证
    private String token;
    //用户名
    private String userName;
    //区域代码
    private String areaCode;
    //服务名
    private String serviceName;
    //服务类型
    private String serviceType;

    public String getToken() {
        return token;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

}
