/*
 * Horizontal strip of episode buttons in a RecyclerView, with a purchase banner above it. bind
 * stores the list and selection state and shows the banner when the channel has pay == 1 and the
 * account is not VIP. It sets the banner to buy-all or bought-all text, creates the adapter on the
 * first call and, on later calls, refreshes the items and scrolls so the current video stays in
 * view. Tapping an episode reports -1 tab and page to buyListener and forwards the video to
 * itemClickListener. Tapping the banner calls buyListener.hideContent.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.HRecyclerView;
import com.zalnera.androidphone.ui.detail.DetailSelectFragment;
import com.zalnera.androidphone.ui.detail.callback.DetailView;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;

import java.util.ArrayList;

public class SerialsNumDramaView extends LinearLayout {

	private HRecyclerView recyclerView;

	private Context context;
	/**
	 * Index that the previous bind compared against, so a repeat bind for the same video does not
	 * scroll the strip again. It starts at 0.
	 */
	private int lastScrollPosition;
	
	private ItemAdapter adapter;

	private ArrayList<VideoEx> videoList;
	private VideoEx currentVideo;
	private ChannelDetailInfo channelInfo;
	private int selectedPosition = -1;
	private int selectedSubset = -1;
	private int sourceType = -1;
	private int itemPadding;
	private boolean allBought = false;
	/*** 是否为适配器创建后的首次刷新 ***/
	private boolean firstBind = true;

	private DetailView buyListener;
	private DetailSelectFragment.PlayerCallback itemClickListener;

	private TextView vipText;

	public SerialsNumDramaView(Context context, DetailSelectFragment.PlayerCallback itemClickListener, DetailView buyListener) {
		super(context);
		this.itemClickListener = itemClickListener;
		this.context = context;
		this.buyListener = buyListener;
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundResource(R.color.white);
		initViews();
		itemPadding = this.context.getResources().getDimensionPixelSize(R.dimen.serial_item_padding);
	}
	
	private void initViews() {
		inflate(context, R.layout.serial_drama_view_num, this);
		vipText = (TextView) findViewById(R.id.vip_text);
		vipText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (buyListener != null) {
					buyListener.hideContent();
				}
			}
		});
		recyclerView = (HRecyclerView) findViewById(R.id.serial_num_recyclerview);
	}

	public void bind(ArrayList<VideoEx> videoList, VideoEx currentVideo, ChannelDetailInfo channelInfo, int sourceType,
			int selectedPosition, int selectedSubset, boolean allBought) {
		if (videoList == null || channelInfo == null) {
			return;
		}
		this.videoList = videoList;
		this.sourceType = sourceType;
		this.selectedPosition = selectedPosition;
		this.selectedSubset = selectedSubset;
		this.allBought = allBought;
		this.currentVideo = currentVideo;
		this.channelInfo = channelInfo;
		// Only paid channels with a non-VIP account show the banner, and every other case hides
		// it.
		if (channelInfo.pay == 1 && !AccountPreferences.isVip(context)) {
			vipText.setVisibility(VISIBLE);
		} else {
			vipText.setVisibility(GONE);
		}
		// The text is set even when the banner is hidden. Once everything is bought, clicks are
		// turned off, so hideContent is no longer reachable from the banner.
		if (allBought) {
			vipText.setClickable(false);
			vipText.setText(context.getString(R.string.have_buy_all, channelInfo.getTitle()));
		} else {
			vipText.setClickable(true);
			vipText.setText(context.getString(R.string.buy_all, channelInfo.getTitle()));
		}
		// The first bind only attaches the adapter and does not scroll. Scrolling to the current
		// video starts on the second bind, which uses firstBind.
		if (adapter == null) {
			adapter = new ItemAdapter();
			recyclerView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
			int index = DetailUtils.indexOfVideoInstance(videoList, currentVideo);
			// The cast requires the recycler's layout manager to be a LinearLayoutManager, and any
			// other type throws ClassCastException here.
			LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
			if (firstBind) {
				// An offset of 0 places the current episode at the start edge of the strip.
				layoutManager.scrollToPositionWithOffset(index, 0);
				firstBind = false;
			} else {
				int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
				int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
				// 重新绑定的时候, 判断上一次滚动的位置跟当前位置在不在第一个跟最后一个显示位置中间
				// 如果不在, 滚动到当前位置.
				if (lastScrollPosition != index && (index <= firstVisiblePosition || index >= lastVisiblePosition)) {
					recyclerView.scrollToPosition(index);
				}
				// This is recorded even when no scroll happened, so the next bind compares against
				// the latest current index.
				lastScrollPosition = index;
			}
		}
	}

	/**
	 * Each holder finds its three views once, and bindItem then reuses them for every position it
	 * is given.
	 */
	static class ItemViewHolder extends RecyclerView.ViewHolder {
		TextView titleView;
		ImageView iconView;
		ImageView downloadIconView;
		public ItemViewHolder(View itemView) {
			super(itemView);
			titleView = (TextView) itemView.findViewById(R.id.text);
			iconView = (ImageView) itemView.findViewById(R.id.icon);
			downloadIconView = (ImageView) itemView.findViewById(R.id.download_icon);
		}
	}

	public class ItemAdapter extends RecyclerView.Adapter {

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return inflateItem(parent, viewType);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bindItem((ItemViewHolder) holder, position);
		}

		public ItemViewHolder inflateItem(ViewGroup parent, int viewType) {
			// Inflating against the parent without attaching applies the RecyclerView layout
			// params, and the RecyclerView adds the view itself.
			return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.serials_item, parent, false));
		}

		/**
		 * videoList is non-null here, because getItemCount returns 0 when the list is null and no
		 * item is then bound.
		 */
		public void bindItem(ItemViewHolder holder, final int position) {
			final VideoEx video = videoList.get(position);
			holder.titleView.setText(video.getTitle());
			holder.titleView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (buyListener != null) {
						buyListener.onTabSelected(-1);
						buyListener.onPageChanged(-1);
					}
					if (itemClickListener != null) {
						itemClickListener.onEpisodeClick(v, video);
					}
				}
			});
			// 判断是否是正在播放的view
			if (currentVideo != null && video == currentVideo && selectedPosition == -1 && selectedSubset == -1) {
				holder.titleView.setBackgroundResource(R.drawable.serial_item_bg_playing);
				holder.titleView.setTextColor(SerialsNumDramaView.this.context.getResources().getColor(R.color.detail_default_blue));
			} else {
				if (video.getVideoPlayedInfo().isPlayed()) {
					holder.titleView.setBackgroundResource(R.drawable.serial_item_bg);
					holder.titleView.setTextColor(SerialsNumDramaView.this.context.getResources().getColor(R.color.serial_item_played));
				} else {
					holder.titleView.setBackgroundResource(R.drawable.serial_item_bg);
					holder.titleView.setTextColor(SerialsNumDramaView.this.context.getResources().getColor(R.color.serial_item));
				}
			}
			// The status comes from the video, the current vid (0 when nothing plays), sourceType,
			// position and the channel. Values 3, 1, 2 and 4 select the new, vip, prevue and
			// notice drawables. Any other value hides the icon, which a recycled holder needs so
			// it does not keep the badge from its old position.
			int status = DetailUtils.getPlayStatus(video, currentVideo == null ? 0 : currentVideo.getVid(), sourceType, position, channelInfo);
			if (status == 3) {
				holder.iconView.setBackgroundResource(R.drawable.video_icon_new);
				holder.iconView.setVisibility(VISIBLE);
			} else if (status == 1) {
				holder.iconView.setBackgroundResource(R.drawable.video_icon_vip);
				holder.iconView.setVisibility(VISIBLE);
			} else if (status == 2) {
				holder.iconView.setBackgroundResource(R.drawable.video_icon_prevue);
				holder.iconView.setVisibility(VISIBLE);
			} else if (status == 4) {
				holder.iconView.setVisibility(VISIBLE);
				holder.iconView.setBackgroundResource(R.drawable.video_icon_notice);
			} else {
				holder.iconView.setVisibility(GONE);
			}
		}

		@Override
		public int getItemCount() {
			return videoList == null ? 0 : videoList.size();
		}

	}
}
