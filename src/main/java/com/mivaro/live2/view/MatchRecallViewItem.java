/*
 * Shows highlight entries as a RecyclerView item. onBindViewHolder reads the sections from the
 * activity's LiveDetailViewModel, picks the first one when nothing is selected yet, builds the
 * strip and refreshes the selection. Building the strip also posts the channel id list over RxBus
 * with this item as the index listener. It then registers a PlaylistObserver on the RELATIVE
 * AlbumManager playlist, so that playlist index changes move the selection. A tap logs a tracking
 * event and plays the tapped channel through AlbumManager, unless the playlist is already on it.
 * mContainer and horizontalScrollView keep the last bound holder's views, which the callbacks work
 * on.
 */
package com.mivaro.live2.view;

import com.bumptech.glide.Glide;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gong.photoPicker.utils.ContextUtils;
import com.hwangjr.rxbus.RxBus;
import com.zalnera.androidphone.sport.R;
import com.zalnera.androidphone.sport.ui.videoplayer.VideoPlayerParams;
import com.mivaro.baseui.log.LogUtils2;
import com.mivaro.live.entity.RePlaySectionEntity;
import com.mivaro.live2.base.BaseItem;
import com.mivaro.live2.entity.viewmodel.LiveDetailViewModel;
import com.mivaro.sport.player.BaseVideoModel;
import com.mivaro.sport.player.playlist.PlaylistManager;
import com.mivaro.sport.player.manager.AlbumManager;
import com.mivaro.sports.modulepublic.listener.IOnPlayerIndexChange;
import com.mivaro.sports.modulepublic.utils.ListUtils;
import com.mivaro.support.util.LiveDetailTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 比赛集锦
 */

public class MatchRecallViewItem extends BaseItem implements IOnPlayerIndexChange {
    /**
     * Set in onBindViewHolder; until the first bind, this and horizontalScrollView are null, yet
     * onPlayerIndex and the index observer pass them to updateSelectedView.
     */
    private LinearLayout mContainer;
    // 选中item的channel_id
    private String mChannelId = "";
    private HorizontalScrollView horizontalScrollView;
    /**
     * Created lazily by getIndexObserver, so the same observer instance is handed to every
     * addObserver call.
     */
    private PlaylistManager.PlaylistObserver indexObserver;
    /**
     * Same order as the children built by setViewByData; the list object itself is also passed to
     * the player through VideoPlayerParams.
     */
    private List<String> channelIdList=new ArrayList<>();
    private LiveDetailViewModel liveDetailViewModel;

