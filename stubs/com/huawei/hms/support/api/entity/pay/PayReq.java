// Stand-in for the Huawei HMS agent, which no registry serves: only the members this program calls.
package com.huawei.hms.support.api.entity.pay;

/** A payment request: the fields the merchant's pay content gives. */
public class PayReq {
    public String amount;
    public String applicationID;
    public String country;
    public String currency;
    public String merchantId;
    public String productDesc;
    public String productName;
    public String requestId;
    public int sdkChannel;
    public String url;
    public String sign;
    public String merchantName;
    public String serviceCatalog;
}
