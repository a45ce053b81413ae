// Stand-in for the UC browser kernel SDK (com.uc.webview.export), which no registry serves: only the
// members this program calls.
package com.uc.webview.export;

public class JsPromptResult {
    private boolean confirmed;

    public void confirm() { confirmed = true; }

    public boolean isConfirmed() { return confirmed; }
}
