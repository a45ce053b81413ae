// Stand-in for the Tencent X5 browser kernel's resource request, which no registry serves.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public class WebResourceRequest {

    private final Uri url;
    private final boolean forMainFrame;

    public WebResourceRequest(Uri url, boolean forMainFrame) {
        this.url = url;
        this.forMainFrame = forMainFrame;
    }

    public Uri getUrl() {
        return url;
    }

    public boolean isForMainFrame() {
        return forMainFrame;
    }
}
