/*
 * Sends the steps of quick-pay card signing: a card-BIN check, a query for signable channels, a
 * signing SMS, and a signing submission with the SMS code. Each public method puts a service name
 * and a JSON payload into the query string, encrypting the payload with
 * EpaEncrypt.pbeLocalEncrypt. It then wraps the URL in a PrnRequest for the stored activity and
 * adds it to the shared Volley queue. One handle*Result helper per callback type treats
 * responseCode "0000" as success, reports "no_data" when the response is empty, and sends any
 * other code's message to the failure method. Data flows along the steps: the CardInfo from
 * checkCardBin feeds sendSignSms, whose quickAuthId and SMS session id feed submitQuickPaySign.
 */
package com.mivaro.mobile.epa.primaryrealname.request;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.common.SprefsCommon;
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.primaryrealname.config.AgreementConfig;
import com.mivaro.mobile.epa.primaryrealname.bankcard.BankCardResponse;
import com.mivaro.mobile.epa.primaryrealname.bankcard.PrnRequest;
import com.mivaro.mobile.epa.primaryrealname.util.PrnSessionUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickPayRequest {

    /**
     * Package-private; set by the constructor and given to every PrnRequest this class creates.
     */
    Activity activity;

    public QuickPayRequest(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only querySignableRcsList uses this. For example, a base ending in "quickpayService/" plus
     * "quickpayBankCard.do?" plus the encoded pairs gives
     * "…quickpayService/quickpayBankCard.do?service=querySignableRcsInfoList&data=…". The full
     * URL, encrypted data included, is written to the debug log.
     */
    private String buildUrl(String url, String service, List<NameValuePair> nvps) {
        StringBuffer sb = new StringBuffer(url);
        sb.append(service);
        sb.append(URLEncodedUtils.format(nvps, "UTF-8"));
        String result = sb.toString();
        LogUtils.d(result);
        return result;
    }


    /**
     * BankCardResponse parses the result; success hands over only its cardInfo, and failure hands
     * over the server's responseMsg.
     */
    private void handleCardResult(NetworkBean networkBean, CardCallback callback) {
        if (networkBean == null || networkBean.result == null) {
            if (callback != null) {
                callback.onError("no_data");
            }
            return;
        }
        BankCardResponse response = new BankCardResponse(networkBean.result);
        if ("0000".equals(response.responseCode)) {
            if (callback != null) {
                callback.onCardInfo(response.cardInfo);
            }
        } else if (callback != null) {
            callback.onError(response.responseMsg);
        }
    }


    /**
     * optString returns "" for a missing key, so a response without responseCode counts as
     * failure, and a missing message arrives as "".
     */
    private void handleUpdateResult(NetworkBean networkBean, UpdateCallback callback) {
        if (networkBean == null || networkBean.result == null) {
            if (callback != null) {
                callback.fail("no_data");
            }
            return;
        }
        JSONObject resultObj = networkBean.result;
        if ("0000".equals(resultObj.optString("responseCode"))) {
            if (callback != null) {
                callback.onUpdate(resultObj);
            }
        } else if (callback != null) {
            callback.fail(resultObj.optString("responseMsg"));
        }
    }

    /**
     * On success quickAuthId is required, while smsSessionId is optional and defaults to "" when
     * the key is absent.
     */
    private void handleQuickAuthResult(NetworkBean networkBean, QuickAuthCallback callback) {
        if (networkBean == null || networkBean.result == null) {
            if (callback != null) {
                callback.onFailure("no_data");
            }
            return;
        }
        JSONObject resultObj = networkBean.result;
        if ("0000".equals(resultObj.optString("responseCode"))) {
            try {
                if (callback != null) {
                    String quickAuthId = resultObj.getString("quickAuthId");
                    String smsSessionId = resultObj.has("smsSessionId") ? resultObj.getString("smsSessionId") : "";
                    callback.onSuccess(quickAuthId, smsSessionId);
                }
            } catch (JSONException e) {
                LogUtils.e(e.toString());
            }
        } else if (callback != null) {
            callback.onFailure(resultObj.optString("responseMsg"));
        }
    }

    /**
     * Same checks as the other helpers, but success passes the whole result object on.
     */
    private void handleJsonResult(NetworkBean networkBean, JsonCallback callback) {
        if (networkBean == null || networkBean.result == null) {
            if (callback != null) {
                callback.onFailure("no_data");
            }
            return;
        }
        JSONObject resultObj = networkBean.result;
        if ("0000".equals(resultObj.optString("responseCode"))) {
            if (callback != null) {
                callback.onSuccess(resultObj);
            }
        } else if (callback != null) {
            callback.onFailure(resultObj.optString("responseMsg"));
        }
    }

    //提交授权
    public void submitQuickPaySign(Context context, String dataCode, String quickAuthId, String sessionId, String bussinessType, boolean isOcr, JsonCallback callback) {
        // Submits the signing request, sending the SMS code as phoneCode with quickAuthId and the
        // SMS session id from sendSignSms, plus device and location details; handleJsonResult
        // reports the outcome.
        try {
            // A null context ends the call before any request is made, and no callback is invoked.
            if (context == null) {
                LogUtils.e("UserBean  is null !!");
                return;
            }
            List<NameValuePair> nvps = new ArrayList();
            nvps.add(new BasicNameValuePair("service", "quickpaySignSubmit"));
            JSONObject object = new JSONObject();
            // The key is left out only when sessionId is null; the "" that handleQuickAuthResult
            // produces for a missing id is still sent.
            if (sessionId != null) {
                object.put("smsSessionId", sessionId);
            }
            object.put("phoneCode", dataCode);
            object.put("quickAuthId", quickAuthId);
            object.put("isRealAuth", "0");
            object.put("deviceId", DeviceInfoUtil.getDeviceId(context));
            object.put("platFormCode", "02");
            object.put("terminal", "13");
            object.put("bussinessType", bussinessType);
            object.put("DeviceSysVersion", DeviceInfoUtil.getSystemVersion());

            String ssid = DeviceInfoUtil.getWifiSSID(context);
            if (ssid != null) {
                // Strips one double quote from each end of the SSID, so "home" in quotes (6
                // characters) becomes home (4 characters); the length checks keep a bare quote
                // mark from being cut to nothing by the first step.
                if (ssid.startsWith("\"") && ssid.length() > 2) {
                    ssid = ssid.substring(1);
                }
                if (ssid.endsWith("\"") && ssid.length() > 1) {
                    ssid = ssid.substring(0, ssid.length() - 1);
                }
            }

            // City and province come from stored preferences, not from a live location lookup.
            SprefsCommon spref = new SprefsCommon(context);
            object.put("city", spref.getCurrentCity());
            object.put("devAlias", DeviceInfoUtil.getDeviceName());
            object.put("imsi", DeviceInfoUtil.getDeviceIMEI(context));
            // The boolean inputs and checks are sent as the strings "1" or "0".
            object.put("isOCR", isOcr ? "1" : "0");
            object.put("isRoot", DeviceInfoUtil.isRoot() ? "1" : "0");
            object.put("mobNum", DeviceInfoUtil.getDevicePhoneNumber(context));
            object.put("province", spref.getCurrentProvince());
            object.put("ssid", ssid);
            object.put("wmac", DeviceInfoUtil.getWifiBSSID(context));
            // Falls back to "1" when the session holds no auth source number.
            object.put("authSourceNo", PrnSessionUtil.getAuthSourceNo() == null ? "1" : PrnSessionUtil.getAuthSourceNo());

            String originStr = object.toString();
            String afterEncrypt = EpaEncrypt.pbeLocalEncrypt(originStr);
            // Unlike the other requests, the cipher text is URL-encoded here and then encoded
            // again by URLEncodedUtils.format below. For example, a '+' becomes %2B and then
            // %252B.
            nvps.add(new BasicNameValuePair("data", URLEncoder.encode(afterEncrypt, "UTF-8")));

            StringBuffer sb = new StringBuffer(AgreementConfig.getInstance().getBaseUrl()).append("quickpayService/quickpayBankCard.do?");
            sb.append(URLEncodedUtils.format(nvps, "UTF-8"));
            String url = sb.toString();
            PrnRequest request = new PrnRequest(activity, url, new Response.Listener<NetworkBean>() {
                @Override
                public void onResponse(NetworkBean networkBean) {
                    handleJsonResult(networkBean, callback);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (callback != null) {
                        callback.onFailure(VolleyErrorHelper.getMessage(error));
                    }
                }
            });
            VolleyRequestController.getInstance().addToRequestQueue(request);
        } catch (Throwable $ex) {
            throw sneakyThrow($ex);
        }
    }

    //发送授权短验
    public void sendSignSms(BankCardResponse.CardInfo cardInfo, String dataSource, QuickAuthCallback callback, String expYear, String expMonth) {
        try {
            // The session user supplies certNo; if there is none, the method returns without a
            // request or a callback.
            ExchangeRmdNumInterface userBean = PrnSessionUtil.getExchangeRmdNum();
            if (userBean == null) {
                LogUtils.e("UserBean  is null !!");
                return;
            }
            List<NameValuePair> nvps = new ArrayList();
            nvps.add(new BasicNameValuePair("service", "quickpaySignSendMsg"));
            JSONObject object = new JSONObject();
            // cardInfo must be non-null, because its fields (as filled by checkCardBin's response)
            // are read directly.
            object.put("cardNo", cardInfo.cardNo);
            object.put("payChannelCode", cardInfo.payChannelCode);
            object.put("rcsCode", cardInfo.rcsCode);
            object.put("payTypeCode", cardInfo.payTypeCode);
            object.put("providerCode", cardInfo.providerCode);
            object.put("cardType", cardInfo.cardType);
            object.put("cardHolderName", cardInfo.name);
            object.put("certType", "01");
            object.put("certNo", userBean.getIdNo());
            object.put("cvv", cardInfo.cvv2);
            // The caller's dataSource value is sent as the phone number that receives the SMS.
            object.put("mobileNo", dataSource);
            object.put("expYear", expYear);
            object.put("expMonth", expMonth);
            object.put("currency", "CNY");
            String originStr = object.toString();
            String afterEncrypt = EpaEncrypt.pbeLocalEncrypt(originStr);
            // Encoded only once, by format below.
            nvps.add(new BasicNameValuePair("data", afterEncrypt));

            StringBuffer sb = new StringBuffer(AgreementConfig.getInstance().getBaseUrl()).append("quickpayService/quickpayBankCard.do?");
            sb.append(URLEncodedUtils.format(nvps, "UTF-8"));
            String url = sb.toString();

            PrnRequest request = new PrnRequest(activity, url, new Response.Listener<NetworkBean>() {
                @Override
                public void onResponse(NetworkBean networkBean) {
                    handleQuickAuthResult(networkBean, callback);
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (callback != null) {
                        callback.onFailure(VolleyErrorHelper.getMessage(error));
                    }
                }
            });
            VolleyRequestController.getInstance().addToRequestQueue(request);
        } catch (Throwable $ex) {
            throw sneakyThrow($ex);
        }
    }


    //查询卡信息
    public void checkCardBin(String userCardNo, String bussinessType, CardCallback callback) {
        // Sends the card number and business type, encrypted, and reports the parsed CardInfo
        // through handleCardResult.
        try {
            List<NameValuePair> nvps = new ArrayList();
            nvps.add(new BasicNameValuePair("service", "quickpayCheckCardBin"));
            JSONObject object = new JSONObject();
            object.put("cardNo", userCardNo);
            object.put("bussinessType", bussinessType);
            nvps.add(new BasicNameValuePair("data", EpaEncrypt.pbeLocalEncrypt(object.toString())));

            StringBuffer sb = new StringBuffer(AgreementConfig.getInstance().getBaseUrl()).append("quickpayService/quickpayBankCard.do?");
            sb.append(URLEncodedUtils.format(nvps, "UTF-8"));
            String url = sb.toString();

            PrnRequest request = new PrnRequest(activity, url, new Response.Listener<NetworkBean>() {
                @Override
                public void onResponse(NetworkBean networkBean) {
                    handleCardResult(networkBean, callback);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (callback != null) {
                        callback.onError(VolleyErrorHelper.getMessage(error));
                    }
                }
            });
            VolleyRequestController.getInstance().addToRequestQueue(request);
        } catch (Throwable $ex) {
            throw sneakyThrow($ex);
        }
    }

    //支付列表查询
    public void querySignableRcsList(String payTypeCode, String bussinessType, UpdateCallback callback) {
        // Not wrapped in try: building a JSONObject from a Map declares no checked exception.
        List<NameValuePair> nvps = new LinkedList<>();
        nvps.add(new BasicNameValuePair("service", "querySignableRcsInfoList"));
        Map<String, String> params = new HashMap<String, String>();
        params.put("payTypeCode", payTypeCode);
        params.put("bussinessType", bussinessType);
        JSONObject object = new JSONObject(params);
        String originStr = object.toString();
        nvps.add(new BasicNameValuePair("data", EpaEncrypt.pbeLocalEncrypt(originStr)));
        // Takes its host from Environment_Config.ftisUrl, while the other requests in this class
        // use AgreementConfig's base URL.
        String url = Environment_Config.getInstance().ftisUrl + "quickpayService/";
        String serviceUrl = buildUrl(url, "quickpayBankCard.do?", nvps);

        PrnRequest request = new PrnRequest(activity, serviceUrl, new Response.Listener<NetworkBean>() {
            @Override
            public void onResponse(NetworkBean networkBean) {
                handleUpdateResult(networkBean, callback);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.fail(VolleyErrorHelper.getMessage(error));
                }
            }
        });
        VolleyRequestController.getInstance().addToRequestQueue(request);
    }

    // 原样抛出异常，无需在方法上声明受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }


    /**
     * onSuccess receives quickAuthId and the SMS session id, which may be "".
     */
    public interface QuickAuthCallback {

        void onSuccess(String quickAuthId, String smsId);

        void onFailure(String errMsg);
    }


    /**
     * Both results come from checkCardBin; onError gets the server message, "no_data", or the
     * network error text.
     */
    public interface CardCallback {
        void onCardInfo(BankCardResponse.CardInfo cardInfo);

        void onError(String error);
    }

    /**
     * Used by querySignableRcsList; onUpdate receives the full result object.
     */
    public interface UpdateCallback {

        void onUpdate(JSONObject jsonObject);

        void fail(String errMsg);
    }

    /**
     * Used by submitQuickPaySign; the success object still contains responseCode and responseMsg.
     */
    public interface JsonCallback {

        void onSuccess(JSONObject jsonObject);

        void onFailure(String errMsg);
    }


}
