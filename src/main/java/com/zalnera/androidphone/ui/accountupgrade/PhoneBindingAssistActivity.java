/*
 * Shows a loading screen and runs the phone-binding flow. onCreate keeps the User passed in and
 * calls loginAndRedirect, which trades the stored username and token for a redirect URL on a
 * background thread. The worker never touches views; it posts outcomes to MessageHandler. The
 * handler opens a web page on the redirect URL, opens the binding screen when error code 5 comes
 * back, or finishes on error. Both screens are started with request code 291. When either returns,
 * onActivityResult refreshes the stored account fields off the main thread and posts WHAT_DONE, so
 * the handler can set the result and close.
 */
package com.zalnera.androidphone.ui.accountupgrade;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.ChannelType;
import com.zalnera.android.data.model.User;
import com.zalnera.android.data.passport.AccountInfoManager;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseActivity;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;
import com.zalnera.androidphone.ui.login.AuthBaseTask;
import com.zalnera.androidphone.ui.login.BoundPhoneActivity;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONObject;

public class PhoneBindingAssistActivity extends BaseActivity {

    /**
     * Created in onCreate before loginAndRedirect starts, because the background tasks post to it.
     */
    private MessageHandler handler;
    /**
     * Stays null unless the starting intent carried a User under auth_result_user_obj. It is
     * passed back unchanged in the success result.
     */
    private User user;

