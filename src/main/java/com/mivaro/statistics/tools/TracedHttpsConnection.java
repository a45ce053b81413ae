/*
 * Wraps an existing HttpsURLConnection so that one request is traced. Each overridden call is
 * forwarded to the wrapped connection, and I/O failures are reported to
 * SNInstrumentation.getException before being rethrown. The constructor records request
 * information and adds the trace id and trace type headers, so the wrapped connection must not yet
 * be connected when it is wrapped. Response details are written into the HttpInformationEntry
 * once: the first time the body is fetched through getInputStream or getContent, or when
 * getResponseCode returns anything other than 200. After that, SNInstrumentation.SyncHttpList
 * receives the filled entry.
 */
package com.mivaro.statistics.tools;

import android.annotation.TargetApi;

import com.mivaro.statistics.beans.HttpInformationEntry;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.security.Permission;
import java.security.Principal;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocketFactory;

public final class TracedHttpsConnection extends HttpsURLConnection {

  /**
   * Connection that each overridden method forwards to.
   */
  private HttpsURLConnection delegate;
  private HttpInformationEntry traceEntry;
  /**
   * Set on the first recordResponse call, so repeated reads of the response do not record or sync
   * the entry a second time.
   */
  private boolean responseRecorded = false;

  /**
   * Wraps the given connection and adds the trace headers to its request.
   *
   * @param delegate Constructed connection object
   * @param traceEntry HttpInformationEntry
   */
  protected TracedHttpsConnection(HttpsURLConnection delegate, HttpInformationEntry traceEntry) {
    // The superclass is built from the delegate's URL, so inherited URL-based state matches the
    // wrapped connection.
    super(delegate.getURL());
    this.delegate = delegate;
    this.traceEntry = traceEntry;
    // Request details are taken from the URL into the trace entry before the headers are added.
    SNInstrumentation.getRequestInfo(this.delegate.getURL(), this.traceEntry);
    // The headers are set on the delegate here because request properties can no longer be changed
    // once a URLConnection is connected.
    this.delegate.setRequestProperty(traceEntry.getHiro_trace_id_key(), traceEntry.getHiro_trace_id());
    this.delegate.setRequestProperty(traceEntry.getHiro_trace_type_key(), traceEntry.getHiro_trace_type());
  }

  /** record Response */
  private void recordResponse() {
    // A second call returns at once, and so does a call on a wrapper whose entry is null.
    if (responseRecorded || traceEntry == null) {
      // Response is already recorded, or connection has no traceEntry
      return;
    } else {
      // The flag is set before the reads below, so an exception from them still prevents a second
      // recording.
      responseRecorded = true;

      // statuscode
      try {
        // A failure here is only logged; the status code stays unset while the length, end time
        // and headers are still recorded.
        String responseCode = Integer.toString(delegate.getResponseCode());
        traceEntry.setStatusCode(responseCode);
      } catch (IOException e) {
        StatLog.logError("HttpsURLConnection.getResponseCode() IOException");
      }

      // Responselength
      String responseLength = Integer.toString(delegate.getContentLength());
      traceEntry.setResponseLength(responseLength);

      // end time, response head
      traceEntry.setEndTime(System.currentTimeMillis());
      traceEntry.setResponseHead(delegate.getHeaderFields().toString());
      // Called last, after every field of the entry has been filled.
      SNInstrumentation.SyncHttpList(traceEntry);
    }
  }

  // HttpURLConnection
  @Override
  public void addRequestProperty(String arg0, String arg1) {
    delegate.addRequestProperty(arg0, arg1);
  }

  @Override
  public void connect() throws IOException {
    // Connection failures are handed to SNInstrumentation with the trace entry and rethrown
    // unchanged, so callers see the same exception as without the wrapper; the other throwing
    // methods follow this pattern.
    try {
      delegate.connect();
    } catch (IOException e) {
      SNInstrumentation.getException(e, traceEntry);
      throw e;
    }
  }

