/*
 * Builds string keys for tracking from a LiveDetailEntity: a page-path prefix naming the live
 * stage, and a key joining the section and match ids.
 */
package com.mivaro.live2.utils;

import android.text.TextUtils;

import com.mivaro.live2.entity.LiveDetailEntity;

/**
 * 针对埋点逻辑的工具类
 */
public class LiveStatUtils {

    /**
     * 获取当前页面种类
     */
    public static String getPagePath(LiveDetailEntity detailEntity) {
        // The stage comes from liveFlag when type is "1" and from matchStatus when type is "2":
        // "0" before, "1" during, "2" after. A null entity, any other type or any other value
        // gives "".
        String position0 = "";
        if (detailEntity != null) {
            if ("1".equals(detailEntity.type)) {
                if ("0".equals(detailEntity.liveFlag)) {
                    position0 = "直播模块-直播详情页-直播前-";
                } else if ("1".equals(detailEntity.liveFlag)) {
                    position0 = "直播模块-直播详情页-直播中-";
                } else if ("2".equals(detailEntity.liveFlag)) {
                    position0 = "直播模块-直播详情页-直播后-";
                }
            } else if ("2".equals(detailEntity.type)) {
                if ("0".equals(detailEntity.matchStatus)) {
                    position0 = "直播模块-直播详情页-直播前-";
                } else if ("1".equals(detailEntity.matchStatus)) {
                    position0 = "直播模块-直播详情页-直播中-";
                } else if ("2".equals(detailEntity.matchStatus)) {
                    position0 = "直播模块-直播详情页-直播后-";
                }
            }
        }
        return position0;
    }

    /**
     * 拼接 sectionId 和 matchId
     */
    public static String getSectionKey(LiveDetailEntity detailEntity) {
        // Missing ids become empty strings, so the colon is always present: a null entity gives
        // ":", and ids "12" and "34" give "12:34".
        String sectionId = "";
        String matchId = "";
        if (detailEntity != null && detailEntity.sectionInfo != null) {
            sectionId = TextUtils.isEmpty(detailEntity.sectionInfo.id) ? "" : detailEntity.sectionInfo.id;
            matchId = TextUtils.isEmpty(detailEntity.sectionInfo.sdspMatchId) ? "" : detailEntity.sectionInfo.sdspMatchId;
        }
        return sectionId + ":" + matchId;
    }
}
