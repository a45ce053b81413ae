/*
 * Makes a stretch of text clickable, using a URL and a title supplied through setters. A click on
 * a URL that carries a fixed link prefix extracts an id and hands it to the optional listener. Any
 * other non-empty URL opens in WebViewActivity with the stored title.
 */
package com.selterel.tga.clean.personal.message;

import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.selterel.tga.activity.WebViewActivity;
import com.selterel.utils.log.Logger2;

public class UrlClickableSpan extends ClickableSpan {

    /**
     * When this is null or empty, onClick does nothing.
     */
    private String url;
    private String title = "";
    private OnStarLinkClickListener starLinkListener;

    interface OnStarLinkClickListener {
        void onStarClick(String id);
    }

    public void setStarLinkListener(OnStarLinkClickListener listener) {
        this.starLinkListener = listener;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onClick(View widget) {
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("http://links.site.example/")) {
                try {
                    // replace removes every occurrence of the prefix, and the cut below keeps only
                    // the text before the first '?', so the prefix followed by abc?from=1 yields
                    // abc.
                    String starId = url.replace("http://links.site.example/", "");
                    if (starId.contains("?")) {
                        starId = starId.substring(0, starId.indexOf("?"));
                    }
                    // With no listener set, the id is computed and then dropped.
                    if (starLinkListener != null) {
                        starLinkListener.onStarClick(starId);
                    }
                } catch (Exception e) {
                    Logger2.logError(e);
                }
            } else {
                WebViewActivity.open(widget.getContext(), title, url, "others");
            }
        }
    }

}