  @Override
  public void disconnect() {
    // Disconnecting does not record the response, so a connection closed without reading the body
    // or seeing a non-200 code leaves the entry unsynced.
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
    return delegate.getErrorStream();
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
      return delegate.getOutputStream();
    } catch (IOException e) {
      SNInstrumentation.getException(e, traceEntry);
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
    int res;
    try {
      res = delegate.getResponseCode();
    } catch (IOException e) {
      SNInstrumentation.getException(e, traceEntry);
      throw e;
    }
    // A 200 response is not recorded here; it is recorded when the body is read through
    // getInputStream or getContent. Any other code, such as 404, is recorded at once.
    if (res != HttpURLConnection.HTTP_OK) {
      recordResponse();
    }
    return res;
  }

  @Override
  public String getResponseMessage() throws IOException {
    String message;
    try {
      message = delegate.getResponseMessage();
    } catch (IOException e) {
      SNInstrumentation.getException(e, traceEntry);
      throw e;
    }
    return message;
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

  @TargetApi(19)
  @Override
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
    try {
      // An invalid method is reported on the trace entry as well as thrown.
      delegate.setRequestMethod(method);
    } catch (ProtocolException e) {
      SNInstrumentation.getException(e, traceEntry);
      throw e;
    }
  }

  @Override
  public void setRequestProperty(String field, String newValue) {
    delegate.setRequestProperty(field, newValue);
  }

  @Override
  public void setUseCaches(boolean useCaches) {
    delegate.setUseCaches(useCaches);
  }

  @Override
  public boolean usingProxy() {
    return delegate.usingProxy();
  }

  @Override
  public String getCipherSuite() {
    return delegate.getCipherSuite();
  }

  @Override
  public Certificate[] getLocalCertificates() {
    return delegate.getLocalCertificates();
  }

  @Override
  public Certificate[] getServerCertificates() throws SSLPeerUnverifiedException {
    try {
      // An unverified peer is reported on the trace entry before the exception is rethrown.
      return delegate.getServerCertificates();
    } catch (SSLPeerUnverifiedException e) {
      SNInstrumentation.getException(e, traceEntry);
      throw e;
    }
  }

  @Override
  public long getIfModifiedSince() {
    return delegate.getIfModifiedSince();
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
  public long getExpiration() {
    return delegate.getExpiration();
  }

  @Override
  public Object getContent() throws IOException {
    Object res;
    try {
      res = delegate.getContent();
    } catch (IOException e) {
      SNInstrumentation.getException(e, traceEntry);
      throw e;
    }
    // Recording happens only after the delegate returned successfully; a failed read is traced as
    // an exception instead.
    recordResponse();
    return res;
  }

  @Override
  public Object getContent(Class[] types) throws IOException {
    Object res;
    try {
      res = delegate.getContent(types);
    } catch (IOException e) {
      SNInstrumentation.getException(e, traceEntry);
      throw e;
    }
    recordResponse();
    return res;
  }

  @Override
  public InputStream getInputStream() throws IOException {
    InputStream res;
    try {
      // Reading the body stream is the usual point at which a 200 response gets recorded.
      res = delegate.getInputStream();
    } catch (IOException e) {
      SNInstrumentation.getException(e, traceEntry);
      throw e;
    }
    recordResponse();
    return res;
  }

  @Override
  public String toString() {
    // The string form is the delegate's, so logs show the wrapped connection rather than this
    // wrapper.
    return delegate.toString();
  }

  @Override
  public Principal getPeerPrincipal() throws SSLPeerUnverifiedException {
    // Unlike getServerCertificates, an exception here passes through without being traced.
    return delegate.getPeerPrincipal();
  }

  @Override
  public Principal getLocalPrincipal() {
    return delegate.getLocalPrincipal();
  }

  @Override
  public void setHostnameVerifier(HostnameVerifier v) {
    delegate.setHostnameVerifier(v);
  }

  @Override
  public HostnameVerifier getHostnameVerifier() {
    return delegate.getHostnameVerifier();
  }

  @Override
  public void setSSLSocketFactory(SSLSocketFactory sf) {
    delegate.setSSLSocketFactory(sf);
  }

  @Override
  public SSLSocketFactory getSSLSocketFactory() {
    return delegate.getSSLSocketFactory();
  }
}
