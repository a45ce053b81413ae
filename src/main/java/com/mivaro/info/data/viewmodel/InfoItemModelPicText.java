/*
 * A plain picture-text item whose content type is always "1"; everything else comes from the
 * supertype.
 */
package com.mivaro.info.data.viewmodel;

public class InfoItemModelPicText extends InfoItemModelBaseContent {
    @Override
    public String getContentType() {
        return "1";
    }
}
