/*
 * A bar of back, refresh and forward buttons driving an attached WebView. All buttons start
 * disabled and change only when updateButtons runs after setWebView, so the owner must call it as
 * navigation changes. Clicks act on the WebView, and refresh also notifies the optional listener.
 */
package com.zalnera.androidphone.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;

public class WebViewToolBar extends RelativeLayout implements View.OnClickListener {
	private CategoryWebActivity.RefreshListener btnClickListener;
	private WebView webView = null;
	private View goBackButton;
	private View refreshButton;
	private View goForwardButton;
	
	public WebViewToolBar(Context context) {
		this(context, null);
	}
	
	public WebViewToolBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public WebViewToolBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.layout_common_webview_toolbar, this, true);
		
		// In the layout editor only the layout is inflated; lookups and listeners are skipped.
		if (!isInEditMode()) {
			initViews();
			bindListeners();
		}
	}
	
	private void initViews() {
		goBackButton = findViewById(R.id.webviewGoBack);
		goBackButton.setEnabled(false);
		
		refreshButton = findViewById(R.id.webviewRefresh);
		refreshButton.setEnabled(false);
		
		goForwardButton = findViewById(R.id.webviewGoForward);
		goForwardButton.setEnabled(false);
	}

	private void bindListeners() {
		// Setting even an empty listener makes the bar clickable, so taps on its background are
		// consumed instead of reaching views beneath it.
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		goBackButton.setOnClickListener(WebViewToolBar.this);
		refreshButton.setOnClickListener(WebViewToolBar.this);
		goForwardButton.setOnClickListener(WebViewToolBar.this);
	}
	
	public void updateButtons() {
		if (webView != null) {
			// Refresh is enabled as soon as a WebView is attached; with none attached, the buttons
			// keep their current state.
			goBackButton.setEnabled(webView.canGoBack());
			refreshButton.setEnabled(true);
			goForwardButton.setEnabled(webView.canGoForward());
		}
	}
	
	public void setWebView(WebView webView) {
		this.webView = webView;
	}

	@Override
	public void onClick(View v) {
		if (v != null) {
			switch (v.getId()) {
				case R.id.webviewRefresh:
					if (webView != null) {
						webView.reload();
					}
					// The listener is notified even when no WebView is attached.
					if(btnClickListener != null) {
						btnClickListener.onRefresh();
					}
					break;
					
				case R.id.webviewGoBack:
					if (webView != null) {
						webView.goBack();
					}
					break;
					
				case R.id.webviewGoForward:
					if (webView != null) {
						webView.goForward();
					}
					break;
			}
		}
	}
	
	/**
	 * 设置按钮点击事件
	 */
	public void setWebBtnClickListener(CategoryWebActivity.RefreshListener l) {
		this.btnClickListener = l;
	}
	
}
