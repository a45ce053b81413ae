/*
 * A list item that holds floor entries, each a FloorData with a name, logo URL and link URL. The
 * list is public and can also be reached through a plain getter and setter.
 */
package com.mivaro.info.data.viewmodel;

import java.util.List;

public class InfoItemFloor extends InfoItemModelBase {

    /**
     * May be null; getDataFloorList returns it as is, with no empty default.
     */
    public List<FloorData> dataFloorList;

    public List<FloorData> getDataFloorList() {
        return dataFloorList;
    }

    public void setDataFloorList(List<FloorData> dataFloorList) {
        this.dataFloorList = dataFloorList;
    }

    public static class FloorData {
        public String linkUrl;
        public String logoUrl;
        public String name;

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getName() {
            return name;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
