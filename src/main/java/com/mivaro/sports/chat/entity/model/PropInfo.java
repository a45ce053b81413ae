/*
 * Serializable prop record; propIcon and propName carry the JsonIgnore marker, unlike the other
 * fields.
 */
package com.mivaro.sports.chat.entity.model;

import com.android.volley.annotation.JsonIgnore;

import java.io.Serializable;

/**
 * 道具实体类
 */
public class PropInfo implements Serializable {
    public int count; //构建关系，显示礼物个数
    public String propId; //礼物Id
    public String to; //房主/房主昵称
    public String gold;//礼物总价格
    public String from; //礼物赠送人
    public @JsonIgnore String propIcon;
    public @JsonIgnore String propName;
    public String isPromotion;
}
