package com.selterel.basedomain.entity.clean;

import java.io.Serializable;
import java.util.List;

/** The ids of every host the user follows. */
public class AllStarIDs implements Serializable {

    /**
     * The ids are Integers, so remove(int) removes by index; use remove(Integer.valueOf(id)) to
     * drop an id.
     */
    private List<Integer> userIDs;

    public List<Integer> getUserIDs() {
        return userIDs;
    }

    public void setUserIDs(List<Integer> userIDs) {
        this.userIDs = userIDs;
    }
}
