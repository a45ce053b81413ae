/*
 * Runs one IP location lookup off the calling thread. It first waits on
 * StatisticsService.awaitInit, then queries the locator's primary endpoint. It falls back to the
 * backup endpoint when the primary returns a non-200 status or a status field other than 1. The
 * result, or a numeric cause code, is posted to the locator's handler. Every exception is mapped
 * to its own cause code, and the finally block makes sure a failure message is sent on each path
 * that did not succeed.
 */
package com.mivaro.statistics.tools;

import android.os.Message;
import android.text.TextUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * IP归属地查询
 * 先请求IP服务接口，没有结果或HTTP异常时请求新浪备用接口，
 * 结果通过Handler发送（what 6 为归属地，what 7 为失败原因码）。
 */
final class IpLookupThread extends Thread {
    final IpLocator locator;

    IpLookupThread(IpLocator locator) {
        this.locator = locator;
    }

    /**
     * Only a successful lookup sends what 6, with obj set to "province&city&causecode". Every
     * other outcome sends what 7 with the cause code. The outcomes 107 and 197 reach the end of
     * the try block, but they send only what 7.
     */
    @Override
    public final void run() {
        StatisticsService.awaitInit();
        HttpClient client = new DefaultHttpClient();
        // Connect and read limits are both 20000 ms. A connect timeout surfaces as
        // ConnectTimeoutException (code 102), and a stalled read surfaces as
        // SocketTimeoutException (code 103).
        client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);
        client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 20000);

        // These are declared outside the try so the finally block can read success and causecode.
        // If execute throws before any response, causecode stays null until a catch block sets it.
        String province = null;
        String city = null;
        String causecode = null;
        boolean success = false;
        // Holds the last URL requested. It is used only by the debug log.
        String url = "";
        try {
            // A null or empty ip drops the query parameter. Any other value is appended as text.
            if (TextUtils.isEmpty(locator.ip) || "".equals(locator.ip)) {
                url = locator.ipServiceUrl;
            } else {
                url = locator.ipServiceUrl + "?ip=" + locator.ip;
            }
            HttpResponse response = client.execute(new HttpGet(url));

            int responseCode = response.getStatusLine().getStatusCode();
            // Starts as the HTTP status text, for example "404". Every branch below overwrites it
            // with an outcome code.
            causecode = Integer.toString(responseCode);
            if (responseCode == HttpStatus.SC_OK) {
                String data = EntityUtils.toString(response.getEntity());
                JSONObject dataObj = new JSONObject(data);

                // A missing or non-integer status field throws JSONException, which ends in code
                // 198.
                int status = dataObj.getInt("status");
                // 没有结果
                if (status != 1) {
                    if (TextUtils.isEmpty(locator.ip) || "".equals(locator.ip)) {
                        url = locator.backupIpUrl;
                    } else {
                        url = locator.backupIpUrl + "&ip=" + locator.ip;
                    }
                    response = client.execute(new HttpGet(url));
                    responseCode = response.getStatusLine().getStatusCode();
                    causecode = Integer.toString(responseCode);
                    if (responseCode == HttpStatus.SC_OK) {
                        data = EntityUtils.toString(response.getEntity());
                        dataObj = new JSONObject(data);
                        int ret = dataObj.getInt("ret");
                        // 请求新浪备用接口返回结果
                        if (ret == 1) {
                            province = dataObj.getString("province");
                            city = dataObj.getString("city");
                            success = true;
                            causecode = "2"; // 再次获取Ip成功
                        } else {
                            success = false; // 再次获取Ip没有结果
                            causecode = "107";
                        }
                    } else {
                        // have no data for requestIP
                        success = false;
                        causecode = "197";
                    }
                    // 有结果
                } else {
                    // The primary endpoint names its fields provinceName and cityName. The backup
                    // uses province and city.
                    String provinceTemp = dataObj.getString("provinceName");
                    String cityTemp = dataObj.getString("cityName");

                    // Example: provinceName 广东省 and cityName 杭州 become 广东 and 杭州市, sent with code
                    // 1.
                    province = locator.getProvince(provinceTemp);
                    city = locator.getCity(cityTemp);
                    causecode = "1"; // get ip success
                    success = true;
                }
                // HTTP异常与使用备用URL获取IP
            } else {
                // A non-200 reply from the primary goes straight to the backup without its body
                // being read.
                if (TextUtils.isEmpty(locator.ip) || "".equals(locator.ip)) {
                    url = locator.backupIpUrl;
                } else {
                    url = locator.backupIpUrl + "&ip=" + locator.ip;
                }

                response = client.execute(new HttpGet(url));
                responseCode = response.getStatusLine().getStatusCode();
                causecode = Integer.toString(responseCode);
                if (responseCode == HttpStatus.SC_OK) {
                    String data = EntityUtils.toString(response.getEntity());
                    JSONObject dataObj = new JSONObject(data);
                    int ret = dataObj.getInt("ret");
                    // 请求新浪备用接口返回结果
                    if (ret == 1) {
                        String provinceTemp = dataObj.getString("province");
                        String cityTemp = dataObj.getString("city");
                        province = locator.getProvince(provinceTemp);
                        city = locator.getCity(cityTemp);
                        success = true;
                        causecode = "2"; // 再次获取Ip成功
                    } else {
                        success = false; // 再次获取Ip没有结果
                        causecode = "107";
                    }
                } else {
                    // have no data for requestIP
                    success = false;
                    causecode = "197";
                }
            }

            if (success) {
                Message msg = new Message();
                // Example payload: 广东&杭州市&2 for a backup hit. The receiver splits it on &.
                msg.obj = province + "&" + city + "&" + causecode;
                msg.what = 6;
                locator.handler.sendMessage(msg);
            }
            // This line is reached only when no exception was thrown.
            StatLog.logDebugLine("MyLocationManager province " + province + " city " + city + " causecode " + causecode + " url " + url);
        } catch (ClientProtocolException e) {
            success = false;
            causecode = "104";
        } catch (IOException e) {
            success = false;
            Throwable ex = e;
            // 199 is the default for any other IOException. The checks below narrow it to 101 for
            // an unresolved host, 103 for a read timeout and 102 for a connect timeout.
            causecode = "199";
            if (ex instanceof UnknownHostException) {
                causecode = "101";
            } else if (ex instanceof SocketTimeoutException) {
                causecode = "103";
            } else if (ex instanceof ConnectTimeoutException) {
                causecode = "102";
            }
        } catch (JSONException e) {
            success = false;
            causecode = "198";
        } catch (Exception e) {
            // Any remaining exception, including runtime ones, shares code 198 with JSON parse
            // errors.
            success = false;
            causecode = "198";
        } finally {
            // The success path has already sent what 6 inside the try, so only failures are
            // reported here.
            if (!success) {
                Message msg = new Message();
                msg.obj = causecode;
                msg.what = 7;
                locator.handler.sendMessage(msg);
            }
        }
    }
}
