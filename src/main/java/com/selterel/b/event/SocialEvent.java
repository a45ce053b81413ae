package com.selterel.b.event;

import com.selterel.b.base.BaseEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社交事件：网络(sn)、动作(sa)
 */
public class SocialEvent extends BaseEvent {
    private String network;
    private String action;

    @Override
    public JSONObject toJson() throws JSONException {
        // Keys with a null value are left out of the record.
        return new JSONObject().put("t", "social").put("sn", network).put("sa", action);
    }

    public static class Builder {
        /**
         * build returns this same object, so setter calls made after build still change the event.
         */
        private final SocialEvent event = new SocialEvent();

        public Builder setNetwork(String network) {
            event.network = network;
            return this;
        }

        public Builder setAction(String action) {
            event.action = action;
            return this;
        }

        public SocialEvent build() {
            return event;
        }
    }
}
