package com.zalnera.download.provider;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;

import com.zalnera.download.database.DownloadDatabaseHelper;
import com.zalnera.download.extend.DownloadManagerService;
import com.zalnera.download.extend.IDownloadListener;
import com.zalnera.videoplayer.utils.LogUtils;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one task into its file, going on from the bytes already there (Range request). It
 * runs while the task's control is 1 (running); it reports start, progress, pause, success and
 * failure to the service's handler and keeps the byte counts in the database.
 */
public class DownloadThread extends Thread {

    /**
     * Connect and read timeout in milliseconds (30 s).
     */
    private static final int TIMEOUT = 30000;
    /**
     * Progress is sent at most once per this many milliseconds.
     */
    private static final long PROGRESS_INTERVAL = 1000;

    private final Context context;
    private final DownloadInfo info;
    private final Handler handler;
    final DownloadThreadCallback callback;

    public DownloadThread(Context context, DownloadInfo info, Handler handler) {
        this.context = context;
        this.info = info;
        this.handler = handler;
        this.callback = new DownloadThreadCallback(this);
    }

    @Override
    public void run() {
        // With no info, not even START is sent.
        if (info == null) {
            return;
        }
        handler.sendMessage(handler.obtainMessage(IDownloadListener.START, info.mId, 0));
        HttpURLConnection conn = null;
        RandomAccessFile out = null;
        try {
            File file = new File(info.mFileName);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            // The bytes already on disk are the resume point.
            long done = file.exists() ? file.length() : 0;
            conn = (HttpURLConnection) new URL(info.mUri).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            if (info.mUserAgent != null) {
                conn.setRequestProperty("User-Agent", info.mUserAgent);
            }
            // Asks for the rest, e.g. "bytes=1048576-" when 1,048,576 bytes are on disk.
            if (done > 0) {
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = conn.getResponseCode();
            // 200 means the server ignored the range and sends the whole file, so writing restarts
            // at 0; 206 continues; any other code fails.
            if (code == HttpURLConnection.HTTP_OK) {
                done = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                throw new java.io.IOException("http " + code);
            }
            // The length of this response only, -1 when unknown or over Integer.MAX_VALUE. After a
            // range it is the remainder, e.g. 1,000 done plus 4,000 sent gives 5,000 in total.
            long length = conn.getContentLength();
            info.mTotalBytes = length < 0 ? -1 : done + length;
            out = new RandomAccessFile(file, "rw");
            // Cuts off bytes past the resume point, which matters after a 200 restart over a
            // longer old file.
            out.setLength(done);
            out.seek(done);
            InputStream in = conn.getInputStream();
            byte[] buf = new byte[8192];
            long lastReport = System.currentTimeMillis();
            long lastBytes = done;
            int n;
            while ((n = in.read(buf)) != -1) {
                // Any control other than 1 stops before the next write; the byte count is saved so
                // a later run resumes from the file length.
                if (info.mControl != 1) {
                    info.mCurrentBytes = done;
                    saveBytes();
                    handler.sendMessage(handler.obtainMessage(IDownloadListener.PAUSE,
                            new DownloadManagerService.DownloadProgress(info.mId, 0f, done, info.mTotalBytes, false)));
                    return;
                }
                out.write(buf, 0, n);
                done += n;
                long now = System.currentTimeMillis();
                if (now - lastReport >= PROGRESS_INTERVAL) {
                    // Bytes per second over the interval, e.g. 500,000 bytes in 1,250 ms gives
                    // 400,000.
                    float speed = (done - lastBytes) * 1000f / (now - lastReport);
                    info.mCurrentBytes = done;
                    info.mSpeedBytes = (long) speed;
                    handler.sendMessage(handler.obtainMessage(IDownloadListener.PROGRESS,
                            new DownloadManagerService.DownloadProgress(info.mId, speed, done, info.mTotalBytes, false)));
                    lastReport = now;
                    lastBytes = done;
                }
            }
            // The total becomes what was written, which also fills in a length that was unknown.
            info.mCurrentBytes = done;
            info.mTotalBytes = done;
            saveBytes();
            // Control 3 is stored in memory and in the database before SUCESS is sent.
            info.updateControl(3);
            DownloadHelper.updateControl(context, info.mId, 3);
            handler.sendMessage(handler.obtainMessage(IDownloadListener.SUCESS, info.mId, 0));
        } catch (Exception e) {
            LogUtils.error("download " + info.mId + " failed: " + e);
            saveBytes();
            handler.sendMessage(handler.obtainMessage(IDownloadListener.FAILURE, info.mId, 0));
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Database errors are only logged, so they never end a download or change the message it
     * sends.
     */
    private void saveBytes() {
        try {
            ContentValues values = new ContentValues();
            values.put("current_bytes", info.mCurrentBytes);
            values.put("total_bytes", info.mTotalBytes);
            DownloadDatabaseHelper.getInstance(context).update(values, "_id = ?", new String[] {String.valueOf(info.mId)});
        } catch (Exception e) {
            LogUtils.error("download save bytes: " + e);
        }
    }
}
