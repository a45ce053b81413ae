/*
 * Shows a nested list of news and forwarded videos for a score page, with a "more" button. Both
 * lists are passed in at construction. Each bind hands them to a new NewsFeedAdapter with a
 * vertical layout manager and 1dp spacing. Tapping "more" calls onLoadFinished on the callback set
 * through setOnMoreNewsClick, if one is set.
 */
package com.mivaro.live2.detail.items;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalnera.androidphone.sport.R;
import com.mivaro.live2.base.BaseItem;
import com.mivaro.live2.base.ItemDecorations;
import com.mivaro.live2.entity.ForwardVideoEntity;
import com.mivaro.live2.entity.result.NewsEntity;
import com.mivaro.live2.logic.adapter.NewsFeedAdapter;
import com.mivaro.live2.logic.cache.LiveDetailCallback;
import com.mivaro.sports.modulepublic.utils.DensityUtil;

import java.util.List;

/**
 * 比分直播新闻
 */
public class LiveNewsItem extends BaseItem {
    private LiveDetailCallback mLiveCateClickListener;
    /**
     * Comes from the constructor rather than the holder. It is used for the layout manager, the dp
     * conversion and the adapter.
     */
    private Context mContext;
    private List<NewsEntity> newsEntityList;
    private List<ForwardVideoEntity> forwardVideoEntityList;

    public LiveNewsItem(Context context, List<NewsEntity> newsEntityList, List<ForwardVideoEntity> forwardVideoEntityList) {
        this.mContext = context;
        this.newsEntityList = newsEntityList;
        this.forwardVideoEntityList = forwardVideoEntityList;
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_news_item_layout;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new LiveNewsHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LiveNewsHolder) {
            LiveNewsHolder newsHolder = (LiveNewsHolder) holder;
            //新闻
            newsHolder.newsRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            newsHolder.newsRecyclerView.setFocusableInTouchMode(false);
            // The 1dp decoration is added once per holder, so a rebound holder keeps the same spacing.
            if (!newsHolder.decorated) {
                newsHolder.newsRecyclerView.addItemDecoration(new ItemDecorations.SpaceItemDecoration(DensityUtil.dp2px(mContext, 1.0F)));
                newsHolder.decorated = true;
            }
            // A new adapter is created on every bind from the lists given at construction.
            NewsFeedAdapter liveNewsAdapter = new NewsFeedAdapter(mContext, forwardVideoEntityList, newsEntityList);
            newsHolder.newsRecyclerView.setAdapter(liveNewsAdapter);

            newsHolder.moreNewsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a callback, the tap does nothing.
                    if (mLiveCateClickListener != null) {
                        mLiveCateClickListener.onLoadFinished();
                    }
                }
            });
        }
    }

    static class LiveNewsHolder extends RecyclerView.ViewHolder {
        private RecyclerView newsRecyclerView;
        private TextView moreNewsButton;
        /**
         * Starts false for each newly created holder and stays true once set.
         */
        private boolean decorated;

        public LiveNewsHolder(View itemView) {
            super(itemView);
            newsRecyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
            moreNewsButton = (TextView) itemView.findViewById(R.id.more_news);
        }
    }

    /**
     * The listener is read at click time, so it can be set before or after binding.
     */
    public void setOnMoreNewsClick(LiveDetailCallback cateClickListener) {
        this.mLiveCateClickListener = cateClickListener;
    }
}
