/*
 * Shows one episode's summary row. setData fills a numbered title, the text and the play icon's
 * selected state from a BriefItem, and a tap anywhere on the row reports the last bound item to
 * the adapter's click listener.
 */
package com.zalnera.androidphone.ui.detail.layout.brief;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.layout.brief.item.BriefItem;

public class EpisodeContentView extends RelativeLayout {

    public EpisodeContentView(Context context, BriefIntroAdapter.ItemClickListener clickListener) {
        super(context);

        this.clickListener = clickListener;

        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.episode_content, this);

        // Only a 20dp bottom padding separates rows.
        int padding = DisplayUtil.dip2px(getContext(), 20.0);
        setPadding(0, 0, 0, padding);

        titleView = (TextView) findViewById(R.id.title);
        playIcon = (ImageView) findViewById(R.id.play);
        contentView = (TextView) findViewById(R.id.content);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the item from the latest setData; before any setData it reports null.
                if (clickListener != null) {
                    clickListener.onItemClick(episodeItem);
                }
            }
        });
    }

    /**
     * The detail key is the format argument of the title's string resource, and the play icon's
     * selected state mirrors expanded.
     */
    public void setData(BriefItem data) {
        episodeItem = data;
        titleView.setText(getResources().getString(R.string.episode_content, data.detail.getKey()));
        contentView.setText(data.detail.getValue());
        playIcon.setSelected(data.expanded);
    }

    private BriefItem episodeItem;
    private BriefIntroAdapter.ItemClickListener clickListener;

    private TextView titleView;
    private ImageView playIcon;
    private TextView contentView;
}
