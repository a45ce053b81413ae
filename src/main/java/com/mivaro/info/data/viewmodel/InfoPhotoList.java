/*
 * A response bean for a photo list that wraps a ContentListDetail in its data field.
 */
package com.mivaro.info.data.viewmodel;

import com.android.volley.request.BaseResult;

/**
 * @Description: 图片列表的bean
 */
public class InfoPhotoList extends BaseResult {
    public ContentListDetail data;

    /**
     * Never returns null. On the first null read it creates an empty ContentListDetail and stores
     * it, so the public field then holds the same object.
     */
    public ContentListDetail getData() {
        if (data == null) {
            data = new ContentListDetail();
        }
        return data;
    }

    public void setData(ContentListDetail data) {
        this.data = data;
    }
}
