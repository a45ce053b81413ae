/*
 * Chat message for a gift sent from one user to a target, with combo counts, gift name, icon,
 * count, time, a sale value and an optional list of gift boxes.
 */
package com.selviren.liveroom.chat.record.bean;

import com.selviren.liveroom.chat.record.ChatMessageRecord;

import java.util.ArrayList;
import java.util.List;

public class GiftChatRecord extends ChatMessageRecord {
    public String combo;
    public String combocombo;
    public GiftUserChatRecord target;
    public GiftUserChatRecord from;
    public String giftName;
    public String itemType;
    public String giftUrl;
    public String giftNum;
    public String time;
    private String sale;
    private List<GiftBox> itemBox;

    public double getSale() {
        // Whole or decimal digits parse; anything else, including null, gives 10.
        return sale != null && sale.matches("\\d+|\\d+[.]\\d+") ? Double.valueOf(sale) : 10;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    public List<GiftBox> getGiftBox() {
        // Created lazily, so callers never get null and can add to the returned live list.
        if (itemBox == null) {
            itemBox = new ArrayList<>();
        }
        return itemBox;
    }

    public void setGiftBox(List<GiftBox> itemBox) {
        // Copies entries into the internal list, so later changes to the argument don't reach this
        // record; a null argument just clears it.
        if (this.itemBox == null) this.itemBox = new ArrayList<>();
        this.itemBox.clear();
        if (itemBox != null) this.itemBox.addAll(itemBox);
    }

    public boolean hasBox() {
        // Checks without creating the list, so it stays null if never requested.
        return itemBox != null && itemBox.size() > 0;
    }
}
