package com.zalnera.androidphone.ui.search.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.search.model.Video;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.ChannelDetailLauncher;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.androidphone.ui.search.SearchAnalytics;

import java.util.List;

/**
 * The topic group of the search results: its title and a row per topic found; a tap opens the
 * topic's link (a page of the app or a web page), or the video's detail page when it has none.
 */
public class SearchTopicView extends LinearLayout {

    public SearchTopicView(Context context) {
        this(context, null);
    }

    public SearchTopicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Null or empty topics leave the view empty, with no title either.
     */
    public void setData(List<Video> topics, String keyword) {
        removeAllViews();
        if (topics == null || topics.isEmpty()) {
            return;
        }
        int padding = getResources().getDimensionPixelSize(R.dimen.search_navitem_padding_hor);
        TextView title = new TextView(getContext());
        title.setText(R.string.search_topic);
        title.setTextColor(getResources().getColor(R.color.search_theme_color));
        // The bottom padding is 0, so the title sits close to the first row.
        title.setPadding(padding, padding, padding, 0);
        addView(title);
        for (final Video topic : topics) {
            TextView row = new TextView(getContext());
            row.setText(topic.title);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.setTextColor(getResources().getColor(R.color.search_dark_32));
            row.setPadding(padding, padding, padding, padding);
            // Each row carries the searched keyword as its tag.
            row.setTag(keyword);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(topic.link)) {
                        CategoryNavigator.open(v.getContext(), topic.title, topic.link,
                                topic.link.startsWith("pptv://") ? "native" : "html5", 4);
                    } else {
                        new ChannelDetailLauncher.Builder(v.getContext())
                                .withChannel(new ChannelInfo(topic.id)).withViewFrom(4).build().start();
                    }
                    // The jump is recorded on both paths, after the page has been started.
                    SearchAnalytics.onJump2PlayEvent(v.getContext());
                }
            });
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
