/*
 * Tracks manager status by user id: add, remove and query.
 */
package com.selviren.liveroom.protocol;

public interface YoyoInteraction {
    void addManager(String uid);

    void removeManager(String uid);

    boolean isManager(String uid);
}
