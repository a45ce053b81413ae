/*
 * Serializable bundle of ids, a section title and a channel map for a chat room screen; timestamp
 * records when the object was built, and both logos start as empty strings.
 */
package com.mivaro.sports.chat.entity;

import java.io.Serializable;
import java.util.HashMap;

public class ChatRommFragmentData implements Serializable {
    public String sectionId;
    public String groupId;
    public String matchId;
    public String sdspMatchId;
    public String sectionTitle;
    public HashMap<String, String> channels;
    public long timestamp = System.currentTimeMillis();
    public String homeLogo = "";
    public String guestLogo = "";
}
