/*
 * Shows a channel's intro as a vertical RecyclerView list under a title, with a close button.
 * updateIntro either redraws, moves the selection, or rebuilds the list: a rebuild hands
 * BriefIntroAdapter BriefInfo entries with position codes 0 or 1, 2 and 3, then loadEpisodeIntro
 * fetches per-episode intros on ThreadPool. Results go to IntroHandler, which drops any reply
 * whose request number is not the latest, and setDetailIntros appends one BriefItem per entry with
 * position 4, expanding the one whose key matches the selection. The close button forwards to the
 * ActionCallback stored by setCloseListener.
 */
package com.zalnera.androidphone.ui.detail.layout.brief;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.ChannelGroup;
import com.zalnera.android.data.model.pair.StringPair;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.DetailSelectFragment;
import com.zalnera.androidphone.ui.detail.callback.ActionCallback;
import com.zalnera.androidphone.ui.detail.callback.DialogActions;
import com.zalnera.androidphone.ui.detail.layout.brief.item.BriefInfo;
import com.zalnera.androidphone.ui.detail.layout.brief.item.BriefItem;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 详情页的简介界面，带关闭按钮
 */
public class DetailIntroView extends LinearLayout {
    private RecyclerView recyclerView;
    private BriefIntroAdapter adapter;  //包含视频信息内容的列表

    private IntroHandler handler;     //数据获取回来使用的Handler,负责获取异步数据后更新界面显示.
    /**
     * Incremented for each load; replies carry the number they were started with, so only the
     * newest one reaches the list.
     */
    private int introRequest;    //最近一次简介请求的序号
    private DialogActions detailSource;  // 详情页内的动作回调
    private DetailSelectFragment.PlayerCallback selectListener;  //选择动作的回调
    private ActionCallback closeListener;  //关闭回调

    private ChannelDetailInfo channelInfo;   //videoItem的频道基本信息
    private ChannelGroup.Entry2 selectedIntro;    //选中的视频实体

    public DetailIntroView(Context context, DialogActions detailSource, DetailSelectFragment.PlayerCallback selectListener) {
        super(context, null);
        this.detailSource = detailSource;
        this.selectListener = selectListener;
        init();
    }

    private void init() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundResource(R.color.white);
        setOrientation(VERTICAL);
        setPadding(DisplayUtil.dip2px(getContext(), 12.0), 0, 0, 0);
        inflate(getContext(), R.layout.drama_detail_intro, this);
        View title = findViewById(R.id.title);
        title.setClickable(true);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BriefIntroAdapter(getContext());
        adapter.setActionCallback(detailSource);
        adapter.setSelectCallback(selectListener);
        recyclerView.setAdapter(adapter);

