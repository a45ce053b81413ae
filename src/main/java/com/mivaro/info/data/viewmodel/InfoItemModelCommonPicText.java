/*
 * Left-text, right-image common template item; reports content type 11.
 */
package com.mivaro.info.data.viewmodel;

/**
 * 左文右图
 */

public class InfoItemModelCommonPicText extends InfoItemModelCommon {
    @Override
    public String getContentType() {
        return "11";
    }
}
