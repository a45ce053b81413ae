package com.selterel.basedomain.config;

/**
 * Who the host app is (version, device type, package and channel), sent with each request of the
 * live rooms' http client.
 */
public class AppInfo2 {
    private String version;
    private String device;
    private String packageId;
    private String via;

    public String getVersion() {
        return version;
    }

    public String getDevice() {
        return device;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getVia() {
        return via;
    }

    public static class Builder {
        /**
         * The builder fills one instance. build() returns that same object each time, so setter
         * calls made after build() change an AppInfo2 that was already handed out.
         */
        private AppInfo2 info = new AppInfo2();

        public Builder version(String version) {
            info.version = version;
            return this;
        }

        public Builder device(String device) {
            info.device = device;
            return this;
        }

        public Builder packageId(String packageId) {
            info.packageId = packageId;
            return this;
        }

        public Builder via(String via) {
            info.via = via;
            return this;
        }

        /**
         * Fields never set stay null.
         */
        public AppInfo2 build() {
            return info;
        }
    }
}
