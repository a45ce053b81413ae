/*
 * Describes one social action for DataReport.onSocial. A Builder gathers three strings, the
 * private constructor copies them, and toValue turns them into a SocialEvent. Event and Type hold
 * string constants; the setters accept any string.
 */
package com.selterel.tga.sdk.datareport;

import com.selterel.b.event.SocialEvent;

public class SocialEntity {

    /**
     * The exact literal values are what gets sent, and some differ in case from the constant
     * names. For example, Renren is "renren" and Tencent is "tencent".
     */
    public interface Event {
        String Lwsession = "Lwsession";
        String Wxsesion = "Wxsesion";
        String Wxtimeline = "Wxtimeline";
        String Wxfavorite = "Wxfavorite";
        String Sina = "Sina";
        String Qzone = "Qzone";
        String QQ = "QQ";
        String Twitter = "Twitter";
        String Facebook = "Facebook";
        String Renren = "renren";
        String Instagram = "Instagram";
        String Doban = "doban";
        String Kaixin = "Kaixin";
        String Huaban = "Huaban";
        String Yxtimeline = "Yxtimeline";
        String Yxsession = "Yxsession";
        String Flickr = "Flickr";
        String Tencent = "tencent";
        String Lwtimeline = "Lwtimeline";
    }

    public interface Type {
        String Like = "like";
        String Share = "share";
    }

    private String sn;
    private String sa;
    private String st;

    /**
     * Reachable only through Builder.build, which passes the builder whose current values are
     * copied.
     */
    private SocialEntity(Builder builder) {
        sn = builder.sn;
        sa = builder.sa;
        st = builder.st;
    }

    /**
     * Builds a new SocialEvent on each call, with sn as the network and sa as the action.
     */
    public SocialEvent toValue() {
        return new SocialEvent.Builder().setNetwork(sn).setAction(sa).build();
    }

    public static class Builder {
        private String sn;
        private String sa;
        private String st;

        public Builder() {
        }

        /**
         * Sets the value toValue sends as the network, e.g. Event.QQ.
         */
        public Builder socialEvent(String val) {
            sn = val;
            return this;
        }

        /**
         * Sets the value toValue sends as the action, e.g. Type.Share.
         */
        public Builder socialType(String val) {
            sa = val;
            return this;
        }

        public Builder socialContent(String val) {
            st = val;
            return this;
        }

        public SocialEntity build() {
            return new SocialEntity(this);
        }
    }
}
