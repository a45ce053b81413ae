/*
 * Uploads the launcher app list, together with the device id and both tokens, to the risk server
 * until a success is recorded in EnvironmentHelper's flag. uploadIfNeeded is called after each
 * successful token fetch and through RiskInfoProxy. It combines the flag, the AsyncTask status and
 * the uploading field so that only one upload runs at a time. The task builds the encoded body in
 * the background, and onPostExecute posts it through Volley. A "0000" reply sets the flag, which
 * stops later uploads.
 */
package com.mivaro.mobile.epa.riskinfomodule.request;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.NetworkBeanRequest;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.RiskTokenUtil;
import com.mivaro.mobile.epa.riskinfomodule.RiskInfoProxy;
import com.mivaro.mobile.epa.riskinfomodule.model.BaseResponse;
import com.mivaro.mobile.epa.riskinfomodule.util.EnvironmentHelper;
import com.mivaro.mobile.epa.riskinfomodule.util.AppInfoCollector;
import com.mivaro.mobile.epa.riskinfomodule.util.DeviceInfoHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 上传应用列表信息
 * 加了约束, 1.避免并发 2.避免重复
 */
public class AppInfoUploader {
    private static AppInfoUploader instance;

    /**
     * Relative path: the full URL is EnvironmentHelper.getHttpsUrl() plus this path plus the
     * encoded service parameter, so the trailing "?" starts the query string.
     */
    private static String uploadPath = "safe/throwAppNameList.do?";
    private Context context;
    private UploadTask uploadTask;
    /**
     * True from sending the request until its response or error arrives. It covers the gap where
     * the AsyncTask is already FINISHED but the network call is still pending.
     */
    private boolean uploading;
    /**
     * Cached copy of EnvironmentHelper.isFlagSet(); it is read again inside uploadIfNeeded before
     * any new task starts.
     */
    private Boolean tokenValid;

    {
        context = EpaKitsApplication.getInstance();
        // The first task is created here in PENDING state, so the first uploadIfNeeded executes it
        // directly without taking the FINISHED branch.
        uploadTask = new UploadTask();
        uploading = false;
        tokenValid = EnvironmentHelper.isFlagSet();
    }

    private AppInfoUploader() {
        // nothing
    }

    /**
     * 获取单例
     *
     * @return AppInfoUploader
     */
    public static AppInfoUploader getInstance() {
        if (instance == null) {
            synchronized (AppInfoUploader.class) {
                if (instance == null) {
                    instance = new AppInfoUploader();
                }
            }
        }
        return instance;
    }

    /**
     * 当token刷新,调用此触发
     */
    public void uploadIfNeeded() {
        // An AsyncTask can execute only once, so a FINISHED task is replaced, but only when no
        // request is in flight and the flag is still unset. A PENDING task is executed as it is,
        // and a RUNNING one is left alone. Example: on the first call with the flag unset, the
        // status is PENDING, so the task executes; a second call while it is RUNNING does nothing.
        if (tokenValid == false) {
            synchronized (tokenValid) {
                tokenValid = EnvironmentHelper.isFlagSet();
                // 避免多次触发
                if (tokenValid == false && uploadTask.getStatus() != AsyncTask.Status.RUNNING) {
                    // 避免线程任务已经执行
                    if (uploadTask.getStatus() == AsyncTask.Status.FINISHED) {
                        if (uploading) {
                            return;
                        }

                        tokenValid = EnvironmentHelper.isFlagSet();
                        if (tokenValid) {
                            return;
                        }

                        uploadTask = new UploadTask();
                    }
                    // onPostExecute, and so sendUpload, runs on the main thread, which is where
                    // uploading is set.
                    uploadTask.execute();
                }
            }
        }
    }

    /**
     * 利用AsyncTask多线程执行
     */
    private class UploadTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            return buildPostBody(params);
        }

        /**
         * Runs off the main thread. The JSON holds deviceId, the risk token, the DFP token and the
         * launcher app list. It is turned into UTF-8 bytes, Base64-encoded (Base64.DEFAULT inserts
         * line breaks) and then URL-encoded into a form field named data.
         */
        protected String buildPostBody(Void... params) {
            Map<String, String> jsonMap = new HashMap<>();
            jsonMap.put("deviceId", DeviceInfoUtil.getDeviceId(context));
            jsonMap.put("appToken", RiskTokenUtil.getInstance().getToken());
            jsonMap.put("egoAppToken", RiskInfoProxy.getDfpToken());
            jsonMap.put("appNameList", AppInfoCollector.getLauncherAppsJson(context).toString());
            //构造post请求数据
            JSONObject jsonPost = new JSONObject(jsonMap);
            LogUtils.i("uploadInfoRequest", jsonPost.toString());
            // UTF-8 is a charset Java must support, so this catch is not expected to run; if it
            // did, the data value would stay empty.
            String crcData = "";
            try {
                crcData = URLEncoder.encode(Base64.encodeToString(jsonPost.toString().getBytes("UTF-8"), Base64.DEFAULT), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String postBody = "data=" + crcData;
            LogUtils.i("uploadInfoRequest", "postBody:" + postBody);
            return postBody;
        }

        @Override
        protected void onPostExecute(String postBody) {
            sendUpload(postBody);
        }

        protected void sendUpload(String postBody) {
            // buildPostBody always returns at least "data=", so this check passes for any body it
            // builds.
            if (!TextUtils.isEmpty(postBody)) {
                uploading = true;
                List<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("service", "throwAppNameList"));
                // 请求
                String url = EnvironmentHelper.getHttpsUrl() + uploadPath + URLEncodedUtils.format(nameValuePairs, "UTF-8");
                LogUtils.i("uploadInfoRequest", "url:" + url);
                NetworkBeanRequest postRequest =
                        new NetworkBeanRequest(url, postBody, new Response.Listener<NetworkBean>() {
                            @Override
                            public void onResponse(NetworkBean response) {
                                if (response != null) {
                                    BaseResponse baseResponse = new BaseResponse(response.result);
                                    // Only "0000" marks the upload as done; any other code or a
                                    // network error leaves the flag unset, so a later token fetch
                                    // tries again.
                                    if ("0000".equals(baseResponse.getResponseCode())) {
                                        EnvironmentHelper.setFlagSet();
                                    }
                                    LogUtils.i("uploadInfoRequest", "response.result:" + response.result);
                                }
                                uploading = false;
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                uploading = false;
                                LogUtils.i("uploadInfoRequest", "error:" + VolleyErrorHelper.getMessage(error));
                            }
                        });

                Map<String, String> headers = new HashMap<>();
                // Uses the same headers as the token request: eppVersion carries the held imei
                // value and terminalType carries the app channel.
                headers.put("eppVersion", DeviceInfoHolder.getImei());
                headers.put("terminalType", DeviceInfoHolder.getAppChannel());
                postRequest.setHeaders(headers);
                VolleyRequestController.getInstance().addToRequestQueue(postRequest);
            }
        }
    }
}
