/*
 * Model for one match category entry: an id, a logo, a name, a separate mip match id and an index.
 * getAction builds a native video link once and caches it in the inherited action field. That link
 * uses mipMatchId, not matchId, as the channel id, and matchName as the title.
 */
package com.mivaro.info.data.viewmodel;

import com.mivaro.info.data.NewsActionModel;
import com.mivaro.sports.modulepublic.utils.UrlParamsHolder;

public class InfoItemModelMipVideoCategoryMatchItem extends InfoItemModelBase {
    //比赛id
    private String matchId;
    //比赛logo
    private String matchLogo;
    //比赛名称
    private String matchName;
    private String mipMatchId;
    /**
     * A plain int that stays 0 until set; this class never reads it itself.
     */
    private int indexs;

    @Override
    public NewsActionModel getAction() {
        // Cached after the first call. Set mipMatchId and matchName before then, because later
        // changes do not reach an action that already exists.
        if (action == null) {
            UrlParamsHolder.UrlParams.UrlParamsBuilder builder = new UrlParamsHolder.UrlParams.UrlParamsBuilder();
            builder.setBaseUrl("pptvsports://page/news/video/?")
                    .setChannelId(mipMatchId)
                    .setMatchTitle(matchName);
            action = new NewsActionModel();
            action.target = "native";
            action.link = builder.build().buildUrl();
        }
        return action;
    }

    public int getIndexs() {
        return indexs;
    }

    public void setIndexs(int indexs) {
        this.indexs = indexs;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getMatchLogo() {
        return matchLogo;
    }

    public String getMatchName() {
        return matchName;
    }

    public String getMipMatchId() {
        return mipMatchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setMatchLogo(String matchLogo) {
        this.matchLogo = matchLogo;
    }

    public void setMatchName(String matchName) {
        this.matchName = matchName;
    }

    public void setMipMatchId(String mipMatchId) {
        this.mipMatchId = mipMatchId;
    }
}
