/*
 * Supplies a native ad request's type and keyword; the timeout is on unless a subclass overrides
 * isTimeoutEnabled.
 */
package com.zalnera.android.ad.nativead;

public abstract class AdRequestParams {

    public boolean isTimeoutEnabled() {
        return true;
    }
    
    /**
     * 返回请求广告的类型
     */
    public abstract int getAdType();
    
    /**
     * 返回请求广告所用的关键字
     */
    public abstract String getKeyword();
    
}
