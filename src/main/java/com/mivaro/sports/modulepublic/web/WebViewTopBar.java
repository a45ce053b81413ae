/*
 * Title bar shown above the app's WebView, with back, share, close and an extra text button. Every
 * click goes to one UniformClickListener, which must be set before the first tap because its calls
 * are not null-checked. Back and close first give the page a chance to handle the tap through its
 * backFunc() script, and the listener is called only when the page does not answer true. A WebView
 * must be attached with setWebView for back and close to do anything.
 */
package com.mivaro.sports.modulepublic.web;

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

import com.mivaro.sports.modulepublic.R;

public class WebViewTopBar extends RelativeLayout implements View.OnClickListener {

    private View rootView;
    private ImageView shareIv;
    private ImageView backIv;
    private TextView title;
    private RelativeLayout outerLayout;
    private UniformClickListener uniformClickListener;
    private Context context;
    private TextView anotherTv;
    private TextView closeTv;
    private BaseWebView webView;

    public WebViewTopBar(Context context) {
        super(context);
        init(context);
    }

    public WebViewTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WebViewTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout into this view itself (attachToRoot true), so the found children are
     * direct parts of the bar; all four buttons share this class as click handler.
     */
    private void init(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.webview_top_bar, this, true);
        outerLayout = (RelativeLayout) rootView.findViewById(R.id.widget_simple_title_bg);
        backIv = (ImageView) rootView.findViewById(R.id.widget_simple_title_back_iv);
        title = (TextView) rootView.findViewById(R.id.widget_simple_title_title_tv);
        shareIv = (ImageView) rootView.findViewById(R.id.widget_simple_title_share_iv);
        closeTv = (TextView) rootView.findViewById(R.id.webview_close_tv);
        anotherTv = (TextView) rootView.findViewById(R.id.widget_simple_another);
        backIv.setOnClickListener(this);
        shareIv.setOnClickListener(this);
        closeTv.setOnClickListener(this);
        anotherTv.setOnClickListener(this);
    }

    public void setCloseTextWhite (){
        closeTv.setTextColor(getResources().getColor(R.color.white));
    }

    public RelativeLayout getOuterLayout() {
        return outerLayout;
    }

    public TextView getTitle() {
        return title;
    }

    public ImageView getmBackIv() {
        return backIv;
    }

    @Override
    public void onClick(View v) {
        // With no WebView attached, back and close taps are ignored entirely.
        if (v.getId() == R.id.widget_simple_title_back_iv) {
            if (webView != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // evaluateJavascript returns the script result as JSON text, so only a boolean
                    // true from backFunc() comes back as "true" and stops the listener call; a
                    // missing function gives "null" and falls through.
                    webView.evaluateJavascript("backFunc()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            if (!TextUtils.equals(s,"true")) {
                                uniformClickListener.isResumedState();
                            }
                        }
                    });
                } else {
                    // Below KitKat the page cannot be asked, so the listener handles back
                    // directly.
                    uniformClickListener.isResumedState();
                }
            }
        } else if (v.getId() == R.id.widget_simple_title_share_iv) {
            uniformClickListener.onShare();
        } else if (v.getId() == R.id.webview_close_tv) {
            if (webView != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Same rule as back: the page's backFunc() may consume the close tap before
                    // onClose runs.
                    webView.evaluateJavascript("backFunc()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            if (!TextUtils.equals(s,"true")) {
                                uniformClickListener.onClose();
                            }
                        }
                    });
                } else {
                    uniformClickListener.onClose();
                }
            }
        } else if (v.getId() == R.id.widget_simple_another){
            uniformClickListener.onAnother();
        }
    }

    public void setAnotherText(String text){
        anotherTv.setText(text);
    }

    public void setAnotherVisible(boolean visible){
        // GONE rather than INVISIBLE, so hidden buttons take no space in the bar.
        anotherTv.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setCloseVisible(boolean visible){
        closeTv.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setShareVisible(boolean visible){
        shareIv.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTitle(String titleText){
        title.setText(titleText);
    }

    public void setUniformClickListener(UniformClickListener uniformClickListener) {
        this.uniformClickListener = uniformClickListener;
    }

    public interface UniformClickListener {
        void onShare();

        boolean isResumedState();

        void onHome();

        void onClose();

        void onAnother();
    }

    public void setWebView(BaseWebView webView){
        this.webView = webView;
    }
}
