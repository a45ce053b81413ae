package com.mivaro.live.entity;

/**
 * Support and against counts as ints plus their display strings; only the ints have setters.
 */
public interface Praisable {

    int getAgainstNum();
    int getSupportNum();
    String getAgainstShowNum();
    String getSupportShowNum();

    void setAgainstNum(int num);
    void setSupportNum(int num);
}
