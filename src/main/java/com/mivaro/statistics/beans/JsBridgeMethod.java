package com.mivaro.statistics.beans;

/**
 * 页面脚本经 prompt 调用的桥接方法名
 */
public enum JsBridgeMethod {
    onPushPageData, onPushResData, onSaveResult, onCollectJsError, logDebug, onPushAjaxData
}
