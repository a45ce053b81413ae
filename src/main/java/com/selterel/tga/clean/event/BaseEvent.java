/*
 * Base event holding an identifier string. equals(String) is an overload that compares it with the
 * given string, and gives false whenever the stored identifier is null.
 */
package com.selterel.tga.clean.event;

import java.io.Serializable;

public class BaseEvent implements Serializable {
    String UUID;

    public BaseEvent(String UUID) {
        this.UUID = UUID;
    }

    public boolean equals(String mUUID){
        if(UUID != null){
            return UUID.equals(mUUID);
        }
        return false;
    }
    public String getUUID(){
        return UUID;
    }
}
