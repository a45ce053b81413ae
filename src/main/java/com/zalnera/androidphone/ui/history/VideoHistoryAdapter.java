/*
 * Backs the watch-history list with one combined list: an optional header item, the history
 * records from UsercenterDataFiller, and date separator rows inserted where the date label
 * changes. refreshSelection is the single rebuild path, and it resets every checkbox state to
 * unchecked. Edit mode keeps a per-position checked flag, and deleteSelected removes the checked
 * records from either SyncDao or the local PlaybackHistory before rebuilding. fetchChannelInfo
 * asks the server for the latest episode data on a worker thread, writes it back to both stores,
 * then posts to the main-thread handler to rebuild. setDataListener must run before any rebuild,
 * because refreshSelection calls the listener without a null check.
 */
package com.zalnera.androidphone.ui.history;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.android.data.EventTracker;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.SyncDao;
import com.zalnera.android.data.parser.DefaultNavParser;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.PlaybackState;
import com.zalnera.android.data.model.ChannelPage;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.data.playback.PlaybackHistory;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.BaseEditActivity;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.androidphone.ui.usercenter.actions.UsercenterDataFiller;
import com.zalnera.androidphone.ui.usercenter.template.UsercenterItemModel.ItemData;
import com.zalnera.androidphone.utils.ImageUrlResizer;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VideoHistoryAdapter extends BaseEditActivity.BaseEditAdapter {
	
	/**
	 * 刷新播单数据
	 */
	static interface DataListener {
		/**
		 * Receives this adapter's own items list, not a copy, including the header item and the
		 * type 6672 date rows.
		 */
		void onDataChanged(List<ItemData> items);
	}

	/**
	 * 选中标记
	 */
	private SparseBooleanArray checkedStates = new SparseBooleanArray();

	/**
	 * 分隔条所在位置
	 */
	private List<Integer> headerPositions = new ArrayList<Integer>();

	/**
	 * 播单数据
	 */
	private List<ItemData> items;
	
	/**
	 * 播单头部信息
	 */
	private ItemData headerItem;

	/**
	 * 本地观看历史记录
	 */
	private PlaybackHistory historyStore;
	
	/**
	 * 播单数据监听器
	 */
	private DataListener dataListener;
	
	/**
	 * Bound to the main looper so a rebuild requested from the fetchChannelInfo worker thread runs
	 * on the UI thread; message 0 means rebuild.
	 */
	private Handler handler  =null;

	/**
	 * Top padding, 12dp converted to pixels, given to content rows that do not sit directly below
	 * a date row.
	 */
	private int headerPadding = 0;

	public VideoHistoryAdapter(Context context) {
		super(context);

		historyStore = new PlaybackHistory(context);
		headerPadding = DisplayUtil.dip2px(context, 12);
		
		handler = new Handler(this.context.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					refreshSelection();
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * Must be set before setHeaderItem, deleteSelected or any other call that reaches
	 * refreshSelection.
	 */
	void setDataListener(DataListener dataListener) {
		this.dataListener = dataListener;
	}
	
	/**
	 * 设置Header
	 */
	public void setHeaderItem(ItemData headerItem) {
		this.headerItem = headerItem;
		// Rebuilds the whole list right away so the header lands at index 0.
		refreshSelection();
	}
	
	/**
	 * 列表项视图缓存
	 */
	private static class ViewHolder2 {
		private TextView title;
		private View dateLayout;
		private TextView dateText;
		private TextView watchTime;
		private CheckBox deleteBox;
		private View nextButton;
		private AsyncImageView image;
		private View contentLayout;
		private ProgressBar progress;
		private TextView markText;
		private View bottomLine;
		private View infoMain;
	}
	
	private void bindRecordItem(ViewHolder2 holder, SyncItem record) {
		// The device code picks the icon: 1, 32 and 64 show the PC icon, 2 and 8 show the pad
		// icon, and any other value shows the phone icon.
		switch (ParseUtil.parseInt(record.device)) {
		case 1:
		case 32:
		case 64:
			holder.watchTime.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.history_pc_icon, 0, 0, 0);
			break;
		case 2:
		case 8:
			holder.watchTime.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.history_pad_icon, 0, 0, 0);
			break;		
		default:
			holder.watchTime.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.history_phone_icon, 0, 0, 0);
			break;
		}

		holder.title.setText(HistoryUtils.getVideoTitle(record));
		
		// The next-episode button appears only outside edit mode, using the episode number parsed
		// from the parentheses in subName.
		if (!editMode && needsUpdate(record.videoClassify,
				record.state, parseEpisodeNumber(record.subName))) {
			holder.nextButton.setVisibility(View.VISIBLE);						
		} else {
			holder.nextButton.setVisibility(View.GONE);
		}
		
		// Items of classify "211118" get a fixed local background instead of a poster download.
		if ("211118".equals(record.videoClassify)) {
			holder.image.setImageResource(R.drawable.history_radio_bg);
		} else {
			// 海报
			String smallImageUrl = new ImageUrlResizer(context).resizePoster(record.picInfo);
			// Live items load the poster URL as stored; all other items load the resized URL.
			String bigImageUrl = HistoryUtils.isLiveItem(record) ? record.picInfo : smallImageUrl;
			holder.image.setImageUrl(bigImageUrl);
		}
	}
	
	/**
	 * 绑定Item数据
	 */
	private void bindChannelItem(ViewHolder2 holder, PlaybackState playbackState) {

		String title = HistoryUtils.getChannelTitle(playbackState);
		String subtitle = HistoryUtils.getChannelSubtitle(context, playbackState);

		// 更新播单标题
		holder.title.setText(title + " " + subtitle);

		// 默认显示手机标志
		holder.watchTime.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.history_phone_icon, 0, 0, 0);

		// The episode number comes from the video's title, and falls back to -1 when it is not
		// numeric, which needsUpdate rejects.
		if (!editMode && needsUpdate(playbackState.channel.getType(),
				playbackState.channel.getState(), ParseUtil.parseInt(playbackState.getVideo().getTitle(), -1))) {
			holder.nextButton.setVisibility(View.VISIBLE);
		} else {
			holder.nextButton.setVisibility(View.GONE);
		}

		if ("211118".equals(playbackState.channel.getType())) {
			holder.image.setImageResource(R.drawable.history_radio_bg);
		} else {
			// 海报
			String smallImageUrl = new ImageUrlResizer(context).resizePoster(playbackState.getChannel()
					.getSloturl());
			String bigImageUrl = HistoryUtils.isLiveItem(playbackState) ? playbackState.getChannel()
					.getSloturl() : smallImageUrl;
			holder.image.setImageUrl(bigImageUrl);
		}
	}

	/**
	 * 更新最新集数的视频信息
	 */
	private void updateChannelInfo(ArrayList<ChannelInfo> items) {
		// Runs on the fetchChannelInfo worker thread, once for each returned channel, and scans
		// every item, so the cost is the product of the two list sizes.
		if (items == null || items.isEmpty()) {
			return;
		}

		SyncDao syncDao = SyncDao.getInstance(context);
		
		for (ChannelInfo channel : items) { // 更新列表返回的视频最新剧集信息

			for (ItemData item : this.items) {

				if (item.data instanceof PlaybackState) {
					PlaybackState state = (PlaybackState) item.data;
					// Local records match on vid; on a match the type, state and poster are copied
					// in, and the record is saved back so the next rebuild reads the new values.
					if (state.channel.getVid() != channel.getVid()) {
						continue;
					}
					state.channel.setType(channel.getType());
					state.channel.setState(channel.getState());
					state.channel.setSloturl(channel.getSloturl());
					try {
						this.historyStore.savePlayRecord(state.channel, state.video, state.position,
								state.source, state.quality, state.playing, state.duration, true);
					} catch (Exception e) {
						// A failed save is only logged, so the remaining matches are still
						// updated.
						LogUtils.error(e + "", e);
					}
				} 
				
				if (item.data instanceof SyncItem) {
					SyncItem sync = (SyncItem) item.data;
					// Synced records store the vid as a string id, so the channel's vid is turned
					// into a string for the comparison.
					if (!(channel.getVid() + "").equals(sync.id)) {
						continue;
					}
					sync.videoClassify = channel.getType();
					sync.state = channel.getState();
					syncDao.updateNextState(sync);
				}
			}
		}
	}

	/**
	 * 分析视频集数
	 */
	private static int parseEpisodeNumber(String episode) {
		try {
			int rtEpisodeNumber;
			String rtEpisodeNumberStr = "";

			int start = episode.lastIndexOf("(");

			// A "(" at index 0 or a missing "(" gives -1, as do empty parentheses or a ")" placed
			// before the "(".
			if (start > 0) {

				int end = episode.lastIndexOf(")");

				if (end > start + 1) {

					char[] chars = episode.substring(start + 1, end).toCharArray();

					for (char element : chars) {

						if (element < '0' || element > '9') {
							if (rtEpisodeNumberStr.length() == 0)
								continue;
							break;
						}

						rtEpisodeNumberStr += element;
					}

					rtEpisodeNumber = ParseUtil.parseInt(rtEpisodeNumberStr);

				} else {

					rtEpisodeNumber = -1;

				}

			} else {

				rtEpisodeNumber = -1;

			}

			return rtEpisodeNumber;
			
		} catch (Exception e) {
			// A null episode string throws here and also ends up as -1.
			return -1;
		}
	}

	/**
	 * 游客只能查看前三个操作项
	 */
	private boolean isItemAllowed(ItemData item) {
		// Logged-in users, or a list that is empty or not yet built, may open any item.
		if ((AccountPreferences.getLogin(this.context) || (this.items == null || this.items.isEmpty()))) {
			return true;
		}
		int count = 0;
		// Guests walk the list in order: items of type 105 count toward the limit of three, and
		// items of type 107 met before the limit is reached are allowed without counting; once the
		// third 105 is counted, every later item is refused.
		for (int i = 0; i < this.items.size() && count < 3; i++) {
			ItemData itemData = this.items.get(i);
			if (itemData.type == 105 || itemData.type == 107) {
				if (itemData.equals(item)) {
					return true;
				}
				if (itemData.type == 105) {
					count++;
				}
			}
		}
		return false;
	}

	/**
	 * 检测是否有更新
	 */
	private static boolean needsUpdate(String videoClassify, int episodeState, int episode) {
		// The update flag is set only for classify "2" or "3" when the watched episode is positive
		// and below the latest state, so classify "2" with episode 5 and state 8 gives true.
		return (videoClassify != null && (videoClassify.equals("2") || videoClassify.equals("3")))
				&& (episode > 0) && (episode < episodeState);
	}

	/**
	 * 标记日期
	 */
	private void insertDateHeaders() {
		// Two passes: the first records each position where the date label changes, keyed by the
		// position before any insertion, and the second inserts the date rows.
		if (items != null && items.size() > 0) {
			String lastMarkedDate = "";
			SparseArray<String> array = new SparseArray<String>();
			long timeMillis;
			for (int position = 0; position < items.size(); position++) {
				ItemData item = items.get(position);
				Object object = item.data;
				// Local records are dated by their duration field and synced records by
				// modifyTime; items of type 107 never start a group, and any other item is dated
				// with 0.
				if (object instanceof PlaybackState) {
					timeMillis = ((PlaybackState) object).duration;
				} else if (object instanceof SyncItem) {
					timeMillis = ((SyncItem) object).modifyTime;
				} else if(item.type == 107){
					continue;
				} else {
					timeMillis = 0;
				}
				String markedDate = HistoryUtils.getDateGroupLabel(context, timeMillis);
				if (!lastMarkedDate.equals(markedDate)) {
					lastMarkedDate = markedDate;
					array.put(position, markedDate);
				}
			}
			headerPositions.clear();
			for (int i = 0; i < array.size(); i++) {
				ItemData itemData = new ItemData();
				itemData.type = 6672;
				itemData.name = array.get(array.keyAt(i));
				// SparseArray keys come back in ascending order, and each earlier insertion shifts
				// later rows down by one, so i is added; label changes at positions 0 and 3 put
				// date rows at 0 and 4.
				int position = array.keyAt(i)+i;
				items.add(position, itemData);
				headerPositions.add(position);
			}
		}
	}
	
	private int countSelected() {
		int selected = 0;
		for (int i = 0; i < checkedStates.size(); i++) {
			// Date rows are left out, because setAllSelected marks them as checked too.
			if (checkedStates.get(i) && !headerPositions.contains(i)) {
				selected++;
			}
		}
		return selected;
	}
	
	/**
	 * 选中、取消点击事件
	 */
	@Override
	public void toggleItemSelection(View view, int position) {
		if (editMode) { // 编辑模式
			// Date rows and type 107 recommendation items cannot be checked, and a view is needed
			// because the checkbox is flipped on its holder directly.
			if (view != null && !isItemViewTypePinned(getItemViewType(position))) {
				ItemData temp = getItemData(position);
				if (temp == null || temp.type != 107) {
					ViewHolder2 holder = (ViewHolder2) view.getTag();
					boolean checked = holder.deleteBox.isChecked();
					holder.deleteBox.setChecked(!checked);
					checkedStates.put(position, !checked);
					if (selectionListener != null) {
						selectionListener.onSelectionChanged(countSelected(), isAllSelected());
					}
				}
			}
		} else {
			ItemData item = getItemData(position);
			if (item != null) {
				if (isItemAllowed(item)) {
					if (item.type == 107) {
						// Recommendation items open through the category navigator with the
						// argument 5 and report a click event; other items open their detail page.
						CategoryNavigator.openDlistItem(this.context,
								(com.zalnera.android.data.model.category.Module.DlistItem) item.data,5);
						EventTracker.getInstance(this.context).reportInstantClick("usercenter_history_1");
					} else {
						HistoryUtils.openDetail(this.context, item.data);
					}
				} else {
					// Guests tapping past the first three allowed items get a login hint instead.
					ToastUtil.showShortMsg(context, R.string.history_no_login_tips);
				}
			}
		}
	}

	@Override
	public void setEditMode(boolean editMode) {
		super.setEditMode(editMode);

		// 切换编辑模式时全部不选中
		setAllSelected(false);
	}

	/**
	 * 判断视图类型是否为日期分隔条
	 */
	@Override
	public boolean isItemViewTypePinned(int type) {
		// Type 1 is what getItemViewType returns for the type 6672 date rows.
		return type == 1;
	}

	@Override
	public void setAllSelected(boolean selected) {
		if (items == null || items.isEmpty()) {
			return;
		}

		for (int i = 0; i < items.size(); i++) {
			// Date rows are marked as well; countSelected and deleteSelected ignore them.
			if (!this.isRecommendItem(i)) {
				checkedStates.put(i, selected);
			}
		}

		notifyDataSetChanged();

		if (selectionListener != null) {
			// When clearing, the count is reported as 0 directly instead of recounting.
			selectionListener.onSelectionChanged(selected ? countSelected() : 0, selected);
		}
	}

	
	@Override
	public boolean isAllSelected() {
		int selected = countSelected();
		// The number of selectable items is every checked-state entry, minus the date rows, minus
		// one when position 0 is a recommendation item; for example 10 entries with 2 date rows
		// need 8 checked items.
		return (selected > 0) && (selected >= (checkedStates.size() - headerPositions.size() - (this.isRecommendItem(0) ? 1 : 0)));
	}
	
	public boolean isRecommendItem(int position) {
		ItemData temp = items.get(position);
		return temp.type == 107;
	}

	/**
	 * 根据Position返回相应的数据
	 */
	public  ItemData getItemData(int position) {
		// Returns null for positions past the end, or before the list is built.
		return items != null && position < items.size() ? items.get(position) : null;
	}

	@Override
	public void deleteSelected() {
		if (items == null || items.isEmpty()) {
			return;
		}

		ArrayList<ItemData> selectedItems = new ArrayList<ItemData>();

		// 收集要删除的播单
		for (int i = 0; i < items.size(); i++) {
			// Checked date rows are collected too, but their data is neither kind of record, so
			// the loop below skips them.
			if (checkedStates.get(i)) {
				selectedItems.add(items.get(i));
			}
		}

		if (!selectedItems.isEmpty()) {

			ArrayList<PlaybackState> localPlaybackStates = historyStore.getAllPlayRecords();

			for (ItemData selectedItem : selectedItems) {
				if (selectedItem.data instanceof SyncItem) { // 账户同步播单数据
					SyncItem record = (SyncItem)selectedItem.data;					
					// Synced records that are not file playback are deleted through SyncDao;
					// file-playback records are instead matched by vid against local history, and
					// the first match is removed there.
					if (!record.isFilePlay) { // 暂不支持同步删除离线缓存记录
						SyncDao.getInstance(context).deleteRecord(record, false);
					} else {
						if (localPlaybackStates != null && !localPlaybackStates.isEmpty()) {
							PlaybackState matchedItem = null;
							boolean matched = false;
							for (PlaybackState item : localPlaybackStates) {
								if (record.id.equals((item.channel.getVid() + ""))) {
									matchedItem = item;
									matched = true;
									break;
								}
							}
							if (matchedItem != null && matched) {
								historyStore.removePlayRecord(matchedItem);
							}
						} 
					}
				} else if (selectedItem.data instanceof PlaybackState) { // 本地播单数据 
					historyStore.removePlayRecord((PlaybackState) selectedItem.data);
				}
			}

			// Rebuilds from the stores, which drops the deleted records and clears all checked
			// flags.
			refreshSelection();
		}
	}
	
	@Override
	public void refreshSelection() {
		if (items == null) {
			items = new ArrayList<ItemData>();
		}
		items.clear();
		if (headerItem != null) {
			// The header has to be added first so it stays at index 0; the history items follow
			// with no count limit, and only then are the date rows inserted.
			items.add(headerItem);
		}
		items.addAll(UsercenterDataFiller.getHistoryItems(this.context, Integer.MAX_VALUE));
		insertDateHeaders(); // 标记日期
		dataListener.onDataChanged(items);

		checkedStates.clear(); // 清空选择状态

		for (int i = 0; i < items.size(); i++) {
			// One entry per position, so checkedStates.size() tracks the item count that
			// isAllSelected compares against.
			checkedStates.put(i, false);
		}

		notifyDataSetChanged();

		if (selectionListener != null && items.isEmpty()) {
			// The empty callback fires only when there is no header item and no history at all.
			selectionListener.onEmpty();
		}
	}

	/**
	 * 获取播单最新信息
	 */
	void fetchChannelInfo() {
		ThreadPool.add(new Runnable() {
			@Override
			public void run() {
				StringBuilder identifier = new StringBuilder();
				for (ItemData item : items) {
					if (item.data instanceof PlaybackState) {
						PlaybackState bean = (PlaybackState) item.data;
						ChannelInfo channel = bean.channel;
						if (channel == null)
							continue;
						// Items already flagged as having a newer episode are left out; the
						// PlaybackState check parses the channel's title, not the video title used
						// in bindChannelItem.
						if (!needsUpdate(channel.getType(), channel.getState(),
								ParseUtil.parseInt(channel.getTitle()))) {
							identifier.append(channel.getVid() + ",");
						}
					}
					if (item.data instanceof SyncItem) {
						SyncItem sync = (SyncItem) item.data;
						if (!needsUpdate(sync.videoClassify, sync.state,
								parseEpisodeNumber(sync.subName))) {
							identifier.append(sync.id + ",");
						}
					}
				}
				if (!TextUtils.isEmpty(identifier.toString())) {
					Bundle extras = new Bundle();
					if (identifier.length() > 0) {
						// Drops the trailing comma, so the ids "101," and "202," become "101,202".
						identifier.deleteCharAt(identifier.length() - 1);
					}
					extras.putString("ids", identifier.toString());
					extras.putString("c", "200");
					extras.putString("s", "1");
					extras.putString("virtual", "1");
					try {
						ChannelPage channels = new DefaultNavParser(context, extras).executeSync();
						if (channels != null) {
							updateChannelInfo(channels.getResult());
							// The rebuild must run on the main thread, so it is posted to the
							// handler instead of being called here.
							handler.sendEmptyMessage(0);
						}
					} catch (Exception e) {
						LogUtils.error(e + "", e);
					}
				}
			}
		});
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getItemData(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so the same id can refer to a different item after a rebuild.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		ItemData item = getItemData(position);
		// Date rows are view type 1 and every other row is type 0; isItemViewTypePinned treats
		// type 1 as pinned.
		return item.type == 6672 ? 1 : 0;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.history_list_item, parent, false);
			holder = new ViewHolder2();
			holder.title = (TextView) convertView.findViewById(R.id.history_item_title);
			holder.dateLayout = convertView.findViewById(R.id.history_date_layout);
			holder.dateText = (TextView) convertView.findViewById(R.id.history_date_text);
			holder.watchTime = (TextView) convertView.findViewById(R.id.history_watch_time);
			holder.deleteBox = (CheckBox) convertView.findViewById(R.id.history_delete);
			holder.nextButton = convertView.findViewById(R.id.history_next);
			holder.image = (AsyncImageView) convertView.findViewById(R.id.history_image);
			holder.progress = (ProgressBar) convertView.findViewById(R.id.history_progress);
			holder.bottomLine = convertView.findViewById(R.id.history_bottom_line);
			holder.infoMain = convertView.findViewById(R.id.history_info_main);
			holder.contentLayout = convertView.findViewById(R.id.content_layout);
			holder.markText = (TextView) convertView.findViewById(R.id.mark_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}

		final ItemData temp;

		if (this.headerPositions.contains(position)) {
			temp = getItemData(position);
			if (temp != null) {
				holder.dateText.setText(temp.name);
				holder.contentLayout.setVisibility(View.GONE);
				holder.dateLayout.setVisibility(View.VISIBLE);
			}
		} else {
			holder.infoMain.setPadding(0,
					(this.headerPositions.contains(position - 1) ? 0 : headerPadding), 0, 0);
			holder.contentLayout.setVisibility(View.VISIBLE);
			holder.dateLayout.setVisibility(View.GONE);
			
			// A new listener is attached on every bind so it reads the item at the row's current
			// position.
			holder.nextButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ItemData item = getItemData(position);
					if (isItemAllowed(item)) {
						HistoryUtils.openDetail(context, item.data);
					} else {
						ToastUtil.showShortMsg(context, R.string.history_no_login_tips);
					}
				}
			});
			temp = getItemData(position);
			if (temp != null) {
				// Recommendation rows hide the checkbox, progress bar, watch time and next button,
				// and show the recommend mark instead.
				if (107 == temp.type) {
					com.zalnera.android.data.model.category.Module.DlistItem item = (com.zalnera.android.data.model.category.Module.DlistItem)temp.data;
					
					holder.image.setImageUrl(item.img);
					holder.deleteBox.setVisibility(View.GONE);
					holder.title.setText(item.title);
					holder.progress.setVisibility(View.GONE);
					holder.watchTime.setVisibility(View.GONE);
					holder.nextButton.setVisibility(View.GONE);
					holder.markText.setVisibility(View.VISIBLE);
					holder.markText.setText(R.string.history_recommend);
					holder.markText.setTextColor(0xFFFFFD00);
					holder.markText.setBackgroundResource(R.drawable.red_radius_bg);
					holder.bottomLine.setVisibility(View.VISIBLE);
				} else {
					holder.markText.setVisibility(View.GONE);
					holder.progress.setVisibility(View.VISIBLE);
					holder.watchTime.setVisibility(View.VISIBLE);					
					holder.deleteBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
					holder.deleteBox.setChecked(checkedStates.get(position));
					// The checkbox is made non-clickable and non-focusable so row taps go through
					// toggleItemSelection, which keeps checkedStates in step.
					holder.deleteBox.setClickable(false);
					holder.deleteBox.setFocusable(false);
					holder.deleteBox.setFocusableInTouchMode(false);
					// 进度及剧集信息
					long[] resumeInfo = HistoryUtils.getResumeInfo(temp.data);
					// Element 0 is treated as the total length and element 1 as the resume point,
					// both in seconds; Integer.MIN_VALUE as the resume point means finished, which
					// is shown as 100%.
					if(resumeInfo[1] == Integer.MIN_VALUE){
						holder.progress.setProgress(100);
						holder.watchTime.setText(R.string.recent_watch_already);
					} else {
						// With a total of 1200 and a resume point of 600, the percentage is 50 and
						// the text reads the recent-time string, 10 and the minute unit, followed
						// by a length of 20 minutes; a total of 0 gives 0% and no length part.
						int percentage = (int) ((resumeInfo[0] > 0 ? (resumeInfo[1] * 100.0f / resumeInfo[0])
								: 0));
						holder.progress.setProgress(percentage);
						StringBuilder subtitle = new StringBuilder();
						if(percentage >= 99){
							subtitle.append(this.context.getString(R.string.recent_watch_finish));
						} else {
							long resume = (resumeInfo[1] / 60);
							// A resume point under 60 seconds, such as 45, is shown as 45 with the
							// second unit.
							subtitle.append(this.context.getString(R.string.recent_time)).append(resume > 0 ? resume : resumeInfo[1])
							.append(this.context.getString(resume > 0 ? R.string.minute : R.string.second));
						}
						if(resumeInfo[0] > 0){
							subtitle.append(" | 时长").append(resumeInfo[0]>=60 ? (resumeInfo[0]/60) : resumeInfo[0])
							.append(this.context.getString(resumeInfo[0]>=60 ? R.string.minute : R.string.second));
						}
						holder.watchTime.setText(subtitle.toString());
					}
					// 绑定数据
					if (temp.data instanceof SyncItem) {
						bindRecordItem(holder, (SyncItem) temp.data);
					} else if (temp.data instanceof PlaybackState) {
						bindChannelItem(holder, (PlaybackState) temp.data);
					}
				}
			}
		}
		
		return convertView;
	}
}
