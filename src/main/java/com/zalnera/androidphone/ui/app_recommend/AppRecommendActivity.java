/*
 * Shows an app recommendation list grouped by category, with a download, install or open button on
 * each row. AppListLoadTask fetches list type "6" on a background thread and filters it against
 * downloads. It stores the list into recommendResult and into a never-cleared accumulatedResult,
 * then posts messages to handler, which refreshes the single adapter on the main thread. The
 * adapter reads recommendResult.list directly, builds an AppStoreUpdate for each row and hands it
 * to bindDownloadButton, whose clicks go to startDownload or to the installer. packageReceiver
 * rebuilds recommendResult from accumulatedResult minus installed apps when a package is added or
 * removed.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.AppMustRecommandResult;
import com.zalnera.android.data.model.AppMustRecommandResult.AppMustRecommandItem;
import com.zalnera.android.data.model.AppStoreUpdate;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.download.extend.IDownloadListener;
import com.zalnera.android.download.install.AppInstaller;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.PPTVApplication;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseActivity;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.imageloader.AsyncImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 应用推荐列表页
 * 
 */
public class AppRecommendActivity extends BaseActivity {

	private LayoutInflater inflater;

	private View loadingView;
	private ListView listView;
	/**
	 * Items the adapter shows. The load task replaces this whole object, and packageReceiver
	 * rebuilds its list in place.
	 */
	public AppMustRecommandResult recommendResult = new AppMustRecommandResult();
	/**
	 * Every item ever loaded; this is the source packageReceiver filters when a package changes.
	 */
	AppMustRecommandResult accumulatedResult = new AppMustRecommandResult();
	private AppListLoadTask loadTask;
	/**
	 * Loads the list off the main thread while holding the activity weakly. The cancelled flag is
	 * set by startLoading and onDestroy and is read before and after the network call.
	 */
	private static class AppListLoadTask extends Thread {
		private final WeakReference<AppRecommendActivity> activityRef;
		private boolean cancelled = false;
		public AppListLoadTask(AppRecommendActivity context) {
			activityRef = new WeakReference<>(context);;
		}
		/**
		 * Fetches one list type, passing an extra true argument to the data service, and filters
		 * it with filterRecommendListWithDownloads. It reports the shown ids as a comma-separated
		 * list, then stores the result and posts 15; a null or empty result, or an exception,
		 * posts 14.
		 */
		private void fetchList(String type) {
			AppMustRecommandResult list = new AppMustRecommandResult();
			if (cancelled) return;
			try {
				list = DataService.get(activityRef.get()).getAppMustRecomList(activityRef.get(),
						DataService.getReleaseChannel(), "aphone", type, true);
			} catch (Exception e) {
				LogUtils.error(e.toString());
			}
			if (cancelled) return;
			if (list != null && !list.list.isEmpty()) {
				LogUtils.error("origin list size:" + list.list.size());
				list = AppUtils.filterRecommendListWithDownloads(activityRef.get(), list, false, false);
				ArrayList<AppMustRecommandItem> appListItemList = list.list;

				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < appListItemList.size(); i++) {
					if (i > 0)
						sb.append(",");
					sb.append(appListItemList.get(i).getId());
				}
				AppInstaller.reportDownloadClick(activityRef.get(),
						"show", list.getPosition(),
						sb.toString());
				activityRef.get().recommendResult = list;
				activityRef.get().accumulatedResult.list.addAll(list.list);
				// Posting from the worker thread keeps the adapter refresh on the main thread.
				activityRef.get().handler.sendEmptyMessage(15);
			} else {
				LogUtils.error("download gameListItemList fail");
				activityRef.get().handler.sendEmptyMessage(14);
			}
		}

