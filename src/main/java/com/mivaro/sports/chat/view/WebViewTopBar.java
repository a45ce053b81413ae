/*
 * Title bar for a web page with back, share, close and an extra text button, all routed through
 * one onClick to a TopBarActionListener. Back and close first ask the page by running its
 * backFunc() script, and the listener gets the click only when the result is not "true". Setters
 * toggle the share, close and extra buttons and set their texts. setWebView and
 * setUniformClickListener supply the two collaborators the click path needs.
 */
package com.mivaro.sports.chat.view;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.sports.chat.R;

/**
 * webview 头部的自定义view
 */

public class WebViewTopBar extends RelativeLayout implements View.OnClickListener {

    private ImageView backIcon;
    private ImageView shareIcon;
    private View rootView;
    private TextView titleView;
    private TextView closeView;
    private RelativeLayout outerLayout;
    private TextView anotherView;
    private Context context;
    /**
     * The page that back and close consult; while it is null, those two buttons do nothing.
     */
    private BaseWebView webView;
    /**
     * Must be set before any button is clicked, since onClick calls it without a null check.
     */
    private TopBarActionListener clickListener;

    public WebViewTopBar(Context context) {
        super(context);
        initView(context);
    }

    public WebViewTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WebViewTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // With attachToRoot true, inflate returns this view, so the lookups below search this
        // bar's own children.
        rootView = LayoutInflater.from(context).inflate(R.layout.new_webview_top_bar, this, true);
        outerLayout = (RelativeLayout) rootView.findViewById(R.id.widget_simple_title_bg);
        backIcon = (ImageView) rootView.findViewById(R.id.widget_simple_title_back_iv);
        titleView = (TextView) rootView.findViewById(R.id.widget_simple_title_title_tv);
        shareIcon = (ImageView) rootView.findViewById(R.id.widget_simple_title_share_iv);
        closeView = (TextView) rootView.findViewById(R.id.webview_close_tv);
        anotherView = (TextView) rootView.findViewById(R.id.widget_simple_another);

        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        closeView.setOnClickListener(this);
        anotherView.setOnClickListener(this);
    }

    /**
     * These getters expose inner views so callers can restyle the background, title or back icon
     * directly.
     */
    public RelativeLayout getOuterLayout() {
        return outerLayout;
    }

    public TextView getTitle() {
        return titleView;
    }

    public ImageView getmBackIv() {
        return backIcon;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.widget_simple_title_back_iv) {
            if (webView != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // evaluateJavascript exists from KITKAT on. The callback value is
                    // JSON-encoded, so a JavaScript true arrives as the string "true" and the page
                    // keeps the back action; any other result goes to onBackClick.
                    webView.evaluateJavascript("backFunc()", new ValueCallback() {
                        @Override
                        public void onReceiveValue(Object value) {
                            handleResult((String) value);

                        }

                        private void handleResult(String value) {
                            if (!TextUtils.equals(value, "true")) {
                                clickListener.onBackClick();
                            }
                        }
                    });
                } else {
                    // Below KITKAT the page cannot be asked, so the listener is called directly.
                    clickListener.onBackClick();
                }
            }

        } else if (v.getId() == R.id.widget_simple_title_share_iv) {
            clickListener.onShareClick();

        } else if (v.getId() == R.id.webview_close_tv) {
            if (webView != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Same handshake as back, falling through to onCloseClick.
                    webView.evaluateJavascript("backFunc()", new ValueCallback() {
                        @Override
                        public void onReceiveValue(Object value) {
                            handleResult((String) value);
                        }

                        private void handleResult(String value) {
                            if (!TextUtils.equals(value, "true")) {
                                clickListener.onCloseClick();
                            }

                        }
                    });
                } else {
                    clickListener.onCloseClick();
                }
            }

        } else if (v.getId() == R.id.widget_simple_another) {
            // The extra button goes straight to the listener, with no page check.
            clickListener.onAnotherClick();
        }
    }

    /**
     * 设置其他按钮显示内容
     *
     * @param text
     */
    public void setAnotherText(String text) {
        anotherView.setText(text);
    }

    /**
     * 其他按钮是否显示
     *
     * @param flag
     */
    public void setAnotherVisible(boolean flag) {
        anotherView.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    /**
     * 是否显示关闭
     *
     * @param flag
     */
    public void setCloseVisible(boolean flag) {
        closeView.setVisibility(flag ? VISIBLE : GONE);
    }

    /**
     * 右上角是否显示分享按钮
     *
     * @param flag
     */
    public void setShareVisible(boolean flag) {
        shareIcon.setVisibility(flag ? VISIBLE : GONE);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * One listener serves all four buttons; setting it replaces any earlier one.
     */
    public void setUniformClickListener(TopBarActionListener listener) {
        clickListener = listener;
    }

    public void setWebView(BaseWebView webView) {
        this.webView = webView;
    }

    /**
     * Callbacks for the bar's buttons, invoked on the UI thread from onClick or from the script
     * result callback.
     */
    public interface TopBarActionListener {
        void onCloseClick();

        void onShareClick();

        boolean onBackClick();
        void onAnotherClick();
    }

}
