/*
 * Active only when state equals 1; the default 0 reads as inactive.
 */
package com.selterel.basedomain.event;

public class ActiveState {

    private int state;

    public boolean isActive() {
        return 1 == state;
    }


}
