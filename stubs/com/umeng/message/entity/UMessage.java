// Stand-in for the Umeng push SDK, which no registry serves: only the members this program calls.
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
    public String message_id;
    public String msg_id;
    public String task_id;
    public String display_type;
    public String after_open;
    public String custom;
    public String title;
    public String text;
    public String ticker;
    public Map<String, String> extra;

    @Override
    public String toString() {
        return "UMessage{msg_id=" + msg_id + ", display_type=" + display_type + ", title=" + title
                + ", text=" + text + ", custom=" + custom + ", extra=" + extra + "}";
    }
}
