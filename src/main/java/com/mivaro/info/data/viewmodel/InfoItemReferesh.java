/*
 * A feed row holding only a refresh tip text, which is set and read through its accessors.
 */
package com.mivaro.info.data.viewmodel;

public class InfoItemReferesh extends InfoItemModelBase {
    String refereshTip;

    public String getRefereshTip() {
        return refereshTip;
    }

    public void setRefereshTip(String refereshTip) {
        this.refereshTip = refereshTip;
    }
}
