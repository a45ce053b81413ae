/*
 * Converts push payloads that arrive as UMessage, as a HuaWei Intent, as a MeiZu JSON string or as
 * a MiPushMessage into one YXMessage built through YXMessage.Builder. Each entry point reads a
 * JSON payload and accepts two layouts: one with a top-level "message" object whose "customized"
 * object carries action data, and an older "userData" layout whose adTypeCode is mapped to action
 * fields. When the input cannot be read, most paths return a YXMessage built with error(...)
 * instead of throwing; initYXMessage and initYXMessageFromMi return null for null input. The
 * methods share no state besides the log tag, so they can be called from any thread in any order.
 */
package com.galvedor.lib.utils;

import android.content.Intent;
import android.text.TextUtils;

import com.umeng.message.entity.UMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.galvedor.lib.bean.YXMessage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers only; every method builds a fresh YXMessage from its argument and keeps nothing
 * between calls.
 */
public class YXMessageUtils {
    private static final String TAG = "YXMessageUtils";

    /**
     * 将友盟消息转化为内部的消息对象
     * @param uMessage 友盟消息
     * @return 内部消息对象 YXMessage
     */
    public static YXMessage initYXMessage(UMessage uMessage) {
        YXLogUtils.i(TAG, "[initYXMessage] 初始化友盟 Message 为 YXMessage ");
        // Stays null when uMessage is null, so callers of this method must handle a null result as
        // well as a result carrying an error.
        YXMessage yxMessage = null;

        if (uMessage == null) {
            YXLogUtils.w(TAG, "[initYXMessage] 传入 uMessage 为空");
        } else {
            YXLogUtils.i(TAG, "[initYXMessage] 友盟 Message 相关字段：" +
                            "\nuMessage.message_id = " + uMessage.message_id +
                            "\nuMessage.msg_id = " + uMessage.msg_id +
                            "\nuMessage.task_id = " + uMessage.task_id +
                            "\nuMessage.display_type = " + uMessage.display_type +
                            "\nuMessage.after_open = " + uMessage.after_open +
                            "\nuMessage.custom = " + uMessage.custom +
                            "\nuMessage.extra = " + uMessage.extra
            );

            // An empty or null extra map sends parsing to uMessage.custom, the layout the logs
            // call 1.0; a non-empty map is read for the YXInfo key instead.
            Map<String, String> extra = uMessage.extra;
            if (extra == null || extra.size() == 0) {
                YXLogUtils.w(TAG, "[initYXMessage] 云信2.0报文解析失败，尝试云信1.0报文解析");
                try {
                    // Any exception thrown while parsing custom is caught below and yields an
                    // error message.
                    JSONObject jsCustom = new JSONObject(uMessage.custom);
                    // optString with a "" default means absent keys give empty strings, not
                    // exceptions.
                    String badge = jsCustom.optString("badge", "");
                    String sound = jsCustom.optString("sound", "");
                    // If custom has no "userData" object, optJSONObject returns null and the next
                    // line throws, which the catch below turns into an error message.
                    JSONObject jsUserData = jsCustom.optJSONObject("userData");

                    String adTypeCode = jsUserData.optString("adTypeCode", "");
                    String actionType;
                    String action;
                    String actionParam;
                    // Maps adTypeCode to action fields: "1002" with adId "A7" gives actionType
                    // "2", action "A7" and actionParam ""; "1099" gives actionType "0" with empty
                    // action and actionParam; any other code, including a missing one (""),
                    // becomes action with adId as actionParam and actionType "1".
                    if ("1002".equals(adTypeCode)) {
                        actionType = "2";
                        action = jsUserData.optString("adId", "");
                        actionParam = "";
                    } else if ("1099".equals(adTypeCode)) {
                        actionType = "0";
                        action = "";
                        actionParam = "";
                    } else {
                        action = adTypeCode;
                        actionParam = jsUserData.optString("adId", "");
                        actionType = "1";
                    }
                    String upnsId = jsUserData.optString("upns-id", "");
                    String msgId = jsUserData.optString("msg-id", "");

                    // Title, alert and ticker come from the UMessage itself, not from custom;
                    // image is always empty in this layout.
                    yxMessage = new YXMessage.Builder()
                            .title(uMessage.title)
                            .alert(uMessage.text)
                            .ticker(uMessage.ticker)
                            .badge(badge)
                            .image("")
                            .sound(sound)
                            .action(action)
                            .actionParam(actionParam)
                            .actionType(actionType)
                            .upnsId(upnsId)
                            .upnsId(upnsId)
                            .msgId(msgId)
                            .build();
                } catch (Exception e) {
                    // Catches any Exception, so malformed JSON, a null custom string or a missing
                    // userData all end here as an error message rather than a crash.
                    YXLogUtils.i(TAG, "[initYXMessage] 云信1.0报文uMessage.custom = " + uMessage.custom);
                    YXLogUtils.i(TAG, "[initYXMessage] 云信1.0报文解析失败：" + e);
                    yxMessage = new YXMessage.Builder()
                            .error("云信1.0报文解析失败")
                            .build();
                }
            } else {
                YXLogUtils.d(TAG, "[initYXMessage] 云信2.0报文解析");
                // A non-empty extra map that lacks YXInfo is treated as unreadable and does not
                // fall back to custom.
                if (!extra.containsKey("YXInfo")){
                    YXLogUtils.w(TAG, "[initYXMessage] 友盟 Message 无 YXInfo 关键字");
                    yxMessage = new YXMessage.Builder().error("友盟 Message 无 YXInfo 关键字").build();
                } else {
                    String msgYXInfo = extra.get("YXInfo");
                    YXLogUtils.i(TAG, "[initYXMessage] 友盟 Message YXInfo = " + msgYXInfo);
                    // Every field starts empty, so a YXInfo without "message" or without
                    // "customized" still yields a built message whose fields are empty strings
                    // instead of an error.
                    String badge = "";
                    String image = "";
                    String sound = "";
                    String action = "";
                    String actionParam = "";
                    String actionType = "";
                    String upnsId = "";
                    String msgId = "";
                    try {
                        // YXInfo holds JSON as a string; only JSONException is handled in this
                        // branch, and its text is copied into the error.
                        JSONObject jsMessage = new JSONObject(msgYXInfo);
                        JSONObject jsMsg = jsMessage.optJSONObject("message");

                        if (jsMsg != null) {
                            badge = jsMsg.optString("badge", "");
                            image = jsMsg.optString("image", "");
                            sound = jsMsg.optString("sound", "");

                            JSONObject jsCustomized = jsMsg.optJSONObject("customized");
                            if (jsCustomized != null) {
                                action = jsCustomized.optString("action", "");
                                actionParam = jsCustomized.optString("actionParam", "");
                                actionType = jsCustomized.optString("actionType", "");
                                upnsId = jsCustomized.optString("upns-id", "");
                                msgId = jsCustomized.optString("msg-id", "");
                            }
                        }

                        // Title, alert and ticker again come from the UMessage fields; only badge,
                        // image, sound and the customized values come from YXInfo.
                        yxMessage = new YXMessage.Builder()
                                .title(uMessage.title)
                                .alert(uMessage.text)
                                .ticker(uMessage.ticker)
                                .badge(badge)
                                .image(image)
                                .sound(sound)
                                .action(action)
                                .actionParam(actionParam)
                                .actionType(actionType)
                                .upnsId(upnsId)
                                .upnsId(upnsId)
                                .msgId(msgId)
                                .build();
                    } catch (JSONException e) {
                        YXLogUtils.i(TAG, "[initYXMessage] 云信2.0报文解析失败：" + e);
                        yxMessage = new YXMessage.Builder()
                                .error("云信2.0报文解析失败：" + e.toString())
                                .build();
                    }
                }
            }
        }
        return yxMessage;
    }

