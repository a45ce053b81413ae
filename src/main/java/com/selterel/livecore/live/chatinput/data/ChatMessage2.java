/*
 * A chat message that pairs an integer type code with its text content, both fixed at
 * construction.
 */
package com.selterel.livecore.live.chatinput.data;

public class ChatMessage2 {
    private int type;
    private String content;

    public ChatMessage2(int type, String content) {
        this.type = type;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
