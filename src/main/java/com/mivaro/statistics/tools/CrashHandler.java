/*
 * Installs itself as the default uncaught-exception handler for all threads. For a non-null
 * throwable, when data collection is enabled, it builds a crash report from the app version,
 * android.os.Build fields and stack traces, stores it, and passes the throwable on. register must
 * run first: it captures the previously installed handler so that uncaughtException can chain to
 * it. The report goes to the service's data store under "crash_data", and a Base64 copy of
 * CrashInfoProvider's info is kept in a static field for getCrashInfo.
 */
package com.mivaro.statistics.tools;

import android.content.pm.PackageInfo;
import android.os.Build;

import com.mivaro.statistics.settings.SdkSettings;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class CrashHandler implements Thread.UncaughtExceptionHandler
{
  /**
   * Set each time a crash record is saved and returned by getCrashInfo; it stays empty until the
   * first crash is handled.
   */
  private static String lastCrashInfo="";
  private Thread.UncaughtExceptionHandler defaultHandler;
  /**
   * Accumulates pairs across calls; because it is a HashMap, the order in which saveCrashInfo
   * writes them is unspecified.
   */
  private Map<String, String> deviceInfo = new HashMap();

  private void saveCrashInfo(Throwable throwable)
  {
    // Report layout: one "key=value" line per deviceInfo entry, a dashed separator, then the
    // throwable's stack trace followed by the trace of each cause in its chain.
    StringBuffer sb = new StringBuffer();
    Iterator it = this.deviceInfo.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry entry = (Map.Entry)it.next();
      String key = (String)entry.getKey();
      String value = (String)entry.getValue();
      sb.append(key + "=" + value + "\n");
    }
    sb.append("----------\n");

    Writer writer = new StringWriter();
    PrintWriter printWriter = new PrintWriter(writer);
    throwable.printStackTrace(printWriter);
    for (Throwable t =  throwable.getCause(); t != null; t = t
            .getCause()) {
      t.printStackTrace(printWriter);
    }
    printWriter.close();
    sb.append(writer.toString());
    String threadStacks = StatisticsHelper.getAllThreadStacks();
    lastCrashInfo =StatisticsHelper.encodeBase64( CrashInfoProvider.getInfo());
    // Only failures inside this block are logged and swallowed, so uncaughtException still goes on
    // to the previous handler.
    try {
      StringBuffer m_sb = new StringBuffer();
      // Example: the stored string has the form "<time>|<Base64 report>|<Base64 thread stacks>",
      // which getActivityCrashData receives before it is put under "crash_data".
      m_sb.append(StatisticsHelper.getCurrentTime()).append('|')
              .append(StatisticsHelper.encodeBase64(sb.toString())).append('|')
              .append(StatisticsHelper.encodeBase64(threadStacks));
      String cashData = StatisticsService.getInstance().getActivityCrashData(m_sb.toString());
      StatisticsService.getInstance().getDataStore().putValue("crash_data", cashData);

    } catch (Exception e) {
      StatLog.logFailure("saveCrashInfo2File--errror", e);
    }
  }
  public static String getCrashInfo(){

    return lastCrashInfo;
  }

  public final void register()
  {
    // Remembers whichever handler was installed before this one, so crashes can be passed on to it
    // afterwards.
    this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler(this);
  }

  public final void uncaughtException(Thread thread, Throwable throwable)
  {
    if (throwable != null) {
      // Defaults to 2 when no settings exist. Collection needs data enabled and a strategy of 1 or
      // 2, so a strategy of 0 or 3 skips straight to the previous handler.
      int strategy = 2;

      SdkSettings setting = StatisticsService.getInstance().getSetting();

      if (setting != null) {
        strategy =setting.getCollectionStrategy();
      }
      if ((StatisticsService.getInstance().isDataEnabled()) && ((strategy == 1) || (strategy == 2)))
      {
        try
        {
          // Version details are optional: a null PackageInfo, or any exception here, simply leaves
          // them out of the report.
          PackageInfo pi = StatisticsService.getInstance().getPackageInfo();

          if (pi != null) {
            // A null versionName is recorded as the text "null".
            String versionName = pi.versionName == null ? "null" :pi.versionName;
            String versionCode = pi.versionCode + "";
            this.deviceInfo
                    .put("versionName", versionName);
            this.deviceInfo
                    .put("versionCode", versionCode);
          }
        }
        catch (Exception ignored) {
        }
        // Copies each readable static Build field as text. A field whose read or toString throws,
        // for example one holding null, is skipped on its own without stopping the loop.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
          try {
            field.setAccessible(true);
            this.deviceInfo
                    .put(field.getName(), field.get(null).toString());
          }
          catch (Exception ignored)
          {
          }
        }
        saveCrashInfo(throwable);
        // After the record is stored, sendDataByType(2) is requested and the thread waits 3000 ms
        // before the crash is handed on.
        StatisticsService.getInstance().sendDataByType(2);

        try
        {
          Thread.sleep(3000L);
        } catch (InterruptedException interruptedException) {
          StatLog.logError("error : " + interruptedException);
        }
      }
      // With no earlier handler registered, the method simply returns after collecting.
      if (this.defaultHandler != null)
        this.defaultHandler.uncaughtException(thread,
                throwable);
    }
    else
    {
      // Reached only for a null throwable: after a 3000 ms pause the process kills itself by its
      // own pid, and System.exit(1) follows.
      try
      {
        Thread.sleep(3000L); } catch (InterruptedException interruptedException) {
        StatLog.logError("error : " + interruptedException);
      }
      android.os.Process.killProcess(android.os.Process.myPid());
      System.exit(1);
    }
  }
}
