/*
 * Mutable holder for the nickname screen's state, passed in as the launch argument and shared with
 * the view: the view writes the typed nickname into it and reads its price to label the confirm
 * button.
 */
package com.selterel.tga.clean.personal.edit.nickname;

import com.selterel.tga.clean.personal.edit.view.EditInfoView;

public class EditNickNameData implements EditInfoView.EditInfoViewData {
    private String nickname;
    private int price;
    private String priceString;
    private float[] prices;

    public String getNickname() {
        return nickname;
    }

    public int getPrice() {
        return price;
    }

    public String getPriceString() {
        return priceString;
    }

    public float[] getPrices() {
        return prices;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setPriceString(String priceString) {
        this.priceString = priceString;
    }

    public void setPrices(float[] prices) {
        this.prices = prices;
    }
}
