/*
 * Common live-page configuration response. data holds play-icon settings, a support flag, the
 * server time both as a utc_time string and as a long timestamp, and a list of positioned icons.
 * All state sits in private fields behind getters and setters.
 */
package com.mivaro.live2.entity.result;

import com.android.volley.request.BaseResult;

import java.util.List;

public class LiveCommonConfig extends BaseResult {

    private DataBean data;


    public DataBean getData() {
        return data;
    }

    /**
     * retCode and retMsg are not declared in this class. These accessors read and write the fields
     * inherited from BaseResult.
     */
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
     * The nested types are static, so they can be created without an enclosing LiveCommonConfig.
     */
    public static class DataBean {

        private ConfigsBean configs;
        private Support support;
        /**
         * utc_time is kept as text and timestamp as a long. They are separate fields, and nothing
         * here converts between them.
         */
        private String utc_time;
        private long timestamp;
        private List<IconListBean> iconList;

        public ConfigsBean getConfigs() {
            return configs;
        }

        public List<IconListBean> getIconList() {
            return iconList;
        }

        public Support getSupport() {
            return support;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getUtc_time() {
            return utc_time;
        }

        public void setConfigs(ConfigsBean configs) {
            this.configs = configs;
        }

        public void setIconList(List<IconListBean> iconList) {
            this.iconList = iconList;
        }

        public void setSupport(Support support) {
            this.support = support;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public void setUtc_time(String utc_time) {
            this.utc_time = utc_time;
        }

        /**
         * No setter is declared, so no method of this class assigns smartEyeFlag.
         */
        public static class Support {

            private String smartEyeFlag;

            public String getSmartEyeFlag() {
                return smartEyeFlag;
            }
        }

        /**
         * One icon entry with an image, name, target URL and position, all strings.
         */
        public static class IconListBean {

            private String icon;
            private String iconName;
            private String iconUrl;
            private String position;

            public String getIcon() {
                return icon;
            }

            public String getIconName() {
                return iconName;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public String getPosition() {
                return position;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setIconName(String iconName) {
                this.iconName = iconName;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }

            public void setPosition(String position) {
                this.position = position;
            }
        }

        /**
         * 玩法图标
         */
        public static class ConfigsBean {
            private String playIcon;

            public String getPlayIcon() {
                return playIcon;
            }

            public void setPlayIcon(String playIcon) {
                this.playIcon = playIcon;
            }
        }
    }
}
