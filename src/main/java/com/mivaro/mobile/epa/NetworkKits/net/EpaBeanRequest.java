/*
 * Builds Volley requests whose reply is parsed into an EPABean. Callers can supply a raw body, a
 * map of form parameters (URL-encoded into the body), or a list of query parameters appended to a
 * GET URL. Every request gets a 15 second timeout with no retries. The body is declared as form
 * data rather than JSON. parseNetworkResponse first looks for the "passport.login.flag" header.
 * When it is present, it returns a fixed failure bean with code 5015 and never reads the body.
 * Headers given through setHeaders replace the Volley defaults.
 */
package com.mivaro.mobile.epa.NetworkKits.net;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EPABean;
import com.mivaro.mobile.epa.NetworkKits.net.other.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class EpaBeanRequest extends JsonRequest<EPABean> {
    /**
     * Used both for the declared body Content-Type and as the fallback charset when decoding
     * responses.
     */
    private static final String PROTOCOL_CHARSET = "utf-8";
    private static final String PROTOCOL_CONTENT_TYPE =
            String.format("application/x-www-form-urlencoded; charset=%s", PROTOCOL_CHARSET);


    /**
     * Stays null until setHeaders is called. While null, getHeaders returns Volley's defaults.
     */
    private HashMap<String, String> headersMap;

    public EpaBeanRequest(int method, String url, Response.Listener<EPABean> listener,
                          Response.ErrorListener errorListener, String requestBody) {
        super(method, url, requestBody, listener, errorListener);
        // 15000 ms initial timeout, 0 retries and backoff multiplier 1.0, so a timed-out request
        // fails once without being sent again.
        setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 0, 1.0f));
    }

    public EpaBeanRequest(int method, String url, Map<String, String> params, Response.Listener<EPABean> listener,
                          Response.ErrorListener errorListener) {
        // A null or empty map gives a null body.
        super(method, url, paramstoString(params), listener, errorListener);
        LogUtils.d("url", url);
        setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 0, 1.0f));
    }

    public EpaBeanRequest(String url, Response.Listener<EPABean> listener,
                          Response.ErrorListener errorListener) {
        // Null params pass through paramstoString and give no body.
        this(Request.Method.GET, url, null, listener, errorListener);
    }

    public EpaBeanRequest(String url, List<NameValuePair> params, Response.Listener<EPABean> listener,
                          Response.ErrorListener errorListener) {
        this(Request.Method.GET, urlBuilder(url, params), null, listener, errorListener);
    }

    /**
     * Joins the entries as key=value pairs, each ending in '&', so {"a":"1"} becomes "a=1&".
     * Entries with a null key or value are dropped. Null or empty input returns null.
     */
    private static String paramstoString(Map<String, String> params) {
        if (params != null && params.size() > 0) {
            String paramsEncoding = "UTF-8";
            StringBuilder encodedParams = new StringBuilder();
            try {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                        encodedParams.append('=');
                        encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
                        encodedParams.append('&');
                        LogUtils.d("url", entry.getKey() + " = " + entry.getValue());
                    }
                }
                return encodedParams.toString();
            } catch (UnsupportedEncodingException uee) {
                // Wraps the checked exception so the static helper can be called inside a
                // constructor's super(...) argument.
                throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
            }
        }
        return null;
    }

    private static String urlBuilder(String url, List<NameValuePair> params) {


        return url + "?" + URLEncodedUtils.format(params, "UTF-8");
    }


    @Override
    public String getBodyContentType() {
        // Overrides JsonRequest's JSON type, so the encoded parameters are declared as form data.
        return PROTOCOL_CONTENT_TYPE;
    }


    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Once setHeaders has been called, only the headers it collected are sent. Volley's
        // defaults are no longer included.
        return headersMap == null ? super.getHeaders() : headersMap;
    }

    @Override
    protected Response<EPABean> parseNetworkResponse(NetworkResponse response) {

        try {

            for (Map.Entry<String, String> header : response.headers.entrySet()) {
                // The header name is compared exactly and case-sensitively, and only the key is
                // checked, not its value.
                if (header.getKey().equals("passport.login.flag")) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("responseCode", "5015");
                    params.put("responseMsg", "passport.login.flag");
                    // The bean is built from a fixed two-entry object, and the request is reported
                    // as a success with errorCode "5015".
                    EPABean bean = new EPABean(new JSONObject(params));
                    bean.setIsSuccess("0");
                    bean.setErrorCode("5015");
                    return Response.success(bean,
                            HttpHeaderParser.parseCacheHeaders(response));
                }
            }
            // The charset is taken from the Content-Type header of the response, UTF-8 when it
            // names none.
            String jsonString =
                    new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));

            LogUtils.d("volley network result", jsonString);
            // The body must be a JSON object. A JSON array or non-JSON text raises JSONException
            // and becomes a ParseError below.
            return Response.success(new EPABean(new JSONObject(jsonString)),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }

    }

    /**
     * Merges into the existing map, so calling it again adds keys, and an existing key takes the
     * later value.
     */
    public void setHeaders(Map<String, String> headers) {
        if (headersMap == null) {
            headersMap = new HashMap<String, String>();
        }
        headersMap.putAll(headers);
    }


}
