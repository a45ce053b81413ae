/*
 * Carries one upload request's settings and payload: which environment and scheme to target, and
 * the business and system data to send. SaHttpSender reads environment and https to choose among
 * the SIT, production and xgpre endpoints, and serializes bizData and sysData into the request
 * body. The private final fields combine the three hosts with the three endpoint paths, once per
 * scheme.
 */
package com.mivaro.sastatistics.http;

import com.mivaro.sastatistics.entity.BizData;
import com.mivaro.sastatistics.entity.SysData;

/**
 * 发送的数据和请求类型
 */
public final class HttpParam {

    /**
     * Each host prefix ends with a slash, so the paths below are appended without a separator of
     * their own.
     */
    private final String httpSitHost = "http://clicksit.example/";
    private final String httpXgpreHost = "http://clickxgpre.example/";
    private final String httpHost = "http://click.example/";
    private final String httpsSitHost = "https://clicksit.example/";
    private final String httpsXgpreHost = "https://clickxgpre.example/";
    private final String httpsHost = "https://click.example/";

    /**
     * The event upload, phone config and per-appkey app config paths, the same paths SaHttpSender
     * requests.
     */
    private final String phoneSdk5Path = "sa/phoneSDK5.gif";
    private final String phoneConfigPath = "sa/phoneSDKConfig.gif";
    private final String appConfigPath = "sa/conf/appSDKConfig.gif";

    /**
     * Nine HTTP URLs, one per host and path pair. They are built from constant fields declared
     * above, so each concatenation sees its final values.
     */
    private final String httpSitPhoneSdk5Url = httpSitHost + phoneSdk5Path;
    private final String httpXgprePhoneSdk5Url = httpXgpreHost + phoneSdk5Path;
    private final String httpPhoneSdk5Url = httpHost + phoneSdk5Path;
    private final String httpSitPhoneConfigUrl = httpSitHost + phoneConfigPath;
    private final String httpXgprePhoneConfigUrl = httpXgpreHost + phoneConfigPath;
    private final String httpPhoneConfigUrl = httpHost + phoneConfigPath;
    private final String httpSitAppConfigUrl = httpSitHost + appConfigPath;
    private final String httpXgpreAppConfigUrl = httpXgpreHost + appConfigPath;
    private final String httpAppConfigUrl = httpHost + appConfigPath;

    /**
     * The same nine combinations over the HTTPS hosts, making eighteen composed URLs in all.
     */
    private final String httpsSitPhoneSdk5Url = httpsSitHost + phoneSdk5Path;
    private final String httpsXgprePhoneSdk5Url = httpsXgpreHost + phoneSdk5Path;
    private final String httpsPhoneSdk5Url = httpsHost + phoneSdk5Path;
    private final String httpsSitPhoneConfigUrl = httpsSitHost + phoneConfigPath;
    private final String httpsXgprePhoneConfigUrl = httpsXgpreHost + phoneConfigPath;
    private final String httpsPhoneConfigUrl = httpsHost + phoneConfigPath;
    private final String httpsSitAppConfigUrl = httpsSitHost + appConfigPath;
    private final String httpsXgpreAppConfigUrl = httpsXgpreHost + appConfigPath;
    private final String httpsAppConfigUrl = httpsHost + appConfigPath;

    /**
     * 0为SIT测试环境，1为正式环境，2为xgpre环境
     */
    public int environment;

    /**
     * 是否用https协议
     */
    public boolean https;

    /**
     * 业务数据（比如点击、曝光事件）
     */
    public BizData bizData;

    /**
     * 系统配置属性
     */
    public SysData sysData;

    /**
     * 显示字符串
     *
     * @return 字符串
     */
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("HttpParam{");
        // The labels differ from the field names (prdorsit for environment, isHttps for https), so
        // searches in logs must use these labels. bizData and sysData print through their own
        // toString, or as null.
        stringBuffer.append("prdorsit=")
                .append(environment);
        stringBuffer.append(", isHttps=")
                .append(https);
        stringBuffer.append(", bizData=")
                .append(bizData);
        stringBuffer.append(", sysData=").append(sysData);
        stringBuffer.append('}');
        return stringBuffer.toString();
    }
}
