/*
 * Runs one blocking HTTP request and parses the XML reply with SAX, using the request object
 * itself as the content handler, so a subclass supplies the URL and fills `result` from its
 * handler callbacks. `execute` builds a GET or form POST, streams a 200 body into the parser, and
 * maps failures to numeric error codes. Any nonzero code, including one returned by
 * `validateResult`, is reported through `EventTracker` as a record built by `createDeviceInfo`.
 * The static `context` and `channel` are shared by every request; `init` should run first, since a
 * null context means a 30-second default timeout and no failure reports.
 */
package com.zalnera.android.data.parser;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.EventTracker;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.account.AccountStatus;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.database.WayDataManager;
import com.zalnera.android.data.dac.DacExtraRecord;
import com.zalnera.android.data.dac.DacRecord;
import com.zalnera.android.data.model.ElapsedTimer;
import com.zalnera.android.data.way.WayConfig;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.OkHttpUtils;
import com.zalnera.android.network.OkHttpWrapperClient;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import okhttp3.Response;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 基础的网络请求类
 * 可直接调用，或被继承
 *
 * @param <Params> 请求参数的类型
 * @param <Result> 返回数据的类型
 */
public abstract class ApiRequest<Params, Result> extends DefaultHandler {
    /**
     * Shared by all instances and set only by init; when null, execute falls back to a fixed
     * timeout and skips error reporting.
     */
    public static Context context;
    public static String channel;
    protected String url;
    /**
     * Zero or less means use the configured timeout; a positive value is multiplied by 1000, so 15
     * gives 15000 ms for connect, write and read alike.
     */
    protected int timeoutMillis;
    /**
     * Converted to a map and sent as request headers on both the GET and the POST path.
     */
    protected Bundle headers;
    protected Params params;
    protected Result result;
    /**
     * Started at the top of execute and finished in its finally block, so the recorded duration
     * covers failed requests too.
     */
    protected ElapsedTimer status = new ElapsedTimer();
    /**
     * Key under which the request duration is recorded; stays -1 unless a subclass sets it.
     */
    protected int requestType = -1;
    /**
     * Filled only when the request is a BoxPlayParser, which gets the raw body as one string
     * before parsing.
     */
    protected String responseBody;

    public ApiRequest(Params params) {
        this.params = params;
    }

    public static void init(Context context, String userId) {
        ApiRequest.context = context;
        channel = userId;
    }

    /**
     * api url, if not override it, then return null
     *
     * @return api url
     */
    public String getUrl() {
        return url;
    }

    /**
     * check url is start with http
     *
     * @return Http url
     */
    protected String ensureHttpPrefix(String url) {
        String httpUrl = "";
        if (url == null) {
            // do nothing
        } else if (!url.startsWith("http://")) {
            httpUrl = "http://" + url;
        } else {
            httpUrl = url;
        }
        return httpUrl;
    }

    /**
     * @return request params
     */
    public Params getParams() {
        return params;
    }

    public Result getResult() {
        return result;
    }

    /**
     * 同步执行，不传监听器
     * 此方法是 execute(null) 的快捷方式
     */
    public Result executeSync() throws ParserConfigurationException, IOException, SAXException {
        return execute(null);
    }

