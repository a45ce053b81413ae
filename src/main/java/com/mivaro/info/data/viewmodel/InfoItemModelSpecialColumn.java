/*
 * A column header placed in a fixed position, holding the author's name, id, type, head picture,
 * introduction and a list of the column's news entries. getAction builds a native link to the
 * author homepage route once, keyed by authorId, and caches it. The news list plays no part in
 * that link.
 */
package com.mivaro.info.data.viewmodel;

import com.mivaro.info.data.NewsActionModel;
import com.mivaro.sports.modulepublic.utils.UrlParamsHolder;

import java.util.List;

/**
 * 专栏头
 */
public class InfoItemModelSpecialColumn extends InfoItemModelFixedPosition {

    private String authorName;
    private String authorId;
    private int authorType;
    private String headPic;
    private String introduction;

    /**
     * Stays null until setNewsList is called.
     */
    private List<InfoItemModelSpecialColumnItem> newsList;

    public String getAuthorId() {
        return authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public int getAuthorType() {
        return authorType;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getIntroduction() {
        return introduction;
    }

    public List<InfoItemModelSpecialColumnItem> getNewsList() {
        return newsList;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setAuthorType(int authorType) {
        this.authorType = authorType;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setNewsList(List<InfoItemModelSpecialColumnItem> newsList) {
        this.newsList = newsList;
    }

    /**
     * authorId is read only on the first call, so it must be set before then. A later setAuthorId
     * does not change the cached link.
     */
    @Override
    public NewsActionModel getAction() {
        if (action == null) {
            UrlParamsHolder.UrlParams.UrlParamsBuilder builder = new UrlParamsHolder
                    .UrlParams.UrlParamsBuilder();
            String url = builder.setBaseUrl
                    ("pptvsports://page/my/homepage/?")
                    .setAuthorId(authorId)
                    .build().buildUrl();
            // The action object is created only after the URL string is ready, and its target is
            // set to native.
            action = new NewsActionModel();
            action.target = "native";
            action.link = url;
        }
        return action;
    }
}
