/*
 * Lazily builds one shared chat session on first request and returns the cached instance on later
 * calls. The session uses the app's version name as its server name and sends its HTTP traffic
 * through an OkHttp-backed call factory.
 */
package com.selterel.comvideo.msg;

import android.content.Context;

import com.selterel.chat.ChatSession;
import com.selterel.chat.ServerInfo;
import com.selterel.comvideo.msg.http.OkHttpCallFactory;

public class ChatClientHolder {
    public static ChatSession client = null;
    public static ChatSession getClient(Context context) {
        if (client == null) {
            ServerInfo serverInfo = new ServerInfo();
            serverInfo.serverUrl = "4";
            String versionName = "";
            try {
                String packageName = context.getPackageName();
                // If the package lookup throws, versionName stays empty and the session is still
                // built.
                versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            } catch (Exception ignored) {
            }
            serverInfo.serverName = versionName;
            client = new ChatSession.ChatSessionBuilder(serverInfo)
                    .withHttpFactory(new OkHttpCallFactory())
                    .build();
        }
        return client;
    }
}
