/*
 * Full-screen overlay that lists related videos in a vertical RecyclerView. At construction it
 * takes the section list from the related-video playlist, scrolls to the entry matching the video
 * now playing, and binds an adapter that highlights that entry. Tapping a title plays that video
 * as a non-live model and closes the overlay. Tapping a row or the background only closes it, and
 * rotating to portrait while visible closes it too.
 */
package com.mivaro.sport.player.controller.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.baseui.log.LogUtils2;
import com.mivaro.sport.player.BaseVideoModel;
import com.mivaro.sport.player.bean.PlayerRePlaySectionEntity;
import com.mivaro.sport.player.manager.AlbumManager;
import com.mivaro.sports.hw.player.R;

import java.util.List;

/**
 * 相关视频列表悬浮视图
 */
public class PlayerRelativeView extends RelativeLayout {

    /**
     * Shared by the background and each row's root, so a tap anywhere other than on a title
     * dismisses the overlay.
     */
    private View.OnClickListener closeClickListener = (view) -> {
        removeFromParent();
    };
    private RecyclerView recyclerView;
    private List<PlayerRePlaySectionEntity> playSections;

    public PlayerRelativeView(Context context) {
        super(context);
        initView();
    }

    public PlayerRelativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PlayerRelativeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setBackgroundResource(R.color.player_color_bg_pop);
        // The adapter keeps this same list reference, so it shows whatever the playlist returned
        // at construction.
        playSections = AlbumManager.getInstance(AlbumManager.TAG.RELATIVE).getVideoList().getSections();
        setOnClickListener(closeClickListener);
        setupRecyclerView();
        bindAdapter();
    }

    private void setupRecyclerView() {
        // Built in code instead of inflated; it must exist before bindAdapter runs, because that
        // method sets its adapter.
        recyclerView = new RecyclerView(getContext());
        // 必须设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // 设置Item增加、移除动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.END_OF);
        addView(recyclerView, params);
        //滚动到当前正在播的视频的位置
        try {
            BaseVideoModel current = AlbumManager.getInstance(AlbumManager.TAG.RELATIVE).getVideoList().getCurrent();
            String videoId = current.videoId;
            PlayerRePlaySectionEntity look = new PlayerRePlaySectionEntity();
            look.channel_id = videoId;
            // The lookup uses a probe entity that holds only channel_id, so the match depends on
            // how PlayerRePlaySectionEntity defines equals.
            int indexOf = playSections.indexOf(look);
            recyclerView.scrollToPosition(indexOf);
        } catch (Exception ex) {
            // Exceptions here, such as a null current item, are printed and the list is not
            // scrolled.
            ex.printStackTrace();
        }
    }

    private void bindAdapter() {
        // Passes the same list object the overlay read, so the adapter and the scroll lookup see
        // the same contents.
        SectionAdapter sectionAdapter = new SectionAdapter(playSections);
        recyclerView.setAdapter(sectionAdapter);
    }

    public void removeFromParent() {
        // Does nothing when not attached.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public void showIn(ViewGroup parent) {

        android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setVisibility(VISIBLE);
        // Matches the parent in both directions; the parent's addView throws if this view is
        // already attached somewhere.
        parent.addView(this, params);
    }

    /**
     * 切换到竖屏时,自动关闭相关视图
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils2.debug("RelativeView", "onConfigurationChanged: ");
        // Closes only while visible; a hidden overlay stays attached.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && getVisibility() == VISIBLE) {
            removeFromParent();
        }
    }

    /**
     * An inner, non-static class, so rows can use the outer closeClickListener, removeFromParent
     * and resources.
     */
    class SectionAdapter extends RecyclerView.Adapter<PlayerRelativeView.SectionAdapter.SectionViewHolder> {

        /**
         * getItemCount reads this list directly, so a null list from the playlist throws when the
         * RecyclerView asks for the count.
         */
        List<PlayerRePlaySectionEntity> sections = null;

        public SectionAdapter(List<PlayerRePlaySectionEntity> playSections) {
            this.sections = playSections;
        }

        @Override
        public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_common_recycle_item, parent, false);
            SectionViewHolder viewHolder = new SectionViewHolder(view);
            return viewHolder;
        }


        /**
         * The title's click handler captures position at bind time and reads the list only when
         * tapped, so it plays whatever entry sits at that index then.
         */
        public void bindItem(SectionViewHolder holder, int position) {
            // A tap on the row root closes the overlay; only a tap on the title plays the video.
            holder.itemRoot.setOnClickListener(closeClickListener);
            holder.titleText.setText("相关 : " + sections.get(position).title);
            holder.titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PlayerRePlaySectionEntity entity = sections.get(position);
                    //播放点播
                    BaseVideoModel baseVideoModel = new BaseVideoModel();
                    baseVideoModel.isLive = false;
                    baseVideoModel.videoId = entity.channel_id;
                    AlbumManager.getInstance(AlbumManager.TAG.RELATIVE).playModel(baseVideoModel);
                    removeFromParent();
                }
            });
            try {
                BaseVideoModel currentVideo = AlbumManager.getInstance(AlbumManager.TAG.RELATIVE).getVideoList().getCurrent();
                // Only Resources.NotFoundException is caught, so a null videoId on the current
                // item propagates out of binding.
                if (currentVideo != null && currentVideo.videoId.equals(sections.get(position).channel_id)) {
                    // One of the two colours is set on every bind because holders are recycled;
                    // otherwise a reused row could keep the highlight from an earlier position.
                    holder.titleText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.land_player_relate_item_text_selected, getContext().getTheme()));
                } else {
                    holder.titleText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.common_white, getContext().getTheme()));
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return sections.size();
        }

        @Override
        public void onBindViewHolder(SectionViewHolder holder, int position) {
            bindItem(holder, position);
        }

        class SectionViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout itemRoot;

            public TextView titleText;

            public SectionViewHolder(View itemView) {
                super(itemView);
                // Both ids must exist in view_common_recycle_item; the casts assume a LinearLayout
                // and a TextView.
                itemRoot = (LinearLayout) itemView.findViewById(R.id.item_root);
                titleText = (TextView) itemView.findViewById(R.id.tv_text);
            }
        }
    }
}
