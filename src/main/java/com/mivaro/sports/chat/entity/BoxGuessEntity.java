/*
 * Holds one guessing question: its title, status, id, lottery flag and list of choices, each with
 * a value, text and gold amount; selectedId carries the JsonIgnore marker.
 */
package com.mivaro.sports.chat.entity;

import com.android.volley.annotation.JsonIgnore;

import java.util.List;

public class BoxGuessEntity {
    public String title;
    public List<ChoiceDetail> choiceList;
    public String status;
    public String questionId;
    @JsonIgnore public int selectedId;
    public String lotteryFlag;

    public class ChoiceDetail {
        public String choiceVal;
        public String text;
        public String chipInGold;
    }
}
