package com.mivaro.sports.modulepublic.bean;

import java.io.Serializable;

/**
 * One team of a team list: flag 1 marks a team the user follows; labelId and labelType identify
 * the team as a follow label.
 */
public class InfoTeamListEntity implements Serializable {
    public String teamId;
    public String teamName;
    public String teamLogo;
    /**
     * teamEnName is the English name, next to teamName.
     */
    public String teamEnName;
    /**
     * How many users follow the team, as text.
     */
    public String followerCount;
    /**
     * Only 1 means followed. Any other value, including the default 0, means not followed.
     */
    public int flag;
    public String labelId;
    public int labelType;
}