    /**
     * execute sync
     *
     * @param listener listener for the execute
     * @return Result by generics, maybe null object also
     */
    public Result execute(HttpUtils.HttpListener listener) throws ParserConfigurationException, SAXException, IOException {
        // Returns null on a non-200 status or any exception; even then the finally block still
        // records timing and may report the failure.
        status.start();
        SAXParserFactory factory = SAXParserFactory.newInstance();
        Result object = null;
        InputStream inputStream = null;
        int statusCode = 0;
        String url = getUrl();
        URL urlIn = null;

        // 0 表示成功，其他值作为错误类型上报
        int errorCode = 0;
        Response response = null;

        int conTimeout;
        // The configured value is in seconds and is scaled to milliseconds here.
        if (context == null) {
            conTimeout = 30 * 1000;
        } else {
            conTimeout = ConfigUtil.getHttpTimeout(context) * 1000;
        }

        if (timeoutMillis > 0) {
            conTimeout = timeoutMillis * 1000;
        }

        // Start of the elapsed time that goes into the failure report; it is taken before the
        // parser is built, so parser setup is counted too.
        long t = SystemClock.elapsedRealtime();

        try {
            SAXParser saxParser = factory.newSAXParser();
            XMLReader xmlReader = saxParser.getXMLReader();
            // The subclass's DefaultHandler overrides receive the parse events and are expected to
            // set result, which getResult returns after parsing.
            xmlReader.setContentHandler(this);
            LogUtils.error("url:" + url);
            urlIn = new URL(url);
            OkHttpWrapperClient client = null;
            // For a POST, the query string moves into a form body and the URL is cut at '?', so
            // "host/api?a=1&b=2" posts "a=1&b=2" to "host/api".
            if (HttpUtils.isNeedPost(urlIn)) {
                String p = urlIn.getQuery();
                url = url.substring(0, url.indexOf("?"));
                client = new OkHttpWrapperClient.Builder()
                        .url(url)
                        .header(OkHttpUtils.bundle2Map(headers))
                        .connectTimeout(conTimeout)
                        .writeTimeout(conTimeout)
                        .readTimeout(conTimeout)
                        .cookie(false)
                        .enableCache(false)
                        .postString(p, "application/x-www-form-urlencoded")
                        .build();
            } else {
                client = new OkHttpWrapperClient.Builder()
                        .url(url)
                        .header(OkHttpUtils.bundle2Map(headers))
                        .connectTimeout(conTimeout)
                        .writeTimeout(conTimeout)
                        .readTimeout(conTimeout)
                        .cookie(false)
                        .enableCache(false)
                        .get()
                        .build();
            }
            response = client.execute();
            statusCode  = response.code();
            if (statusCode == HttpURLConnection.HTTP_OK) {
                inputStream = response.body().byteStream();
            } else {
                // HTTP 状态码错误
                errorCode = 2;
                LogUtils.debug("conn.getResponseCode():" + statusCode);
                if (listener != null) {
                    listener.httpStateError(statusCode, null);
                }
                // Returning here still runs the finally block; because errorCode is already 2,
                // validateResult is skipped and a report is sent when a context exists.
                return object;
            }
            // The body is read fully into responseBody and re-wrapped as a byte stream so the
            // parser below can still consume it; lines are joined without separators.
            if (this instanceof BoxPlayParser) {
                BufferedReader reader = null;
                try {
                    reader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    responseBody = sb.toString();
                    inputStream = new ByteArrayInputStream(responseBody.getBytes());
                } catch (IOException e) {
                    LogUtils.error(e.toString());
                } finally {
                    if (reader != null) {
                        reader.close();
                    }
                }
            }
            xmlReader.parse(new InputSource(inputStream));
            object = getResult();
            if (listener != null) {
                listener.httpStateError(statusCode,null);
            }
        } catch (Exception e) {
            // 3: 解析失败，5: 超时，1: 无网络
            if (e instanceof ParserConfigurationException) {
                errorCode = 3;
            } else if (e instanceof SAXException) {
                errorCode = 3;
            } else if (e instanceof SocketTimeoutException) {
                errorCode = 5;
            } else if (e instanceof UnknownHostException) {
                errorCode = 1;
            }
            if (listener != null) {
                listener.httpStateError(statusCode, e);
            }

        } finally {
            // Success for timing purposes means the handler produced a non-null result,
            // independent of errorCode.
            status.finish(getResult() != null);
            EventTracker.recordDuration(requestType, status);
            // validateResult runs only when no transport or parse error was recorded, so a
            // subclass can turn a parsed but invalid reply into a reported error.
            if (errorCode == 0) {
                errorCode = validateResult(object);
            }
            if (context != null && errorCode != 0) {
                long s = SystemClock.elapsedRealtime() - t;
                String ip = null;
                try {
                    // The host is resolved to its first address; if resolution fails the host name
                    // is kept, and if the URL never parsed the value stays null and is reported as
                    // empty.
                    ip = urlIn.getHost();
                    InetAddress[] inetAddresses = InetAddress.getAllByName(ip);
                    if (inetAddresses != null && inetAddresses.length > 0) {
                        ip = inetAddresses[0].getHostAddress();
                    }
                } catch (Exception e) {
                    LogUtils.error(e.toString().trim());
                }
                try {
                    DacRecord deviceInfo = createDeviceInfo(context);
                    DacExtraRecord record = new DacExtraRecord(deviceInfo);
                    record.extraName = errorCode + "";
                    // Nine "::"-separated fields: url, elapsed ms, HTTP status, ip, X-Cache, body
                    // length, Cache-Control, expires and date; missing values become empty
                    // strings.
                    record.extraValue = String.format("%s::%s::%s::%s::%s::%s::%s::%s::%s", url, s + "", statusCode + "", orEmpty(ip), orEmpty(OkHttpUtils.getFirstHeader(response, "X-Cache")), (response == null ? "" : response.body().contentLength() + ""), orEmpty(OkHttpUtils.getFirstHeader(response, "Cache-Control")), orEmpty(OkHttpUtils.getFirstHeader(response, "expires")), orEmpty(OkHttpUtils.getFirstHeader(response, "date")));
                    LogUtils.error("+++error resquest->" + record.extraValue);
                    EventTracker.getInstance(context).sendDefault(record);
                } catch (Exception e) {
                    LogUtils.error("DacInterfaceInfo error " + e.getMessage());
                }
            }
            // Streams are closed only after the report has been built, because the report still
            // reads headers and body length from the response.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                OkHttpUtils.close(response);
            } catch (Exception e) {
                LogUtils.error(url, e);
            }
        }

