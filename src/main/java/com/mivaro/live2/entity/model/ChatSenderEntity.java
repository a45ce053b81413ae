/*
 * Holds a chat sender's username, nickname, role, type and flag, a face picture, and the home and
 * guest team names.
 */
package com.mivaro.live2.entity.model;

public class ChatSenderEntity {
    public String username;
    public String flag;
    public String type;
    public String nickname;
    public String homeTeamName;
    public String guestTeamName;
    public String role;
    public String facePic;
}
