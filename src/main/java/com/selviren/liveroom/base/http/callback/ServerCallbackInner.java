/*
 * Turns a raw server reply into a typed OnServerCallback result. onResponseOK hands the string to
 * an AsyncTask that Base64-decodes, decrypts, unzips and parses it off the main thread.
 * onPostExecute then calls onOK or onError on the main thread. onResponseError skips all of this
 * and forwards directly on the calling thread. One AsyncTask is created per instance and an
 * AsyncTask can execute only once, so each instance handles a single successful response.
 */
package com.selviren.liveroom.base.http.callback;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.selviren.liveroom.base.utils.DataUtil;
import com.selterel.utils.log.Logger2;
import com.selviren.liveroom.base.utils.TimeUtil;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class ServerCallbackInner implements YoyoServerCallback {

    /**
     * Target type for Gson; when null, the data is left as its JSON text.
     */
    private Type mClazz;
    private OnServerCallback mCallback;

    private MyTask mTask;

    public ServerCallbackInner(OnServerCallback callback, Type clazz) {
        this.mCallback = callback;
        this.mClazz = clazz;
        mTask = new MyTask();
    }

    @Override
    public void onResponseError(int serverCode, String msg) {
        Logger2.e("ServerCallbackInner", "code:" + serverCode + ",msg:" + msg);
        if (mCallback != null) {
            mCallback.onError(serverCode, msg);
        }
    }

    @Override
    public void onResponseOK(String result) {
        mTask.execute(result);
    }

    private class MyTask extends AsyncTask<String, Integer, TaskResult> {

        @Override
        protected TaskResult doInBackground(String... params) {
            // 解密 解压
            byte[] rc = DataUtil.decrypt(DataUtil.getFromBase64(params[0]));
            byte[] rd = DataUtil.decompressByZip(rc);
            // Decoded with the platform default charset.
            params[0] = new String(rd);
            Logger2.e("ServerCallbackInner", params[0]);

            TaskResult taskResult;
            Object dataValue;
            String errorMsg = "";
            try {
                JSONObject jo = new JSONObject(params[0]);
                // The reply has the shape {"s": status, "m": message, "d": data}; a missing key
                // throws, which ends in the data-error result.
                String errorCode = jo.getString("s");
                errorMsg = jo.getString("m");
                dataValue = jo.get("d");

                //计算偏移
                if (dataValue instanceof JSONObject && ((JSONObject) dataValue).has("timestamp")) {
                    TimeUtil.adjustTimeOff(((JSONObject) dataValue).getLong("timestamp"));
                }

                if ("ok".equals(errorCode)) {
                    if (mClazz != null) {
                        dataValue = new Gson().fromJson(dataValue.toString(), mClazz);
                        taskResult = new TaskResult(SERVER_RESPONSE_OK, "请求成功", dataValue);
                    } else {
                        // Without a target type, the data is passed on as a string, whether it was
                        // an object, an array or a scalar.
                        taskResult = new TaskResult(SERVER_RESPONSE_OK, "请求成功", dataValue.toString());
                    }
                } else {
                    // Any status other than "ok" must be numeric. For example, "404" gives
                    // onError(404, m), while a non-numeric status throws NumberFormatException and
                    // becomes SERVER_RESPONSE_DATA_ERROR.
                    taskResult = new TaskResult(Integer.parseInt(errorCode), errorMsg, null);
                }

            } catch (Exception e) {
                e.printStackTrace();
                taskResult = new TaskResult(SERVER_RESPONSE_DATA_ERROR, "数据解析失败", null);
            }
            return taskResult;
        }

        @Override
        protected void onPostExecute(TaskResult taskResult) {
            if (mCallback != null) {
                // Only SERVER_RESPONSE_OK (1000) reaches onOK, carrying either the Gson object or
                // the data string.
                if (taskResult.code == SERVER_RESPONSE_OK) {
                    mCallback.onOK(taskResult.data);
                } else {
                    Logger2.e("ServerCallbackInner", "code:" + taskResult.code + ",msg:" + taskResult.msg);
                    mCallback.onError(taskResult.code, taskResult.msg);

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