        return object;
    }

    private String orEmpty(String value) {
        // Both null and "" become "", so no "null" text appears in the joined report string.
        return TextUtils.isEmpty(value) ? "" : value;
    }

    /**
     * Public and static, so the same record of app and device data can be built without a request
     * instance.
     */
    public static DacRecord createDeviceInfo(Context application) {
        DacRecord dacRecord = new DacRecord();
        String version = "";
        dacRecord.setActionType(1);
        dacRecord.setProtocolVersion(1);
        dacRecord.setNetType(4);
        dacRecord.setUid(UUIDDatabaseHelper.getInstance(application).getUUID());
        String uid = UUIDDatabaseHelper.getInstance(application).getUUID();
        String maca = NetworkUtils.getMacAddress(application);
        // Stored as "uuid|mac", joining the same UUID passed to setUid with the device MAC
        // address.
        dacRecord.accountId = String.format("%s|%s", uid, maca);
        dacRecord.setIp(DataService.getReleaseChannel());
        try {
            PackageInfo packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            // The version stays empty when the package lookup fails, so the record is still built.
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.error(e.toString().trim(), e);
        }
        dacRecord.setAppVersion(version);

        // Build fields are joined as "manufacturer|model|device".
        dacRecord.setImei(String.format("%s|%s|%s",
                Build.MANUFACTURER,
                Build.MODEL,
                Build.DEVICE));
        dacRecord.setChannelCode(Build.VERSION.SDK_INT);
        dacRecord.mode = AccountStatus.getLoginLevel(application);
        dacRecord.extraInfo = AccountPreferences.getUsername(application);
        WayConfig wayConfig = WayDataManager.getInstance(application).getCloudWayGet();
        // sourceType is left at its default when no cloud way config is stored.
        if (wayConfig != null) {
            dacRecord.sourceType = wayConfig.userType;
        }
        return dacRecord;
    }

    /**
     * 用于自定义有效性判断，每次请求结束后会被调用
     * 在此方法中验证并返回请求的结果（成功、失败类型），必要的话可打印 log
     * 子类如果需要自行判断，则 override 此方法
     *
     * @return 0 - 服务器返回的数据有效
     * 其他值 - 数据无效时的错误类型
     */
    protected int validateResult(Result object) {
        // Default treats every parsed reply as valid; an override returns a nonzero error type,
        // which execute then reports like a transport failure.
        return 0;
    }

}
