package com.calvavel.im.callback;

import com.calvavel.im.data.IMPack;

/**
 * 链接socket事件回调用类
 *
 */
public interface IMCallback {

    /**
     * 链接成功
     */
    void onConnected();

    /**
     * 链接失败
     *
     * @param opcode 失败原因
     * @param e      异常
     */
    void onError(int opcode, Exception e);

    /**
     * IMPack回调
     *
     * @param pack 收到的数据包
     */
    void onPack(IMPack pack);

    /**
     * 断开连接
     */
    void onDisconnected();
}
