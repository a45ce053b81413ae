/*
 * Sends a Volley request, either a GET or a form-encoded body, parses the reply into a
 * ResponseBean, and replays it once after a login when the reply carries response code 5015 or a
 * passport.login.flag header. parseNetworkResponse turns that header into a bean with code 5015.
 * deliverResponse passes every result to handleResponse. On 5015, handleResponse registers a login
 * callback, clears TrustLoginManager's static loggedIn flag and starts a login unless
 * ticketInvalid is already set. On login success the callback queues a copy of the request with
 * allowReLogin false.
 */
package com.mivaro.epa_plugin.http;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.mivaro.epa_plugin.http.agent.UserAgentProvider;
import com.mivaro.epa_plugin.network.bean.ResponseBean;
import com.mivaro.epa_plugin.trust_login.TrustLoginManager;
import com.mivaro.epa_plugin.utils.Logger2;
import com.mivaro.epa_plugin.utils.RiskInfoHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 带登录校验的请求类
 */
public class AuthRetryJsonRequest extends JsonRequest {
    private String url;
    private Response.Listener<ResponseBean> listener;
    private Response.ErrorListener errorListener;
    private int method;
    /**
     * When true, a 5015 code starts a login and a replay; the replay copy sets it false, so a
     * second 5015 reaches the listener instead of looping.
     */
    public boolean allowReLogin = true;
    /**
     * Kept so the replay copy gets the same body and so getBodyContentType can choose the form
     * content type.
     */
    private Map<String, String> params;

    public AuthRetryJsonRequest(String url,
                                Response.Listener<ResponseBean> listener,
                                Response.ErrorListener errorListener) {
        this(Method.GET, url, null, listener, errorListener);
    }
    public AuthRetryJsonRequest(String base, List<NameValuePair> paramList,
                                Response.Listener<ResponseBean> listener,
                                Response.ErrorListener errorListener) {
        // Example: base "/q" with pairs a=1 and b="x y" gives "/q?a=1&b=x+y"; an empty list still
        // leaves a trailing "?".
        this(Method.GET, buildUrl(base, paramList), null, listener, errorListener);
    }

    private static String buildUrl(String base, List<NameValuePair> paramList) {
        return base + "?" + URLEncodedUtils.format(paramList, "UTF-8");
    }

    public AuthRetryJsonRequest(int method, String url,
                                Map<String, String> params,
                                Response.Listener<ResponseBean> listener,
                                Response.ErrorListener errorListener) {
        // The body handed to JsonRequest is the form-encoded string, or null when there are no
        // params, so GET calls send no body.
        super(method, url, encodeParams(params), listener, errorListener);

        this.listener = listener;
        this.errorListener = errorListener;
        this.method = method;
        this.params = params;
        this.url = url;
        Logger2.logInfoWithTag("url", url);
        // 30-second timeout and zero retries, so a timeout fails at once instead of resending; the
        // multiplier only matters between retries.
        setRetryPolicy(new DefaultRetryPolicy(30*1000,0,1.0f));

    }

    /**
     * 将post表单参数转换为urlencode格式
     */
    private static String encodeParams(Map<String, String> params) {
        // Example: {a:"1", b:"x y"} encodes to "a=1&b=x+y&", with each pair followed by '&'; null
        // or empty input yields a null body.
        if (params != null && params.size() > 0) {
            StringBuilder encodedParams = new StringBuilder();
            try {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    encodedParams.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                    encodedParams.append('=');
                    encodedParams.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                    encodedParams.append('&');
                    Logger2.logInfoWithTag("url", entry.getKey() + " = " + entry.getValue());

                }
                return encodedParams.toString();
            } catch (UnsupportedEncodingException uee) {
                throw new RuntimeException("Encoding not supported: " + "UTF-8", uee);
            }
        }
        return null;
    }

    protected void handleResponse(ResponseBean response) {

        // With no listener the response is dropped, a 5015 included.
        if (listener != null) {
            if (allowReLogin && "5015".equals(response.getResponseCode())) {
                // The callback replays the request only when login succeeds; when login fails,
                // neither listener nor errorListener hears about this request.
                TrustLoginManager.getInstance().addLoginCallback(new TrustLoginManager.LoginResultListener() {
                    @Override
                    public void onLoginResult(boolean loginSuccess) {
                        if (loginSuccess) {
                            AuthRetryJsonRequest request = new AuthRetryJsonRequest(method, url, params, listener, errorListener);
                            request.allowReLogin = false;
                            RequestControllers.getController().addToRequestQueue(request);
                        }
                    }
                });

                TrustLoginManager.loggedIn = false;

                // loggedIn was cleared just above, so this test reduces to ticketInvalid: only the
                // first 5015 seen while it is false starts a login, and later ones only add their
                // callbacks.
                if (!TrustLoginManager.ticketInvalid && !TrustLoginManager.loggedIn) {
                    TrustLoginManager.ticketInvalid = true;
                    TrustLoginManager.getInstance().login();
                }
            } else {
                listener.onResponse(response);
            }
        }
    }

    @Override
    protected void deliverResponse(Object response) {
        // The cast holds because parseNetworkResponse only builds ResponseBean results.
        handleResponse((ResponseBean) response);
    }

    @Override
    public String getBodyContentType() {
        // The form content type is used only when params exist; otherwise JsonRequest's JSON
        // default applies.
        if (params != null && params.size() > 0) {
            return "application/x-www-form-urlencoded; charset=UTF-8";
        }
        return super.getBodyContentType();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Built fresh on each call, so these headers replace the base class headers rather than
        // extend them, and the risk token is read again every time.
        Map<String, String> headers = new LinkedHashMap<String, String>();

        headers.put("User-Agent", UserAgentProvider.getUserAgent());
        headers.put("eppUserAgent", UserAgentProvider.getUserAgent());
        headers.put("eppVersion", "2.8.3");
        headers.put("SNYifubaoPlugin", "2.8.3");
        headers.put("terminalType", "SN_ANDROID");
        headers.put("et", "1");
        headers.put("appToken", RiskInfoHelper.getRiskToken());

        return headers;
    }

    @Override
    protected Response<ResponseBean> parseNetworkResponse(NetworkResponse response) {

        Response result;
        try {

            // The key match is exact and case-sensitive. If the header is present with any value,
            // the body is skipped and a synthetic 5015 bean is returned, which sends
            // handleResponse down the re-login path.
            for (Map.Entry<String, String> entry: response.headers.entrySet()) {
                String headerKey = entry.getKey();
                if (headerKey.equals("passport.login.flag")) {

                    // Built on an empty object, so the message and success fields stay null.
                    ResponseBean responseBean = new ResponseBean(new JSONObject());
                    responseBean.setResponseCode("5015");

                    TrustLoginManager.loggedIn = false;

                    result = Response.success(responseBean, HttpHeaderParser.parseCacheHeaders(response));
                    return result;
                }
            }

            // The charset comes from the response headers, UTF-8 when none is given.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // A body that is not a JSON object, such as an array or empty text, throws
            // JSONException and becomes a ParseError.
            JSONObject obj = new JSONObject(jsonString);

            result = Response.success(new ResponseBean(obj),
                    HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException e) {
            // Both failures surface as ParseError, which ErrorMessages shows as the N601 text.
            result = Response.error(new ParseError(e));
        } catch (JSONException je) {
            result = Response.error(new ParseError(je));
        }

        return result;
    }
}
