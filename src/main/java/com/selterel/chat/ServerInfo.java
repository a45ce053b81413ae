/*
 * Public fields for the server URL and name, which ChatSession passes into MessageApi.
 */
package com.selterel.chat;

public class ServerInfo {

    public String serverName;
    public String serverUrl;
    public String getServerUrl() {
        return serverUrl;
    }

    public String getServerName() {
        return serverName;
    }
}
