/*
 * Sends monitoring reports such as crashes, performance, socket, WebView and ANR data, plus log
 * files, to collection servers over HTTP or HTTPS. Each form upload gets its URL from buildUrl,
 * which combines a ReportType path, the service's https switch and an environment flag. It then
 * signs one payload as md5 of that payload plus the salt and passes name/value pairs to postData.
 * uploadLogFile sends a multipart body through postFile instead. postData deflates larger bodies
 * and reports the result through its boolean return and an optional UploadCallback. The static
 * salt is shared by all signing calls and is filled by loadSalt when the singleton is built, or
 * again later while it is still empty.
 */
package com.mivaro.statistics.storage;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.webkit.URLUtil;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import com.mivaro.statistics.tools.SaltDecoder;
import com.mivaro.statistics.tools.StatLog;
import com.mivaro.statistics.tools.StatisticsHelper;
import com.mivaro.statistics.tools.StatisticsService;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.Deflater;
import java.util.zip.DeflaterInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;
import org.apache.http.util.EntityUtils;

/**
 * 数据上传性能采集服务器
 */
public final class StatisticsUploader {

    /**
     * Created by the first getInstance call and reused after that; only uploadSample needs the
     * instance, to hand it to SettingsCallback.
     */
    private static StatisticsUploader instance;

    /**
     * Production host for every report type except LOG, and the fallback for any type or flag that
     * buildUrl does not match. It is public and non-final, so callers can reassign it before
     * uploading.
     */
    public static String apmHost = "apm.vendor.example";
    /**
     * Host buildUrl uses for non-LOG report types when the environment flag is "0".
     */
    public static String apmPreHost = "apmpre.vendor.example";
    /**
     * Host buildUrl uses for LOG uploads when the environment flag is "1".
     */
    public static String ctlogHost = "ctlog.vendor.example";
    /**
     * Host buildUrl uses for LOG uploads when the environment flag is "0".
     */
    public static String logHost = "logsit.tracing.example";

    /**
     * Appended to each signed payload before hashing. It stays empty until loadSalt succeeds, and
     * getInstance keeps retrying the load while it is empty.
     */
    private static String salt = "";//签名用的盐

    private StatisticsUploader(Context context) {
        // The boolean result is ignored here. A failed load leaves salt empty, and the check in
        // getInstance then tries again on the same call and on later calls.
        loadSalt(context);
    }

    /**
     * get instance of the StatisticsUploader class
     *
     * @return the StatisticsUploader instance
     */
    public static StatisticsUploader getInstance(Context context) {
        // Lazy creation without synchronization; the constructor itself loads the salt.
        if (instance == null) {
            instance = new StatisticsUploader(context);
        }
        // Runs after construction too, so the first call gets a second load attempt if the
        // constructor's attempt failed.
        if (TextUtils.isEmpty(salt)) {//为空表示异常，重新读取
            loadSalt(context);
        }
        return instance;
    }

    /*
     * 构造上传地址URL
     * Params:
     * type - 报文类型
     * isPreOrProEnv - 环境标记，0代表预发布，1代表生产
     */
    private static String buildUrl(final ReportType type, String isPreOrProEnv) {
        // The scheme comes from the service settings on each call, so switching https on or off
        // affects the next upload without rebuilding anything.
        String prefix = StatisticsService.getInstance().getSetting().isHttpsSwitch() ? "https://" : "http://";
        // Kept as the result when the flag is neither "0" nor "1" (including null), for LOG as
        // well, so an unrecognised flag sends logs to the production performance host.
        String host = apmHost;
        switch (type) {
            case SAMPLE:
            case PERF:
            case CRASH:
            case CUSTOM:
            case DNSHIJACK:
            case WEBVIEW:
            case JSERROR:
            case CODEPERF:
            case SOCKET:
            case ANR:
            case SLOWPERF:
            case ADR:
            case ACS:
            case FST:
            case ALLHTTPERROR:
            case AJAXERROR:
                // Every non-LOG type shares one host choice. For example, CRASH with flag "0"
                // resolves to apmPreHost, and with flag "1" to apmHost.
                if (isPreEnv(isPreOrProEnv)) {
                    host = apmPreHost;
                } else if (isProdEnv(isPreOrProEnv)) {
                    host = apmHost;
                }

                break;
            case LOG:
                // LOG is the one type routed to the log hosts: "0" selects logHost and "1" selects
                // ctlogHost.
                if (isPreEnv(isPreOrProEnv)) {
                    host = logHost;
                } else if (isProdEnv(isPreOrProEnv)) {
                    host = ctlogHost;
                }

                break;
            default:
                break;
        }

        return prefix + host + type.getPath();
    }

