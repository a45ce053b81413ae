/*
 * Holds a user's name, box nickname and face picture with plain getters and setters.
 */
package com.mivaro.live2.entity;

import com.android.volley.annotation.JsonIgnore;

public class BoxUserEntity {
    public String username;
    public String boxNickName;
    public String facePic;

    /**
     * Marked JsonIgnore; it defaults to false and has no getter or setter, so only direct field
     * access changes it.
     */
    @JsonIgnore
    public boolean isShare;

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
