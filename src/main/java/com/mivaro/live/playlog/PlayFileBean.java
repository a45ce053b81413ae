/*
 * Plain holder for one play-log record. PlayFileJson.open fills it in and passes it to
 * PlayFileHelper.insertPlayFile. The uid field gets the user nickname, or "" when that is empty.
 * The rid and vvid fields come from the player's media info, and cid comes from PlayFileConfig.
 * The path field holds the per-session log directory. The state field is true only when both the
 * file-play main switch and the JSON-writer main switch in PlayFileConfig are on.
 */
package com.mivaro.live.playlog;

public class PlayFileBean {

    /**
     * 这是uid字段
     */
    private String uidPlay;

    /**
     * 这是rid字段
     */
    private String ridPlay;

    /**
     * 这是vvid字段
     */
    private String vvidPlay;

    /**
     * 这是cid字段
     */
    private String cidPlay;

    /**
     * 这是path字段
     */
    private String pathPlay;

    /**
     * 这是state字段
     */
    private boolean statePlay = false;

    /**
     * get方法
     */

    public String getCidPlay() {
        return cidPlay;
    }

    public String getPathPlay() {
        return pathPlay;
    }

    public String getRidPlay() {
        return ridPlay;
    }

    /**
     * Stays false unless setStatePlay is called.
     */
    public boolean getStatePlay() {
        return statePlay;
    }

    public String getUidPlay() {
        return uidPlay;
    }

    public String getVvidPlay() {
        return vvidPlay;
    }

    public void setCidPlay(String cidPlay) {
        this.cidPlay = cidPlay;
    }

    public void setPathPlay(String pathPlay) {
        this.pathPlay = pathPlay;
    }

    public void setRidPlay(String ridPlay) {
        this.ridPlay = ridPlay;
    }

    public void setStatePlay(boolean statePlay) {
        this.statePlay = statePlay;
    }

    public void setUidPlay(String uidPlay) {
        this.uidPlay = uidPlay;
    }

    public void setVvidPlay(String vvidPlay) {
        this.vvidPlay = vvidPlay;
    }
}
