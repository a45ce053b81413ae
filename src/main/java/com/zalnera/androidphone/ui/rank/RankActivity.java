/*
 * Shows a ranked channel list picked by a category radio button and a time-span tab, loading it on
 * a pool thread and applying the result on the main thread. Each radio check, tab click or
 * pull-to-refresh calls loadRankList, which cancels the previous ChannelLoadThread and resets the
 * list unless refreshing. It then either reports a network error or queues a new thread with the
 * current rankType and timeSpan. The thread posts its outcome to resultHandler, which applies it
 * only if that thread is still loadTask. The refreshing flag keeps a pull-to-refresh from clearing
 * the list and is reset when its result or error is handled.
 */
package com.zalnera.androidphone.ui.rank;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ChannelPage;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.android.util.ViewUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.ChannelDetailLauncher;
import com.zalnera.androidphone.base.activity.BaseActivity;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.ui.filter.FilterButtonStyler;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 排行榜
 */
public class RankActivity extends BaseActivity {
	
	/**
	 * Codes passed to showError; these are separate from the msg.what codes 1 to 3 sent by the
	 * load thread.
	 */
	private static final int NETWORK_ERR = 6;
	private static final int DATA_ERR = 7;
	
	private TextView titleView;
	private RadioGroup rankRadioGroup;
	private PullToRefreshListView listView;
	private RankListViewAdapter adapter;
	private TextView leftTab, middleTab, rightTab;
	private ColorStateList selectedColor, normalColor;
	private TextView currentTab;
	/**
	 * Passed to the adapter at creation; here it is only cleared and refilled in place.
	 */
	private ArrayList<ChannelInfo> channels = new ArrayList<ChannelInfo>();
	/**
	 * The most recently queued load; the handler compares incoming results against it to ignore
	 * superseded threads.
	 */
	private ChannelLoadThread loadTask;
	
	private View emptyView;
	private View loadingView;
	
	/**
	 * 排行榜类型
	 */
	private int rankType;
	
	/**
	 * 排行榜的周期，天、周或mark
	 */
	private String timeSpan = "day";
	
	private LinkedList<String> timeSpans;
	
	/**
	 * True while a pull-to-refresh load is running; it blocks more refresh requests and keeps the
	 * current rows on screen until new data arrives.
	 */
	private boolean refreshing = false;
	
