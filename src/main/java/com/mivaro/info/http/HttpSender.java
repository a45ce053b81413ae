package com.mivaro.info.http;

import android.content.Context;

import com.mivaro.sports.modulepublic.utils.LogUtil2;

import java.util.concurrent.TimeUnit;

import okhttp3.aa;
import okhttp3.u_2;
import okhttp3.w;
import okhttp3.y;

/**
 * Singleton holder for one shared HTTP client; every request built here carries a "Connection:
 * keep-alive" header.
 */
public class HttpSender {
    private w client;
    private final static String logTag = HttpSender.class.getSimpleName();
    /**
     * volatile so the double-checked read in getInstance never sees a half-built instance from
     * another thread.
     */
    private static volatile HttpSender instance;
    private final static u_2 jsonMediaType = u_2.a("application/json; charset=utf-8");
    private final static u_2 markdownMediaType = u_2.a("text/x-markdown; charset=utf-8");

    public HttpSender(Context context) {
        // All three timeout settings on the builder are set to 20 seconds each.
        client = new w().x()
                .a(20L, TimeUnit.SECONDS)
                .b(20L, TimeUnit.SECONDS)
                .c(20L, TimeUnit.SECONDS)
                .b();
    }


    public static HttpSender getInstance(Context context) {
        if (instance == null) {
            synchronized (HttpSender.class) {
                if (instance == null)
                    instance = new HttpSender(context.getApplicationContext());
            }
        }
        return instance;
    }

    private y.a_2 newRequestBuilder() {
        return new y.a_2().b("Connection", "keep-alive");
    }


    /**
     * 异步get请求。
     * 暂没写反序列化结果集。
     * @param url 访问地址
     */
    public <T> T requestAsync(final String url) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    y request = newRequestBuilder().a(url).d();

                    // execute() blocks, which is why this runs off the caller's thread; any
                    // exception is only printed and the thread ends.
                    aa response = client.a(request).execute();
                    LogUtil2.logInfo(logTag, "http url= " + request.a());
                    if (response.d()) {
                        LogUtil2.logErrorToFile(logTag, "http url=  response ----->" + response.h().string());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

        return null;
    }
}
