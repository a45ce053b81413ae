/*
 * List item for a match-recall section. When constructed, it builds a MatchRecallAdapter from the
 * detail entity's outLinks. It then hands the host a view holder whose horizontal RecyclerView
 * already has that adapter attached. Binding does nothing because the content is fixed at
 * construction.
 */
package com.mivaro.live2.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalnera.androidphone.sport.R;
import com.mivaro.live2.base.BaseItem;
import com.mivaro.live2.entity.LiveDetailEntity;
import com.mivaro.live2.logic.adapter.MatchRecallAdapter;

/**
 * 列表中的比赛回顾组件
 *
 */

public class LiveAfterMatchRecallViewItem extends BaseItem {
    private MatchRecallAdapter afterRecallViewAdapter;
    private LiveDetailEntity mLiveDetailEntity;
    private RecallViewHolder matchRecallViewItemHolder;
    private Context mContext;

    public LiveAfterMatchRecallViewItem(LiveDetailEntity liveDetailEntity,Context context){
        mContext=context;
        mLiveDetailEntity=liveDetailEntity;
        // Reads sectionInfo.outLinks directly, so the entity passed in must carry a non-null
        // sectionInfo.
        afterRecallViewAdapter = new MatchRecallAdapter(mContext,mLiveDetailEntity.sectionInfo.outLinks);
    }
    @Override
    public int getLayoutId() {
        return R.layout.match_recall_view_new;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        // The first holder is cached and returned on every later call, so views passed afterwards
        // are not wrapped, and the adapter is attached only once.
        if (matchRecallViewItemHolder == null){
            matchRecallViewItemHolder = new RecallViewHolder(view);
            matchRecallViewItemHolder.recallRecyclerView.setAdapter(afterRecallViewAdapter);
        }
        return matchRecallViewItemHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder iHolder, int position) {
    }

    private static class RecallViewHolder extends RecyclerView.ViewHolder{
        Context context;
        TextView titleView;
        RecyclerView recallRecyclerView;
        RecallViewHolder(View itemView){
            super(itemView);
            context = itemView.getContext();
            titleView = itemView.findViewById(R.id.match_title);
            recallRecyclerView = itemView.findViewById(R.id.recall_recycler_view);
            // Horizontal and not reversed, so recall entries run left to right.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            recallRecyclerView.setLayoutManager(layoutManager);
            // The nested list cannot take focus when touched.
            recallRecyclerView.setFocusableInTouchMode(false);
        }
    }
}
