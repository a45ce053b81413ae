/*
 * Sends device details, user details and push-switch settings to a collector service over HTTP
 * POST and reports each outcome through callbacks. Each gather method checks its inputs on the
 * calling thread and reports failures there, then queues the network work on YXTaskManager, so
 * later callbacks arrive on that worker thread. Inside the task a JSON or form body is built, the
 * address comes from YXUrlUtils, and postRequest sends it and wraps the outcome in a YXNetResult.
 * Code 0 in that result means HTTP 200 with the body as its message. Callers then parse the body
 * as JSON and choose success or failure from its fields, and the device path also stores the
 * returned suningToken in preferences.
 */
package com.galvedor.lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Base64;

import com.galvedor.lib.bean.YXAppInfo;
import com.galvedor.lib.bean.YXNetResult;
import com.galvedor.lib.umeng.YXGatherInfoReceiver;
import com.galvedor.lib.umeng.GalveDorSwitchResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

import org.json.JSONObject;

/**
 * @desc: 网络工具类
 */

public class YXNetworkUtils {
    private static final String TAG = "YXNetworkUtils";

    //设备信息打包JSON
    private static JSONObject buildDeviceInfoToJson(YXAppInfo appInfo){
        // Each key takes the YXAppInfo field of the same name. A null field makes put drop that
        // key, so the key is left out of the JSON rather than sent as null. Any failure ends in a
        // null result, which the caller treats as nothing to send.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("sdkVersion", appInfo.sdkVersion);
            jsonObject.put("deviceType", appInfo.deviceType);
            jsonObject.put("systemVersion", appInfo.systemVersion);
            jsonObject.put("deviceBrands", appInfo.deviceBrands);
            jsonObject.put("deviceModel", appInfo.deviceModel);
            jsonObject.put("systemBrandsVersion", appInfo.systemBrandsVersion);
            jsonObject.put("deviceImei", appInfo.deviceImei);
            jsonObject.put("deviceMac", appInfo.deviceMac);

            jsonObject.put("appCode", appInfo.appCode);
            jsonObject.put("appVersion", appInfo.appVersion);
            jsonObject.put("devicePushSwitch", appInfo.devicePushSwitch);
            jsonObject.put("devicePushType", appInfo.devicePushType);
            jsonObject.put("devicePushToken", appInfo.devicePushToken);
            jsonObject.put("suningToken", appInfo.suningToken);

            YXLogUtils.i(TAG,"[buildDeviceInfoToJson] DeviceInfo = "+ jsonObject.toString());
        } catch (Exception e) {
            jsonObject = null;
        }
        return jsonObject;
    }

    //用户信息打包JSON
    private static JSONObject buildUserInfoToJson(YXAppInfo appInfo){
        // Sends only the four fields that userInfoIsIllegal requires. Like buildDeviceInfoToJson,
        // it returns null if building fails.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("custNo", appInfo.custNo);
            jsonObject.put("appCode", appInfo.appCode);
            jsonObject.put("deviceType", appInfo.deviceType);
            jsonObject.put("suningToken", appInfo.suningToken);

            YXLogUtils.i(TAG,"[buildUserInfoToJson] UserInfo = "+ jsonObject.toString());
        } catch (Exception e) {
            jsonObject = null;
        }
        return jsonObject;
    }

    //检查AppInfo设备信息是否合法
    private static boolean deviceInfoIsIllegal(YXAppInfo appInfo){
        // Returns true, meaning the info must not be sent, when any of these four fields is null
        // or empty. Other fields, such as deviceImei, may be empty and still pass.
        return TextUtils.isEmpty(appInfo.appCode) || TextUtils.isEmpty(appInfo.deviceType)
                || TextUtils.isEmpty(appInfo.devicePushSwitch) || TextUtils.isEmpty(appInfo.devicePushToken);
    }

    //检查AppInfo用户信息是否合法
    private static boolean userInfoIsIllegal(YXAppInfo appInfo){
        // The user path follows the same rule: all four fields must be non-empty, including
        // suningToken, which gatherDeviceInfo saves from its response.
        return TextUtils.isEmpty(appInfo.appCode) || TextUtils.isEmpty(appInfo.custNo)
                || TextUtils.isEmpty(appInfo.deviceType) || TextUtils.isEmpty(appInfo.suningToken);
    }

    //Base64编码，不换行、不包含换行符
    private static String encodeBase64(String data){
        // Null input or an encoding error yields an empty string, and postRequest then writes no
        // body. NO_WRAP keeps the output on one line, so "abc" becomes "YWJj".
        String encryptString = "";
        try {
            if(data != null){
                byte[] originData = data.getBytes("utf-8");
                byte[] encryptData = Base64.encode(originData, Base64.NO_WRAP);
                encryptString = new String(encryptData,"utf-8");
            }
        } catch (Exception e) {
            YXLogUtils.e(TAG,"[encodeBase64] 报文内容加密发生错误："+ e);
        }
        return encryptString;
    }

    //MD5编码
    private static String encodeMD5(String data){
        byte[] result;
        try {
            // The 16-byte digest gives a 32-character lowercase hex string. A null input throws
            // inside the try, and the method returns an empty string.
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            result = md5.digest(data.getBytes("UTF-8"));
        } catch (Exception e) {
            YXLogUtils.e(TAG,"[encodeMD5] 报文内容加密发生错误："+ e);
            return "";
        }
        StringBuilder sb = new StringBuilder(result.length * 2);
        for (byte res : result) {
            // Masking with 0xff maps negative bytes into 0 to 255, so -1 becomes "ff". toHexString
            // drops leading zeros, so bytes below 0x10 get a padding zero: 0x0a becomes "0a", not
            // "a".
            if ((res & 0xff) < 0x10)
                sb.append("0");
            sb.append(Integer.toHexString(res & 0xff));
        }
        return sb.toString();
    }

    //采集设备信息
    public static void gatherDeviceInfo(final Context context, final YXAppInfo appInfo, final YXGatherInfoReceiver receiver){
        // With no receiver there is nowhere to report, so the call returns quietly. Until the task
        // is queued, failures reach the receiver on the calling thread.
        if(receiver == null){
            YXLogUtils.w(TAG,"[gatherDeviceInfo] YXGatherInfoReceiver 为空");
            return;
        }
        if(context == null || appInfo == null){
            YXLogUtils.w(TAG,"[gatherDeviceInfo] context 为空 或者 appInfo 为空");
            receiver.onGatherInfoFailure("context 为空 或者 appInfo 为空");
            return;
        }
        YXLogUtils.i(TAG,"[gatherDeviceInfo] 设备信息采集数据 appInfo = "+ appInfo.toString());
        if(deviceInfoIsIllegal(appInfo)){
            YXLogUtils.w(TAG,"[gatherDeviceInfo] appInfo 信息不完整");
            receiver.onGatherInfoFailure("appInfo 信息不完整");
            return;
        }
        YXTaskManager.execute(new Runnable() {
            @Override
            public void run() {
                // The JSON and the URL are prepared on the worker thread. If either is missing,
                // the task ends without calling the receiver.
                JSONObject jsonObject = buildDeviceInfoToJson(appInfo);
                String url = YXUrlUtils.getYXGatherUrl();
                YXLogUtils.i(TAG,"[gatherDeviceInfo] 设备信息采集数据 url = "+ url);
                if(jsonObject != null && !TextUtils.isEmpty(url)){
                    // needAuth true sends the body Base64-encoded with an MD5 auth header, and
                    // type 0 marks it as JSON.
                    YXNetResult response = postRequest(url, jsonObject.toString(),true, 0);
                    YXLogUtils.i(TAG,"[gatherDeviceInfo] response : "+ response.toString());
                    // Success needs two checks. First, resultCode 0 means HTTP 200. Second, the
                    // body's own code field must be 0, and because optInt returns 0 when code is
                    // absent, a body without that field also counts as success.
                    if(response.getResultCode() == 0){
                        try{
                            JSONObject result = new JSONObject(response.getResultMsg());
                            int code = result.optInt("code");
                            if(code == 0){
                                String data = result.optString("data");
                                // optString gives the data value as text whether the server sent a
                                // string or an object. An unparsable value falls through to the
                                // catch below.
                                JSONObject dataJO = new JSONObject(data);
                                String suningToken = dataJO.optString("suningToken");
                                // The token is saved before the callback runs, so the receiver can
                                // already read it from preferences. A missing token is saved and
                                // passed on as an empty string.
                                YXDeviceUtils.saveSuningTokenToPref(context, suningToken);
                                receiver.onGatherInfoSuccess(suningToken);
                            }else{
                                receiver.onGatherInfoFailure(response.toString());
                            }
                        }catch(Exception e){
                            receiver.onGatherInfoFailure("设备信息采集结果解析失败："+ e);
                        }
                    }else{
                        receiver.onGatherInfoFailure(response.toString());
                    }
                }
            }
        });
    }

    //采集用户信息
    public static void gatherUserInfo(final Context context, final YXAppInfo appInfo, final YXGatherInfoReceiver receiver){
        if(receiver == null){
            YXLogUtils.w(TAG,"[gatherUserInfo] YXGatherInfoReceiver 为空");
            return;
        }
        if(context == null || appInfo == null){
            YXLogUtils.w(TAG,"[gatherUserInfo] context 为空 或者 appInfo 为空");
            receiver.onGatherInfoFailure("context 为空 或者 appInfo 为空");
            return;
        }
        YXLogUtils.i(TAG,"[gatherUserInfo] 用户信息采集数据 appInfo = "+ appInfo.toString());
        if(userInfoIsIllegal(appInfo)){
            YXLogUtils.w(TAG,"[gatherUserInfo] appInfo 信息不完整");
            receiver.onGatherInfoFailure("appInfo 信息不完整");
            return;
        }
        YXTaskManager.execute(new Runnable() {
            @Override
            public void run() {
                // Same flow as gatherDeviceInfo, but it posts to the user-info URL and reads
                // nothing back from the response body except code.
                JSONObject jsonObject = buildUserInfoToJson(appInfo);
                String url = YXUrlUtils.getYXUserInfoGatherUrl();
                YXLogUtils.i(TAG,"[gatherUserInfo] 用户信息采集数据 url = "+ url);
                if(jsonObject != null && !TextUtils.isEmpty(url)){
                    YXNetResult response = postRequest(url, jsonObject.toString(),true, 0);
                    YXLogUtils.i(TAG,"[gatherUserInfo] response = "+ response.toString());
                    if(response.getResultCode() == 0){
                        try{
                            JSONObject result = new JSONObject(response.getResultMsg());
                            int code = result.optInt("code");
                            if(code == 0){
                                // The receiver gets the literal "success", not data from the
                                // response.
                                receiver.onGatherInfoSuccess("success");
                            }else{
                                receiver.onGatherInfoFailure(response.toString());
                            }
                        }catch(Exception e){
                            receiver.onGatherInfoFailure("用户信息采集结果解析失败："+ e);
                        }
                    }else{
                        receiver.onGatherInfoFailure(response.toString());
                    }
                }
            }
        });
    }

    //初始化HttpURLConnection
    private static HttpURLConnection getHttpURLConnection(URL url, String postData, boolean needAuth, int type) throws IOException {
        // The caller passes the raw postData, so the auth header is the MD5 of the unencoded text,
        // while postRequest writes the Base64 form as the body.
        HttpURLConnection connection = (HttpURLConnection)url.openConnection();
        connection.setDoOutput(true);    //使用 URL 连接进行输出
        connection.setDoInput(true);     //使用 URL 连接进行输入
        // A chunk length of 0 selects the default chunk size, so the body is streamed without a
        // Content-Length header.
        connection.setChunkedStreamingMode(0);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("connection", "Keep-Alive");
        connection.setRequestProperty("Accept", "*/*");
        connection.setRequestProperty("Accept-Charset", "utf-8");

        // type 1 is the form-encoded path used by postSwitch. Any other value, including the 0 the
        // gather methods pass, means JSON.
        if(type == 1){
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        }else{
            connection.setRequestProperty("Content-Type", "application/json");
        }

        if(needAuth){
            String auth = encodeMD5(postData);
            YXLogUtils.d(TAG,"[getHttpURLConnection] 报文头 auth = "+ auth);
            connection.setRequestProperty("auth", auth);
        }
        connection.setUseCaches(false);  //不使用 Cache
        // Connecting and each read both give up after 5 seconds. A timeout raises an exception,
        // which postRequest reports as code 4.
        connection.setReadTimeout(5 * 1000);
        connection.setConnectTimeout(5 * 1000);
        return connection;
    }

    //生成网络状态
    private static YXNetResult getNetResult(int code, String msg){
        return new YXNetResult(code,msg);
    }

    //检测网络状态
    public static boolean isNetworkAvailable(Context context) {
        if(context == null){
            YXLogUtils.w(TAG,"[isNetworkAvailable] 传入 context 为空");
            return false;
        }
        // 获取手机所有连接管理对象
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            // No active network, or one that is not connected, returns false early. The later
            // check passes only for CONNECTED, and every other path falls through to the final
            // false.
            if(networkInfo == null || !networkInfo.isConnected()){
                YXLogUtils.w(TAG,"[isNetworkAvailable] 网络无法连接");
                return false;
            }
            NetworkInfo.State netState = networkInfo.getState();
            if(netState == NetworkInfo.State.CONNECTED)
                return true;
            else
                YXLogUtils.d(TAG, "[isNetworkAvailable] 网络状态："+ networkInfo.getState());
        }
        YXLogUtils.w(TAG,"[isNetworkAvailable] ConnectivityManager 为空");
        return false;
    }

    //请求网络
    private static YXNetResult postRequest(String url, String postData, boolean needAuth, int type){
        // Result codes: 0 is HTTP 200 with the joined response lines as the message, 2 is another
        // status or no connection, and 4 is any exception, with its text.
        PrintWriter out = null;
        BufferedReader in = null;
        StringBuilder response = new StringBuilder();
        String encodePostData = postData;
        // needAuth Base64-encodes the body here and also adds the MD5 auth header in
        // getHttpURLConnection. Without it, the text is sent as given.
        if(needAuth){
            encodePostData = encodeBase64(postData);
        }
        YXLogUtils.d(TAG,"[postRequest] 报文内容 postData = "+ encodePostData);

        try {
            URL _url = new URL(url);
            HttpURLConnection connection = getHttpURLConnection(_url, postData, needAuth, type);
            if(connection == null){
                YXLogUtils.d(TAG,"[postRequest] 无法创建 HttpURLConnection 连接");
                return getNetResult(2,"无法创建 HttpURLConnection 连接");
            }

            // An empty body, such as one from a failed Base64 encoding, is not written at all.
            if(!TextUtils.isEmpty(encodePostData)){
                out = new PrintWriter(connection.getOutputStream());
                out.print(encodePostData);
                out.flush();
            }

            in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line;
            // readLine strips line breaks, so a multi-line response is joined into one string with
            // no separators.
            while ((line = in.readLine()) != null){
                response.append(line);
            }

            YXLogUtils.d(TAG,"[postRequest] HTTP 返回Code="+ connection.getResponseCode() +" 返回Message="+ connection.getResponseMessage());
            YXLogUtils.d(TAG,"[postRequest] result = "+response.toString());

            // getInputStream above throws for statuses of 400 and up, so those responses end in
            // the catch as code 4. This branch sees only other non-200 statuses.
            if (HttpURLConnection.HTTP_OK == connection.getResponseCode()) {
                //连接成功
                return getNetResult(0, response.toString());
            }else{
                //连接失败
                return getNetResult(2, connection.getResponseMessage());
            }

        } catch (Exception e) {
            YXLogUtils.e(TAG,"[postRequest] 网络连接发生错误："+ e);
            return getNetResult(4,e.toString());
        }finally {
            // Runs on every return path, including the early return and the catch.
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                YXLogUtils.e(TAG,"[postRequest] 关闭网络发生错误："+ e);
            }
        }
    }

    //开关推送
    public static void postSwitch(final String appCode, final String deviceToken, final String pushSwitch, final GalveDorSwitchResult switchResult){
        // Unlike the gather methods, this checks no arguments before queuing. Any exception inside
        // the task is logged and reported through onSwitchFailure.
        YXTaskManager.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    //appCode=SM000001&deviceType=1&deviceToken=125323&pushSwitch=0
                    String postData = "appCode="+ appCode +"&deviceType=1&deviceToken="+ deviceToken +"&pushSwitch="+ pushSwitch;
                    // needAuth false sends the text unencoded with no auth header, and type 1 sets
                    // the form Content-Type.
                    YXNetResult response = postRequest(YXUrlUtils.getYXSwitchUrl(), postData, false, 1);
                    YXLogUtils.i(TAG,"[postSwitch] response = "+ response.toString());
                    if(response.getResultCode() == 0){
                        try{
                            JSONObject result = new JSONObject(response.getResultMsg());
                            String resultStr = result.optString("result");
                            // Success depends only on the body's result field equalling "success".
                            // Any other value, or "" when the field is absent, is passed to
                            // onSwitchFailure.
                            if("success".equals(resultStr)){
                                switchResult.onSwitchSuccess("success");
                            }else{
                                switchResult.onSwitchFailure(resultStr);
                            }
                        }catch(Exception e){
                            switchResult.onSwitchFailure("开关结果解析失败："+ e);
                        }
                    }else{
                        switchResult.onSwitchFailure(response.toString());
                    }
                }catch(Exception e){
                    YXLogUtils.e(TAG,"[postSwitch] 开关发生错误："+ e);
                    switchResult.onSwitchFailure(e.getMessage());
                }
            }
        });
    }
}
