/*
 * Starts a random-number exchange through ExchangeRmdNumUtil with the channel code, an Android
 * source type, version 2.8.3 and the application context. The result reaches the given listener.
 */
package com.mivaro.epa_plugin.utils;

import com.mivaro.epa_plugin.AppContext;
import com.mivaro.epa_plugin.config.ChannelConfig;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;

public class RandomNumExchanger {
    public static void requestRandomNum(ExchangeRmdNumUtil.ExchangeRmdNumListener urlListener) {
        ExchangeRmdNumUtil.exchangeRmdNum(ChannelConfig.getChannelCode(),
                ExchangeRmdNumUtil.SourceType.SN_ANDROID, "2.8.3", "",
                AppContext.getContext(), null, urlListener);
    }
}
