/*
 * Assembles the match-review list adapter by registering three item delegates on the
 * DataListAdapter base: a video delegate that is handed the given VideoSelectListener, an
 * empty-state delegate that sizes its row from the given ScrollOffsetProvider, and a spacer
 * delegate. Each delegate's isForViewType accepts a different item class (MatchVideoPlayItem,
 * NullBean or Placeholder), so the untyped data list may mix all three.
 */
package com.mivaro.live2.logic.adapter;

import android.app.Activity;

import com.mivaro.adapter.DataListAdapter;
import com.mivaro.live2.logic.adapter.support.MatchVideoDelegate;
import com.mivaro.live2.logic.adapter.support.NoDataDelegate;
import com.mivaro.live2.logic.adapter.support.PlaceholderDelegate;
import com.mivaro.live2.logic.fragment.LiveMatchReviewFragment;

import java.util.List;

/**
 * 赛况回顾Adapter
 */
public class MatchReviewAdapter extends DataListAdapter {

    public MatchReviewAdapter(Activity context, List data,
                              LiveMatchReviewFragment.ScrollOffsetProvider callback,
                              MatchVideoDelegate.VideoSelectListener listener) {
        super(context, data);
        MatchVideoDelegate videoDelegate = new MatchVideoDelegate(context);
        videoDelegate.setListener(listener);
        addItemViewDelegate(videoDelegate);
        NoDataDelegate noDataDelegate = new NoDataDelegate();
        noDataDelegate.setReviewCallback(callback);
        addItemViewDelegate(noDataDelegate);
        addItemViewDelegate(new PlaceholderDelegate(context));
    }
}
