package com.android.volley;

/**
 * What the app tells web pages about itself, sent as JSON in the user agent.
 */
public class UserAgentEntity {
    public String appId;
    public String appVersion;
    public String terminal;
    public String operation;
    public String osVersion;
}
