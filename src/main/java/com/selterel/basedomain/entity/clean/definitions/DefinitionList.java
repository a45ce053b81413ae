/*
 * Holds the stream definitions for one playback source: a flat list of Definition entries, a list
 * of Urls groups that each carry their own Definition list and a line type, the selected
 * Definition, and several integer defaults and type codes. All three classes are Serializable
 * holders whose getters and setters read and write fields directly, with no checks and no copying.
 * Nothing here chooses a definition; callers fill and read the fields in any order.
 */
package com.selterel.basedomain.entity.clean.definitions;

import java.io.Serializable;
import java.util.List;

public class DefinitionList implements Serializable {

    /**
     * Set only through its setter; nothing here keeps it in step with the definition or
     * definitions lists.
     */
    private Definition curDefinition;
    private int defaultLine;
    private int defaultRateLevel;
    /**
     * This is the flat list of Definition entries. The similarly named definitions field holds
     * Urls groups instead, so the two getters return different element types.
     */
    private java.util.List<Definition> definition;
    private java.util.List<Urls> definitions;
    private int liveSourceType;
    private int pushLiveStreamType;
    /**
     * Stored as given and, like curDefinition, not written by toString.
     */
    private String rawData;

    public Definition getCurDefinition() {
        return curDefinition;
    }

    public int getDefaultLine() {
        return defaultLine;
    }

    public int getDefaultRateLevel() {
        return defaultRateLevel;
    }

    public java.util.List<Definition> getDefinition() {
        return definition;
    }

    public java.util.List<Urls> getDefinitions() {
        return definitions;
    }

    public int getLiveSourceType() {
        return liveSourceType;
    }

    public int getPushLiveStreamType() {
        return pushLiveStreamType;
    }

    public String getRawData() {
        return rawData;
    }

    public void setCurDefinition(Definition curDefinition) {
        this.curDefinition = curDefinition;
    }

    public void setDefaultLine(int defaultLine) {
        this.defaultLine = defaultLine;
    }

    public void setDefaultRateLevel(int defaultRateLevel) {
        this.defaultRateLevel = defaultRateLevel;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show
     * through getDefinition. setDefinitions and Urls.setList behave the same way.
     */
    public void setDefinition(List<Definition> definition) {
        this.definition = definition;
    }

    public void setDefinitions(List<Urls> definitions) {
        this.definitions = definitions;
    }

    public void setLiveSourceType(int liveSourceType) {
        this.liveSourceType = liveSourceType;
    }

    public void setPushLiveStreamType(int pushLiveStreamType) {
        this.pushLiveStreamType = pushLiveStreamType;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    @Override
    public String toString() {
        // Urls has no toString of its own, so entries of definitions print in Object's default
        // form, while entries of definition print through Definition.toString.
        return "DefinitionList{" +

                ", definitions=" + definitions +
                ", pushLiveStreamType=" + pushLiveStreamType +
                ", liveSourceType=" + liveSourceType +
                ", defaultLine=" + defaultLine +
                ", defaultRateLevel=" + defaultRateLevel +
                ", definition=" + definition +
                '}';
    }

    /**
     * One stream variant with its url, format, rate level and display strings; each field is null
     * or 0 until set.
     */
    public static class Definition implements Serializable {
        private String ext;
        private String format;
        private String hint;
        private String name;
        private int playLiveStreamType;
        private int rateLevel;
        private String url;

        public String getExt() {
            return ext;
        }

        public String getFormat() {
            return format;
        }

        public String getHint() {
            return hint;
        }

        public String getName() {
            return name;
        }

        public int getPlayLiveStreamType() {
            return playLiveStreamType;
        }

        public int getRateLevel() {
            return rateLevel;
        }

        public String getUrl() {
            return url;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPlayLiveStreamType(int playLiveStreamType) {
            this.playLiveStreamType = playLiveStreamType;
        }

        public void setRateLevel(int rateLevel) {
            this.rateLevel = rateLevel;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * hint is not written here.
         */
        @Override
        public String toString() {
            return "Definition{" +
                    "ext='" + ext + '\'' +
                    ", format='" + format + '\'' +
                    ", name='" + name + '\'' +
                    ", url='" + url + '\'' +
                    ", rateLevel=" + rateLevel +
                    ", playLiveStreamType=" + playLiveStreamType +
                    '}';
        }
    }

    /**
     * A group of Definition entries tagged with an integer lineType and a playLiveStreamType. The
     * list is null until setList is called.
     */
    public static class Urls implements Serializable {
        private int lineType;
        private java.util.List<Definition> list;
        private int playLiveStreamType;

        public int getLineType() {
            return lineType;
        }

        public java.util.List<Definition> getList() {
            return list;
        }

        public int getPlayLiveStreamType() {
            return playLiveStreamType;
        }

        public void setLineType(int lineType) {
            this.lineType = lineType;
        }

        public void setList(List<Definition> list) {
            this.list = list;
        }

        public void setPlayLiveStreamType(int playLiveStreamType) {
            this.playLiveStreamType = playLiveStreamType;
        }

    }
}
