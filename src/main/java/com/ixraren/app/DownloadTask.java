/*
 * Runs one timed HTTP download on whatever thread executes it and reports in two ways: a Message
 * carrying a what code and a DownloadRecord goes to the Handler, while resultCode and byte
 * counters are written on the MeasureSpeedManager singleton. Control in run goes from DNS lookup
 * to connect, response check and a read loop. Every exit goes through sendResult except the
 * slow-first-byte exit, which sends an empty message. setForceStop may be called from another
 * thread while run is reading, and setDownloadInfo changes the file for the next run.
 */
package com.ixraren.app;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.ixraren.measure.config.DownloadRecord;
import com.ixraren.measure.config.MeasureConfig;
import com.ixraren.net.util.Logger2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Measures one download: DNS lookup, connect, wait for first byte and transfer times, then posts a
 * DownloadRecord to the handler with a status code.
 */
public class DownloadTask implements Runnable {

    private static final String TAG = DownloadTask.class.getSimpleName();

    private Handler handler;
    /**
     * Checked by the read loop before each read; set from outside through setForceStop to end the
     * transfer early.
     */
    private boolean forceStop = false;

    private MeasureConfig.NodeFile downloadInfo;

    /**
     * handler may be null, in which case results are still computed and written to the singleton
     * but no message is posted.
     */
    public DownloadTask(Handler handler, MeasureConfig.NodeFile downloadInfo) {
        this.handler = handler;
        this.downloadInfo = downloadInfo;
    }

    /**
     * A null argument is ignored, so the previously set file stays in place for the next run.
     */
    public void setDownloadInfo(MeasureConfig.NodeFile downloadInfo) {
        if (downloadInfo != null) {
            this.downloadInfo = downloadInfo;
        }
    }

    /**
     * Setting the flag does not interrupt a blocked read; the loop exits only after the current
     * read returns and the condition is checked again.
     */
    public void setForceStop(boolean forceStop) {
        Logger2.log("force stop download " + forceStop);
        this.forceStop = forceStop;
    }

