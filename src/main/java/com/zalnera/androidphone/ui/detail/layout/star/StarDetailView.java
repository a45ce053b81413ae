/*
 * Runs a person's detail panel, which shows a loading state, an empty or no-network state that
 * retries on tap, or the loaded content. show() records the person and the mode, removes old
 * content and starts loadDetail. loadDetail fetches on ThreadPool and posts the result to
 * DetailHandler, which runs on the thread that created this view. Every request takes a fresh
 * requestId, and the handler drops any reply whose id no longer matches, so only the latest
 * request can fill the panel. setStarDetailView then builds grouped play lists for mode 1, or a
 * single-group list otherwise, below a shared header.
 */
package com.zalnera.androidphone.ui.detail.layout.star;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.StarDetailInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.callback.ActionCallback;
import com.zalnera.androidphone.ui.detail.model.data.StarPlayInfo;
import com.zalnera.androidphone.utils.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class StarDetailView extends LinearLayout implements View.OnClickListener {
	private Context context;
	/**
	 * Starts empty, so the equals check in show() works before the first request.
	 */
	private String starId = "";
	/**
	 * Increased by both show() and loadDetail(); DetailHandler compares each reply against the
	 * current value.
	 */
	private int requestId = 0;

	private RelativeLayout titleBar;
	private TextView titleText;
	private ImageView closeButton;
	private LinearLayout container;
	private LinearLayout loadingView;
	private LinearLayout emptyView;
	private ImageView noNetImage;
	private TextView emptyText;
	private ActionCallback closeListener;

	private StarPlayView playView;
	private SeiyuuPlayView seiyuuView;

	private int type; // 1 为普通明星，2为声优明星

	/**
	 * Created on the constructing thread with no looper argument, so replies are handled on that
	 * thread's looper.
	 */
	private DetailHandler handler = new DetailHandler(this);

	public StarDetailView(Context context) {
		super(context);
		this.context = context;

		initViews();
	}

	private void initViews() {
		inflate(context, R.layout.star_detail_view, this);
		titleBar = (RelativeLayout) findViewById(R.id.title);
		titleText = (TextView) findViewById(R.id.title_text);
		closeButton = (ImageView) findViewById(R.id.close);
		container = (LinearLayout) findViewById(R.id.container);

		loadingView = (LinearLayout) findViewById(R.id.detail_loading);
		emptyView = (LinearLayout) findViewById(R.id.no_detail);
		noNetImage = (ImageView) findViewById(R.id.no_net_image);
		emptyText = (TextView) findViewById(R.id.text);

		// Taps on the panel itself are taken here and do nothing; only a tap on the title bar
		// reports a close.
		setOnClickListener(this);
		titleBar.setOnClickListener(this);

		AppUtils.expandTouchArea(closeButton);
		// Tapping the empty or no-network state retries with the current starId.
		emptyView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadDetail();
			}
		});
	}

	private void showEmpty() {
		loadingView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		emptyText.setText(R.string.detail_load_star_null);
	}

	private void showNoNet() {
		loadingView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		emptyText.setText(R.string.detail_no_net_error);
	}

	private void loadDetail() {
		// Without network no request starts, and the state already on screen stays.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			ToastUtil.showShortMsg(context, R.string.network_error);
			return;
		}

		emptyView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		// Each call, retries included, gets a new id; the captured copies keep the worker from
		// reading fields that a later show() may change.
		requestId++;
		final int reqId = requestId;
		final String reqStarId = starId;
		ThreadPool.add(new Runnable() {
			@Override
			public void run() {
				try {
					StarDetailInfo starDetailInfo = DataService.get(context).getStarDetailInfoById(reqStarId);
					Message msg = Message.obtain();
					msg.obj = starDetailInfo;
					// The id is the one captured when the request was queued.
					msg.arg1 = reqId;
					msg.what = 1;
					handler.sendMessage(msg);
				} catch (Exception e) {
					LogUtils.error("get star info error");
					Message msg = Message.obtain();
					msg.arg1 = reqId;
					msg.what = 2;
					handler.sendMessage(msg);
				}
			}
		});
	}

	/**
	 * A null result shows the empty state. In mode 1, up to three groups are added in a fixed
	 * order, each only when its count is positive: TV (type 3, keeping only channels whose vt is
	 * "21" or "22", and dropped if none remain), movies (type 1) and shows (type 2).
	 */
	private void setStarDetailView(StarDetailInfo detailInfo) {
		if (detailInfo == null) {
			showEmpty();
			return;
		}
		loadingView.setVisibility(View.GONE);
		// A new header and a new list view are built for every result; show() removes the previous
		// ones before the next load.
		StarHeaderView headerView = new StarHeaderView(context);
		ArrayList<StarPlayInfo> data = new ArrayList<StarPlayInfo>();
		if (type == 1) {
			if (detailInfo.getTvListCount() > 0) {
				StarPlayInfo tvInfo = new StarPlayInfo();
				tvInfo.setType(3);
				for (StarDetailInfo.StarChannel cc : detailInfo.getTvList()) {
					if ("21".equals(cc.vt) || "22".equals(cc.vt))
						tvInfo.getChannelList().add(cc);
				}
				if (!tvInfo.getChannelList().isEmpty()) {
					data.add(tvInfo);
				}
			}

			if (detailInfo.getMovieListCount() > 0) {
				StarPlayInfo movieInfo = new StarPlayInfo();
				movieInfo.setType(1);
				movieInfo.setChannelList(detailInfo.getMovieList());
				data.add(movieInfo);
			}

			if (detailInfo.getShowListCount() > 0) {
				StarPlayInfo showInfo = new StarPlayInfo();
				showInfo.setType(2);
				showInfo.setChannelList(detailInfo.getShowList());
				data.add(showInfo);
			}

			headerView.setData(detailInfo);
			playView = new StarPlayView(context, headerView);
			playView.setData(data);
			container.addView(playView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		} else {
			headerView.setData(detailInfo);
			seiyuuView = new SeiyuuPlayView(context, headerView);
			StarPlayInfo data1 = new StarPlayInfo();
			if (detailInfo.getCartoonListCount() > 0) {
				data1.setType(4);
				for (StarDetailInfo.StarChannel cc : detailInfo.getCartoonList()) {
					if ("21".equals(cc.vt) || "22".equals(cc.vt))
						data1.getChannelList().add(cc);
				}
				if (data1.getChannelList() != null && !data1.getChannelList().isEmpty()) {
					seiyuuView.setData(data1);
				}
			}
			container.addView(seiyuuView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
	}

	public void show(String starId, int type) {
		// Only modes 1 and 2 are accepted; any other mode, or a null id, is ignored.
		if (starId == null || !(type == 2 || type == 1)) {
			return;
		}
		// Asking again for the current id and mode leaves the panel as it is, even when it shows
		// the empty state.
		if (this.type == type && this.starId.equals(starId)) {
			return;
		}
		this.type = type;
		this.starId = starId;
		// Makes any reply still in flight stale before the old content is removed.
		requestId++;
		loadingView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		if (playView != null) {
			container.removeView(playView);
		}
		if (seiyuuView != null) {
			container.removeView(seiyuuView);
		}
		emptyView.setVisibility(View.GONE);
		// With no network the no-network state is shown directly, instead of the toast that
		// loadDetail would give.
		if (NetworkUtils.isNetworkAvailable(context)) {
			loadDetail();
		} else {
			showNoNet();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == this) {
		} else if (v == titleBar) {
			if (closeListener != null) {
				closeListener.onAction();
			}
		}
	}

	public void setCloseListener(ActionCallback listener) {
		closeListener = listener;
	}

	private static class DetailHandler extends Handler {
		/**
		 * The weak reference lets the panel be collected while a reply is still queued; a reply
		 * that arrives after that is dropped.
		 */
		private final WeakReference<StarDetailView> viewRef;

		public DetailHandler(StarDetailView view) {
			this.viewRef = new WeakReference<StarDetailView>(view);
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			StarDetailView view = viewRef.get();
			// Results of outdated requests are ignored
			if (msg != null && view != null && msg.arg1 == view.requestId) {
				// what 1 carries the fetched info, which can be null and then shows the empty
				// state; what 2 means the fetch threw.
				switch (msg.what) {
				case 1:
					view.setStarDetailView((StarDetailInfo) msg.obj);
					break;
				case 2:
					view.showEmpty();
					break;
				}
			}
		}
	}
}
