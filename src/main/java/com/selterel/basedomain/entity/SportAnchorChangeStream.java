/*
 * Plain holder for a stream switch to a sport game, with game, match and play ids, a game name and
 * an html string. It has no logic; the int ids stay 0 until they are set.
 */
package com.selterel.basedomain.entity;

public class SportAnchorChangeStream {

    private int gameId;
    private String gameName;
    private String html;
    private int matchId;
    private int playId;

    public int getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getHtml() {
        return html;
    }

    public int getMatchId() {
        return matchId;
    }

    public int getPlayId() {
        return playId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public void setPlayId(int playId) {
        this.playId = playId;
    }
}
