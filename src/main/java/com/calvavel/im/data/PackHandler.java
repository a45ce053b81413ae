package com.calvavel.im.data;

/**
 * socket pack 回调接口
 *
 */
public interface PackHandler {

    /** 连接成功 */
    void onConnected();

    /**
     * 不同协议获取响应的数据包
     */
    IMPack fetchPack(int protoId);

    /**
     * 处理数据包
     */
    void onPack(IMPack pack);

    /**
     * Called when the socket connection ends.
     */
    void onDisconnected();
}
