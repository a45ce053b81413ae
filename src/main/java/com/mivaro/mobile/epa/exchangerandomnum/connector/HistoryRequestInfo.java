package com.mivaro.mobile.epa.exchangerandomnum.connector;

import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;

/**
 * What the last random-number exchange was requested with.
 */
public interface HistoryRequestInfo {
    String getAppId();

    String getAppVersion();

    String getMerchantInfo();

    /**
     * The SourceType of ExchangeRmdNumUtil, not the one in FpProxyUtils.
     */
    ExchangeRmdNumUtil.SourceType getSourceType();
}