    /**
     * 将华为消息转化为内部的消息对象，默认 msgKey 为 YXInfo
     * @param intent 华为推送intent
     * @return 内部消息对象 YXMessage
     */
    public static YXMessage initYXMessageFromHuaWei(Intent intent) {
        // Uses "YXInfo" as the key whose value is looked up in the intent's data string.
        return initYXMessageFromHuaWei(intent, "YXInfo");
    }

    /**
     * 将华为消息转化为内部的消息对象
     * @param intent 华为推送intent
     * @param msgKey 自定义报文key
     * @return 内部消息对象 YXMessage
     */
    public static YXMessage initYXMessageFromHuaWei(Intent intent, String msgKey) {
        YXMessage yxMessage;

        // A null intent and an empty data string both give the same error, so callers cannot tell
        // them apart.
        if (intent == null || TextUtils.isEmpty(intent.getDataString())) {
            yxMessage = new YXMessage.Builder().error("华为推送内容为空").build();
        } else if (TextUtils.isEmpty(msgKey)) {
            yxMessage = new YXMessage.Builder().error("华为自定义 msgKey 为空").build();
        } else {
            String uri = intent.getDataString();
            YXLogUtils.i(TAG, "[initYXMessageFromHuaWei] 华为 intent.getDataString() = " + intent.getDataString());
            String json ="";
            int msgKeyIndex = -1;
            int msgKeyLength = msgKey.length() + 1;//key的长度+1，是把=号也算上
            // Matches the first occurrence of key plus "=" anywhere in the URI, not only a query
            // parameter name, and takes the raw text as it is without URL decoding.
            msgKeyIndex = uri.indexOf(msgKey+"=");
            if(msgKeyIndex >= 0){
                // Everything after the key to the end of the URI is taken, so any text that
                // follows the JSON is passed to the parser too.
                json = uri.substring(msgKeyIndex + msgKeyLength);
            }
            // When the key was not found, json is still "", and the string overload returns its
            // empty-content error.
            yxMessage = initYXMessageFromHuaWei(json);
        }
        return yxMessage;
    }

