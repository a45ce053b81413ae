/*
 * Compact top-three ranking strip: a horizontal list backed by the top-three adapter, plus a rank
 * icon that forwards clicks to an optional listener. The full list arrives through setData. Rank
 * refresh events from the event bus are merged into a local copy, re-sorted and pushed back to the
 * adapter, so the strip updates between full loads. The view registers on the bus at inflation,
 * registers again on attach if needed, and unregisters on detach.
 */
package com.selterel.tga.clean.contributelist.daytopthree;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.tga.R;
import com.selterel.tga.clean.event.RankRefreshEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RankView extends LinearLayout {
    private RecyclerView recyclerView;
    private RankAdapter adapter;
    private List<RankItem> rankItems = new ArrayList<>();
    /**
     * Set lazily to this view's hash code by getKey; -1 means not yet assigned.
     */
    private int key = -1;
    private OnRankViewClickListener clickListener;
    private String titleText = "";
    private String subtitleText = "";

    public RankView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.rank_list_view, this);
        // Registered at inflation; onAttachedToWindow registers again after a detach has removed
        // it.
        EventBus.getDefault().register(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.rank_list);
        if (adapter == null) {
            adapter = new RankAdapter(context, new LinearLayoutManager(context));
            adapter.setPage(getKey());
        } else {
            adapter.notifyDataSetChanged();
        }
        // This horizontal manager is the one the list uses to lay out the avatars side by side.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        ImageView tvRank = (ImageView) view.findViewById(R.id.iv_rank);
        tvRank.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick();
                }
            }
        });
    }

    public void unregisterBus(){
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Guarded because the constructor already registered, and EventBus throws on a second
        // registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Used as the adapter's page key; computed once, so it stays the same for the life of this
     * view.
     */
    public int getKey() {
        if (key == -1) {
            key = hashCode();
        }
        return key;
    }

    @Override
    protected void onDetachedFromWindow() {
        unregisterBus();
        super.onDetachedFromWindow();

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Never intercepts, so touches always reach the list and the rank icon.
        return false;
    }

    @Subscribe
    public void refreshData(RankRefreshEvent refreshEvent) {
        // rankItems starts as an empty list, so a refresh event that arrives before setData builds
        // the list from scratch.
        if (refreshEvent == null || rankItems == null) return;
        boolean isExisted = false;
        if (rankItems.size() > 0) {
            // Matches users by id as a string; a match adds the event's count to the existing
            // entry.
            for (RankItem item : rankItems) {
                if (String.valueOf(item.getUserId()).equals(refreshEvent.getUserId())) {
                    item.setCount(item.getCount() + refreshEvent.getCount());
                    isExisted = true;
                    break;
                }
            }
        }
        // An unknown user is appended with the event's count and the current time; for example, an
        // empty list plus an event with count 5 yields one entry of count 5.
        if (!isExisted) {
            RankItem item = new RankItem();
            item.setCount(refreshEvent.getCount());
            item.setUserName(refreshEvent.getUserName());
            item.setUserId(refreshEvent.getUserId());
            item.setAvatar(refreshEvent.getAvatar());
            item.setTime(System.currentTimeMillis());
            rankItems.add(item);
        }
        // This list is filled by setData; sorted, it is handed back to the adapter, which copies it.
        Collections.sort(rankItems);
        // The order comes from RankItem's natural ordering.
        adapter.setItems(rankItems);
    }

    public void setData(List<RankItem> items) {
        // Ignores null input; keeps a private copy for later merges, while the adapter takes its
        // own copy.
        if (items == null || adapter == null) return;
        rankItems = new ArrayList<>(items);
        adapter.setItems(items);
    }

    public void setOnRankViewClickListener(OnRankViewClickListener clickListener) {
        this.clickListener = clickListener;
    }


    public interface OnRankViewClickListener {
        void onClick();
    }
}
