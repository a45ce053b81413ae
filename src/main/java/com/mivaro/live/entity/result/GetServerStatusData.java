package com.mivaro.live.entity.result;

/**
 * <p/>
 * 获取服务器状态和时间数据实体
 */

public class GetServerStatusData {
    /**
     * Both times are Strings, while CheckVipExpiredResult uses a long timestamp.
     */
    public String utc_time; // 世界标准时间
    public String timestamp; // 时间戳
}
