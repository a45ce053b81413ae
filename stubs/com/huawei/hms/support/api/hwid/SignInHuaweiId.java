// Stand-in for the Huawei HMS agent, which no registry serves: only the members this program calls.
package com.huawei.hms.support.api.hwid;

/** A signed-in Huawei account: its open id and access token. */
public class SignInHuaweiId {
    private final String openId;
    private final String accessToken;

    public SignInHuaweiId(String openId, String accessToken) {
        this.openId = openId;
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