    /**
     * 将华为消息转化为内部的消息对象
     * @param message 原始华为信息
     * @return 解析后的内部消息对象 YXMessage
     */
    private static YXMessage initYXMessageFromHuaWei(String message) {
        // Remains null if the payload parses but has neither "message" nor a usable "userData"
        // object; the check after the try catches that.
        YXMessage yxMessage = null;
        YXLogUtils.i(TAG, "[initYXMessageFromHuaWei] 初始化华为 Message 为 YXMessage ");
        YXLogUtils.i(TAG, "[initYXMessageFromHuaWei] 华为 message = " + message);

        // TextUtils.isEmpty treats null and "" alike, so both return an error without parsing.
        if (TextUtils.isEmpty(message)) {
            yxMessage = new YXMessage.Builder().error("华为报文内容为空").build();
        } else {
            String title = "";
            String alert = "";
            String action = "";
            String actionParam = "";
            String actionType = "";
            String badge = "";
            String image = "";
            String sound = "";
            String upnsId = "";
            String msgId = "";
            try {
                JSONObject jsMessage = new JSONObject(message);
                // "message" is checked first, so a payload holding both keys is always read in the
                // message layout.
                if (jsMessage.has("message")) {
                    YXLogUtils.d(TAG, "[initYXMessageFromHuaWei] 云信2.0报文解析");
                    JSONObject jsMsg = jsMessage.optJSONObject("message");
                    // If "message" is present but not an object, the fields stay empty and a
                    // message with empty fields is still built.
                    if (jsMsg != null) {
                        title = jsMsg.optString("title", "");
                        alert = jsMsg.optString("alert", "");
                        badge = jsMsg.optString("badge", "");
                        image = jsMsg.optString("image", "");
                        sound = jsMsg.optString("sound", "");

                        // Action data lives only under message.customized; keys placed directly in
                        // message are not read for these fields.
                        JSONObject jsCustomized = jsMsg.optJSONObject("customized");
                        if (jsCustomized != null) {
                            action = jsCustomized.optString("action", "");
                            actionParam = jsCustomized.optString("actionParam", "");
                            actionType = jsCustomized.optString("actionType", "");
                            upnsId = jsCustomized.optString("upns-id", "");
                            msgId = jsCustomized.optString("msg-id", "");
                        }
                    }
                    // No ticker is set on this path, unlike the UMessage path, which sets it.
                    yxMessage = new YXMessage.Builder()
                            .title(title)
                            .alert(alert)
                            .image(image)
                            .sound(sound)
                            .badge(badge)
                            .action(action)
                            .actionParam(actionParam)
                            .actionType(actionType)
                            .upnsId(upnsId)
                            .upnsId(upnsId)
                            .msgId(msgId)
                            .build();
                } else if (jsMessage.has("userData")) {
                    YXLogUtils.d(TAG, "[initYXMessageFromHuaWei] 云信1.0报文解析");
                    // If userData is not an object, yxMessage stays null and the fallback error
                    // below is used.
                    JSONObject jsUserData = jsMessage.optJSONObject("userData");
                    if (jsUserData != null) {
                        title = jsUserData.optString("title", "");
                        alert = jsUserData.optString("alert", "");

                        String adTypeCode = jsUserData.optString("adTypeCode", "");
                        String actionType2;
                        String action2;
                        String actionParam2;
                        // Same adTypeCode mapping as the UMessage path: "1002" puts adId in action
                        // with actionType "2", "1099" clears both with actionType "0", anything
                        // else becomes action with adId as actionParam and actionType "1".
                        if ("1002".equals(adTypeCode)) {
                            actionType2 = "2";
                            action2 = jsUserData.optString("adId", "");
                            actionParam2 = "";
                        } else if ("1099".equals(adTypeCode)) {
                            actionType2 = "0";
                            action2 = "";
                            actionParam2 = "";
                        } else {
                            action2 = adTypeCode;
                            actionParam2 = jsUserData.optString("adId", "");
                            actionType2 = "1";
                        }
                        String upnsId2 = jsUserData.optString("upns-id", "");
                        String msgId2 = jsUserData.optString("msg-id", "");

                        // This layout sets badge to "" and never sets image or sound.
                        yxMessage = new YXMessage.Builder()
                                .title(title)
                                .alert(alert)
                                .badge("")
                                .action(action2)
                                .actionParam(actionParam2)
                                .actionType(actionType2)
                                .upnsId(upnsId2)
                                .msgId(msgId2)
                                .build();
                    }
                }
            } catch (Exception e) {
                // The error keeps both the exception text and the raw payload so the failing input
                // can be read from the YXMessage.
                YXLogUtils.i(TAG, "[initYXMessageFromHuaWei] 云信报文解析失败：" + e);
                yxMessage = new YXMessage.Builder()
                        .error("报文解析失败：" + e.toString() + "报文内容：" + message)
                        .build();
            }
            // Covers parsed JSON that matched neither layout, so this method never returns null.
            if (yxMessage == null) {
                yxMessage = new YXMessage.Builder()
                        .error("报文解析失败 报文内容：" + message)
                        .build();
            }
        }

        return yxMessage;
    }

