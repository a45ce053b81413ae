/*
 * Turns the two sport room formats, SportRoomInfo and SportAgainstInfoV2, into a single
 * SportAgainstModel. Each top-level conversion first maps both sides through the matching
 * convertClubInfo overload. It then copies the match-level fields and settles which small logo
 * each side shows. The V2 path can also write logo fallbacks back into its input object.
 */
package com.selterel.basedomain.entity;

import android.text.TextUtils;

import com.selterel.basedomain.entity.clean.sport.SportAgainstModel;
import com.selterel.basedomain.entity.clean.sport.SportAgainstModel.ClubInfo;
import com.selterel.basedomain.entity.clean.sport.SportRoomInfo;
import com.selterel.basedomain.entity.clean.sportv2.SportAgainstInfoV2;

public class SportMapper {
    /**
     * Both ClubInfo objects are built before the model so that their small logos can be replaced
     * below.
     */
    public static SportAgainstModel convertAgainstInfo(SportRoomInfo sportRoomInfo) {
        ClubInfo clubInfoA = convertClubInfo(sportRoomInfo.getRoomA());
        ClubInfo clubInfoB = convertClubInfo(sportRoomInfo.getRoomB());
        SportAgainstModel sportAgainstModel = new SportAgainstModel();
        sportAgainstModel.setClubA(clubInfoA);
        sportAgainstModel.setClubB(clubInfoB);
        sportAgainstModel.setAgainstIds(sportRoomInfo.getAgainstIds());
        sportAgainstModel.setClubASmallLogo(sportRoomInfo.getClubASmallLogo());
        sportAgainstModel.setClubBSmallLogo(sportRoomInfo.getClubBSmallLogo());
        // Replaces the small logo that convertClubInfo chose (the room's own small logo, otherwise
        // its full logo) with the room-level club logo, even if that value is empty.
        clubInfoA.setSmallLogo(sportRoomInfo.getClubASmallLogo());
        clubInfoB.setSmallLogo(sportRoomInfo.getClubBSmallLogo());
        sportAgainstModel.setCurrentRoomId(sportRoomInfo.getCurrentRoomId());
        sportAgainstModel.setGameAwardDesc(sportRoomInfo.getGameAwardDesc());
        sportAgainstModel.setMatchId(sportRoomInfo.getMatchId());
        sportAgainstModel.setSceneSwitchTime(sportRoomInfo.getSceneSwitchTime());
        sportAgainstModel.setTemplateType(sportRoomInfo.getTemplateType());
        sportAgainstModel.setGameDesc(sportRoomInfo.getGameDesc());
        return sportAgainstModel;
    }


    /**
     * Returns null for a null input. Otherwise only the clubs, small logos, match id and fight
     * type are filled in; the V1-only fields such as room id and scene switch time keep their
     * defaults.
     */
    public static SportAgainstModel convertAgainstInfo(SportAgainstInfoV2 againstInfo) {
        if (againstInfo == null) {
            return null;
        }
        SportAgainstModel sportAgainstModel = new SportAgainstModel();
        ClubInfo clubInfoA = convertClubInfo(againstInfo.getTeamA());
        sportAgainstModel.setClubA(clubInfoA);
        ClubInfo clubInfoB = convertClubInfo(againstInfo.getTeamB());
        sportAgainstModel.setClubB(clubInfoB);
        // If either side's small logo is empty, both sides are overwritten on the input object
        // from their ClubInfo, whose small logo is the team's full logo. Example: A small logo ""
        // and B small logo "b_s.png" with B logo "b.png" give A its logo and B "b.png". A side
        // whose team is null keeps its old value.
        if (TextUtils.isEmpty(againstInfo.getTeamASmallLogo())||TextUtils.isEmpty(againstInfo.getTeamBSmallLogo())) {
            if (clubInfoA != null) {
                againstInfo.setTeamASmallLogo(clubInfoA.getSmallLogo());
            }
            if (clubInfoB != null) {
                againstInfo.setTeamBSmallLogo(clubInfoB.getSmallLogo());
            }
        }
        sportAgainstModel.setClubASmallLogo(againstInfo.getTeamASmallLogo());
        sportAgainstModel.setClubBSmallLogo(againstInfo.getTeamBSmallLogo());
        sportAgainstModel.setMatchId(againstInfo.getMatchId());
        sportAgainstModel.setSportModeType(againstInfo.getFightType());
        return sportAgainstModel;
    }

    public static ClubInfo convertClubInfo(SportRoomInfo.RoomInfo roomInfo) {
        if (roomInfo == null) {
            return null;
        }
        ClubInfo clubInfo = new ClubInfo();
        clubInfo.setRoomId(roomInfo.getRoomId());
        clubInfo.setClubDataId(roomInfo.getRoomId());//设置匹配俱乐部数据的双方标识
        clubInfo.setClubName(roomInfo.getClubName());
        clubInfo.setDomain(roomInfo.getDomain());
        clubInfo.setLogo(roomInfo.getLogo());
        String smallLogo = roomInfo.getSmallLogo();
        // An empty or null small logo falls back to the full logo. For example, smallLogo "" with
        // logo "x.png" gives "x.png".
        clubInfo.setSmallLogo(TextUtils.isEmpty(smallLogo) ? roomInfo.getLogo() : smallLogo);
        clubInfo.setUserId(roomInfo.getUserId());
        clubInfo.setName(roomInfo.getName());
        clubInfo.setIndex(roomInfo.getIndex());
        clubInfo.setSub(roomInfo.isSub());
        return clubInfo;
    }

    /**
     * A V2 team carries only a logo, a name and a team id. The name fills both name and clubName,
     * the logo fills both logo and smallLogo, and the team id becomes the club data id where V1
     * uses the room id. Room id, user id and index keep their defaults.
     */
    public static ClubInfo convertClubInfo(SportAgainstInfoV2.TeamBean teamBean) {
        if (teamBean == null) {
            return null;
        }
        ClubInfo clubInfo = new ClubInfo();
        clubInfo.setLogo(teamBean.getLogo());
        clubInfo.setName(teamBean.getName());
        clubInfo.setClubName(teamBean.getName());
        clubInfo.setClubDataId(teamBean.getTeamId());
        clubInfo.setSmallLogo(teamBean.getLogo());
        return clubInfo;
    }
}
