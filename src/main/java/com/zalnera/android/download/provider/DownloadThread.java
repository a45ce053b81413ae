package com.zalnera.android.download.provider;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;

import com.zalnera.android.download.extend.DownloadManagerService.DownloadProgress;
import com.zalnera.android.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one task into its file, going on from the bytes already there (a Range request). It
 * runs while the task's control is 1 (running) and reports to the service's handler: 104 start,
 * 103 progress, 102 paused, 107 no room left, 105 done (with the MIME type), 101 failed. The byte
 * counts, the finished state (control 3) and the failures (numfailed) are kept in the database.
 */
public class DownloadThread extends Thread {

    /** Set by DownloadManager.setConfig; video downloads set the streaming SDK up first. */
    public static IStreamSdkManager streamSdkManager;

    /**
     * 30 s, applied both to connecting and to each read.
     */
    private static final int TIMEOUT = 30000;
    private static final long PROGRESS_INTERVAL = 1000;

    private final Context context;
    private final DownloadInfo info;
    private final Handler handler;

    public DownloadThread(Context context, DownloadInfo info, Handler handler) {
        this.context = context;
        this.info = info;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (info == null) {
            return;
        }
        // Sent before the SDK setup and the connection, so the service hears of the start even if
        // either fails.
        handler.sendMessage(handler.obtainMessage(104, info.mId, 0));
        // Only mp4 video downloads set up the streaming SDK.
        if (streamSdkManager != null && "video/mp4".equals(info.mMimeType)) {
            streamSdkManager.configSdk(context);
        }
        HttpURLConnection conn = null;
        RandomAccessFile out = null;
        long done = 0;
        try {
            File file = new File(info.mFileName);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            // The bytes already in the file are where this run goes on from.
            done = file.exists() ? file.length() : 0;
            conn = (HttpURLConnection) new URL(info.mUri).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            if (info.mUserAgent != null) {
                conn.setRequestProperty("User-Agent", info.mUserAgent);
            }
            if (info.mCookies != null) {
                conn.setRequestProperty("Cookie", info.mCookies);
            }
            if (info.mReferer != null) {
                conn.setRequestProperty("Referer", info.mReferer);
            }
            if (done > 0) {
                // A Range header is sent only when there are bytes to keep.
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                // 200 means the server sent the whole file and ignored Range. The download
                // restarts at 0, and setLength below truncates the old bytes.
                done = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("http " + code);
            }
            long length = conn.getContentLength();
            // The total is the kept bytes plus the rest: 1,000 kept and a Content-Length of 4,000
            // give 5,000. An unknown length gives -1.
            info.mTotalBytes = length < 0 ? -1 : done + length;
            // Only the remaining bytes are checked against free space. An unknown length skips the
            // check.
            if (length > 0 && file.getAbsoluteFile().getParentFile() != null
                    && file.getAbsoluteFile().getParentFile().getUsableSpace() < length) {
                saveBytes(done, false);
                // No room left is reported as 107 and does not count as a failed try.
                handler.sendMessage(handler.obtainMessage(107, progress(done, 0f)));
                return;
            }
            out = new RandomAccessFile(file, "rw");
            // This drops anything past done, and everything after a 200 answer.
            out.setLength(done);
            out.seek(done);
            InputStream in = conn.getInputStream();
            byte[] buf = new byte[8192];
            long lastReport = System.currentTimeMillis();
            long lastBytes = done;
            int n;
            while ((n = in.read(buf)) != -1) {
                // Control is checked once per read. A bufferful already read when a pause comes is
                // not written, and done leaves it out, so the next run fetches it again.
                if (info.mControl != 1) {
                    saveBytes(done, false);
                    handler.sendMessage(handler.obtainMessage(102, progress(done, 0f)));
                    return;
                }
                out.write(buf, 0, n);
                done += n;
                long now = System.currentTimeMillis();
                // Progress and speed are reported at most once a second.
                if (now - lastReport >= PROGRESS_INTERVAL) {
                    // Bytes per second over the last interval: 512,000 bytes in 1,000 ms give
                    // 512,000.
                    float speed = (done - lastBytes) * 1000f / (now - lastReport);
                    info.mSpeedBytes = (long) speed;
                    info.mCurrentBytes = done;
                    // With an unknown total, progress keeps its last value until the end.
                    if (info.mTotalBytes > 0) {
                        info.mProgress = done * 100f / info.mTotalBytes;
                    }
                    handler.sendMessage(handler.obtainMessage(103, progress(done, speed)));
                    lastReport = now;
                    lastBytes = done;
                }
            }
            // The total becomes the bytes actually received, which also fixes an unknown length.
            info.mTotalBytes = done;
            info.mProgress = 100f;
            saveBytes(done, false);
            // Control is set to 3 in memory and in the database before the 105 message goes out.
            info.updateControl(3);
            DownloadHelper.updateControl(context, info.mId, 3);
            handler.sendMessage(handler.obtainMessage(105, info.mId, 0, info.mMimeType));
        } catch (Exception e) {
            LogUtils.error("download " + info.mId + " failed: " + e);
            // done is stored, so the next try resumes from the bytes written.
            saveBytes(done, true);
            handler.sendMessage(handler.obtainMessage(101, info.mId, 0));
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private DownloadProgress progress(long done, float speed) {
        return new DownloadProgress(info.mId, speed, done, info.mTotalBytes, false);
    }

    /** Keeps the byte counts; a failure also counts one more failed try. */
    private void saveBytes(long done, boolean failed) {
        info.mCurrentBytes = done;
        ContentValues values = new ContentValues();
        values.put("current_bytes", done);
        values.put("total_bytes", info.mTotalBytes);
        if (failed) {
            values.put("numfailed", 1);
        }
        DownloadHelper.updateStatus(context, info.mId, values);
    }
}
