/*
 * Empty success and failure hooks, with or without a message; subclasses override only the ones
 * they need.
 */
package com.zalnera.sdk.carrieroperator.verification;

public abstract class VerificationCallback {
    //请求成功回调
    public void onSuccess() {
    }

    //请求成功回调，带返回信息
    public void onSuccessMessage(String message) {
    }

    //请求失败回调
    public void onError() {
    }

    //请求失败回调，带提示信息
    public void onErrorMessage(String message) {
    }
}
