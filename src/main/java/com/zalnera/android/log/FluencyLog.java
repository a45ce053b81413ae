package com.zalnera.android.log;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PackageUtils;
import com.zalnera.android.util.cloudytrace.CloudytraceManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * The fluency log of a live play: every 5 seconds one JSON line with the time ("logTime") and the
 * player's state goes to the log file; the block-log uploader cuts its time windows from these
 * lines. After the play the file's folder is handed to the tracing service.
 */
public class FluencyLog {

    private static final long INTERVAL = 5000L;

    /** What the player tells the log at each sample. */
    public interface PlayerStatusProvider {
        long getPlayStatus();

        int getCurrentPosition();

        long getBufferSize();

        long getBufferTime();

        long getBatteryLevel();

        long getSignal();
    }

    private final PlayerStatusProvider provider;
    private final String logFilePath;
    private HandlerThread thread;
    private Handler handler;

    public FluencyLog(PlayerStatusProvider provider, String logFilePath) {
        this.provider = provider;
        this.logFilePath = logFilePath;
    }

    public String getLogFilePath() {
        return logFilePath;
    }

    public synchronized void start(Context context) {
        if (thread != null) {
            return;
        }
        thread = new HandlerThread("fluency-log");
        thread.start();
        handler = new Handler(thread.getLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                writeSample();
                Handler h = handler;
                if (h != null) {
                    h.postDelayed(this, INTERVAL);
                }
            }
        });
    }

    public synchronized void stop() {
        if (thread != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
            thread.quit();
            thread = null;
        }
    }

    private void writeSample() {
        FileWriter writer = null;
        try {
            JSONObject line = new JSONObject();
            line.put("logTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()));
            line.put("status", provider.getPlayStatus());
            line.put("position", provider.getCurrentPosition());
            line.put("bufferSize", provider.getBufferSize());
            line.put("bufferTime", provider.getBufferTime());
            line.put("battery", provider.getBatteryLevel());
            line.put("signal", provider.getSignal());
            writer = new FileWriter(logFilePath, true);
            writer.write(line.toString());
            writer.write('\n');
        } catch (Exception e) {
            LogUtils.error("fluency log: " + e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /** Hands the log's folder, with what it belongs to, to the tracing service. */
    public void uploadLog(Context context, long id, String rid, String statId, int ft, int samplingMode) {
        File dir = new File(logFilePath).getParentFile();
        if (dir != null) {
            CloudytraceManager.getInstance().uploadLogFiles(dir.getAbsolutePath(),
                    buildUploadParams(context, AccountPreferences.getUsername(context), id, rid, statId, ft, samplingMode), true);
        }
    }

    /** The fields that say whose and which play a log is. */
    public static HashMap<String, Object> buildUploadParams(Context context, String username, long id, String rid,
                                                            String statId, int ft, int type) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("username", username == null ? "" : username);
        params.put("vid", id);
        params.put("rid", rid == null ? "" : rid);
        params.put("vvid", statId == null ? "" : statId);
        params.put("ft", ft);
        params.put("type", type);
        params.put("deviceid", DataCommon.getDeviceId(context));
        params.put("version", PackageUtils.getVersionName(context));
        return params;
    }
}
