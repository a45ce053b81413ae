/*
 * Settings for the interactive red bag entry: titles, polling interval, display flag and a link
 * suffix. The strings default to empty and the interval to zero.
 */
package com.mivaro.live.entity;

import java.io.Serializable;

public class InteractRedBagEntity implements Serializable{
    public String preheatMainTilte = "";//主标题
    public String preheatSubTilte = "";//副标题
    public int requestMinute = 0;//多长时间调用一次查询接口，单位：30s
    public String showFlag = "";//显示标志 0:不显示；1：显示


    public String url = "";//跳转链接(非常规只传后缀)

}
