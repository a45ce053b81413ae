/*
 * Binds recommended video rows into a list and plays one row at a time inside that row's player
 * container. activateItem records the active position and view, fades the cover and posts a
 * delayed message; playHandler then hands the item and container to the shared PlayStopAware view
 * and registers it with GuessYouLikeManager. activePosition, activeItemView and isPlayEnabled are
 * the shared state: deactivateItem, onVisibleRangeChanged and row taps clear or move the active
 * row, while pause and stopPlayback turn playback off and resume activates the last row again.
 * setData supplies the play view; without it playHandler never plays.
 */
package com.zalnera.androidphone.ui.guessyoulike.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.params.DacParamsManager;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.RecommendResult.RecommendItem;
import com.zalnera.android.data.wonderful.ItemViewHolder;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.ChannelDetailLauncher;
import com.zalnera.androidphone.ui.guessyoulike.GuessYouLikeManager;
import com.zalnera.androidphone.ui.guessyoulike.view.PlayStopAware;
import com.zalnera.androidphone.ui.guessyoulike.view.RecommendPlayView;
import com.zalnera.androidphone.ui.share.ShareDialog;
import com.zalnera.androidphone.ui.share.ShareHelper2;
import com.zalnera.androidphone.ui.share.ShareParam;
import com.zalnera.androidphone.ui.share.ShareParamFactory;
import com.zalnera.androidphone.ui.share.ShareResultListener;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

public class WonderfullAdapter extends BaseAdapter {
	private List<RecommendItem> items;
	private Context context;
	private int itemHeight;
	private int screenSize;
	private LayoutInflater inflater;
	private int activePosition = -1;
	private View activeItemView;
	private ShareDialog shareDialog;
	private ShareResultListener shareResultListener = new ShareResultListener() {
		@Override
		public void onShareResult(int state, int result, String msg) {
			ShareHelper2.showShareResult(context, state, result);
		}
	};
	private PlayStopAware playView;
	/**
	 * 自动播放时网络不可用只提示一次
	 */
	private boolean shouldNotifyNetworkError = true;
	
