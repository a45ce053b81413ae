package com.zalnera.androidphone.ui.search;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.search.model.Video;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.LiveDetailLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * The live group of the search results: a row per live channel found (the live videos, then the
 * live programmes); a tap opens the live page and is reported to the result page's listener.
 */
public class SearchResultLiveView extends LinearLayout {
    /**
     * Null until setOnVideoClickListener is called; taps still open the live page without it.
     */
    private SearchResultListAdapter.VideoClickListener listener;

    public SearchResultLiveView(Context context) {
        this(context, null);
    }

    public SearchResultLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnVideoClickListener(SearchResultListAdapter.VideoClickListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds every row on each call. Either list may be null, and both null leaves the view
     * empty. Lives come first, then programmes, so positions run on across both lists.
     */
    public void setData(List<Video> lives, List<Video> programmes) {
        removeAllViews();
        List<Video> all = new ArrayList<Video>();
        if (lives != null) {
            all.addAll(lives);
        }
        if (programmes != null) {
            all.addAll(programmes);
        }
        int padding = getResources().getDimensionPixelSize(R.dimen.search_navitem_padding_hor);
        for (int i = 0; i < all.size(); i++) {
            final Video video = all.get(i);
            // The index is 1-based over the combined list. With 2 lives and 3 programmes, the
            // first programme reports index 3.
            final int index = i + 1;
            TextView row = new TextView(getContext());
            row.setText(video.title);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.setTextColor(getResources().getColor(R.color.search_dark_32));
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LiveList.LiveVideo live = new LiveList.LiveVideo();
                    live.setVid(video.id);
                    live.setTitle(video.title);
                    // The live page opens before the listener hears of the tap, and opens even
                    // when no listener is set.
                    new LiveDetailLauncher.Builder(v.getContext()).withVideo(live).withViewFrom(4).build().start();
                    if (listener != null) {
                        // isVirtual is reported as 1 or 0.
                        listener.onVideoClick(0, video.isVirtual ? 1 : 0, video.id, video.title, 1, index, 3, false);
                    }
                }
            });
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
