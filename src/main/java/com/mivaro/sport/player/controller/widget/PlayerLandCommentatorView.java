/*
 * Full-screen overlay in landscape that lists the commentators for the current live event. On
 * construction it inflates its layout, reads the live entities from the commentator playlist and
 * adds one item view per entity. Tapping an item jumps to that section unless it is already
 * playing; tapping an item or the root closes the overlay by removing it from its parent. It also
 * closes itself when the orientation turns to portrait while it is visible.
 */
package com.mivaro.sport.player.controller.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mivaro.baseui.log.LogUtils2;
import com.mivaro.sport.player.bean.LiveEntity;
import com.mivaro.sport.player.controller.util.LiveSectionJumper;
import com.mivaro.sport.player.manager.AlbumManager;
import com.mivaro.sports.hw.player.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 直播播放器横屏播放器,解说悬浮框
 */

public class PlayerLandCommentatorView extends LinearLayout {


    private LinearLayout rootLayout;
    /**
     * Holds every created item view in the order the entities were given.
     */
    private ArrayList<PlayerLandCommentaryListItemView> mItemViews = new ArrayList<>();
    private HashMap<String, String> mItemIndex = new HashMap<>();
    private LinearLayout commentaryListLayout;

    public PlayerLandCommentatorView(Context context) {
        super(context);
        initViews();
    }

    public PlayerLandCommentatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PlayerLandCommentatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_player_land_commentary, this, true);
        rootLayout = (LinearLayout) findViewById(R.id.ll_root);
        commentaryListLayout = (LinearLayout) findViewById(R.id.ll_commentary_list);
        // A click on the root layout dismisses the overlay.
        rootLayout.setOnClickListener((View v) -> {
            removeFromParent();
        });
        //填充解说列表
        ArrayList<LiveEntity> liveEntities = AlbumManager.getInstance(AlbumManager.TAG.COMMENDATOR).getVideoList().getLiveEntities();
        // The list is read once, here, so entities that reach the playlist later appear only in a
        // newly built view.
        populateItems(liveEntities);
    }

    public void removeFromParent() {
        // Does nothing when not attached, so closing twice has no effect.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public void showIn(ViewGroup parent) {

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setVisibility(VISIBLE);
        // The parent's addView throws IllegalStateException if this view already has a parent, so
        // it must be removed before it is shown again.
        parent.addView(this, params);
    }

    /**
     * 生成解说列表子项
     */
    public void populateItems(ArrayList<LiveEntity> data) {
        // Adds nothing for null or empty data; a second call appends rows after the existing ones
        // instead of replacing them.
        if (data == null || data.size() == 0)
            return;
        for (int i = 0; i < data.size(); i++) {
            PlayerLandCommentaryListItemView view = new PlayerLandCommentaryListItemView(getContext());
            view.bind(data.get(i));
            // itemClickListener is a field initializer, and field initializers run before the
            // constructor calls initViews, so the listener is already set here.
            view.setOnClickListener(itemClickListener);
            mItemViews.add(view);
            commentaryListLayout.addView(view);
        }
    }

    /**
     * 切换到竖屏时,自动关闭解说视图
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils2.debug("CommentatorView", "onConfigurationChanged: ");
        // Closes only while visible; a hidden overlay stays attached.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && getVisibility()==VISIBLE) {
            removeFromParent();
        }
    }

    /**
     * 单项点击事件
     */
    private OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            //跳转到播放, 播放器加载正在直播的数据
            if (v instanceof PlayerLandCommentaryListItemView) {
                PlayerLandCommentaryListItemView view = (PlayerLandCommentaryListItemView) v;
                if (!view.isSelected()) {
                    LiveSectionJumper.jumpToLive(getContext(), view.getLiveEntity());
                }
                // The overlay closes after any item tap, including a tap on the row that is
                // already selected.
                removeFromParent();
            }
        }
    };


}