    /*
        * 计算字符串的MD5
        * Params:
        * s - 要计算的字符串
        * Return:
        * 返回对应的MD5值
        */
    public static String md5(final String s) {
        String md5Str;
        try {
            // Returns null instead of throwing when MD5 or UTF-8 is unavailable, so callers send a
            // null sign in that case.
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            // The input is encoded as UTF-8 before hashing, so non-ASCII payloads hash the same
            // way on every device.
            final byte[] bs = digest.digest(s.getBytes("UTF-8"));

            // Sized for two hex characters per digest byte, which gives 32 characters for the
            // 16-byte MD5 result.
            final StringBuilder hexString = new StringBuilder(bs.length * 2);
            for (final byte b : bs) {
                // Integer.toHexString drops leading zeros, so byte 0x0A would become "a". The
                // padding turns it into "0a" and keeps every byte exactly two characters wide.
                if ((b & 0xFF) < 0x10) {
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString(b & 0xFF));
            }
            md5Str = hexString.toString();
        } catch (NoSuchAlgorithmException localNoSuchAlgorithmException) {
            md5Str = null;
        } catch (final UnsupportedEncodingException e) {
            md5Str = null;
        }

        return md5Str;
    }

    /**
     * 上传日志文件
     *
     * @param sysdata  系统参数
     * @param logFile  日志文件
     * @param url_flag 环境标记，0代表预发布，1代表生产
     * @return 上传成功
     */
    public static boolean uploadLogFile(String sysdata, File logFile, String url_flag) {
        boolean gifOK = false;

        // LOG is the only report type routed to the log hosts in buildUrl.
        String httpUrl = buildUrl(ReportType.LOG, url_flag);
        // This sign is computed but never added to the multipart body or to any header.
        String sign = md5(sysdata + salt);

        StatLog.logInfo("---logFile---sysdata=" + sysdata);
        StatLog.logInfo("---logFile---path=" + logFile.getAbsolutePath());

        MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
        try {
            // The file is streamed under the form field name "logFile". A missing or unreadable
            // file surfaces as an exception that is logged, and the method returns false.
            multipartEntity.addPart("logFile", new FileBody(logFile));
            // The "logFile" label only tags the log lines inside postFile; the field name is set
            // above.
            gifOK = postFile("logFile", httpUrl, multipartEntity);
        } catch (Exception e) {
            StatLog.logException(e);
        }

        return gifOK;
    }

    /**
     * Posts one multipart body and returns true only for a non-aborted response with status 200;
     * every exception is logged and turns into false. A fresh client is built per call and its
     * connection manager is shut down in finally, so no connections outlive the call.
     */
    private static boolean postFile(String methodName, final String httpUrl, MultipartEntity multipartEntity) {
        boolean gifOK = false;

        StatLog.logInfo("---" + methodName + "---httpUrl = " + httpUrl);
        HttpClient mHttpClient = null;
        try {
            final HttpParams httpArgs = new BasicHttpParams();
            // These timeouts are longer than the ones in postData, which allows for file-sized
            // uploads.
            HttpConnectionParams.setConnectionTimeout(httpArgs, 10000);//设置连接超时时间10秒
            HttpConnectionParams.setSoTimeout(httpArgs, 20000);//设置请求超时时间20秒
            HttpClientParams.setRedirecting(httpArgs, true);

            // For https URLs the client gets an explicit registry with plain sockets on port 80
            // and the default SSL socket factory on port 443. Plain http URLs use
            // DefaultHttpClient's own defaults.
            if (URLUtil.isHttpsUrl(httpUrl)) {// 判断是否是https请求
                SchemeRegistry schemeRegistry = new SchemeRegistry();
                schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
                schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
                // 具体配置
                ClientConnectionManager manager = new ThreadSafeClientConnManager(httpArgs, schemeRegistry);
                mHttpClient = new DefaultHttpClient(manager,
                        httpArgs);
            } else {
                mHttpClient = new DefaultHttpClient(httpArgs);
            }

            final HttpPost httpPost = new HttpPost(httpUrl);
            httpPost.setEntity(multipartEntity);
            // The app key and upload time travel only as headers on file uploads; form uploads in
            // postData set neither header.
            httpPost.setHeader("snctAppKey", StatisticsService.getInstance().getAppVersionInfo().getAppKey());
            httpPost.setHeader("snctUploadTime", StatisticsHelper.getCurrentTime());

            StatLog.logDebugLine("postLogFile, 上传参数:" + Arrays.toString(httpPost.getAllHeaders()));
            final HttpResponse response = mHttpClient.execute(httpPost);
            // A request aborted mid-flight leaves the result false without reading the status.
            if (!httpPost.isAborted()) {
                // Succeeded
                if (response.getStatusLine().getStatusCode() != 200) {
                    // The error body is read in full only to log it.
                    StatLog.logInfo("---" + methodName + "---StatusCode() != 200--" + EntityUtils.toString(response.getEntity()));
                } else {
                    gifOK = true;
                    StatLog.logInfo("---" + methodName + "---StatusCode() = 200");
                }
            }
        } catch (final UnsupportedEncodingException e) {
            StatLog.logFailure("UnsupportedEncodingException:", e);
        } catch (final ClientProtocolException e) {
            StatLog.logFailure("ClientProtocolException", e);
        } catch (final ParseException e) {
            StatLog.logFailure("ParseException", e);
        } catch (final IOException e) {
            StatLog.logException(e);
        } finally {
            // Shutting down the manager releases the sockets held by this throwaway client.
            if (mHttpClient != null) {
                if (mHttpClient.getConnectionManager() != null) {
                    mHttpClient.getConnectionManager().shutdown();
                }
            }
        }
        return gifOK;
    }

