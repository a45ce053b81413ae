/*
 * Turns one SearchResult into an expandable list with eleven fixed group slots: live, people, top
 * content, preview, album, album single, game, game single, load more, topic and short video.
 * getGroupCount and getChildrenCount decide which slots show rows, based on the result's video
 * lists and the configured game insert position. getChildView sends each slot to a builder that
 * inflates or reuses a view and fills it from getVideoList. Taps go through bindPlayClick, which
 * opens a player or detail screen and reports a page and index to the VideoClickListener. When the
 * result has isFfMode set, the adapter has a single group of three-column rows. setData replaces
 * the result but does not notify the list.
 */
package com.zalnera.androidphone.ui.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.base.BaseRecyclerAdapter;
import com.zalnera.android.data.dac.analytics.SearchStatistics;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ChannelType;
import com.zalnera.android.data.search.model.SearchResult;
import com.zalnera.android.data.search.model.Video;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.extend.IDownloadListener;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.apputil.AppIdUtil;
import com.zalnera.androidphone.base.ChannelDetailLauncher;
import com.zalnera.androidphone.layout.HRecyclerView;
import com.zalnera.androidphone.layout.IconLayout;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;
import com.zalnera.androidphone.ui.download.DownloadSeriesSelectActivity;
import com.zalnera.androidphone.ui.download.app.DownloadAppManageActivity;
import com.zalnera.androidphone.ui.search.view.SearchHorizontalItemView;
import com.zalnera.androidphone.ui.search.view.SearchPeopleInfoView;
import com.zalnera.androidphone.ui.search.view.SearchTopicView;
import com.zalnera.androidphone.ui.singtoknown.SingToKnownRouter;
import com.zalnera.androidphone.utils.DlistItemNavigator;
import com.zalnera.androidphone.utils.VipDialogUtil;
import com.zalnera.imageloader.AsyncImageView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Each group index is also the group's position in the list. Groups with nothing to show report
 * zero children, so the group order never changes.
 */
public class SearchResultListAdapter extends BaseExpandableListAdapter {

	/**
	 * onVideoClick receives a 1-based page and a 1-based index within that page, both derived from
	 * the item's position. onPreviewClick receives the complete short-video list of a long-video
	 * row when its preview strip is tapped.
	 */
	public interface VideoClickListener {
		public void onVideoClick(int channelType, int isVitual, long vid,
				String title, int page, int num, int channelSource, boolean isFirst);

		public void onPreviewClick(List<Video> renrenList);
	}

	/**
	 * Called from the load-more button at most once per load, until resetLoadMore reopens the
	 * button.
	 */
	public interface LoadMoreListener {
		public void onLoadMore();
	}

	private LayoutInflater inflater;
	private Context context;
	/**
	 * Static, so every new adapter overwrites it with the search theme color. The long-video and
	 * short-video rows use it to highlight the keyword.
	 */
	public static int themeColor;
	private SearchResult data;
	/**
	 * Flag group 0 of setFlag. Decides whether the load-more group has its single row.
	 */
	private boolean groupVisible = true;
	/**
	 * Set by the caller. createLongVideoItem compares it with 211231 to switch the actor label and
	 * to hide directors.
	 */
	private int channelType;
	private String keyword;
	private final int screenWidth;
	/**
	 * The most recently bound long-video row. The load-more row hides this row's divider so the
	 * two do not show a double line.
	 */
	private View lastDetailView;

	/**
	 * Created lazily on the first download tap of a video whose denyDownload is 3, then reused for
	 * all later taps.
	 */
	private Dialog dialog;

	/**
	 * Read once from ConfigUtil in the constructor. gameInsertPosition returns it, and the count
	 * and view code only acts on the values 0 and 1.
	 */
	private int gamePosition;
	/**
	 * Counts up to 9999 are returned as plain digits. Counts from 10000 to 99999999 are divided by
	 * 10000 and shown with at most one fraction digit and no grouping, in the default locale. For
	 * example, 123456 gives 12.3456, which is shown as 12.3. Counts above 99999999 take a separate
	 * branch.
	 */
	public static String formatPlayCount(long person) {
		String playcount = null;
		if (person > 99999999) {
			playcount = String.format("", person / 100000000F)
					+ "";
		} else if (person > 9999) {
			NumberFormat nf = NumberFormat.getNumberInstance();
			nf.setGroupingUsed(false);
			nf.setMaximumFractionDigits(1);
			playcount = nf.format((float) person / 10000) + "";
		} else {
			playcount = person + "";// 四位数前直接显示
		}

		return playcount;
	}

	/**
	 * Splits the total into hours, minutes and seconds, and left-pads each part to two digits. For
	 * example, 3725 gives 01:02:05. Hours are not capped, so 360000 gives 100:00:00.
	 */
	public static String formatTime(int seconds) {
		String hour = "" + seconds / 3600;
		String minute = "" + seconds % 3600 / 60;
		String second = "" + seconds % 3600 % 60;
		return (hour.length() < 2 ? "0" + hour : hour) + ":" + (minute.length() < 2 ? "0" + minute : minute) + ":"
				+ (second.length() < 2 ? "0" + second : second);
	}

	/**
	 * The context is cast to Activity to read the screen width, so it must be an Activity. The
	 * load-more view is built here, so resetLoadMore can be called before any row exists.
	 */
	public SearchResultListAdapter(Context context, SearchResult searchResult, String keyword) {
		themeColor = context.getResources().getColor(R.color.search_theme_color);
		this.context = context;
		// Must be assigned before any row is built, because createVideoRow and createVideoGrid
		// read dimensions through this field.
		resources = this.context.getResources();
		inflater = LayoutInflater.from(context);
		data = searchResult;
		// Captured once. Column widths in createVideoRow are computed from this value and do not
		// follow later size changes.
		screenWidth = ((Activity)this.context).getWindowManager().getDefaultDisplay().getWidth();
		this.keyword=keyword;

		gamePosition = ConfigUtil.getSearchGamePosition(this.context);

		createLoadMoreView();
	}

	private VideoClickListener videoClickListener;

	private boolean showBanner = true;
	/**
	 * Group 0 sets whether the load-more row shows, and group 1 sets showBanner. Other values are
	 * ignored, and getFlag returns false for them.
	 */
	public void setFlag(int group, boolean flag) {
		switch (group) {
		case 0:
			groupVisible = flag;
			break;
		case 1:
			showBanner = flag;
			break;
		default:
			break;
		}
	}

	public boolean getFlag(int group){
		switch (group) {
		case 0:
			return groupVisible;
		case 1:
			return showBanner;
		default:
			return false;
		}
	}
	
	/**
	 * Only swaps the reference. The caller must refresh the list so the counts and views are read
	 * again.
	 */
	public void setData(SearchResult searchResult) {
		data = searchResult;
	}

	public void setLoadMoreListener(LoadMoreListener listener) {
		loadMoreListener = listener;
	}

	public void setVideoClickListener(VideoClickListener listener) {
		videoClickListener = listener;
	}
	
	public void setKeyword(String keyword){
		this.keyword=keyword;
	}

	public void setChannelType(int channelType) {
		this.channelType = channelType;
	}

	/** The result page last shown; clicks count their page from their own position. */
	public void setPage(int page) {
		this.page = page;
	}

	private int page = 1;