    /**
     * 将魅族消息转化为内部的消息对象，报文在 YXInfo 字段中
     * @param extra 含 YXInfo 字段的 JSON 字符串
     * @return 内部消息对象 YXMessage
     */
    public static YXMessage initYXMessageFromMeiZu(String extra) {
        // Unlike the HuaWei string overload there is no empty check first; an empty or malformed
        // argument fails inside the try and is reported through the catch.
        YXMessage yxMessage = null;
        YXLogUtils.i(TAG, "[initYXMessageFromMeiZu] 初始化魅族 Message 为 YXMessage ");
        YXLogUtils.i(TAG, "[initYXMessageFromMeiZu] 魅族 message = " + extra);

        String title = "";
        String alert = "";
        String action = "";
        String actionParam = "";
        String actionType = "";
        String badge = "";
        String image = "";
        String sound = "";
        String upnsId = "";
        String msgId = "";
        String bodyStr = "";
        try {
            JSONObject jsExtra = new JSONObject(extra);
            // optString returns a nested object as its JSON text, so YXInfo parses whether it was
            // sent as a quoted JSON string or as an object; a missing YXInfo leaves bodyStr empty,
            // which fails to parse and ends in the catch.
            bodyStr = jsExtra.optString("YXInfo","");
            JSONObject jsMessage = new JSONObject(bodyStr);
            // The layout is chosen from the parsed YXInfo body, not from the outer extra object,
            // and "message" takes precedence over "userData".
            if (jsMessage.has("message")) {
                YXLogUtils.d(TAG, "[initYXMessageFromMeiZu] 云信2.0报文解析");
                JSONObject jsMsg = jsMessage.optJSONObject("message");
                if (jsMsg != null) {
                    title = jsMsg.optString("title", "");
                    alert = jsMsg.optString("alert", "");
                    badge = jsMsg.optString("badge", "");
                    image = jsMsg.optString("image", "");
                    sound = jsMsg.optString("sound", "");

                    JSONObject jsCustomized = jsMsg.optJSONObject("customized");
                    if (jsCustomized != null) {
                        action = jsCustomized.optString("action", "");
                        actionParam = jsCustomized.optString("actionParam", "");
                        actionType = jsCustomized.optString("actionType", "");
                        upnsId = jsCustomized.optString("upns-id", "");
                        msgId = jsCustomized.optString("msg-id", "");
                    }
                }
                // Built even when "message" is not an object, in which case every field is empty.
                yxMessage = new YXMessage.Builder()
                        .title(title)
                        .alert(alert)
                        .image(image)
                        .sound(sound)
                        .badge(badge)
                        .action(action)
                        .actionParam(actionParam)
                        .actionType(actionType)
                        .upnsId(upnsId)
                        .upnsId(upnsId)
                        .msgId(msgId)
                        .build();
            } else if (jsMessage.has("userData")) {
                YXLogUtils.d(TAG, "[initYXMessageFromMeiZu] 云信1.0报文解析");
                // A non-object userData leaves yxMessage null, handled by the fallback below.
                JSONObject jsUserData = jsMessage.optJSONObject("userData");
                if (jsUserData != null) {
                    title = jsUserData.optString("title", "");
                    alert = jsUserData.optString("alert", "");

                    String adTypeCode = jsUserData.optString("adTypeCode", "");
                    String actionType2;
                    String action2;
                    String actionParam2;
                    // Same adTypeCode mapping as the other two userData branches, so a change to
                    // it must be made in all three.
                    if ("1002".equals(adTypeCode)) {
                        actionType2 = "2";
                        action2 = jsUserData.optString("adId", "");
                        actionParam2 = "";
                    } else if ("1099".equals(adTypeCode)) {
                        actionType2 = "0";
                        action2 = "";
                        actionParam2 = "";
                    } else {
                        action2 = adTypeCode;
                        actionParam2 = jsUserData.optString("adId", "");
                        actionType2 = "1";
                    }
                    String upnsId2 = jsUserData.optString("upns-id", "");
                    String msgId2 = jsUserData.optString("msg-id", "");

                    // Badge is forced empty and image and sound are left unset, matching the
                    // HuaWei userData branch.
                    yxMessage = new YXMessage.Builder()
                            .title(title)
                            .alert(alert)
                            .badge("")
                            .action(action2)
                            .actionParam(actionParam2)
                            .actionType(actionType2)
                            .upnsId(upnsId2)
                            .msgId(msgId2)
                            .build();
                }
            }
        } catch (Exception e) {
            // Catches any Exception, including parse failures of either the outer extra or the
            // inner YXInfo body, and embeds the outer string in the error.
            YXLogUtils.i(TAG, "[initYXMessageFromMeiZu] 云信报文解析失败：" + e);
            yxMessage = new YXMessage.Builder()
                    .error("报文解析失败：" + e.toString() + "报文内容：" + extra)
                    .build();
        }
        // Reached when the body parsed but matched neither layout, so the caller always gets a
        // YXMessage.
        if (yxMessage == null) {
            yxMessage = new YXMessage.Builder()
                    .error("报文解析失败 报文内容：" + extra)
                    .build();
        }

        return yxMessage;
    }

