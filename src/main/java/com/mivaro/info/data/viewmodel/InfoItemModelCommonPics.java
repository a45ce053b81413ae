/*
 * Three-image common template item; reports content type 11.
 */
package com.mivaro.info.data.viewmodel;

/**
 * 三图
 */

public class InfoItemModelCommonPics extends InfoItemModelCommon {
    @Override
    public String getContentType() {
        return "11";
    }
}
