/*
 * Implements Volley's HttpStack with HttpURLConnection. It adds device and version headers,
 * optionally rewrites URLs, handles cookies when no default CookieHandler exists, and records
 * server time from the Date header. performRequest stamps each call with a start time and a random
 * uniqueFlag. httpUrlRequest builds headers, opens the connection through openConnection and
 * createConnection, and writes the method and body through setConnectionParametersForRequest. It
 * then wraps the reply as an Apache HttpResponse. Redirects (301/302) are followed manually by
 * recursion: the next URL is handed over through the thread-local REDIRECT_URL until the request's
 * time budget runs out.
 */
package com.mivaro.mobile.epa.NetworkKits.net;

import android.os.SystemClock;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpStack;
import com.mivaro.mobile.epa.NetworkKits.net.other.DeviceInfoUtil;
import com.mivaro.mobile.epa.NetworkKits.net.util.EpaHttpUrlConnection;
import com.mivaro.mobile.epa.NetworkKits.net.util.SyncServerTimeUtil;
import com.mivaro.statistics.tools.SNInstrumentation;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.CookieHandler;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

public class EpaHttpUrlConnectionStack implements HttpStack{
	private static final String HEADER_CONTENT_TYPE = "Content-Type";
	/**
	 * When null, URLs are used unchanged.
	 */
	private final UrlRewriter mUrlRewriter;
	/** Location of a followed redirect, read by the next httpUrlRequest on this thread. */
	private static final ThreadLocal<String> REDIRECT_URL = new ThreadLocal<String>();
    /**
     * Applied only to https URLs, and only when non-null.
     */
    private final SSLSocketFactory mSslSocketFactory;

    public interface UrlRewriter {
        /**
         * 返回一个新的URL基于原URL
         * 也可以返回null来阻止请求
         */
        public String rewriteUrl(String originalUrl);
    }

    
    /**
     * No rewriter, with the platform default SSL socket factory.
     */
    public EpaHttpUrlConnectionStack() {
        this(null);
    }

    
    public EpaHttpUrlConnectionStack(UrlRewriter urlRewriter) {
        this(urlRewriter, HttpsURLConnection.getDefaultSSLSocketFactory());
    }

   
    public EpaHttpUrlConnectionStack(UrlRewriter urlRewriter, SSLSocketFactory sslSocketFactory){
        mUrlRewriter = urlRewriter;
        mSslSocketFactory = sslSocketFactory;
    }
    
    private static final String COOKIE = "Cookie";
    private static final String DATE = "Date";
    private static final String SET_COOKIE = "Set-Cookie";
    
