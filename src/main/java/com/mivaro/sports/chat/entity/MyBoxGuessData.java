/*
 * Wraps a rank page URL together with a list of guess records.
 */
package com.mivaro.sports.chat.entity;

import java.util.List;

public class MyBoxGuessData {
    public String rankUrl;
    public List<MyBoxGuessEntity> guessList;
}
