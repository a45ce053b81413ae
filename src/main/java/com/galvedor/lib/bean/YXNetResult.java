package com.galvedor.lib.bean;

/**
 * 网络请求结果
 * <p>
 * resultCode 0 为请求成功，resultMsg 为返回报文；其他为失败，resultMsg 为错误信息
 */
public class YXNetResult {

    /**
     * Immutable. toString prints resultMsg in full, including a whole response body.
     */
    private final int resultCode;
    private final String resultMsg;

    public YXNetResult(int resultCode, String resultMsg) {
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    @Override
    public String toString() {
        return "YXNetResult{resultCode=" + resultCode + ", resultMsg='" + resultMsg + "'}";
    }
}
