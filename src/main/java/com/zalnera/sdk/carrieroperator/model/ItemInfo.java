/*
 * Product record with a single public name, also readable through getName.
 */
package com.zalnera.sdk.carrieroperator.model;

/***
 * 产品对象。
 */
public class ItemInfo {
    public String name;

    /***
     * 产品名称
     */
    public String getName() {
        return name;
    }
}
