package com.mivaro.sastatistics.tools;

import android.os.Handler;

/**
 * 定位请求：区域查询服务地址 (serviceUrl 设置) 和接收结果的 handler
 */
final class LocateParams {
    /** 区域查询服务地址；运行时由设置指向 */
    static String serviceUrl = "http://ip.locate.example/ipservice";

    final Handler handler;
    final String url;

    LocateParams(Handler handler) {
        this.handler = handler;
        // The address is taken when the request is made; later changes to serviceUrl do not reach
        // this request.
        this.url = serviceUrl;
    }
}
