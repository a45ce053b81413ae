/*
 * Runs the promotional VIP grant and the UI around it. tryFetchMVip checks the network, the
 * persisted flags, the release channel and the login/VIP state, then on a ThreadPool thread starts
 * MVipTokenTask. When that succeeds, onMVipGranted shows the start dialog, persists the "shown"
 * and "got" flags and fires the caller's callback. loadActivityBanners stores remote banner text
 * and dialog background URLs in MVipPreferences, where the show methods later read them.
 * refreshMVipStatus keeps AccountPreferences' granted flag in step with the server. All state is
 * shared through MVipPreferences and AccountPreferences.
 */
package com.zalnera.androidphone.ui.mvip;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.ChannelType;
import com.zalnera.android.data.model.User;
import com.zalnera.android.data.model.category.AppModulesObject;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.mvip.MVipApiClient;
import com.zalnera.android.data.mvip.MVipQueryInfo;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.DialogUtils;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;
import com.zalnera.androidphone.ui.login.AuthBaseTask;
import com.zalnera.androidphone.ui.usercenter.vip.UserCenterVipActivity;

import java.util.List;

public class MVipManager {

	public static interface MVipCallback {
		void onComplete();
	}

	public static void tryFetchMVip(final Context context,
			final MVipCallback callback) {
		// onMVipGranted sets both flags checked here, so after one successful grant this method no
		// longer fetches anything.
		if (NetworkUtils.isNetworkAvailable(context)
				&& !MVipPreferences.hasShownDialog(context)
				&& !AccountPreferences.hasGotMVip(context)) {
			// check whether current release channel is among that channels who
			// can receive mvip.
			if (isMVipChannel(context)) {
				// if the logged-in user is already VIP, just stop here
				if (!AccountPreferences.getLogin(context)
						|| !AccountPreferences.isVip(context)) {
					ThreadPool.add(new Runnable() {

						@Override
						public void run() {
							fetchMVipToken(context, callback);
						}
					});
				}
			}
		}
	}

	/**
	 * Checks whether the current release channel is among the channels
	 * configured to receive mvip.
	 */
	public static boolean isMVipChannel(Context context) {
		boolean isMvip = false;
		String[] channelIds = ConfigUtil.getMVipChannel(context);
		if (channelIds != null && channelIds.length > 0) {
			String channelId = DataService.getReleaseChannel();
			for (String id : channelIds) {
				// An empty release channel never matches, even if the configured list holds an
				// empty id.
				if (!TextUtils.isEmpty(channelId)) {
					if (channelId.equals(id)) {
						isMvip = true;
						break;
					}
				}
			}
		}
		return isMvip;
	}

	public static boolean showBannerIfEligible(Context context, View view) {
		// view != null comes last in the && chain, so a null view just yields false and is never
		// dereferenced.
		boolean shown = AccountPreferences.isMVip(context)
				&& !MVipPreferences.hasShownUserPoint(context)
				&& isMVipChannel(context) && view != null;
		// The user-cover flag also has to be unset; the user-point flag is set afterwards, so the
		// banner appears at most once.
		if (shown && !MVipPreferences.hasShownUserCover(context)) {
			view.setVisibility(View.VISIBLE);
			if (view instanceof TextView) {
				((TextView) view).setText(MVipPreferences.getBannerText(context));
			}
			MVipPreferences.setHasShownUserPoint(context, true);
		} else {
			shown = false;
		}
		return shown;
	}

	public static void showStartDialog(final Context context) {
		Bundle args = new Bundle();
		String confirmText = context.getResources().getString(R.string.mvip_dialog_btn);
		args.putString("dialog_confirm_text", confirmText);
		// false makes MVipDialog non-cancelable.
		args.putBoolean("touch_out_side_cancel", false);
		args.putBoolean("show_more_info_button", true);
		// With screenHeightPx 1920: width 1600 and height 1600*800/615 = 2081 (integer division).
		// MVipDialog applies each value only if it fits within the display's width or height in
		// pixels.
		int maxWeight = DisplayUtil.screenHeightPx(context) * 5 / 6;
		args.putInt("dialog_width", maxWeight);
		args.putInt("dialog_height", maxWeight * 800 / 615);
		args.putString("dialog_backgroud",
				MVipPreferences.getStartDialogBackground(context));
		args.putInt("dialog_default_backgroud",
				R.drawable.mvip_start_dialog_bg);

		DialogUtils.showDialog(new MVipDialog(context, new MVipDialog.DialogListener() {

			@Override
			public void onConfirm() {

			}

			@Override
			public void onMoreInfo() {
				openMVipDetails(context);
			}

		}, args));
	}

