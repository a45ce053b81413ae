package com.zalnera.android.util.log;

import android.content.Context;
import android.os.Build;

import com.zalnera.android.util.PackageUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Locale;

/**
 * The app's own log of what happened lately: its start, the main page shown, error lines and
 * crashes, kept in memory (the last lines only) so that a check or a feedback can send it along
 * with the device's base facts.
 */
public class AppLogManager {

    public static final int EVENT_START = 1;
    public static final int EVENT_MAIN_SHOWN = 2;
    public static final int EVENT_ERROR = 8;
    public static final int EVENT_CRASH = 9;

    /** The hash of the app's signature, set at the start. */
    public static String md5 = "";

    /**
     * At most 500 lines are kept, dropping the oldest first, so memory stays bounded.
     */
    private static final int MAX_LINES = 500;
    private static final AppLogManager instance = new AppLogManager();

    private final ArrayDeque<String> lines = new ArrayDeque<>();
    /**
     * SimpleDateFormat isn't thread-safe; it is used only inside the synchronized invokeMethod.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);
    private Context context;
    private boolean running = true;

    private AppLogManager() {
    }

    public static AppLogManager getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        // The application context keeps no activity alive; a null context throws here. Calling
        // init after quite starts recording again.
        this.context = context.getApplicationContext();
        running = true;
    }

    /** Stops keeping lines (the app is going down). */
    public synchronized void quite() {
        // Lines kept so far stay readable; only new events are dropped until init runs again.
        running = false;
    }

    /** Records an event: 1 the start (its extra), 2 the main page shown, 8 an error line, 9 a crash. */
    public synchronized void invokeMethod(int event, String arg) {
        if (!running) {
            return;
        }
        String what;
        switch (event) {
            case EVENT_START:
                what = "start " + arg;
                break;
            case EVENT_MAIN_SHOWN:
                what = "main shown";
                break;
            case EVENT_CRASH:
                what = "crash " + arg;
                break;
            default:
                // Errors and unknown codes keep arg alone; the event number still leads the line.
                what = arg;
                break;
        }
        // Each line is the time, the event number and the text.
        lines.addLast(timeFormat.format(new Date()) + " " + event + " " + what);
        // Trims from the front, so the newest 500 lines remain.
        while (lines.size() > MAX_LINES) {
            lines.removeFirst();
        }
    }

    /** The device, system and app facts, one a line; the writer is flushed. */
    public void writeBaseInfo(Writer writer) throws IOException {
        writer.write("model: " + Build.MODEL + "\n");
        writer.write("system: Android " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")\n");
        Context app;
        // Only the context is read under the lock; writing happens outside it, so a slow writer
        // doesn't hold back invokeMethod.
        synchronized (this) {
            app = context;
        }
        if (app != null) {
            writer.write("app: " + app.getPackageName() + " " + PackageUtils.getVersionName(app) + "\n");
        }
        writer.write("signature: " + md5 + "\n");
        writer.flush();
    }

    /** The kept lines, oldest first. */
    public void writeCacheAppLog(OutputStream out) throws IOException {
        StringBuilder sb = new StringBuilder();
        // Lines are copied under the lock and written after, so a slow stream never holds back
        // event recording.
        synchronized (this) {
            for (String line : lines) {
                sb.append(line).append('\n');
            }
        }
        // Written as UTF-8 whatever the device's default charset.
        out.write(sb.toString().getBytes("UTF-8"));
        out.flush();
    }
}
