/*
 * Static accessors for the MVIP flags and strings kept in the SharedPreferences returned by
 * PreferencesUtils. Each method catches any exception and logs it, so getters fall back to their
 * default (false, null, or a resource string) and setters simply skip the write. Setters use
 * commit, which writes synchronously and suits the background threads where MVipManager calls
 * several of them.
 */
package com.zalnera.androidphone.ui.mvip;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PreferencesUtils;
import com.zalnera.androidphone.R;

public class MVipPreferences {

	public static void setBannerText(Context context, String bannerText) {
		try {
			SharedPreferences sp = PreferencesUtils.getPreferences(context);
			SharedPreferences.Editor editor = sp.edit();
			// Putting a null value removes the key in SharedPreferences, so a null module title
			// brings back getBannerText's resource fallback.
			editor.putString("mvip_banner_text", bannerText);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error("" + e);
		}
	}

	public static void setHasShownDialog(Context context, boolean shown) {
		try {
			SharedPreferences sp = PreferencesUtils.getPreferences(context);
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("has_show_mvip_dialog", shown);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error("" + e);
		}
	}

	public static boolean hasShownDialog(Context context) {
		boolean shown = false;
		try {
			SharedPreferences sp = PreferencesUtils.getPreferences(context);
			// Defaults to false, so a fresh install counts as not yet having seen the dialog.
			shown = sp.getBoolean("has_show_mvip_dialog", false);
		} catch (Exception e) {
			LogUtils.error("" + e);
		}
		return shown;
	}

	public static void setStartDialogBackground(Context context,
			String backgroundUrl) {
		try {
			SharedPreferences sp = PreferencesUtils.getPreferences(context);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("mvip_start_dialog_bg", backgroundUrl);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error("" + e);
		}

	}

	public static void setHasShownUserPoint(Context context, boolean shown) {
		try {
			SharedPreferences sp = PreferencesUtils.getPreferences(context);
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("has_show_mvip_user_point", shown);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error("" + e);
		}
	}

	public static boolean hasShownUserCover(Context context) {
		boolean hasShown = false;
		try {
			SharedPreferences sp = PreferencesUtils.getPreferences(context);
			// Read by MVipManager.showBannerIfEligible, where true suppresses the banner.
			hasShown = sp.getBoolean("has_show_mvip_user_cover", false);
		} catch (Exception e) {
			LogUtils.error("" + e);
		}
		return hasShown;
	}

	public static void setPlayerDialogBackground(Context context,
			String backgroundUrl) {
		try {
			SharedPreferences sp = PreferencesUtils.getPreferences(context);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("mvip_player_dialog_bg", backgroundUrl);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error("" + e);
		}
	}

	public static boolean hasShownUserPoint(Context context) {
		boolean shown = false;
		try {
			SharedPreferences sp = PreferencesUtils.getPreferences(context);
			shown = sp.getBoolean("has_show_mvip_user_point", false);
		} catch (Exception e) {
			LogUtils.error("" + e);
		}
		return shown;
	}

	public static String getBannerText(Context context) {
		// The resource string is used when the key is absent or reading fails.
		String text = context.getResources().getString(R.string.mvip_player_tip);
		try {
			SharedPreferences sp = PreferencesUtils.getPreferences(context);
			text = sp.getString("mvip_banner_text", text);
		} catch (Exception e) {
			LogUtils.error("" + e);
		}
		return text;
	}

	public static String getStartDialogBackground(Context context) {
		String bgUrl = null;
		try {
			SharedPreferences sp = PreferencesUtils.getPreferences(context);
			// null when nothing is stored; MVipDialog then relies on the fallback drawable passed
			// next to it.
			bgUrl = sp.getString("mvip_start_dialog_bg", null);
		} catch (Exception e) {
			LogUtils.error("" + e);
		}
		return bgUrl;
	}

	public static String getPlayerDialogBackground(Context context) {
		String bgUrl = null;
		try {
			SharedPreferences sp = PreferencesUtils.getPreferences(context);
			bgUrl = sp.getString("mvip_player_dialog_bg", null);
		} catch (Exception e) {
			LogUtils.error("" + e);
		}
		return bgUrl;
	}
}
