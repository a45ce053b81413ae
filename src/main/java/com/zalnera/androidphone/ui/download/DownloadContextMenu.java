package com.zalnera.androidphone.ui.download;

import android.view.MenuItem;

/**
 * The long-press menu of a downloaded folder's item. The folder page registers no menu, so no
 * item reaches it; an item it does not know is left to the system.
 */
public class DownloadContextMenu {

    public boolean handle(MenuItem item) {
        // Returning false leaves every item to the system's other handlers.
        return false;
    }
}
