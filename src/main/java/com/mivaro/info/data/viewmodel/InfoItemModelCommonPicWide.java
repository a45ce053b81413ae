/*
 * Text-above, image-below common template item; reports content type 11.
 */
package com.mivaro.info.data.viewmodel;

/**
 * 上文下图
 */

public class InfoItemModelCommonPicWide extends InfoItemModelCommon {
    @Override
    public String getContentType() {
        return "11";
    }
}
