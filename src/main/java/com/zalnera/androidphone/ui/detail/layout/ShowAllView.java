package com.zalnera.androidphone.ui.detail.layout;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelCollection;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.DetailSelectFragment;
import com.zalnera.androidphone.ui.detail.callback.ActionCallback;
import com.zalnera.androidphone.ui.detail.callback.DetailView;
import com.zalnera.androidphone.ui.detail.callback.DialogActions;
import com.zalnera.androidphone.ui.detail.layout.recommend.ShortRecommendDetailView;
import com.zalnera.androidphone.ui.detail.layout.serials.DramaSerialsDetailView;
import com.zalnera.androidphone.ui.detail.layout.titbit.ShortTidbitDetailView;

import java.util.ArrayList;

/**
 * The "show all" row closing a shortened list of the detail page (recommendations, short
 * episodes, highlights). A tap opens the whole list as a popup view through the detail listener
 * (onViewLongClicked shows it, onViewSelected hides it again).
 */
public class ShowAllView extends LinearLayout {

    /**
     * Any of these may be null; without detailListener a tap opens nothing and closing does
     * nothing.
     */
    private final DetailSelectFragment.PlayerCallback selectListener;
    private final DialogActions detailListener;
    private final DetailView playListener;
    private TextView textView;
    /**
     * Set by the last bind call; a tap before any bind does nothing.
     */
    private View.OnClickListener action;

    public ShowAllView(Context context, DetailSelectFragment.PlayerCallback selectListener, DialogActions detailListener, DetailView playListener) {
        super(context);
        this.selectListener = selectListener;
        this.detailListener = detailListener;
        this.playListener = playListener;
        inflate(context, R.layout.detail_show_all, this);
        textView = (TextView) findViewById(R.id.show_all_text);
        // One click listener forwards to action, so binding again only swaps action.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (action != null) {
                    action.onClick(v);
                }
            }
        });
    }

    /**
     * The lists are captured by reference, so the popup shows their contents as they are at tap
     * time.
     */
    public void bindRecommendItems(final ArrayList<RecommendResult.RecommendItem> items, final ChannelDetailInfo channelInfo, final RecommendResult recommendResult) {
        textView.setText(R.string.detail_show_all);
        action = new OnClickListener() {
            @Override
            public void onClick(View v) {
                ShortRecommendDetailView view = new ShortRecommendDetailView(getContext());
                view.setData(items, channelInfo, recommendResult);
                // The closer holds this same view, so closing hides exactly the popup that was
                // shown.
                view.setCloseListener(closer(view));
                show(view);
            }
        };
    }

    public void bindSerials(final ChannelDetailInfo channelInfo, final ArrayList<VideoEx> videos, final VideoEx currentVideo,
                            final int selectedSerial, final int selectedItem, final int playingIndex) {
        textView.setText(R.string.detail_show_all);
        action = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup view is built on each tap.
                DramaSerialsDetailView view = new DramaSerialsDetailView(getContext(), selectListener, playListener);
                // display type 4: the short episodes' list
                view.bind(videos, currentVideo, channelInfo, selectedSerial, selectedItem, playingIndex, 4, closer(view));
                show(view);
            }
        };
    }

    public void bindTidbits(final ArrayList<ChannelCollection.ProgramInfo> items, final int selectedItem) {
        textView.setText(R.string.detail_show_all);
        action = new OnClickListener() {
            @Override
            public void onClick(View v) {
                ShortTidbitDetailView view = new ShortTidbitDetailView(getContext(), playListener);
                view.setData(items, selectedItem, closer(view));
                show(view);
            }
        };
    }

    /**
     * Hides the given popup through onViewSelected, as the counterpart of show.
     */
    private ActionCallback closer(final View view) {
        return new ActionCallback() {
            @Override
            public void onAction() {
                if (detailListener != null) {
                    detailListener.onViewSelected(view);
                }
            }
        };
    }

    private void show(View view) {
        if (detailListener != null) {
            detailListener.onViewLongClicked(view);
        }
    }
}
