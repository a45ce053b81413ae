/*
 * Buffers JavaScript snippets and later runs them in a WebView as javascript: URLs.
 * addPendingScript and runPendingScripts share one list stored under key 0.
 */
package com.zalnera.androidphone.web;

import android.text.TextUtils;
import android.util.SparseArray;
import android.webkit.WebView;

import java.util.LinkedList;
import java.util.List;

public class ScriptQueue  {
	
	private SparseArray<List<String>> pendingScripts = new SparseArray<List<String>>();
	
	void runPendingScripts(WebView webView) {
		if (webView != null) {
			// Scripts are read under key 0, the only key addPendingScript writes to, and the list
			// is not cleared here.
			List<String> scripts = pendingScripts.get(0);
			if (scripts != null) {
				for (String script : scripts) {
					if (!TextUtils.isEmpty(script)) {
						// Each snippet gets the javascript: scheme in front, e.g. "alert(1)"
						// becomes "javascript:alert(1)".
						webView.loadUrl(String.format("javascript:%s", script));
					}
				}
			}
		}
	}
	
	public void addPendingScript(String script) {
		if (!TextUtils.isEmpty(script)) {
			List<String> scripts = pendingScripts.get(0);
			if (scripts == null) {
				scripts = new LinkedList<String>();
				pendingScripts.put(0, scripts);
			}
			scripts.add(script);
		}
	}
	
}
