/*
 * Returns the FTIS base URL that both exchange endpoints build on, taken from the shared
 * environment config.
 */
package com.mivaro.mobile.epa.exchangerandomnum.util;

import com.mivaro.mobile.epa.kits.common.Environment_Config;

public class FtisUrls {


    public static String getFtisUrl() {
        return Environment_Config.getInstance().ftisUrl;

    }
}