	/**
	 * Must be called after a load finishes. Until then loadingMore stays true, the button ignores
	 * taps, and the spinner keeps showing.
	 */
	public void resetLoadMore() {
		loadingMore = false;
		loadMoreText.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.INVISIBLE);
	}

	private boolean singleColumn = true;

	/**
	 * Only mode 1 means a single column. Any other value selects multi-column counting for the
	 * game-single group in getChildrenCount.
	 */
	public void setColumnMode(int mode) {
		singleColumn = mode == 1;
	}

	// 以下是扩展列表， 由一个大列表和多个小列表组成

	private static final int GROUP_LIVE = 0;
	/**
	 * These values are list positions as well as child view types, because getChildType returns
	 * the group index for every group except short video.
	 */
	private static final int GROUP_PEOPLE = 1;
	private static final int GROUP_TOP_CONTENT = 2;
	private static final int GROUP_PREVIEW = 3;
	private static final int GROUP_ALBUM = 4;
	private static final int GROUP_ALBUM_SINGLE = 5;
	private static final int GROUP_GAME = 6;
	private static final int GROUP_GAME_SINGLE = 7;
	private static final int GROUP_LOAD_MORE = 8;
	private static final int GROUP_TOPIC = 9;
	private static final int GROUP_SHORT_VIDEO = 10;

	private static final int GROUP_COUNT = 11;

	/**
	 * Returns the configured position only when the mixed-1 list has items and hasGames is false;
	 * otherwise it returns -1. For example, with two mixed-1 items, no people-scoped videos and a
	 * configured 0, it returns 0. The game row then appears, and the game-single group starts one
	 * video later.
	 */
	private int gameInsertPosition(){
		if(data!=null && data.getVideosMixed1Count()>0 && !hasGames()){
			LogUtils.info("game add hasGame");
			return gamePosition;
		}
		return -1;
	}

	// child type, 用于创建视图
	private static final int GROUP_CHILD_TYPE_SHORT = 10;
	private static final int GROUP_CHILD_TYPE_EMPTY = 11;
	private static final int GROUP_CHILD_TYPE_COUNT = 12;

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0L;
	}

	@Override
	public int getChildType(int groupPosition, int childPosition) {
		if (groupPosition == GROUP_SHORT_VIDEO) {
			List<Video> list = getVideoList(groupPosition);
			if (list == null || list.size() <= 0 ){
				return GROUP_CHILD_TYPE_EMPTY;
			}else{
				return GROUP_CHILD_TYPE_SHORT;
			}
		}
		return groupPosition;
	}

	@Override
	public int getChildTypeCount() {
		return GROUP_CHILD_TYPE_COUNT;
	}

	private LoadMoreListener loadMoreListener;

	@SuppressLint("InflateParams")
	private void createLoadMoreView() {
		loadMoreView = inflater.inflate(
				R.layout.search_result_load_more, null);
		loadingView = loadMoreView.findViewById(R.id.loading_view);
		loadMoreText = loadMoreView.findViewById(R.id.load_more_text);
		View btn = loadMoreView.findViewById(R.id.load_more_btn);
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The guard stops repeated taps from starting more than one load. The text and
				// spinner are swapped before the callback runs.
				if (!loadingMore) {
					loadingMore = true;
					loadMoreText.setVisibility(View.GONE);
					loadingView.setVisibility(View.VISIBLE);
					loadMoreListener.onLoadMore();
				}
			}
		};

		btn.setOnClickListener(listener);
	}

	private boolean loadingMore = false;
	private View loadMoreView;
	private View loadingView;
	private View loadMoreText;

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// isFfMode overrides the group switch: every child becomes a three-cell grid row of type-0
		// videos.
		if (null != data && data.isFfMode) {
			convertView = createVideoGrid(groupPosition, childPosition, isLastChild,
					convertView, parent);
		} else if (groupPosition == GROUP_LIVE) {
			convertView = createLiveGroupView(groupPosition, childPosition,
					isLastChild, convertView, parent);
		} else if (groupPosition == GROUP_PEOPLE) {
			// The people info is set only when a new view is created. A recycled
			// SearchPeopleInfoView keeps the data it was first given.
			if (null == convertView || !(convertView instanceof SearchPeopleInfoView)) {
				final SearchPeopleInfoView searchPeopleInfoView = new SearchPeopleInfoView(parent.getContext());
				convertView = searchPeopleInfoView;
				if (null == data) {
					searchPeopleInfoView.setPeopleInfo(null);
				} else {
					searchPeopleInfoView.setPeopleInfo(data.peopleResult);
				}
			}
		} else if (groupPosition == GROUP_TOP_CONTENT) {
			if (null == convertView || !(convertView instanceof SearchHorizontalItemView)) {
				final SearchHorizontalItemView searchHorizontalView = new SearchHorizontalItemView(parent.getContext(), 0);
				convertView = searchHorizontalView;
				if(null == data) {
					searchHorizontalView.setData(null, null, -1);
				} else {
					searchHorizontalView.setData(data.getPeopleVideos(), keyword, themeColor);
					searchHorizontalView.setListener(new SearchHorizontalItemView.OnItemClickListener() {
						@Override
						public void onItemClick(View view, int position) {
							// Reads the people-video list at tap time, and uses the index the
							// horizontal view reports as the click position.
							bindPlayClick(view, groupPosition, position, data.getPeopleVideos().get(position));
						}
					});
				}
			}
		}else if (groupPosition == GROUP_PREVIEW) {
			convertView = createPreviewRow(groupPosition, childPosition,
					isLastChild, convertView, parent);
		} else if (groupPosition == GROUP_GAME_SINGLE) {
			// With the game inserted at 0, the album-single group already shows type-0 video 0.
			// The game-single group therefore starts at index 1, so child 0 shows video 1.
			int index = gameInsertPosition()==0 ? childPosition+1 : childPosition;
			convertView = createLongVideoItem(groupPosition, index, isLastChild, convertView, parent);
		} else if (groupPosition == GROUP_ALBUM_SINGLE) {
			convertView = createLongVideoItem(groupPosition, childPosition,
					isLastChild, convertView, parent);
		} else if (groupPosition == GROUP_GAME || groupPosition == GROUP_ALBUM) {
			// 插入游戏
			LogUtils.error("game add GROUP_GAME getGameView");
			convertView = createGameItem(groupPosition, childPosition,isLastChild, convertView, parent);
		} else if (groupPosition == GROUP_SHORT_VIDEO) {
			int childType = getChildType(groupPosition, childPosition);
			switch (childType) {
			case GROUP_CHILD_TYPE_EMPTY:
				if(convertView==null){
					convertView = inflater.inflate(R.layout.search_result_short_empty, parent, false);
				}
				break;
			default:
				convertView = createShortVideoItem(groupPosition, childPosition, isLastChild, convertView, parent);
				break;
			}
		}else if(groupPosition == GROUP_LOAD_MORE){
			// Only matters when the load-more view is visible and a long-video row has been bound;
			// it removes that row's divider.
			if(loadMoreView.getVisibility()==View.VISIBLE && lastDetailView!=null && lastDetailView.getVisibility()==View.VISIBLE){
				lastDetailView.findViewById(R.id.divider).setVisibility(View.GONE);
			}
			convertView = loadMoreView;
		} else if (groupPosition == GROUP_TOPIC) {
			convertView = createTopicView(groupPosition, convertView, parent);
		} else {
			convertView = null;
		}

		return convertView;
	}

	/**
	 * Keeps the SearchResultLiveView as the row tag. Its click listener is attached only when the
	 * row is inflated, so a later setVideoClickListener does not reach rows that already exist.
	 * The data is rebound on every call.
	 */
	private View createLiveGroupView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		SearchResultLiveView view;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.search_result_livegroup, parent, false);
			view = (SearchResultLiveView) convertView.findViewById(R.id.search_live);
			view.setOnVideoClickListener(videoClickListener);
			convertView.setTag(view);
		} else {
			view = (SearchResultLiveView) convertView.getTag();
		}
		if (data != null) {
			view.setData(data.getVideosType3(), data.getVideosType2());
		}
		return convertView;
	}

	/**
	 * Reuses the row only when it is already a SearchTopicView, and rebinds the topic list and
	 * keyword on every call.
	 */
	private View createTopicView(int groupPosition, View convertView,
			ViewGroup parent) {
		SearchTopicView view;
		if (convertView instanceof SearchTopicView) {
			view = (SearchTopicView) convertView;
		} else {
			view = new SearchTopicView(context);
		}
		List<Video> list = getVideoList(groupPosition);
		view.setData(list, keyword);
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		if(null != data && data.isFfMode) {
			// Ceiling of count / 3. For example, 7 videos give 2 full rows plus 1 partial row, so
			// 3 rows.
			final int count = data.getVideosType0Count();
			return count / 3 + (count % 3 == 0 ? 0 : 1);
		}

		// The people group has no video list, so without people info it falls through with a null
		// list and gets 0 rows.
		if (groupPosition == GROUP_PEOPLE && null != data && null != data.getPeopleInfo()) {
			return 1;
		}

		List<Video> list = getVideoList(groupPosition);
		int size = 0;
		if (list != null) {
			size = list.size();
			// batchSize is the number of items that share one row. Only the preview group packs 3
			// items per row.
			int batchSize = 1;
			switch (groupPosition) {
				case GROUP_LIVE:
					// 一个特殊的视图
					size = 1;
					break;
				case GROUP_TOP_CONTENT:
					size = 1;
					break;
				case GROUP_PREVIEW:
					batchSize = 3;
					break;
				case GROUP_ALBUM:
					// The album group shows the game module as one row only when the game goes to
					// position 1. Otherwise the mixed items are not shown in this group.
					if(size>0){
						if(gameInsertPosition()==1){
							// 插入的游戏为模块
							size = 1;
						}else{
							size = 0;
						}
					}
					break;
				case GROUP_ALBUM_SINGLE:
					// Holds the first type-0 video ahead of the game row when the game goes to
					// position 0.
					size = gameInsertPosition() == 0 && size > 0 ? 1 : 0;
					break;
				case GROUP_GAME:
					if(size>0){
						if(gameInsertPosition()==0){
							size = 1;
						}else{
							size = 0;
						}
					}
					break;
				case GROUP_GAME_SINGLE:
					// In single-column mode the counts work out as follows. With people-scoped
					// videos and 5 type-0 videos, 1 row. With the game at 0 and 5 videos, 1 row,
					// which shows video 1. Otherwise, more than 2 videos are cut to 2. With the
					// game at 0 and a single video, 0 rows, because album-single already shows
					// that video.
					if(singleColumn) {
						if (hasGames() && size >1 ) {
							size = 1;
						} else if (gameInsertPosition() == 0 && size > 1) {
							size = 1;
						} else if (size > 2) {
							// 只取两个内容
							size = 2;
						} else if (gameInsertPosition()==0 && size <= 1) {
							size = 0;
						}
					}else{
						// In multi-column mode, one video is dropped when the game is at 0,
						// because album-single shows it.
						if(gameInsertPosition() == 0){
							size--;
						}
					}
					break;
				case GROUP_TOPIC:
					size = 1;
					break;
				case GROUP_SHORT_VIDEO:
					// 没有精彩片段时显示一个空视图
					if(hasNoRecords()){
						size = 1;
					}
					break;
			}
			// Ceiling division. For example, 7 preview videos with a batch of 3 give 3 rows.
			size = size / batchSize
					+ (size % batchSize == 0 ? 0 : 1);
		}else if(groupPosition == GROUP_LOAD_MORE){
			// The load-more group has no list in getVideoList, so its single row depends only on
			// groupVisible.
			size = groupVisible ? 1 : 0;
		}
		LogUtils.info("game add child count: "+size + " groupPos: "+groupPosition);
		return size;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupPosition;
	}

	private static final int GROUP_TYPE_EMPTY = 0;
	private static final int GROUP_TYPE_TITLE = 1;
	private static final int GROUP_TYPE_SHORT = 2;
	private static final int GROUP_TYPE_COUNT = 3;

	@Override
	public int getGroupType(int groupPosition) {
		if (null == data) {
			return GROUP_TYPE_EMPTY;
		} else if ((groupPosition == GROUP_PREVIEW && data.getPeopleScopedVideos() != null)
				|| (groupPosition == GROUP_TOP_CONTENT && null != data.getPeopleInfo() && null != data.getPeopleVideos())
				|| (groupPosition == GROUP_TOPIC && (null != data.getVideosType4() && !data.getVideosType4().isEmpty()))
				) {
			return GROUP_TYPE_TITLE;
		} else if (groupPosition == GROUP_SHORT_VIDEO && data.getVideosType1Count() > 0){
			return GROUP_TYPE_SHORT;
		} else {
			return GROUP_TYPE_EMPTY;
		}
	}

	@Override
	public int getGroupTypeCount() {
		return GROUP_TYPE_COUNT;
	}

	@Override
	public int getGroupCount() {
		// 0 groups without data, 1 group in isFfMode, otherwise all eleven slots.
		return null == data ? 0 : data.isFfMode ? 1 : GROUP_COUNT;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	
	/**
	 * Needs data to be non-null. It is only reached from getChildrenCount after getVideoList has
	 * returned a list, which requires data.
	 */
	private boolean hasNoRecords(){
		
		return data.getVideosType1Count() == 0 ;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		int type = getGroupType(groupPosition);
		switch (type) {
		case GROUP_TYPE_TITLE:
			if (convertView == null || !(convertView.getTag() instanceof TextView)) {
				convertView = createGroupTitle();
			}
			if (groupPosition == GROUP_TOP_CONTENT) {
				TextView info = (TextView) convertView.getTag();
				info.setText(R.string.latest_info);
			}else if(groupPosition == GROUP_PREVIEW){
				TextView info = (TextView) convertView.getTag();
				info.setText(R.string.famous_work);
			}else  if (groupPosition == GROUP_TOPIC) {
				TextView info = (TextView) convertView.getTag();
				info.setText(R.string.search_topic);
			}
			break;
		case GROUP_TYPE_SHORT:
			if (convertView == null) {
				convertView = new View(context);
			}
			break;
		default:
			if(convertView == null){
				convertView = new View(context);
			}
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Maps groups to result lists. Album single and game single share the type-0 list, and album
	 * and game share the mixed-1 list. The live group gets a new list on each call, with type-3
	 * videos followed by type-2 videos. The people and load-more groups return null.
	 */
	private List<Video> getVideoList(int group){
		if(null != data){
			if(group == GROUP_TOP_CONTENT){
				return data.getPeopleVideos();
			} else if (group == GROUP_PREVIEW){
				return data.getPeopleScopedVideos();
			}else if (group == GROUP_LIVE){
				List<Video> allList = new ArrayList<Video>();
				List<Video> vt2 = data.getVideosType2();
				List<Video> vt3 = data.getVideosType3();
				
				if(vt3!=null){
					allList.addAll(vt3);
				}
				
				if(vt2!=null){
					allList.addAll(vt2);
				}
				
				return allList; 
			}else if(group == GROUP_GAME_SINGLE || group == GROUP_ALBUM_SINGLE) {
				//视频结果
				return data.getVideosType0();
			}else if(group == GROUP_GAME || group == GROUP_ALBUM){
				return data.getVideosMixed1();
			}else if(group == GROUP_SHORT_VIDEO) {
				// 精彩片段
				return data.getVideosType1();
			}else if (group == GROUP_TOPIC) {
				// 相关主题
				return data.getVideosType4();
			}
		}
		
		return null;
	}
	
	/**
	 * Stores the title TextView as the view's tag, so getGroupView can check the tag before
	 * reusing the view.
	 */
	private View createGroupTitle() {
		View view = inflater.inflate(R.layout.search_result_group_title, null);
		view.setTag((TextView) view.findViewById(R.id.group_title));
		return view;
	}

	/**
	 * The channelType argument is a group index, or 7 for long-video rows. It sets the page size
	 * used in the report: 10 for 7, 20 for 2 and 10, 100 for 3, and 1 otherwise.
	 */
	private void bindPlayClick(View view, final int channelType, final int position, final Video item) {
		final int pageSize;
		if(channelType==7){
			pageSize = 10;
		}else if(channelType==2 || channelType==10){
			pageSize = 20;
		}else if(channelType==3){
			pageSize = 100;
		}else{
			pageSize = 1;
		}

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Video video = item;
				// A preview group with short videos plays its first short video instead of the
				// group item.
				if (video.isPreviewGroups() && !video.shortVideos.isEmpty()) {
					video = video.shortVideos.get(0);
				}

				// Special app ids open the VR player, known app ids show the unsupported screen,
				// and all others open the channel detail screen, with view-from 4 in each case.
				if (AppIdUtil.isSpecialAppId(video.type + "")) { // 进入VR
					DlistItemNavigator.openVrVideo(context, "", "", video.id + "", video.title, 4, "");
				} else if (AppIdUtil.isKnownAppId(video.type)) {
					SingToKnownRouter.showUnsupported(context, null, video.id + "", 4);
				} else {
					new ChannelDetailLauncher.Builder(context)
							.withChannel(new ChannelInfo(video.id))
							.withViewFrom(4).build().start();
				}

				if (videoClickListener != null) {
					int pos = position;
					// In the short-video group, when people info is present, the position is
					// shifted by 15 before paging.
					if(channelType==10 && data!=null && data.getPeopleInfo()!=null){
						pos += 15;
					}
					// For example, position 23 in group 2 (page size 20) gives page 2 and index 4.
					// Short-video position 3 with people info becomes 18, which gives page 1 and
					// index 19. isFirst is true only when the group passed in is 1.
					int page = pos / pageSize + 1;
					int vidx = pos - (page - 1) * pageSize + 1;
					videoClickListener.onVideoClick(0, video.isVirtual ? 1 : 0,
							video.id, video.title, page, vidx, 1,
							channelType == 1);
				}
				SearchAnalytics.onJump2PlayEvent(v.getContext());
			}
		});
	}

	/**
	 * Builds a horizontal row of colCount cells, and gives each cell a VideoHolder tag. Each
	 * cell's width is (screen width - 2 × 13dp) / colCount. For example, a 1080px screen at
	 * density 3 gives (1080 - 78) / 3 = 334. The height is width / 0.75 for 3 columns (445 here),
	 * width × 0.563 for 2 columns, and 0 otherwise.
	 */
	private LinearLayout createVideoRow(final int colCount, int rowPosition,
			boolean isLastChild) {
		LinearLayout row = new LinearLayout(context);
		int padding = DisplayUtil.dip2px(context, 13);
		row.setPadding(padding, 0, padding, 0);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setBackgroundColor(context.getResources().getColor(R.color.white));

		int width = (screenWidth - padding * 2) / colCount; // width
		int height = (colCount == 3 ? (int) (width / 0.75f) : (colCount == 2 ? (int) (width * .563f) : 0));// default
																										// height

		int space = resources.getDimensionPixelSize(R.dimen.template_slot_image_space);
		int paddingTop = resources.getDimensionPixelSize(R.dimen.template_slot_top_space);
		int paddingBottom = resources.getDimensionPixelSize(R.dimen.template_slot_bottom_space);

		int columnSpace = resources.getDimensionPixelSize(R.dimen.search_column_gap);
		int rowPaddingTop = resources.getDimensionPixelSize(R.dimen.search_row_top);
		int rowPaddingBottom = resources.getDimensionPixelSize(R.dimen.search_row_bottom);

		for (int i = 0; i < colCount; i++) {
			VideoHolder holder = new VideoHolder();
			View child = inflater.inflate(R.layout.search_result_video, null);
			if(colCount==2){
				int paddingLeft = space;
				int paddingRight = space;
				child.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
			} else if (colCount == 3) {
				if (i != colCount - 1) {
					child.setPadding(0, rowPaddingTop, columnSpace, rowPaddingBottom);
				} else {
					child.setPadding(0, rowPaddingTop, 0, rowPaddingBottom);
				}
			}

			holder.image = (AsyncImageView) child.findViewById(R.id.image);
			holder.iconLayout = (IconLayout) child.findViewById(R.id.icon_layout);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.image
					.getLayoutParams();
			// The image width excludes the cell's own side padding, so the image stays inside its
			// column.
			params.width = width - (child.getPaddingLeft() + child.getPaddingRight());
			params.height = height;
			
			// The icon layout takes the image's size, so corner marks line up with the cover.
			RelativeLayout.LayoutParams layoutParams =(RelativeLayout.LayoutParams) holder.iconLayout.getLayoutParams();
			layoutParams.width=params.width;
			layoutParams.height=params.height;
			
			holder.title = (TextView) child.findViewById(R.id.title);
			if (colCount == 2) {
				holder.title.setMaxLines(2);
			} else if (colCount == 3) {
				// 三个控件单行显示
				holder.title.setLines(1);
			}
			holder.subTitle = (TextView) child.findViewById(R.id.sub_title);
			holder.duration = (TextView) child.findViewById(R.id.duration);
			child.setTag(holder);
			row.addView(child, i);
		}

		return row;
	}

	/**
	 * The grid sits inside a list row, so its height is set explicitly: rows × item height + 2 ×
	 * 14dp + vertical padding. For example, 7 items in 4 columns give 2 rows.
	 */
	private void fitGridHeight(GridView grid, int columnCount) {
		ListAdapter adapter = grid.getAdapter();
		if (null != adapter) {
			int count = adapter.getCount();
			float dm = grid.getResources().getDisplayMetrics().density;
			int height = grid.getResources().getDimensionPixelSize(R.dimen.search_long_item_height);
			ViewGroup.LayoutParams params = grid.getLayoutParams();
			params.height = (count % columnCount == 0 ? count / columnCount
					: count / columnCount + 1)
					* height + ((int) (14f * dm)) * 2
					+ grid.getPaddingTop() + grid.getPaddingBottom();
			grid.setLayoutParams(params);
		}
	}

	/**
	 * Any non-null convertView is treated as a three-cell row. This holds because isFfMode has
	 * only one group and every child in it is built here. Cell i shows type-0 video childPosition
	 * × 3 + i.
	 */
	private View createVideoGrid(final int groupPosition,
			int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		View row;
		if (convertView == null) {
			row = createVideoRow(3, childPosition, isLastChild);
		} else {
			row = convertView;
		}
		int start = childPosition * 3;
		float dm = resources.getDisplayMetrics().density;
		// The play icon is sized to 11dp square before it is placed left of the play count.
		Drawable playIcon = resources.getDrawable(R.drawable.search_play_icon);
		playIcon.setBounds(0, 0, (int) (11 * dm), (int) (11 * dm));

		for (int i = 0; i < 3; i++) {

			View child = ((ViewGroup) row).getChildAt(i);
			VideoHolder holder = (VideoHolder) child.getTag();

			// Cells past the end of the list are made INVISIBLE rather than GONE, so the last
			// partial row keeps equal column widths.
			if (start < data.getVideosType0Count()) {
				Video video = getVideoList(7).get(start);

				child.setVisibility(View.VISIBLE);
				String url = cleanImageUrl(video.coverPic, true);
				if (TextUtils.isEmpty(url)) {
					holder.image.setImageResource(R.drawable.img_cover_ver);
				} else {
					holder.image.setImageUrl(url, R.drawable.img_cover_ver,
							R.drawable.cover_bg_loading_default);
				}
				
				holder.iconLayout.setCornerMark(0, video.icon);
				
				holder.title.setText(video.title);
				holder.title.setTextSize(14);
				if (video.views > 0) {
					holder.subTitle.setCompoundDrawables(playIcon, null, null,
							null);
					holder.subTitle.setCompoundDrawablePadding((int) (4 * dm));
					
					String playConunt=context.getString(R.string.channel_detail_pv)
							+formatPlayCount(video.views);
					
					holder.subTitle.setText(playConunt);
					holder.subTitle.setVisibility(View.VISIBLE);
				} else {
					holder.subTitle.setVisibility(View.GONE);
				}
				holder.duration.setText(getSubtitle(video));
				holder.duration.setVisibility(View.VISIBLE);
				child.setClickable(true);

				// Group 0 is passed here, so the report uses a page size of 1.
				bindPlayClick(child, groupPosition, start, video);
			} else {
				// 隐藏content的内容, 维持view的占位
				child.setVisibility(View.INVISIBLE);
			}
			start++;
		}

		return row;
	}

	/**
	 * Reuses a row only when its tag is a PreviewRowTag, because this group shares convertViews
	 * with rows of other layouts.
	 */
	private View createPreviewRow(final int groupPosition,
			int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		View row;
		if (convertView != null && convertView.getTag() instanceof PreviewRowTag) {
			row = convertView;
		} else {
			row = createVideoRow(3, childPosition, isLastChild);
			row.setTag(new PreviewRowTag());
		}
		List<Video> list = getVideoList(GROUP_PREVIEW);
		if (list != null) {
			int size = list.size();
			int start = childPosition * 3;
			for (int i = 0; i < 3; i++) {
				View child = ((ViewGroup) row).getChildAt(i);
				VideoHolder holder = (VideoHolder) child.getTag();
				// The subtitle is made visible again, because a recycled cell may have had it
				// hidden.
				holder.subTitle.setVisibility(View.VISIBLE);
				if (start < size) {
					Video video = list.get(start);
					child.setVisibility(View.VISIBLE);
					String url = cleanImageUrl(video.coverPic, true);
					if (TextUtils.isEmpty(url)) {
						holder.image.setImageResource(R.drawable.img_cover_ver);
					} else {
						holder.image.setImageUrl(url, R.drawable.img_cover_ver,
								R.drawable.cover_bg_loading_default);
					}
					holder.iconLayout.setCornerMark(0, video.icon);
					holder.title.setText(video.title);
					holder.subTitle.setText(video.score + "");
					holder.subTitle.setTextColor(context.getResources().getColor(R.color.orange));
					child.setClickable(true);
					bindPlayClick(child, groupPosition, start, video);
				} else {
					// 隐藏content的内容, 维持view的占位
					child.setVisibility(View.INVISIBLE);
				}
				start++;
			}
		}
		return row;
	}

	/**
	 * Type 1 or 75099 shows the formatted duration, unless vt is 21 or 22. Types 2 and 3 format
	 * vsTitle with one of two strings, depending on whether comingStatus is 3 or 4. Type 4 shows
	 * vsTitle as is. Any other case returns null, which leaves the TextView empty.
	 */
	private String getSubtitle(Video video) {
		String subtitle = null;

		if (video.type == 1
				|| video.type == 75099) {
			if (video.vt != 21 && video.vt != 22) {
				subtitle = DetailUtils.formatDuration(video.durationSeconds);
			}

		} else if (video.type == 2 || video.type == 3) {
			if (!TextUtils.isEmpty(video.vsTitle)) {
				if (video.comingStatus == 3) {
					subtitle = context.getString(R.string.category_cover_quan, video.vsTitle);
				} else if (video.comingStatus == 4) {
					subtitle = context.getString(R.string.category_cover_jishu, video.vsTitle);
				}
			}
		} else if (video.type == 4) {
			subtitle = video.vsTitle;
		}

		return subtitle;
	}

	/**
	 * Tag of one grid cell built by createVideoRow.
	 */
	private static class VideoHolder {
		AsyncImageView image;
		IconLayout iconLayout;
		TextView duration;
		TextView title;
		TextView subTitle;
	}

	/**
	 * Tag of a game row, holding the banner, the action row and the bottom strip of small games.
	 */
	private static class GameHolder {
		RelativeLayout detailLayout;
		AsyncImageView icon;
		TextView title;
		RatingBar ratingBar;
		TextView detail;
		Button download;
		RelativeLayout actionLayout;
		TextView description;

		LinearLayout bottomLayout;
		View divider;
	}

	/**
	 * Tag of a long-video row. createLongVideoItem reuses a convertView only when its tag is this
	 * type.
	 */
	private static class LongVideoHolder {
		AsyncImageView image;
		TextView title;
		TextView ppTag;
		TextView playTimes;
		TextView actors;
		TextView directors;
		View scoreLayout;
		TextView score;
		TextView duration;
		View viewTimesLayer;
		TextView viewTimes;
		View download;
		TextView downloadText;

		GridView subsetGrid;

		View divider;

		IconLayout iconLayout;

		// 精彩片段
		LinearLayout shortVideoGroup;
		HRecyclerView previewList;

		View previewMore;
	}

	/**
	 * Tag of a short-video row. It is created only when convertView is null.
	 */
	private static class ShortVideoHolder {
		AsyncImageView image;
		TextView duration;
		TextView title;
		IconLayout iconLayout;

		View viewTimesLayer;
		TextView viewTimes;
	}

	// 标记预览行视图，便于复用
	private static class PreviewRowTag {
	}

	/**
	 * cover selects which replacement is applied. A null or empty URL is returned unchanged.
	 */
	static String cleanImageUrl(String imgUrl, boolean cover) {
		if(!TextUtils.isEmpty(imgUrl)){
			if(cover){
				imgUrl = imgUrl.replace("", "");
			}else{
				imgUrl = imgUrl.replace("", "");
			}
		}
		
		return imgUrl;
	}

	private Resources resources;

	/**
	 * True when the result has people-scoped videos. gameInsertPosition and the game-single count
	 * check it.
	 */
	private boolean hasGames(){
		return data!=null && data.getPeopleScopedVideoCount()>0;
	}

	/**
	 * Binds one type-0 video into a long-video row. It returns null when the group's list is null,
	 * or when the index is past its end, which the shifted game-single index can reach.
	 */
	private View createLongVideoItem(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		LongVideoHolder holder;
		if (convertView == null || !(convertView.getTag() instanceof LongVideoHolder)) {
			convertView = inflater.inflate(R.layout.search_result_long_video, parent, false);
			holder = new LongVideoHolder();
			holder.image = (AsyncImageView) convertView.findViewById(R.id.long_video_image);
			holder.title = (TextView) convertView.findViewById(R.id.detail_title);
			holder.title.setMaxLines(1);
			holder.ppTag = (TextView) convertView.findViewById(R.id.pp_tag);
			holder.playTimes = (TextView) convertView.findViewById(R.id.play_times);
			holder.actors = (TextView) convertView.findViewById(R.id.detail_act);
			holder.directors = (TextView) convertView.findViewById(R.id.detail_director);
			holder.scoreLayout = convertView.findViewById(R.id.detail_score_layout);
			holder.score = (TextView) convertView.findViewById(R.id.detail_score);
			holder.duration = (TextView) convertView.findViewById(R.id.detail_duration);
			holder.viewTimesLayer = convertView.findViewById(R.id.detail_viewtimes_layer);
			holder.viewTimes = (TextView) convertView.findViewById(R.id.detail_view_times);
			holder.download = convertView.findViewById(R.id.detail_download);
			holder.downloadText = (TextView) convertView.findViewById(R.id.download_text);
			holder.subsetGrid = (GridView) convertView.findViewById(R.id.detail_subset_gv);

			holder.divider = convertView.findViewById(R.id.divider);

			holder.iconLayout = (IconLayout) convertView.findViewById(R.id.icon_layout);

			holder.shortVideoGroup = (LinearLayout) convertView.findViewById(R.id.short_video_group_all);
			holder.previewList = (HRecyclerView) convertView.findViewById(R.id.preview_short_video_list);
			holder.previewMore = convertView.findViewById(R.id.preview_short_video_more);

			convertView.setTag(holder);
		} else {
			holder = (LongVideoHolder) convertView.getTag();
		}
		
		List<Video> list = getVideoList(groupPosition);
		if (list == null) {
			return null;
		}
		
		if(childPosition >= list.size()){
			LogUtils.error("game add index > size: "+childPosition+" size: "+list.size());
			return null;
		}
		
		final Video video = list.get(childPosition);

		// Virtual videos hide the corner mark. Preview groups show the content type of their first
		// short video, and all others show the item's icon.
		if (video.isVirtual) { // 虚拟专辑，不显示角标
			holder.iconLayout.hideCornerView();
		} else if (video.isPreviewGroups() && !video.shortVideos.isEmpty()) {
			holder.iconLayout.setContentTypeIcon(video.shortVideos.get(0).contentTypeTrueValue);
		} else {
			holder.iconLayout.setCornerMark(0, video.icon);
		}

		String url = cleanImageUrl(video.coverPic,true);
		if (TextUtils.isEmpty(url)) {
			// With no cover URL, known app ids get their own default image, and the rest get the
			// portrait placeholder.
			if (AppIdUtil.isKnownAppId(video.type)) {
				holder.image.setImageResource(R.drawable.chang_default);
			} else {
				holder.image.setImageResource(R.drawable.img_cover_ver);
			}
		} else {
			holder.image.setImageUrl(url,
					R.drawable.img_cover_ver, R.drawable.cover_bg_loading_default);
		}
	
		holder.title.setText(KeywordHighlighter.highlight(keyword, video.title, themeColor));
		
		// Joins year, area and catalog in that order, skipping any that are missing. The line is
		// hidden when all three are missing.
		String aci = "";
		if (video.year != 0) {
			aci = aci + video.year;
		}
		if (!TextUtils.isEmpty(video.area)) {
			aci = aci+ ( (TextUtils.isEmpty(aci) ) ? video.area :(""+ video.area));
		}
		if (!TextUtils.isEmpty(video.catalog)) {
			aci = aci+ ( (TextUtils.isEmpty(aci)) ? video.catalog : (""+video.catalog));
		}
		if (!TextUtils.isEmpty(aci)) {
			holder.playTimes.setVisibility(View.VISIBLE);
			holder.playTimes.setText(aci);
		}else{
			holder.playTimes.setVisibility(View.GONE);
		}
		
		//ppTag
		boolean isPPingTag=AppIdUtil.isKnownAppId(video.type) ? true
				: false;
		if (isPPingTag) {
			holder.ppTag.setVisibility(View.VISIBLE);
		}else {
			holder.ppTag.setVisibility(View.GONE);
		}

		// Types outside 1 to 4 show a duration line in place of actor, director and episode rows.
		// This does not apply when channelType is 211231 or the video is a preview group.
		if(video.type != 1 && video.type != 2 && video.type != 3 &&  video.type !=4 
				 && channelType != 211231 && !video.isPreviewGroups()){
			holder.actors.setVisibility(View.GONE);
			holder.directors.setVisibility(View.GONE);
			holder.subsetGrid.setVisibility(View.GONE);
			//显示时长
			if (video.durationSeconds > 0) {
				holder.duration.setVisibility(View.VISIBLE);
				String duration=context.getString(R.string.channel_detail_duration)+formatTime(video.durationSeconds);
				holder.duration.setText(duration);
			} else {
				holder.duration.setVisibility(View.GONE);
			}
		}else{
			if (!TextUtils.isEmpty(video.getActors()) && video.type != 4) {
				holder.actors.setVisibility(View.VISIBLE);
				//添加嘉宾显示样式
				int actorString = R.string.channel_detail_actress;
				// When channelType is 211231 the guest label replaces the actor label, and the
				// directors line is hidden below.
				if (channelType == 211231) {
					actorString = R.string.channel_detail_guest;
				}
				holder.actors.setText(context.getString(actorString) + video.getActors());
			} else {
				holder.actors.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(video.getDirectors()) && channelType != 211231) {
				holder.directors.setVisibility(View.VISIBLE);
				if (video.type == 4) {
					String directors=context.getString(R.string.channel_detail_director)
							+video.getDirectors();
					holder.directors.setText(directors);
				}else {
					String directors=context.getString(R.string.channel_detail_director2)
							+video.getDirectors();
					holder.directors.setText(directors);
				}
				
			} else {
				holder.directors.setVisibility(View.GONE);
			}

			holder.duration.setVisibility(View.GONE);
		}

		// The episode grid is built per bind from a fresh SearchVideoSubAdapter. It shows only for
		// non-virtual videos whose adapter has items.
		if (!video.isVirtual) {
			SearchVideoSubAdapter adapter = new SearchVideoSubAdapter(context, video);
			adapter.setChannelType(channelType);
			if (adapter.getCount() > 0) {
				int pos = childPosition;
				// Pages of 10. For example, child 13 gives page 2 and index 4.
				int page = pos / 10 + 1;
				int vidx = pos - (page - 1) * 10 + 1;
				adapter.setVideoClickListener(videoClickListener, page, vidx);

				int columnNum = adapter.getColumnCount();
				holder.subsetGrid.setVisibility(View.VISIBLE);
				holder.subsetGrid.setNumColumns(columnNum);
				holder.subsetGrid.setSelector(new ColorDrawable(0));
				holder.subsetGrid.setAdapter(adapter);
				fitGridHeight(holder.subsetGrid, columnNum);
			} else {
				holder.subsetGrid.setVisibility(View.GONE);
			}
		} else {
			holder.subsetGrid.setVisibility(View.GONE);
		}

		if (video.views > 0) {
			holder.viewTimesLayer.setVisibility(View.VISIBLE);
			holder.viewTimes.setText(formatPlayCount(video.views));
		} else {
			holder.viewTimesLayer.setVisibility(View.GONE);
		}

		if (video.score != 0) {
			holder.scoreLayout.setVisibility(View.VISIBLE);
			holder.score.setText(video.score + "");
		} else {
			holder.scoreLayout.setVisibility(View.GONE);
		}

		
		// The non-short-circuit & gives the same result here: the panel shows unless the video is
		// virtual or denyDownload is 1 or 2. Value 0 gets the plain icon, and any other allowed
		// value gets the VIP icon.
		boolean showPanel = video.isVirtual ? false :
			(video.denyDownload != 1)&(video.denyDownload != 2);
		if (showPanel) {
			if (video.denyDownload == 0) {
				Drawable drawable = context.getResources().getDrawable(R.drawable.download_search);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				holder.downloadText.setCompoundDrawables(drawable, null, null, null);
			} else {
				Drawable drawable = context.getResources().getDrawable(R.drawable.download_search_vip);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				holder.downloadText.setCompoundDrawables(drawable, null, null, null);
			}
			holder.download.setVisibility(View.VISIBLE);

			holder.download.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(video.denyDownload == 3 && dialog == null){
						dialog = VipDialogUtil.createVipDialog(context, "pri_aphone_sousuoyedownloadvip",0L);
					}
					// VipDialogUtil.shouldShow decides whether the download page opens. Preview
					// groups pass a converted detail object, and other videos pass the video id.
					if(VipDialogUtil.shouldShow(context, video.denyDownload,dialog)){
						//跳转下载视频分集页面
						Intent intent = new Intent(context, DownloadSeriesSelectActivity.class);
						if(video.isPreviewGroups()){
							intent.putExtra("detail", Video.video2ChannelDetailInfo(video));
						}else{
							intent.putExtra("channel_vid", (long)video.id);
						}
						context.startActivity(intent);

						// The report uses channel source 0, which separates download taps from
						// play taps (those use 1).
						if (videoClickListener != null) {
							int pos = childPosition;
							int page = pos / 10 + 1;
							int vidx = pos
									- (page - 1)
									* 10 + 1;
							videoClickListener
									.onVideoClick(
											0,
											video.isVirtual ? 1 : 0,
											video.id,
											video.title, page,vidx,0, false);
						}
					}
					
				}
			});
		} else {
			holder.download.setVisibility(View.INVISIBLE);
		}

		bindLongVideoPreview(holder, video);

		// The whole row plays with page size 10, whichever group it belongs to.
		bindPlayClick(convertView, 7, childPosition, video);
		
		// Remembered so the load-more row can hide this row's divider.
		lastDetailView = convertView;
		return convertView;
	}

	 /**
	  * The strip shows only for preview groups with at least 3 short videos, and lists at most the
	  * first 5.
	  */
	 private void bindLongVideoPreview(LongVideoHolder view,final Video video) {
		 boolean isPreview = video.isPreviewGroups() && video.shortVideos.size() >= 3;
		 view.shortVideoGroup.setVisibility(isPreview ? View.VISIBLE : View.GONE);
		 if (isPreview) {

			 view.shortVideoGroup.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 if (null != videoClickListener) {
						 videoClickListener.onPreviewClick(video.shortVideos);
					 }
				 }
			 });

			 List<Video> list = new ArrayList<Video>();
			 int limit = 5;
			 for (Video shortVideo : video.shortVideos) {
				 // limit is checked before each add, so the loop stops after 5 videos.
				 if (limit-- <= 0) {
					 break;
				 }
				 list.add(shortVideo);
			 }

			 view.previewMore.setVisibility(list.size() >= 3 ? View.VISIBLE : View.GONE);

			 // The layout manager and adapter are attached once per RecyclerView and kept when the
			 // row is recycled. Only the data is replaced on each bind.
			 if (null == view.previewList.getLayoutManager()) {
				 LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
				 view.previewList.setLayoutManager(manager);
			 }

			 RecyclerView.Adapter adapter = view.previewList.getAdapter();
			 if (!(adapter instanceof PreviewShortAdapter)) {
				 PreviewShortAdapter previewAdapter = new PreviewShortAdapter(context);
				 previewAdapter.setItemListener(new BaseRecyclerAdapter.ItemListener<Video>() {
					 @Override
					 public void onItemClick(int position, Video video) {
						 if (null != video) {
							 SearchAnalytics.onJump2PlayEvent(context);

							 if (AppIdUtil.isSpecialAppId(video.type + "")) { // 进入VR
								 DlistItemNavigator.openVrVideo(context, "", "", video.id + "", video.title, 4, "");
							 } else if (AppIdUtil.isKnownAppId(video.type)) {
								 SingToKnownRouter.showUnsupported(context, null, video.id + "", 4);
							 } else {
								 new ChannelDetailLauncher.Builder(context).withChannel(new ChannelInfo(video.id)).withViewFrom(4).build().start();
							 }
						 }
					 }
				 });

				 view.previewList.setAdapter(previewAdapter);
				 adapter = previewAdapter;

			 }

			 ((PreviewShortAdapter)adapter).setData(list);
		 }
	 }

	/**
	 * When a task already exists for the video's gid, a toast is shown and that task's id is
	 * returned. Otherwise a task is built with the file name gid + ".apk". If check passes at
	 * once, the task is added now and its id is returned. If it does not, -1 is returned and the
	 * dialog's confirm listener may add the task later, after a second check.
	 */
	private long startGameDownload(final Video video) {
		final DownloadInfo existingTask = DownloadManager.getInstance(context).getTask(video.gid);
		final long rid;
		if (existingTask != null){
			ToastUtil.showLongMsg(context, R.string.game_downloading);
			rid = existingTask.mId;
		}else{
			final DownloadInfo task = new DownloadInfo();
			task.appIcon=video.ico;
			task.appLink=video.downUrl;
			task.appPackage=video.packageName;
			task.mTitle = video.title;
			task.appSid=video.gid;
			task.mUri = video.downUrl;
			task.mMimeType = "application/vnd.android.package-archive";
			task.mHint = video.gid + ".apk";
			task.mFileName = video.gid + ".apk";
			task.channelType = "game";
			
			final IDownloadListener listener = new IDownloadListener.SimpleOnDownloadListener() {
				@Override
				public void onTaskAdd(int taskId, String taskName) {
					// A successful add opens the app management screen.
					DownloadAppManageActivity.openAppManage(context, -1);
				}
			};
			DialogInterface.OnClickListener listenerClick=new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (DownloadManager.getInstance(context).check(context, true, false, null,null,true)) {
						DownloadManager.getInstance(context).addTask(task, listener);
					}
				}
			};
			if (DownloadManager.getInstance(context).check(context, true, true, listenerClick,null,true)) {
				rid = DownloadManager.getInstance(context).addTask(task, listener);
			} else {
				rid = -1;
			}
		}
		return rid;
	}
	
	/**
	 * Returns null when the mixed-1 list is empty. The row's content comes from the mixed-3 list
	 * (banner and small games) and the mixed-2 list (action row).
	 */
	private View createGameItem(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		List<Video> list = getVideoList(groupPosition);
		if(list == null || list.size() <= 0){
			LogUtils.error("game list null");
			return null;
		}
		GameHolder holder = null;
		if(convertView == null || !(convertView.getTag() instanceof GameHolder)){
			convertView = inflater.inflate(R.layout.unisearch_game_item, parent, false);
			holder = new GameHolder();
			holder.detailLayout = (RelativeLayout)convertView.findViewById(R.id.game_detail);
			holder.icon = (AsyncImageView)convertView.findViewById(R.id.icon);
			holder.title = (TextView)convertView.findViewById(R.id.title);
			holder.ratingBar = (RatingBar)convertView.findViewById(R.id.ratingbar);
			holder.detail = (TextView)convertView.findViewById(R.id.detail);
			holder.download = (Button)convertView.findViewById(R.id.download);
			holder.actionLayout = (RelativeLayout)convertView.findViewById(R.id.action);
			holder.description = (TextView)convertView.findViewById(R.id.description);
			holder.bottomLayout = (LinearLayout)convertView.findViewById(R.id.bottom);
			holder.divider = convertView.findViewById(R.id.line1);
			convertView.setTag(holder);
		}else{
			holder = (GameHolder)convertView.getTag();
		}
		List<Video> gameList = data.getVideosMixed3();
		bindGameSection(holder, gameList);
		bindGameDetail(holder);
		return convertView;
	}
	
	/**
	 * Binds short video childPosition from the type-1 list, using its horizontal shot picture and
	 * the horizontal placeholders.
	 */
	private View createShortVideoItem(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ShortVideoHolder holder = null;
		if (convertView == null) {
			holder = new ShortVideoHolder();

			convertView = inflater.inflate(R.layout.search_result_item_short,parent, false);
			holder.image = (AsyncImageView) convertView.findViewById(R.id.image);
			holder.iconLayout = (IconLayout) convertView.findViewById(R.id.icon_layout);
			holder.duration = (TextView) convertView.findViewById(R.id.duration);
			holder.title = (TextView) convertView.findViewById(R.id.title);

			holder.viewTimesLayer = convertView.findViewById(R.id.detail_viewtimes_layer);
			holder.viewTimes = (TextView) convertView.findViewById(R.id.detail_view_times);

			convertView.setTag(holder);
		} else {
			holder = (ShortVideoHolder) convertView.getTag();
		}
		Video video = getVideoList(10).get(childPosition);

		String url = cleanImageUrl(video.shotPic,false);

		if (TextUtils.isEmpty(url)) {
			holder.image.setImageResource(R.drawable.img_cover_hor);
		} else {
			holder.image.setImageUrl(url, R.drawable.img_cover_hor,
					R.drawable.cover_bg_loading);
		}

		holder.iconLayout.setCornerMark(0, video.icon);
		
		if (video.durationSeconds > 0) {
			holder.duration.setVisibility(View.VISIBLE);
			holder.duration.setText(
				DetailUtils.formatDuration(video.durationSeconds));
		}else {
			holder.duration.setVisibility(View.GONE);
		}
		holder.title.setText(KeywordHighlighter.highlight(keyword, video.title, themeColor));
		
		if(video.views > 0){
			holder.viewTimesLayer.setVisibility(View.VISIBLE);
			holder.viewTimes.setText(formatPlayCount(video.views));
		}else{
			holder.viewTimesLayer.setVisibility(View.GONE);
		}
		
		bindPlayClick(convertView, groupPosition, childPosition, video);
		return convertView;
	}
	
	/**
	 * Uses the first mixed-2 item for the action row. A tap opens a web category page only when
	 * the item has a link. The statistic with code 2 is sent on every tap.
	 */
	private void bindGameDetail(GameHolder holder){
		final List<Video> list = data.getVideosMixed2();
		if(list != null && list.size() > 0){
			holder.actionLayout.setVisibility(View.VISIBLE);
			holder.description.setText(list.get(0).title);
			holder.actionLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!TextUtils.isEmpty(list.get(0).link)){
						Intent intent=new Intent();
						ChannelType channelType=new ChannelType();
						channelType.recTypeInfo=list.get(0).link;
						channelType.setName(context.getResources().getString(R.string.action_detail));
						intent.setClass(context,CategoryWebActivity.class);
						intent.putExtra("_type", channelType);
						context.startActivity(intent);
					}
					SearchStatistics.sendGameDac(context, "", keyword, "2", list.get(0).title, list.get(0).gid, list.get(0).type + "", "");
				}
			});
		}else{
			holder.actionLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * An empty or null game list hides both the banner and the small-game strip.
	 */
	private void bindGameSection(GameHolder holder, List<Video> list){
		if(list!=null && list.size()>0){
			//绑定游戏横图
			bindGameBanner(holder, list);
			//绑定略缩图
			bindSmallGameList(holder, list);
		}else{
			holder.detailLayout.setVisibility(View.GONE);
			holder.bottomLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Game 0 fills the banner. Tapping the banner opens its web page and sends statistic 1/6.
	 * Tapping download starts the download and sends 1/5. The divider is hidden only when there is
	 * one game and no action row under it.
	 */
	private void bindGameBanner(GameHolder holder, List<Video> list){
		if(list!=null && list.size()>0 && holder!=null){
			final Video video = list.get(0);
			holder.detailLayout.setVisibility(View.VISIBLE);
			holder.detailLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DlistItemNavigator.openWebPage(context, "", video.gid, -1);
					SearchStatistics.sendGameDac(context, "", keyword, "1", video
							.title, video.gid, video.type + "", "6");
				}
			});

			holder.detail.setText(video.intro);
			holder.icon.setImageUrl(video.ico, R.drawable.cover_bg_loading);
			if(!TextUtils.isEmpty(video.point)){
				holder.ratingBar.setRating(ParseUtil.parseFloat(video.point));
			}
			holder.title.setText(video.title);
			holder.download.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startGameDownload(video);
					SearchStatistics.sendGameDac(context, "", keyword, "1", video
							.title, video.gid, video.type + "", "5");
				}
			});

			if(list.size()==1){
				List<Video> mixed = data.getVideosMixed2();
				if(mixed==null || mixed.size()==0){
					holder.divider.setVisibility(View.GONE);
					return;
				}
			}
			holder.divider.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Lists games 1 to 4 with a 1px divider between them. The strip is visible only when at least
	 * two small games exist (size > 2).
	 */
	private void bindSmallGameList(GameHolder holder,List<Video> list){
		if(holder!=null && list!=null){
			int size = list.size();
			if(size>2){
				holder.bottomLayout.setVisibility(View.VISIBLE);
			}else{
				holder.bottomLayout.setVisibility(View.GONE);
			}
			// The strip is cleared before rebuilding, because the row may be recycled from another
			// bind.
			holder.bottomLayout.removeAllViews();
			for(int i=1; i<size && i<5;i++){
				int itemWidth=context.getResources().getDimensionPixelSize(R.dimen.rec_game_w);
				int scrWidth=context.getResources().getDisplayMetrics().widthPixels;
				// Every item gets this margin on both sides, so four items fill the width. For
				// example, screen 1080, item 200 and padding 40 give (1080 - 800 - 80) / 8 = 25.
				int margin=(scrWidth-itemWidth*4- 2*context.getResources().getDimensionPixelSize(R.dimen.game_detail_padding))/8;
				final Video game = list.get(i);
				View itemLine=inflater.inflate(R.layout.vas_unisearch_small_item, null);
				AsyncImageView icon = (AsyncImageView)itemLine.findViewById(R.id.g_icon);
				TextView text = (TextView)itemLine.findViewById(R.id.g_title);
				icon.setImageUrl(game.ico, R.drawable.cover_bg_loading);
				text.setText(game.title);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth,LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(margin, 0, margin, 0);
				
				itemLine.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DlistItemNavigator.openWebPage(context, "", game.gid, -1);
						SearchStatistics.sendGameDac(context, "", keyword, "3", game.title, game.gid, game.type + "", "6");
					}
				});
				holder.bottomLayout.addView(itemLine, layoutParams);
				
				// Returns after the last item or after the fourth small game, so no trailing
				// divider is added.
				if(i==list.size()-1 || i==4){
					return;
				}
				View divider = new View(context);
				LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
				divider.setBackgroundColor(context.getResources().getColor(R.color.category_title_line));
				holder.bottomLayout.addView(divider, dividerParams);
				
			}
		}
	}

	/**
	 * Shows one title per short video. A tap forwards the position and video to the itemListener
	 * set by bindLongVideoPreview.
	 */
	private static class PreviewShortAdapter extends BaseRecyclerAdapter<Video> {
		PreviewShortAdapter(Context context) {
			super(context);
		}

		@Override
		public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int position) {
			View view = LayoutInflater.from(context).inflate(R.layout.search_result_preview_short_item, parent, false);
			return new TitleHolder(view);
		}

		@Override
		public void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
			final Video video = getItem(position);

			if (null == video) return;

			if (holder instanceof TitleHolder) {
				TitleHolder h = (TitleHolder)holder;
				h.titleText.setText(video.title);

				h.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (null != itemListener) {
							itemListener.onItemClick(position, video);
						}
					}
				});
			}
		}

		/**
		 * The item layout's root is cast to TextView, so that layout must be a TextView.
		 */
		private static class TitleHolder extends RecyclerView.ViewHolder {
			private TextView titleText;

			public TitleHolder(View view) {
				super(view);

				titleText = (TextView)view;
			}
		}
	}
}
