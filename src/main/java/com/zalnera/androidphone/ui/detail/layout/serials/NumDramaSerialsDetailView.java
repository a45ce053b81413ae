/*
 * Shows a channel's episodes as a five-column grid of title cells, with a row of number tabs above
 * it. setData stores the list and selection state, refreshes the adapter, rebuilds the tabs and
 * scrolls the grid to the current position. Each scroll of the grid turns the visible range into a
 * page index and highlights that tab. Tapping a cell sets the selected tab and page to -1, reports
 * -1 to dataProvider and passes the video to selectListener. Playing, played and unplayed cells
 * are styled differently, and a status badge is added.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.DetailSelectFragment;
import com.zalnera.androidphone.ui.detail.callback.DetailView;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;

import java.util.ArrayList;

public class NumDramaSerialsDetailView extends BaseSerialsDetailView {
	
	private GridVideoAdapter adapter;
	/**
	 * Passed to setNumColumns, so one grid row holds five episodes.
	 */
	private final int columnCount = 5;

	public NumDramaSerialsDetailView(Context context, DetailSelectFragment.PlayerCallback selectListener, DetailView dataProvider) {
		super(context);
		this.selectListener = selectListener;
		this.dataProvider = dataProvider;
		// The layout has to be inflated before initViews, because findViewById returns null for
		// views that are not yet in the hierarchy and the later gridView calls would throw.
		inflateLayout();
		initViews();
	}

	@Override
	public void setData(ChannelDetailInfo channelInfo, ArrayList<VideoEx> videoList, VideoEx currentVideo,
			int pendingPosition, int selectedPosition, int selectedPage) {
		this.channelInfo = channelInfo;
		this.videoList = videoList;
		this.currentVideo = currentVideo;
		this.pendingPosition = pendingPosition;
		this.selectedPosition = selectedPosition;
		this.selectedPage = selectedPage;
		// This skips the refresh if setData runs before initViews has created the adapter.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		// The tabs are rebuilt from the new list before the scroll, so the scroll and the
		// highlight use tabs that match the current data.
		buildNumberTabs();
		scrollToCurrentGrid();
	}
	@Override
	protected void initViews() {
		super.initViews();
		scrollView = (HorizontalScrollView) findViewById(R.id.subset_horizontal_list);
		episodeContainer = (LinearLayout) findViewById(R.id.subset_nav_radioGroup);
		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setNumColumns(columnCount);
		gridView.setVisibility(VISIBLE);
		adapter = new GridVideoAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// onScroll fires repeatedly while the grid moves, so the highlighted tab keeps
				// following the first visible row rather than changing only when scrolling stops.
				int position = calcPageIndex(firstVisibleItem, visibleItemCount, totalItemCount);
				highlightTag(position);
			}
		});
	}

	@Override
	public void build() {
		
	}

	@Override
	public BaseAdapter getAdapter() {
		return adapter;
	}
	
	class DetailViewHolder {
		TextView titleView;
		ImageView iconView;
		ImageView downloadIconView;
	}
	
	protected class GridVideoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return videoList == null ? 0 : videoList.size();
		}

		@Override
		public Object getItem(int position) {
			return videoList == null ? null : videoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Each cell's views are looked up once when it is inflated and kept in the tag, so a
			// recycled convertView skips findViewById.
			DetailViewHolder holder = null;
			if (convertView == null) {
				// Inflating with a null parent ignores the root layout params in the item XML, and
				// the grid applies its own.
				convertView = LayoutInflater.from(context).inflate(R.layout.serials_item2, null);
				holder = new DetailViewHolder();
				holder.titleView = (TextView) convertView.findViewById(R.id.text);
				holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
				holder.downloadIconView = (ImageView) convertView.findViewById(R.id.download_icon);
				convertView.setTag(holder);
			} else {
				holder = (DetailViewHolder) convertView.getTag();
			}
			// videoList is non-null here, because getCount returns 0 when the list is null and the
			// grid then requests no cells.
			final VideoEx video = videoList.get(position);
			holder.titleView.setText(video.getTitle());
			// The listener is set again on every bind, so a recycled cell always plays the video
			// it shows now and not the one it showed before.
			holder.titleView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// After -1 is stored in both fields, the playing test below depends only on
					// currentVideo, so the next redraw marks the tapped episode once it becomes
					// current.
					selectedPosition = -1;
					selectedPage = -1;
					if (dataProvider != null) {
						dataProvider.onTabSelected(-1);
						dataProvider.onPageChanged(-1);
					}
					if (selectListener != null) {
						selectListener.onEpisodeClick(v, video);
					}
				}
			});
			// This is a reference comparison. An equal VideoEx held as a separate instance is not
			// styled as playing, and neither is any cell while a tab or page is selected.
			if (currentVideo != null && video == currentVideo && selectedPosition == -1 && selectedPage == -1) {
				holder.titleView.setBackgroundResource(R.drawable.serial_item_bg_playing);
				holder.titleView.setTextColor(context.getResources().getColor(R.color.detail_default_blue));
			} else {
				if (video.getVideoPlayedInfo().isPlayed()) {
					holder.titleView.setBackgroundResource(R.drawable.serial_item_bg);
					holder.titleView.setTextColor(context.getResources().getColor(R.color.serial_item_played));
				} else {
					holder.titleView.setBackgroundResource(R.drawable.serial_item_bg);
					holder.titleView.setTextColor(context.getResources().getColor(R.color.serial_item));
				}
			}
			// The status is computed from the video, the current vid (0 when nothing plays),
			// pendingPosition, the cell position and the channel. Values 3, 1, 2 and 4 map to the
			// new, vip, prevue and notice badges, and any other value hides the icon, so a
			// recycled cell never keeps an old badge.
			int status = DetailUtils.getPlayStatus(video, currentVideo == null ? 0 : currentVideo.getVid(), pendingPosition, position, channelInfo);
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
			return convertView;
		}
		
	}

}
