/*
 * Describes where to connect (host and port) together with the auth credentials, and offers the
 * validity check that its equality relies on.
 */
package com.calvavel.im.data;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 链接地址配置数据实体
 *
 */
public class IMData implements Serializable {

    public String host;
    public int port;
    public AuthBody authBody;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof IMData) {
            IMData data = (IMData) obj;
            // Host and port are not compared, so configs for different hosts whose auth bodies
            // share a uid are equal, provided the other config is valid.
            return data.isValid() && data.authBody.equals(authBody);
        }
        return false;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(host) && port != 0 && authBody != null;
    }

    @Override
    public String toString() {
        return "IMData{" +
            "host='" + host + '\'' +
            ", port=" + port +
            ", authBody=" + authBody +
            '}';
    }
}
