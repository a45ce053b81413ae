package com.mivaro.sastatistics.http;

import com.mivaro.sastatistics.entity.BizData;
import com.mivaro.sastatistics.tools.GsonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 发送前的业务数据副本：用户输入的文字 (搜索词、事件名和内容、语音文字、页面名和地址) 做 UTF-8 URL 编码
 */
public class BizDataEncoder {

    public static BizData encode(BizData bizData) {
        // The JSON round trip makes a deep copy, so the caller's data is never changed. If the
        // copy comes back null, an empty BizData is returned.
        BizData copy = GsonUtil.fromJson(GsonUtil.toJson(bizData), BizData.class);
        if (copy == null) return new BizData();
        // Only the fields handled here are encoded, and everything else, such as fromPageName,
        // passes through unchanged. "a b" becomes "a+b".
        for (BizData.PageInfo page : copy.pageInfos) {
            page.pageName = enc(page.pageName);
            page.url = enc(page.url);
        }
        for (BizData.SearchInfo search : copy.searchInfos) {
            search.searchWord = enc(search.searchWord);
        }
        for (BizData.CustomEventInfo event : copy.customEventInfos) {
            event.eventName = enc(event.eventName);
            if (event.eventDetail != null) {
                // Keys are kept as they are; only the values are encoded, and null values stay
                // null.
                Map<String, String> detail = new HashMap<String, String>();
                for (Map.Entry<String, String> entry : event.eventDetail.entrySet()) {
                    detail.put(entry.getKey(), enc(entry.getValue()));
                }
                event.eventDetail = detail;
            }
        }
        for (BizData.VoiceInfo voice : copy.voiceInfos) {
            voice.voiceText = enc(voice.voiceText);
        }
        return copy;
    }

    private static String enc(String value) {
        if (value == null) return null;
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
