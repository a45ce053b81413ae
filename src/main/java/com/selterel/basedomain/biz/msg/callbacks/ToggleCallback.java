package com.selterel.basedomain.biz.msg.callbacks;

/**
 * 开关回调接口
 */
public interface ToggleCallback extends BaseCallback {

    /**
     * 开关状态回调
     *
     * @param status 开关打开状态
     */
    void onToggle(boolean status);

}