    /**
     * 登录获取重定向地址并打开重定向地址
     * @param targetUrl 手机绑定助手的url
     */
    private void loginAndRedirect(final String targetUrl) {
        // Username and token are read on the calling thread and captured as finals for the worker.
        final String username = AccountPreferences.getUsername(this);
        final String token = AccountPreferences.getLoginToken(this);

        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                String url = "https://api.passport.video.example/trust/login?";
                Bundle bundle = new Bundle();
                bundle.putString("username", username);
                bundle.putString("type", "suning");
                try {
                    // Decoding sits inside the try, so a decode failure ends in WHAT_ERROR instead
                    // of a request without a token.
                    bundle.putString("token", URLDecoder.decode(token, "UTF-8"));
                    bundle.putString("format", "json");
                    // The parameters travel in the URL query built by generateQuery, and the POST
                    // body is null. That is why the base URL already ends in '?'.
                    BaseLocalModel model = HttpUtils.httpPost(url + HttpUtils.generateQuery(bundle), null);
                    if (model == null || TextUtils.isEmpty(model.getData())) {
                        handler.sendEmptyMessage(MessageHandler.WHAT_ERROR);
                    } else {
                        JSONObject jo = new JSONObject(model.getData());
                        // A missing errorCode defaults to -1 and falls to the error branch. Only 0
                        // reads the redirect URL, and 5 is routed to WHAT_UNBINDING.
                        int errorCode = jo.optInt("errorCode", -1);
                        if (errorCode == 0) {
                            JSONObject result = jo.optJSONObject("result");
                            if (result == null || TextUtils.isEmpty(result.optString("redirectUrl"))) {
                                handler.sendEmptyMessage(MessageHandler.WHAT_ERROR);
                            } else {
                                // The redirect URL arrives encoded and is decoded before the
                                // target is appended to it.
                                String redirectUrl = URLDecoder.decode(result.optString("redirectUrl"));
                                // The join character keeps the query valid: a redirect that
                                // already has a query such as 'a=1' gets '&targetUrl=…', and one
                                // without a query gets '?targetUrl=…'.
                                if (redirectUrl.contains("?")) {
                                    redirectUrl += "&";
                                } else {
                                    redirectUrl += "?";
                                }
                                // targetUrl is encoded so that its own ':', '/' and '?' are not
                                // read as part of the outer query.
                                redirectUrl += "targetUrl=" + URLEncoder.encode(targetUrl);

                                Message msg = handler.obtainMessage();
                                msg.what = MessageHandler.WHAT_FORWARD_REDIRECT_URL;
                                msg.obj = redirectUrl;
                                handler.sendMessage(msg);
                            }

                        } else if (errorCode == 5) {
                            handler.sendEmptyMessage(MessageHandler.WHAT_UNBINDING);
                        } else {
                            handler.sendEmptyMessage(MessageHandler.WHAT_ERROR);
                        }
                    }
                } catch (Exception e) {
                    // Any exception here, JSON parse errors included, closes the screen through
                    // WHAT_ERROR.
                    handler.sendEmptyMessage(MessageHandler.WHAT_ERROR);
                    LogUtils.error("" + e);
                }
            }
        });
    }

    /**
     * Static, with only a weak reference to the activity, so queued messages hold no strong
     * reference to it. Messages are handled on the Looper of the thread that created the handler,
     * which is the thread running onCreate.
     */
    private static class MessageHandler extends Handler {

        private static final int WHAT_FORWARD_REDIRECT_URL = 0x01; // 跳转重定向地址
        private static final int WHAT_UNBINDING = 0x02; // 绑定手机
        private static final int WHAT_DONE = 0x03; // 异步接口调用完毕
        /**
         * Error has no screen of its own; the activity just finishes without setting a result
         * here.
         */
        private static final int WHAT_ERROR = 0x1001;

        private WeakReference<PhoneBindingAssistActivity> activityRef;

        MessageHandler(PhoneBindingAssistActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final PhoneBindingAssistActivity activity = activityRef.get();
            // Messages that arrive after the activity was collected or began finishing are
            // dropped.
            if (activity == null || activity.isFinishing()) {
                return;
            }

            switch (msg.what) {
                case WHAT_FORWARD_REDIRECT_URL: {
                    String redirectUrl = (String) msg.obj;
                    Intent intent = new Intent(activity, CategoryWebActivity.class);
                    ChannelType channelType = new ChannelType();
                    // The redirect URL reaches CategoryWebActivity inside a ChannelType, as
                    // recTypeInfo under the _type extra.
                    channelType.recTypeInfo = redirectUrl;
                    intent.putExtra("_type", channelType);
                    // Both forwarding cases use request code 291, so onActivityResult treats a
                    // return from either screen the same way.
                    activity.startActivityForResult(intent, 291);
                    break;
                }

                case WHAT_UNBINDING: {
                    Intent intent = new Intent(activity, BoundPhoneActivity.class);
                    activity.startActivityForResult(intent, 291);
                    break;
                }

                case WHAT_DONE: {
                    // The success result is set only when the refreshed preferences show the phone
                    // as bound with a non-empty number. Otherwise the activity finishes with no
                    // result set here.
                    if (AccountPreferences.isPhoneBound(activity) && !TextUtils.isEmpty(AccountPreferences.getPhone(activity))) {
                        Intent intent = new Intent();
                        intent.putExtra("FORCE_BIND_PHONE_SUC", true);
                        intent.putExtra("auth_result_user_obj", activity.user);
                        activity.setResult(Activity.RESULT_OK, intent);
                    }
                    activity.finish();
                    break;
                }

                case WHAT_ERROR: {
                    activity.finish();
                    break;
                }

                default:
                    break;
            }
        }
    }

    @Override
    public void finish() {
        // Clearing the animations inside finish removes the transition for every close, including
        // those triggered by the handler.
        super.finish();
        // 去掉过渡动画
        overridePendingTransition(0, 0);
    }

    /**
     * Runs when the web page or the binding screen returns, and refreshes the local account state
     * before closing.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The loading text changes on every result, before the request code is checked.
        TextView txTextView = (TextView) findViewById(R.id.loading_tx);
        txTextView.setText("正在同步账户信息");

        if (requestCode == 291) {
            final String username = AccountPreferences.getUsername(this);
            final String token = AccountPreferences.getLoginToken(this);
            final Bundle params = AuthBaseTask.buildCommonParams(this);
            ThreadPool.add(new Runnable() {
                @Override
                public void run() {
                    // If fetching returns null the preferences stay as they were, but WHAT_DONE is
                    // still sent, so the screen closes either way.
                    AccountInfoManager.AccountInfo info = AccountInfoManager.fetchAccountInfo(username, token, params);
                    if (info != null) {
                        // A bound flag is stored as true only for the exact string "1".
                        AccountPreferences.setMailBound(PhoneBindingAssistActivity.this, "1".equals(info.mailBound));
                        AccountPreferences.setPhoneBound(PhoneBindingAssistActivity.this, "1".equals(info.phoneBound));
                        AccountPreferences.setMail(PhoneBindingAssistActivity.this, URLDecoder.decode(info.mail));
                        AccountPreferences.setPhone(PhoneBindingAssistActivity.this, info.phone);
                        AccountPreferences.savePPuid(PhoneBindingAssistActivity.this, info.ppuid);
                    }
                    handler.sendEmptyMessage(MessageHandler.WHAT_DONE);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the loading layout inflates with it.
        setTheme(R.style.Theme);
        setContentView(R.layout.loading_layout);

        View layout = findViewById(R.id.loading_layout);
        layout.setVisibility(View.VISIBLE);
        TextView txTextView = (TextView) findViewById(R.id.loading_tx);
        txTextView.setText("请绑定手机");

        handler = new MessageHandler(this);

        Serializable user = getIntent().getSerializableExtra("auth_result_user_obj");
        // Only a non-null extra replaces the user field.
        if (user != null) {
            this.user = (User) user;
        }

        // 手机绑定助手URL
        String targetUrl = "https://aq.account.example/asc/wap/mobile/check_app.do";
        // The redirect flow starts at once; this screen waits for no user input.
        loginAndRedirect(targetUrl);
    }
}
