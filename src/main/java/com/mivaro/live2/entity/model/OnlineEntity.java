/*
 * Holds an online-count message: a channel plus data made of a timestamp and an Onlines value,
 * which has both a string and an int.
 */
package com.mivaro.live2.entity.model;

public class OnlineEntity {
    //群聊
    public String channel;
    public OnlineData data;

    public static class OnlineData {
        public String timestamp;
        public Onlines onlines;
    }

    public static class Onlines {
        public String string;
        public int value;
    }
}