	public static void fetchMVipToken(final Context context,
			final MVipCallback callback) {
		AuthBaseTask.EmptyAuthListener authListener = new AuthBaseTask.EmptyAuthListener() {
			@Override
			public void onResult(boolean success, String message, User user) {
				// A failed request, or a success with no user, is dropped without notifying the
				// callback.
				if (success && user != null) {
					onMVipGranted(context, callback);
				}
			}
		};

		MVipTokenTask mVipTokenTask = new MVipTokenTask(context, authListener);
		// Runs on the shared parallel pool rather than AsyncTask's serial executor.
		mVipTokenTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public static void openMVipDetails(Context context) {
		Intent intent = new Intent(context, CategoryWebActivity.class);
		ChannelType type = new ChannelType();
		// The details URL travels to CategoryWebActivity inside a ChannelType, and the toolbar is
		// hidden.
		type.recTypeInfo = "http://vip.example/mvip/details/";
		intent.putExtra("_type", type);
		intent.putExtra("extra_tool_bar_show", false);
		context.startActivity(intent);
	}

	public static void showPlayerDialog(final Context context) {
		Bundle args = new Bundle();
		// true keeps the dialog cancelable; because "show_more_info_button" is not set, the second
		// button is hidden.
		args.putBoolean("touch_out_side_cancel", true);
		args.putString("dialog_backgroud",
				MVipPreferences.getPlayerDialogBackground(context));
		args.putInt("dialog_default_backgroud",
				R.drawable.mvip_player_dialog_bg);
		int targetW = DisplayUtil.screenHeightPx(context) * 5 / 6;
		LogUtils.debug("july02:targetW = " + targetW);
		args.putInt("dialog_width", targetW);
		// Width and height are the same value, so the dialog requests a square image.
		args.putInt("dialog_height", targetW);
		args.putString("dialog_confirm_text", context.getResources()
				.getString(R.string.mvip_player_dialog_confirm));

		DialogUtils.showDialog(new MVipDialog(context, new MVipDialog.DialogListener() {

			@Override
			public void onConfirm() {
				Intent intent = new Intent(context, UserCenterVipActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("aid", "neirong");
				intent.putExtras(bundle);
				context.startActivity(intent);
				
			}

			@Override
			public void onMoreInfo() {

			}

		}, args));
	}

	private static void onMVipGranted(Context context,
			final MVipCallback callback) {
		// The dialog is shown before the flags are written, and the callback runs last, after both
		// flags are stored.
		showStartDialog(context);
		MVipPreferences.setHasShownDialog(context, true);
		AccountPreferences.setMVipGot(context, true);
		if (callback != null) {
			callback.onComplete();
		}
	}

	public static void refreshMVipStatus(final Context context) {
		// Once the flag is true no query is made; otherwise a null response or any rewardStatus
		// other than 1 writes false.
		boolean hasGot = AccountPreferences.hasGotMVip(context);
		if (hasGot)
			return;
		ThreadPool.add(new Runnable() {

			@Override
			public void run() {
				MVipApiClient client = new MVipApiClient();
				MVipQueryInfo info = client.queryMVipInfo(context);
				if (info != null && info.rewardStatus == 1) {
					AccountPreferences.setMVipGot(context, true);
				} else {
					AccountPreferences.setMVipGot(context, false);
				}
			}
		});
	}

	public static void loadActivityBanners(final Context context) {
		ThreadPool.add(new Runnable() {

			@Override
			public void run() {
				AppModulesObject response = DataService.get(context)
						.getModuleLists("pptv://page/activity", true, false);
				if (response != null && response.moduleLists != null
						&& !response.moduleLists.isEmpty()) {
					List<Module> modules = response.moduleLists;
					// The template id decides which preference a module fills; if several modules
					// share a template, the last one overwrites the others.
					for (Module module : modules) {
						String templateId = module.templateId;
						if ("t_activity_banner_1".equals(templateId)) {
							MVipPreferences.setBannerText(context, module.title);
						} else if ("t_activity_popup_1".equals(templateId)) {
							MVipPreferences.setStartDialogBackground(context, module.icon);
						} else if ("t_activity_popup_2".equals(templateId)) {
							MVipPreferences.setPlayerDialogBackground(context, module.icon);
						}
					}
				}
			}
		});
	}

}