		@Override
		public void run() {
			if (cancelled) return;
			try {
				fetchList("6");
			} catch (Exception e) {
				LogUtils.error(e.toString());
			}
			AppRecommendActivity activity = activityRef.get();
			if (activity == null) return;
			// Sent after every fetch, whether it succeeded or not, to hide the spinner.
			activity.handler.sendEmptyMessage(10);
		}
	}

	/**
	 * Handles messages on the main thread and ignores them once the activity is finishing. 10
	 * hides the spinner, 14 also shows a failure toast, 15 refreshes the rows, and 17 (no network)
	 * only hides the spinner.
	 */
	private final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if(!isFinishing()) {
				switch (msg.what) {
					case 10:
						loadingView.setVisibility(View.GONE);
						break;
					case 14:
						loadingView.setVisibility(View.GONE);
						if (!isFinishing())
							ToastUtil.showShortMsg(AppRecommendActivity.this, R.string.STR_loadFail);
						break;
					case 15:
						refreshAdapter();
						break;
					case 17:
						loadingView.setVisibility(View.GONE);
						if(!isFinishing()){
						}
						break;
				}
			}
		}
	};

	/**
	 * Shows the spinner, marks any earlier task as cancelled and queues a fresh one on the thread
	 * pool.
	 */
	private void startLoading() {
		loadingView.setVisibility(View.VISIBLE);
		if (loadTask != null) {
			loadTask.cancelled = true;
		}
		loadTask = null;
		loadTask = new AppListLoadTask(this);
		ThreadPool.add(loadTask);
	}

	
	@Override
	public void onBackPressed() {
		// When this activity is hosted inside a parent activity, back handling goes to the parent.
		if(getParent() != null) {
			getParent().onBackPressed();
		} else {
			super.onBackPressed();
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_recommend_layout);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		loadingView = findViewById(R.id.app_store_progressbar_loading);
		listView = (ListView) findViewById(R.id.app_list);
		// The adapter field is built during field initialization, before onCreate runs, so it can
		// be set here. It reads recommendResult, which stays empty until a load succeeds.
		listView.setAdapter(this.adapter);
		if (AppUtils.getInstance().checkNetwork(this)) {
			this.startLoading();
		} else {
			Message msg = new Message();
			msg.what = 17;
			handler.sendMessage(msg);
		}
		try{
			// Download notifications plus package add/remove. The "package" scheme lets the
			// package broadcasts, which carry a package: URI, match.
			IntentFilter filter = new IntentFilter("android.intent.action.DOWNLOAD_NOTIFY_PPTV");
			filter.addAction(Intent.ACTION_PACKAGE_ADDED);
			filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
			filter.addDataScheme("package");
			registerReceiver(packageReceiver, filter);
		}catch (IllegalArgumentException e2) {
			LogUtils.error("e.getMessage:" + e2.getMessage());
		}
	}

	private final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Only package add/remove rebuilds the list; a download notification just redraws the
			// rows so button labels follow the download state.
			if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
				recommendResult.list.clear();
				recommendResult.list.addAll(AppUtils.removeInstalledApps(AppRecommendActivity.this, accumulatedResult).list);
			}
			adapter.notifyDataSetChanged();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Keeps a pending load from writing into this activity after it is destroyed.
		if (loadTask != null) {
			loadTask.cancelled = true;
			loadTask = null;
		}

		try{
			unregisterReceiver(packageReceiver);
		} catch (IllegalArgumentException e2) {
			LogUtils.error("e.getMessage:" + e2.getMessage());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-initializes the data service and redraws the rows, since download or install state
		// may have changed while the page was hidden.
		PPTVApplication.initDataService(this);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Since onCreate already sets the adapter, this redraws the rows.
	 */
	private void refreshAdapter() {
		if (listView.getAdapter() != null) {
			adapter.notifyDataSetChanged();
		} else {
			listView.setAdapter(adapter);
		}
	}

	/**
	 * Labels and wires a row's button from the download record found by sid. With no record, or
	 * one whose mControl is not 3, the button reads download. With mControl 3 it reads open if the
	 * record's package is installed, and install otherwise.
	 */
	private void bindDownloadButton(final Context context, final Button button, final AppStoreUpdate update, final int position) {
		final DownloadInfo info = AppInstaller.queryDownloadInfoBySid(context,
				update.getSid());
		int textRes = R.string.detail_download;
		if (info != null && info.mControl == 3) {
			if (!TextUtils.isEmpty(info.appPackage)
					&& AppInstaller.isPackageInstalled(context,
							info.appPackage)) {
				textRes = R.string.download_open;
			} else {
				textRes = R.string.download_install;
			}
		}
		button.setText(textRes);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// For such a record, installOrLaunch is tried first. When it returns false, the
				// record is deleted, the rows are redrawn and a fresh download is started.
				if (info != null && info.mControl == 3) {
					if (!AppInstaller.installOrLaunch(context, info.mId, "2")) {
						DownloadHelper.delete(context, info.mId);
						adapter.notifyDataSetChanged();
						startDownload(context, update);
					}
				} else {
					startDownload(context, update);
				}
				// The event name carries the 1-based row, e.g. row 0 sends "aps_install_cata1.1".
				BipManager.onEvent(AppRecommendActivity.this, "aps_install_cata1." + (position + 1),
						BipManager.EventType.tk, null);
			}
		});
	}

	/**
	 * Starts the download with a listener that redraws the rows on success. It then reports the
	 * click with the list position and the app sid, and sends the click-count statistic for the
	 * same pair.
	 */
	private void startDownload(Context context, AppStoreUpdate update) {
		AppInstaller
				.startDownload(
						context,
						new AppInstaller.Builder()
								.setUpdate(update)
								.setListener(
										new IDownloadListener.SimpleOnDownloadListener() {
											@Override
											public void onSuccess(int downloadId) {
												if(adapter!=null) {
													adapter.notifyDataSetChanged();
												}
											}
										}));
		AppInstaller.reportDownloadClick(context,
				"click",
				recommendResult.getPosition(),
				update.getSid());
		//bip统计
		DataService.appRecomDataSendBip(DataService
				.getAppClickCountUrl(
						context,
						DataService.getReleaseChannel(),
						"aphone",
						recommendResult.getPosition(),
						update.getSid()));
	}

	/**
	 * 同一一级分类只显示一次标题
	 */
	public final BaseAdapter adapter = new BaseAdapter() {

		@Override
		public int getCount() {
			return recommendResult.list.size();
		}

		@Override
		public Object getItem(int position) {
			return recommendResult.list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row id is simply the position, since items are addressed by index.
			return position;
		}

		private String lastNavName = "";

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			ViewHolder2 holder;
			if (convertView == null) {
				convertView = inflater
						.inflate(R.layout.app_must_listitem, null);
				holder = new ViewHolder2();
				holder.nameView = (TextView) convertView
						.findViewById(R.id.game_store_listview_name);
				holder.descView = (TextView) convertView
						.findViewById(R.id.app_desc);
				holder.icon = (AsyncImageView) convertView
						.findViewById(R.id.game_store_listview_pic);
				holder.sizeView = (TextView) convertView
						.findViewById(R.id.game_store_listview_size);
				holder.hotView = (TextView) convertView
						.findViewById(R.id.game_store_listview_hot);
				holder.downloadButton = (Button) convertView
						.findViewById(R.id.game_store_down_btn);
				holder.navLayout = convertView
						.findViewById(R.id.nav_title_layout);
				holder.navTitleView = (TextView) convertView
						.findViewById(R.id.app_nav_title);
				holder.navFirstLine = convertView
						.findViewById(R.id.nav_first_line);
				holder.markView = (TextView) convertView
						.findViewById(R.id.app_mark);
				AppUtils.expandTouchArea(holder.downloadButton);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder2) convertView.getTag();
			}
			final ViewHolder2 finalHolder = holder;
			// Tapping anywhere on the row acts as a tap on the icon, which opens the detail page.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finalHolder.icon.performClick();
				}
			});
			convertView.setFocusable(true);
			final AppMustRecommandItem item = recommendResult.list
					.get(position);
			if (position != 0) {
				AppMustRecommandItem lastItem = recommendResult.list
						.get(position - 1);
				if (lastItem.navName.equals(item.navName)) {
					holder.navLayout.setVisibility(View.GONE);
				} else {
					holder.navLayout.setVisibility(View.VISIBLE);
					holder.navFirstLine.setVisibility(View.GONE);
					holder.navTitleView.setText(item.navName);
				}
			} else {
				holder.navLayout.setVisibility(View.VISIBLE);
				holder.navFirstLine.setVisibility(View.GONE);
				holder.navTitleView.setText(item.navName);
			}
			lastNavName = item.navName;
			holder.nameView.setText(item.getName());
			holder.descView.setText(item.getContent());
			holder.icon.setImageUrl(item.getIcon());
			// Size is shown with an M suffix, e.g. a size of 12 becomes "12M".
			holder.sizeView.setText(item.getApkSize() + "M");
			holder.icon
					.setOnClickListener(new android.view.View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Opens the detail activity with the item under "app" and the list
							// position under "from", then logs a view event for the 1-based row.
							Intent intent = new Intent(
									AppRecommendActivity.this,
									AppRecommendDetailActivity.class);
							intent.putExtra("app", item);
							intent.putExtra("from",
									recommendResult.getPosition());
							startActivity(intent);
							BipManager.onEvent(AppRecommendActivity.this, "aps_install_cata1."
									+ (position + 1), BipManager.EventType.mv,
									"app://iphone.video.example/v4/discover/appstore/detail");
						}
					});
			holder.hotView.setText(getString(R.string.app_download_count,
					item.getDownloadCount()));
			// Mark 3 shows the hot badge in orange, 1 shows the new badge in blue and 2 shows the
			// recommend badge in blue; any other value hides the badge.
			if (3 == item.getMark()) {
				holder.markView.setVisibility(View.VISIBLE);
				holder.markView.setText(R.string.app_hot);
				holder.markView
						.setBackgroundResource(R.drawable.category_mark_orange);
			} else if (1 == item.getMark()) {
				holder.markView.setVisibility(View.VISIBLE);
				holder.markView.setText(R.string.app_new);
				holder.markView
						.setBackgroundResource(R.drawable.category_mark_blue);
			} else if (2 == item.getMark()) {
				holder.markView.setVisibility(View.VISIBLE);
				holder.markView.setText(R.string.app_rec);
				holder.markView
						.setBackgroundResource(R.drawable.category_mark_blue);
			} else {
				holder.markView.setVisibility(View.GONE);
			}

			// A fresh update record is built on every bind, with the item id turned into a string
			// as its sid, so the button reflects the current download record.
			AppStoreUpdate update = new AppStoreUpdate();
			update.setName(item.getName());
			update.setSid(item.getId() + "");
			update.setIcon(item.getIcon());
			update.setLink(item.getDownload());
			update.type = "app";
			bindDownloadButton(AppRecommendActivity.this, holder.downloadButton,
					update, position);
			return convertView;
		}

		// Caches the row's views in the row's tag so that recycled rows skip the view lookups.
		class ViewHolder2 {
			public AsyncImageView icon;
			public TextView nameView;
			public TextView descView;
			public TextView sizeView;
			public TextView hotView;
			public Button downloadButton;
			public TextView navTitleView;
			public TextView markView;
			private View navLayout;
			private View navFirstLine;
		}
	};

}
