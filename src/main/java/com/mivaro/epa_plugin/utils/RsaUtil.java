/*
 * Encrypts text through RSAEncrypt with the key that ConfigNetwork's isProduction flag selects,
 * and returns null for empty input.
 */
package com.mivaro.epa_plugin.utils;

import android.text.TextUtils;

import com.mivaro.epa_plugin.config.ConfigNetwork;
import com.mivaro.mobile.epaencryption.RSAEncrypt;

public class RsaUtil {
    public static String encryptByRsa(String content) throws Exception {
        if(TextUtils.isEmpty(content))
            return null;
        return RSAEncrypt.encryptByFTISPublicKey(content, ConfigNetwork.getInstance().isProduction);
    }
}
