/*
 * Starts the sports module in a fixed order. Host parameters are merged into EnvConfig.hostParams,
 * a VideoPlayerLauncher is registered as the StatisticsReporter service, and the crash handler is
 * installed. The environment is then applied to the server URLs, and PlayerConfig and
 * AppContextHolder are set up with the application context.
 */
package com.mivaro.live2;

import android.app.Application;
import android.content.Context;

import com.mivaro.live2.launcher.VideoPlayerLauncher;
import com.mivaro.service.registry.ServiceRegistry;
import com.mivaro.service.registry.api.StatisticsReporter;
import com.mivaro.sport.player.PlayerConfig;
import com.mivaro.sports.comment.config.ServerUrls;
import com.mivaro.sports.modulepublic.config.EnvConfig;
import com.mivaro.support.util.CrashHandler;
import com.zalnera.androidphone.sport.AppContextHolder;

import java.util.Map;

/**
 * The sports app's start, called once by the host app: takes the host's request values (appver),
 * lets the host open match pages from its notices, points the chat servers and the player at the
 * host's environment, and sets up the sports app's context, logs,
 * network watch, server clock and video SDK, and writes crashes into the open play log.
 */
public class LiveModule {

    public static void init(Context context, Map<String, String> hostParams, String environment) {
        if (hostParams != null) {
            // Entries add to or overwrite what EnvConfig already holds; a null map adds nothing.
            EnvConfig.hostParams.putAll(hostParams);
        }
        ServiceRegistry.getInstance().registerService(StatisticsReporter.class, new VideoPlayerLauncher());
        CrashHandler.install();
        ServerUrls.applyEnvironment(environment);
        // The application context is cast to Application, which PlayerConfig.init takes.
        PlayerConfig.init((Application) context.getApplicationContext(), environment);
        AppContextHolder.init(context.getApplicationContext(), environment);
    }
}
