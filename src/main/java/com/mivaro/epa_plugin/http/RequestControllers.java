/*
 * Hands out the shared VolleyRequestController that requests here are queued on and cancelled
 * through.
 */
package com.mivaro.epa_plugin.http;

import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;

/**
 * 请求队列控制器
 *
 */
public class RequestControllers {

   public static synchronized VolleyRequestController getController() {
        return VolleyRequestController.getInstance();
    }
}
