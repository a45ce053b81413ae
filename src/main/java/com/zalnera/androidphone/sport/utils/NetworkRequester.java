package com.zalnera.androidphone.sport.utils;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * GETs a JSON object from a URL off the main thread and answers on the main thread: the object,
 * or an error with the HTTP status (or -1 when no answer came) and the answer's body.
 */
public class NetworkRequester {
    private static final NetworkRequester INSTANCE = new NetworkRequester();
    private static final int TIMEOUT_MS = 20000;

    /**
     * A cached pool reuses idle threads and starts a new one when none is idle.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static NetworkRequester getInstance() {
        return INSTANCE;
    }

    public void request(final String url, final ResponseListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final RequestError error = new RequestError();
                JSONObject object = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(TIMEOUT_MS);
                    connection.setReadTimeout(TIMEOUT_MS);
                    // Stored before the body is read, so a later failure keeps the real status
                    // instead of -1.
                    error.code = connection.getResponseCode();
                    // Answers of 400 and above are read from the error stream; getInputStream
                    // throws for them.
                    InputStream in = error.code < 400 ? connection.getInputStream() : connection.getErrorStream();
                    String body = read(in);
                    connection.disconnect();
                    if (error.code < 400) {
                        object = new JSONObject(body);
                    } else {
                        error.body = body;
                        error.message = connection.getResponseMessage();
                    }
                } catch (Exception e) {
                    // -1 only when no status came; a 2xx body that fails to parse keeps its real
                    // code.
                    if (error.code == 0) {
                        error.code = -1;
                    }
                    error.message = e.getMessage();
                    error.detail = e.toString();
                }
                // A null result means the error goes out. Either way the listener runs on the main
                // thread.
                final JSONObject result = object;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            listener.onResponse(result);
                        } else {
                            listener.onError(error);
                        }
                    }
                });
            }
        });
    }

    private static String read(InputStream in) throws java.io.IOException {
        if (in == null) {
            // A null error stream reads as an empty body.
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        // Decoded as UTF-8 whatever charset the answer declares.
        return out.toString("UTF-8");
    }

    public interface ResponseListener {
        void onResponse(JSONObject object);

        void onError(RequestError error);
    }

    public static class RequestError {
        public int code;
        public String message;
        public String body;
        public String detail;
    }
}
