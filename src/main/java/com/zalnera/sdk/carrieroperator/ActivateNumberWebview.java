/*
 * Hosts a web page for activating a phone number and connects that page's JavaScript to native
 * HTTP calls. The page calls the JsBridge registered as local_obj. The methods sendMsg, checkCode
 * and getMob each post loading message 21, run a POST on a new thread and report back through
 * handler, which calls a JavaScript success or failure function on the page. successMob hands a
 * number to activateMobile, which may start a ParseContentThread that reports to the same handler,
 * where messages 1 and 0 end the activity. All UI changes go through handler, which drops messages
 * once the activity is finishing.
 */
package com.zalnera.sdk.carrieroperator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.zalnera.sdk.carrieroperator.R;
import com.zalnera.sdk.carrieroperator.service.ParseContentThread;
import com.zalnera.sdk.carrieroperator.ui.BaseWebActivity;
import com.zalnera.sdk.carrieroperator.utils.HttpClient2;
import com.zalnera.sdk.carrieroperator.utils.NetworkUtils2;
import com.zalnera.sdk.carrieroperator.utils.UnicomUtils;
import com.zalnera.sdk.carrieroperator.view.PPWebView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 激活手机号webview
 */
public class ActivateNumberWebview extends BaseWebActivity implements PPWebView.OnWebViewStatusListener {
    
	private void loadUrl(String url) {
		webView.loadUrl(url);
	}

	private static String toJsArgument(Object data) {
		String text = String.valueOf(data);
		String literal;
		try {
			Object value = new JSONTokener(text).nextValue();
			literal = value instanceof String ? JSONObject.quote((String) value) : value.toString();
		} catch (JSONException e) {
			literal = JSONObject.quote(text);
		}
		return literal.replace("%", "\\u0025");
	}
	
	/**
	 * Created during activity construction on the main thread, so every message is handled there,
	 * whichever thread sends it.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			// 主线程中Activity是否已经finish()
			if (!isFinishing()) {

				switch (msg.what) {
				case 1:
					// The toast and the RESULT_OK depend only on
					// UnicomUtils.hasMobileAndValidOrder, not on message contents; the activity
					// finishes either way.
					if (UnicomUtils.hasMobileAndValidOrder(ActivateNumberWebview.this)) {
						Toast.makeText(ActivateNumberWebview.this, "激活成功", Toast.LENGTH_LONG).show();
						setResult(Activity.RESULT_OK);
					}else{
						Toast.makeText(ActivateNumberWebview.this, "激活失败", Toast.LENGTH_LONG).show();
					}
					finish();
					break;
				case 21:
					// Message 21 starts the loading state and is the only message that leaves it
					// showing.
					setLoadingVisibility(0, "");
					
					break;
				case 0:
					// 激活失败
					Toast.makeText(ActivateNumberWebview.this, "激活失败", Toast.LENGTH_LONG).show();
					finish();
					
					break;
				case 11:// 激活指定手机号
					// Messages 11, 13 and 15 carry a response body, which is turned into a literal
					// argument for the page's success function; 12, 14 and 16 call the matching
					// failure function without arguments.
					loadUrl("javascript:sendCodeSuccess(" + toJsArgument(msg.obj) + ")");

					break;
				case 12:
					loadUrl("javascript:sendCodeFaild()");
					break;
					
				case 13:// 验证验证码
					loadUrl("javascript:checkCodeSuccess(" + toJsArgument(msg.obj) + ")");

					break;
				case 14:
					loadUrl("javascript:checkCodeFaild()");
					break;
					
				case 15:// 获取手机号
					loadUrl("javascript:getCodeSuccess(" + toJsArgument(msg.obj) + ")");

					break;
				case 16:
					loadUrl("javascript:getCodeFailed()");
					break;

				default:
					break;
				}
				// Any other message, including an unknown code, hides the loading state again, so
				// each request's 21 is closed by its result message.
				if (msg.what != 21) {
					setLoadingVisibility(8, "");
				}
			}
		};

	};
	
    /**
     * Holds at most one activation thread; a later activateMobile call marks the previous one
     * stopped and replaces it.
     */
    private ParseContentThread activeTask;//激活任务
    
