/*
 * BaseModel subclass that carries the list of VoteOption entries for a vote, starting as an empty
 * list.
 */
package com.zalnera.androidphone.ui.detail.model.data;

import com.zalnera.android.data.model.BaseModel;

import java.util.ArrayList;

/**
 * 投票model
 */
public class VoteOptionModel extends BaseModel {

    private static final long serialVersionUID = -6950617346613414185L;

    private ArrayList<VoteOption> voteList = new ArrayList<VoteOption>();

    public ArrayList<VoteOption> getVoteList() {
        return voteList;
    }

    public void setVoteList(ArrayList<VoteOption> voteList) {
        this.voteList = voteList;
    }

    @Override
    public String toString() {
        // The printed label is OptionModel followed by the list's contents, as ArrayList prints
        // them.
        return "OptionModel [voteList=" + voteList + "]";
    }

}
