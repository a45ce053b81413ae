/*
 * Static error overlay for the player: it inflates its layout into itself, attach places it above
 * the player's other children and detach removes it.
 */
package com.mivaro.sport.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.mivaro.sport.player.base.SNVideoPlayerView;
import com.mivaro.sports.hw.player.R;

public class PlayerErrorView extends RelativeLayout implements IVideoLayerView {
    private Context mContext;
    private View root;

    public PlayerErrorView(Context context) {
        super(context);
        init();
    }

    public PlayerErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayerErrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mContext = getContext();
        root = LayoutInflater.from(mContext).inflate(R.layout.huawei_player_video_error_view, this, true);
    }

    @Override
    public void attatchTo(SNVideoPlayerView playerView) {
        // Removing first keeps repeated attaches from failing on an existing parent and leaves the
        // view as the last, topmost child.
        playerView.removeView(this);
        playerView.addView(this, -1);
    }

    @Override
    public void detachFrom(SNVideoPlayerView playerView) {
        playerView.removeView(this);
    }
}
