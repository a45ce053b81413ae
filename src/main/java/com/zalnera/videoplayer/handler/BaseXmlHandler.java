/*
 * Base for SAX handlers that each fill one typed Result from an XML response. It holds the request
 * parameter, a base URL and the raw XML text for subclasses. Static helpers read a stream into a
 * string and open an HTTP connection. A process-wide context and release channel are set through
 * the static setter.
 */
package com.zalnera.videoplayer.handler;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.videoplayer.statistics.DACWatch;
import com.zalnera.videoplayer.utils.HttpUtils;
import com.zalnera.videoplayer.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.ProtocolException;
import org.xml.sax.helpers.DefaultHandler;

public abstract class BaseXmlHandler<Params, Result> extends DefaultHandler {
    protected final static String TAG = "BaseXmlHandler";
    protected Params param;
    protected Bundle headers;
    protected String baseUrl;
    protected int dacID = -1;
    protected DACWatch dacWatch = new DACWatch();
    protected Result result;
    protected int httpTimeout;

    /**
     * Reads one byte at a time until end of stream, then decodes with the platform default charset
     * and trims surrounding whitespace; the stream is left open here.
     */
    public static String inputStream2String(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int n; (n = in.read()) != -1; ) {
            out.write(n);
        }
        return out.toString().trim();
    }

    public BaseXmlHandler(Params param) {
        this.param = param;
    }

    public static Context context;
    public static String releaseChannel;

    public static void setContextAndReleaseChannel(Context context, String releaseChannel) {
        BaseXmlHandler.context = context;
        BaseXmlHandler.releaseChannel = releaseChannel;
    }

    protected String addHttpIfIp(String value) {
        String tmp = value;
        if (tmp != null) {
            if (!tmp.startsWith("http://"))
                tmp = "http://" + tmp;
        }
        else
            tmp = "";
        return tmp;
    }

    /**
     * The base version reports 0 for any result.
     */
    protected int checkData(Result result) {
        return 0;
    }


    public String genUrl() {
        return baseUrl;
    }

    public Params getParam() {
        return param;
    }

    public Result getResult() {
        return result;
    }

    public void setParam(Params param) {
        this.param = param;
    }

    public static final int CONNECTION_TIMEOUT = 30 * 1000;
    public static final int READ_TIMEOUT = 30 * 1000;

    /**
     * Malformed URLs and I/O failures are logged and swallowed, so callers get null instead of an
     * exception and must check for it.
     */
    public InputStream connection(String urlStr) throws ProtocolException {
        InputStream is = null;
        try {
            URL u = new URL(urlStr);
            HttpURLConnection connection;
            connection = HttpUtils.openConnection(u, false, null, CONNECTION_TIMEOUT, null);
            connection.setDoInput(true);
            connection.connect();
            is = connection.getInputStream();
        } catch (MalformedURLException e) {
            LogUtils.error(e.toString().trim(), e);
        } catch (IOException e) {
            LogUtils.error(e.toString().trim(), e);
        }
        return is;
    }

    /**
     * Set by subclasses before parsing; getRawXML returns it as stored.
     */
    protected String mRawXML;

    public String getRawXML() {
        return mRawXML;
    }
}
