/*
 * Fetches the measurement strategy over HTTP on the executor and reports the outcome to the
 * manager's handler. A response with code 200 and a "data" object sends message 1 with that
 * object's JSON text. Any other code, malformed JSON or I/O failure sends message 2.
 */
package com.ixraren.app;

import android.os.Handler;
import android.os.Message;

import com.ixraren.net.util.HttpFetcher;
import com.ixraren.net.util.Logger2;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class StrategyRequestTask implements Runnable {

    private static final String TAG = StrategyRequestTask.class.getSimpleName();
    String url;
    Handler handler;

    public StrategyRequestTask(Handler h, String u) {
        this.handler = h;
        this.url = u;
    }

    @Override
    public void run() {
        String msg = null;
        try {

            Logger2.log("request strategy url=" + url);
            String json = HttpFetcher.get(url);
            // Status stays 0 if parsing fails, which routes to the failure message.
            int status = 0;
            JSONObject data = null;
            try {
                JSONObject jsonObject = new JSONObject(json);
                status = jsonObject.getInt("code");
                data = jsonObject.getJSONObject("data");
                msg = jsonObject.getString("msg");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The missing "msg" field also throws, leaving msg null in the failure log.
            if (status == 200 && data != null) {
                Message completeMsg = Message.obtain();
                completeMsg.obj = data.toString();
                completeMsg.what = 1;
                if (handler != null) {
                    handler.sendMessage(completeMsg);
                }
            } else {
                Logger2.log("request strategy failure,cause is " + msg);
                if (handler != null) {
                    handler.sendEmptyMessage(2);
                }
            }
        } catch (IOException e) {
            // Network errors and invalid URLs both report message 2, so the manager ends the run
            // with code 6.
            Logger2.log("MeasureStrategyTask run exception:" + e.getMessage());
            if (handler != null) {
                handler.sendEmptyMessage(2);
            }
        } catch (IllegalArgumentException e) {
            Logger2.log("MeasureStrategyTask run exception:" + e.getMessage());
            if (handler != null) {
                handler.sendEmptyMessage(2);
            }
        }
    }
}
