/*
 * Sends log events to an HTTP collector on a pool of three threads. enqueue wraps each event in a
 * SendTask, which posts it at once when a network is connected, or otherwise parks its JSON in one
 * of two pending lists. init registers a NetworkReceiver, whose RetryTask drains those lists when
 * connectivity returns. Each post encodes the body with DataEncoder and counts only HTTP 200 as
 * success.
 */
package com.zalnera.ppylogsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.util.Log;

import com.zalnera.ppylogsdk.system.DataEncoder;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 日志上报
 */
public class LogReporter
{
    private static LogReporter instance;
    Context appContext;
    /**
     * Shared by SendTask and RetryTask, so at most three sends run at once.
     */
    ExecutorService executor = Executors.newFixedThreadPool(3);


    /**
     * Both lists are guarded by synchronizing on the list object itself, in SendTask and in
     * RetryTask.
     */
    ArrayList<String> pendingLogs = new ArrayList<String>();//未发送日志列表,app日志
    ArrayList<String> pendingDanmu = new ArrayList<String>();//未发送日志列表,弹幕日志

    private LogReporter()
    {
    }

    public static LogReporter getInstance()
    {
        if (instance == null) {
            instance = new LogReporter();
        }
        return instance;
    }
    /**
     * 上报
     *
     * @param retry   重连次数
     * @param baseUrl 上报地址
     * @param data    上报数据
     * @return false,上报失败;true,上报成功
     */
    final boolean sendWithRetry(int retry, String baseUrl, String data)
    {
        boolean success = false;
        // Example: with retry 3 and a server that keeps failing, it makes three posts with a 500
        // ms pause after each, about 1.5 s in all; a 200 on the first try returns true after one
        // post.
        for (int i = 0; i < retry; ++i) {
            try {
                Log.d("","retry_post data=" + data);
                boolean response = post(baseUrl, data);
                if (!response) {
                    SystemClock.sleep(500);
                    continue;
                }
                success = true;
                break;
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        return success;
    }
    /**
     * 发送网络请求
     *
     * @param url  请求地址
     * @param data 发送数据
     * @return false,发送失败;true,发送成功
     */
    private boolean post(String url, String data)
    {
        HttpURLConnection con = null;
        try {
            con = (HttpURLConnection) new URL(url).openConnection();
            con.setRequestMethod("POST");
            con.setRequestProperty("Charset", "UTF-8");
            con.setRequestProperty("Content-Type", "text/plain");
            String encodeData = DataEncoder.encode(data);
            Log.d("","url="+url+" rawdata="+data+" ecodedata="+encodeData);
            // Base64 output is ASCII, so its character count equals the number of bytes written
            // below.
            con.setRequestProperty("Content-Length", "" + encodeData.length());
            con.setDoOutput(true);
            OutputStream os = con.getOutputStream();
            os.write(encodeData.getBytes());
            os.flush();
            os.close();

            // Only status 200 counts; any other code, including other 2xx codes, returns false,
            // which makes sendWithRetry try again.
            if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                Log.d("","post url="+url+" success");
                con.getInputStream();
                return true;
            }
            Log.d("","post url="+url+" fail");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The connection is disconnected on every path: success, failure status or exception.
            if (con != null)
                con.disconnect();
        }
        return false;
    }

    public void init(Context context)
    {
        this.appContext = context.getApplicationContext();
        // Registers the receiver on every call to init.
        this.setNetworkListening(true);
    }

    public void enqueue(com.zalnera.ppylogsdk.mode.BaseLogEvent base)
    {
        if(!LogManager.getInstance().isEnabled())
            return;

        if (base == null) {
            return;
        }
        // A null appContext means init has not run, and the event is silently dropped.
        if (appContext == null) {
            return;
        }
        executor.submit(new SendTask(this, base));
    }

    /**
     * Created once, so the same instance is used for both register and unregister.
     */
    private BroadcastReceiver networkReceiver = new NetworkReceiver(this);

    public void setNetworkListening(boolean status)
    {
        if (appContext == null)
            return;
        if (status) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            appContext.registerReceiver(networkReceiver, filter);
        } else {
            // unregisterReceiver throws IllegalArgumentException if the receiver is not currently
            // registered.
            appContext.unregisterReceiver(networkReceiver);
        }
    }


}
