/*
 * Holds two lists of VIP configuration: configs, each with an icon URL, name and int type, and
 * emojis, each with a String id, resource URL and minVip level.
 */
package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;

import java.util.List;

public class VipConfigRecord extends BaseRecord {
    /**
     * Both lists stay null until set, and the getters return the stored list itself; callers must
     * handle null, and any change they make to a returned list alters this record.
     */
    private List<ConfigsBean> configs;
    private List<EmojisBean> emojis;

    public static class ConfigsBean extends BaseRecord {
        private String iconUrl;
        private String name;
        private int type;

        public String getIconUrl() {
            return this.iconUrl;
        }

        public String getName() {
            return this.name;
        }

        public int getType() {
            return this.type;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    public static class EmojisBean extends BaseRecord {
        private String id;
        /**
         * minVip is an int stored as given; this class does not compare it with any VIP type.
         */
        private int minVip;
        private String resUrl;

        public String getId() {
            return this.id;
        }

        public int getMinVip() {
            return this.minVip;
        }

        public String getResUrl() {
            return this.resUrl;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMinVip(int minVip) {
            this.minVip = minVip;
        }

        public void setResUrl(String resUrl) {
            this.resUrl = resUrl;
        }
    }

    public List<ConfigsBean> getConfigs() {
        return this.configs;
    }

    public List<EmojisBean> getEmojis() {
        return this.emojis;
    }

    public void setConfigs(List<ConfigsBean> configs) {
        this.configs = configs;
    }

    public void setEmojis(List<EmojisBean> emojis) {
        this.emojis = emojis;
    }
}