    /**
	 * 
	 * @param mob 手机号
	 */
	private void activateMobile(String mob) {
		// successMob calls this from the JavaScript bridge, not the main thread, so toasts are
		// posted with runOnUiThread.
		if (NetworkUtils2.isWifiNetwork(this)) {
        	runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Toast.makeText(ActivateNumberWebview.this, getString(R.string.unicom_cs_sd_active_hint), Toast.LENGTH_SHORT).show();
				}
			});
			
		} else {
		
			int type = NetworkUtils2.getNetworkType(this);
			// Network types 5 and 7 get the same hint as Wi-Fi and start no request.
			if (type != 5 && type != 7) {
				String params = "";
				if (!TextUtils.isEmpty(mob)) {
					try {
						// The number is URL-encoded inside a JSON body with flowwarn set to "1";
						// if mob is empty, params stays "".
						params = "{\"mob\":\"" + URLEncoder.encode(mob, "utf-8") + "\",\"flowwarn\":\"1\"}";
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}

				// The running task is stopped before a new one starts, so two activation threads
				// never report to the handler at the same time.
				if (null != activeTask) {
					activeTask.stopped = true;
					activeTask = null;
				}
				// Loading is shown before the URL lookup; if there is no URL, message 0 shows the
				// failure toast, finishes and hides loading.
				handler.sendEmptyMessage(21);
				String url = UnicomUtils.getParseUrl(this);
		        if (TextUtils.isEmpty(url)){
		        	handler.sendEmptyMessage(0);
		        }else {
		        	// The thread gets the shared handler, so its results arrive as handler
		        	// messages on the main thread.
		        	activeTask = new ParseContentThread(ActivateNumberWebview.this, url, params, handler);
		        	activeTask.start();
				}
			} else {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						Toast.makeText(ActivateNumberWebview.this, getString(R.string.unicom_cs_sd_active_hint), Toast.LENGTH_SHORT).show();
					}
				});
			}

		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bridge is registered before the first loadUrl, so the page can call local_obj as
        // soon as it runs.
        webView.addJavascriptInterface(new JsBridge(this), "local_obj");  
        titleBar.setCloseBtnGone(true);
		String phone = UnicomUtils.getUnicomNumber(this);
		String url = "";
		// The known number is added as a phone query parameter as it stands; without one, the bare
		// page is loaded.
		if (TextUtils.isEmpty(phone)) {
			url = "http://vip.example/operator_h5/wo_active/";
		}else{
			url = "http://vip.example/operator_h5/wo_active/" + "?phone=" + phone;
		}
        loadUrl(url);
	}
	
	/**
	 * Methods the page calls through local_obj. The activity is held through a WeakReference, and
	 * each call checks that it is still there before doing any work.
	 */
	private class JsBridge {
        private WeakReference<ActivateNumberWebview> webviewRef;
        
        public JsBridge(ActivateNumberWebview webview){
            this.webviewRef = new WeakReference<ActivateNumberWebview>(webview);
        }
        
        /**
         * The page passes a URL and a JSON object string. Each top-level key becomes a string
         * entry in a Bundle that is POSTed; getString turns non-string values into text, so
         * {"mob":"123","n":2} sends mob=123 and n=2.
         */
        @JavascriptInterface
        public void sendMsg(final String url, final String params) {
            // When the activity is already gone, the call returns before showing loading, so no
            // message is posted.
            if (webviewRef == null || webviewRef.get() == null) {
                return;
            }
            handler.sendEmptyMessage(21); //显示ProgressDialog
            new Thread(new Runnable() {
    			@Override
    			public void run() {
    				try {
    					Bundle param = new Bundle();
    					JSONObject json = new JSONObject(params);
    					Iterator<String> it = json.keys();
    					String key = null;
    					while (it.hasNext()) {
    						key = it.next();
    						param.putString(key, json.getString(key));
    					}
    					CarrierLog.logError("sendMsg url:" + url + ",params:" + param);
    					HttpClient2.HttpCall.HttpResponse2 resp = HttpClient2.request(webviewRef.get(), url, param, null, "POST", 0);
                        // The request blocks; if the activity was released while it ran, no result
                        // message is posted.
                        if (webviewRef == null || webviewRef.get() == null) {
                            return;
                        }
    					// A non-empty body becomes message 11 for sendCodeSuccess; a null response
    					// or empty body becomes 12.
    					if (resp != null && !TextUtils.isEmpty(resp.data)) {
                            CarrierLog.logError("sendMsg resp.data:" + resp.data);
    						Message msg = new Message();
    						msg.what = 11;
    						msg.obj = resp.data;
    						handler.sendMessage(msg);
    						return;
    					}else {
    						handler.sendEmptyMessage(12);
							return;
						}
    				} catch (JSONException e) {
    					e.printStackTrace();
    				} catch (HttpClient2.NetworkException e) {
    					e.printStackTrace();
    				} catch (IOException e) {
    					e.printStackTrace();
    				} catch (HttpClient2.RequestException2 e) {
    					e.printStackTrace();
    				}
					// Caught errors (bad params JSON, network or request failures) all end here
					// with failure message 12, which also hides loading.
					handler.sendEmptyMessage(12);
    			}
    		}).start();
        }
        
        /**
         * Same flow as sendMsg, reporting success as 13 to checkCodeSuccess and failure as 14 to
         * checkCodeFaild.
         */
        @JavascriptInterface
        public void checkCode(final String url, final String params) {
            if (webviewRef == null || webviewRef.get() == null) {
                return;
            }
            handler.sendEmptyMessage(21); //显示ProgressDialog
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bundle param = new Bundle();
                        JSONObject json = new JSONObject(params);
                        Iterator<String> it = json.keys();
                        String key = null;
                        while (it.hasNext()) {
                            key = it.next();
                            param.putString(key, json.getString(key));
                        }
    					CarrierLog.logError("checkCode url:" + url + ",params:" + param);
                        HttpClient2.HttpCall.HttpResponse2 resp = HttpClient2.request(webviewRef.get(), url, param, null, "POST", 0);
                        if (webviewRef == null || webviewRef.get() == null) {
                            return;
                        }
                        if (resp != null && !TextUtils.isEmpty(resp.data)) {
                            CarrierLog.logError("checkCode resp.data:" + resp.data);
                            Message msg = new Message();
                            msg.what = 13;
                            msg.obj = resp.data;
                            handler.sendMessage(msg);
                            return;
                        } else {
                            handler.sendEmptyMessage(14);
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (HttpClient2.NetworkException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (HttpClient2.RequestException2 e) {
                        e.printStackTrace();
                    }
                    // Caught errors end with failure 14, which hides loading.
                    handler.sendEmptyMessage(14);
                }
            }).start();
        }
        
        /**
         * Same flow as sendMsg, reporting success as 15 to getCodeSuccess and failure as 16 to
         * getCodeFailed.
         */
        @JavascriptInterface
        public void getMob(final String url, final String params) {
            if (webviewRef == null || webviewRef.get() == null) {
                return;
            }
            handler.sendEmptyMessage(21); //显示ProgressDialog
            new Thread(new Runnable() {
		       @Override
		       public void run() {
			       try {
			           Bundle param = new Bundle();
			           JSONObject json = new JSONObject(params);
			           Iterator<String> it = json.keys();
			           String key = null;
			           while (it.hasNext()) {
			               key = it.next();
			               param.putString(key, json.getString(key));
			           }
					   CarrierLog.logError("getMob url:" + url + ",params:" + param);
			           HttpClient2.HttpCall.HttpResponse2 resp = HttpClient2.request(webviewRef.get(), url, param, null, "POST", 0);
			           if (webviewRef == null || webviewRef.get() == null) {
			               return;
			           }
			           if (resp != null && !TextUtils.isEmpty(resp.data)) {
                           CarrierLog.logError("getMob resp.data:" + resp.data);
			               Message msg = new Message();
			               msg.what = 15;
			               msg.obj = resp.data;
			               handler.sendMessage(msg);
			               return;
			           } else {
			               handler.sendEmptyMessage(16);
			               return;
			           }
			       } catch (JSONException e) {
			           e.printStackTrace();
			       } catch (HttpClient2.NetworkException e) {
			           e.printStackTrace();
			       } catch (IOException e) {
			           e.printStackTrace();
			       } catch (HttpClient2.RequestException2 e) {
			           e.printStackTrace();
			       }
			       // Caught errors end with failure 16, which hides loading.
			       handler.sendEmptyMessage(16);
		        }
		    }).start();
        }

        /**
         * The page reports a number to activate; the call is ignored once the activity is gone or
         * finishing, and otherwise activateMobile starts the activation.
         */
        @JavascriptInterface
        public void successMob(String mob) {
            if (null == webviewRef || null == webviewRef.get() || webviewRef.get().isFinishing()) {
                return;
            }
            webviewRef.get().activateMobile(mob);
        }
	}
	

}
