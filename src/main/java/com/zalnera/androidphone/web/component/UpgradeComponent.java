/*
 * Exposes a JavaScript-callable method that decides whether the logged-in account needs upgrading,
 * then either reports the outcome to the page or opens AccountUpgradeActivity. URL matching is
 * off: the pattern is empty and handleUrl declines every URL, so the component acts only through
 * the injected method. Preferences are read on the calling thread, AccountUpgradeChecker.check
 * runs on ThreadPool, and each callback or activity start is posted back through a Handler made on
 * the calling thread.
 */
package com.zalnera.androidphone.web.component;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.accountupgrade.AccountUpgrade;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.ui.accountupgrade.AccountUpgradeActivity;
import com.zalnera.androidphone.ui.accountupgrade.AccountUpgradeChecker;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;
import com.zalnera.androidphone.web.InjectedMethod;
import com.zalnera.androidphone.web.WebCallback;
import com.zalnera.androidphone.web.WebNativeContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 升级组件
 * 
 */
public class UpgradeComponent  extends BaseWebComponent {
	public static final String METHOD_NAME = "accountUpgrade";
	public static final String EXTRA_EVENT_ID = "component_extra_event_id";

	@Override
    public String getUrlPattern() {
        return "";
    }

    @Override
    public boolean handleUrl(WebNativeContext nativeContext, String url, WebCallback listener) {
        return false;
    }
    
    @InjectedMethod(jsName=METHOD_NAME)
    public void accountUpgrade(final String eventId, final String paramsJson, final WebNativeContext nativeContext,final WebCallback listener){
    	LogUtils.error("media accontUpgrade: " + paramsJson);
    	
    	// Any other host returns without calling the listener, so the page receives no callback;
    	// the later casts to CategoryWebActivity rely on this check.
    	if (!(nativeContext.context instanceof CategoryWebActivity)) { // 对非CategoryWebActivity做保护
    	  return;
        }
    	
    	if (!AccountPreferences.getLogin(nativeContext.context)) {
            listener.onError(101, "未登录");
            return;
        }
    	
    	// A non-empty stored ID counts as already bound, which answers with the same payload as
    	// the network path and skips the request.
    	if (!TextUtils.isEmpty(AccountPreferences.getSuningID(nativeContext.context))) {
            listener.onSuccess("{\"isSuningBound\":1}");
            return;
        }

        String scene;
        try {
            JSONObject json = new JSONObject(paramsJson);
            // A missing scene becomes an empty string; only malformed JSON reaches the error
            // branch.
            scene = json.optString("scene", "");
        } catch (JSONException e) {
            listener.onError(5, "scene参数错误");
            return;
        }

        final String username = AccountPreferences.getUsername(nativeContext.context);
        final String token = AccountPreferences.getLoginToken(nativeContext.context);
        final String deviceId = AccountPreferences.getSuningToken(nativeContext.context);
        final String dfpToken = AccountPreferences.getDfpToken(nativeContext.context);
        final String sc = scene;

        // 当前线程的handler, 用于转回线程
        final Handler handler = new Handler();

        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                final AccountUpgrade request = AccountUpgradeChecker.check(username, token, deviceId, sc, dfpToken);

                // A null response and any errorCode other than "0" are both reported as one
                // request failure.
                if (request == null || !"0".equals(request.errorCode)) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(100, "升级接口请求失败");
                        }
                    });
                    return;
                } else if ("1".equals(request.status)) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                        	listener.onSuccess("{\"isSuningBound\":1}");
                        }
                    });
                    return;
                }

                // 跳转到帐号升级页面
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The activity may have finished while the check ran in the background, so
                        // no intent is started for a closing screen.
                        if (!((CategoryWebActivity) nativeContext.context).isFinishing()) {
                            Intent intent = new Intent(nativeContext.context, AccountUpgradeActivity.class);
                            intent.putExtra("extra_account_upgrade_info", request);
                            // The JS event id travels with the intent so the upgrade screen
                            // receives the call that started it.
                            intent.putExtra(EXTRA_EVENT_ID, eventId);
                            ((CategoryWebActivity) nativeContext.context).startActivityForResult(intent, 2);
                        }
                    }
                });
            }
        });
    }

}
