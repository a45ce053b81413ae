/*
 * Makes one HTTP GET to params.url with 20-second connect and socket timeouts, and reports the
 * outcome to params.handler as a Message. A 200 response whose JSON has ret equal to 1 sends
 * what=1 with "country&province&city" as obj. Other outcomes send what=2 with a numeric code
 * string as obj. That code is the HTTP status, a fixed code for a ret mismatch, or a code chosen
 * by exception type.
 */
package com.mivaro.sastatistics.tools;

import android.os.Message;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

final class LocateThread extends Thread {
    final LocateParams params;

    LocateThread(LocateParams params) {
        this.params = params;
    }

    public final void run() {
        String errorCode = null;
        boolean sendSuccess = false;
        int ret;
        try {
            HttpClient httpClient = new DefaultHttpClient();
            httpClient.getParams().setParameter("http.connection.timeout", Integer.valueOf(20000));
            httpClient.getParams().setParameter("http.socket.timeout", Integer.valueOf(20000));
            HttpGet httpRequest = new HttpGet(this.params.url);
            HttpResponse httpResponse = httpClient.execute(httpRequest);
            ret = httpResponse.getStatusLine().getStatusCode();
            // The status code doubles as the error code, so a non-200 response such as 404 reaches
            // the final block and is reported as "404".
            errorCode = String.valueOf(ret);
            if (ret == 200) {
                String city_json = EntityUtils.toString(httpResponse.getEntity());
                Logger2.debug("locatePosition=" + city_json);
                JSONObject jsonObject = new JSONObject(city_json);
                int retCode = jsonObject.getInt("ret");
                // Only ret 1 counts as success; any other value replaces the status with "197". A
                // missing country, province or city key throws JSONException and is reported as
                // "198".
                if (retCode == 1) {
                    String country = jsonObject.getString("country");
                    String province = jsonObject.getString("province");
                    String city = jsonObject.getString("city");
                    Message msg = new Message();
                    msg.obj = construct_region(country, province, city);
                    msg.what = 1;
                    params.handler.sendMessage(msg);
                    sendSuccess = true;
                    // Returning here skips the failure message at the end of run.
                    return;
                } else {
                    errorCode = "197";
                }
            }
        } catch (ClientProtocolException e) {
            Message msg = new Message();
            msg.obj = "104";
            msg.what = 2;
            params.handler.sendMessage(msg);
            return;
        } catch (IOException e) {
            // Maps the IOException subtype to a code: unknown host gives 101, connect timeout 102,
            // socket timeout 103, and anything else 199.
            if (e instanceof UnknownHostException) {
                errorCode = "101";
            } else if (e instanceof SocketTimeoutException) {
                errorCode = "103";
            } else if (e instanceof ConnectTimeoutException) {
                errorCode = "102";
            } else {
                errorCode = "199";
            }
            Message msg = new Message();
            msg.obj = errorCode;
            msg.what = 2;
            params.handler.sendMessage(msg);
            return;
        } catch (JSONException e) {
            Message msg = new Message();
            msg.obj = "198";
            msg.what = 2;
            params.handler.sendMessage(msg);
            return;
        } catch (Exception e) {
            Message msg = new Message();
            msg.obj = "198";
            msg.what = 2;
            params.handler.sendMessage(msg);
            return;
        }
        // Reached only when the status was not 200 or ret was not 1. sendSuccess is always false
        // here, because the success path returns early.
        if (!sendSuccess) {
            Message msg = new Message();
            msg.obj = errorCode;
            msg.what = 2;
            params.handler.sendMessage(msg);
        }
    }

    /**
     * Joins the three fields with '&', so "A", "B", "C" becomes "A&B&C".
     */
    private static String construct_region(String country, String province, String city) {
        return new StringBuilder().append(country).append("&").append(province).append("&")
                .append(city).toString();
    }
}
