/*
 * As a Runnable, posts one UploadData payload as JSON to the given URL and reports the outcome to
 * an optional Handler as an empty message. It sends 31 when the response's "code" field is 200,
 * and 32 for any other code or when a JSON, I/O or illegal-argument error is caught.
 */
package com.ixraren.app;

import android.os.Handler;

import com.ixraren.net.util.HttpFetcher;
import com.ixraren.net.util.Logger2;
import com.ixraren.measure.config.UploadData;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadMeasureTask implements Runnable{
    private static final String TAG = UploadMeasureTask.class.getSimpleName();
    private Handler handler;

    private UploadData data;
    private String url;

    public UploadMeasureTask(Handler handler ,UploadData data,String url){
        this.handler = handler;
        this.data = data;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            // toJson builds a fresh object on each call, so the logged body and the posted body
            // are built separately from the same fields.
            Logger2.log("upload date :" + data.toJson().toString() + "\n url = " + url);

            String res_string = HttpFetcher.post(url, data.toJson().toString());
            // The body is parsed before the response is logged. getInt throws JSONException when
            // the body is not JSON or lacks "code", and that case ends in message 32.
            JSONObject jo = new JSONObject(res_string);
            int check_result = jo.getInt("code");
            Logger2.log("post response :" + res_string);

            if (check_result == 200) {
                if(null != handler) handler.sendEmptyMessage(31);
            } else {
                if(null != handler) handler.sendEmptyMessage(32);
            }
        } catch (JSONException e) {
            Logger2.log("UploadMeasureTask run exception:" + e.getMessage());
            if(null != handler) handler.sendEmptyMessage(32);
        } catch (IOException e) {
            Logger2.log("UploadMeasureTask run exception:" + e.getMessage());
            if(null != handler) handler.sendEmptyMessage(32);
        } catch (IllegalArgumentException e) {
            Logger2.log("UploadMeasureTask run exception:" + e.getMessage());
            if(null != handler) handler.sendEmptyMessage(32);
        }
    }
}