	public WonderfullAdapter(Context context){
		this.context = context;
		screenSize = Math.min(this.context.getResources().getDisplayMetrics().widthPixels, this.context
                .getResources().getDisplayMetrics().heightPixels);
		// Rows are 16:9 at the shorter screen side, so a 1080x1920 display gives 1080*9/16 = 607
		// pixels after integer division.
		itemHeight = screenSize * 9 / 16;
		items = new ArrayList<RecommendItem>();
		inflater = LayoutInflater.from(context);
	}
	
	
	/**
	 * Built without a Looper argument, so it runs on the looper of the thread that constructs the
	 * adapter. It reads activePosition when the delayed message fires, not when it was posted, and
	 * plays only if playback is still on and a row is still active at an in-range position.
	 */
	private Handler playHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			int position = activePosition;
			LogUtils.debug("##--handleMsg->" + position);
			if (isPlayEnabled && playView != null && activePosition != -1
					&& activeItemView != null
					&& (items == null || items.size() > position)) {
				LogUtils.debug("##--invoke play in handle->" + position);
				playView.setOnPlayStop(playStopListener);
				if (playView instanceof RecommendPlayView && items.get(position) != null) {
					((RecommendPlayView)playView).setBackgroundUrl(items.get(position).getVideoPic());
				}
				// 37 is the same view-from value that openChannel passes to the channel launcher.
				playView.play(items.get(position), (ViewGroup) activeItemView.findViewById(R.id.video_player_layout), 37, false,null);
				GuessYouLikeManager.setPlayer(playView,
						items.get(position),
						(ViewGroup) activeItemView.findViewById(R.id.wonderfull_video_item), 37, false, null);
			}
		}
	};
	
	/**
	 * Keeps the active row's play button in step with the player: it is hidden once playback
	 * starts, and shown again with the cover animation cleared when playback stops.
	 */
	private PlayStopAware.PlayStopListener playStopListener = new PlayStopAware.OnPlayStopListener() {
		
		@Override
		public void onPlayComplete() {

		}
		
		@Override
		public void onPlayStart() {
			if (activeItemView != null) {
					ItemViewHolder playHolder = (ItemViewHolder)activeItemView.getTag();
					playHolder.playButton.setVisibility(View.GONE);
			}	
		}
		
		@Override
		public void onPlayPause() {
			
		}
		
		@Override
		public void onPlayStop() {
			if (activeItemView != null) {
				ItemViewHolder playHolder = (ItemViewHolder)activeItemView.getTag();
				playHolder.playButton.setVisibility(View.VISIBLE);
				playHolder.cover.clearAnimation();
			}
		}
	};
	
	
	
	private boolean isPlayEnabled = true;
	/**
	 * Unlike pause, this also restores the active row's play button and cover. It leaves
	 * activePosition and activeItemView set, so resume can still activate that row again.
	 */
	public void stopPlayback(){
		isPlayEnabled = false;
		GuessYouLikeManager.setPlayer(null, null, null, -1, false, null);
		if (activeItemView != null) {
			ItemViewHolder playHolder = (ItemViewHolder)activeItemView.getTag();
			playHolder.playButton.setVisibility(View.VISIBLE);
			playHolder.cover.clearAnimation();
		}
		if (null != playView) {
			playView.stopPlayback(true);
		}
	}
	
	
	public void onVisibleRangeChanged(int first,int count){
		if (activePosition != -1) {
			// first is shifted down by one before the check, and the range test counts first+count
			// as visible. E.g. first=3, count=4 gives first=2: an active row at 7 is deactivated,
			// one at 6 stays.
			first--;
			LogUtils.debug("##set vp->first:"+ first +", count:"+count+ ", current:"+activePosition);
			if (activePosition < first || activePosition > first+count) {
				deactivateItem(activeItemView, activePosition);
			}
		}
	}
	
	public void deactivateItem(View view, int position){
		LogUtils.debug("##--deactive-item->" + position);
		// Acts only when position is the current active row. Clearing both fields keeps resume and
		// playHandler from playing that row again.
		if (activePosition == position && activeItemView != null) {
			ItemViewHolder playHolder = (ItemViewHolder) activeItemView.getTag();
			playHolder.playButton.setVisibility(View.VISIBLE);
			playHolder.cover.clearAnimation();
			activePosition = -1;
			activeItemView = null;
			playView.stopPlayback(true);
		}
	}
	
	public void activateItem(View view, int position, boolean alphaAnim) {
		// Without a network, the first call shows a toast and later calls return silently; either
		// way nothing is activated.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			if (shouldNotifyNetworkError) {
				shouldNotifyNetworkError = false;
				ToastUtil.showShortMsg(context, R.string.network_error);
				return;
			}
			return;
		}
		//Skip auto play on wifi when wifi autoplay is off, unless forced
		if (!alphaAnim && NetworkUtils.isWifiNetwork(context.getApplicationContext()) && !ConfigUtil.isWifiAutoplayEnabled(context.getApplicationContext())) {
			return;
		}
		// A different row stops the current player first; for the same row the delayed message
		// simply plays it again.
		if (activePosition != position && playView != null) {
			playView.stopPlayback(true);
		}
		activePosition = position;
		
		activeItemView = view;
		ItemViewHolder holder = (ItemViewHolder) activeItemView.getTag();
		holder.playButton.setVisibility(View.GONE);
		// The cover fades over 2000 ms and, with fill-after, stays faded until clearAnimation runs
		// on stop or deactivation.
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.alpha_out);
		anim.setDuration(2000);
		anim.setFillAfter(true);
		holder.cover.startAnimation(anim);
		
		// Only one play message is pending at a time; activations less than 500 ms apart restart
		// the delay, so only the last one plays.
		if (playHandler.hasMessages(0)) {
			playHandler.removeMessages(0);
		}
		playHandler.sendEmptyMessageDelayed(0, 500);
		LogUtils.debug("##--active-item->" + position);
	}
	
	protected void openChannel(RecommendItem item) {
		if (item != null && item.getId() > 0) {
			ChannelInfo channelInfo = new ChannelInfo(item.getId());
			// The recommendation stats are stored under the item id as a string before the detail
			// screen starts; items with an id of 0 or below are ignored.
			DacParamsManager.getInstance().put(item.getId()+"", item.getRecstats());
			new ChannelDetailLauncher.Builder(context).withChannel(channelInfo)
			.withViewFrom(37).withShowPlayer(1)
			.build().start();
		}
	}

	public void setData(List<RecommendItem> items, PlayStopAware playAware){
		// A null or empty list keeps the current items, yet the play view is still replaced and
		// the list refreshed. Items are copied into the adapter's own list.
		if (items != null && items.size()>0) {
			this.items.clear();
			for (int i=0,size=items.size();i<size;i++) {
				this.items.add(items.get(i));
			}
		}
		this.playView = playAware;
		notifyDataSetChanged();
	}
	
	private boolean isActive = true;
	/**
	 * Turning inactive cancels a pending play message; turning active does not post a new one.
	 */
	public void setActive(boolean active){
		LogUtils.debug("##set Active->"+active);
		isActive = active;
		if (!active) {
			if (playHandler.hasMessages(0)) {
				playHandler.removeMessages(0);
			}
		}
	}
	
	public void resume() {
		// Passing true skips the wifi-autoplay check in activateItem.
		isPlayEnabled = true;
		if (activeItemView != null && activePosition != -1) {
			activateItem(activeItemView, activePosition, true);
		}
	}

	public void pause() {
		// activePosition and activeItemView are kept so that resume has a row to restart.
		isPlayEnabled = false;
		GuessYouLikeManager.setPlayer(null, null, null, -1, false, null);
		if (playView != null) {
			// Stops the play view during pause; resume() activates the row again.
			playView.stopPlayback(true);
		}
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public Object getItem(int position) {
		if (position >= 0 && position < items.size()) {
			return items.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_wonderfull_video, parent, false);
			holder = new ItemViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.video_title);
			holder.playCount = (TextView) convertView.findViewById(R.id.play_tv);
			holder.cover = (AsyncImageView) convertView.findViewById(R.id.player_cover);
			holder.infoLayout = convertView.findViewById(R.id.video_info_layout);
			holder.shareView = convertView.findViewById(R.id.video_share);
			holder.coverLayout = convertView.findViewById(R.id.video_cover_layout);
			holder.playButton = convertView.findViewById(R.id.play_btn);
			convertView.findViewById(R.id.wonderfull_video_item).getLayoutParams().height = itemHeight;
			// The cover is also tagged under list_item_play_view so it can be looked up by that
			// key.
			convertView.setTag(R.id.list_item_play_view, holder.cover);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		// Set again on each bind because recycled views move between rows; the click listener
		// reads it.
		holder.position = position;
		// A recycled view may still hold another row's player, so rows that are not active empty
		// the player container and show the play button.
		if (activePosition != position) {
			holder.playButton.setVisibility(View.VISIBLE);
			holder.cover.clearAnimation();
			((ViewGroup)convertView.findViewById(R.id.video_player_layout)).removeAllViews();
		} else {
			holder.playButton.setVisibility(View.GONE);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!NetworkUtils.isNetworkAvailable(context)) {
					ToastUtil.showShortMsg(context, R.string.network_error);
					return;
				}
				// A tap first stops whatever row is active, then activates this one with the
				// forced flag, which skips the wifi-autoplay setting.
				deactivateItem(activeItemView, activePosition);
				activateItem(v, ((ItemViewHolder)v.getTag()).position,true);
			}
		});
		final RecommendItem item = (RecommendItem)getItem(position);
		if (null != item) {
			holder.cover.getLayoutParams().height = itemHeight;
			holder.cover.setImageUrl("http://img.video.example/cp308/" + item.getVideoPic());
			holder.title.setText(item.getTitle());
			// A view count of zero or below hides the play-count label.
			if (item.getViews() > 0) {
				holder.playCount.setVisibility(View.VISIBLE);
				holder.playCount.setText(Html.fromHtml("播放：<font color='#1887dc'>"+AppUtils.formatCount(item.getViews(), 0)+"</font>"));
			} else {
				holder.playCount.setVisibility(View.GONE);
			}
			holder.infoLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openChannel(item);
				}
			});
			holder.shareView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ShareParam shareParam = ShareParamFactory.createRecommendParam(context, item);
					if (shareParam == null) {
						ToastUtil.showShortMsg(context, R.string.share_fail_hint);
						return;
					}
					shareDialog = new ShareDialog(context,shareParam, shareResultListener);
					shareDialog.show();
				}
				
			});
		}
		return convertView;
	}
}
