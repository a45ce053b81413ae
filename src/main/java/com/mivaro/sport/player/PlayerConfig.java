/*
 * Static player setup: init stores the application as the shared context, which the presenter's
 * network check reads, and picks API endpoints by environment name.
 */
package com.mivaro.sport.player;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.mivaro.sport.player.api.ApiUrls;

/**
 * Player config,for init
 */

public class PlayerConfig {

    public static Context context;
    public static String environment;

    /**
     * init按照不同的环境进行区分
     */
    public static void init(Application application, String environmentParam) {
        environment = environmentParam;
        context = application;
        setEnvironment(environment);
    }

    /**
     * 设置账户信息
     */
    public static void setAccount(Account2 account) {
        // A null account makes AccountManager3 throw.
        AccountManager3.setAccount(account);
    }

    private static void setEnvironment(String environment) {
        // "SIT" sets both the section and match detail URLs, "PRD" sets only the section URL, and
        // any other value, including null, leaves ApiUrls unchanged.
        if (TextUtils.equals(environment, "SIT")) {
            ApiUrls.sectionDetailUrl = "http://203.0.113.10:8080/app/sport/wdlsp/section/detail.do";
            ApiUrls.matchDetailUrl = "http://203.0.113.10:8080/app/sport/wdlsp/match/detail.do";
        } else if (TextUtils.equals(environment, "PRD")) {
            ApiUrls.sectionDetailUrl = "http://live.example/slsp-web/cms/v2/detail/";
        }
    }
}
