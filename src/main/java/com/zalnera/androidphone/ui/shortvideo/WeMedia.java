package com.zalnera.androidphone.ui.shortvideo;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;

import com.zalnera.androidphone.base.activity.BaseFragmentActivity;
import com.zalnera.androidphone.web.CommonWebView;

import java.util.HashSet;
import java.util.Set;

/**
 * The short-video ("we media") channel's helpers.
 */
public class WeMedia {

    /**
     * Remembers, for this run of the app, the categories the user has refreshed by hand: their
     * pinned ("ding") items are not shown again on later pages.
     */
    public static class WeMediaDingHelper {

        /**
         * The set is static, so it lasts as long as the app process. It is reached only through
         * the synchronized methods, as a HashSet is not thread-safe.
         */
        private static final Set<String> refreshed = new HashSet<String>();

        public static synchronized void saveRefresh(String categoryName) {
            refreshed.add(categoryName);
        }

        public static synchronized boolean containsRefresh(String categoryName) {
            return refreshed.contains(categoryName);
        }
    }

    /** The web page of a we-media article; unlike other web views it keeps its scroll bars. */
    public static class WeMediaDetailWebView extends CommonWebView {

        public WeMediaDetailWebView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    /**
     * A we-media article ("mediaId"), opened from a short-video list; "from", "uuid" (the list
     * request's) and "categoryName" go with the page request.
     */
    public static class WeMediaInfoDetailActivity extends BaseFragmentActivity {

        private static final String DETAIL_URL = "http://wmdetail.api.video.example/api/v1/news/detail";

        private WeMediaDetailWebView webView;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The view is built in code, so there are no XML attributes.
            webView = new WeMediaDetailWebView(this, null);
            setContentView(webView);
            Uri.Builder url = Uri.parse(DETAIL_URL).buildUpon()
                    .appendQueryParameter("newsid", String.valueOf(getIntent().getLongExtra("mediaId", 0)));
            // Absent extras are left out of the query rather than sent empty; appendQueryParameter
            // encodes the values.
            for (String key : new String[] {"from", "uuid", "categoryName"}) {
                String value = getIntent().getStringExtra(key);
                if (value != null) {
                    url.appendQueryParameter(key, value);
                }
            }
            webView.loadUrl(url.build().toString());
        }
    }
}
