/*
 * Describes one live-channel load failure as an int category from constants 1 to 6, a detail
 * string, the server's response code string and an optional ApiException. Each category pairs with
 * a Chinese UI prompt, an English detail text, or both: NETWORK_UN_REACHABLE has no detail text
 * and RESPONSE_CONTENT_IS_NULL has no UI prompt.
 */
package com.mivaro.sport.player.bean;

import http.exception.ApiException;

public class LiveChannelErrorMsg {
    /**
     * Kept as a String, the same form as errorResponseCode, rather than an int like the categories
     * below.
     */
    public static final String SUCCESS_RESPONSE_CODE = "0";
    public static final int NETWORK_UN_REACHABLE = 1;
    public static final String NETWORK_UN_REACHABLE_UI_PROMPT = "网络异常，请检查网络设置";
    public static final int RESPONSE_IS_NULL = 2;
    /**
     * Categories 2, 3, 4 and 6 all use this same prompt text, so the user sees one message while
     * errorCode and the detail text tell them apart.
     */
    public static final String RESPONSE_IS_NULL_UI_PROMPT = "数据加载失败";
    public static final String RESPONSE_IS_NULL_CONTENT = "Response json is null";
    public static final int RESPONSE_JSON_PARSE_ERROR = 3;
    public static final String RESPONSE_JSON_PARSE_ERROR_UI_PROMPT = "数据加载失败";
    public static final String RESPONSE_JSON_PARSE_ERROR_CONTENT = "Failer to parse json";
    public static final int URL_IS_INVALID = 4;
    public static final String URL_IS_INVALID_UI_PROMPT = "数据加载失败";
    public static final String URL_IS_INVALID_CONTENT = "URL is invalid";
    public static final int RESPONSE_CONTENT_IS_NULL = 5;
    public static final String RESPONSE_CONTENT_IS_NULL_CONTENT = "No data in response";

    public static final int NETWORK_RESPONSE_ERROR_CODE = 6;
    public static final String NETWORK_RESPONSE_ERROR_CODE_UI_PROMPT = "数据加载失败";

    public static final String NETWORK_RESPONSE_ERROR_CODE_CONTENT = "Network response error code";

    /**
     * 错误码
     */
    private int errorCode;
    /**
     * 错误详情
     */
    private String errorDetail = "";
    /**
     * 服务器响应码
     */
    private String errorResponseCode = "";

    /**
     * ApiException
     */
    public ApiException apiException;

    /**
     * apiException is public, so it can be read or replaced directly as well as through these
     * accessors.
     */
    public ApiException getApiException() {
        return apiException;
    }

    public void setApiException(ApiException apiException) {
        this.apiException = apiException;
    }

    /**
     * Returns 0 if setErrorCode was never called, a value no category constant uses.
     */
    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * The detail and the response code start as empty strings, not null, unless a setter is given
     * null.
     */
    public String getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    public String getErrorResponseCode() {
        return errorResponseCode;
    }

    public void setErrorResponseCode(String errorResponseCode) {
        this.errorResponseCode = errorResponseCode;
    }
}
