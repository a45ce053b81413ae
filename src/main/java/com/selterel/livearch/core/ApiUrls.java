/*
 * Holds the base address of each remote service the app talks to, grouped in the nested Hosts
 * class. Every entry ends with a slash, so callers can append a relative path directly.
 */
package com.selterel.livearch.core;

public class ApiUrls {

    /**
     * The fields are public, static and not final, so any code can reassign a host at runtime and
     * every later reader sees the new value.
     */
    public static class Hosts{
        public static String videoApi = "http://videoapi.livestream.example/";
        public static String userApi = "http://userapi.livestream.example/";
        public static String configApi = "http://configapi.livestream.example/";
        public static String roomApiCdn =  "http://roomapicdn.livestream.example/";
        public static String rankApi = "http://rankapi.livestream.example/";
        public static String mbGames = "http://mbgames.livestream.example/";
        public static String mservice =  "http://mservice.livestream.example/";
        public static String giftApi =  "http://giftapi.livestream.example/";
        public static String liveApi = "http://liveapi.livestream.example/";
        public static String mbGamesLegacy = "http://mb.games.legacystream.example/";
        public static String api = "http://api.livestream.example/";
        public static String tasku = "http://tasku.livestream.example/";
        public static String eventApi = "http://eventapi.livestream.example/";
        public static String mbtga = "http://mbtga.livestream.example/";
    }

}
