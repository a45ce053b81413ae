/*
 * Holds one creative of an ad: media addresses, size, link and deep link, text fields, an optional
 * DynamicCreative and download state. Besides plain accessors it derives two values: the first
 * usable image from a |-separated img list, and a TYPE from the link's scheme and, for aphone
 * links, the first path segment. localPath and isFileDownSuc are volatile, so a write from one
 * thread is seen by others without locking.
 */
package com.zalnera.android.ad;

import android.text.TextUtils;

import java.io.Serializable;

public class AdMaterial implements Serializable {

    private static final long serialVersionUID = 2787026333279394894L;
    private String src;
    private int width;
    private int height;
    private String direction;
    private String expire;
    private String link;

    public String msgId;
    public int style;
    public String logo;
    public String title;
    public String text;
    public String img;
    public String video;
    public String adUrl;
    public String bannerUrl;
    public String htmlStr;
    public String action;

    public String taskId;
    public String feedbackAction;
    public String deepLink;
    public DynamicCreative dynamicCreative;

    public volatile String localPath;
    public volatile boolean isFileDownSuc = false;
    public int mtrMode = MaterialMode.modeDefault;

    // 返回img字段中以"|"分隔的第一个非空地址，没有则返回空字符串
    public String getAdImg() {
        // Example: |a.jpg|b.jpg splits into an empty part, a.jpg and b.jpg; the empty leading part
        // is skipped, giving a.jpg. A null or empty img gives an empty string, never null.
        String adImg = "";
        if (!TextUtils.isEmpty(img)) {
            String[] imgs = img.split("\\|");
            for (String str : imgs) {
                if (!TextUtils.isEmpty(str)) {
                    adImg = str;
                    break;
                }
            }
        }
        return adImg;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getDirection() {
        return direction;
    }

    public String getExpire() {
        return expire;
    }

    public int getHeight() {
        return height;
    }

    public String getHtmlStr() {
        return htmlStr;
    }

    public String getLink() {
        return link;
    }

    public TYPE getMaterialType() {

        String link = getLink();
        TYPE materialType = TYPE.NONE;
        if (!TextUtils.isEmpty(link)) {
            if (link.startsWith(TYPE.HTTP.getName())) {
                materialType = TYPE.HTTP;
            } else if (link.startsWith(TYPE.APAD.getName())) {
                materialType = TYPE.APAD;
            } else if (link.startsWith(TYPE.APHONE.getName())) {
                String value = link.substring(TYPE.APHONE.getName().length());
                if (TextUtils.isEmpty(value)) {
                    materialType = TYPE.APHONE;
                } else {
                    String[] args = value.split("/");
                    if (args == null || args.length == 0) {
                        materialType = TYPE.APHONE;
                    } else {
                        materialType = TYPE.APHONE;
                        String name = args[0];
                        if (TYPE.OPEN_WEB.getName().equals(name)) {
                            materialType = TYPE.OPEN_WEB;
                        } else if (TYPE.DOWN_LOAD.getName().equals(name)) {
                            materialType = TYPE.DOWN_LOAD;
                        } else if (TYPE.GAME.getName().equals(name)) {
                            materialType = TYPE.GAME;
                        }
                    }
                }
            }
        }

        return materialType;
    }

    public String getSrc() {
        return src;
    }

    public int getWidth() {
        return width;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setHtmlStr(String htmlStr) {
        this.htmlStr = htmlStr;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public enum TYPE {
        HTTP("http://"),
        APAD("apad://"), APHONE("aphone://"),
        OPEN_WEB("openweb"),
        DOWN_LOAD("download"),
        GAME("game"),
        NONE("");

        private final String mCode;

        TYPE(String code) {
            mCode = code;
        }

        public String getName() {
            return mCode;
        }

    }

    /**
     * Values for mtrMode, which starts as modeDefault, 0.
     */
    public static class MaterialMode {
        public static int modeDefault = 0;
        public static int modeImage = 1;
        public static int modeVideo = 2;
        public static int modeText = 3;
        public static int modeNative = 4;
    }
}
