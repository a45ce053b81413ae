// Stand-in for the Xiaomi push SDK, which no registry serves: only the members this program calls.
package com.xiaomi.mipush.sdk;

public class ErrorCode {
    public static final long SUCCESS = 0L;
}
