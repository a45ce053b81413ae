/*
 * Wraps the server status reply; data holds UTC time and timestamp as strings.
 */
package com.mivaro.live.entity.result;

/**
 * <p/>
 * 获取服务器状态和时间点
 */

public class GetServerStatusResult extends NewBaseResult {
    public GetServerStatusData data;
}
