/*
 * A three-picture content item whose only behaviour is reporting the fixed content type "1".
 */
package com.mivaro.info.data.viewmodel;

/**
 * 三张图片
 */
public class InfoItemModelThreePics extends InfoItemModelBaseContent {

    @Override
    public String getContentType() {
        return "1";
    }
}
