package com.selterel.basedomain.entity;

import java.io.Serializable;

/** One number a gift can be sent in, with its note; canInput lets the user type a number. */
public class Options implements Serializable {

    /**
     * giftId ties the option to the Gifts with the same id.
     */
    private int giftId;
    private String name;
    private String note;
    /**
     * When canInput is true the user types the number, so num is only the preset.
     */
    private int num;
    private boolean canInput;

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isCanInput() {
        return canInput;
    }

    public void setCanInput(boolean canInput) {
        this.canInput = canInput;
    }
}