    /*
     * 发送crashdata信息
     * Params:
     * sysdata - 系统相关参数
     * crashdata - crash数据信息
     * url_flag 环境标记，0代表预发布，1代表生产
     * Return:
     * boolean - 返回值是否成功
     */
    public static boolean uploadCrash(final String sysdata, final String crashdata, String url_flag) {

        // The sign covers crashdata only, not sysdata.
        final String httpUrl = buildUrl(ReportType.CRASH, url_flag);
        final String sign = md5(crashdata + salt);

        StatLog.logInfo("---Crash---sysdata=" + sysdata);
        StatLog.logInfo("---Crash---crashdata=" + crashdata);
        final List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Field names here must match what the crash endpoint parses: sys_data, crash_data and
        // sign.
        params.add(new BasicNameValuePair("sys_data", sysdata));
        params.add(new BasicNameValuePair("crash_data", crashdata));
        params.add(new BasicNameValuePair("sign", sign));

        // performance data post request
        return postData("Crash", httpUrl, params, null);
    }

    /*
     * 发送performance性能信息
     * Params:
     * sysdata - 系统相关参数
     * rundata
     * perfdata - 性能数据信息
     * url_flag 环境标记，0代表预发布，1代表生产
     * Return:
     * boolean - 返回值是否成功
     */
    public static boolean uploadMonitor(final String sysdata, final String rundata,
                                        final String httpdata, final String perfdata, final String timedata, String url_flag) {
        // Starts true so that the all-empty case below reports success without posting anything.
        boolean gifOK = true;
        final String httpUrl = buildUrl(ReportType.PERF, url_flag);

        // The sign covers only the first non-empty payload, checked in the order run, http, perf,
        // time. For example, with rundata empty and httpdata set, the sign is md5(httpdata +
        // salt). If all four are empty, sign stays "".
        String sign = "";
        if (!TextUtils.isEmpty(rundata)) {
            sign = md5(rundata + salt);
        } else if (!TextUtils.isEmpty(httpdata)) {
            sign = md5(httpdata + salt);
        } else if (!TextUtils.isEmpty(perfdata)) {
            sign = md5(perfdata + salt);
        } else if (!TextUtils.isEmpty(timedata)) {
            sign = md5(timedata + salt);
        }

        StatLog.logInfo("---Monitor---sysdata=" + sysdata);
        StatLog.logInfo("---Monitor---rundata=" + rundata);
        StatLog.logInfo("---Monitor---httpdata=" + httpdata);
        StatLog.logInfo("---Monitor---perfdata=" + perfdata);
        StatLog.logInfo("---Monitor---timedata=" + timedata);
        // The skip uses exact equality with "", so a null payload does not count as empty here
        // even though TextUtils.isEmpty above treated it as empty.
        if ("".equals(rundata) && "".equals(httpdata) && "".equals(perfdata) && "".equals(timedata)) {
            StatLog.logInfo("---Monitor---发送数据为空直接返回");
        } else {
            final List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("sys_data", sysdata));
            params.add(new BasicNameValuePair("run_data", rundata));
            params.add(new BasicNameValuePair("http_data", httpdata));
            params.add(new BasicNameValuePair("perf_data", perfdata));
            params.add(new BasicNameValuePair("time_data", timedata));
            params.add(new BasicNameValuePair("sign", sign));

            // All five data fields are sent even when some are empty, together with the single
            // sign chosen above.
            gifOK = postData("Monitor", httpUrl, params, null);
        }

