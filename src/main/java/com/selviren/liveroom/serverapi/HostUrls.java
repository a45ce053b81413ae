/*
 * Holds the base URLs of the backend services that the server API classes call. Each URL is built
 * from a scheme, the environment prefix and a host.
 */
package com.selviren.liveroom.serverapi;

public class HostUrls {
    /**
     * PRODUCE is read only once, when HostUrls first initializes its static fields. Any change to
     * it must happen before a HostUrls field is first touched; otherwise the URLs keep the earlier
     * prefix.
     */
    public static class EnvironmentPrefix {
        public static String PRODUCE = "";
    }

    public static String ConfigApi = "http://" + EnvironmentPrefix.PRODUCE + "configapi.platform.example/";
    public static String GiftApi = "http://" + EnvironmentPrefix.PRODUCE + "giftapi.platform.example/";
    public static String LiveApi = "http://" + EnvironmentPrefix.PRODUCE + "liveapi.platform.example/";
    public static String LiveStream = "http://" + EnvironmentPrefix.PRODUCE + "livestream.platform.example/";
    public static String MbgoPlu = "http://" + EnvironmentPrefix.PRODUCE + "mbgo.platform.example/";
    public static String MbTga = "http://" + EnvironmentPrefix.PRODUCE + "mbtga.platform.example/";
    public static String RoomApicdnPlu = "http://" + EnvironmentPrefix.PRODUCE + "roomapicdn.platform.example/";
    public static String RankApi = "http://" + EnvironmentPrefix.PRODUCE + "rankapi.platform.example/";
    public static String UserApi = "http://" + EnvironmentPrefix.PRODUCE + "userapi.platform.example/";
    /**
     * The only address here that uses https.
     */
    public static String StarkPlu = "https://" + EnvironmentPrefix.PRODUCE + "stark.platform.example/";
    public static String TaskUPlu = "http://" + EnvironmentPrefix.PRODUCE + "tasku.platform.example/";
    public static String EventApiPlu = "http://" + EnvironmentPrefix.PRODUCE + "eventapi.platform.example/";
    public static String MServiceSelterel = "http://" + EnvironmentPrefix.PRODUCE + "mservice.platform.example/";
    public static String SelterelAPI = "http://" + EnvironmentPrefix.PRODUCE + "api.platform.example/";


    //独立服务域名
    public static String YoyoAPI = "http://standalone-api.platform.example/";


}
