/*
 * Holds the settings that ChatSession reads when it picks a connection type and fills in room
 * information, plus a nested builder that assembles them. Callers chain the builder's with-methods
 * and then call build, which copies each collected value into a new config through its setters and
 * fills defaults for some numbers and for the ticker. The config's setters stay public, so a built
 * config can still be changed before it is handed to a connection.
 */
package com.selterel.chat;

import com.selterel.chat.replay.LocalClock;

public class ChatConfig {
    private String hostName;
    private String roomId;
    private String roomKey;
    private String userName;
    private String token;
    private String deviceId;
    private String appVersion;
    private String channel;
    private String hostUrl;

    /**
     * Nothing in this class assigns roomGrade, so it keeps the int default of 0.
     */
    private int roomGrade;

    /**
     * Copied from the builder with no default, so it stays 0 when never set.
     */
    private long retryInterval;
    /**
     * build replaces a value of 0 or below with 10 * 1000 = 10000.
     */
    private long timeout;
    /**
     * build replaces exactly 0 with 100.
     */
    private int maxCount;
    /**
     * build replaces exactly 0 with 10.
     */
    private int pageSize;
    /**
     * ChatSession maps 1 to polling, 3 to replay and any other value to the socket client.
     */
    private int protocol;
    /**
     * Never null after build, because build creates a LocalClock when none was supplied.
     */
    private Ticker ticker;


    public long getRetryInterval() {
        return retryInterval;
    }
    public int getMaxCount() {
        return maxCount;
    }
    public String getToken() {
        return token;
    }
    public long getTimeout() {
        return timeout;
    }
    public int getPageSize() {
        return pageSize;
    }
    public String getDeviceId() {
        return deviceId;
    }
    public String getAppVersion() {
        return appVersion;
    }
    public String getHostName() {
        return hostName;
    }
    public String getUserName() {
        return userName;
    }
    public String getRoomId() {
        return roomId;
    }
    public String getRoomKey() {
        return roomKey;
    }
    public String getChannel() {
        return channel;
    }
    public int getProtocol() {
        return protocol;
    }
    public int getRoomGrade() {
        return roomGrade;
    }
    public Ticker getTicker() {
        return ticker;
    }
    public String getHostUrl() {
        return hostUrl;
    }
    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
    public void setHostName(String hostName) {
        this.hostName = hostName;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomKey(String roomKey) {
        this.roomKey = roomKey;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setRetryInterval(long retryInterval) {
        this.retryInterval = retryInterval;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
    public void setTicker(Ticker ticker) {
        this.ticker = ticker;
    }

    public void setHostUrl(String hostUrl) {
        this.hostUrl = hostUrl;
    }
    /**
     * Values live in the builder's own fields and reach a ChatConfig only when build runs. Each
     * with-method returns the same builder, so calls can be chained.
     */
    public static class ChatConfigBuilder {
        private String hostName;
        private String roomId;
        private String roomKey;
        private String userName;
        private String deviceId;
        private String appVersion;
        private String channel;
        private String hostUrl;
        private int protocol;
        private Ticker ticker;
        private long retryInterval;
        private int maxCount;
        private int pageSize;
        private String token;
        private long timeout;

        public ChatConfigBuilder withProtocol(int protocol) {
            this.protocol = protocol;
            return this;
        }
        public ChatConfigBuilder withTicker(Ticker ticker) {
            this.ticker = ticker;
            return this;
        }

        public ChatConfigBuilder withDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }
        public ChatConfig build() {
            ChatConfig config = new ChatConfig();
            config.setHostName(hostName);
            config.setRoomId(roomId);
            config.setRoomKey(roomKey);
            config.setUserName(userName);
            config.setHostUrl(hostUrl);
            config.setDeviceId(deviceId);
            config.setAppVersion(appVersion);
            config.setChannel(channel);
            // For example, a builder timeout of -1 or 0 becomes 10000, while 5000 is kept as 5000.
            config.setTimeout(timeout > 0 ? timeout : 10 * 1000);
            // 2 selects the socket connection
            config.setProtocol(protocol == 0 ? 2 : protocol);
            // Each build without a ticker creates its own LocalClock, so two such configs never
            // share a ticker instance.
            config.setTicker(ticker == null ? new LocalClock(): ticker);
            config.setRetryInterval(retryInterval);
            // Only exactly 0 is replaced: withMaxCount(0) yields 100, but withMaxCount(-5) is kept
            // as -5. pageSize on the next line follows the same rule with 10.
            config.setMaxCount(maxCount == 0 ? 100 : maxCount);
            config.setPageSize(pageSize == 0 ? 10 : pageSize);
            config.setToken(token);

            return config;
        }

        public ChatConfigBuilder withMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }
        public ChatConfigBuilder withAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }
        public ChatConfigBuilder withPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }
        public ChatConfigBuilder withChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public ChatConfigBuilder withUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public ChatConfigBuilder withRoomKey(String roomKey) {
            this.roomKey = roomKey;
            return this;
        }

        public ChatConfigBuilder withHostUrl(String hostUrl) {
            this.hostUrl = hostUrl;
            return this;
        }
    }


}
