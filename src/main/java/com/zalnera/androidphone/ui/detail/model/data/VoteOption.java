/*
 * Serializable vote entry holding an id and its list of Option items. Both start non-null, an
 * empty string and an empty list, and stay so unless a setter passes null.
 */
package com.zalnera.androidphone.ui.detail.model.data;

import java.io.Serializable;
import java.util.ArrayList;

public class VoteOption implements Serializable {

    private static final long serialVersionUID = -1349966309304989337L;

    private String id = "";

    private ArrayList<Option> optionList = new ArrayList<Option>();

    public String getId() {
        return id;
    }

    public ArrayList<Option> getOptionList() {
        return optionList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOptionList(ArrayList<Option> optionList) {
        this.optionList = optionList;
    }

    @Override
    public String toString() {
        return "VoteOption [id=" + id + ", optionList=" + optionList + "]";
    }

}
