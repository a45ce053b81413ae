/*
 * Collects withdrawal cards parsed from a JSON array into a list that starts empty and is returned
 * live by getCards.
 */
package com.mivaro.epa_plugin.assets.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class WithdrawCardList {
    private ArrayList<WithdrawCardBean> cards;

    public WithdrawCardList() {
        cards = new ArrayList<>();
    }

    public ArrayList<WithdrawCardBean> getCards() {
        return cards;
    }

    /**
     * Appends rather than replaces, so calling it twice keeps the cards from both arrays, and a
     * null array changes nothing.
     */
    public void parseCards(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null) {
            return;
        }
        for (int index = 0, size = jsonArray.length(); index < size; index++) {
            WithdrawCardBean card = new WithdrawCardBean();
            // getJSONObject throws for an element that is not an object, after the earlier cards
            // have already been added.
            card.parse(jsonArray.getJSONObject(index));
            cards.add(card);
        }
    }
}
