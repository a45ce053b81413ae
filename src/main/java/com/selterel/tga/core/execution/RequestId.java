/*
 * Wraps a string identifier. generate uses the current time in milliseconds, so two ids generated
 * in the same millisecond compare equal.
 */
package com.selterel.tga.core.execution;

import android.support.annotation.Nullable;

public class RequestId {
    private String value;

    public RequestId(@Nullable String value) {
        this.value = value;
    }

    public static RequestId generate() {
        String val = String.valueOf(System.currentTimeMillis());
        return new RequestId(val);
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RequestId)) {
            return false;
        }
        if (((RequestId) obj).getValue().equals(value)) {
            return true;
        }
        return super.equals(obj);
    }
}
