// Stand-in for the Geetest GT3 captcha SDK's bind helper (com.geetest.gt3unbindsdk), which no registry serves:
// runs one verification over the SDK's own GtProgressDialog. The first step (api1) is read from its address
// or handed in as JSON; a passed try is handed to the caller (custom) or posted to the api2 address.
package com.geetest.gt3unbindsdk.Bind;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

public class GT3GeetestUtilsBind {

    private static final int TIMEOUT = 10000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private GtProgressDialog dialog;
    private JSONObject api1Json;
    private boolean touchOutside = true;

    public GT3GeetestUtilsBind(Context context) {
    }

    /** The first step's answer, when the caller has it already; the api1 address is then not asked. */
    public void gtSetApi1Json(JSONObject json) {
        this.api1Json = json;
    }

    public void setDialogTouchOutside(boolean touchOutside) {
        this.touchOutside = touchOutside;
    }

    public GtProgressDialog getDialog() {
        return dialog;
    }

    public void getGeetest(Context context, final String api1Url, final String api2Url, String language,
                           final GT3GeetestBindListener listener) {
        dialog = new GtProgressDialog(context);
        dialog.setCanceledOnTouchOutside(touchOutside);
        if (!TextUtils.isEmpty(language)) {
            dialog.setLanguage(language);
        }
        dialog.setListener(new DialogListener(api2Url, listener));
        dialog.show();
        if (api1Json != null) {
            startCaptcha(api1Json, listener);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject answer = null;
                String error = null;
                try {
                    answer = new JSONObject(request(withQuery(api1Url, listener.gt3CaptchaApi1()), null));
                } catch (Exception e) {
                    error = "api1 failed: " + e.getMessage();
                }
                final JSONObject json = answer;
                final String message = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (json != null) {
                            startCaptcha(json, listener);
                        } else {
                            gt3TestClose();
                            listener.gt3DialogOnError(message);
                        }
                    }
                });
            }
        }).start();
    }

    private void startCaptcha(JSONObject json, GT3GeetestBindListener listener) {
        listener.gt3FirstResult(json);
        dialog.configure(new GtConfig(json.optString("gt"), json.optString("challenge"),
                json.optString("api_server", ""), json.optString("static_servers", "[]"), "bind", "", TIMEOUT), TIMEOUT);
    }

    /** Shows the passed state, then closes the dialog. */
    public void gt3TestFinish() {
        final GtProgressDialog shown = dialog;
        if (shown != null) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    shown.dismiss();
                }
            }, 1000);
        }
    }

    public void gt3TestClose() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private class DialogListener implements GtProgressDialog.GtProgressListener {
        private final String api2Url;
        private final GT3GeetestBindListener listener;

        DialogListener(String api2Url, GT3GeetestBindListener listener) {
            this.api2Url = api2Url;
            this.listener = listener;
        }

        @Override
        public void onError(String errorCode, Boolean success) {
            if (success) {
                listener.gt3DialogReady();
            } else {
                listener.gt3DialogOnError(errorCode);
            }
        }

        @Override
        public void onResult(boolean success, final String result) {
            if (listener.gt3SetIsCustom()) {
                listener.gt3GetDialogResult(success, result);
                return;
            }
            if (!success) {
                return;
            }
            listener.gt3GetDialogResult(result);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String answer;
                    try {
                        answer = request(api2Url, form(result, listener.gt3SecondResult()));
                    } catch (Exception e) {
                        answer = null;
                    }
                    final String body = answer;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (body != null && "success".equals(statusOf(body))) {
                                listener.gt3DialogSuccessResult(body);
                                gt3TestFinish();
                            } else {
                                gt3TestClose();
                                listener.gt3DialogOnError("api2 failed");
                            }
                        }
                    });
                }
            }).start();
        }

        @Override
        public void onCancel() {
            listener.gt3CloseDialog(1);
        }

        @Override
        public void onClose() {
            listener.gt3CloseDialog(1);
        }

        @Override
        public void onRetry() {
        }

        @Override
        public void onLoad() {
        }

        @Override
        public void onFinish() {
        }
    }

    private static String statusOf(String body) {
        try {
            return new JSONObject(body).optString("status");
        } catch (Exception e) {
            return "";
        }
    }

    private static String withQuery(String url, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("t", String.valueOf(System.currentTimeMillis()));
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

    private static String form(String result, Map<String, String> extra) throws Exception {
        Uri.Builder builder = new Uri.Builder();
        JSONObject json = new JSONObject(result);
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            builder.appendQueryParameter(key, json.optString(key));
        }
        if (extra != null) {
            for (Map.Entry<String, String> entry : extra.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().getEncodedQuery();
    }

    /** GET without a body, POST (form) with one; the answer's text, or an IOException past 2xx. */
    private static String request(String url, String formBody) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        try {
            if (formBody != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(formBody.getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("answered " + code);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
