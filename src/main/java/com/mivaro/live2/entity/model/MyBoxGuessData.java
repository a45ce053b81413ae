/*
 * Holds a rank URL and a list of the user's guess records.
 */
package com.mivaro.live2.entity.model;

import java.util.List;

public class MyBoxGuessData {
    public String rankUrl;
    public List<MyBoxGuessEntity> guessList;
}
