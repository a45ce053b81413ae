/*
 * Plain holder for one box member: username, box nickname and face picture, with a getter and
 * setter for each of those three; isShare has no accessor and carries the JsonIgnore marker.
 */
package com.mivaro.sports.chat.entity;

import com.android.volley.annotation.JsonIgnore;

public class BoxUserEntity {
    public String username;
    public String boxNickName;
    public String facePic;
    @JsonIgnore public boolean isShare;

    public String getBoxNickName() {
        return boxNickName;
    }

    public String getFacePic() {
        return facePic;
    }

    public String getUsername() {
        return username;
    }

    public void setBoxNickName(String boxNickName) {
        this.boxNickName = boxNickName;
    }

    public void setFacePic(String facePic) {
        this.facePic = facePic;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
