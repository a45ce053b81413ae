// Stand-in for the UC browser kernel SDK (com.uc.webview.export), which no registry serves: only the
// members this program calls. It loads nothing; it keeps the clients, settings and the last url.
package com.uc.webview.export;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class WebView extends FrameLayout {
    private final WebSettings settings = new WebSettings();
    private final Map<String, Object> javascriptInterfaces = new HashMap<String, Object>();
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;
    private String url;

    public WebView(Context context) {
        super(context);
    }

    public WebSettings getSettings() { return settings; }

    public void addJavascriptInterface(Object object, String name) { javascriptInterfaces.put(name, object); }

    public void removeJavascriptInterface(String name) { javascriptInterfaces.remove(name); }

    public void loadUrl(String url) { this.url = url; }

    public void loadUrl(String url, Map<String, String> headers) { this.url = url; }

    public String getUrl() { return url; }

    /**
     * Always 100 in this stub, whereas a real WebView reports the current page's load progress.
     */
    public int getProgress() { return 100; }

    public void setWebViewClient(WebViewClient client) { webViewClient = client; }

    public WebViewClient getWebViewClient() { return webViewClient; }

    public void setWebChromeClient(WebChromeClient client) { webChromeClient = client; }

    public WebChromeClient getWebChromeClient() { return webChromeClient; }
}
