/*
 * Shows short text messages as toasts, using either the platform Toast or CustomedToast. Each
 * showMessage overload funnels into the two-argument or three-argument Context form. Those forms
 * pick the platform Toast only when isMiui() or isFlyme() holds and the floating-window app op is
 * not allowed; otherwise they use CustomedToast. The shared static toast, guarded by synObj for
 * show(), and the static center flag persist across calls. close() cancels whichever kind is on
 * screen.
 */
package com.mivaro.mobile.epa.kits.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.view.CustomedToast;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ToastUtil {

	/**
	 * Lock object used by show() so that concurrent callers do not call show() on the shared toast
	 * at the same time.
	 */
	private static Object synObj = new Object();

	/**
	 * Last platform Toast created by the three-argument showMessage; it is kept so that the next
	 * message or close() can cancel it first.
	 */
	private static volatile Toast toast = null;

	/**
	 * Display times in milliseconds passed to CustomedToast; the three-argument showMessage maps
	 * Toast.LENGTH_SHORT and Toast.LENGTH_LONG onto them.
	 */
	private static final int SHORT_DELAY = 2000;
	private static final int LONG_DELAY = 3500;
	/**
	 * Once showMessageCenter sets this to true, it stays true for every later message shown
	 * through this class.
	 */
	private static Boolean center = false;

	/**
	 * Calls AppOpsManager.checkOp(int, int, String) by reflection with the calling uid and this
	 * package. It returns true only when the result is MODE_ALLOWED. Below API 19, or on any
	 * reflection or invocation exception, it returns false.
	 */
	private static boolean checkOp(Context context, int op) {
		if (Build.VERSION.SDK_INT >= 19) {
			AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
			try {
				Class.forName(manager.getClass().getName());
				Method method = manager.getClass().getDeclaredMethod("checkOp", int.class, int.class, String.class);
				int property = (Integer) method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
				if (AppOpsManager.MODE_ALLOWED == property) {
					return true;
				} else {
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Cancels the stored platform toast and removes a showing CustomedToast; any exception thrown
	 * while doing so is swallowed.
	 */
	public static void close(Context context) {
		try {
			if (toast != null) {
				toast.cancel();
			}
			if (CustomedToast.getToast(context).isShowing()) {
				CustomedToast.getToast(context).remove();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Starts one "sh" process, writes a "getprop <key>" line for each non-empty key, then "exit",
	 * waits for the process and collects every stdout line in order. Null or empty keys give an
	 * empty list without starting a process. Any exception leaves the list with whatever was read
	 * so far. The finally block closes the streams and destroys the process.
	 */
	public static List<String> getSystemProperties(String[] keys) {
		List<String> valueList = new ArrayList<String>();
		if (keys == null || keys.length == 0) {
			return valueList;
		}

		Process process = null;
		DataOutputStream os = null;
		BufferedReader reader = null;
		BufferedReader errorReader = null;
		try {
			process = Runtime.getRuntime().exec("sh");
			os = new DataOutputStream(process.getOutputStream());
			String value = null;
			for (String key : keys) {
				if (!TextUtils.isEmpty(key)) {
					os.write(("getprop " + key).getBytes());
					os.writeBytes("\n");
					os.flush();
				}
			}

			os.writeBytes("exit\n");
			os.flush();

			process.waitFor();
			reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			errorReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));

			while ((value = reader.readLine()) != null) {
				valueList.add(value);
			}
		} catch (IOException e) {
		} catch (Exception e) {
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				if (reader != null) {
					reader.close();
				}
				if (errorReader != null) {
					errorReader.close();
				}
			} catch (IOException e) {
			}
			if (process != null) {
				process.destroy();
			}
		}
		return valueList;
	}

	private static boolean isFloatWindowOpAllowed(Context context) {
		if (Build.VERSION.SDK_INT >= 19) {
			return checkOp(context, 24); // 24 是AppOpsManager.OP_SYSTEM_ALERT_WINDOW的值，该值无法直接访问
		} else {
			// Below API 19, the answer comes from a bit of the application's flags instead of the
			// app op.
			return (context.getApplicationInfo().flags & 134217728) == 134217728;
		}
	}

	/**
	 * Returns true only when at least one of Build.DISPLAY, FINGERPRINT or VERSION.INCREMENTAL
	 * contains the marker text and the SDK is above 22. Any exception returns false.
	 */
	public static boolean isFlyme() {
		try {
			String display = Build.DISPLAY;
			String fingerprint = Build.FINGERPRINT;
			String incremental = Build.VERSION.INCREMENTAL;
			boolean flyme = (!TextUtils.isEmpty(display) && display.contains("Flyme"))
					|| (!TextUtils.isEmpty(fingerprint) && fingerprint.contains("Flyme"))
					|| (!TextUtils.isEmpty(incremental) && incremental.contains("Flyme"));
			if (!flyme || Build.VERSION.SDK_INT <= 22) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Each call runs a shell through getSystemProperties. It returns true when the first output
	 * line for the property is non-empty.
	 */
	private static boolean isMiui() {
		List<String> valueList = getSystemProperties(new String[] { "ro.miui.ui.version.name" });
		return valueList.isEmpty() ? false : !TextUtils.isEmpty(valueList.get(0));
	}

	private static void show() {
		synchronized (synObj) {
			toast.show();
		}
	}

	public static void showMessage(int resId) {
		showMessage(EpaKitsApplication.getInstance(), resId);
	}

	public static void showMessage(Context context, int resId) {
		showMessage(context, ResUtil.getString(context, resId));
	}

	public static void showMessage(Context context, int resId, int duration) {
		showMessage(context, ResUtil.getString(context, resId), duration);
	}

	/**
	 * show toast.
	 *
	 * @param context
	 * @param msg
	 *            is the text to show.
	 */
	public static void showMessage(Context context, String msg) {
		// A null or empty message, or a null context, shows nothing.
		if (msg == null || msg.length() == 0 || context == null) {
			return;
		}
		if ((isMiui() || isFlyme()) && !isFloatWindowOpAllowed(context)) {
			if (msg.length() < 10) {
				ToastUtil.showMessage(context, msg, Toast.LENGTH_SHORT);
			} else {
				ToastUtil.showMessage(context, msg, Toast.LENGTH_LONG);
			}
		} else {
			// Gives the current thread a Looper if it has none, before any toast code runs on it.
			if (Looper.myLooper() == null) {
				Looper.prepare();
			}
			// Removes a CustomedToast that is still showing, so the new message replaces it
			// instead of stacking.
			if (CustomedToast.getToast(context).isShowing()) {
				CustomedToast.getToast(context).remove();
			}
			if (msg.length() <= 10) {
				CustomedToast.show(context, msg, SHORT_DELAY, center);
			} else if (msg.length() <= 18) {
				CustomedToast.show(context, msg, LONG_DELAY, center);
			} else {
				CustomedToast.show(context, msg);
			}
		}
	}

	/**
	 * show toast.
	 *
	 * @param context
	 * @param msg
	 *            is the text to show.
	 * @param duration
	 * 		  if duration is not 0 or 1, it's invalid
	 * 		  0:SHORT_DELAY      1:LONG_DELAY
	 */
	public static void showMessage(Context context, String msg, int duration) {
		// Toast.makeText needs a Looper on the calling thread, so one is prepared when the thread
		// has none.
		if (Looper.myLooper() == null) {
			Looper.prepare();
		}
		// Platform-Toast path: both kinds of existing toast are cleared first, then a new Toast
		// becomes the shared toast and is shown under synObj.
		if ((isMiui() || isFlyme()) && !isFloatWindowOpAllowed(context)) {
			if (toast != null) {
				toast.cancel();
			}
			if (CustomedToast.getToast(context).isShowing()) {
				CustomedToast.getToast(context).remove();
			}
			toast = Toast.makeText(context, msg, duration);
			if (center) {
				toast.setGravity(Gravity.CENTER, 0, 0);
			}
			show();
		} else {
			if (CustomedToast.getToast(context).isShowing()) {
				CustomedToast.getToast(context).remove();
			}
			// Maps Toast.LENGTH_SHORT to 2000 ms and Toast.LENGTH_LONG to 3500 ms; any other
			// duration leaves delay at 0.
			int delay = 0;
			if (duration == Toast.LENGTH_SHORT) {
				delay = SHORT_DELAY;
			} else if (duration == Toast.LENGTH_LONG) {
				delay = LONG_DELAY;
			}
			CustomedToast.show(context, msg, delay, center);
		}
	}

	/**
	 * show toast.
	 *
	 * @param msg
	 *            is the text to show.
	 */
	public static void showMessage(String msg) {
		showMessage(EpaKitsApplication.getInstance(), msg);
	}
	/**
	 * Sets the shared center flag before showing, so this message and all later ones are centered.
	 */
	public static void showMessageCenter(String msg) {
		center=true;
		showMessage(EpaKitsApplication.getInstance(), msg);
	}


}
