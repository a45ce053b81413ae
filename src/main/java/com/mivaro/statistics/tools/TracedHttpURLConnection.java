/*
 * Wraps an existing HttpURLConnection so that a request can be traced while callers use it as
 * usual. Nearly every method forwards to the delegate, which is the connection actually opened.
 * The constructor records the URL into the HttpInformationEntry and adds the two trace headers.
 * The response-reading methods fill the entry once through reportResponse and sync it, and every
 * IOException is recorded into the entry before it is rethrown. Callers must obtain the response
 * code, content or input stream for a report to happen. disconnect alone does not report.
 */
package com.mivaro.statistics.tools;

import android.annotation.TargetApi;
import android.os.Build;

import com.mivaro.statistics.beans.HttpInformationEntry;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.security.Permission;
import java.util.List;
import java.util.Map;

/**
 * 用来抓取HTTP请求的HttpURLConnection的代理
 *
 */
public final class TracedHttpURLConnection extends HttpURLConnection {
    /**
     * Makes reportResponse run at most once per connection, even when a caller asks for both the
     * response code and the input stream.
     */
    private boolean reported = false;
    private HttpURLConnection delegate;// HTTP类
    private HttpInformationEntry entry;// 采集HTTP返回的数据源，在SNInstrumentation中HTTP采集部分

    protected TracedHttpURLConnection(HttpURLConnection delegate, HttpInformationEntry entry) {
        // The superclass constructor needs a URL. Its inherited fields are otherwise unused,
        // because the overrides below read and write the delegate.
        super(delegate.getURL());
        this.delegate = delegate;
        this.entry = entry;
        // Captures request details from the URL before anything is sent.
        SNInstrumentation.getRequestInfo(this.delegate.getURL(), this.entry);
        // The trace headers must be set before the delegate connects, because HttpURLConnection
        // rejects request properties after connecting.
        this.delegate.setRequestProperty(entry.getHiro_trace_id_key(), entry.getHiro_trace_id());
        this.delegate.setRequestProperty(entry.getHiro_trace_type_key(), entry.getHiro_trace_type());
    }

    private void reportResponse() {
        if (reported || entry == null)
            return;
        // The flag is set before the delegate is queried, so even a partial report, such as one
        // where getResponseCode throws, is not repeated.
        reported = true;

        try {
            // A failure here is only logged. The remaining fields are still filled and the entry
            // is still synced, with no status code set.
            entry.setStatusCode(Integer.toString(delegate.getResponseCode()));//获取HTTP请求返回的code
        } catch (IOException e) {
            StatLog.logError("HttpURLConnection.getResponseCode() IOException");
        }
        // getContentLength returns -1 when the length is unknown or chunked, which is stored as
        // the text "-1".
        entry.setResponseLength(Integer.toString(delegate.getContentLength()));//获取返回的ContentLength
        // The end time is taken when the response is first read, not when the caller finishes
        // consuming the body.
        entry.setEndTime(System.currentTimeMillis());
        // The header map's toString form is stored, for example {Content-Type=[text/html]}.
        entry.setResponseHead(delegate.getHeaderFields().toString());//获取返回的HeaderFields

        SNInstrumentation.SyncHttpList(entry);
    }

    /**
     * Header and configuration calls pass straight to the delegate. None of them touch the entry.
     */
    @Override
    public void addRequestProperty(String field, String newValue) {
        delegate.addRequestProperty(field, newValue);
    }

    @Override
    public void connect() throws IOException {
        try {
            delegate.connect();
        } catch (IOException e) {
            // The exception is recorded into the entry and then rethrown unchanged, so callers see
            // the same exception as without the wrapper. The other try/catch overrides follow the
            // same pattern.
            SNInstrumentation.getException(e, entry);
            throw e;
        }
    }

    @Override
    public void disconnect() {
        delegate.disconnect();
    }

    @Override
    public boolean getAllowUserInteraction() {
        return delegate.getAllowUserInteraction();
    }

    @Override
    public int getConnectTimeout() {
        return delegate.getConnectTimeout();
    }

