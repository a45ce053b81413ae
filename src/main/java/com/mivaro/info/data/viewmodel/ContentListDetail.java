/*
 * Groups a content bean with its picture collection and related-reading collection. Each getter
 * creates and stores an empty value when its field is null, so the getters never return null, even
 * after a public field is set to null directly.
 */
package com.mivaro.info.data.viewmodel;

import java.util.ArrayList;

public class ContentListDetail  {
    public ContentBean contentBean;
    public ArrayList<PicCollection> picCollection;//图集列表数据
    public ArrayList<RelCollection> relCollection;//相关阅读列表数据

    public ContentBean getContentBean() {
        return contentBean == null ? contentBean = new ContentBean() : contentBean;
    }

    public ArrayList<PicCollection> getPicCollection() {
        return picCollection == null ? picCollection = new ArrayList<>() : picCollection;
    }

    public ArrayList<RelCollection> getRelCollection() {
        return relCollection == null ? relCollection = new ArrayList<>() : relCollection;
    }

    /**
     * Setters accept null; the next getter call then replaces it with a new empty object.
     */
    public void setContentBean(ContentBean contentBean) {
        this.contentBean = contentBean;
    }

    public void setPicCollection(ArrayList<PicCollection> picCollection) {
        this.picCollection = picCollection;
    }

    public void setRelCollection(ArrayList<RelCollection> relCollection) {
        this.relCollection = relCollection;
    }
}
