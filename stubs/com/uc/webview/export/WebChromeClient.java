// Stand-in for the UC browser kernel SDK (com.uc.webview.export), which no registry serves: only the
// members this program calls.
package com.uc.webview.export;

public class WebChromeClient {

    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return false;
    }

    public void onReceivedTitle(WebView view, String title) { }
}
