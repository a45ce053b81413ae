/*
 * Overlay with the no-privilege layout that a player shows on request: attach re-adds it as the
 * player's topmost child and detach removes it. It registers no listener and keeps no playback
 * state.
 */
package com.mivaro.sport.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.mivaro.sport.player.base.SNVideoPlayerView;
import com.mivaro.sports.hw.player.R;

public class PlayerNoPrivilegeView extends RelativeLayout implements IVideoLayerView {

    private Context mContext;
    private View root;

    public PlayerNoPrivilegeView(Context context) {
        super(context);
        init();
    }

    public PlayerNoPrivilegeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayerNoPrivilegeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mContext = getContext();
        root = LayoutInflater.from(mContext).inflate(R.layout.player_no_privilege_view, this, true);
    }

    @Override
    public void attatchTo(SNVideoPlayerView playerView) {
        // Removing first keeps repeated attaches from failing on an existing parent and places the
        // view last, above the player's other children.
        playerView.removeView(this);
        playerView.addView(this, -1);
    }

    @Override
    public void detachFrom(SNVideoPlayerView playerView) {
        playerView.removeView(this);
    }
}
