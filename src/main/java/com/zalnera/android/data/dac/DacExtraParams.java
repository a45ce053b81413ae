package com.zalnera.android.data.dac;

import android.text.TextUtils;

/**
 * Extra-info record sent with action type 16, for events such as an account switch or a playback
 * error.
 */
public class DacExtraParams extends DacRecord {

    public int fCode; // 1:切换账号 2:播放错误
    public String gText; // e.g. PV60AR00 MOSAGS, 如果为空，不打
    public String iText;

    public DacExtraParams() {
        super();
        this.setActionType(16);
    }

    public DacExtraParams(DacRecord base) {
        super(base);
        this.setActionType(16);
    }

    @Override
    public String buildPayload() {
        String payload = super.buildPayload();

        StringBuffer buffer = new StringBuffer();
        this.addParam("D", appVersion, buffer);
        this.addParam("E", uid, buffer);
        this.addParam("F", String.valueOf(fCode), buffer);
        if (!TextUtils.isEmpty(gText)) {
            this.addParam("G", gText, buffer);
        }

        // 如果第三方渠道登录了就用accountid,没登录用uid
        if (!TextUtils.isEmpty(accountId)) {
            this.addParam("H", accountId, buffer);
        } else {
            this.addParam("H", uid, buffer);
        }

        this.addParam("I", iText, buffer);

        return payload + buffer.toString();
    }

}
