package com.mivaro.mobile.epa.NetworkKits.net.basic;

/**
 * The signed-in user as the network kit knew it (kept for the deprecated setUser).
 */
public class UserBean {
    /**
     * Plain fields with no checks, so either may be null.
     */
    public String userId;
    public String userName;
}
