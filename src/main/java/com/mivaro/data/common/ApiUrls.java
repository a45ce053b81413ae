/*
 * Holds the service base URLs for each environment in mutable statics; setEnvironment chooses
 * which one currentUrl points to.
 */
package com.mivaro.data.common;

public class ApiUrls {

    public static String sitHost = "http://sit.service.example/";
    public static String sitUrl = sitHost + "service-web";
    public static String preUrl = "http://pre.service.example/service-web";
    public static String prdUrl = "http://prd.service.example/service-web";

    /**
     * Stays on SIT until setEnvironment is called.
     */
    public static String currentUrl = sitUrl;

    public static String environment = "SIT";

    public static void setEnvironment(String env) {
        // environment is assigned before the check, so a rejected or null value stays there while
        // currentUrl is left as it was.
        environment = env;
        if ("SIT".equalsIgnoreCase(env) || "DEV".equalsIgnoreCase(env)) {
            currentUrl = sitUrl;
        } else if ("PRE".equalsIgnoreCase(env)) {
            currentUrl = preUrl;
        } else if ("PRD".equalsIgnoreCase(env)) {
            currentUrl = prdUrl;
        } else {
            throw new IllegalStateException("不支持当前环境,请选择SIT或PRD");
        }
    }

}
