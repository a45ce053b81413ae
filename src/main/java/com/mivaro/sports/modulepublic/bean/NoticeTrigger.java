package com.mivaro.sports.modulepublic.bean;

/**
 * One notice: its kind (a NoticeTriggerID value) and what goes with it.
 */
public class NoticeTrigger {
    /**
     * Defaults to 0, which matches no NoticeTriggerID kind, since those start at 1.
     */
    private int triggerID;
    private String lParam1;
    /**
     * The four objects carry no type. What each holds, and what it must be cast to, depends on the
     * notice kind.
     */
    private Object object1;
    private Object object2;
    private Object object3;
    private Object object4;

    public int getTriggerID() {
        return triggerID;
    }

    public void setTriggerID(int triggerID) {
        this.triggerID = triggerID;
    }

    /**
     * The getter is spelled from the field name lParam1, with a lower-case l after get.
     */
    public String getlParam1() {
        return lParam1;
    }

    public void setlParam1(String lParam1) {
        this.lParam1 = lParam1;
    }

    public Object getObject1() {
        return object1;
    }

    public void setObject1(Object object1) {
        this.object1 = object1;
    }

    public Object getObject2() {
        return object2;
    }

    public void setObject2(Object object2) {
        this.object2 = object2;
    }

    public Object getObject3() {
        return object3;
    }

    public void setObject3(Object object3) {
        this.object3 = object3;
    }

    public Object getObject4() {
        return object4;
    }

    public void setObject4(Object object4) {
        this.object4 = object4;
    }
}
