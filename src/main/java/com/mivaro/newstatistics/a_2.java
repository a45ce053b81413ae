package com.mivaro.newstatistics;

import android.app.Application;
import android.content.Context;

import com.mivaro.newstatistics.tools.StatisticConstant;

import java.util.Map;

/**
 * The statistics facade under the short names the app's Suning statistics manager calls; each
 * member hands on to StatisticsFacade.
 */
public final class a_2 {

    public static Config a() {
        return new Config(StatisticsFacade.getConfig());
    }

    /** Configuration chain: debug, send policy, app key, then start. */
    public static final class Config {
        private final StatisticsFacade.Config config;

        Config(StatisticsFacade.Config config) {
            this.config = config;
        }

        public Config a(boolean debug) {
            config.setDebug(debug);
            return this;
        }

        public Config a(int sendPolicy) {
            config.setSendPolicy(sendPolicy);
            return this;
        }

        public Config a(String appKey) {
            config.setAppKey(appKey);
            return this;
        }

        public void a(Application application) {
            config.start(application);
        }
    }

    public static void a(Context context, StatisticConstant.DataType type, Map pairs, Map extras) {
        StatisticsFacade.trackEventWithExtras(context, type, pairs, extras);
    }

    /** start page parameter */
    public static void a(String startType) {
        StatisticsFacade.setStartPageParam(startType);
    }

    public static void a(long uploadInterval) {
        StatisticsFacade.setUploadInterval(uploadInterval);
    }

    public static void a(Map commonParams) {
        StatisticsFacade.setExtraParams(commonParams);
    }

    public static void a(String channel, String userMark) {
        StatisticsFacade.setChannelAndUserMark(channel, userMark);
    }

    /** terminal type */
    public static void b(String terminalType) {
        StatisticsFacade.setTerminalType(terminalType);
    }

    /** login name */
    public static void c(String loginName) {
        StatisticsFacade.setLoginName(loginName);
    }

    /** user id */
    public static void d(String userId) {
        StatisticsFacade.setUserId(userId);
    }

    /** app channel name */
    public static void e(String channelName) {
        StatisticsFacade.setAppChannelName(channelName);
    }

    /** phone number */
    public static void f(String phoneNumber) {
        StatisticsFacade.setPhoneNumber(phoneNumber);
    }

    /** user type */
    public static void g(String userType) {
        StatisticsFacade.setUserType(userType);
    }
}
