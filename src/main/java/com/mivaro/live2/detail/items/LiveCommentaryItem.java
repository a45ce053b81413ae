/*
 * Shows the list of commentators for a section, with the one currently selected in the shared
 * LiveDetailViewModel placed first. The inner list is limited through a count passed to
 * CommentaryAdapter2. The constructor registers a section-pay observer that refreshes whichever
 * adapter the latest bind created, and each bind builds a fresh adapter from the current pay list.
 * The "more" button forwards the full live list and the pay list to the callback set through
 * setOnMoreCommtatorClick.
 */
package com.mivaro.live2.detail.items;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalnera.androidphone.sport.R;
import com.mivaro.baseui.log.LogUtils2;
import com.mivaro.live.entity.LiveEntity;
import com.mivaro.live.entity.livedetial.SectionInfoBean;
import com.mivaro.live2.base.BaseItem;
import com.mivaro.live2.entity.SectionPayEntity;
import com.mivaro.live2.entity.viewmodel.LiveDetailViewModel;
import com.mivaro.live2.logic.adapter.CommentaryAdapter2;
import com.mivaro.live2.logic.cache.LiveDetailCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 解说列表
 */
public class LiveCommentaryItem extends BaseItem {

    /**
     * Cast to FragmentActivity whenever the view model is looked up, so it must be one.
     */
    private Activity mContext;
    private LiveDetailViewModel liveDetailViewModel;
    private SectionInfoBean sectionInfo;
    /**
     * Replaced on every bind, so the observer only ever notifies the most recent instance.
     */
    private CommentaryAdapter2 liveCommtatorAdapter;
    private LiveDetailCallback mLiveCateClickListener;

    public LiveCommentaryItem(Activity context, SectionInfoBean sectionInfo) {
        mContext = context;
        this.sectionInfo = sectionInfo;
        setupSectionPayObserver();
    }

    /**
     * Runs once per item instance, from the constructor, so the view model is resolved and
     * observed before the first bind.
     */
    private void setupSectionPayObserver() {
        if (mContext != null && liveDetailViewModel == null) {
            liveDetailViewModel = ViewModelProviders.of((FragmentActivity) mContext).get(LiveDetailViewModel.class);
        }
        liveDetailViewModel.addSectionPayEntityObserver(new Observer<List<SectionPayEntity>>() {
            @Override
            public void onChanged(@Nullable List<SectionPayEntity> sectionPayEntities) {
                LogUtils2.d("LiveCommentaryItem", "addSectionPayEntityObserver onChanged: ");
                // Exceptions from the refresh are caught and printed so they do not propagate out
                // of the observer callback.
                try {
                    if (liveCommtatorAdapter != null) {
                        liveCommtatorAdapter.notifyDataSetChanged();
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_commentary_layout;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new LiveCommentaryHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LiveCommentaryHolder) {
            LiveCommentaryHolder commentaryHolder = (LiveCommentaryHolder) holder;
            int defaultCommtator = -1;
            List<SectionPayEntity> sectionPays;
            if (mContext != null) {
                liveDetailViewModel = ViewModelProviders.of((FragmentActivity) mContext).get(LiveDetailViewModel.class);
            }
            // This is the LiveData's current value, which is null if nothing has been set yet. It
            // is captured for the click listener and also handed to the adapter below.
            sectionPays = liveDetailViewModel.getSectionPayList().getValue();
            final List<SectionPayEntity> finalSectionPays = sectionPays;
            commentaryHolder.moreCommentatorButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLiveCateClickListener != null) {
                        // Hands over the original, unsorted list rather than the reordered one
                        // built below.
                        mLiveCateClickListener.onSectionPaysLoaded(sectionInfo.getLives(), finalSectionPays);
                    }
                }
            });
            // Two or fewer commentators fit without a "more" button; otherwise it is shown.
            // getLives() is dereferenced before the null check
            // below.
            if (sectionInfo.getLives().size() <= 2) {
                commentaryHolder.moreCommentatorButton.setVisibility(View.GONE);
            } else {
                commentaryHolder.moreCommentatorButton.setVisibility(View.VISIBLE);
            }
            if (sectionInfo.getLives() != null && sectionInfo.getLives().size() > 0) {
                for (int j = 0; j < sectionInfo.getLives().size(); j++) {
                    // Matches each sectionId against the commentator id held in the view model.
                    // The loop stops at the first match, so with duplicates the lowest index is
                    // chosen.
                    if (sectionInfo.getLives().get(j).sectionId.equals(ViewModelProviders.of((FragmentActivity) mContext).get(LiveDetailViewModel.class).getCommentorId().getValue())) {
                        defaultCommtator = j;
                        break;
                    }
                }
            }
            //解说排序
            List<LiveEntity> lives = new ArrayList<>();
            //当前解说放在列表的第一位
            if (defaultCommtator != -1) {
                // For example, lives [A, B, C] with B selected (index 1) become [B, A, C]; the
                // remaining entries keep their relative order.
                lives.add(sectionInfo.getLives().get(defaultCommtator));
                for (int j = 0; j < sectionInfo.getLives().size(); j++) {
                    if (j != defaultCommtator) {
                        lives.add(sectionInfo.getLives().get(j));
                    }
                }
            } else {
                // With no match or no selection, the original order is kept.
                lives.addAll(sectionInfo.getLives());
            }
            // The last argument is capped at 2: one live gives 1, five lives give 2.
            liveCommtatorAdapter = new CommentaryAdapter2(mContext, lives, sectionPays, sectionInfo.getLives().size() <= 2 ? sectionInfo.getLives().size() : 2);
            commentaryHolder.commentatorRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            commentaryHolder.commentatorRecyclerView.setAdapter(liveCommtatorAdapter);
        }
    }

    static class LiveCommentaryHolder extends RecyclerView.ViewHolder {
        private TextView moreCommentatorButton;
        private RecyclerView commentatorRecyclerView;

        public LiveCommentaryHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.recycler_view);
            moreCommentatorButton = (TextView) itemView.findViewById(R.id.more_commtor);
            commentatorRecyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
        }
    }

    /**
     * The listener is read at click time, so assigning it after binding still takes effect.
     */
    public void setOnMoreCommtatorClick(LiveDetailCallback cateClickListener) {
        this.mLiveCateClickListener = cateClickListener;
    }
}
