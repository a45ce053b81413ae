/*
 * Plain data holder: a response type extending InfoResponseJson that adds five fields, read and
 * written through getters and setters, plus three nested value types for the extended, material
 * and monitor parts. Nothing is validated or derived, so every getter returns exactly what the
 * matching setter last stored, or null if it was never set.
 */
package com.mivaro.info.data.json;

import java.util.List;

public class InfoAdverJson extends InfoResponseJson {
    private Extended extended;

    /**
     * The setter stores the caller's list reference, not a copy, so later changes to that list, or
     * to the one returned by getMaterial, show up in this object.
     */
    private List<Material> material;

    private Monitor monitor;

    private String posid;

    private String style;

    public Extended getExtended() {
        return this.extended;
    }

    public List<Material> getMaterial() {
        return this.material;
    }

    public Monitor getMonitor() {
        return this.monitor;
    }

    public String getPosid() {
        return this.posid;
    }

    public String getStyle() {
        // Here InfoAdverJson.this.style names the same field as this.style, because the method
        // belongs to the outer class itself.
        return InfoAdverJson.this.style;
    }

    public void setExtended(Extended extended) {
        this.extended = extended;
    }

    public void setMaterial(List<Material> material) {
        this.material = material;
    }

    public void setMonitor(Monitor monitor) {
        this.monitor = monitor;
    }

    public void setPosid(String posid) {
        this.posid = posid;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    /**
     * Unlike Material and Monitor, this class is not static, so each instance needs an enclosing
     * InfoAdverJson and is created as outer.new Extended().
     */
    public class Extended {
        private String SDKmonitor;

        public String getSDKmonitor() {
            return this.SDKmonitor;
        }

        public void setSDKmonitor(String sDKmonitor) {
            this.SDKmonitor = sDKmonitor;
        }
    }

    public static class Material {
        private String deeplink;
        private String img;
        private String link;
        private String text;
        private String video;

        public String getDeeplink() {
            return this.deeplink;
        }

        public String getImg() {
            return this.img;
        }

        public String getLink() {
            return this.link;
        }

        public String getText() {
            return this.text;
        }

        public String getVideo() {
            return this.video;
        }

        public void setDeeplink(String deeplink) {
            this.deeplink = deeplink;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setVideo(String video) {
            this.video = video;
        }
    }

    /**
     * Static like Material, so it can be built alone; its three strings are set independently and
     * none is checked.
     */
    public static class Monitor {
        private String click;

        private String play;

        private String start;

        public String getClick() {
            return click;
        }

        public String getPlay() {
            return play;
        }

        public String getStart() {
            return start;
        }

        public void setClick(String click) {
            this.click = click;
        }

        public void setPlay(String play) {
            this.play = play;
        }

        public void setStart(String start) {
            this.start = start;
        }
    }

}
