/*
 * Shows an end-of-playback overlay with replay, share and back controls on top of an
 * SNVideoPlayerView. attatchTo stores the player and registers a status callback: playback start
 * hides the overlay, and completion shows it when the relative album list is missing or already at
 * its last item, attaching the overlay to the player if needed. The share and back buttons switch
 * the activity to portrait; share then reports the click through the player, and replay either
 * resumes or reloads before removing the overlay. detachFrom removes the overlay and unregisters
 * the callback.
 */
package com.mivaro.sport.player.controller.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mivaro.sport.player.PlayerStatusAdapter;
import com.mivaro.sport.player.base.SNVideoPlayerView;
import com.mivaro.sport.player.manager.AlbumManager;
import com.mivaro.sport.player.playlist.PlaylistManager;
import com.mivaro.sport.player.view.IVideoLayerView;
import com.mivaro.sports.hw.player.R;

/**
 * 视频播放完成浮层
 *
 */
public class VideoPlayCompleteLayerView extends RelativeLayout implements
		IVideoLayerView {
	private ImageView backButton ;
	private LinearLayout shareLayout;
	private LinearLayout topController;
	/**
	 * The callback registered in attatchTo, kept so that detachFrom can unregister the same
	 * instance.
	 */
	PlayerStatusAdapter playerListener;
	/**
	 * Set only by attatchTo; the share and replay handlers dereference it, so they require
	 * attachment first.
	 */
	SNVideoPlayerView  playerView;
	private VideoPlayCompleteShareListener listener;
	private LinearLayout replayLayout;
	public VideoPlayCompleteLayerView(Context context) {
		super(context);
		initView();
	}

	public VideoPlayCompleteLayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public VideoPlayCompleteLayerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.player_view_play_complete, this, true);
		topController = findViewById(R.id.video_controller_top);
		backButton = (ImageView) findViewById(R.id.iv_back);
		shareLayout = (LinearLayout) findViewById(R.id.ll_share);
		replayLayout = (LinearLayout) findViewById(R.id.ll_replay);
		//分享
		shareLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// When the activity requests any orientation other than portrait, switches it to
				// portrait before reporting the click to the player.
				if (((Activity) getContext()).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
					((Activity) getContext()).setRequestedOrientation(
							ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				playerView.notifyViewClick(shareLayout);
			}
		});

		//重播
		replayLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A player that is still playing is resumed with resumeAfterCarrier; otherwise the
				// video is reloaded, and any exception from reload is only printed. In both cases
				// the overlay is removed afterwards.
				if (playerView.isPlaying()){
					playerView.resumeAfterCarrier();
				}else {
					try {
						playerView.reload();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				dismiss();
			}
		});

		//返回：切回竖屏
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((Activity) getContext()).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
					((Activity) getContext()).setRequestedOrientation(
							ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
			}
		});
	}

	/**
	 * Removes the overlay from its parent; onCompletion attaches it again when its parent is null.
	 */
	public void dismiss() {
		if(getParent()!=null){
			((ViewGroup)getParent()).removeView(this);
		}
	}

	@Override
	public void attatchTo(SNVideoPlayerView player) {
		this.playerView=player;
		player.addPlayerCallback(playerListener = new PlayerStatusAdapter() {
			@Override
			public void onStarted() {
				super.onStarted();
				// Only hides the overlay; it stays attached to the player.
				VideoPlayCompleteLayerView.this.setVisibility(GONE);
			}
			/**
			 * 播放完毕
			 */
			@Override
			public void onCompletion() {
				super.onCompletion();
				PlaylistManager
						playlistManager=	AlbumManager.getInstance(AlbumManager.TAG.RELATIVE).getVideoList();
			// The overlay is shown only when there is no next playlist, or the index is at the
			// last item.
			if (null==playlistManager||playlistManager.getCurrentIndex()==(playlistManager.size()-1)){
				VideoPlayCompleteLayerView.this.setVisibility(VISIBLE);
				if(VideoPlayCompleteLayerView.this.getParent()==null){
					// The int overload takes a child index; MATCH_PARENT is -1, which appends the
					// overlay as the last child so it is drawn above the player's other children.
					player.addView(VideoPlayCompleteLayerView.this,LayoutParams.MATCH_PARENT);
				}
				// The top bar and share row are shown only while the activity requests a
				// non-portrait orientation, e.g. landscape after rotating.
				if (((Activity) getContext()).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
					topController.setVisibility(VISIBLE);
					shareLayout.setVisibility(VISIBLE);
				}else {
					topController.setVisibility(GONE);
					shareLayout.setVisibility(GONE);
				}
			}
			}
		});
	}

	@Override
	public void detachFrom(SNVideoPlayerView player) {
		// Unregistering the same callback instance matters: while it stays registered, later
		// completions would attach and show the overlay again.
		player.removeView(this);
		player.removePlayerCallback(playerListener);
		setVisibility(GONE);
	}

	public VideoPlayCompleteShareListener getVideoPlayCompleteShareListener() {
		return listener;
	}

	public interface VideoPlayCompleteShareListener {
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Uses the resource orientation: portrait hides the back button and share row, any other
		// orientation shows them, and the top bar is left as onCompletion set it.
		if (this.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			backButton.setVisibility(GONE);
			shareLayout.setVisibility(GONE);

		} else{
			backButton.setVisibility(VISIBLE);
			shareLayout.setVisibility(VISIBLE);

		}
	}
	public void setVideoPlayCompleteShareListener(VideoPlayCompleteShareListener l) {
		this.listener = l;
	}
}
