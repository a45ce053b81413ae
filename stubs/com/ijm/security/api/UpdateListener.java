// Stand-in for the IJM security SDK, which no registry serves: only the members this program calls.
package com.ijm.security.api;

/** Result of a virus library update. */
public interface UpdateListener {
    void updateResult(boolean success, String version);
}
