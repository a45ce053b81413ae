/*
 * One lineup row with four player slots, One to Four, each having a number, name and position
 * string. The position fields are declared apart from the numbers and names.
 */
package com.mivaro.live2.entity;

public class MatchLineupNoramlItem {
    public String playerNumOne;
    public String playerNameOne;
    public String playerNumTwo;
    public String playerNameTwo;
    public String positionNameOne;
    public String positionNameTwo;
    public String playerNumThree;
    public String playerNameThree;
    public String playerNumFour;
    public String playerNameFour;
    public String positionNameThree;
    public String positionNameFour;
}
