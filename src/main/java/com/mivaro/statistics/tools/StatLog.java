/*
 * Static logging helpers that write to the Android log under the shared tag and do nothing unless
 * the enabled flag has been set. The level-specific methods all pass the message through
 * formatMessage first.
 */
package com.mivaro.statistics.tools;

import android.content.Context;
import android.util.Log;

/** Logger. */
public final class StatLog {

  public static String tag = "Statistics_cloudytrace";
  /**
   * Off by default, so every method below does nothing until a caller sets this to true.
   */
  public static boolean enabled = false;
  // queue size
  private static BoundedQueue<String> recentMessages = new BoundedQueue<>(1000);

  public static void logWithContext(Context context, String message) {
    if (enabled) {
      // The class's canonical name is used as the prefix in place of formatMessage; for anonymous
      // classes getCanonicalName returns null, which gives a prefix of null.
      String tagMessage = context.getClass().getCanonicalName();
      Log.e(tag, tagMessage + ":" + message);
    }
  }

  public static void logDebug(String message) {
    if (enabled) {
      Log.d(tag, formatMessage(message));
    }
  }

  /**
   * The stack trace is appended after a newline, and formatMessage places the whole text inside
   * the brackets.
   */
  public static void logErrorWithTrace(String message, Throwable t) {
    if (enabled) {
      Log.e(tag, formatMessage(message + "\n" + Log.getStackTraceString(t)));
    }
  }

  public static void logException(Throwable throwable) {
    if (enabled) {
      Log.e(tag, formatMessage(Log.getStackTraceString(throwable)));
    }
  }

  public static void logErrorMessage(String message) {
    if (enabled) {
      Log.e(tag, formatMessage(message));
    }
  }

  public static void logFailure(String message, Throwable t) {
    if (enabled) {
      Log.e(tag, formatMessage(message + "\n" + Log.getStackTraceString(t)));
    }
  }

  public static void logThrowable(Throwable throwable) {
    if (enabled) {
      Log.e(tag, formatMessage(Log.getStackTraceString(throwable)));
    }
  }

  /**
   * Log a debugging message.
   *
   * @param message message to log.
   */
  public static void logDebugLine(String message) {
    if (enabled) {
      Log.d(tag, formatMessage(message));
    }
  }

  /**
   * Log a verbose message.
   *
   * @param message to log.
   */
  public static void logVerbose(String message) {
    if (enabled) {
      Log.v(tag, formatMessage(message));
    }
  }

  /**
   * Log an informational message.
   *
   * @param message to log.
   */
  public static void logInfo(String message) {
    if (enabled) {
      Log.i(tag, formatMessage(message));
    }
  }

  /** Log an error message. */
  public static void logError(String message) {
    if (enabled) {
      Log.e(tag, formatMessage(message));
    }
  }

  /**
   * Wraps the message in a fixed prefix, so hi becomes [StatisticsLog][hi]: with the text inside
   * the second pair of brackets.
   */
  private static String formatMessage(String message) {
    return String.format("[StatisticsLog][%s]: ", message);
  }
}
