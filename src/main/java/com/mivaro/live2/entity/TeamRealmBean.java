package com.mivaro.live2.entity;

/**
 * Holds one team's score and identity. Every field is kept as a String, including the score.
 */
public class TeamRealmBean {
    public String score;//该队比分
    public String teamName;//该队名称
    public String teamLogo;//该队logo
    public String teamId;//该队id
}
