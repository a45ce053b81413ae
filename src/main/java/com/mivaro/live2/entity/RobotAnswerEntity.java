/*
 * Holds one answer item: its type, title, description and image, plus a link with its link type.
 */
package com.mivaro.live2.entity;

public class RobotAnswerEntity {
    public String answerType;
    public String title;
    public String desc;
    public String img;
    public String linkType;
    public String link;
}
