/*
 * Result holder for a number lookup, with request data, fallback info and order-step info as
 * nested types; canUseNumber condenses result and from into one yes/no answer.
 */
package com.zalnera.sdk.carrieroperator.model;

import android.os.Bundle;

public class ChinaUnicomGetNumberResult {


    //resultText为result组成的文本
    public String resultText;
    public int result = -1;//0  表示该用户是联通用户1  表示用户为移动用户并同意免密登陆-1 表示网络故障-2  表示用户为移动用户并拒绝免密登陆
    public int version;//版本号
    public int step;//回调的步骤
    public int from = 0;//联通接口返回值
    public int flag;
    public String userHost;//用户主机
    public DataInfo data;
    public int extra;//step==1时，extra-1，表示忽略直接点击关闭-2，立即开通-3，忽略继续观看-5，忽略自动关闭-6，下次再说

    //备废信息
    public BackInfo backInfo;

    public StepInfo stepInfo;

    /***
     * 判断了from是99或1才算结果可用
     * 1:标识能得到
     * 99:代表直接返回手机号
     * result为2:表示不可用
     */
    public boolean canUseNumber() {
        // True only when result is not 2 and from is 99 or 1: the defaults (result -1, from 0)
        // give false, while result 0 with from 99 gives true.
        return !(result == 2 || !(from == 99 || from == 1));
    }

    @Override
    public String toString() {
        // backInfo is shown by its code alone and is null-guarded; data prints through DataInfo's
        // inherited Object.toString.
        return "ChinaUnicomGetNumberResult [result=" + result + ", version=" + version + ", step=" + step + ", from=" + from + ", userhost=" + userHost + ", data=" + data + ", backInfo=" + (backInfo == null ? null : backInfo.code) + "]";
    }

    public static class DataInfo {
        public String url;
        public String method;
        /**
         * The Bundles are created eagerly, so a new DataInfo never has null headers or parameter
         * bundles.
         */
        public Bundle headers = new Bundle();
        public Bundle params = new Bundle();
        public String phoneNumber;
        public String message;
        public String urlV3;
        public Bundle getParameter = new Bundle();
        public Bundle postParameter = new Bundle();
        public String parseUrlV3;
        public String parseUrlV4;
    }

    public static class BackInfo {
        public String code;
        public String message;
        public String url;
        public String cancelUrl;
        public String submitUrl;
    }

    /**
     * 联通创建订单的step
     */
    public static class StepInfo {
        public int step;//step
        public String orderNumber;//订单号
        public int open;
        public String ip;
    }

}
