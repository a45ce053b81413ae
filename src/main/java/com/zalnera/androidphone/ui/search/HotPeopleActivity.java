/*
 * Shows a paged list of people that can be filtered by first letter. Touching the letter bar,
 * tapping the "all" view, tapping the no-network view and pulling to load more all go through
 * loadPeople. loadPeople checks the network, then fetches on a worker thread and posts a Message
 * that carries the list, the letter and the page. The handler hands the Message to showResult on
 * the main thread, but only while the activity is alive. showResult drops results for a letter
 * that is no longer current, appends later pages, and otherwise replaces the list. initViews runs
 * before the loader, handler and adapter are created, so listeners must not load before onCreate
 * finishes.
 */
package com.zalnera.androidphone.ui.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.search.SearchResult;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseActivity;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.ui.search.hotdata.PeopleLoader;
import com.zalnera.androidphone.ui.search.adapter.HotPeopleAdapter;
import com.zalnera.androidphone.ui.search.view.MyLetterView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class HotPeopleActivity extends BaseActivity implements PullToRefreshListView.PullAndRefreshListViewListener {
	
	private PullToRefreshListView listView;
	
	private MyLetterView letterBar;
	
	private TextView floatingLetter;
	
	private PeopleLoader searchLoader;
	
	private HotPeopleHandler handler;
	
	private HotPeopleAdapter adapter;
	
	/**
	 * '#' means no letter filter: loadPeople sends a null first letter for it, and showResult
	 * hides the return view.
	 */
	private char currentLetter = '#';
	
	/**
	 * Pages start at 1, reset to 1 whenever the letter changes, and are raised by onLoadMore
	 * before the request.
	 */
	private int currentPage = 1;
	
	private View loadingView;
	
	private View noNetworkView;
	
	private View returnAllPeopleView;
	
	private void initViews() {
		loadingView = findViewById(R.id.loading_view);
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		// Refresh is disabled because onRefresh does nothing; only load-more paging is used.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		listView.setPullAndRefreshListViewListener(this);
 		
		floatingLetter = (TextView) findViewById(R.id.floating_letter);
		letterBar = (MyLetterView) findViewById(R.id.letter_bar);
		letterBar.setOnTouchingLetterChangedListener(new MyLetterView.OnTouchingLetterListener() {
			
			@Override
			public void onTouchingLetterChanged(char c, float f) {
				// A negative position means the touch has ended, so the bubble is hidden and no
				// load starts.
				if (f < 0) {
					floatingLetter.setVisibility(View.GONE);
					return;
				}
				
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) floatingLetter.getLayoutParams();
				// letterBar 距离顶部的偏移量
				params.topMargin = letterBar.getTop() + (int) f - floatingLetter.getHeight() + letterBar.getLetterHeight();
				floatingLetter.setLayoutParams(params);
				
				floatingLetter.setText(String.valueOf(c));
				floatingLetter.setVisibility(View.VISIBLE);
				
				// The bubble is still moved above, so dragging within one letter updates its
				// position without reloading.
				if (currentLetter == c) {
					// 点击同一首字母的时候不刷新
					return;
				} else {
					currentLetter = c;
					currentPage = 1;
					// 开始loading
					loadingView.setVisibility(View.VISIBLE);
					
					// Page size 20 matches the under-20 check in showResult that ends paging.
					loadPeople(currentPage, 20, currentLetter);
				}
			}
		});
		
		
		// 设置全部明星点击事件，加载全部数据
		findViewById(R.id.allPeople).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				currentLetter = '#';
				currentPage = 1;
				// 开始loading
				loadingView.setVisibility(View.VISIBLE);
				
				loadPeople(currentPage, 20, currentLetter);
			}
		});

		noNetworkView = findViewById(R.id.no_network);
		noNetworkView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retries with the current page and letter; after a load-more attempt without
				// network, onLoadMore has already raised currentPage.
				loadPeople(currentPage, 20, currentLetter);
			}
		});

		
		returnAllPeopleView = findViewById(R.id.return_all_people);

		
	}
	
	
	/**
	 * 取数据方法，在子线程取数，以Message形式发送到主线程进行显示
	 */
	private void loadPeople(final int page, final int pageSize, final char letter) {
		// Without network, no request is started and currentLetter and currentPage keep their
		// values.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			noNetworkView.setVisibility(View.VISIBLE);
			return;
		}
		noNetworkView.setVisibility(View.GONE);
		ThreadPool.add(new Runnable() {
			
			@Override
			public void run() {
				String firstLetter = letter == '#' ? null : String.valueOf(letter);
				ArrayList<SearchResult> searchResultList = searchLoader.getPeopleList(page, pageSize, firstLetter );
				Message msg = handler.obtainMessage();
				msg.obj = searchResultList;
				// The letter is stored as its char code in what and the page in arg1, so
				// showResult can discard stale results and decide whether to append.
				msg.what = letter;
				msg.arg1 = page;
				handler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * 在主线程显示取到的数据
	 */
	private void showResult(ArrayList<SearchResult> searchResultList, char target, int page) {
		
		// Loading is hidden even for results that are then discarded.
		loadingView.setVisibility(View.GONE);
		if (target != currentLetter) {
			// letter bar 点击过快，会导致结果数据不是当前点击对应的数据，不显示；
			return;
		}
		
		// Paging is re-enabled and the footer reset first, so a new letter with a full first page
		// can page again.
		listView.setPullLoadEnable(true);
		listView.stopLoadMore();
		
		// A short page ends paging: for example, 13 results turn load-more off and show the
		// no-more-data footer.
		if (searchResultList == null || searchResultList.size() < 20) {
			listView.setPullLoadEnable(false);
			listView.setFooterNoMoreData();
		}
		// Appending needs the adapter to already hold this letter and a page after the first; any
		// other result replaces the items and re-attaches the adapter.
		if (adapter.getIndexLetter() == target && page > 1) {
			// 追加下一页数据
			adapter.appendItems(searchResultList);
			adapter.notifyDataSetChanged();
		} else {
			adapter.setItems(searchResultList);
			adapter.setIndexLetter(target);
			listView.setAdapter(adapter);
		}
		
		if (target == '#') {
			returnAllPeopleView.setVisibility(View.GONE);
		} else {
			returnAllPeopleView.setVisibility(View.VISIBLE);
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hot_people);
		initViews();
		
		searchLoader = new PeopleLoader(this);
		// The weak reference keeps queued messages from holding a finished activity in memory.
		handler = new HotPeopleHandler(new WeakReference<HotPeopleActivity>(this));
		adapter = new HotPeopleAdapter();
		
		// The first load fetches page 1 of all people.
		loadPeople(currentPage, 20, currentLetter);
		
	}
	
	/**
	 * 重写handler，防止内存泄漏
	 */
	private static class HotPeopleHandler extends Handler{
		
		private WeakReference<HotPeopleActivity> activityRef;
		
		
		public HotPeopleHandler(WeakReference<HotPeopleActivity> activityRef) {
			this.activityRef = activityRef;
		}

		@Override
		public void handleMessage(Message msg) {
			HotPeopleActivity activity = activityRef.get();
			// Results that arrive after the activity was collected or started finishing are
			// dropped.
			if (activity != null && !activity.isFinishing())
			activity.showResult((ArrayList<SearchResult>)msg.obj, (char)msg.what, msg.arg1);
		}
	}

	@Override
	public void onRefresh() {
		// 不支持刷新
	}

	@Override
	public void onLoadMore() {
		// Pre-increment, so the first load-more requests page 2.
		loadPeople(++currentPage, 20, currentLetter);
	}
}