    @Override
    public Object getContent() throws IOException {
        try {
            Object content = delegate.getContent();
            // The report is made after the delegate has returned content, so a failed read is
            // recorded only as an exception.
            reportResponse();
            return content;
        } catch (IOException e) {
            SNInstrumentation.getException(e, entry);
            throw e;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object getContent(Class[] types) throws IOException {
        try {
            Object content = delegate.getContent(types);
            reportResponse();
            return content;
        } catch (IOException e) {
            SNInstrumentation.getException(e, entry);
            throw e;
        }
    }

    @Override
    public String getContentEncoding() {
        return delegate.getContentEncoding();
    }

    @Override
    public int getContentLength() {
        return delegate.getContentLength();
    }

    @Override
    public String getContentType() {
        return delegate.getContentType();
    }

    @Override
    public long getDate() {
        return delegate.getDate();
    }

    @Override
    public boolean getDefaultUseCaches() {
        return delegate.getDefaultUseCaches();
    }

    @Override
    public boolean getDoInput() {
        return delegate.getDoInput();
    }

    @Override
    public boolean getDoOutput() {
        return delegate.getDoOutput();
    }

    @Override
    public InputStream getErrorStream() {
        // The error stream is returned without reporting or exception capture. A non-200 response
        // has usually been reported already through getResponseCode.
        return delegate.getErrorStream();
    }

    @Override
    public long getExpiration() {
        return delegate.getExpiration();
    }

    @Override
    public String getHeaderField(int pos) {
        return delegate.getHeaderField(pos);
    }

    @Override
    public String getHeaderField(String key) {
        return delegate.getHeaderField(key);
    }

    @Override
    public long getHeaderFieldDate(String field, long defaultValue) {
        return delegate.getHeaderFieldDate(field, defaultValue);
    }

    @Override
    public int getHeaderFieldInt(String field, int defaultValue) {
        return delegate.getHeaderFieldInt(field, defaultValue);
    }

    @Override
    public String getHeaderFieldKey(int posn) {
        return delegate.getHeaderFieldKey(posn);
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        return delegate.getHeaderFields();
    }

    @Override
    public long getIfModifiedSince() {
        return delegate.getIfModifiedSince();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        try {
            InputStream in = delegate.getInputStream();
            // This reports as soon as the stream is obtained, before the caller reads any body
            // bytes.
            reportResponse();
            return in;
        } catch (IOException e) {
            SNInstrumentation.getException(e, entry);
            throw e;
        }
    }

    @Override
    public boolean getInstanceFollowRedirects() {
        return delegate.getInstanceFollowRedirects();
    }

    @Override
    public long getLastModified() {
        return delegate.getLastModified();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        try {
            // Obtaining the request body stream records failures but never reports a response.
            return delegate.getOutputStream();
        } catch (IOException e) {
            SNInstrumentation.getException(e, entry);
            throw e;
        }
    }

    @Override
    public Permission getPermission() throws IOException {
        return delegate.getPermission();
    }

    @Override
    public int getReadTimeout() {
        return delegate.getReadTimeout();
    }

    @Override
    public String getRequestMethod() {
        return delegate.getRequestMethod();
    }

    @Override
    public Map<String, List<String>> getRequestProperties() {
        return delegate.getRequestProperties();
    }

    @Override
    public String getRequestProperty(String field) {
        return delegate.getRequestProperty(field);
    }

    @Override
    public int getResponseCode() throws IOException {
        try {
            int responseCode = delegate.getResponseCode();
            // Only non-200 codes report here. A 200 response is reported later, when content or
            // the input stream is fetched, so a caller that checks only the code and gets 200
            // produces no report.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                reportResponse();
            }
            return responseCode;
        } catch (IOException e) {
            SNInstrumentation.getException(e, entry);
            throw e;
        }
    }

    @Override
    public String getResponseMessage() throws IOException {
        try {
            return delegate.getResponseMessage();
        } catch (IOException e) {
            SNInstrumentation.getException(e, entry);
            throw e;
        }
    }

    @Override
    public URL getURL() {
        return delegate.getURL();
    }

    @Override
    public boolean getUseCaches() {
        return delegate.getUseCaches();
    }

    @Override
    public void setAllowUserInteraction(boolean newValue) {
        delegate.setAllowUserInteraction(newValue);
    }

    @Override
    public void setChunkedStreamingMode(int chunkLength) {
        delegate.setChunkedStreamingMode(chunkLength);
    }

    @Override
    public void setConnectTimeout(int timeoutMillis) {
        delegate.setConnectTimeout(timeoutMillis);
    }

    @Override
    public void setDefaultUseCaches(boolean newValue) {
        delegate.setDefaultUseCaches(newValue);
    }

    @Override
    public void setDoInput(boolean newValue) {
        delegate.setDoInput(newValue);
    }

    @Override
    public void setDoOutput(boolean newValue) {
        delegate.setDoOutput(newValue);
    }

    @Override
    public void setFixedLengthStreamingMode(int contentLength) {
        delegate.setFixedLengthStreamingMode(contentLength);
    }

    /**
     * The annotation only silences the lint check. The delegate's long overload exists from API
     * 19, so callers below that level must use the int overload.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setFixedLengthStreamingMode(long contentLength) {
        delegate.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public void setIfModifiedSince(long newValue) {
        delegate.setIfModifiedSince(newValue);
    }

    @Override
    public void setInstanceFollowRedirects(boolean followRedirects) {
        delegate.setInstanceFollowRedirects(followRedirects);
    }

    @Override
    public void setReadTimeout(int timeoutMillis) {
        delegate.setReadTimeout(timeoutMillis);
    }

    @Override
    public void setRequestMethod(String method) throws ProtocolException {
        delegate.setRequestMethod(method);
    }

    @Override
    public void setRequestProperty(String field, String newValue) {
        delegate.setRequestProperty(field, newValue);
    }

    @Override
    public void setUseCaches(boolean newValue) {
        delegate.setUseCaches(newValue);
    }

    /**
     * Delegating makes logs show the wrapped connection's description instead of this wrapper's.
     */
    @Override
    public String toString() {
        return delegate.toString();
    }

    @Override
    public boolean usingProxy() {
        return delegate.usingProxy();
    }
}
