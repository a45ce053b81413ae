/*
 * Serializable description of what to share: a shareType code with the text, comment, image,
 * video, URL and title that code uses, optional VideoExtras, and, for JSON from a page,
 * per-channel overrides and the list of channels to display. Constructors fill it from a type,
 * from a type plus a message, or from a JSON string. Share screens then call the select methods
 * and setJsShareInfo to tailor the content to the chosen platform code before sharing.
 */
package com.zalnera.androidphone.ui.share;

import android.text.TextUtils;
import android.util.SparseArray;

import com.zalnera.android.util.LogUtils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareParam implements Serializable {
    private static final long serialVersionUID = 5951035502523256126L;

    /**
     * setComment and setText keep this equal to text.
     */
    private String comment;

    private int shareType;

    private String text;

    private String video;

    private String image;

    private String title;

    private String url;

    private VideoExtras videoExtras;

    /**
     * True only when the JSON constructor received a non-empty string.
     */
    private boolean isJsShare = false;

    public static class VideoExtras implements Serializable {
        private static final long serialVersionUID = 3461033481743523734L;


        public boolean isLive = false;
        public long vid;
        public String videoTitle;
        public String videoDesc;
        public String videoPic;
    }

    public static class PlatformInfo {
        public int channel;
        public String shareTitle;
        public String shareText;
        public String shareUrl;
    }

    /**
     * Overrides keyed by channel code, filled only by the JSON form without a "type" key;
     * otherwise null.
     */
    private SparseArray<PlatformInfo> platformInfos;

    /**
     * Channel codes in JSON order, duplicates included; null unless shareChannels is a non-empty
     * array.
     */
    private int[] displayPlatforms;

    public ShareParam() {

    }

    public ShareParam(int type) {
        this.shareType = type;
    }

    /**
     * A null or empty string leaves every field at its default: shareType 0 and isJsShare false. A
     * JSON object with a "type" key is read only by parseJsonType; otherwise the shareText,
     * shareURL, shareImageURL and shareTitle keys are read.
     */
    public ShareParam(String shareInfo) {
        if (!TextUtils.isEmpty(shareInfo)) {
            isJsShare = true;
            String txt = "";
            String sUrl = "";
            String imgUrl = "";
            String sTitle = "";
            try {
                JSONObject json = new JSONObject(shareInfo);
                if (json.has("type")) {
                    parseJsonType(json);
                    return;
                }

                txt = json.optString("shareText");
                sUrl = json.optString("shareURL");
                imgUrl = json.optString("shareImageURL");
                sTitle = json.optString("shareTitle");
                parsePlatforms(json.optJSONArray("shareChannels"));

            } catch (Exception ex) {
                // A parse failure is only logged. Values read before it are kept, so a bad
                // shareChannels entry still leaves the text and URL in place, while invalid JSON
                // leaves all four empty and falls through to type 0 with empty text.
                LogUtils.debug(ex.getMessage());
            }
            // Text and URL together give type 4. Otherwise the result is type 0, with the
            // non-empty parts joined in order; for example, shareText "Hi" with only an image "p"
            // gives text "Hip", and comment copies it.
            if (!TextUtils.isEmpty(txt) && !TextUtils.isEmpty(sUrl)) {
                shareType = 4;
                url = sUrl;
                comment = txt;
                image = imgUrl;
                title = sTitle;
            } else {
                shareType = 0;
                text = "";
                if (!TextUtils.isEmpty(txt)) {
                    text += txt;
                }
                if (!TextUtils.isEmpty(sUrl)) {
                    text += sUrl;
                }
                if (!TextUtils.isEmpty(imgUrl)) {
                    text += imgUrl;
                }
                comment = text;
            }
        }
    }
    /**
     * comment starts as extratext; only type 0 replaces it, with msg or, when msg is empty, with
     * extratext.
     */
    public ShareParam(int shareType, String msg, String extratext) {
        this.shareType = shareType;
        this.comment = extratext;
        switch (shareType) {
            case 0://仅分享文字
                this.text = msg;
                if (TextUtils.isEmpty(msg)) {
                    this.text = extratext;
                }
                comment = text;
                break;
            case 2://分享多照片
            case 3://分享单张照片
                this.image = msg;
                break;
            case 1://仅分享视频
                video = msg;
                break;
            case 4://分享文字和链接
                url = msg;
                break;
            default:
                break;
        }
    }

    /**
     * Each entry needs an integer channel, or getInt throws to the caller. SparseArray.append
     * replaces an existing key, so for a duplicate channel the last entry's overrides win, while
     * displayPlatforms lists every entry.
     */
    private void parsePlatforms(JSONArray platforms) throws JSONException {
        if (platforms != null && platforms.length() != 0) {
            platformInfos = new SparseArray<PlatformInfo>();
            displayPlatforms = new int[platforms.length()];
            for (int i = 0; i < platforms.length(); i++) {
                PlatformInfo platformInfo = new PlatformInfo();
                JSONObject info = platforms.getJSONObject(i);
                platformInfo.channel = info.getInt("channel");
                platformInfo.shareText = info.optString("shareText");
                platformInfo.shareTitle = info.optString("shareTitle");
                platformInfo.shareUrl = info.optString("shareURL");
                platformInfos.append(platformInfo.channel, platformInfo);
                displayPlatforms[i] = platformInfo.channel;
            }
        }
    }

    private void parseJsonType(JSONObject json) {
        // Type matching ignores case; an unknown type leaves shareType at -1 with no content set.
        shareType = -1;
        String jsonType = json.optString("type");
        if (jsonType.equalsIgnoreCase("text")) {
            shareType = 0;
            text = json.optString("text");
            comment = text;
        } else if (jsonType.equalsIgnoreCase("video")) {
            shareType = 1;
            video = json.optString("video");
            comment = json.optString("comment");
        } else if (jsonType.equalsIgnoreCase("image")) {
            shareType = 3;
            image = json.optString("image");
            comment = json.optString("comment");
        } else if (jsonType.equalsIgnoreCase("url")) {
            shareType = 4;
            url = json.optString("url");
            comment = json.optString("comment");
        }
    }

    public String getComment() {
        return comment;
    }

    public int[] getDisplayPlatforms() {
        return displayPlatforms;
    }

    public String getImage() {
        return image;
    }

    public int getShareType() {
        return shareType;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getVideo() {
        return video;
    }

    public VideoExtras getVideoExtras() {
        return videoExtras;
    }

    public boolean isJsShare() {
        return isJsShare;
    }

    /**
     * With comment "A&-&B", forWeibo true keeps "B" and false keeps "A"; a comment without the
     * separator, or with more than two segments, is left unchanged.
     */
    public void selectLiveShareContent(boolean forWeibo) {
        if (comment.contains("&-&")) {
            String[] segs = comment.split("&-&");
            if (segs.length <= 2) {
                if (forWeibo) {
                    comment = segs[1];
                } else {
                    comment = segs[0];
                }
            }
        }
    }

    /**
     * Works like selectLiveShareContent on videoExtras.videoTitle, but the flag selects the first
     * segment: "A&-&B" becomes "A" when forWeixin is true and "B" otherwise. videoExtras and its
     * title must be non-null.
     */
    public void selectVideoShareTitle(boolean forWeixin) {
        if (videoExtras.videoTitle.contains("&-&")) {
            String[] segs = videoExtras.videoTitle.split("&-&");
            if (segs.length <= 2) {
                if (forWeixin) {
                    videoExtras.videoTitle = segs[0];
                } else {
                    videoExtras.videoTitle = segs[1];
                }
            }
        }
    }

    public void setComment(String comment) {
        this.comment = comment;
        text = comment;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Does nothing without parsed channels. Otherwise, each non-empty field of this channel's
     * entry replaces title, comment and text, or url; the channel must be present in
     * platformInfos.
     */
    public void setJsShareInfo(int channel) {
        if (platformInfos == null || platformInfos.size() == 0) {
            return;
        }

        PlatformInfo t = platformInfos.get(channel);
        if (!TextUtils.isEmpty(t.shareTitle)) {
            title = t.shareTitle;
        }
        if (!TextUtils.isEmpty(t.shareText)) {
            comment = t.shareText;
            text = comment;
        }
        if (!TextUtils.isEmpty(t.shareUrl)) {
            url = t.shareUrl;
        }
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setText(String text) {
        this.comment = text;
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Replaces any existing VideoExtras with a new one that holds only this vid.
     */
    public void setVid(long vid) {
        videoExtras = new VideoExtras();
        videoExtras.vid = vid;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVideoExtras(VideoExtras extras) {
        videoExtras = extras;
    }
}
