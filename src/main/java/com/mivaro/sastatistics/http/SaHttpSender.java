/*
 * Uploads collected statistics to a reporting server and fetches SDK configuration from it. Each
 * request picks its endpoint from environment 0 (SIT), 1 (production) or 2 (xgpre) and the https
 * flag; any other environment falls back to the HTTP production URL. The URL then goes through
 * withServerBase, so a non-null serverBase overrides scheme and host. fetchSaSetting and
 * fetchAppConfig issue plain GET requests and return the body text or null. send builds a
 * multipart POST carrying the sysdata/bizdata JSON and any voice files, and reports whether the
 * server accepted it. md5 is a standalone hex digest helper.
 */
package com.mivaro.sastatistics.http;

import android.text.TextUtils;

import com.mivaro.net.HttpClientHelper;
import com.mivaro.sastatistics.crypto.AesEncryptor;
import com.mivaro.sastatistics.entity.BizData;
import com.mivaro.sastatistics.tools.GsonUtil;
import com.mivaro.sastatistics.tools.Logger2;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 发送 SA 数据包到 服务器。
 */
public final class SaHttpSender {


    /**
     * 服务器地址（协议和主机，如 http://127.0.0.1:8080）；设置后代替各环境的固定地址
     */
    public static String serverBase;

    private static String withServerBase(String url) {
        return serverBase == null ? url : url.replaceFirst("^https?://[^/]+", serverBase);
    }

    /**是否加密发送的数据*/
    private boolean encryptEnabled = false;


    /**
     * 将为空的列表置为null，并清除语音信息的本地路径
     *
     * @param bizData 要处理的业务数据
     * @return BizData对象
     */
    private static BizData nullifyEmptyLists(BizData bizData) {
        // Every list is dereferenced, so bizData and all seven lists must be non-null on entry.
        // After this call the emptied lists are null rather than empty arrays when serialized.
        if (bizData.pageInfos.isEmpty()) {
            bizData.pageInfos = null;
        }
        if (bizData.launchInfos.isEmpty()) {
            bizData.launchInfos = null;
        }
        if (bizData.searchInfos.isEmpty()) {
            bizData.searchInfos = null;
        }
        if (bizData.registerInfos.isEmpty()) {
            bizData.registerInfos = null;
        }
        if (bizData.orderInfos.isEmpty()) {
            bizData.orderInfos = null;
        }
        if (bizData.customEventInfos.isEmpty()) {
            bizData.customEventInfos = null;
        }

        if (bizData.voiceInfos.isEmpty()) {
            bizData.voiceInfos = null;
        } else {
            // A voice entry's absolutePath is a local file location and is cleared from the JSON
            // payload. send reads paths from httpParam.bizData, not from this object, to attach
            // the files.
            for (BizData.VoiceInfo voiceData : bizData.voiceInfos) {
                voiceData.absolutePath = null;
            }
        }
        return bizData;
    }

