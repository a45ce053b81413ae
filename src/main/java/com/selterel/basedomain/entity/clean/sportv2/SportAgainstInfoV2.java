/*
 * Describes one match between two teams: a match id, an int fight type, two nested TeamBean
 * records with name, id and logo, and a small logo string per side. isValid checks only that both
 * team objects are present. It does not look at their fields or at the small logos, so callers
 * that need a name or logo must still check those for null.
 */
package com.selterel.basedomain.entity.clean.sportv2;

public class SportAgainstInfoV2 {

    private int fightType;
    private int matchId;
    private TeamBean teamA;
    private TeamBean teamB;
    /**
     * Stored apart from teamA's own logo, and nothing here links the two values.
     */
    private String teamASmallLogo;
    private String teamBSmallLogo;

    public int getFightType() {
        return fightType;
    }

    public int getMatchId() {
        return matchId;
    }

    public TeamBean getTeamA() {
        return teamA;
    }

    public String getTeamASmallLogo() {
        return teamASmallLogo;
    }

    public TeamBean getTeamB() {
        return teamB;
    }

    public String getTeamBSmallLogo() {
        return teamBSmallLogo;
    }

    public boolean hasQuizTab() {
        return false;
    }

    /**
     * 两支队伍都存在时有效
     */
    public boolean isValid() {
        return teamA != null && teamB != null;
    }

    public void setFightType(int fightType) {
        this.fightType = fightType;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public void setTeamA(TeamBean teamA) {
        this.teamA = teamA;
    }

    public void setTeamASmallLogo(String teamASmallLogo) {
        this.teamASmallLogo = teamASmallLogo;
    }

    public void setTeamB(TeamBean teamB) {
        this.teamB = teamB;
    }

    public void setTeamBSmallLogo(String teamBSmallLogo) {
        this.teamBSmallLogo = teamBSmallLogo;
    }

    /**
     * One side of the match. teamId defaults to 0 and the strings to null when they are not set.
     */
    public static class TeamBean {
        private String name;
        private int teamId;
        private String logo;

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public int getTeamId() {
            return teamId;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTeamId(int teamId) {
            this.teamId = teamId;
        }
    }
}
