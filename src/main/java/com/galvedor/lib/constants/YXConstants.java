/*
 * Holds the fixed values the library shares, grouped into nested classes. These cover device type
 * codes, storage names, server endpoints per environment and a timeout, environment names, push
 * payload keys, result codes and push switch values. Several groups are used elsewhere: YXAppInfo
 * takes its deviceType default from DeviceType and its push switch default from PushSwitch.
 * GalveDorManager.getVersion() exposes VERSION.
 */
package com.galvedor.lib.constants;

/**
 * 一些常量，不能改
 * <p>
 */

public class YXConstants {

    /**
     * Returned through GalveDorManager.getVersion() and sent as YXAppInfo.sdkVersion.
     */
    public static final String VERSION = "2.2";//sdk版本

    /** 魅族的版本号 */
    public static final int DEVICE_MEIZU_PUSH_VRESION = 6;

    /**
     * 推送平台暂时只支持安卓的情况
     */
    public static class DeviceType {
        /**
         * The String code is the default of YXAppInfo.deviceType. The int constants below share
         * the int type of YXAppInfo.devicePushType and form a separate numbering, so
         * DEVICE_TYPE_ANDROID_PAD "4" and DEVICE_TYPE_MEIZU 4 are different types.
         */
        public final static String DEVICE_TYPE_ANDROID = "1";
        public final static String DEVICE_TYPE_ANDROID_PAD = "4";
        public final static int DEVICE_TYPE_OTHER = 0;
        public final static int DEVICE_TYPE_MI = 2;
        public final static int DEVICE_TYPE_HUAWEI = 3;
        public final static int DEVICE_TYPE_MEIZU = 4;
        public final static int DEVICE_TYPE_SAMSUNG = 5;
    }

    public static class FileConstants {
        public final static String DEFAULT_NAME = "system_device_id";
        public final static String DEFAULT_HUAWEI_TOKEN = "huawei_token";
        public final static String DEFAULT_SUNING_TOKEN = "suning_token";
    }

    /**
     * Holds three parallel endpoint sets, one per suffix (_PRE, _XGPRE, _PRD), each with startup,
     * switch and precise-push addresses. The pre sets use http and the prd set uses https. A new
     * endpoint needs an entry in all three sets.
     */
    public static class UrlConstants {

        public final static String YX_STARTUP_URL_PRE = "http://yxgatherpre.push-test.example/gather/device/startup.do";
        public final static String YX_SWITCH_URL_PRE = "http://yxgatherpre.push-test.example/device/pushSwitch.do";
        public final static String YX_GET_USER_INFO_URL_PRE = "http://yxgatherpre.push-test.example/gather/device/precisePush.do";

        /** xgpre 环境*/
        public final static String YX_STARTUP_URL_XGPRE = "http://yxgatherprexg.push-test.example/gather/device/startup.do";
        public final static String YX_SWITCH_URL_XGPRE = "http://yxgatherprexg.push-test.example/device/pushSwitch.do";
        public final static String YX_GET_USER_INFO_URL_XGPRE = "http://yxgatherprexg.push-test.example/gather/device/precisePush.do";

        public final static String YX_STARTUP_URL_PRD = "https://yxgather.push.example/gather/device/startup.do";
        public final static String YX_SWITCH_URL_PRD = "https://yxgather.push.example/device/pushSwitch.do";
        public final static String YX_GET_USER_INFO_URL_PRD = "https://yxgather.push.example/gather/device/precisePush.do";
        public final static int TIMEOUT_IN_MILLIONS = 5000;
    }

    /**
     * Each value matches one URL suffix: ENV_PRE to _PRE, ENV_XGPRE to _XGPRE, ENV_PRD to _PRD.
     */
    public static class Env {
        public final static String ENV_PRE = "pre";
        public final static String ENV_XGPRE = "xgpre";
        public final static String ENV_PRD = "prd";
    }

    public static class MessageConstants {
        // 推送消息相关
        public static final String KEY_ALERT = "alert";
        /**
         * Most keys share their YXMessage field name (title, alert, sound, badge, image,
         * actionType, action, actionParam). upns-id and msg-id are hyphenated, while the matching
         * fields are upnsId and msgId.
         */
        public static final String KEY_TITLE = "title";
        public static final String KEY_MESSAGE = "message";
        /** 特殊数据 */
        public static final String KEY_USER_DATA = "userData";
        /** 有些数据可能直接在第一层会有**/
        public static final String KEY_UPNS_ID = "upns-id";
        public static final String KEY_MSG_ID = "msg-id";
        public static final String KEY_SOUND = "sound";
        public static final String KEY_BADGE = "badge";
        public static final String KEY_IMAGE = "image";

        public static final String KEY_CUSTOMIZED = "customized";
        /** 这个字段只在 后台设置定向推送出现 */
        public static final String KEY_AD_ID = "adId";
        /** 这个字段只在 后台设置定向推送出现 */
        public static final String KEY_AD_TYPE_CODE = "adTypeCode";

        /**
         * 透传给 app 的内容，由 app 决定该怎么处理
         */
        public static final String KEY_YX_INFO = "YXInfo";
        /** 推送过来的 actionType **/
        public static final String KEY_ACTION_TYPE = "actionType";
        /** 推送过来的 action **/
        public static final String KEY_ACTION = "action";
        /** 推送过来的 actionParam **/
        public static final String KEY_ACTION_PARAM = "actionParam";
    }

    /**
     * 0 means success. Each nonzero code names one failure cause: bad arguments, network,
     * malformed server data, or anything else.
     */
    public static class ResultCode {

        /** 接口调用成功 */
        public static final int RESULT_SUCCESS = 0;

        /** 参数错误 */
        public static final int RESULT_ERROR_ARGS = 1;

        /** 网络错误 */
        public static final int RESULT_ERROR_NETWORK = 2;

        /** 服务器返回数据格式错误 */
        public static final int RESULT_ERROR_SERVER = 3;

        /** 其他异常 */
        public static final int RESULT_ERROR_OTHER = 4;
    }

    /** startup 接口用到的推送状态 */
    public static class PushSwitch {
        /** 隐私收紧是0，否则是1 **/
        public static final String CLOSE = "0";
        /**
         * Both values are strings, not ints, matching the String type of
         * YXAppInfo.devicePushSwitch. DeviceInfoBuilder uses OPEN as its field default.
         */
        public static final String OPEN = "1";
    }
}
