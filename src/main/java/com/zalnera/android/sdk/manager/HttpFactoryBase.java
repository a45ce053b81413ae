/*
 * Fetches data over HTTP for a URL and parser that subclasses supply through createUri and
 * analysisContent, then hands the parsed result to a registered HttpEventHandler. When a cache
 * directory is given, response bytes are stored on disk under a key derived from the URL. The
 * first asynchronous download on an instance replays that cached body before the network task
 * starts. The two AsyncTask paths record a content hash in background threads. Their onPostExecute
 * compares it with the previous one to suppress repeats. doNetworkRequest is the blocking path,
 * and downloadImmediately runs DownloadRunnable on a fixed thread pool with a Handler for
 * doInUIthread.
 */
package com.zalnera.android.sdk.manager;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.zalnera.android.util.MD5;
import com.zalnera.android.sdk.utils.NetWorkUtil;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public abstract class HttpFactoryBase<T> {
    /**
     * Hash of the last body delivered or replayed from cache; onPostExecute compares
     * currentContentMd5 against it.
     */
    String lastContentMd5;
    /**
     * Set in a background thread when useMd5Check is on, then consumed and reset to null by the
     * next onPostExecute; both task kinds share it.
     */
    String currentContentMd5;
    /**
     * Null until downloadImmediately runs; it is built on the thread that first calls
     * downloadImmediately, and doInUIthread posts to it.
     */
    private Handler mHandler;
   
   private ExecutorService mExecutor;
	
    /**
     * The running search task; searchCancel aborts it and clears the field before a new one
     * starts.
     */
    protected HttpSearchDownloadTask sTask;
    /**
     * The running download task; cancel() aborts it and clears the field, so at most one per
     * instance is tracked.
     */
    protected HttpDownloadTask task;
    HttpEventHandler<T> eventHandler;

    private String cacheSuffix = ".http.tmp";
    /**
     * Once true, later downloads skip the cache replay; this class never sets it back to false.
     */
    protected boolean cacheReturned = false;

    /**
     * Starts at -1, so the first downloadIfNecessary always passes its now > nextDownloadTime
     * test.
     */
    private long nextDownloadTime = -1;
    /**
     * One hour, 3,600,000 ms, added to the current time after each non-null result.
     */
    private long span = 1 * 60 * 60 * 1000;
    /**
     * Only stored and returned by its setter and getter in this class.
     */
    private long spanFailed = 1 * 60 * 60 * 1000;

    /**
     * Turned on only by the cache-directory constructor; while false, every non-null result is
     * delivered.
     */
    boolean useMd5Check = false;
    /**
     * Read only when the executor is created, so changing it after the first downloadImmediately
     * has no effect until destroy() shuts the pool down and it is rebuilt.
     */
    private int threadNum=2;
    /**
     * Null disables caching, cache replay and, through the constructor, the hash check.
     */
    protected File mCacheDir;
    
    
    public void setThreadNum(int threadNum){
    	
    	this.threadNum = threadNum;
    	
    }

    /**
     * The same URL always maps to the same file, the MD5.MD5_32 key of the URL plus ".http.tmp",
     * so instances sharing a directory share entries.
     */
    protected File getCacheFile(String url) {
        String key = MD5.MD5_32(url);
        File cacheFile = new File(mCacheDir, key + cacheSuffix);
        return cacheFile;
    }

    /**
     * Loads the whole file into memory in 4096-byte chunks, stopping when read returns zero or -1.
     */
    protected byte[] readFile(File contentFile) throws IOException {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(contentFile);
            byte[] buf = new byte[4096];
            int read = 0;
            while ((read = fis.read(buf)) > 0) {
                content.write(buf, 0, read);
            }
        } finally {
            fis.close();
        }
        return content.toByteArray();
    }

    /**
     * Runs on the calling thread, so the disk read and the parse block it; nothing happens without
     * a cache dir, an existing file and a handler.
     */
    protected void readFromCache(String url) {
        Log.d("HttpFactoryBase", String.format("read from cache, url=%s", url));
        if (mCacheDir != null) {
            File cacheFile = getCacheFile(url);
            if (cacheFile.exists()) {
                try {
                    if (eventHandler != null) {
                    	byte[] b = readFile(cacheFile);
                    	// The baseline hash is recorded before parsing, so an identical network
                    	// body is suppressed later even if this parse returns null.
                    	lastContentMd5 = MD5.MD5_32(b);
                        ByteArrayInputStream bs = new ByteArrayInputStream(b);
                        T result = this.analysisContent(bs);
                        // A null parse gives no callback here; the network task that follows still
                        // reports its own outcome.
                        if (result != null) {
                            eventHandler.httpSucessHandler(result);
                        }
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * The replay looks up createUri(params), the same key HttpDownloadTask writes under, but only
     * GET bodies are ever written there.
     */
    public void downloaDatas(Object ... params) {
        // Cancelling first means a slow earlier request can never deliver after this newer one.
        cancel();
        if (mCacheDir != null && !cacheReturned) {
            cacheReturned = true;
            String url = createUri(params);
            readFromCache(url);
        }
        task = new HttpDownloadTask();
        task.execute(params);
    }
    
    /**
     * Shares cacheReturned with downloaDatas, so only whichever of the two runs first replays the
     * cache.
     */
    public void downloaSearchDatas(Object ... params) {
        searchCancel();
        if (mCacheDir != null && !cacheReturned) {
            cacheReturned = true;
            String url = createUri(params);
            readFromCache(url);
        }
        sTask = new HttpSearchDownloadTask();
        sTask.execute(params);
    }
    
    
    /**
     * Blocks the caller, makes no handler callback and no hash comparison, and returns null on a
     * non-200 status or an I/O error.
     */
    public T syncDownloaDatas(Object ... params){
    	return doNetworkRequest(params);
    }
    

    /**
     * The pool size is read from threadNum only when a pool is built.
     */
    public void downloadImmediately(Object ... params){  
    	if(mExecutor == null){
    		
    		mExecutor = Executors.newFixedThreadPool(threadNum);
    		
    	}
    	
    	if(mHandler == null){
    		
    		mHandler = new Handler();
    		
    	}
    	
    	// A pool stopped by destroy() is rebuilt here, even while its earlier tasks are still
    	// running.
    	if(mExecutor.isShutdown()){
    		
    		mExecutor = Executors.newFixedThreadPool(threadNum);
    		
    	}
    	
		mExecutor.execute(new DownloadRunnable(this, params));
	}
    
    
    /**
     * Chooses POST when getPostArgs is non-null, otherwise GET; only the GET branch writes the
     * cache, and only when mCacheDir is set.
     */
    protected T doNetworkRequest(Object... params) {
        try {
            String actionUrl = createUri(params);
            Log.i("httpfactorybase", "" + actionUrl);
            
            // The form args are built from the same params as the URL.
            if (getPostArgs(params) != null) {
            	
            	// getPostArgs is called twice, for the test and the entity, so an override should
            	// return the same list each time without side effects.
            	final BasicHttpParams httpParams = new BasicHttpParams();
        		HttpConnectionParams.setConnectionTimeout(httpParams,getConnectTimeout());
        		HttpConnectionParams.setSoTimeout(httpParams,getConnectTimeout());
        		 DefaultHttpClient httpclient = new DefaultHttpClient(httpParams );
        		
                HttpPost httpPost = new HttpPost(actionUrl);
                httpPost.setEntity(new UrlEncodedFormEntity(getPostArgs(params), "UTF-8"));
                HttpResponse response = httpclient.execute(httpPost);
                // Any status but 200 falls through to the final return null.
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    String body = EntityUtils.toString(response.getEntity(), "UTF-8");
                    if (useMd5Check) {
                        currentContentMd5 = MD5.MD5_32(body.getBytes("UTF-8"));
                    }
                    InputStream is = new ByteArrayInputStream(body.getBytes("UTF-8"));
                    try {
                        return analysisContent(is);
                    } finally {
                        is.close();
                    }
                }
            } else {
                // Uses HttpURLConnection, with the read timeout and the connect timeout both taken
                // from getConnectTimeout.
                HttpURLConnection conn = (HttpURLConnection) new URL(actionUrl).openConnection();
                conn.setReadTimeout(getConnectTimeout());
                conn.setConnectTimeout(getConnectTimeout());
                conn.connect();
                if (conn.getResponseCode() == HttpStatus.SC_OK) {
                    InputStream is = conn.getInputStream();
                    try {
                        if (mCacheDir != null) {
                            // With a cache dir, the body is fully buffered so the same bytes can
                            // be hashed, written and parsed.
                            byte[] b = stream2byte(is);
                            if (useMd5Check) {
                                currentContentMd5 = MD5.MD5_32(b);
                            }
                            write2Cache(actionUrl, b);
                            ByteArrayInputStream bs = new ByteArrayInputStream(b);
                            return this.analysisContent(bs);
                        }else{
                            return this.analysisContent(is);
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    } finally {
                        is.close();
                    }
                }
            }
        } catch (MalformedURLException e) {
            Log.e("httpfactorybase", e.toString());
        } catch (IOException e) {
            Log.e("httpfactorybase", e.toString());
        }
        return null;
    }

    /**
     * A null return counts as failure: the tasks then call httpFailHandler.
     */
    protected abstract T analysisContent(InputStream is) throws IOException;

    /**
     * Also serves as the cache key, so equal params must yield the same string for replay to find
     * the cached body.
     */
    protected abstract String createUri(Object... params);

    /**
     * cancel(true) interrupts the worker and abort() stops the in-flight request; clearing the
     * field makes a second call a no-op.
     */
    public void cancel() {
        if (task != null) {
            task.cancel(true);
            task.abort();
            task = null;
        }
    }
    
    public void searchCancel() {
    	if (sTask != null) {
    		sTask.cancel(true);
    		sTask.abort();
    		sTask = null;
    	}
    }

    /**
     * Overwrites any earlier entry for the URL; write errors are only printed, and the caller goes
     * on to parse the bytes anyway.
     */
    protected void write2Cache(String url, byte[] data) {


        File cache = getCacheFile(url);

        BufferedOutputStream bos = null;

        try {
            bos = new BufferedOutputStream(new FileOutputStream(cache));
            bos.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }finally{
        	if(bos != null){
        		try {
        			bos.close();
        		} catch (IOException e) {
        			e.printStackTrace();
        		}
        	}
        }

    }

    /**
     * Returns null on a read error; the input stream is left for the caller to close.
     */
    protected byte[] stream2byte(InputStream is) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];

        try{
            int len = 0;
            while((len = is.read(buffer,0,1024)) != -1){
                bos.write(buffer, 0, len);
            }
            return bos.toByteArray();
        }catch(IOException e){
            e.printStackTrace();
        } finally{
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Fetches with a plain GET and always writes the joined body to the cache under the URL.
     */
    public class HttpSearchDownloadTask extends AsyncTask<Object, Integer, T> {
		private String url;
		private HttpURLConnection connection;

		@Override
		protected T doInBackground(Object... params) {
			if (isCancelled()) { return null; }

			StringBuffer sb = new StringBuffer();
			BufferedReader br = null;
			try {
				url = createUri(params);
				Log.i("HttpFactoryBase", url);
				connection = (HttpURLConnection) new URL(url).openConnection();
				connection.setReadTimeout(getConnectTimeout());
				connection.setConnectTimeout(getConnectTimeout());
				connection.connect();
				if (connection.getResponseCode() == HttpStatus.SC_OK) {
					InputStream is = connection.getInputStream();
					br = new BufferedReader(new InputStreamReader(is));
					String data = "";
					// readLine drops line terminators and nothing is added back, so a body "a\nb"
					// is cached, hashed and parsed as "ab".
					while ((data = br.readLine()) != null) {
						sb.append(data);
					}
					String searchResult = sb.toString();
					Log.i("post response", "search result----" + ">" + searchResult);
					byte[] b = searchResult.getBytes("UTF-8");
					String actionUrl = this.url;
					write2Cache(actionUrl, b);
					if (useMd5Check) {
						currentContentMd5 = MD5.MD5_32(b);
					}
					// The parser reads from a UTF-8 copy of the joined text, not from the
					// connection.
					InputStream bi = new ByteArrayInputStream(b);
					try {
						return analysisContent(bi);
					} finally {
						is.close();
					}
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				Log.e("http_error", e.getMessage(), e);
			} finally {
				// If createUri or openConnection throws, or after abort(), connection is null.
				HttpURLConnection conn = connection;
				// Copying to a local first keeps the null check and disconnect on one reference
				// even if abort() clears the field meanwhile.
				if (conn != null) {
					conn.disconnect();
				}
				if (br != null) {
					try {
						br.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return null;
		}

		/**
		 * With useMd5Check, the first body hash H becomes the baseline; a later body with hash H
		 * is logged and skipped, while a different hash is delivered and becomes the new baseline.
		 */
		@Override
		protected void onPostExecute(T result) {
			if (isCancelled()) { return; }
			boolean hasNewContent = true;
			if (result == null) {
				if (eventHandler != null) {
					eventHandler.httpFailHandler();
				}
			} else {
				// A success pushes the next downloadIfNecessary run out by span, by default one
				// hour after now.
				nextDownloadTime = System.currentTimeMillis() + span;
				if (eventHandler != null) {
					// Skip the callback when the content hash equals the one delivered last time
					if (useMd5Check) {
						if (currentContentMd5 != null && currentContentMd5.equals(lastContentMd5)) {
							hasNewContent = false;
							Log.d("HttpFactoryBase", "uri nothing changed.uri=" + url);
						}
						lastContentMd5 = currentContentMd5;
						currentContentMd5 = null;
					}
					if (hasNewContent) {
						eventHandler.httpSucessHandler(result);
					}
				}
			}
		}

		/**
		 * Called from cancel paths on the calling thread while doInBackground may still be using
		 * the connection.
		 */
		public void abort() {
			try {
				if (connection != null) {
					connection.disconnect();
					connection = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

    /**
     * 15,000 ms; used as connect and read timeout by all requests and as the short retry gap in
     * downloadIfNecessary.
     */
    protected int getConnectTimeout() {
        return 15 * 1000;
    }

	/**
	 * Uses the Apache client and picks POST when getPostArgs gives form args, otherwise GET.
	 */
	public class HttpDownloadTask extends AsyncTask<Object, Integer, T> {
		private String url;
		private HttpRequestBase request;

		@Override
		protected T doInBackground(Object... params) {
			if (isCancelled()) { return null; }
			try {
				url = createUri(params);
				Log.i("HttpFactoryBase", url);

				
				BasicHttpParams httpParams = new BasicHttpParams();
				SchemeRegistry schemeRegistry = new SchemeRegistry();
				schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
				schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
				// Each run builds its own connection manager and client, so no connection is
				// reused across tasks.
				ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
				
				// The timeouts go onto the same params object the client is given, so they still
				// apply after the manager was built.
				HttpConnectionParams.setConnectionTimeout(httpParams,getConnectTimeout());
				HttpConnectionParams.setSoTimeout(httpParams,getConnectTimeout());
				 DefaultHttpClient httpclient = new DefaultHttpClient(cm, httpParams);

				ArrayList<NameValuePair> nameValuePairs = getPostArgs(params);
				HttpResponse response = null;
				if (nameValuePairs != null) {
					request = new HttpPost(url);
					((HttpPost) request).setEntity(new UrlEncodedFormEntity(nameValuePairs,HTTP.UTF_8));
				} else {
					request = new HttpGet(url);
				}

				response = httpclient.execute(request);
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					String body = EntityUtils.toString(response.getEntity(),"UTF-8");
					Log.i("post response", body);
					byte[] b = body.getBytes("UTF-8");
					if (mCacheDir != null) {
						// The cache key is the URL alone, so POST responses, which also depend on
						// form args, are not written.
						if (nameValuePairs == null) {
							write2Cache(url, b);
						}
					}
					if (useMd5Check) {
						currentContentMd5 = MD5.MD5_32(b);
					}
					InputStream is = new ByteArrayInputStream(b);
					try {
						return analysisContent(is);
					} finally {
						is.close();
					}
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(T result) {
			// A cancelled task skips every callback, so a superseded request never reaches the
			// handler.
			if (isCancelled()) { return; }
			boolean hasNewContent = true;
			if (result == null) {
				if (eventHandler != null) {
					eventHandler.httpFailHandler();
				}
			} else {
				// Same delivery rule as the search task: failure on null, and the hash check only
				// when useMd5Check is on.
				nextDownloadTime = System.currentTimeMillis() + span;
				if (eventHandler != null) {
					if (useMd5Check) {
						if (currentContentMd5 != null && currentContentMd5.equals(lastContentMd5)) {
							hasNewContent = false;
							Log.d("HttpFactoryBase", "uri nothing changed.uri=" + url);
						}
						lastContentMd5 = currentContentMd5;
						currentContentMd5 = null;
					}
					if (hasNewContent) {
						eventHandler.httpSucessHandler(result);
					}
				}
			}
		}

		/**
		 * HttpRequestBase.abort() makes a blocked execute fail with an IOException, which
		 * doInBackground catches and turns into null.
		 */
		public void abort() {
			try {
				if (request != null) {
					request.abort();
					request = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Returning null selects GET; a subclass returns form pairs to switch to POST.
	 */
	protected ArrayList<NameValuePair> getPostArgs(Object... params) {
		return null;
	}
	
	/**
	 * Without a cache dir, mCacheDir stays null and useMd5Check stays false, so nothing is cached
	 * and every result is delivered.
	 */
	public HttpFactoryBase() {

	}

	/**
	 * Caching and the hash check turn on only if the path ends up as a directory; if it exists as
	 * a plain file, only a warning is logged.
	 */
	public HttpFactoryBase(String cacheDir) {
		File file = new File(cacheDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		
		if (file.isDirectory() && file.exists()) {
			mCacheDir = file;
			useMd5Check = true;
		}else{
			Log.w("HttpFactoryBase", "cache dir NOT exist! cacheDir=" + cacheDir);
		}
	}

	/**
	 * Only the thread pool is shut down: queued runnables still run, and running AsyncTasks are
	 * not cancelled.
	 */
	public void destroy() {
		
		if(mExecutor != null){
			mExecutor.shutdown();
		}
	}

	public void setSpan(long span) {
		this.span = span;
	}

	public void setSpan_failed(long span_failed) {
		this.spanFailed = span_failed;
	}

	public long getSpan_failed() {
		return this.spanFailed;
	}

	public long getSpan() {
		return this.span;
	}

	/**
	 * Parses a bundled asset through the same analysisContent as network data; a null file name
	 * does nothing.
	 */
	public void readFromAssert(Context context) {
		String fileName=getAssertFileName();
		if(fileName!=null){
			Log.d("HttpFactoryBase","read from assert "+fileName);
			new AssetReadTask().execute(context,fileName);
		}else{
			Log.d("HttpFactoryBase","getAssertFileName is null,do nothing");
		}
	}

	/**
	 * Expects params in the order context, then file name, and applies neither a hash check nor a
	 * cancel check before delivering.
	 */
	private final class AssetReadTask extends
			AsyncTask<Object, Integer, T> {
		@Override
		@SuppressWarnings("unchecked")
		protected final T doInBackground(Object... params) {
			InputStream is = null;
			try {
				String fileName=(String) params[1];
				Context context=(Context) params[0];
				is = context.getResources().getAssets().open(fileName);
				// Without a handler the asset is opened but not parsed, and the null result leads
				// to no callback.
				if (eventHandler != null) {
					T result = analysisContent(is);
					return result;
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return null;
		}

		@Override
		protected final void onPostExecute(T result) {
			if (result == null) {
				if (eventHandler != null) {
					eventHandler.httpFailHandler();
				}
			} else {
				if (eventHandler != null) {
					eventHandler.httpSucessHandler(result);
				}
			}
		}
	}
	/**
	 * Requires mHandler, so downloadImmediately must have run on this instance before this is
	 * called.
	 */
	protected void doInUIthread(T result){
		mHandler.post(new UiResultRunnable(HttpFactoryBase.this, result));

	}

	/**
	 * Default of null makes readFromAssert a no-op; subclasses return an asset path.
	 */
	public String getAssertFileName(){
		return null;
	}

	/**
	 * Throttles downloads: at now = 1,000,000 with a network, nextDownloadTime becomes 1,015,000,
	 * so calls in the next 15 s are skipped; a success then moves it to now plus span.
	 */
	public void downloadIfNecessary(Object ... params) {
	    long now = System.currentTimeMillis();
	    if (now > nextDownloadTime) {
	        // With no connection, the time is not advanced, so each call still starts a download
	        // that can report failure.
	        if (NetWorkUtil.isConnected()) {
	            nextDownloadTime = now + getConnectTimeout();
	        }
	        downloaDatas(params);
	    }
	}
	/**
	 * A null handler discards results, and it also stops cache replay and asset parsing.
	 */
	public void setHttpEventHandler(HttpEventHandler<T> httpEventHandler){
		this.eventHandler = httpEventHandler;
	}
}
