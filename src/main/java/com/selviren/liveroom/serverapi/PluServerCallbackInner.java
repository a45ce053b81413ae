/*
 * Turns a raw HTTP response into a call on the caller's OnServerCallback. Errors are logged and
 * passed straight on, and download responses hand over the raw body. Any other body is logged,
 * parsed by MyTask on a background thread with Gson into mClazz, and delivered on the UI thread
 * through onPostExecute. It travels wrapped in a TaskResult, where code 1000 means success and
 * -1112 a parse failure.
 */
package com.selviren.liveroom.serverapi;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.selviren.liveroom.base.http.callback.OnServerCallback;
import com.selviren.liveroom.base.http.callback.YoyoServerCallback;
import com.selviren.liveroom.base.http.params.RequestParams;
import com.selterel.utils.log.Logger2;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 请求返回的结果处理的类
 */
public class PluServerCallbackInner implements YoyoServerCallback {
    private OnServerCallback mCallback;
    private RequestParams params;
    /**
     * Target type for Gson; null means the raw JSON string is delivered as the result.
     */
    private Type mClazz;
    /**
     * Created once in the constructor, and an AsyncTask can be executed only once, so each
     * instance handles one parsed response.
     */
    private MyTask mTask;
    private final String TAG = "PluServerCallbackInner";

    private static final String STATUS_ERROR = "status_error";
    private static final String STATUS_OK = "status_ok";
    private static final String STATUS_NOT_EXIST = "status_not_exist";


    public PluServerCallbackInner(RequestParams params, OnServerCallback callback, Type clazz) {
        this.params = params;
        this.mCallback = callback;
        this.mClazz = clazz;
        this.mTask = new MyTask();
    }

    public static String getStatus(JSONObject object) {
        if (object.has("code")) {
        }
        return STATUS_NOT_EXIST;
    }

    @Override
    public void onResponseError(int code, String msg) {
        Logger2.e(TAG + ' ' + params.getMethod(), "code:" + code + ",msg:" + msg);
        mCallback.onError(code, msg);
    }

    @Override
    public void onResponseOK(String json) {
        // Download requests skip parsing and logging and reach onOK on the current thread with the
        // body text.
        if (params != null && "download".equals(params.getRequestType())) {
            mCallback.onOK(json);
        } else {
            Logger2.e(TAG + ' ' + params.getMethod(), json);
            mTask.execute(json);
        }
    }

    private class MyTask extends AsyncTask<String, Integer, TaskResult> {


        @Override
        protected TaskResult doInBackground(String... params) {
            // This params is the varargs of execute(json) and shadows the RequestParams field;
            // element 0 is the response body.
            String json = params[0];
            TaskResult result = null;
            try {
                if (mClazz != null) {
                    Gson gson = new Gson();
                    Object data = gson.fromJson(json, mClazz);
                    result = new TaskResult(1000, "请求成功", data);
                } else {
                    result = new TaskResult(1000, "请求成功", json);
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = new TaskResult(-1112, "数据解析失败", null);
            }
            return result;
        }

        @Override
        protected void onPostExecute(TaskResult result) {
            if (mCallback != null) {
                if (result.code == 1000) {
                    mCallback.onOK(result.data);
                } else {
                    Logger2.e(TAG + ' ' + params.getMethod(), "code:" + result.code + ",msg:" + result.msg);
                    mCallback.onError(result.code, result.msg);
                }
            }
        }
    }

    private class TaskResult {
        int code;
        String msg;
        Object data;

        public TaskResult(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }
}
