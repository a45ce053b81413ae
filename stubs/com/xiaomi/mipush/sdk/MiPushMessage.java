// Stand-in for the Xiaomi push SDK, which no registry serves: only the members this program calls.
package com.xiaomi.mipush.sdk;

import java.util.Map;

public class MiPushMessage {
    private String messageId;
    private int messageType;
    private String content;
    private String alias;
    private String topic;
    private String userAccount;
    private int passThrough;
    private int notifyType;
    private int notifyId;
    private boolean notified;
    private String description;
    private String title;
    private String category;
    private Map<String, String> extra;

    public String getMessageId() { return messageId; }
    public int getMessageType() { return messageType; }
    public String getContent() { return content; }
    public String getAlias() { return alias; }
    public String getTopic() { return topic; }
    public String getUserAccount() { return userAccount; }
    public int getPassThrough() { return passThrough; }
    public int getNotifyType() { return notifyType; }
    public int getNotifyId() { return notifyId; }
    public boolean isNotified() { return notified; }
    public String getDescription() { return description; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getCategory() { return category; }
    public Map<String, String> getExtra() { return extra; }
    public void setExtra(Map<String, String> extra) { this.extra = extra; }

    @Override
    public String toString() {
        return "MiPushMessage{messageId=" + messageId + ", title=" + title + ", description=" + description
                + ", content=" + content + ", extra=" + extra + "}";
    }
}
