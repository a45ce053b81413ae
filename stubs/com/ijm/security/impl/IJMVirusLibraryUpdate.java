// Stand-in for the IJM security SDK, which no registry serves: only the members this program calls.
package com.ijm.security.impl;

import android.content.Context;

import com.ijm.security.api.UpdateListener;

/** Without the update server, the library stays at its local version and an update fails. */
public class IJMVirusLibraryUpdate {
    public IJMVirusLibraryUpdate(Context context) {
    }

    public String getLocalVirusLibrary() {
        return "0";
    }

    public void updateLocalVirusLibrary(UpdateListener listener) {
        listener.updateResult(false, getLocalVirusLibrary());
    }
}
