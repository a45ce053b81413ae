/*
 * Thin static helpers around varargs and TimeUnit conversion and sleeping.
 */
package android.zalnera.media.util;

import android.util.Log;

import java.util.concurrent.TimeUnit;

public class Utils {
	final static String TAG = "zalnera/Utils";
	
	public static String[] toStringArray(String... strings) {
		return strings;
	}
	
	public static long convertTime(long value, TimeUnit src, TimeUnit dest) {
		return dest.convert(value, src);
	}

	public static void sleep(long value, TimeUnit src) {
		try {
			// An interrupt is logged and swallowed, which clears the interrupt flag and ends the
			// sleep early.
			src.sleep(value);
		} catch (InterruptedException e) {
			Log.e(TAG, "InterruptedException", e);
		}
	}
	
	
}
