/*
 * Sender details of a message; ChatMessenger compares username with the logged-in user's name.
 */
package com.mivaro.sports.chat.entity.model;

public class ChatSenderEntity {
    public String role;
    public String nickname;
    public String flag;
    public String facePic;
    public String username;
    public String type;
    public String homeTeamName;
    public String guestTeamName;
}
