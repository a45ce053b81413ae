/*
 * Daily quick-read text-above image-below item; detail links use type 6.
 */
package com.mivaro.info.data.viewmodel;

/**
 * 每日速读上文下图
 */

public class InfoItemModelDailyPicWide extends InfoItemModelBaseContent {
    @Override
    public String getContentType() {
        return "6";
    }
}
