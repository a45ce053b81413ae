/*
 * Holds the user id, device and token that IMPack.createAuthPack writes into a JSON auth body.
 */
package com.calvavel.im.data;

import java.io.Serializable;

/**
 * auth认证实体
 *
 */
public class AuthBody implements Serializable {

    public int uid;
    public String device;
    public String token;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof AuthBody) {
            AuthBody data = (AuthBody) obj;
            // Only uid is compared, so two bodies with uid 7 but different tokens are equal.
            return uid == data.uid;
        }
        return false;
    }

    @Override
    public String toString() {
        return "AuthBody{" +
            "uid=" + uid +
            ", device='" + device + '\'' +
            ", token='" + token + '\'' +
            '}';
    }
}
