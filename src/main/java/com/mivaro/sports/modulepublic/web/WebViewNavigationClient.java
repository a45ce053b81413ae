/*
 * Glue between a fragment's WebView and the app: on each page start it writes login and app
 * cookies for the app's own hosts, reports a page-type code and title-bar visibility, and closes
 * the activity on set close URLs. On page finish it signals readiness to the handler, the page
 * script and the listener. Taps on links go to native routes, payment apps or the login flow, and
 * plain http(s) links are loaded again with a Referer header on older systems. Work is passed back
 * through the Handler codes and the PageStateListener, both of which must be set by the owner.
 */
package com.mivaro.sports.modulepublic.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.hwangjr.rxbus.RxBus;
import com.mivaro.sports.modulepublic.manager.UserManager;
import com.mivaro.sports.modulepublic.bean.RefreshAnimBean;
import com.mivaro.sports.modulepublic.config.ApiHosts;
import com.mivaro.sports.modulepublic.utils.JumpRouteUtil;
import com.mivaro.sports.modulepublic.utils.ListUtils;
import com.mivaro.sports.modulepublic.utils.SharedPrefsUtil;
import com.mivaro.statistics.tools.JSWebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class WebViewNavigationClient extends JSWebViewClient {
    private Fragment fragment;
    private Handler handler;
    /**
     * The failed page's address is appended after "go=", so a failure on page P loads this asset
     * with P as its query value.
     */
    private String errorPageUrl = "file:///android_asset/404.html?go=";
    private PageStateListener pageListener;
    //存储商品详情页的链接
    private String productUrl;
    /**
     *H5页面有些参数，由app方决定的，拼接到h5页面内
     * key url
     * value params
     * */
    private Map<String,String> urlParams =  new HashMap<>();

    /**
     * 是否自动刷新
     */
    private boolean autoReload = true;

    /**
     * Reused for every http(s) link loaded on older systems; "Referer" is put again each time and
     * overwrites the previous value.
     */
    Map<String, String> extraHeaders = new HashMap<>();

    public WebViewNavigationClient(Fragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    /**
     * Returns early when the fragment has no context (not attached), since the cookie store needs
     * one. Logged-in users get name, token and, when verified, avatar and nickname cookies before
     * the app cookies; logged-out users get only the app cookies. An exception stops the remaining
     * setCookie calls in that branch, but sync still runs.
     */
    private void syncCookies(String url){
        if (fragment.getContext() == null){
            return;
        }
        CookieSyncManager.createInstance(fragment.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if(UserManager.isLoggedIn()){
            try{
                cookieManager.setCookie(url, "username=" + encodeUtf8(UserManager.getNickname()));
                cookieManager.setCookie(url, "token=" + UserManager.getUserToken());
                if (UserManager.isVerified()) {
                    cookieManager.setCookie(url, "avatar=" + encodeUtf8(UserManager.getAvatarUrl()));
                    cookieManager.setCookie(url, "nickname=" + encodeUtf8(UserManager.getNickname()));
                }
                //appid
                cookieManager.setCookie(url, "appid=" + URLEncoder.encode("YOUR_APP_ID", "utf-8"));
                //appplt
                cookieManager.setCookie(url, "appplt=" + URLEncoder.encode("aph", "utf-8"));
                //appver
                cookieManager.setCookie(url, "appver=" + encodeUtf8(ListUtils.getVersionName()));

            }catch(UnsupportedEncodingException e){
                e.printStackTrace();
            }catch(Exception e){
                e.printStackTrace();
            }
            CookieSyncManager.getInstance().sync();
        }else{
            try{
                //appid
                cookieManager.setCookie(url, "appid=" + URLEncoder.encode("YOUR_APP_ID", "utf-8"));

                //appplt
                cookieManager.setCookie(url, "appplt=" + URLEncoder.encode("aph", "utf-8"));

                //appver
                cookieManager.setCookie(url, "appver=" + encodeUtf8(ListUtils.getVersionName()));
            }catch(UnsupportedEncodingException e){
                e.printStackTrace();
            }catch(Exception e){
                e.printStackTrace();
            }
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * Prefix test that decides whether a URL belongs to the app's own pages and so gets cookies
     * written.
     */
    private boolean isAppPageUrl(String url) {
        return url.startsWith(ApiHosts.getBaseUrl()) || url.startsWith(ApiHosts.NO_TITLE_BAR_URL_PREFIX);
    }

    /**
     * Null or empty input gives "" rather than an exception; otherwise form encoding, so "A B"
     * becomes "A+B".
     */
    private String encodeUtf8(String value) throws UnsupportedEncodingException {
        if (TextUtils.isEmpty(value)){
            return "";
        }
        return URLEncoder.encode(value, "utf-8");
    }

    /**
     * The first matching rule wins, so a URL holding both a sign-in address and
     * "exchange/index.html" gets the sign-in code. The sign-in constants are checked for emptiness
     * first because contains("") is true for every URL. Any URL that matches no rule still sends
     * the fallback code.
     */
    private void dispatchPageType(String url){
        if(TextUtils.isEmpty(url)){
            return;
        }
        Message msg = Message.obtain();
        if ((!TextUtils.isEmpty(ApiHosts.SIGN_IN_URL_PRIMARY) && url.contains(ApiHosts.SIGN_IN_URL_PRIMARY))||(!TextUtils.isEmpty(ApiHosts.SIGN_IN_URL_SECONDARY) && url.contains(ApiHosts.SIGN_IN_URL_SECONDARY))) {
            msg.what = 297;
        } else if (url.contains("exchange/index.html")){
            msg.what = 305;
        } else if (url.equals(ApiHosts.LOGIN_REQUIRED_URL)){
            msg.what = 307;
        } else if (url.contains("/cashGift/mycash.html")) {
            msg.what = 309;
        } else {
            msg.what = 304;
        }
        handler.sendMessage(msg);
    }

    /**
     * startActivity throws when no installed app handles the scheme; the catch then offers a
     * dialog whose positive button opens the download page in a browser.
     */
    public void openAlipay(final Activity activity, String url){
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception e) {
            new AlertDialog.Builder(activity)
                    .setMessage("未检测到支付宝客户端，请安装后重试。")
                    .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Uri alipayUrl = Uri.parse("https://d.alipay.com");
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                        }
                    }).setNegativeButton("取消", null).show();
        }
    }

    // 打开微信客户端
    public void openWeChat(final Context context, String wxUrl) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            String url = wxUrl;
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
            new AlertDialog.Builder(context)
                    .setMessage("系统未检测到您安装微信，请先下载安装或使用支付宝支付")
                    .setPositiveButton("立即下载微信", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Uri wxUrl = Uri.parse("http://weixin.qq.com");
                            context.startActivity(new Intent(Intent.ACTION_VIEW, wxUrl));
                        }
                    }).setNegativeButton("返回使用支付宝支付", null).show();
        }
    }

    public void setPageListener(PageStateListener pageListener) {
        this.pageListener = pageListener;
    }

    public interface PageStateListener{
        void onPageReady();
        void onExtraParam(String params);
        void onBarVisibilityChanged(boolean visible);
    }

    /**
     * Only the first param stored for a URL is kept; later calls with the same URL are ignored.
     * Keys must equal the started URL exactly to be found in onPageStarted.
     */
    public void putUrlParam(String url,String param){
        if(!urlParams.containsKey(url)){
            urlParams.put(url,param);
        }
    }

    /**
     * Plain prefix matching, so any path or query after these prefixes still counts, with both
     * http and https forms listed.
     */
    public boolean isProductUrl(String url){
        return url.startsWith("http://m.shop.example/product")  ||
                url.startsWith("https://m.shop.example/product/") ||
                url.startsWith("http://m.shop.example.html?adTypeCode=1180") ||
                url.startsWith("https://m.shop.example.html?adTypeCode=1180") ||
                url.startsWith("http://m.shop.example.html?adTypeCode=1013") ||
                url.startsWith("https://m.shop.example.html?adTypeCode=1013");

    }

    /**
     * Logged-in users trigger handler code 296; others go to the login screen with request code
     * 10014, whose result comes back to the activity.
     */
    public void requireLogin(String url){
        if (UserManager.isLoggedIn()){
            Message message = Message.obtain();
            message.what = 296;
            handler.sendMessage(message);
        }else {
            JumpRouteUtil.startLoginActivityForResult(fragment.getActivity(), 10014);
        }
    }
    public String getProductUrl(){
        return productUrl;
    }

    /**
     * The one-shot flag is reset before the animation event is posted, so a later page finish
     * posts nothing until the flag is set again.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        Message message = handler.obtainMessage();
        message.what = 306;
        handler.sendMessage(message);
        // Calls a page-defined script function; pages that don't define it raise a script error
        // that does not stop this method.
        view.loadUrl("javascript:ppsportWebviewReady()");

        if (pageListener != null){
            pageListener.onPageReady();
        }

        if (SharedPrefsUtil.getInstance(null).getBoolean("tab_click_referesh")){
            SharedPrefsUtil.getInstance(null).putBoolean("tab_click_referesh",false);
            RefreshAnimBean refreshAnimBean = new RefreshAnimBean();
            refreshAnimBean.isAnim = false;
            RxBus.get().post(refreshAnimBean);
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if(url.contains("/newUserGift/index.html")){
            Message obtain = handler.obtainMessage();
            obtain.what = 308;
            handler.sendMessage(obtain);
        }
        // 过滤互踢接口
        if(!url.contains(ApiHosts.KICK_OUT_URL) && isAppPageUrl(url)){
            syncCookies(url);
        }
        dispatchPageType(url);
        if(url.startsWith(ApiHosts.NO_TITLE_BAR_URL_PREFIX)){
            if (pageListener != null){
                pageListener.onBarVisibilityChanged(false);
            }
        }else{
            if (pageListener != null){
                pageListener.onBarVisibilityChanged(true);
            }
        }
        // When the map is non-empty but holds no entry for this URL, the listener is called with
        // null.
        if(urlParams != null && !urlParams.isEmpty()){
            String param = urlParams.get(url);
            if (pageListener != null){
                pageListener.onExtraParam(param);
            }
        }
        // Both close URLs end the hosting activity with result 1301; getActivity() must be
        // non-null here.
        if(url.equals(ApiHosts.CLOSE_PAGE_URL_PRIMARY)){
            fragment.getActivity().setResult(1301);
            fragment.getActivity().finish();
        }
        if (url.equals(ApiHosts.CLOSE_PAGE_URL_SECONDARY)){
            fragment.getActivity().setResult(1301);
            fragment.getActivity().finish();
        }

        if (isProductUrl(url)){
            productUrl = url;
            Log.i("checkProductUrl","存储的 url = "+productUrl);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Uses the WebView's current URL, not failingUrl, so the error page sends the user back to
        // the page being shown.
        String baseUrl = view.getUrl();
        if(TextUtils.isEmpty(baseUrl)){
            // 如果baseUrl为空，就没有什么可击打的啦，执行默认逻辑
        }else if(baseUrl.contains(errorPageUrl)){
            view.reload();
        }else{
            view.loadUrl(errorPageUrl+baseUrl);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel(); // 证书错误时取消加载
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return super.shouldInterceptRequest(view, request);
    }

    /**
     * Returning true means the app handled the link and the WebView won't load it; allow stays
     * true for every branch except http(s) on SDK 26 and up. Links with other unknown schemes are
     * swallowed silently.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean allow = true;
        if(isAppPageUrl(url)) {
            syncCookies(url);
        }
        if (url.startsWith(ApiHosts.NO_TITLE_BAR_URL_PREFIX)){
            if (pageListener != null){
                pageListener.onBarVisibilityChanged(false);
            }
        }else{
            if (pageListener != null){
                pageListener.onBarVisibilityChanged(true);
            }
        }
        if (url.startsWith("suning://")) {
            // suning:// 链接不做处理
        } else if (url.contains("pptvsports:")) {
            JumpRouteUtil.postJumpRoute(url, fragment.getContext(), "native", false);
        } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
            openAlipay(fragment.getActivity(), url);
        } else if (url.startsWith("weixin://wap/pay?")) {
                openWeChat(fragment.getContext(), url);
        } else {
            Log.i("checkProductUrl","原始222 url = "+url);
                // Only the login host's "ids/login" pages without any "pptv" mark go to the native
                // login; "pptv" anywhere in the URL already excludes the narrower checks.
                if ((url.contains("passport-sit.login.example") || url.contains("passport-pre.login.example") || url.contains("passport.login.example"))&&url.contains("ids/login")
                        && !url.contains("loginTheme=b2c_pptv") && !url.contains("sysCode=pptv") && !url.contains("TrustFrom")
                        && !url.contains("pptv")) {
                requireLogin(url);
            } else if (url.startsWith("http") || url.startsWith("https")) {
                if (Build.VERSION.SDK_INT >= 26) {
                    allow = false;
                } else {
                    extraHeaders.put("Referer", ApiHosts.REFERER_URL);
                    view.loadUrl(url, extraHeaders);
                }
            }
        }
        return allow;
    }
}