    /**
     * 将小米消息转化为内部的消息对象
     * @param miPushMessage 小米推送信息
     * @return 内部消息对象 YXMessage
     */
    public static YXMessage initYXMessageFromMi(MiPushMessage miPushMessage) {
        // Stays null for a null MiPushMessage; any other input yields a message or an error
        // message.
        YXMessage yxMessage = null;
        YXLogUtils.i(TAG, "[initYXMessageFromMi] 初始化小米 MiPushMessage 为 YXMessage ");

        if (miPushMessage == null) {
            YXLogUtils.w(TAG, "[initYXMessageFromMi] 传入 MiPushMessage 为空");
        } else {
            YXLogUtils.i(TAG, "[initYXMessageFromMi] 小米 MiPushMessage 相关字段：" +
                            "\nmiMessage.getMessageId = " + miPushMessage.getMessageId() +
                            "\nmiMessage.getMessageType = " + miPushMessage.getMessageType() +
                            "\nmiMessage.getContent = " + miPushMessage.getContent() +
                            "\nmiMessage.getAlias = " + miPushMessage.getAlias() +
                            "\nmiMessage.getTopic = " + miPushMessage.getTopic() +
                            "\nmiMessage.getUserAccount = " + miPushMessage.getUserAccount() +
                            "\nmiMessage.getPassThrough = " + miPushMessage.getPassThrough() +
                            "\nmiMessage.getNotifyType = " + miPushMessage.getNotifyType() +
                            "\nmiMessage.getNotifyId = " + miPushMessage.getNotifyId() +
                            "\nmiMessage.isNotified = " + miPushMessage.isNotified() +
                            "\nmiMessage.getDescription = " + miPushMessage.getDescription() +
                            "\nmiMessage.getTitle = " + miPushMessage.getTitle() +
                            "\nmiMessage.getCategory = " + miPushMessage.getCategory() +
                            "\nmiMessage.extra = " + miPushMessage.getExtra()
            );

            // Title and alert always come from the MiPushMessage itself, so title and alert inside
            // YXInfo are ignored in both layouts.
            String title = miPushMessage.getTitle();
            String alert = miPushMessage.getDescription();
            // Badge is never read from YXInfo here and stays empty in every result.
            String badge = "";
            String image = "";
            String sound = "";
            String action = "";
            String actionParam = "";
            String actionType = "";
            String upnsId = "";
            String msgId = "";

            // The map is used directly; the YXInfo lookup below assumes getExtra returned a map.
            Map<String, String> extra = miPushMessage.getExtra();
            if (!extra.containsKey("YXInfo")){
                YXLogUtils.w(TAG, "[initYXMessageFromMi] 小米 MiPushMessage 无 YXInfo 关键字");
                // The error text includes the full MiPushMessage string so the unexpected payload
                // can be seen.
                yxMessage = new YXMessage.Builder().error("MiPushMessage 无 YXInfo 关键字，报文内容：" + miPushMessage.toString()).build();
            } else {
                String msgYXInfo = extra.get("YXInfo");
                YXLogUtils.i(TAG, "[initYXMessageFromMi] 小米 MiPushMessage YXInfo = " + msgYXInfo);
                try {
                    JSONObject jsMessage = new JSONObject(msgYXInfo);
                    // "message" is checked before "userData"; in this branch only image, sound and
                    // the customized values are taken from YXInfo.
                    if (jsMessage.has("message")) {
                        YXLogUtils.d(TAG, "[initYXMessageFromMi] 云信2.0报文解析");
                        JSONObject jsMsg = jsMessage.optJSONObject("message");
                        if (jsMsg != null) {
                            image = jsMsg.optString("image", "");
                            sound = jsMsg.optString("sound", "");

                            JSONObject jsCustomized = jsMsg.optJSONObject("customized");
                            if (jsCustomized != null) {
                                action = jsCustomized.optString("action", "");
                                actionParam = jsCustomized.optString("actionParam", "");
                                actionType = jsCustomized.optString("actionType", "");
                                upnsId = jsCustomized.optString("upns-id", "");
                                msgId = jsCustomized.optString("msg-id", "");
                            }
                        }
                        // Built even if "message" is not an object, leaving every field except
                        // title and alert empty.
                        yxMessage = new YXMessage.Builder()
                                .title(title)
                                .alert(alert)
                                .image(image)
                                .sound(sound)
                                .badge(badge)
                                .action(action)
                                .actionParam(actionParam)
                                .actionType(actionType)
                                .upnsId(upnsId)
                                .upnsId(upnsId)
                                .msgId(msgId)
                                .build();
                    } else if (jsMessage.has("userData")) {
                        YXLogUtils.d(TAG, "[initYXMessageFromMi] 云信1.0报文解析");
                        JSONObject jsUserData = jsMessage.optJSONObject("userData");
                        String actionType2;
                        String action2;
                        String actionParam2;
                        // A non-object userData leaves yxMessage null, and the check after the
                        // catch supplies the error.
                        if (jsUserData != null) {
                            String adTypeCode = jsUserData.optString("adTypeCode", "");
                            // Same three-way adTypeCode mapping used in every userData branch:
                            // "1002" gives actionType "2", "1099" gives "0", anything else gives
                            // "1" with the code itself as action.
                            if ("1002".equals(adTypeCode)) {
                                actionType2 = "2";
                                action2 = jsUserData.optString("adId", "");
                                actionParam2 = "";
                            } else if ("1099".equals(adTypeCode)) {
                                actionType2 = "0";
                                action2 = "";
                                actionParam2 = "";
                            } else {
                                action2 = adTypeCode;
                                actionParam2 = jsUserData.optString("adId", "");
                                actionType2 = "1";
                            }
                            String upnsId2 = jsUserData.optString("upns-id", "");
                            String msgId2 = jsUserData.optString("msg-id", "");

                            yxMessage = new YXMessage.Builder()
                                    .title(title)
                                    .alert(alert)
                                    .badge("")
                                    .action(action2)
                                    .actionParam(actionParam2)
                                    .actionType(actionType2)
                                    .upnsId(upnsId2)
                                    .msgId(msgId2)
                                    .build();
                        }
                    }
                } catch (Exception e) {
                    // Any Exception while parsing YXInfo becomes an error message that carries the
                    // raw YXInfo text.
                    YXLogUtils.i(TAG, "[initYXMessageFromMi] 云信报文解析失败：" + e);
                    yxMessage = new YXMessage.Builder()
                            .error("报文解析失败：" + e.toString() + "报文内容：" + msgYXInfo)
                            .build();
                }
                // Covers a YXInfo that parsed but had neither layout, so with a non-null
                // MiPushMessage the result is never null.
                if (yxMessage == null) {
                    yxMessage = new YXMessage.Builder()
                            .error("报文解析失败 报文内容：" + msgYXInfo)
                            .build();
                }
            }
        }
        return yxMessage;
    }
}
