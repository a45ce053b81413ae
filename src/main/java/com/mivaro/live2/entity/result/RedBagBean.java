/*
 * Plain holder of two public text fields, with no methods or checks.
 */
package com.mivaro.live2.entity.result;

public class RedBagBean {

    public String isCancel;
    public String matchId;
}