        //关闭按钮关闭回调动作
        View closeButton = findViewById(R.id.close);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set the button does nothing; setCloseListener may be called any
                // time after construction because the field is read at click time.
                if (closeListener != null) {
                    closeListener.onAction();
                }
            }
        });

        // Created with the no-argument Handler constructor, so its messages are handled on the
        // looper of the thread that built the view, not on the ThreadPool worker.
        handler = new IntroHandler(this);
    }

    /**
     * 由Handler处理数据界面处理数据
     */
    private static class IntroHandler extends Handler {
        private WeakReference<DetailIntroView> viewRef;

        IntroHandler(DetailIntroView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            DetailIntroView view = viewRef.get();
            // A mismatched arg1 means updateIntro started a newer load after this one, so the
            // older result is dropped instead of being appended to the rebuilt list.
            if (view != null && msg.arg1 == view.introRequest) {
                final ChannelGroup intro = (ChannelGroup) msg.obj;
                view.setDetailIntros(intro.getEntries());
            }
        }
    }

    /**
     * 获取节目的详情,异步
     *
     * @param item
     */
    private void loadEpisodeIntro(final ChannelDetailInfo item) {
        // The pre-increment invalidates earlier pending replies and numbers this one; the worker
        // captures it as a final local.
        final int request = ++introRequest;
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                StringPair pair = new StringPair("" + item.getVid());
                ChannelGroup channelGroup = DataService.get(getContext()).getDetailEpisodeIntro(pair);
                // A null result posts nothing, so the list keeps only the header entries set by
                // updateIntro.
                if (channelGroup != null) {
                    Message msg = handler.obtainMessage();
                    msg.obj = channelGroup;
                    msg.arg1 = request;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 更新选中的节目简介,将其设为展开状态
     *
     * @param introEntries
     */
    private void setDetailIntros(ArrayList<ChannelGroup.Entry2> introEntries) {
        // Appends to whatever updateIntro put in the adapter rather than replacing it; expanded is
        // only assigned when a selection exists, otherwise the item keeps its default.
        if (introEntries == null) {
            return;
        }
        for (int i = 0; i < introEntries.size(); i++) {
            BriefItem briefItem = new BriefItem();
            briefItem.channelInfo = channelInfo;
            briefItem.position = 4;
            briefItem.detail = introEntries.get(i);
            // Holds the entry's index within this reply.
            briefItem.selected = i;
            if (selectedIntro != null) {
                briefItem.expanded = briefItem.detail.getKey().equals(selectedIntro.getKey());
            }
            adapter.addItem(briefItem);

        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 更新节目简介内容,更新方式：
     * 1. 如果是电影或者是vip，就不显示各个节目
     * 2. 如果是剧集综艺动漫，就显示剧集条目
     * 同时显示：
     * 3. 剧集的相关信息
     * 4. 如果有剧集详情，也要显示出来
     *
     * @param item
     * @param selectedIntro
     */
    public void updateIntro(ChannelDetailInfo item, ChannelGroup.Entry2 selectedIntro) {
        if (item == null) {
            return;
        }

        // Three cases: same channel and same non-null selection only redraws; same channel with a
        // different non-null selection only passes the new selection to the adapter, with no
        // reload; anything else, including the first call or a null selection, rebuilds the list
        // and reloads.
        if (selectedIntro != null && item.equals(channelInfo) && selectedIntro.equals(this.selectedIntro)) {
            adapter.notifyDataSetChanged();
        } else if (item.equals(channelInfo) && selectedIntro != null && !selectedIntro.equals(this.selectedIntro) && adapter != null) {
            adapter.updateSelection(selectedIntro);
            channelInfo = item;
            this.selectedIntro = selectedIntro;
        } else {
            this.channelInfo = item;
            this.selectedIntro = selectedIntro;
            // Examples: a movie or VIP channel with non-empty content yields codes 1, 2, 3; a
            // series with empty content yields 0, 2; a channel matching no check gets only 2, plus
            // 3 if it has content.
            ArrayList<BriefInfo> items = new ArrayList<>();

            { //1. 如果是电影或者是vip，就不显示各个节目
                // The movie/VIP check wins even if the channel also matches the series, show or
                // anime checks, so at most one episode entry is added.
                if (DetailUtils.isMovieOrVip(channelInfo)) {
                    BriefInfo episodeItem = new BriefInfo();
                    episodeItem.position = 1;
                    episodeItem.channelInfo = channelInfo;
                    items.add(episodeItem);
                } else
                //2. 如果是剧集综艺动漫，就显示剧集条目
                if (DetailUtils.isSeriesChannel(channelInfo) || DetailUtils.isShowChannel(channelInfo) || DetailUtils.isAnimeChannel(channelInfo)) {  //剧集综艺动漫，显示剧集条目
                    BriefInfo episodeItem = new BriefInfo();
                    episodeItem.position = 0;
                    episodeItem.channelInfo = channelInfo;
                    items.add(episodeItem);
                }
            }

            { // 3. 显示剧集的相关信息
                BriefInfo briefInfo = new BriefInfo();
                briefInfo.position = 2;
                briefInfo.channelInfo = channelInfo;
                items.add(briefInfo);
            }

            { // 4. 如果有剧集详情，也要显示出来
                if (!TextUtils.isEmpty(channelInfo.getContent())) {  //内容介绍,显示
                    BriefInfo briefInfo = new BriefInfo();
                    briefInfo.position = 3;
                    briefInfo.channelInfo = channelInfo;
                    items.add(briefInfo);
                }
            }

            // When updateIntro runs on the handler's thread, the reply cannot be handled until
            // this call returns, so setItems below has already replaced the list and the episode
            // entries are appended after the header entries.
            loadEpisodeIntro(item);
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces any earlier listener.
     */
    public void setCloseListener(ActionCallback closeListener) {
        this.closeListener = closeListener;
    }
}
