/*
 * Describes a box: ids, name, start and end times, founder, the flags in Config and its member
 * list; boxNickName and shareEntity carry the JsonIgnore marker.
 */
package com.mivaro.sports.chat.entity;

import com.android.volley.annotation.JsonIgnore;
import com.mivaro.sports.comment.entity.ShareEntity;

import java.util.List;

public class VIPBoxEntity {
    public String id;
    public String boxVcode;
    public String name;
    public String startTime;
    public String endTime;
    public String founderUsername;
    public String founderUserNickName;
    public Config config;
    public List<BoxUserEntity> userList;

    @JsonIgnore public String boxNickName;
    @JsonIgnore public ShareEntity shareEntity;

    public class Config {
        public String cashFlag;
        public String guessFlag;
    }
}
