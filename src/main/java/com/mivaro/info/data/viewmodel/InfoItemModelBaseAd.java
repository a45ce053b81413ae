/*
 * Holds the fields of an ad feed item and turns them into a click action. getAction builds a
 * NewsActionModel on its first call from the deeplink and link values, picks a target of native,
 * innerlink or empty, and stores the result in the inherited action field. Later calls return that
 * stored object. Setters should therefore run before the first getAction, because changing
 * deeplink or link afterwards does not change the cached action.
 */
package com.mivaro.info.data.viewmodel;

import android.text.TextUtils;

import com.mivaro.info.data.NewsActionModel;
import com.mivaro.sports.modulepublic.utils.PackageUtil;
import com.mivaro.sports.modulepublic.utils.UrlParamsHolder;

/**
 * 广告基础实体类
 */

public abstract class InfoItemModelBaseAd extends InfoItemModelBase {

    protected abstract String getContentType();

    /**
     * 内容摘要
     */
    private String contentTitle;

    /**
     * 封面图
     */
    private String contentCover;

    /**
     * 资讯详情url
     */
    private String link;

    /**
     * 上报的URL
     */
    private String click;

    /**
     * play播放
     */
    private String play;

    private String video;

    private String start;

    /**
     * Deeplink链接
     */
    private String deeplink;

    /**
     * sdk 监测链接列表
     */
    private String sDKmonitor;


    /**
     * 关于资讯跳转值的内部构造方法
     */
    @Override
    public NewsActionModel getAction() {
        String deeplink = getDeeplink();
        String link = getLink();
        // The action is built only while the inherited field is null; once set, it is reused as
        // is.
        if (action == null) {
            UrlParamsHolder.UrlParams.UrlParamsBuilder builder = new UrlParamsHolder.UrlParams.UrlParamsBuilder();

            action = new NewsActionModel();
            // Without a deeplink the link alone decides: a link that starts with the app's own URL
            // scheme is routed natively, and any other non-empty link opens as an in-app web page.
            if (TextUtils.isEmpty(deeplink)) {
                if (!TextUtils.isEmpty(link)) {
                    if (link.startsWith("pptvsports")) {
                        action.target = "native";
                        action.link = link;
                    } else {
                        action.target = "innerlink";
                        action.link = link;
                    }

                } else {
                    // With neither a deeplink nor a link, target and link are both set to empty
                    // strings rather than left null.
                    action.target = "";
                    action.link = "";
                }

            } else {
                // The deeplink is used only when the named package is installed on the device;
                // otherwise it is ignored and the link is tried exactly as in the no-deeplink
                // branch.
                if (PackageUtil.isAppInstalled("com.mivaro.mobile.ebuy")) {//SA app
                    action.target = "innerlink";
                    action.link = deeplink;
                } else {//无SA app
                    if (!TextUtils.isEmpty(link)) { //H5页
                        if (link.startsWith("pptvsports")) {
                            action.target = "native";
                            action.link = link;
                        } else {
                            action.target = "innerlink";
                            action.link = link;
                        }

                    } else {
                        // With a deeplink but no installed package and no link, a fixed shop web
                        // address is opened in-app.
                        action.target = "innerlink";
                        action.link = "https://m.shop.example";
                    }
                }
            }
        }
        return action;
    }


    public String getContentTitle() {
        return contentTitle;
    }

    public String getContentCover() {
        return contentCover;
    }

    public String getLink() {
        return link;
    }

    public String getClick() {
        return click;
    }

    public String getPlay() {
        return play;
    }

    public String getVideo() {
        return video;
    }

    /**
     * Overrides the base accessor so the start value comes from this class's own field.
     */
    @Override
    public String getStart() {
        return start;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getsDKmonitor() {
        return sDKmonitor;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public void setContentCover(String contentCover) {
        this.contentCover = contentCover;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public void setPlay(String play) {
        this.play = play;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    @Override
    public void setStart(String start) {
        this.start = start;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setsDKmonitor(String sDKmonitor) {
        this.sDKmonitor = sDKmonitor;
    }
}
