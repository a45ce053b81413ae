// Stand-in for the Huawei HMS agent, which no registry serves: only the members this program calls.
package com.huawei.hms.support.api.hwid;

public class SignInHuaweiId {
    private String openId;
    private String accessToken;

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