    /**
     * Looks up the container, title and scroll view once per inflated match_recall_view layout.
     */
    private static class  ItemViewHolder extends RecyclerView.ViewHolder{
        Context context;
        TextView title;
        HorizontalScrollView scrollView;
        LinearLayout container;
        ItemViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            container = (LinearLayout) itemView.findViewById(R.id.match_recall_layout);
            title = (TextView) itemView.findViewById(R.id.match_title);
            scrollView= (HorizontalScrollView) itemView.findViewById(R.id.h_scroll_view);

        }
    }

    /**
     * Creates the observer on first use and returns that same instance after that.
     */
    private PlaylistManager.PlaylistObserver getIndexObserver() {
        if (indexObserver == null) {
            indexObserver = new PlaylistManager.PlaylistObserver() {
                @Override
                public void onIndexChanged(int index) {
                    LogUtils2.debug("MatchRecallViewItem", "RELATIVE update: ");
                    // An index past the end of channelIdList is ignored; otherwise that channel
                    // becomes selected and the last bound views are refreshed.
                    if (channelIdList!=null&&channelIdList.size()>0&&index<channelIdList.size()) {
                        mChannelId = channelIdList.get(index);
                        updateSelectedView(mContainer,horizontalScrollView);
                    }
                }
            };
        }
        return indexObserver;
    }

    /**
     * 设置集锦角标名称
     */
    private void setFlagText(int type, TextView textView) {
        switch (type) {
            case 0:
                textView.setText("全场");
                break;
            case 1:
                textView.setText("精华");
                break;
            case 2:
                textView.setText("花絮");
                break;

        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.match_recall_view;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof  ItemViewHolder){
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // The holder's context must be an AppCompatActivity for this cast to succeed.
            AppCompatActivity activity = (AppCompatActivity) itemViewHolder.context;
            if (activity != null) {
                // ViewModelProviders scopes the model to the activity, so this item reads the same
                // LiveDetailViewModel as other users in that activity.
                liveDetailViewModel = ViewModelProviders.of(activity).get(LiveDetailViewModel.class);
            }
            mContainer=itemViewHolder.container;
            horizontalScrollView=itemViewHolder.scrollView;
            // The first channelAfter entry is used as the default only while mChannelId is empty,
            // so a selection made earlier survives a rebind.
            if (liveDetailViewModel.getLiveDetailEntity().sectionInfo.channelAfter != null &&liveDetailViewModel.getLiveDetailEntity().sectionInfo.channelAfter.size()>0&&TextUtils.isEmpty(mChannelId)) {
                setSelectedChannelId(liveDetailViewModel.getLiveDetailEntity().sectionInfo.channelAfter.get(0).channel_id);
            }
            setViewByData(liveDetailViewModel.getLiveDetailEntity().sectionInfo.channelAfter,itemViewHolder.container,itemViewHolder.scrollView,itemViewHolder.context);
            // setViewByData already colors the items; this call adds the scroll to the selected
            // child.
            updateSelectedView(itemViewHolder.container,itemViewHolder.scrollView);
        }
    }

    @Override
    public void onPlayerIndex(int index) {
        if (channelIdList!=null&&channelIdList.size()>0&&index<channelIdList.size()) {
            mChannelId = channelIdList.get(index);
            updateSelectedView(mContainer,horizontalScrollView);
        }
    }

    public void setSelectedChannelId(String id){
        this.mChannelId = id;
    }
    /**
     * @param rePlaySectionEntities 数据
     * @return 集锦数量
     */
    public int setViewByData(List<RePlaySectionEntity> rePlaySectionEntities,final LinearLayout container,final HorizontalScrollView horizontalScrollView, final Context context) {
        if (!ListUtils.isEmpty(rePlaySectionEntities)) {
            //先清空
            if (container.getChildCount() > 0) {
                container.removeAllViews();
            }
            channelIdList.clear();
            for (final RePlaySectionEntity section : rePlaySectionEntities) {
                channelIdList.add(section.channel_id);
                View view = LayoutInflater.from(context).inflate(R.layout.match_recall_item_view, null);
                view.setTag(section);
                TextView tvName = (TextView) view.findViewById(R.id.match_recall_item_tv);
                ImageView icon = (ImageView) view.findViewById(R.id.match_recall_item_img);
                TextView flagName = (TextView) view.findViewById(R.id.tv_match_recall_flag);
                // 设置付费图标
                if (section.getPayField().getPayType() == 4) {
                    ImageSpan imgSpan = new ImageSpan(context, R.drawable.paylabel);
                    String temStr = " " + section.title;
                    SpannableString span = new SpannableString(temStr);
                    span.setSpan(imgSpan, 0, 1, 0);
                    tvName.setText(span);
                } else if (section.getPayField().getPayType() == 2) {
                    ImageSpan imgSpan = new ImageSpan(context, R.drawable.viplabel);
                    String temStr = " " + section.title;
                    SpannableString span = new SpannableString(temStr);
                    span.setSpan(imgSpan, 0, 1, 0);
                    tvName.setText(span);
                } else {
                    tvName.setText(section.title);
                }
                //选中item
                if (section.channel_id.equals(mChannelId)) {
                    tvName.setTextColor(0xFF006EBB);
                } else {
                    tvName.setTextColor(0xFF202020);
                }
                //赋值图片
                if (ContextUtils.isValidContext(context)) {
                    Glide.with(context)
                            .load(section.sloturl)
                            .asBitmap()
                            .centerCrop()
                            .dontAnimate()
                            .placeholder(com.zalnera.androidphone.sport.R.drawable.placeholder_grey)
                            .into(icon);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //非当前item
                        if (!TextUtils.equals(mChannelId, section.channel_id)) {
                            // The tracking event is sent before any state changes, so it fires
                            // even when playback is skipped further down.
                            LiveDetailTracker.trackEventWithExtra(context, "20000276", section.channel_id);
                            mChannelId = section.channel_id;
                            PlaylistManager playlistManager = AlbumManager.getInstance(AlbumManager.TAG.RELATIVE).getVideoList();
                            if (playlistManager != null) {
                                try {
                                    // If the RELATIVE playlist is already playing this id, the
                                    // handler returns after mChannelId is updated but before
                                    // playModel and updateSelectedView.
                                    if (playlistManager.getCurrent()!=null&&playlistManager.getCurrent().getPlayId().equals(mChannelId)) {
                                        return;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            AlbumManager.getInstance(AlbumManager.TAG.RELATIVE).getVideoList().addObserver(getIndexObserver());
                            // A non-live model whose videoId is the tapped channel id is what
                            // AlbumManager plays.
                            BaseVideoModel relativeVideoModel = new BaseVideoModel();
                            relativeVideoModel.isLive = false;
                            relativeVideoModel.videoId = mChannelId;
                            AlbumManager.getInstance(AlbumManager.TAG.RELATIVE).playModel(relativeVideoModel);
                            updateSelectedView(container,horizontalScrollView);
                        }
                    }
                });
                // 集锦角标
                String[] flagArray = section.props.split(",");
                int flag = -1;
                if (flagArray.length > 0) {
                    for (int j = 0; j < flagArray.length; j++) {
                        if ("1".equals(flagArray[j]))  {
                            flag = 0;
                            break;
                        }
                        if ("4".equals(flagArray[j]))  {
                            flag = 1;
                            break;
                        }
                        if ("1053".equals(flagArray[j]))  {
                            flag = 2;
                            break;
                        }
                    }
                }
                flagName.setVisibility(View.GONE);
                if (flag >= 0 ) {
                    flagName.setVisibility(View.VISIBLE);
                    setFlagText(flag, flagName);
                }
                container.addView(view);
            }
            // Posted after the loop, so videoIds holds every channel id in display order; it is
            // the same list object, so later clears and refills are seen through it.
            VideoPlayerParams params = new VideoPlayerParams();
            params.onPlayIndexListener = this;
            params.videoIds = channelIdList;
            RxBus.get().post("tag_livedetail_set_videoplay_fragment",params);
            // Registers the shared index observer each time a non-empty list is bound.
            AlbumManager.getInstance(AlbumManager.TAG.RELATIVE).getVideoList().addObserver(getIndexObserver());
            return rePlaySectionEntities.size();
        }
        // An empty list returns 0 without posting to RxBus or registering the observer.
        return 0;
    }

    /**
     * Works on the views passed in rather than on the fields; the last matching child is the one
     * scrolled into view.
     */
    public void updateSelectedView(LinearLayout container,HorizontalScrollView horizontalScrollView) {
        int childCount = container.getChildCount();
        View currentChild = null;
        // 设置按键状态
        for (int i = 0; i < childCount; i++) {
            View child = container.getChildAt(i);
            RePlaySectionEntity sectionEntity = (RePlaySectionEntity) child.getTag();
            if (TextUtils.equals(sectionEntity.channel_id, mChannelId)) {
                currentChild = child;
            }
            TextView tvName = (TextView) child.findViewById(R.id.match_recall_item_tv);
            tvName.setTextColor(TextUtils.equals(sectionEntity.channel_id, mChannelId) ? 0xFF006EBB : 0xFF202020);
        }
        if (currentChild != null) {//将选中的位置滚动到可点击区域
            horizontalScrollView.requestChildFocus(currentChild, currentChild);
        }
    }
}
