package com.zalnera.androidphone.ui.selterel.detail.player.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.MediaControllerBase.ControllerMode;
import com.zalnera.androidphone.ui.videoplayer.layout.controller.PlaybackListener;

/**
 * 全屏模式下的播放控制视图: the half view's controls plus the lock, danmu, gift, follow and like
 * buttons, which go through the shared button dispatch.
 */
public class SelterelFullController extends SelterelHalfController {

    protected SelterelFullController(Context context, PlayerControlCall callbacks,
            PlaybackListener playbackListener, HotWordCallback hotWordCallback) {
        super(context, callbacks, playbackListener, hotWordCallback);
        // All of these share one click listener, which has to tell them apart by id. Each id must
        // exist in the full layout. The half controller's buttons are wired by super.
        int[] buttons = {R.id.player_lock_btn, R.id.player_danmu_btn, R.id.player_danmu_text,
                R.id.player_gift_btn, R.id.player_follow, R.id.player_like_btn, R.id.player_quality};
        for (int id : buttons) {
            View button = findView(id);
            button.setOnClickListener(buttonClickListener);
        }
    }

    @Override
    View createContentView(Context context) {
        // The layout is inflated with no parent, so the root's layout_ attributes are not applied
        // here.
        return LayoutInflater.from(context).inflate(R.layout.selterel_layout_full_control, null);
    }

    @Override
    public ControllerMode getMode() {
        // For this mode, SelteRelDetailActivity turns the screen to landscape.
        return ControllerMode.FULL;
    }
}
