/*
 * Process-wide holder for a pluggable AppConfigProvider. Callers get the lazily created singleton,
 * install a provider, then look up AppConfigValues by sign or ask the provider to reset. Until
 * setProvider is called, getValues returns null and refresh does nothing.
 */
package com.selterel.basedomain.biz.config;

public class AppConfig {
    private static AppConfig instance;
    private AppConfigProvider provider;

    private AppConfig() {

    }

    public static AppConfig getInstance() {
        if (instance == null) {
            // The second null check inside the lock keeps two threads that both saw null from each
            // creating an instance.
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    public AppConfigValues getValues(String sign) {
        return provider == null ? null : provider.lookup(sign);
    }

    public void setProvider(AppConfigProvider provider) {
        this.provider = provider;
    }

    public void refresh() {
        if (provider != null) {
            provider.reset();
        }
    }

    public interface AppConfigProvider {
        AppConfigValues lookup(String sign);

        void reset();
    }

    public interface AppConfigValues {
        double getScore();

        int getCount();

        String getRegion();

        String getDeviceId();

        String getChannel();

        String getVersion();

        String getBuild();

        String getUserName();

        int getLevel();

        int getStatus();

        String getToken();

        boolean isEnabled();

        void reset() throws CloneNotSupportedException;

        void setToken(String token);

        void setIndex(int index);
    }

}