    /**
     * starttime and uniqueFlag are passed unchanged into redirect calls, so the time budget and
     * the uniqueFlag header cover the whole redirect chain.
     */
    private HttpResponse httpUrlRequest(Request<?> request,Map<String,String>itemHeader ,long starttime,String uniqueFlag) throws IOException, AuthFailureError {
    	  String url = REDIRECT_URL.get() != null ? REDIRECT_URL.get() : request.getUrl();
    	  // Cleared right after reading, so a redirect target never carries over into a later
    	  // request on the same thread.
    	  REDIRECT_URL.remove();
    	  Map<String, String> headers = new HashMap<String, String>();  
    	  headers.put("User-Agent", EpaHttpUrlConnection.getUserAgent());  
    	  headers.put("eppUserAgent", EpaHttpUrlConnection.getUserAgent());  
    	  headers.put("eppVersion", DeviceInfoUtil.getVerName(NetKitApplication.getmContext().getApplicationContext()));  
    	  headers.put("terminal", "13");  
    	  headers.put("terminalType", "EPP_ANDROID");  
    	  headers.put("et", "1");  
    	  headers.put("deviceId", DeviceInfoUtil.getDeviceId(NetKitApplication.getmContext()));  
    	  headers.put("uniqueFlag", uniqueFlag);  
    	  // Later puts win: request headers override the fixed ones above, and itemHeader
    	  // overrides both.
    	  headers.putAll(request.getHeaders());  
    	  headers.putAll(itemHeader);  
    	  
    	  // Url rewriting.  
    	  if (mUrlRewriter != null) {  
    	   // The rewriter also sees redirect targets, because url already holds the redirect
    	   // location here.
    	   String rewritten = mUrlRewriter.rewriteUrl(url);  
    	   if (rewritten == null) {  
    	    throw new IOException("URL blocked by rewriter: " + url);  
    	   }  
    	   url = rewritten;  
    	  }  
    	    	  
    	  // The stored cookie string is added by hand only when no default CookieHandler is set.
    	  if(CookieHandler.getDefault() == null){
    		  String cookieStr = EpaHttpUrlConnection.getCookieStoreStr(url);
    		  if(!TextUtils.isEmpty(cookieStr)){
    			  headers.put(COOKIE, cookieStr);  
    		  }
    	  }
    	  
    	  HttpURLConnection connection = openConnection(new URL(url), request);  
    	  for (String headerName : headers.keySet()) {  
    	   connection.addRequestProperty(headerName, headers.get(headerName));  
    	  }  
    	  // Runs after all request properties are added, because opening the output stream to
    	  // write a body sends the headers.
    	  setConnectionParametersForRequest(connection, request);  
    	  // Initialize HttpResponse with data from the HttpURLConnection.  
    	  ProtocolVersion protocolVersion = new ProtocolVersion("HTTP", 1, 1);  
    	  int responseCode = connection.getResponseCode();  
    	  if (responseCode == -1) {  
    	    // -1 is returned by getResponseCode() if the response code could not be retrieved.  
    	    // Signal to the caller that something was wrong with the connection.  
    	   throw new IOException("Could not retrieve response code from HttpUrlConnection.");  
    	  }  
    	  StatusLine responseStatus = new BasicStatusLine(protocolVersion,  connection.getResponseCode(), connection.getResponseMessage());  
    	  BasicHttpResponse response = new BasicHttpResponse(responseStatus);  
    	  response.setEntity(entityFromConnection(connection));  
    	  
    	  // Taken before the redirect check but only walked when no redirect is followed, so its
    	  // headers go on the response actually returned.
    	  Iterator headerItemItor = connection.getHeaderFields().entrySet().iterator();
    	  
    	  List<String> cookies = connection.getHeaderFields().get(SET_COOKIE);
    	  if (cookies != null && cookies.size() > 0) {  
    		  // Cookies from every response, redirects included, are stored against the URL that
    		  // sent them.
    		  EpaHttpUrlConnection.createOrUpdateCookieStore(cookies, url);
    	  } 
    	  
    	  // The server time is recorded only while SyncServerTimeUtil reports it unsynced, taking
    	  // the first Date value.
    	  if(!SyncServerTimeUtil.isSync()){
    		  List<String> gmtTime = connection.getHeaderFields().get(DATE);
    		  if(gmtTime!=null && !gmtTime.isEmpty()){
    			  SyncServerTimeUtil.setServerTime(gmtTime.get(0));
    		  }
    	  }
    	  // The redirect budget is the request timeout, or 15000 ms when that is 0 or negative.
    	  int time =  request.getTimeoutMs()>0?request.getTimeoutMs():15000;
    	  if ((responseCode == HttpStatus.SC_MOVED_PERMANENTLY || responseCode == HttpStatus.SC_MOVED_TEMPORARILY)) {
    		  long newtime = SystemClock.elapsedRealtime();
    		  // With a 10000 ms budget, a redirect seen 4000 ms after the start is followed. One
    		  // seen at 12000 ms is not, and the 301/302 response itself is returned.
    		  if (newtime - starttime < time) {
	    		  String newLocation = new URL(new URL(url), connection.getHeaderFields().get("Location").get(0)).toString();
	    		  // The recursive call requests the new location. Only 301 and 302 are followed.
	    		  REDIRECT_URL.set(newLocation);
    			  return httpUrlRequest(request,itemHeader ,starttime,uniqueFlag);
    		  }
    	  }
    	  
    	  // Only the first value of each header is copied. The null key, which HttpURLConnection
    	  // uses for the status line, is skipped.
    	  while(headerItemItor.hasNext()){
    		  Map.Entry<String,List<String>> headerItem = (Map.Entry<String,List<String>>) headerItemItor.next();
    		  if(headerItem.getKey()!=null)
    		  	response.addHeader(new BasicHeader(headerItem.getKey(), headerItem.getValue().get(0)));  
    	  }  
    	  return response;
    }
          
   
    /**
     * Connect timeout is fixed at 15000 ms. The read timeout follows the request, with the same
     * 15000 ms fallback.
     */
    private HttpURLConnection openConnection(URL url, Request<?> request) throws IOException {  
     HttpURLConnection connection = createConnection(url);  
     if (connection == null) {
    	 throw new IOException("HttpURLConnection is null");
     }  
     
     connection.setConnectTimeout(15000);  
     connection.setReadTimeout(request.getTimeoutMs()>0?request.getTimeoutMs():15000);  
     connection.setUseCaches(false);  
     connection.setDoInput(true);  
     // Automatic redirects are off so httpUrlRequest can capture Set-Cookie and apply its time
     // budget on each hop.
     connection.setInstanceFollowRedirects(false);
     // use caller-provided custom SslSocketFactory, if any, for HTTPS  
     if ("https".equals(url.getProtocol()) && mSslSocketFactory != null) {  
      ((HttpsURLConnection)connection).setSSLSocketFactory(mSslSocketFactory);  
      ((HttpsURLConnection) connection).setHostnameVerifier(new HostnameVerifier() {

			// Delegates to the platform default verifier, so host checking matches plain
			// HttpsURLConnection.
			@Override
			public boolean verify(String hostname, SSLSession session) {
				return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
			}
      });
     }  
     return connection;  
    }     
        
