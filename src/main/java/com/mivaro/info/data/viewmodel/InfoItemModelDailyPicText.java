/*
 * Daily quick-read left-text right-image item; detail links use type 6.
 */
package com.mivaro.info.data.viewmodel;

/**
 * 每日速读左文右图
 */

public class InfoItemModelDailyPicText extends InfoItemModelBaseContent {

    @Override
    public String getContentType() {
        return "6";
    }
}
