package com.zalnera.sdk.carrieroperator.callback;

/**
 * Outcome of an operation that needs no result data.
 */
public interface ResultCallback {
    /***
     * 成功
     */
    public void onSuccess();

    /***
     * 失败
     * @param errInfo 提示信息
     */
    public void onFailure(String errInfo);
}
