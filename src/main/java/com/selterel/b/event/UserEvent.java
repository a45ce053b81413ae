package com.selterel.b.event;

import com.selterel.b.base.BaseEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户行为事件：分类(ec)、动作(ea)、标签(el)
 */
public class UserEvent extends BaseEvent {
    private String category;
    private String action;
    private String label;

    @Override
    public JSONObject toJson() throws JSONException {
        // Keys with a null value are left out of the record; for example, screen events always
        // carry "el".
        return new JSONObject().put("t", "event").put("ec", category).put("ea", action).put("el", label);
    }

    public static class Builder {
        private final UserEvent event = new UserEvent();

        public Builder setCategory(String category) {
            event.category = category;
            return this;
        }

        public Builder setAction(String action) {
            event.action = action;
            return this;
        }

        public Builder setLabel(String label) {
            event.label = label;
            return this;
        }

        /**
         * True sends the event at once in Analytics.onEvent, bypassing the cache.
         */
        public Builder setSendImmediately(boolean sendImmediately) {
            event.sendImmediately = sendImmediately;
            return this;
        }

        public UserEvent build() {
            return event;
        }
    }

    /**
     * Adds nothing: the same builder under a second name.
     */
    public static class UserEventBuilder extends Builder {
    }
}