        return gifOK;
    }

    /**
     * Lets a caller consume the server response. postData calls exactly one of these methods per
     * request, except after a ParseException, when neither is called.
     */
    public static interface UploadCallback {
        /**
         * Called for any non-aborted response, including non-200 statuses; for those, the body has
         * already been read for logging before this runs. An IOException thrown here is caught by
         * postData, which then calls onFailure as well.
         */
        public abstract void onSuccess(final HttpResponse response) throws IOException;

        /**
         * Called when the request is aborted or fails with an encoding, protocol or I/O exception.
         */
        public abstract void onFailure();
    }

    /**
     * Shared by every form upload. It builds a per-call client, picks a plain or deflated body by
     * size, posts it, and returns true only for status 200 on a non-aborted request. Cleanup in
     * finally shuts down the connection manager and frees the Deflater whether the call succeeded
     * or threw.
     */
    private static boolean postData(String methodName, final String httpUrl, final List<NameValuePair> params, UploadCallback callback) {
        boolean gifOK = false;

        StatLog.logInfo("---" + methodName + "---httpUrl = " + httpUrl);
        HttpClient mHttpClient = null;
        Deflater deflater = null;
        try {
            final HttpParams httpArgs = new BasicHttpParams();
            // A connect timeout of 0 means connecting waits without limit; only socket reads are
            // capped at 10 seconds.
            HttpConnectionParams.setConnectionTimeout(httpArgs, 0);//设置连接超时时间无限制
            HttpConnectionParams.setSoTimeout(httpArgs, 10000);//设置请求超时时间10秒
            HttpClientParams.setRedirecting(httpArgs, true);

            // Same scheme setup as in postFile: an explicit registry for https URLs, default
            // client otherwise.
            if (URLUtil.isHttpsUrl(httpUrl)) {// 判断是否是https请求
                SchemeRegistry schemeRegistry = new SchemeRegistry();
                schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
                schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
                // 具体配置
                ClientConnectionManager manager = new ThreadSafeClientConnManager(httpArgs, schemeRegistry);
                mHttpClient = new DefaultHttpClient(manager,
                        httpArgs);
            } else {
                mHttpClient = new DefaultHttpClient(httpArgs);
            }

            UrlEncodedFormEntity formEntity = null;//要传输的实体
            InputStreamEntity httpEntity = null;//要传输的实体
            String mOrigLength = "";//要传输的数据的原始长度
            InputStream inputStreamUncompress = null;//要传输的流数据
            DeflaterInputStream inputStreamCompress = null;//要传输的压缩数据流

            final HttpPost httpPost = new HttpPost(httpUrl);

            // The size test uses the byte length of the list's toString form, not of the encoded
            // body. A list whose text is 499 bytes goes as a UTF-8 form entity; one of 500 bytes
            // or more is deflated.
            int params_length = params.toString().getBytes().length;//原数据的长度

            //当原数据大于等于500时，进行压缩
            if (!(params_length >= 500)) {
                // Small payloads go as a normal application/x-www-form-urlencoded body with no
                // extra headers.
                formEntity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
                httpPost.setEntity(formEntity);
            } else {
                // For large payloads the same name/value pairs are URL-encoded into one string
                // first, so the server sees the same form text after inflating it.
                String formParams = URLEncodedUtils.format(params, HTTP.UTF_8);

                // getBytes() here uses the platform default charset, while the form text itself
                // was encoded with UTF-8 escapes.
                inputStreamUncompress = new ByteArrayInputStream(formParams.getBytes());
                // For a ByteArrayInputStream, available() is the full byte count, so the
                // original-length header carries the uncompressed size the server needs for
                // inflating.
                mOrigLength = String.valueOf(inputStreamUncompress.available());

                // Level 6 is the standard middle setting between speed and size. The Deflater
                // holds native memory, which is why finally calls end().
                deflater = new Deflater(6);
                // Compression happens lazily while the entity is written, so the whole compressed
                // body is never held in memory.
                inputStreamCompress = new DeflaterInputStream(inputStreamUncompress, deflater);

                //创建一个InputStreamEntity实例来上传
                //流长度未知，设为-1
                httpEntity = new InputStreamEntity(inputStreamCompress, -1);
                //设置内容类型为二进制数据
                httpEntity.setContentType("application/octet-stream");
                // The stream can be read only once, which suits a single execute call with
                // redirects that do not resend the body.
                httpPost.setEntity(httpEntity);
                /**
                 * http 请求头设置压缩类型
                 */
                httpPost.setHeader("ctmam-Encoding", "gzip");
                /**
                 * 原始数据长度
                 */
                httpPost.setHeader("ctmam-OrigLength", mOrigLength);
            }
            // The encoding and original-length headers are only set in the compressed branch, so
            // their presence tells the server which body form arrived.
            final HttpResponse response = mHttpClient.execute(httpPost);
            // The status check and the callback both run only when the request completed without
            // being aborted.
            if (!httpPost.isAborted()) {

                // Succeeded
                if (response.getStatusLine().getStatusCode() != 200) {
                    StatLog.logInfo("---" + methodName + "---StatusCode() != 200--" + EntityUtils.toString(response.getEntity()));
                } else {
                    gifOK = true;
                    StatLog.logInfo("---" + methodName + "---StatusCode() = 200");
                }

                // Runs after the result is decided, so a callback exception cannot flip a 200
                // result back to false; it only leads to the onFailure call in the IOException
                // handler.
                if (callback != null) {
                    callback.onSuccess(response);
                }
            } else {
                IOException e = new IOException("request Aborted");
                if (callback != null) {
                    callback.onFailure();
                }
            }
        } catch (final UnsupportedEncodingException e) {
            // Each handled failure leaves the result false; only the callback notification differs
            // between the handlers.
            if (callback != null) {
                callback.onFailure();
            }
        } catch (final ClientProtocolException e) {
            if (callback != null) {
                callback.onFailure();
            }
        } catch (final ParseException e) {
            // 解析失败时不通知回调
        } catch (final IOException e) {
            if (callback != null) {
                callback.onFailure();
            }
        } finally {
            // Runs even after a caught exception, so every exit path releases the client's
            // connections.
            if (mHttpClient != null) {
                if (mHttpClient.getConnectionManager() != null) {
                    mHttpClient.getConnectionManager().shutdown();
                }
            }
            // deflater is declared outside try so it can be released here; it is non-null only
            // when the compressed branch ran.
            if (null != deflater) {
                deflater.end();
            }
        }
        return gifOK;
    }

    /**
     * 读盐
     *
     * @param context
     */
    private static boolean loadSalt(Context context) {

        // Reads the salt asset, decodes it and stores it in the static salt, returning true on
        // success. Any failure is logged and returns false, leaving the previous salt in place.
        boolean result = false;

        InputStream is = null;
        try {
            is = context.getAssets().open("statisticsalt.awb");
            // The initial capacity is only a hint; ByteArrayBuffer grows as bytes are appended.
            ByteArrayBuffer bab = new ByteArrayBuffer(50);
            // Reads one byte at a time until the stream reports -1 at the end of the asset.
            int intv = is.read();
            while (intv != -1) {
                bab.append(intv);
                intv = is.read();
            }
            // The raw bytes are interpreted as UTF-8 text before being handed to the decoder.
            String strs = EncodingUtils.getString(bab.toByteArray(), "UTF-8");
            // The decoded value replaces salt only when every earlier step succeeded.
            salt = SaltDecoder.decode(strs);
            StatLog.logVerbose("取盐成功");
            result = true;
        } catch (Resources.NotFoundException e) {
            StatLog.logFailure("取盐:NotFoundException", e);
        } catch (Exception e) {
            StatLog.logFailure("取盐:Exception", e);
        } finally {
            // Closing is attempted on every path; a failure while closing is swallowed so it
            // cannot change the result.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }

    /**
     * True only for the exact string "0"; null and any other value give false.
     */
    private static boolean isPreEnv(String isPreOrProEnv) {
        return String.valueOf(0).equals(isPreOrProEnv);
    }

    /**
     * True only for the exact string "1"; null and any other value give false.
     */
    private static boolean isProdEnv(String isPreOrProEnv) {
        return String.valueOf(1).equals(isPreOrProEnv);
    }

    /**
     * dns劫持上传
     *
     * @param sysdata     系统相关参数
     * @param dnshijackdata
     * @param url_flag    环境标记，0代表预发布，1代表生产
     * @return boolean - 返回值是否成功
     */
    public static boolean uploadDnsHijack(final String sysdata, final String dnshijackdata, String url_flag) {
        // Follows the same pattern as uploadCrash: one payload signed, sent with sys_data and
        // sign.
        final String httpUrl = buildUrl(ReportType.DNSHIJACK, url_flag);
        final String sign = md5(dnshijackdata + salt);

        StatLog.logInfo("---DnsHijack---sysdata=" + sysdata);
        StatLog.logInfo("---DnsHijack---dnsdata=" + dnshijackdata);
        final List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sys_data", sysdata));
        // The payload goes under dns_data.
        params.add(new BasicNameValuePair("dns_data", dnshijackdata));
        params.add(new BasicNameValuePair("sign", sign));

        // performance data post request
        return postData("DnsHijack", httpUrl, params, null);
    }

    /**
     * Sends four socket payloads with one sign and returns true early when all four are exactly
     * "".
     */
    public static boolean uploadSocket(final String sysdata,
                                       final String socketBasicData,
                                       final String socketRwData,
                                       final String socketExceptionData,
                                       final String socketTimeData,
                                       String url_flag) {
        final String httpUrl = buildUrl(ReportType.SOCKET, url_flag);
        // The sign priority is basic, exception, rw, time, which differs from the order of the
        // parameters. For example, with socketBasicData empty and socketExceptionData set, the
        // exception data is signed even if rw data is also present.
        String sign = "";
        if (!TextUtils.isEmpty(socketBasicData)) {
            sign = md5(socketBasicData + salt);
        } else if (!TextUtils.isEmpty(socketExceptionData)) {
            sign = md5(socketExceptionData + salt);
        } else if (!TextUtils.isEmpty(socketRwData)) {
            sign = md5(socketRwData + salt);
        } else if (!TextUtils.isEmpty(socketTimeData)) {
            sign = md5(socketTimeData + salt);
        }

        StatLog.logInfo("---Socket---sysdata=" + sysdata);
        StatLog.logInfo("---Socket---socketBasicData=" + socketBasicData);
        StatLog.logInfo("---Socket---socketRwData=" + socketRwData);
        StatLog.logInfo("---Socket---socketExceptionData=" + socketExceptionData);
        StatLog.logInfo("---Socket---socketTimeData=" + socketTimeData);

        // As in uploadMonitor, only empty strings trigger the skip; null payloads are still
        // posted.
        if ("".equals(socketBasicData) && "".equals(socketRwData) && "".equals(socketExceptionData) && "".equals(socketTimeData)) {
            StatLog.logInfo("---Socket---发送数据为空直接返回");
            // Reports success without contacting the server, so callers treat an empty batch as
            // delivered.
            return true;
        } else {
            final List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("sys_data", sysdata));
            params.add(new BasicNameValuePair("s_basic_data", socketBasicData));
            params.add(new BasicNameValuePair("s_rw_data", socketRwData));
            params.add(new BasicNameValuePair("s_exception_data", socketExceptionData));
            // The time payload is sent under s_total_data.
            params.add(new BasicNameValuePair("s_total_data", socketTimeData));
            params.add(new BasicNameValuePair("sign", sign));

            StatLog.logInfo("---socketSDK.gif---");

            return postData("Socket", httpUrl, params, null);
        }
    }

    /**
     * 上传采样请求，服务器返回的内容交给 SettingsCallback 处理
     */
    public final boolean uploadSample(final String post_data, String url_flag) {
        // An instance method because the callback needs this uploader; the other uploads are
        // static.
        boolean gifOK = false;

        final String httpUrl = buildUrl(ReportType.SAMPLE, url_flag);
        // The sign covers the same string that is sent as sys_data.
        String sign = md5(post_data + salt);

        StatLog.logInfo("sys_data=" + post_data);

        final List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sys_data", post_data));
        params.add(new BasicNameValuePair("sign", sign));

        StatLog.logDebugLine("设置初始化参数：sys_data=" + post_data + "&sign=" + sign);

        // The only upload that passes a callback: SettingsCallback receives the server response
        // through onSuccess, or onFailure when the request fails.
        gifOK = postData("Sampling", httpUrl, params, new SettingsCallback(this));
        return gifOK;
    }

    /**
     * 自定义收集信息上传
     *
     * @param sysdata     系统相关参数
     * @param customdata
     * @param url_flag    环境标记，0代表预发布，1代表生产
     * @return boolean - 返回值是否成功
     */
    public static boolean uploadCustom(final String sysdata, final String customdata, String url_flag) {
        // Single-payload pattern: URL, sign over customdata, three form fields, then postData.
        final String httpUrl = buildUrl(ReportType.CUSTOM, url_flag);
        final String sign = md5(customdata + salt);

        StatLog.logInfo("---Custom---sysdata=" + sysdata);
        StatLog.logInfo("---Custom---customdata=" + customdata);
        final List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sys_data", sysdata));
        params.add(new BasicNameValuePair("custom_data", customdata));
        params.add(new BasicNameValuePair("sign", sign));

        // performance data post request
        return postData("Custom", httpUrl, params, null);
    }

    /**
     * 上传 WEBVIEW 数据
     *
     * @param sysdata     系统相关参数
     * @param webviewdata
     * @param url_flag    环境标记，0代表预发布，1代表生产
     * @return boolean - 返回值是否成功
     */
    public static boolean uploadWebView(final String sysdata, final String webviewdata, String url_flag) {
        // Same single-payload pattern, posted to the WEBVIEW path.
        final String httpUrl = buildUrl(ReportType.WEBVIEW, url_flag);
        final String sign = md5(webviewdata + salt);

        StatLog.logInfo("---WebView---sysdata=" + sysdata);
        StatLog.logInfo("---WebView---webViewdata=" + webviewdata);
        final List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sys_data", sysdata));
        // The payload goes under wv_webview_data.
        params.add(new BasicNameValuePair("wv_webview_data", webviewdata));
        params.add(new BasicNameValuePair("sign", sign));

        // performance data post request
        return postData("WebView", httpUrl, params, null);
    }

    /**
     * 上传 JsError 数据
     *
     * @param sysdata     系统相关参数
     * @param jsErrordata
     * @param url_flag    环境标记，0代表预发布，1代表生产
     * @return boolean - 返回值是否成功
     */
    public static boolean uploadJsError(final String sysdata, final String jsErrordata, String url_flag) {
        // Signs jsErrordata and sends it under wv_jserror_data.
        final String httpUrl = buildUrl(ReportType.JSERROR, url_flag);
        final String sign = md5(jsErrordata + salt);

        StatLog.logInfo("---jsError---sysdata=" + sysdata);
        StatLog.logInfo("---jsError---jsError=" + jsErrordata);
        final List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sys_data", sysdata));
        params.add(new BasicNameValuePair("wv_jserror_data", jsErrordata));
        params.add(new BasicNameValuePair("sign", sign));

        // performance data post request
        return postData("jsError", httpUrl, params, null);
    }

    /**
     * 上传 AJAXERROR 数据
     *
     * @param sysdata     系统相关参数
     * @param ajaxErrordata
     * @param url_flag    环境标记，0代表预发布，1代表生产
     * @return boolean - 返回值是否成功
     */
    public static boolean uploadAjaxError(final String sysdata, final String ajaxErrordata, String url_flag) {
        // Signs ajaxErrordata and sends it under ajaxError_data; the same text also labels the log
        // lines in postData.
        final String httpUrl = buildUrl(ReportType.AJAXERROR, url_flag);
        final String sign = md5(ajaxErrordata + salt);

        StatLog.logInfo("---ajaxErrordata---sysdata=" + sysdata);
        StatLog.logInfo("---ajaxErrordata---ajaxErrordata=" + ajaxErrordata);
        final List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sys_data", sysdata));
        params.add(new BasicNameValuePair("ajaxError_data", ajaxErrordata));
        params.add(new BasicNameValuePair("sign", sign));

        // performance data post request
        return postData("ajaxError_data", httpUrl, params, null);
    }

    /**
     * 上传 codePerf 数据
     *
     * @param sysdata     系统相关参数
     * @param codePerfdata
     * @param url_flag    环境标记，0代表预发布，1代表生产
     * @return boolean - 返回值是否成功
     */
    public static boolean uploadCodePerf(final String sysdata, final String codePerfdata, String url_flag) {
        // Signs codePerfdata and sends it under code_data.
        final String httpUrl = buildUrl(ReportType.CODEPERF, url_flag);
        final String sign = md5(codePerfdata + salt);

        StatLog.logInfo("---CodePerf---sysdata=" + sysdata);
        StatLog.logInfo("---CodePerf---codePerfdata=" + codePerfdata);
        final List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sys_data", sysdata));
        params.add(new BasicNameValuePair("code_data", codePerfdata));
        params.add(new BasicNameValuePair("sign", sign));

        StatLog.logInfo("---codePerfSDK.gif---");

        // performance data post request
        return postData("CodePerf", httpUrl, params, null);
    }


    /**
     * 上传 slowPerf 数据
     *
     * @param sysdata          系统相关参数
     * @param slowPerfdataData
     * @param url_flag         环境标记，0代表预发布，1代表生产
     * @return boolean - 返回值是否成功
     */
    public static boolean uploadSlowPerf(final String sysdata, final String slowPerfdataData, String url_flag) {
        // Signs slowPerfdataData and sends it under slow_data.
        final String httpUrl = buildUrl(ReportType.SLOWPERF, url_flag);
        final String sign = md5(slowPerfdataData + salt);

        StatLog.logInfo("---SlowPerf---sysdata=" + sysdata);
        StatLog.logInfo("---SlowPerf---slowPerfdata=" + slowPerfdataData);
        final List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sys_data", sysdata));
        params.add(new BasicNameValuePair("slow_data", slowPerfdataData));
        params.add(new BasicNameValuePair("sign", sign));

        StatLog.logInfo("---slowPerfSDK.gif---");

        // performance data post request
        return postData("SlowPerf", httpUrl, params, null);
    }

    /**
     * 上传 ADR 数据
     *
     * @param sysdata   系统相关参数
     * @param adrdata
     * @param url_flag  环境标记，0代表预发布，1代表生产
     * @return boolean - 返回值是否成功
     */
    public static boolean uploadAdr(final String sysdata, final String adrdata, String url_flag) {
        // Signs adrdata and sends it under adr_data.
        final String httpUrl = buildUrl(ReportType.ADR, url_flag);
        final String sign = md5(adrdata + salt);

        StatLog.logInfo("---adr---sysdata=" + sysdata);
        StatLog.logInfo("---adr---adrdata=" + adrdata);
        final List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sys_data", sysdata));
        params.add(new BasicNameValuePair("adr_data", adrdata));
        params.add(new BasicNameValuePair("sign", sign));

        StatLog.logInfo("---adrSDK.gif---");

        // performance data post request
        return postData("adr", httpUrl, params, null);
    }

    /**
     * 上传 ACS 数据
     *
     * @param sysdata  系统相关参数
     * @param acsData
     * @param url_flag 环境标记，0代表预发布，1代表生产
     * @return boolean - 返回值是否成功
     */
    public static boolean uploadAcs(final String sysdata, final String acsData, String url_flag) {
        // Signs acsData and sends it under acs_data.
        final String httpUrl = buildUrl(ReportType.ACS, url_flag);
        final String sign = md5(acsData + salt);

        StatLog.logInfo("---acs---sysdata=" + sysdata);
        StatLog.logInfo("---acs---acsData=" + acsData);
        final List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sys_data", sysdata));
        params.add(new BasicNameValuePair("acs_data", acsData));
        params.add(new BasicNameValuePair("sign", sign));

        StatLog.logInfo("---acsSDK.gif---");

        // performance data post request
        return postData("acs", httpUrl, params, null);
    }

    /**
     * 上传 ALLHTTPERROR 数据
     *
     * @param sysdata       系统相关参数
     * @param httpErrorData
     * @param url_flag      环境标记，0代表预发布，1代表生产
     * @return boolean - 返回值是否成功
     */
    public static boolean uploadAllHttpError(final String sysdata, final String httpErrorData, String url_flag) {
        // The result variable only carries postData's value through to the return.
        boolean result = false;
        final String httpUrl = buildUrl(ReportType.ALLHTTPERROR, url_flag);
        StatLog.logInfo("httpUrl ==" + httpUrl);
        // The sign covers httpErrorData only, like the other single-payload uploads.
        final String sign = md5(httpErrorData + salt);

        StatLog.logDebugLine("---sysdata---sysdata=" + sysdata);
        StatLog.logDebugLine("---allhttperror---httpError_data=" + httpErrorData);

        final List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sys_data", sysdata));
        params.add(new BasicNameValuePair("httpError_data", httpErrorData));
        params.add(new BasicNameValuePair("sign", sign));

        StatLog.logInfo("---httpErrorSDK.gif---");
        // Like ajaxError, the log label matches the form field name.
        result = postData("httpError_data", httpUrl, params, null);
        return result;
    }


    /**
     * 上传 FST 数据
     *
     * @param sysdata  系统相关参数
     * @param fstData
     * @param url_flag 环境标记，0代表预发布，1代表生产
     * @return boolean - 返回值是否成功
     */
    public static boolean uploadFst(final String sysdata, final String fstData, String url_flag) {
        // Signs fstData and sends it under fst_data.
        final String httpUrl = buildUrl(ReportType.FST, url_flag);
        final String sign = md5(fstData + salt);

        StatLog.logInfo("---fst---sysdata=" + sysdata);
        StatLog.logInfo("---fst---fstData=" + fstData);
        final List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sys_data", sysdata));
        params.add(new BasicNameValuePair("fst_data", fstData));
        params.add(new BasicNameValuePair("sign", sign));

        StatLog.logInfo("---fstSDK.gif---");

        // performance data post request
        return postData("fst", httpUrl, params, null);
    }

    /**
     * 上传 anr 数据
     *
     * @param sysdata     系统相关参数
     * @param anrdata
     * @param url_flag    环境标记，0代表预发布，1代表生产
     * @return boolean - 返回值是否成功
     */
    public static boolean uploadAnr(final String sysdata, final String anrdata, String url_flag) {
        // Signs anrdata and sends it under anr_data.
        final String httpUrl = buildUrl(ReportType.ANR, url_flag);
        final String sign = md5(anrdata + salt);

        StatLog.logInfo("---ANR---sysdata=" + sysdata);
        StatLog.logInfo("---ANR---anrdata=" + anrdata);
        final List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sys_data", sysdata));
        params.add(new BasicNameValuePair("anr_data", anrdata));
        params.add(new BasicNameValuePair("sign", sign));

        // performance data post request
        return postData("ANR", httpUrl, params, null);
    }

    /**
     * ReportType Enum
     */
    static enum ReportType {

        /**
         * Each constant holds the URL path that buildUrl appends to the chosen host. Only LOG is
         * routed to the log hosts, and every other constant uses the performance hosts.
         */
        SAMPLE("/httpSampling.gif"),//http sampling data,
        PERF("/perfSDK.gif"), // performance data
        CRASH("/crashSDK.gif"),// the crash stack data
        CUSTOM("/customSDK.gif"), // custom data
        DNSHIJACK("/dnsHijacking.gif"), // dns Hijack data
        WEBVIEW("/webviewSDK.gif"), // webview data
        JSERROR("/jsErrorSDK.gif"), // jsError data
        CODEPERF("/codePerfSDK.gif"),//代码耗时性能统计
        SOCKET("/socketPerfSDK.gif"),//socket数据上传
        ANR("/anrSDK.gif"), //ANR信息上传
        SLOWPERF("/slowPerfSDK.gif"), //slowPerf信息上传
        ADR("/adrSDK.gif"), //adr信息上传
        ACS("/acsSDK.gif"), //acs信息上传
        FST("/fstSDK.gif"), //fst信息上传
        /**
         * Used only by uploadLogFile, which posts multipart rather than form data.
         */
        LOG("/uploadFiles.gif"),//log文件上传
        ALLHTTPERROR("/httpErrorSDK.gif"), //allhttperror数据上传
        AJAXERROR("/ajaxErrorSDK.gif");   //ajaxerror数据上传

        /**
         * Set once by the constructor from the constant's argument and never changed after that.
         */
        private String path = "";

        ReportType(String path) {
            this.path = path;
        }

        /**
         * Returns the path with its leading slash, ready to append directly after a host name.
         */
        public final String getPath() {
            return path;
        }
    }
}
