/*
 * Grid model for a mixed video set. It stores the set id, a grid display count, an index and the
 * wrapper items, and it stamps the set id onto each item when the list is set. getAction builds a
 * native news-list link once, from the set id and the inherited title, and caches it.
 */
package com.mivaro.info.data.viewmodel;

import com.mivaro.info.data.NewsActionModel;
import com.mivaro.sports.modulepublic.utils.UrlParamsHolder;

import java.util.List;

/**
 * 精彩专辑混排小视频网格
 */
public class InfoItemModelMipVideoSGrid extends InfoItemModelBase {

    private int vedioDisNum;//网格模式项
    private int vedioSetId;//混排集Id

    private int indexs;//混排视频序号
    private List<InfoItemModelMipVideoSWrapperItem> vedioDetailArray;


    @Override
    public NewsActionModel getAction() {
        // Built once and cached; set vedioSetId and the title first, because later changes leave
        // an existing action unchanged.
        if (action == null) {
            UrlParamsHolder.UrlParams.UrlParamsBuilder builder = new UrlParamsHolder.UrlParams.UrlParamsBuilder();
            // The int id is turned into a string channel id; an id that was never set gives "0".
            builder.setBaseUrl("pptvsports://page/news/list/?")
                    .setChannelId(String.valueOf(vedioSetId))
                    .setMatchTitle(getTitle());
            action = new NewsActionModel();
            action.target = "native";
            action.link = builder.build().buildUrl();
        }
        return action;
    }

    public int getIndexs() {
        return indexs;
    }

    public void setIndexs(int indexs) {
        this.indexs = indexs;
    }


    public int getVedioDisNum() {
        return vedioDisNum;
    }

    public int getVedioSetId() {
        return vedioSetId;
    }

    public List<InfoItemModelMipVideoSWrapperItem> getItemList() {
        return vedioDetailArray;
    }

    public void setItemList(List<InfoItemModelMipVideoSWrapperItem> vedioDetailArray) {
        this.vedioDetailArray = vedioDetailArray;
        // Each item receives the set id as a string at this moment, so setVedioSetId must run
        // before setItemList. For example, with vedioSetId still at 0, every item gets "0", and a
        // later setVedioSetId(12) does not reach the items. A null list is stored and skipped.
        if (vedioDetailArray != null) {
            for (InfoItemModelMipVideoSWrapperItem item : vedioDetailArray) {
                item.setVedioSetId(String.valueOf(vedioSetId));
            }
        }
    }

    public void setVedioDisNum(int vedioDisNum) {
        this.vedioDisNum = vedioDisNum;
    }

    public void setVedioSetId(int vedioSetId) {
        this.vedioSetId = vedioSetId;
    }
}
