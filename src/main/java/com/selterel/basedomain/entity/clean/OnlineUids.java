/*
 * Wraps a list of online user ids as boxed Integers; the list may be null until set.
 */
package com.selterel.basedomain.entity.clean;

import java.util.List;

public class OnlineUids {

    private List<Integer> onlineUids;

    public List<Integer> getOnlineUids() {
        return onlineUids;
    }

    public void setOnlineUids(List<Integer> onlineUids) {
        this.onlineUids = onlineUids;
    }
}
