/*
 * Holds the base URLs of the backend services as public mutable statics. Each HostUrls2 field is
 * built once, when HostUrls2 is initialized, from a scheme, DomainPrefix.altPrefix3 and a host
 * name. A value assigned to altPrefix3 after that point does not change URLs that were already
 * built, so it has to be set before HostUrls2 is first touched. Most entries end in "/" so they
 * can serve as Retrofit base URLs. The relative paths in the API interfaces then resolve beneath
 * them.
 */
package com.selterel.basedata.net.api;

public class ApiHosts {
    /**
     * Public and non-final, so any caller can reassign it at runtime.
     */
    public static int defaultPort = 4001;

    /**
     * Mixes schemes: a4Host, loginHost, starkHost, payHost and orionHost use https, and the rest
     * use http.
     */
    public static class HostUrls2 {

        public static String pluHost = "http://" + DomainPrefix.altPrefix3 + "api.mediaplat.example/";

        public static String a4Host = "https://" + DomainPrefix.altPrefix3 + "a4.livesite.example/";

        public static String a2Host = "http://" + DomainPrefix.altPrefix3 + "a2.livesite.example/";

        public static String configHost = "http://" + DomainPrefix.altPrefix3 + "configapi.livesite.example/";

        public static String feedHost = "http://" + DomainPrefix.altPrefix3 + "feedapi.livesite.example/";

        public static String giftHost = "http://" + DomainPrefix.altPrefix3 + "giftapi.livesite.example/";

        public static String liveHost = "http://" + DomainPrefix.altPrefix3 + "liveapi.livesite.example/";

        public static String liveStreamHost = "http://" + DomainPrefix.altPrefix3 + "livestream.livesite.example/";

        public static String taskHost = "http://" + DomainPrefix.altPrefix3 + "tasku.livesite.example/";

        public static String playerLogHost = "http://" + DomainPrefix.altPrefix3 + "playerlog.livesite.example/";

        public static String logerHost = "http://" + DomainPrefix.altPrefix3 + "loger.logplat.example/";

        public static String loginHost = "https://" + DomainPrefix.altPrefix3 + "login.livesite.example/";

        public static String mbgoHost = "http://" + DomainPrefix.altPrefix3 + "mbgo.livesite.example/";

        public static String mbtgaHost = "http://" + DomainPrefix.altPrefix3 + "mbtga.livesite.example/";

        public static String roomCdnHost = "http://" + DomainPrefix.altPrefix3 + "roomapicdn.livesite.example/";

        public static String rankHost = "http://" + DomainPrefix.altPrefix3 + "rankapi.livesite.example/";

        public static String starHost = "http://" + DomainPrefix.altPrefix3 + "starapi.livesite.example/";

        public static String spamHost = "http://" + DomainPrefix.altPrefix3 + "spamapi.livesite.example/";

        public static String userHost = "http://" + DomainPrefix.altPrefix3 + "userapi.livesite.example/";

        public static String videoHost = "http://" + DomainPrefix.altPrefix3 + "api.v.livesite.example/";

        public static String starkHost = "https://" + DomainPrefix.altPrefix3 + "stark.livesite.example/";

        public static String eventHost = "http://" + DomainPrefix.altPrefix3 + "eventapi.livesite.example/";

        public static String payHost = "https://" + DomainPrefix.altPrefix3 + "pay.livesite.example/";

        public static String imHost = "http://" + DomainPrefix.altPrefix3 + "imapi.livesite.example/";

        public static String mserviceHost = "http://" + DomainPrefix.altPrefix3 + "mservice.livesite.example/";

        /**
         * Built without altPrefix3, so changing the prefix never affects this URL.
         */
        public static String rootHost = "http://api.livesite.example/";

        /**
         * A complete endpoint path rather than a host root, and it has no trailing slash.
         */
        public static String orionCollectUrl = "http://" + DomainPrefix.altPrefix3 + "orion.mediaplat.example/v1/collect";

        public static String orionHost = "https://" + DomainPrefix.altPrefix3 + "orion.mediaplat.example/";

        /**
         * Builds the same string as taskHost; each is a separate field, so reassigning one leaves
         * the others unchanged.
         */
        public static String taskAltHost = "http://" + DomainPrefix.altPrefix3 + "tasku.livesite.example/";

        public static String starCdnHost = "http://" + DomainPrefix.altPrefix3 + "star.apicdn.mediaplat.example/";

        public static String searchHost = "http://" + DomainPrefix.altPrefix3 + "searchapi.livesite.example/";

        /**
         * Also equal to taskHost when built; it is again an independent field.
         */
        public static String taskBackupHost = "http://" + DomainPrefix.altPrefix3 + "tasku.livesite.example/";

        public static String sportsHost = "http://" + DomainPrefix.altPrefix3 + "sportsapi.livesite.example/";

        /**
         * Fixed full URL with no prefix applied, unlike sportsHost above.
         */
        public static String sportsRedirectUrl = "http://sportsapi.livesite.example/game/RedirectUrl";

        /**
         * Fixed full URL on the sports host; altPrefix3 is not applied here either.
         */
        public static String lotteryRedirectUrl = "http://sportsapi.livesite.example/Lottery/RedirectFollowBettingUrl";

    }

    /**
     * Prefix strings for host names; of these, HostUrls2 reads only altPrefix3.
     */
    public static class DomainPrefix {

        /**
         * Not read by HostUrls2, which concatenates only altPrefix3.
         */
        public static String testPrefix = "test.";

        public static String altPrefix1 = "";
        public static String altPrefix2 = "";
        public static String altPrefix3 = "";
        public static String altPrefix4 = "";
        public static String altPrefix5 = "";
        public static String altPrefix6 = "";
    }

}
