/*
 * Holds a response listing several users' profiles, each with username, nickname, face picture,
 * int gender and text status, plus errorCode and message.
 */
package com.mivaro.info.data.result;

import com.android.volley.pojos.result.IResult;

import java.util.List;

public class UsersPorfileResult extends IResult {


    public String errorCode;
    public String message;
    public List<MultiUserInfo> result;
    public static class MultiUserInfo {
        public String username; // 用户名
        public String nickname;
        public String facePic;
        public int gender;
        public String status;
    }
}
