// Stand-in for the UC browser kernel SDK (com.uc.webview.export), which no registry serves: only the
// members this program calls.
package com.uc.webview.export;

public class WebSettings {
    private boolean javaScriptEnabled;
    private boolean domStorageEnabled;

    public void setJavaScriptEnabled(boolean enabled) { javaScriptEnabled = enabled; }

    public boolean getJavaScriptEnabled() { return javaScriptEnabled; }

    public void setDomStorageEnabled(boolean enabled) { domStorageEnabled = enabled; }

    public boolean getDomStorageEnabled() { return domStorageEnabled; }
}
