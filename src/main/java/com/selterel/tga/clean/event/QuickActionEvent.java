/*
 * Identified event carrying an outcome type: QUICK_SUCCESS (1), QUICK_SUCCESS_NO_NEW (2) or
 * QUICK_FAIL (3). isJump is true only for QUICK_SUCCESS. The one-argument constructor leaves type
 * at 0, which matches none of the constants until setType is called.
 */
package com.selterel.tga.clean.event;

public class QuickActionEvent extends BaseEvent {

    public static final int QUICK_SUCCESS = 1;
    public static final int QUICK_SUCCESS_NO_NEW = 2;
    public static final int QUICK_FAIL = 3;
    public int type;



    public QuickActionEvent(String uuid) {
        super(uuid);
    }

    public QuickActionEvent(String uuid,int type ) {
        super(uuid);
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean isJump(){
        return type == QUICK_SUCCESS;
    }

    public void setType(int type) {
        this.type = type;
    }
}
