/*
 * Chooses collector addresses for device gathering, push switching and user gathering from the
 * environment name that GalveDorManager.getEnvConfig returns. Each method maps xgpre, pre and prd
 * to its own host, and prd is the only HTTPS address.
 */
package com.galvedor.lib.utils;

import com.galvedor.lib.GalveDorManager;

/**
 * @desc: Url工具类
 */

public class YXUrlUtils {
    private static final String TAG = "YXUrlUtils";

    //采集Url
    public static String getYXGatherUrl(){
        String yxGatherUrl;
        // The environment is read on every call, so a changed setting applies to the next request.
        // A null name throws NullPointerException, because a switch on a String calls hashCode.
        switch (GalveDorManager.getEnvConfig()) {
            case "xgpre":
                yxGatherUrl = "http://xgpre.collector.example/gather/device/startup.do";
                break;
            case "pre"://预发
                yxGatherUrl = "http://pre.collector.example/gather/device/startup.do";
                break;
            case "prd"://生产
                yxGatherUrl = "https://collector.example/gather/device/startup.do";
                break;
            // Any unrecognised name uses the pre host, so a mistyped setting targets pre, not prd.
            default:
                yxGatherUrl = "http://pre.collector.example/gather/device/startup.do";
                break;
        }
        return yxGatherUrl;
    }

    //开关Url
    public static String getYXSwitchUrl(){
        String yxSwicthUrl;
        switch (GalveDorManager.getEnvConfig()) {
            case "xgpre":
                yxSwicthUrl = "http://xgpre.collector.example/device/pushSwitch.do";
                break;
            case "pre"://预发
                yxSwicthUrl = "http://pre.collector.example/device/pushSwitch.do";
                break;
            case "prd"://生产
                yxSwicthUrl = "https://collector.example/device/pushSwitch.do";
                break;
            // Uses the same fallback to the pre host as getYXGatherUrl.
            default:
                yxSwicthUrl = "http://pre.collector.example/device/pushSwitch.do";
                break;
        }
        return yxSwicthUrl;
    }

    //用户信息采集Url
    public static String getYXUserInfoGatherUrl(){
        String gatherUserInfoUrl;
        switch (GalveDorManager.getEnvConfig()) {
            case "xgpre":
                gatherUserInfoUrl = "http://xgpre.collector.example/gather/device/precisePush.do";
                break;
            case "pre"://预发
                gatherUserInfoUrl = "http://pre.collector.example/gather/device/precisePush.do";
                break;
            case "prd"://生产
                gatherUserInfoUrl = "https://collector.example/gather/device/precisePush.do";
                break;
            // An unknown name again falls back to pre, matching the other two methods.
            default:
                gatherUserInfoUrl = "http://pre.collector.example/gather/device/precisePush.do";
                break;
        }
        return gatherUserInfoUrl;
    }
}
