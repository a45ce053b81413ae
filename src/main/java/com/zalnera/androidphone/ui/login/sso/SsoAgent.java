/*
 * Base for third-party login agents. It holds the Activity weakly along with the type, app id and
 * scope. Subclasses implement login, logout and onActivityResult, and once they hold a uid and a
 * token they call loginWithToken. That method runs SsoLoginTask on the thread pool and relays its
 * progress and result to AgentCallback. SsoAgentFactory picks the subclass for each SsoType.
 */
package com.zalnera.androidphone.ui.login.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.zalnera.android.data.model.User;
import com.zalnera.androidphone.ui.login.AuthBaseTask;
import com.zalnera.androidphone.ui.login.SsoLoginTask;

import java.lang.ref.WeakReference;

/**
 * sso抽象类
 *
 */
public abstract class SsoAgent {

    /**
     * A weak reference, so the agent does not keep the Activity alive; every get() may return
     * null.
     */
    protected final WeakReference<Activity> activityRef;
    private final SsoType ssoType;
    final String appId;
    final String scope;


    SsoAgent(@NonNull Activity activity, SsoType ssoType, String appId, String scope) {
        this.activityRef = new WeakReference<>(activity);
        this.ssoType = ssoType;
        this.appId = appId;
        this.scope = scope;

    }

    /**
     * 退出
     */
    public abstract void logout();

    /**
     * 第三方返回数据结果接收
     */
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 执行登录
     */
    public abstract void login(AgentCallback callback);

    /**
     * 线程切换
     */
    protected void runOnUiThread(Runnable action) {
        // If the Activity is gone, the action is dropped without notice, including the task start
        // in loginWithToken.
        if (activityRef.get() != null) {
            activityRef.get().runOnUiThread(action);
        }
    }


    /**
     * 用第三方账号登录
     */
    void loginWithToken(String uid, String token, final AgentCallback callback) {
        final SsoLoginTask task = new SsoLoginTask(activityRef.get(), ssoType, uid, token,
                new AuthBaseTask.EmptyAuthListener() {
                    @Override
                    public void onProgress(int percent, String msg) {
                        super.onProgress(percent, msg);
                        callback.onLoginProgress(msg);
                    }

                    @Override
                    public void onResult(boolean success, String msg, User userInfo) {
                        // The subclass's logout runs before the result is reported, on success and
                        // failure alike, so the third-party session ends once the server login is
                        // done.
                        SsoAgent.this.logout();
                        if (success && userInfo != null) {
                            callback.onLoginSuccess(userInfo);
                        } else {
                            callback.onLoginFailure(new Exception(msg), false);
                        }
                    }
                });
        // AsyncTask must be started from the main thread, so the progress message and the task
        // start are posted there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onLoginProgress("正在带你登录...");
                // THREAD_POOL_EXECUTOR lets the task run in parallel instead of queuing on
                // AsyncTask's default serial executor.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
    }

    public interface AgentCallback {

        void onLoginSuccess(User user);

        void onLoginProgress(String msg);

        /**
         * canceled is true when the third party reports a cancel or an error, and false for failed
         * data or a failed server login.
         */
        void onLoginFailure(Throwable e, boolean canceled);
    }

    public enum SsoType {
        QQ("qq"),
        SINA("sina"),
        RENREN("renren"),
        QQTW("qqtw"),
        ALIPAY("alipay"),
        WEIXIN("wx"),
        SUNING("suning"),
        HUAWEI("huawei");

        private final String mName;

        SsoType(String name) {
            mName = name;
        }

        public String getName() {
            return mName;
        }
    }


    public static class SsoAgentFactory {
        /**
         * Types with no case of their own (QQ, RENREN, QQTW, ALIPAY) fall to QqSsoAgent, so a
         * non-null agent is always returned.
         */
        public static SsoAgent createAgent(Activity activity, SsoType ssoType) {
            SsoAgent ssoAgent = null;
            switch (ssoType) {
                case SINA:
                    ssoAgent = new SinaSsoChecker(activity, "YOUR_SINA_APP_KEY",
                            "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
                    break;
                case WEIXIN:
                    ssoAgent = new WeixinSsoAgent(activity, "YOUR_WEIXIN_APP_ID", "snsapi_userinfo");
                    break;
                case SUNING:
                    // SUNING and HUAWEI agents get an empty scope.
                    ssoAgent = new SuningSsoAgent(activity, "YOUR_SUNING_CLIENT_ID", "");
                    break;
                case HUAWEI:
                    ssoAgent = new HuaweiSsoAgent(activity, "YOUR_HUAWEI_APP_ID", "");
                    break;
                default:
                    ssoAgent = new QqSsoAgent(activity, "YOUR_QQ_APP_ID",
                            "get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,add_share,add_topic,list_album,upload_pic,add_album,set_user_face,get_vip_info,get_vip_rich_info,get_intimate_friends_weibo,match_nick_tips_weibo");
                    break;
            }
            return ssoAgent;
        }
    }

}
