/*
 * One element of TeamPlayerItemEntity.list, pairing a code with a name.
 */
package com.mivaro.data.entity;

public class TeamPlayerItemBean {
    public String itemCode;
    /**
     * 项目名称
     */
    public String itemName;
}
