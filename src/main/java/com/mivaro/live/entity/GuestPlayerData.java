/*
 * A team's player lineup of starters and substitutes, with both lists starting empty rather than
 * null.
 */
package com.mivaro.live.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GuestPlayerData implements Serializable {
    public List<FirstPlayer> first = new ArrayList<>();
    public List<SecondPlayer> sub = new ArrayList<>();
}
