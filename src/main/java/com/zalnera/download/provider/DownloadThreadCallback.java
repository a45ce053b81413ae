/*
 * Implements the MediaSDK download callback and keeps the `DownloadThread` it was created for.
 */
package com.zalnera.download.provider;

import com.zalnera.sdk.MediaSDK;

final class DownloadThreadCallback implements MediaSDK.Download_Callback {
    
    final DownloadThread thread;

    DownloadThreadCallback(DownloadThread downloadThread) {
        thread = downloadThread;
    }
}
