/*
 * Declares read-only accessors for match data: room and team logos, team, league and round names,
 * a start string, and several int status codes.
 */
package com.selterel.basedomain.entity.clean;

public interface MultiImageGet {

    /**
     * 判断userId是否为空
     * @return true or false
     */
    boolean isEmptyUserId();

    String getRoomLogo();

    String getTeamALogo();
    String getTeamBLogo();

    String getTeamAName();
    String getTeamBName();

    String getLeagueName();

    String getRoundName();

    String getStart();

    int getSubscribeBtnStatus();

    int getIsLiveOrOverSoon();

    int getFollowStatus();

    int getRoomPrivilegeType();

    int getFightType();
}
