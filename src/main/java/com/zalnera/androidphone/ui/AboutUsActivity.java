/*
 * Runs the about screen: it shows the installed version name, a two-entry list for checking for
 * updates and rating the app, and two long-press actions. A long press on the logo shows a spinner
 * and asks CheckManager to collect diagnostic logs. The shared checkListener gets the saved path
 * and hands it to a share intent, unless the spinner was closed first. If the network is up at
 * creation, an UpdateInfoTask reports whether an update exists and stores the answer in
 * updateState, which the list adapter reads to draw the badge on the update row. A long press on
 * the version text opens a dialog that shows the release channel.
 */
package com.zalnera.androidphone.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.EventTracker;
import com.zalnera.android.data.model.ChannelType;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.SystemBarUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.android.util.ToastUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseActivity;
import com.zalnera.androidphone.layout.SimpleDialogActivity;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;
import com.zalnera.androidphone.ui.check.CheckManager;
import com.zalnera.androidphone.update.UpdateCallback;
import com.zalnera.androidphone.update.UpdateHelper;
import com.zalnera.androidphone.update.UpdateInfo;
import com.zalnera.androidphone.update.UpdateInfoTask;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AboutUsActivity extends BaseActivity {

	private CheckManager checkManager;
	private ProgressDialog progressDialog = null;
	/**
	 * Set to true by the spinner's dismiss listener and cleared by each startCheck; onSaved checks
	 * it so that a log finishing after the user closed the spinner does not open a share screen.
	 */
	private boolean dialogDismissed = false;

	private CheckManager.CancelFlag checkCancelToken = null;

	/**
	 * Stays -1 until the update query answers, then becomes 0 for up to date or 1 for update
	 * available; getView maps these to a badge, and the click handler skips a new check when it is
	 * 0.
	 */
	private int updateState = -1;
	private AboutListAdapter adapter;

	/**
	 * Toasts from these callbacks go through showToast, which posts to the UI thread, so the
	 * callbacks may show messages from any thread.
	 */
	CheckManager.LogCallback checkListener = new CheckManager.LogCallback() {

		@Override
		public void onResult(CheckManager.LogResult result) {
			LogUtils.error("Kim : " + result.message);

		}

		@Override
		public void onException(Exception e) {
			dismissProgressDialog();
			showToast(getString(R.string.check_log_failed));
		}

		@Override
		public void onUploaded(String result) {
			if ("1".equals(result)) {
				LogUtils.error("Kim : upload feedback log success!");

			} else {
				LogUtils.error("Kim : upload feedback log failure!");
			}
		}

		// A null path means saving failed, so the user sees an error toast; otherwise the file is
		// offered for sending by mail.
		@Override
		public void onSaved(String path) {
			if (!dialogDismissed) {
				dismissProgressDialog();
				if (path == null) {
					showToast(getString(R.string.check_log_failed));
				} else {
					sendFeedbackLog(path);
				}
			}
		}
	};

	private void startCheck(){
		dialogDismissed = false;
		CheckManager.Unit[] units = {
				CheckManager.Unit.UNIT_COMMON,
				CheckManager.Unit.UNIT_SERVER_RECOMMEND,
				CheckManager.Unit.UNIT_SERVER_LIST,
				CheckManager.Unit.UNIT_PLAYER,
				CheckManager.Unit.UNIT_SDK
		};

		if(checkCancelToken != null) {
			checkCancelToken = null;
			checkCancelToken = new CheckManager.CancelFlag();
		}

		checkManager.collectLogs(units, checkListener, checkCancelToken);
	}

	private void startIfResolvable(Intent intent) {
		if (isIntentResolvable(intent)) {
			startActivity(intent);
		} else {
			showToast(getString(R.string.no_email_nofity));
		}
	}

	private void showToast(final String message) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ToastUtils.showToast(AboutUsActivity.this, message,
                    Toast.LENGTH_SHORT);
			}

		});
	}

	/**
	 * Any previous dialog is dismissed first, so only one spinner shows. That dismissal runs the
	 * old listener and sets dialogDismissed, which is why the long-click handler calls startCheck,
	 * and so clears the flag, only after this method.
	 */
	private void showProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getString(R.string.check_waiting_message));
		progressDialog
				.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						LogUtils.error("Kim: onDIssmiss");
						dialogDismissed = true;
						if (checkCancelToken != null) {
							checkCancelToken.cancel();
						}
					}
				});
		progressDialog.show();
	}

	/**
	 * Wraps the single log file as a file URI in an ACTION_SEND_MULTIPLE intent of type
	 * application/zip, with a fixed recipient and a subject taken from resources.
	 */
	private void sendFeedbackLog(String path) {
		Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
		intent.putExtra(Intent.EXTRA_EMAIL,
				new String[] { "feedback@mail.example" });
		intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.check_log_upload));
		ArrayList<Uri> uris = new ArrayList<Uri>();
		Uri uri = Uri.parse("file://" + path);
		uris.add(uri);
		intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
		intent.setType("application/zip");
		Intent.createChooser(intent,
				getString(R.string.email_app_select));
		startIfResolvable(intent);
	}

	/**
	 * 判断跳转是否可用
	 */
	private boolean isIntentResolvable(Intent intent) {
		// MATCH_DEFAULT_ONLY keeps only activities that can take an implicit launch; any match
		// returns true, and a null or empty list returns false.
		PackageManager packageManager = getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		if (list != null && list.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	private void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * checkManager is only assigned here, so startCheck depends on onCreate having called this
	 * method.
	 */
	private void setupLogoLongClick() {
		checkManager = CheckManager.getInstance(this);
		ImageView logo = (ImageView) findViewById(R.id.logo_big);
		logo.setLongClickable(true);
		logo.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View arg0) {
				showProgressDialog();

				startCheck();
				return true;
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us_layout);
		SystemBarUtils.setAndroidNativeLightStatusBar(getWindow(), true);
		
		TextView versionName = (TextView) findViewById(R.id.about_version_name);
		ListView aboutList = (ListView) findViewById(R.id.about_list);
		setupLogoLongClick();
		
		try {
			// The label comes from the package manager; if looking up this app's own package
			// fails, a fixed text is shown and the error is logged.
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName.setText(pi.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			versionName.setText("Player");
			LogUtils.error(e.getMessage());
		}

		versionName.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				Intent intent = new Intent(AboutUsActivity.this, SimpleDialogActivity.class);
				intent.putExtra("content", DataService.getReleaseChannel());
				intent.putExtra("cancel", false);
				startActivity(intent);
				return true;
			}
		});

	    // Clicks are matched by comparing the tapped label with resource strings, so the order of
	    // the entries only affects display.
	    final ArrayList<String> items = new ArrayList<String>();
		items.add(getString(R.string.pptv_update));
		items.add(getString(R.string.congratuate_us));

		aboutList.setAdapter(adapter = new AboutListAdapter(this, items));
		aboutList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
				String item = items.get(position);
				if (getString(R.string.pptv_update).equals(item)) {
					EventTracker.getInstance(AboutUsActivity.this).reportInstantClick("vercheck");
					// Every click is reported first; without a network only an error toast
					// appears, and with updateState 0 the current version is toasted in place of a
					// new check.
					if (!NetworkUtils.isNetworkAvailable(AboutUsActivity.this)) {
						ToastUtil.showLongMsg(AboutUsActivity.this, R.string.network_err);
						return;
					}
					if (updateState == 0) {
						ToastUtil.showShortMsg(AboutUsActivity.this, getString(R.string.the_latest_update, AppUtils.getAppVersionName(AboutUsActivity.this)));
					} else {
						UpdateHelper.checkUpdate(AboutUsActivity.this);
					}
				}
				else if (getString(R.string.congratuate_us).equals(item)) {
					// Tries a store link first, then a forum web page; if neither resolves, a
					// toast asks for a store or browser app. The click is reported only when
					// startActivity returns without throwing.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zalnera.androidphone"));
					if (!isIntentResolvable(intent)) {
						LogUtils.error("jdoe : there have no app to open 'market://details?id=com.zalnera.androidphone' ");
						intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://forum.example/forum.php?mod=forumdisplay&fid=38"));
						if (!isIntentResolvable(intent)) {
							LogUtils.error("jdoe : there have no app to open our url");
							ToastUtil.showShortMsg(AboutUsActivity.this, R.string.please_install_market_or_broswer);
							return;
						}
					}
					try {
						startActivity(intent);
						EventTracker.getInstance(AboutUsActivity.this).reportInstantClick("appscore");
					} catch (Exception e) {
						LogUtils.error("jdoe " + e, e);
					}
				}else if (getString(R.string.menu_help).equals(item)) {
					Intent intent = new Intent();
					ChannelType ct = new ChannelType();
					ct.recTypeInfo = "http://help.example/forum.php?mod=forumdisplay&fid=38";
					ct.setName(getString(R.string.menu_help));
					intent.setClass(AboutUsActivity.this, CategoryWebActivity.class);
					intent.putExtra("_type",ct);
					startActivity(intent);
				}
			}
		});
		
		// Type 2 is passed both to the task and to resolveUpdateModel; a non-zero result marks an
		// update as available (1), otherwise up to date (0), and the list is refreshed to redraw
		// the badge.
		if (NetworkUtils.isNetworkAvailable(this)) {
			UpdateCallback mCallback = new UpdateCallback() {
			
				@Override
				public void onResult(ArrayList<UpdateInfo> infos) {
					updateState = UpdateHelper.resolveUpdateModel(infos, AboutUsActivity.this, 2) != 0 ? 1 : 0;
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
			
			};
			
			UpdateInfoTask task = new UpdateInfoTask(2,mCallback);
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Redraws the rows so the update badge matches the current updateState on return to this
		// screen.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Plain adapter over the label list; position is used as the item id, and rows are reused
	 * through convertView.
	 */
	class AboutListAdapter extends BaseAdapter {
		ArrayList<String> items;
		private LayoutInflater inflater;

		public AboutListAdapter(Context context, ArrayList<String> items) {
			this.items = items;
			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = inflater.inflate(R.layout.about_list_item, parent, false);
			}
			TextView text = (TextView) view.findViewById(R.id.about_item_text);
			String content = (String) getItem(position);
			text.setText(content);
			
			// The badge shows only on the update row. While updateState is -1 it is INVISIBLE and
			// keeps its space; on other rows it is GONE.
			ImageView newFlag = (ImageView) view.findViewById(R.id.about_item_new);
			if (getString(R.string.pptv_update).equals(content)) {
				newFlag.setVisibility(View.VISIBLE);
				switch (updateState) {
				case 0: // up to date
					newFlag.setImageDrawable(getResources().getDrawable(R.drawable.aboutus_version_newed));
					break;
				case 1: // update available
					newFlag.setImageDrawable(getResources().getDrawable(R.drawable.aboutus_version_new));
					break;
				default:
					newFlag.setVisibility(View.INVISIBLE);
					break;
				}
			} else {
				newFlag.setVisibility(View.GONE);
			}
			
			return view;
		}

	}

}
