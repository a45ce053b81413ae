package com.zalnera.androidphone.ui.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.ChannelDetailLauncher;
import com.zalnera.androidphone.ui.search.SearchAnalytics;

import java.util.List;

/**
 * One hot-play ranking of the search home page (TV series, cartoons, films or variety shows): a
 * numbered row per channel; a tap opens the channel's detail page.
 */
public class SearchPlayRankView extends LinearLayout {
    /**
     * This is the most positions looked at. A longer ranking is cut.
     */
    static final int MAX_ROWS = 10;

    public SearchPlayRankView(Context context) {
        this(context, null);
    }

    public SearchPlayRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * @param eventValue the ranking's name in the click event
     * @param statKey    the ranking's key, kept as the rows' tag
     */
    public void setData(List<ChannelInfo> channels, final String eventValue, String statKey) {
        removeAllViews();
        // The tag is set before the null check, so even an empty ranking carries its key.
        setTag(statKey);
        if (channels == null) {
            return;
        }
        int padding = getResources().getDimensionPixelSize(R.dimen.search_navitem_padding_hor);
        // A null channel is skipped but still uses a position and its number. With the second
        // entry null, rows read 1, 3, 4… and at most 9 rows appear.
        for (int i = 0; i < channels.size() && i < MAX_ROWS; i++) {
            final ChannelInfo channel = channels.get(i);
            if (channel == null) {
                continue;
            }
            TextView row = new TextView(getContext());
            row.setText((i + 1) + "  " + channel.getTitle());
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // Positions 0 to 2 (numbers 1 to 3) get the theme colour, counted by position, so a
            // skipped null among them still uses one.
            row.setTextColor(i < 3 ? getResources().getColor(R.color.search_theme_color)
                    : getResources().getColor(R.color.search_dark_32));
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            row.setSingleLine(true);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is recorded before the detail page starts.
                    SearchAnalytics.onEvent(v.getContext(), "searchTypeClick", eventValue);
                    new ChannelDetailLauncher.Builder(v.getContext())
                            .withChannel(channel)
                            .withViewFrom(4)
                            .build()
                            .start();
                }
            });
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
