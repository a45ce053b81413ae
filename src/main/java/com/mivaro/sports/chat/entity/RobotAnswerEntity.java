/*
 * One robot reply with its type, text, image, title and link details.
 */
package com.mivaro.sports.chat.entity;

public class RobotAnswerEntity {
    public String answerType;
    public String desc;
    public String img;
    public String title;
    public String link;
    public String linkType;
}
