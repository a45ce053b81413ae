/*
 * Shared string keys for API fields and parameters. The fields are public static but not final, so
 * any code can reassign one and change the key for every later reader in the process. Most keys
 * equal their field name; the exceptions are the snake_case live_source, stream_types and
 * request_error_list and the lowercase roomid.
 */
package com.selterel.tga.net;

public class ApiParamKeys {
    public static String code = "code";
    public static String data = "data";
    public static String result = "result";
    public static String game = "game";
    public static String id = "id";
    public static String name = "name";
    public static String avatar = "avatar";
    public static String preview = "preview";
    public static String channel = "channel";
    public static String status = "status";
    public static String tag = "tag";
    public static String liveSource = "live_source";
    public static String streamTypes = "stream_types";
    public static String location = "location";
    public static String items = "items";
    public static String totalItems = "totalItems";
    public static String viewers = "viewers";
    public static String count = "count";
    public static String videoes = "videoes";
    public static String domain = "domain";
    public static String roomId = "roomid";
    /*公告未更新个数*/
    public static String unReadNoticeNum = "unReadNoticeNum";
    public static String from = "from";
    public static String mediaId = "mediaId";
    public static String heartNum = "heartNum";
    public static String requestErrorList = "request_error_list";

}
