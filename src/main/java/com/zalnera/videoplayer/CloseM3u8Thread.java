package com.zalnera.videoplayer;

import com.zalnera.sdk.MediaSDK;
import com.zalnera.videoplayer.utils.LogUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the local P2P engine to close the m3u8 connection of a stream (by serial number).
 */
final class CloseM3u8Thread extends Thread {

    private final String serialNum;

    CloseM3u8Thread(String serialNum) {
        this.serialNum = serialNum;
    }

    @Override
    public void run() {
        // Without a serial number there is nothing to name in the close request.
        if (serialNum == null || serialNum.length() == 0) {
            return;
        }
        // The local http port of the engine; a port of zero or less gives no url to call, so the
        // thread ends.
        short port = MediaSDK.getPort("http");
        if (port <= 0) {
            return;
        }
        HttpURLConnection conn = null;
        try {
            // The serial number is url-encoded so that it stays a single query value.
            conn = (HttpURLConnection) new URL(String.format("http://127.0.0.1:%s/close?serialnum=%s", port,
                    URLEncoder.encode(serialNum, "utf-8"))).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            // getResponseCode sends the request, so both timeouts must be set before it or they do
            // not apply.
            LogUtils.error("closeM3U8Connection " + serialNum + ": " + conn.getResponseCode());
        } catch (Exception e) {
            LogUtils.error("closeM3U8Connection error: " + e);
        } finally {
            if (conn != null) {
                // Disconnect runs on success and on failure alike.
                conn.disconnect();
            }
        }
    }
}