    /** 
     * Create an {@link HttpEntity} for the response body of the given 
     * {@link java.net.HttpURLConnection}. 
     */  
    private static HttpEntity entityFromConnection(HttpURLConnection connection) {  
     BasicHttpEntity entity = new BasicHttpEntity();  
     InputStream inputStream;  
     try {  
      inputStream = connection.getInputStream();  
     } catch (IOException ioe) {  
      // getInputStream throws for error statuses such as 404, so the body is read from the error
      // stream instead.
      inputStream = connection.getErrorStream();  
     }  
     entity.setContent(inputStream);  
     entity.setContentLength(connection.getContentLength());  
     entity.setContentEncoding(connection.getContentEncoding());  
     entity.setContentType(connection.getContentType());  
     return entity;  
    }  
    
    /**
     * Only an HTTP-type proxy is used. Any other proxy type, or none, opens a direct connection.
     */
    protected HttpURLConnection createConnection(URL url) throws IOException {  
     final Proxy proxy = EpaHttpUrlConnection.getProxy();  
     if (proxy != null && proxy.type() == Proxy.Type.HTTP) {  
      return (HttpURLConnection)SNInstrumentation.openConnection(url, proxy);  
     }  
     return (HttpURLConnection)SNInstrumentation.openConnection(url);  
    }     

	@Override
	public HttpResponse performRequest(Request<?> request,
			Map<String, String> additionalHeaders) throws IOException,
			AuthFailureError {
		// Each call gets a fresh start time and UUID. Redirect hops inside httpUrlRequest reuse
		// them.
		return httpUrlRequest(request, additionalHeaders, SystemClock.elapsedRealtime(), UUID.randomUUID().toString());  
	}  
    
	
	static void setConnectionParametersForRequest(HttpURLConnection connection,  
		    Request<?> request) throws IOException, AuthFailureError {  
		   // GET and DELETE send no body. POST and PUT send one only when getBody returns
		   // non-null.
		   switch (request.getMethod()) {  
		    case Request.Method.GET:  
		     connection.setRequestMethod("GET");  
		     break;  
		    case Request.Method.POST:
		     connection.setRequestMethod("POST");  
		     addBodyIfExists(connection, request);  
		     break;  
		    case Request.Method.PUT:  
		     connection.setRequestMethod("PUT");  
		     addBodyIfExists(connection, request);  
		     break;  
		    case Request.Method.DELETE:  
		     connection.setRequestMethod("DELETE");  
		     break;  
		    // -1 is Volley's GET-or-POST method: it switches to POST only when getPostBody returns
		    // a body, otherwise the connection keeps its default GET.
		    case -1:  
		     byte[] postBody = request.getPostBody();  
		     if (postBody != null) {  
		      // Prepare output. There is no need to set Content-Length explicitly,  
		      // since this will be handled by HttpURLConnection using the size of the prepared  
		      // output stream.  
		      connection.setDoOutput(true);  
		      connection.setRequestMethod("POST");  
		      connection.addRequestProperty(HEADER_CONTENT_TYPE, request.getPostBodyContentType());  
		      DataOutputStream out = new DataOutputStream(connection.getOutputStream());  
		      out.write(postBody);  
		      out.flush();  
		      out.close();  
		     }  
		     break;  
		    default:  
		     // Any other method, such as HEAD or PATCH, is rejected.
		     throw new IllegalStateException("Unknown method type.");  
		   }  
		  }  
		     
		  private static void addBodyIfExists(HttpURLConnection connection, Request<?> request)  
		    throws IOException, AuthFailureError {  
		   byte[] body = request.getBody();  
		   if (body != null) {  
		    connection.setDoOutput(true);  
		    // The Content-Type comes from the request, for example the form type that
		    // EpaBeanRequest declares.
		    connection.addRequestProperty(HEADER_CONTENT_TYPE, request.getBodyContentType());  
		    DataOutputStream out = new DataOutputStream(connection.getOutputStream());  
		    out.write(body);  
		    out.flush();  
		    out.close();  
		   }  
		  }  
}