    @Override
    public void run() {

        // A null downloadInfo is logged as "null" and handled by the branch below.
        Logger2.log("download file:" + downloadInfo);

        // A missing download info or an empty URL reports status 6 with message 21 and no network
        // work; missing download info posts a record without file fields.
        if (downloadInfo == null || TextUtils.isEmpty(downloadInfo.fileUrl)) {
            MeasureSpeedManager.getInstance().resultCode = 6;
            MeasureConfig.NodeFile info = downloadInfo == null ? new MeasureConfig.NodeFile() : downloadInfo;
            DownloadRecord result = new DownloadRecord(info.fileUrl, info.fileSize,
                    info.fileIsp, 0.0F, "", 6, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
            Logger2.log("http error 404,can't find file on server");
            sendResult(21, result);
            return;
        }

        // beginTime is reused as the start mark of each phase in turn (DNS, connect, first byte,
        // transfer), so the SocketTimeoutException handler measures from whichever phase was under
        // way.
        long beginTime = 0L;
        long dnsTime = 0L;

        InputStream is = null;
        BufferedInputStream bis = null;

        String ip = "";
        try {
            URL url = new URL(downloadInfo.fileUrl);
            beginTime = System.currentTimeMillis();
            Logger2.log("DNS time start:" + beginTime);
            ip = InetAddress.getByName(url.getHost()).toString();
            long endTime = System.currentTimeMillis();
            Logger2.log("DNS time end:" + endTime);
            dnsTime = endTime - beginTime;
            long totalTime = dnsTime;

            // InetAddress.toString() yields "host/address"; keep only the address part
            if (!TextUtils.isEmpty(ip)) {
                Matcher matcher = Pattern.compile("[0-9]{1,3}.[0-9]{1,3}.[0-9]{1,3}.[0-9]{1,3}").matcher(ip);
                // When nothing matches, ip keeps the full toString form.
                if (matcher.find()) {
                    ip = matcher.group();
                }
            }

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Strategy timeouts are in seconds and become milliseconds before the int cast, e.g. 5
            // becomes 5000.
            conn.setConnectTimeout((int) (MeasureSpeedManager.getInstance().strategy.connectTimeout * 1000L));
            conn.setReadTimeout((int) (MeasureSpeedManager.getInstance().strategy.waitTimeout * 1000L));
            beginTime = System.currentTimeMillis();
            Logger2.log("Connect time start:" + beginTime);
            conn.connect();
            endTime = System.currentTimeMillis();
            Logger2.log("Connect time end:" + endTime);
            long connTime = endTime - beginTime;
            totalTime += connTime;

            // Only 404 is handled specially; any other status falls through to reading the body.
            int responseCode = conn.getResponseCode();
            Logger2.log("code:" + responseCode);
            if (responseCode == 404) {
                MeasureSpeedManager.getInstance().resultCode = 4;
                // These times use long division into whole seconds, so 1500 ms of DNS time is
                // recorded as 1.
                DownloadRecord result = new DownloadRecord(downloadInfo.fileUrl, downloadInfo.fileSize,
                        downloadInfo.fileIsp, 0.0F, ip, 4, dnsTime / 1000L, connTime / 1000L,
                        0.0F, 0.0F, 0.0F, (dnsTime + connTime) / 1000L);
                Logger2.log("http error 404,can't find file on server");
                sendResult(22, result);
                return;
            }

            byte[] buf = new byte[4096];
            is = conn.getInputStream();
            bis = new BufferedInputStream(is);

            boolean firstRead = true;
            // Wait time runs from here to the first read that returns data, that is, time to first
            // byte.
            beginTime = System.currentTimeMillis();
            Logger2.log("Wait time start:" + beginTime);
            Logger2.log("forceStop:" + (forceStop ? "\u5f3a\u884c\u505c\u6b62" : "\u6b63\u5e38\u6d4b\u901f"));
            long length = 0L;
            long waitTime = 0L;
            // The flag is tested before each read of up to 4096 bytes, and a read of -1 marks end
            // of stream.
            while (!forceStop) {
                long current = bis.read(buf);
                if (current == -1L) {
                    break;
                }
                if (firstRead) {
                    endTime = System.currentTimeMillis();
                    Logger2.log("Wait time end:" + endTime);
                    waitTime = endTime - beginTime;
                    totalTime += waitTime;
                    // the first data arrived later than the read timeout allows
                    if (waitTime > MeasureSpeedManager.getInstance().strategy.waitTimeout * 1000L) {
                        is.close();
                        bis.close();
                        conn.disconnect();
                        MeasureSpeedManager.getInstance().resultCode = 5;
                        // This exit posts no DownloadRecord, only the empty message 26; the
                        // finally block still runs.
                        if (handler != null) {
                            handler.sendEmptyMessage(26);
                        }
                        return;
                    }
                    // Restarting the clock after the first chunk means downloadTime covers the
                    // later reads, though the first chunk's bytes still count in length.
                    beginTime = System.currentTimeMillis();
                    firstRead = false;
                }
                length += current;
                Log.d("download task", "downloaded file size =" + length);
                // The singleton counters only grow here; they add up across every task that runs
                // and are never reset in this class.
                MeasureSpeedManager.getInstance().downloadedBytes += current;
                MeasureSpeedManager.getInstance().downloadedSize += (float) current;
            }

            // On a forced stop this measures up to the moment the loop exited, and length holds
            // only the bytes read so far.
            long downloadTime = System.currentTimeMillis() - beginTime;
            totalTime += downloadTime;
            Log.d("download task", "file size=" + length);
            bis.close();
            is.close();

            // A forced stop counts as user-cancelled (1) or as a timeout (5), depending on
            // measureEnabled, which stopMeasure sets.
            if (forceStop) {
                if (MeasureSpeedManager.getInstance().measureEnabled) {
                    MeasureSpeedManager.getInstance().resultCode = 1;
                } else {
                    MeasureSpeedManager.getInstance().resultCode = 5;
                }
            } else {
                MeasureSpeedManager.getInstance().resultCode = 0;
            }

            long time = dnsTime + connTime + waitTime + downloadTime;
            // Speed is KB per second over all four phases: 2,097,152 bytes in 4000 ms gives 2048 /
            // 4 = 512; the zero check prevents dividing by zero time.
            float speed = time != 0L ? length / 1024.0F / (time / 1000.0F) : 0.0F;
            DownloadRecord result = new DownloadRecord(downloadInfo.fileUrl, downloadInfo.fileSize,
                    downloadInfo.fileIsp, length / 1024.0F, ip, MeasureSpeedManager.getInstance().resultCode,
                    dnsTime / 1000.0F, connTime / 1000.0F, waitTime / 1000.0F, downloadTime / 1000.0F,
                    speed, time / 1000.0F);
            result.nodeName = null;
            Logger2.log("download file :" + result.toString());
            // Normal completion and forced stop both post message 4; the status code in the record
            // tells them apart.
            sendResult(4, result);
        } catch (UnknownHostException ue) {
            // These IOException subclasses must be caught before IOException itself, as Java
            // rejects a subclass catch after its superclass; an unresolved host leaves ip empty
            // and every time zero.
            ue.printStackTrace();
            MeasureSpeedManager.getInstance().resultCode = 2;
            sendResult(5, new DownloadRecord(downloadInfo.fileUrl, downloadInfo.fileSize, downloadInfo.fileIsp,
                    0.0F, ip, 2, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
        } catch (SocketTimeoutException e) {
            // beginTime is the start of whichever phase timed out, so for a read timeout this
            // measures the wait or transfer phase rather than the connect step.
            long connTime = System.currentTimeMillis() - beginTime;
            e.printStackTrace();
            Logger2.log("SocketTimeoutException " + e.getMessage() + "  connect timeout");
            MeasureSpeedManager.getInstance().resultCode = 5;
            sendResult(6, new DownloadRecord(downloadInfo.fileUrl, downloadInfo.fileSize, downloadInfo.fileIsp,
                    0.0F, ip, 5, dnsTime / 1000L, connTime / 1000L, 0.0F, 0.0F, 0.0F,
                    dnsTime / 1000L + connTime / 1000L));
        } catch (MalformedURLException me) {
            me.printStackTrace();
            // A malformed URL reports status 6 with message 21, the same pair as an empty URL.
            MeasureSpeedManager.getInstance().resultCode = 6;
            sendResult(21, new DownloadRecord(downloadInfo.fileUrl, downloadInfo.fileSize, downloadInfo.fileIsp,
                    0.0F, ip, 6, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
        } catch (ProtocolException pe) {
            pe.printStackTrace();
            // A protocol error is reported exactly like a malformed URL.
            MeasureSpeedManager.getInstance().resultCode = 6;
            sendResult(21, new DownloadRecord(downloadInfo.fileUrl, downloadInfo.fileSize, downloadInfo.fileIsp,
                    0.0F, ip, 6, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
        } catch (IOException e) {
            e.printStackTrace();
            // Any other I/O failure reports status 5 under message 21, unlike the timeout case,
            // which posts message 6.
            MeasureSpeedManager.getInstance().resultCode = 5;
            sendResult(21, new DownloadRecord(downloadInfo.fileUrl, downloadInfo.fileSize, downloadInfo.fileIsp,
                    0.0F, ip, 5, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
        } catch (NullPointerException e) {
            e.printStackTrace();
            // downloadInfo cannot be null here because the early return already handled that case.
            MeasureSpeedManager.getInstance().resultCode = 6;
            sendResult(21, new DownloadRecord(downloadInfo.fileUrl, downloadInfo.fileSize, downloadInfo.fileIsp,
                    0.0F, ip, 6, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
        } finally {
            // Closing here covers exceptions thrown mid-transfer, after the streams were opened; a
            // failure while closing is only printed.
            try {
                if (is != null) {
                    is.close();
                }

                if (bis != null) {
                    bis.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void sendResult(int what, DownloadRecord result) {
        // Message.obtain takes a message from Android's pool; with a null handler nothing is
        // posted and the record is dropped.
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = result;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

}
