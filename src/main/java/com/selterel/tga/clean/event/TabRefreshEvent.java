/*
 * Identified refresh event with a finish flag that starts false and is changed by setFinish. As a
 * BaseEvent, it can be matched to its sender by UUID through equals(String).
 */
package com.selterel.tga.clean.event;

import java.io.Serializable;

/**
 * describe: 刷新event
 */

public class TabRefreshEvent extends BaseEvent implements Serializable {
    public static final String TAG = TabRefreshEvent.class.getSimpleName();

    private boolean isFinish;

    public TabRefreshEvent(String UUID) {
        super(UUID);
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }


}
