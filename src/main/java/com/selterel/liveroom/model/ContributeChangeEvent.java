/*
 * Pairs an integer type with a RankBean; the constructor sets both, and either can be replaced
 * later through its setter.
 */
package com.selterel.liveroom.model;

public class ContributeChangeEvent {

    private int Type;
    private RankBean bean;

    public ContributeChangeEvent(int type, RankBean bean) {
        this.Type = type;
        this.bean = bean;
    }

    public RankBean getBean() {
        return bean;
    }

    public int getType() {
        return Type;
    }

    public void setBean(RankBean bean) {
        this.bean = bean;
    }

    public void setType(int type) {
        Type = type;
    }
}