    /**
     * 从服务器取得配置信息
     *
     * @param environment 0为SIT环境，1为正式环境，2为xgpre环境
     * @param isHttps     是否是https协议
     * @return 服务器配置信息的Json
     */
    private static String fetchSaSetting(int environment, boolean isHttps) {
        // The HttpParam only holds the two inputs for the switch below; an environment outside 0–2
        // keeps the HTTP production URL.
        HttpURLConnection urlConnection = null;
        HttpParam httpParam = new HttpParam();
        httpParam.https = isHttps;
        httpParam.environment = environment;
        String getSAUrl = "http://click.example/sa/phoneSDKConfig.gif";

        switch (httpParam.environment) {
            case 0:
                getSAUrl = (httpParam.https ? "https://clicksit.example/sa/phoneSDKConfig.gif" : "http://clicksit.example/sa/phoneSDKConfig.gif");
                break;
            case 1:
                getSAUrl = (httpParam.https ? "https://click.example/sa/phoneSDKConfig.gif" : "http://click.example/sa/phoneSDKConfig.gif");
                break;
            case 2:
                getSAUrl = (httpParam.https ? "https://clickxgpre.example/sa/phoneSDKConfig.gif" : "http://clickxgpre.example/sa/phoneSDKConfig.gif");
                break;
            default:
                break;
        }

        Logger2.d("getSASetting url- " + getSAUrl);

        try {
            String line;
            String result = "";
            // 确保网络辅助类已初始化
            HttpClientHelper.getInstance();
            URL url = new URL(withServerBase(getSAUrl));
            urlConnection = (HttpURLConnection) url.openConnection();
            // Only a 1000 ms connect timeout is set, so a slow body read still waits on the
            // connection's default read timeout.
            urlConnection.setConnectTimeout(1000);
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();

            // The stream is read with the platform default charset, and lines are joined without
            // separators, so a body of "a\nb" returns "ab".
            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

            while ((line = reader.readLine()) != null) {
                result += line;
            }
            Logger2.d("getSASetting result - " + result);
            return result;
        } catch (Throwable throwable) {
            Logger2.error(throwable.toString(), throwable);
            return null;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * 从服务器拿到外投配置信息
     *
     * @param environment 0为SIT环境，1为正式环境，2为xgpre环境
     * @param isHttps     是否是https协议
     * @param appkey      外投的appkey
     * @return 服务器配置信息的Json
     */
    public static String fetchAppConfig(int environment, boolean isHttps, String appkey) {

        HttpURLConnection urlConnection = null;
        String result;
        // Without an appkey the request falls back to the general phone config endpoint.
        if (TextUtils.isEmpty(appkey)) {
            result = fetchSaSetting(environment, isHttps);
        } else {
            HttpParam httpParam = new HttpParam();
            httpParam.https = isHttps;
            httpParam.environment = environment;
            String getSAUrl = "http://click.example/sa/conf/appSDKConfig.gif";
            String line;
            switch (httpParam.environment) {
                case 0:
                    getSAUrl = (httpParam.https ? "https://clicksit.example/sa/conf/appSDKConfig.gif" : "http://clicksit.example/sa/conf/appSDKConfig.gif");
                    break;
                case 1:
                    getSAUrl = (httpParam.https ? "https://click.example/sa/conf/appSDKConfig.gif" : "http://click.example/sa/conf/appSDKConfig.gif");
                    break;
                case 2:
                    getSAUrl = (httpParam.https ? "https://clickxgpre.example/sa/conf/appSDKConfig.gif" : "http://clickxgpre.example/sa/conf/appSDKConfig.gif");
                    break;
                default:
                    break;
            }

            // The appkey goes in unencoded as the i query parameter.
            getSAUrl += "?i=" + appkey;
            Logger2.d("getSASetting url- " + getSAUrl);
            try {
                result = "";
                // 确保网络辅助类已初始化
                HttpClientHelper.getInstance();
                URL url = new URL(withServerBase(getSAUrl));
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setConnectTimeout(1000);
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                while ((line = reader.readLine()) != null) {
                    result += line;
                }
                Logger2.d("getSASetting result- " + result);
            } catch (Throwable throwable) {
                Logger2.error(throwable.toString(), throwable);
                // Returns null on any failure; otherwise result holds the concatenated body lines.
                return null;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
        }
        return result;
    }

    public static String md5(String content) {
        StringBuilder sb = null;
        byte[] byteDigest;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // Hashes the UTF-8 bytes, then writes each byte as two lowercase hex digits, giving 32
            // characters.
            byteDigest = messageDigest.digest(content.getBytes("UTF-8"));
            sb = new StringBuilder(byteDigest.length * 2);
            for (byte abyteDigest : byteDigest) {
                // toHexString drops leading zeros, so byte 0x0a would give "a"; padding makes it
                // "0a" and keeps every byte at two digits.
                if ((abyteDigest & 0xff) < 0x10) sb.append("0");
                sb.append(Integer.toHexString(abyteDigest & 0xff));
            }
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Either checked exception yields null instead of a digest.
            return null;
        }
        return sb.toString();
    }

    /**
     * 发送SA数据到服务器
     *
     * @param httpParam 要发送的数据。
     * @return 发送是否成功
     */
    public final boolean send(final HttpParam httpParam) {
        boolean isSuccess = false;
        HttpClient httpClient = null;
        try {
            String httpUrl = "http://click.example/sa/phoneSDK5.gif";
            switch (httpParam.environment) {
                case 1:
                    httpUrl = (httpParam.https ? "https://click.example/sa/phoneSDK5.gif" : "http://click.example/sa/phoneSDK5.gif");
                    break;
                case 0:
                    httpUrl = (httpParam.https ? "https://clicksit.example/sa/phoneSDK5.gif" : "http://clicksit.example/sa/phoneSDK5.gif");
                    break;
                case 2:
                    httpUrl = (httpParam.https ? "https://clickxgpre.example/sa/phoneSDK5.gif" : "http://clickxgpre.example/sa/phoneSDK5.gif");
                    break;
                default:
            }

            Logger2.info("httpUrl " + httpUrl);

            // Round-trips bizData through JSON so nullifyEmptyLists below works on the parsed
            // object, leaving httpParam.bizData and its voice file paths for the attachment loop.
            BizData bizData = GsonUtil.fromJson(GsonUtil.toJson(httpParam.bizData), BizData.class);
            // 如果bizData 都为空，数据不发送
            if (bizData == null || bizData.isEmtpy()) {
                Logger2.d("---SA: 没有bizData直接返回");
                return false;
            }
            String bizDataJson = GsonUtil.toJson(nullifyEmptyLists(bizData));
            String sysDataJson = GsonUtil.toJson(httpParam.sysData);
            Logger2.info("---SA: sysData:" + sysDataJson + "\n" + "bizData:" + bizDataJson);

            // 如果json异常， 数据不发送
            if (TextUtils.isEmpty(bizDataJson) || TextUtils.isEmpty(sysDataJson)) {
                Logger2.d("---SA: Json异常直接返回");
                return false;
            }

            httpClient = HttpClientHelper.createHttpClient();
            HttpPost httpPost = new HttpPost(withServerBase(httpUrl));

            // The body is one JSON object with sysdata and bizdata keys, sent as the saData form
            // part.
            JSONObject json = new JSONObject();
            JSONObject sysData = new JSONObject(sysDataJson);
            JSONObject bizJson = new JSONObject(bizDataJson);

            json.put("sysdata", sysData);
            json.put("bizdata", bizJson);

            MultipartEntity builder = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

            String jsonString;
            Logger2.info(encryptEnabled+"");
            // When encryption is on, the JSON is AES-encrypted and an extra saCrypt part carries a
            // version marker alongside it.
            if (encryptEnabled) {
                // 加密
                jsonString = AesEncryptor.encrypt(json.toString());
                builder.addPart("saCrypt", new StringBody("v20171208", Charset.forName("utf-8")));
            } else {
                jsonString = json.toString();
            }

            Logger2.info("sendInfo = " + jsonString);
            builder.addPart("saData", new StringBody(jsonString, Charset.forName("utf-8")));


            // Each voice file is attached under its voiceFilePath as the part name and is skipped
            // if it no longer exists. This reads httpParam.bizData, so its voiceInfos must be
            // non-null; a null list or path throws and ends in false through the catch.
            for (BizData.VoiceInfo voiceInfo : httpParam.bizData.voiceInfos) {
                File file = new File(voiceInfo.absolutePath);
                if (file.exists()) {
                    builder.addPart(voiceInfo.voiceFilePath, new FileBody(file));
                }
            }

            httpPost.setEntity(builder);

            HttpResponse response = httpClient.execute(httpPost);
            Logger2.d("response.getStatusLine().getStatusCode()=" + response.getStatusLine().getStatusCode());
            String result;
            // A 200 status counts as success, and the body is read in both branches so it can be
            // logged.
            if (response.getStatusLine().getStatusCode() == 200) {
                result = EntityUtils.toString(response.getEntity());
                isSuccess = true;
                Logger2.info("---SA---StatusCode() = 200");
            } else {
                result = EntityUtils.toString(response.getEntity());
                Logger2.info("---SA---StatusCode() != 200--" + result);
                // A 400 status also returns true, which the log line ties to clearing request data
                // that lacks typedata; every other status returns false.
                isSuccess = response.getStatusLine().getStatusCode() == 400;
                if (isSuccess) Logger2.info("---SA---StatusCode() = 400--不含typedata的请求数据清除");
            }
            Logger2.d("result=" + result);

        } catch (Throwable throwable) {
            // Any failure, from JSON building to the network call, leaves isSuccess false.
            Logger2.error(throwable.toString(), throwable);
        } finally {
            // Shutting down the connection manager releases the client's connections after each
            // send.
            if (httpClient != null && httpClient.getConnectionManager() != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
        Logger2.d("isSuccess=" + isSuccess);
        return isSuccess;
    }
}
