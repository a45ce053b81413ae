/*
 * Describes a VIP box room: its id and name, its founder's username and nickname, start and end
 * times, a code, a Config with two flags, and the member list.
 */
package com.mivaro.live2.entity;

import com.android.volley.annotation.JsonIgnore;
import com.mivaro.sports.comment.entity.ShareEntity;

import java.util.List;

/**
 * vip助威包房实体
 */
public class VIPBoxEntity {
    public String id;
    public String name;
    public String founderUsername;
    public String founderUserNickName;
    public String startTime;
    public String endTime;
    public String boxVcode;
    public Config config;
    public List<BoxUserEntity> userList;
    /**
     * This field and boxNickName carry the JsonIgnore annotation, unlike the fields above.
     */
    @JsonIgnore
    public ShareEntity shareEntity;
    @JsonIgnore
    public String boxNickName;

    /**
     * Config is an inner class, so a Config can only be created with a VIPBoxEntity instance.
     */
    public class Config {
        public String guessFlag;
        public String cashFlag;
    }
}
