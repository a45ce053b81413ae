/*
 * Models a competition-ad response as a tree: a return code and message, then data holding a
 * version and a list of items, each a named group of competitions with a logo and an image-only
 * ad. Nothing here extends a base result class, so this bean keeps its own retCode and retMsg.
 * Every list and nested object starts null, and each getter hands back the stored reference, so
 * changes to a returned list show up in the bean.
 */
package com.mivaro.live.entity.result;

import java.util.List;

/**
 * <p/>
 * 赛事广告
 */

public class AllMatchAdBean {

    public DataBean data;
    public String retCode;
    public String retMsg;

    public DataBean getData() {
        return data;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    /**
     * DataBean wraps the item list together with a version string; both stay null until set.
     */
    public static class DataBean {

        public List<ItemListBean> itemList;
        public String version;

        /**
         * Returns the stored list itself, possibly null, so callers should check before iterating.
         */
        public List<ItemListBean> getItemList() {
            return itemList;
        }

        public String getVersion() {
            return version;
        }

        public void setItemList(List<ItemListBean> itemList) {
            this.itemList = itemList;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        /**
         * ItemListBean pairs an item name with that item's competitions.
         */
        public static class ItemListBean {

            public String itemName;
            public List<CompetitionListBean> competitionList;

            public List<CompetitionListBean> getCompetitionList() {
                return competitionList;
            }

            public String getItemName() {
                return itemName;
            }

            public void setCompetitionList(List<CompetitionListBean> competitionList) {
                this.competitionList = competitionList;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public static class CompetitionListBean {

                public String competitionId;
                public String competitionName;
                public String competitionLogo;
                /**
                 * This field's type resolves to the nested AdInfoBean below, which carries only
                 * adImgUrl, so no jump URL or jump type is read here.
                 */
                public AdInfoBean adInfo;

                public AdInfoBean getAdInfo() {
                    return adInfo;
                }

                public String getCompetitionId() {
                    return competitionId;
                }

                public String getCompetitionLogo() {
                    return competitionLogo;
                }

                public String getCompetitionName() {
                    return competitionName;
                }

                public void setAdInfo(AdInfoBean adInfo) {
                    this.adInfo = adInfo;
                }

                public void setCompetitionId(String competitionId) {
                    this.competitionId = competitionId;
                }

                public void setCompetitionLogo(String competitionLogo) {
                    this.competitionLogo = competitionLogo;
                }

                public void setCompetitionName(String competitionName) {
                    this.competitionName = competitionName;
                }

                /**
                 * Shadows the package's AdInfoBean inside CompetitionListBean; code elsewhere
                 * refers to it by its full nested path.
                 */
                public static class AdInfoBean {

                    public String adImgUrl;

                    public String getAdImgUrl() {
                        return adImgUrl;
                    }

                    public void setAdImgUrl(String adImgUrl) {
                        this.adImgUrl = adImgUrl;
                    }
                }
            }
        }
    }
}
