/*
 * Plain game entry with a code, icon, link and display name, all strings.
 */
package com.mivaro.live2.entity.result;

public class GameInfoEntity {
    public String code;
    public String icon;
    public String link;
    public String name;
}
