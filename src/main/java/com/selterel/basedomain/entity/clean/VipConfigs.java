/*
 * Groups two lists, configs and emojis, that callers read and replace as whole lists. The class
 * does not copy, filter or null-check them, so a list that was never set is returned as null.
 */
package com.selterel.basedomain.entity.clean;

import java.io.Serializable;
import java.util.List;

public class VipConfigs implements Serializable {
    private List<Configs> configs;
    private List<Emojis> emojis;

    public List<Configs> getConfigs() {
        return configs;
    }

    public List<Emojis> getEmojis() {
        return emojis;
    }

    public void setConfigs(List<Configs> configs) {
        this.configs = configs;
    }

    public void setEmojis(List<Emojis> emojis) {
        this.emojis = emojis;
    }

    /**
     * Declared without static, so each Configs instance belongs to an enclosing VipConfigs and
     * must be created through one, as outer.new Configs(). Emojis below is static and has no such
     * tie.
     */
    public class Configs implements Serializable {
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

    public static class Emojis implements Serializable {
        private String filePath;
        private String id;
        /**
         * minVip is an int stored as given; this class compares it with nothing.
         */
        private int minVip;
        /**
         * filePath and resUrl are separate strings, and nothing here keeps a link between them.
         */
        private String resUrl;

        public String getFilePath() {
            return this.filePath;
        }

        public String getId() {
            return this.id;
        }

        public int getMinVip() {
            return this.minVip;
        }

        public String getResUrl() {
            return this.resUrl;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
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
}
