/*
 * Daily quick-read three-image item; its detail links use content type 6.
 */
package com.mivaro.info.data.viewmodel;

/**
 * 每日速读三图
 */

public class InfoItemModelDailyPics extends InfoItemModelBaseContent {
    @Override
    public String getContentType() {
        return "6";
    }
}