	private View.OnClickListener tabClickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			// Tabs are told apart by their displayed text matched against string resources; text
			// matching none keeps the previous timeSpan but still reloads.
			TextView tabView = (TextView) v;
			selectTab(tabView);
			if(RankActivity.this.getString(R.string.rank_day).equals(tabView.getText())){
				timeSpan = "day";
			}else if(RankActivity.this.getString(R.string.rank_week).equals(tabView.getText())){
				timeSpan = "week";
			}else if(RankActivity.this.getString(R.string.rank_mark).equals(tabView.getText())){
				timeSpan = "mark";
			}
			loadRankList();
		}
		
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		setContentView(R.layout.rank_activity);

		titleView = (TextView) findViewById(R.id.title);
		Bundle extra = getIntent().getExtras();
		if (extra != null) {
			String title = extra.getString("intent_key");
			titleView.setText(title);
		}
		rankRadioGroup = (RadioGroup) findViewById(R.id.rank_radio_group);
		loadingView = findViewById(R.id.category_loading);
		new FilterButtonStyler(this).styleGroup(rankRadioGroup);
		
		listView = (PullToRefreshListView) findViewById(R.id.rank_listview);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setPullAndRefreshListViewListener(new PullToRefreshListView.PullAndRefreshListViewListener(){

			@Override
			public void onRefresh() {
				// Ignores a pull while a refresh is already running, so only one refresh load is
				// started at a time.
				if(!refreshing){
					refreshing = true;
					loadRankList();
				}
			}

			@Override
			public void onLoadMore() {}
			
		});
		
		leftTab = (TextView) findViewById(R.id.rank_type_left);
		middleTab = (TextView) findViewById(R.id.rank_type_middle);
		rightTab = (TextView) findViewById(R.id.rank_type_right);
		selectedColor = getResources().getColorStateList(R.color.v4_light_blue);
		normalColor = getResources().getColorStateList(R.color.template_sub_title);
		// currentTab tracks the highlighted tab so selectTab can reset its color.
		currentTab = leftTab;
		currentTab.setTextColor(selectedColor);
		
		leftTab.setOnClickListener(tabClickListener);
		middleTab.setOnClickListener(tabClickListener);
		rightTab.setOnClickListener(tabClickListener);
		
		emptyView = findViewById(R.id.empty);
		adapter = new RankListViewAdapter(this, channels, true, true);
		listView.setAdapter(adapter);
		
		// Must run after the adapter, empty view and loading view are set up, because checking the
		// first radio button here fires the first load at once.
		initRadioButtons();
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
				// Opens the detail screen for the tapped channel with view-from code 3.
				ChannelInfo detailInfo = (ChannelInfo) listView.getItemAtPosition(position);
		    	ChannelDetailLauncher.Builder builder = new ChannelDetailLauncher.Builder(RankActivity.this);
        		builder.withChannel(detailInfo)
        		.withViewFrom(3)
        		.build()
        		.start();
				
			}
			
		});
		
		timeSpans = new LinkedList<String>();
		timeSpans.add(getString(R.string.rank_day));
		timeSpans.add(getString(R.string.rank_week));
		timeSpans.add(getString(R.string.rank_mark));
		
		titleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the title scrolls the list back to the top.
				AppUtils.scrollListToTop(listView);
			}
		});
	}
	
	/**
	 * Casts every child of the group to RadioButton. Each maps its id to a rankType from 1 (movie)
	 * to 6 (hot) and reloads only when checked, so switching buttons starts one load rather than
	 * two. An unlisted id keeps the previous rankType.
	 */
	private void initRadioButtons() {
		final int len = rankRadioGroup.getChildCount();
		for (int i = 0; i < len; i++) {
			RadioButton radio = (RadioButton) rankRadioGroup.getChildAt(i);
			radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						switch (buttonView.getId()) {
						case R.id.rank_movie:
							rankType = 1;
							break;

						case R.id.rank_tv:
							rankType = 2;
							break;
							
						case R.id.rank_anime:
							rankType = 3;
							break;
							
						case R.id.rank_variety:
							rankType = 4;
							break;
							
						case R.id.rank_sports:
							rankType = 5;
							break;
							
						case R.id.rank_hot:
							rankType = 6;
							break;
						
						}
						
						loadRankList();
					}
					
				}
				
			});
		}
		
		// Checking the first radio fires its listener, which sets rankType and starts the first
		// load.
		RadioButton firstRadio = (RadioButton) rankRadioGroup.getChildAt(0);
		firstRadio.setChecked(true);
	}
	
	/**
	 * 加载数据
	 */
	private void loadRankList() {
		// Cancel only sets a flag on the old thread, which may still finish its request. Any
		// message it already posted is dropped by the handler once loadTask points to a newer
		// thread.
		if (loadTask != null) {
			loadTask.cancel();
		}
		
		// A normal load empties the data and detaches the adapter so old rows disappear; a refresh
		// keeps them until the result arrives.
		if(!refreshing){
			channels.clear();
			listView.setAdapter(null);
		}
		
		if (!ViewUtils.isVisible(loadingView) && !refreshing) {
			loadingView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
		}
		
		// With no network no thread is queued, and showError ends the loading state directly.
		if (!NetworkUtils.isNetworkAvailable(RankActivity.this)) {
			showError(NETWORK_ERR);
		} else {
			loadTask = new ChannelLoadThread(rankType, timeSpan);
			ThreadPool.add(loadTask);
		}
	}
	
	/**
	 * Created with the activity on the main thread, so its messages and all list updates run
	 * there.
	 */
	private Handler resultHandler = new Handler() {
		public void handleMessage(Message msg) {
			
			// The loading view is hidden even for stale messages or a finishing activity.
			loadingView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			
			if (!isFinishing()) {
				super.handleMessage(msg);
				ChannelLoadThread loadTask = null;
				if (msg.obj instanceof ChannelLoadThread) {
					loadTask = (ChannelLoadThread) msg.obj;
				}

				// The identity check drops the result of any thread superseded by a later
				// loadRankList call.
				if (loadTask != null && loadTask == RankActivity.this.loadTask) {
					switch (msg.what) {
					case 1: // ok
						emptyView.setVisibility(View.GONE);
						channels.clear();
						channels.addAll(loadTask.channelList);
						// Reattaches the adapter, because a normal loadRankList detached it before
						// loading.
						listView.setAdapter(adapter);
						// Rank numbers are shown only for types 5 and 6.
						boolean showRankIndex = rankType==6 || rankType==5 ;
						adapter.setShowRankIndex(showRankIndex);
						adapter.notifyDataSetChanged();
						break;
					// An empty list (3) and a failed or null fetch (2) both show the data error.
					case 3:// data null
						showError(DATA_ERR);
						break;
					case 2:// error
						showError(DATA_ERR);
						break;
					}
					
					// Runs for every accepted message, so the refresh indicator also stops after a
					// successful load.
					listView.stopRefresh();
					refreshing = false;
				}
			}
			
		}
		
	};
	
	/**
	 * Compares by id; clicking the current tab changes no colors, but the caller still reloads.
	 */
	private void selectTab(TextView tab){
		if(tab.getId() != currentTab.getId()){
			currentTab.setTextColor(normalColor);
			tab.setTextColor(selectedColor);
			currentTab = tab;
		}
	}
	
	/**
	 * 显示错误提示
	 * 
	 * @param errorNo
	 */
	private void showError(int errorNo) {
		// During a refresh the rows kept by loadRankList are dropped here, and the refresh state
		// is ended.
		if(refreshing){
			listView.setAdapter(null);
			listView.stopRefresh();
			refreshing = false;
		}
		
		loadingView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.VISIBLE);
		
		if (NETWORK_ERR == errorNo)
			ToastUtil.showShortMsg(this, R.string.network_err);
		else if (DATA_ERR == errorNo)
			ToastUtil.showShortMsg(this, R.string.data_err);

	}

	/**
	 * Builds request parameters from type and span, fetches a page through DataService, and posts
	 * one message with itself as obj. The codes are what 1 for a non-empty list, 3 for an empty
	 * one, and 2 for a null page, a null result or any exception.
	 */
	private class ChannelLoadThread extends Thread {
		public ArrayList<ChannelInfo> channelList;
		/**
		 * Checked once after the fetch; when set, the normal result message is not sent.
		 */
		private boolean cancelled = false;
		private final int channelType;
		/**
		 * Captured at construction, so tab changes after queuing do not affect this request.
		 */
		private String timeSpan;

		public ChannelLoadThread(int channelType, String timeSpan) {
			this.channelType = channelType;
			this.timeSpan = timeSpan;
		}

		public void cancel() {
			cancelled = true;
		}

		public void run() {
			LogUtils.error("channelType:" + channelType);
			try {
				Bundle b = new Bundle();
				b.putString("c", "21");
				b.putString("s", "1");
				b.putString("type", channelType + ""); // tv:2 anime:3
				b.putString("ver", "2");
				b.putString("order", "t");
				
				// The span "day" adds no rankingSpan, "week" sets it to week, and "mark" also uses
				// week but switches order from t to g.
				if("week".equals(timeSpan)){
					b.putString("rankingSpan", "week");
				}else if("mark".equals(timeSpan)){
					b.putString("rankingSpan", "week");
					b.remove("order");
					b.putString("order", "g");
				}
				// vt is added only for types 2 to 6; type 1 sends none.
				if(channelType == 2){
					b.putString("vt", "21");
				}else if(channelType == 3){
					b.putString("vt", "3,21");
				}else if(channelType == 4){
					b.putString("vt", "21");
				}else if(channelType == 5){
					b.putString("vt", "3,21");
				}else if(channelType == 6){
					b.putString("vt", "3,22");
				}
				b.putString("virtual", "1");			
	
				ChannelPage channelPage = DataService.get(RankActivity.this)
						.getList(b);
				// A null page leaves channelList null, which is reported as code 2.
				if (channelPage != null) {
					channelList = channelPage
							.getResult();
				}
				if (cancelled)
					return;
				if (channelList != null) {
					if (channelList.isEmpty()) {
						Message msg = new Message();
						msg.what = 3;
						msg.obj = this;
						resultHandler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = this;
						resultHandler.sendMessage(msg);
					}
				} else {
					Message msg = new Message();
					msg.what = 2;
					msg.obj = this;
					resultHandler.sendMessage(msg);
				}
			} catch (Exception e) {
				LogUtils.error(e.getMessage());
				Message msg = new Message();
				msg.what = 2;
				msg.obj = this;
				resultHandler.sendMessage(msg);
			}
		}
	}

}
