package com.selviren.liveroom.base.http.params;

import java.util.Map;

/**
 * Describes one request; getRequestType decides whether the transport runs a get, a post or a
 * download.
 */
public interface RequestParams {

    /**
     * Gets base url.
     *
     * @return the base url
     */
    String getBaseUrl();

    /**
     * Gets headers.
     *
     * @return the headers
     */
    Map<String, String> getHeaders();

    /**
     * Gets method.
     *
     * @return the method
     */
    String getMethod();

    /**
     * Gets query params.
     *
     * @return the query params
     */
    Map<String, String> getQueryParams();

    /**
     * Gets body params.
     *
     * @return the body params
     */
    String getBodyParams();


    /**
     * Get request type string.
     *
     * @return the string
     */
    String getRequestType();

    /**
     * 下载文件保存的路径
     */
    String getSaveFilePath();
}
