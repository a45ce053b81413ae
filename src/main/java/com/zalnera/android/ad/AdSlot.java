/*
 * Describes one ad slot and the creative placed in it: the position id, an optional source tag,
 * page and index data, title, image and link URLs, and timing. Three constructors set the position
 * id plus either the source tag or the title, image, link and duration; every other field is set
 * later through setters or public fields. Apart from isSpecialAd it holds no logic.
 */
package com.zalnera.android.ad;

import android.text.TextUtils;

public class AdSlot {
    /**
     * The category value that, together with position id 300001, makes isSpecialAd true.
     */
    public static final String CATEGORY_LOGIN = "105";

    private String pageName;//页面名称
    private int position;//广告位
    public String category;//广告类型
    private String version;//版本号
    private int index;//序号
    private String callbackUrl;//回调地址
    private String expireTime;//有效期
    private String imageUrl;
    private String title;
    private String linkUrl;
    private long startTime;
    private long duration;
    private String posId;//广告位id
    private String sourceTag;//投放来源

    public String clickUrl;
    /**
     * showMode starts at 0 and enabled at true; the other public flags start false, the numbers at
     * 0 and the strings null.
     */
    public int showMode = 0;
    public boolean available;
    public int priority;
    public boolean loaded;
    public boolean enabled = true;
    public String extra;
    public String packageName;

    public String description; //信息页描述
    public String label;       //角标
    public String deepLinkUrl; //跳转链接

    /**
     * Only posId is set; sourceTag and the other strings stay null and the numbers 0 until set.
     */
    public AdSlot(String posId) {
        this.posId = posId;
    }

    public AdSlot(String posId, String sourceTag) {
        this.posId = posId;
        this.sourceTag = sourceTag;
    }

    /**
     * startTime is not a parameter here, so it stays 0 until setStartTime is called.
     */
    public AdSlot(String posId, String title, String imageUrl, String linkUrl, long duration) {
        this.posId = posId;
        this.title = title;
        this.imageUrl = imageUrl;
        this.linkUrl = linkUrl;
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public void setPosition(int i) {
        this.position = i;
    }

    public void setStartTime(long l) {
        this.startTime = l;
    }

    public void setImageUrl(String s) {
        this.imageUrl = s;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setLinkUrl(String url) {
        this.linkUrl = url;
    }

    public void setIndex(int i) {
        this.index = i;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setExpireTime(String expire) {
        this.expireTime = expire;
    }

    public long getDuration() {
        return duration;
    }

    public void setCallbackUrl(String s) {
        this.callbackUrl = s;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setCategory(String cat) {
        this.category = cat;
    }

    public String getPosId() {
        return posId;
    }

    public void setVersion(String s) {
        this.version = s;
    }

    public int getPosition() {
        return position;
    }

    public void setPageName(String pn) {
        this.pageName = pn;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public String getCategory() {
        return category;
    }

    public boolean isSpecialAd() {
        // True only when posId is exactly 300001 and category equals CATEGORY_LOGIN; a null posId
        // or category gives false, and so does posId 300001 with category 104.
        return "300001".equals(posId) && !TextUtils.isEmpty(category) && CATEGORY_LOGIN.equals(category);
    }

    public String getVersion() {
        return version;
    }

    public int getIndex() {
        return index;
    }

    public String getPageName() {
        return pageName;
    }
}
