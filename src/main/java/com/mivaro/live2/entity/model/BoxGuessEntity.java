/*
 * Holds one guess question: its status, id, title, lottery flag and list of choices. Each choice
 * has a value, a text and a gold stake.
 */
package com.mivaro.live2.entity.model;

import com.android.volley.annotation.JsonIgnore;

import java.util.List;

public class BoxGuessEntity {

    public String status;
    public String questionId;
    public String title;
    public List<ChoiceDetail> choiceList;
    public String lotteryFlag;

    /**
     * Unlike the other fields, selectedId carries JsonIgnore, and it is an int rather than a
     * string.
     */
    @JsonIgnore
    public int selectedId;

    public class ChoiceDetail {
        public String choiceVal;
        public String text;
        public String chipInGold;
    }
}
