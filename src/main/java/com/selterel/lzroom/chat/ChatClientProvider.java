/*
 * Lazily builds one process-wide ChatSession. init stores the channel and version in static fields
 * and then calls getClient, which on its first call copies the channel into the server URL and
 * fills the version from the package info when it is empty. It then builds the session with an
 * OkHttp-backed call factory. Later calls return the cached instance, so values passed to init
 * after the first build do not change it.
 */
package com.selterel.lzroom.chat;

import android.content.Context;
import android.text.TextUtils;

import com.selterel.chat.ChatSession;
import com.selterel.chat.ServerInfo;
import com.selterel.lzroom.chat.okhttp.OkHttpCallFactory;

public class ChatClientProvider {

    public static ChatSession instance;
    public static String appVersion;
    public static String channel;

    public static ChatSession getClient(Context context) {
        if (instance == null) {
            ServerInfo serverInfo = new ServerInfo();
            serverInfo.serverUrl = channel;
            if (TextUtils.isEmpty(appVersion)) {
                try {
                    String packageName = context.getPackageName();
                    appVersion = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
                } catch (Exception e) {
                    // version stays unset when the package info cannot be read
                }
            }
            serverInfo.serverName = appVersion;
            instance = new ChatSession.ChatSessionBuilder(serverInfo)
                    .withHttpFactory(new OkHttpCallFactory()).build();
        }
        return instance;
    }

    public static ChatSession init(Context context, String channel, String appVersion) {
        ChatClientProvider.appVersion = appVersion;
        ChatClientProvider.channel = channel;
        return getClient(context);
    }
}
