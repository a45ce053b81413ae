/*
 * Holds one piece of content: ids, type, title, body text, cover and resource URLs, author fields,
 * counts, times, video and video-set ids, a video permission flag, a jump URL and a list of
 * labels. Most getters return fields as stored. getAuthorId and getTitle instead replace a null
 * field with an empty string and keep that value. LabelBeanList is an inner class, so each label
 * belongs to a ContentBean instance.
 */
package com.mivaro.info.data.viewmodel;

import java.util.ArrayList;

public class ContentBean  {

    private String authorId;
    private int commentNum;
    private String content;
    private String contentId;
    /**
     * An int code that is neither defined nor checked here.
     */
    private int contentType;
    private String cover;
    private String createTime;
    private String headPic;
    private ArrayList<LabelBeanList> labelBeanList;
    private int likeNum;
    /**
     * nowTime and createTime are both strings, kept unparsed.
     */
    private String nowTime;
    private String resourceUrl;
    private String title;
    private String videoId;//视频id
    private String vedioSetId;//视频合集id
    /**
     * Passed through as received; this class does not interpret its values.
     */
    private int vFlag;//视频播放权限标记
    private String jumpUrl;
    private String nickName;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getAuthorId() {
        // A null read assigns "" to authorId, so the field stays non-null after the first call
        // until setAuthorId(null) is called.
        return authorId == null ? authorId = "" : authorId;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getContent() {
        return content;
    }

    public String getContentId() {
        return contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public String getCover() {
        return cover;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getHeadPic() {
        return headPic;
    }

    public ArrayList<LabelBeanList> getLabelBeanList() {
        // Returned as is and possibly null; the caller gets the list object itself, so changes
        // made through it show up in this bean.
        return labelBeanList;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public String getNowTime() {
        return nowTime;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public String getTitle() {
        // Follows the same rule as getAuthorId: a null title becomes "" and is stored, so this
        // getter never returns null.
        return title == null ? title = "" : title;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setLabelBeanList(ArrayList<LabelBeanList> labelBeanList) {
        this.labelBeanList = labelBeanList;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVedioSetId() {
        return vedioSetId;
    }

    public void setVedioSetId(String vedioSetId) {
        this.vedioSetId = vedioSetId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * The getter and setter keep the lower-case v, as getvFlag and setvFlag.
     */
    public int getvFlag() {
        return vFlag;
    }

    public void setvFlag(int vFlag) {
        this.vFlag = vFlag;
    }

    /**
     * Not static, so creating one needs an enclosing ContentBean, as in contentBean.new
     * LabelBeanList().
     */
    public class LabelBeanList  {

        private String labelId;
        private String labelName;
        private int labelType;
        private String labelLogo;

        public String getLabelId() {
            return labelId;
        }

        public String getLabelLogo() {
            return labelLogo;
        }

        public String getLabelName() {
            return labelName;
        }

        public int getLabelType() {
            return labelType;
        }

        public void setLabelId(String labelId) {
            this.labelId = labelId;
        }

        public void setLabelLogo(String labelLogo) {
            this.labelLogo = labelLogo;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public void setLabelType(int labelType) {
            this.labelType = labelType;
        }


    }
}
