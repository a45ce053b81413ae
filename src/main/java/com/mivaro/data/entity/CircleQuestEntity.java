/*
 * Plain holder for one user's username, nickname and face picture.
 */
package com.mivaro.data.entity;

public class CircleQuestEntity {
    public String username;
    public String nickname;
    public String facePic;
}
