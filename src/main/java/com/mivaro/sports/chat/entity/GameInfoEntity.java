/*
 * Holds a game's code, name, link and icon as plain strings.
 */
package com.mivaro.sports.chat.entity;

public class GameInfoEntity {
    public String code;
    public String name;
    public String link;
    public String icon;
}
