/*
 * Builds and sends the account requests of this app: phone verification codes, registration,
 * password reset and change, user lookups, profile and avatar edits, billing, SVIP activation and
 * checks, and login. Most public do* methods follow one path: log a warning from the check
 * helpers, build a request URL from a parameter list (often with an infovalue made by
 * URL-encoding, ThreeDESForLogin encoding and URL-encoding again), then hand it to a new
 * SNOperateAccount together with an observer that wraps the caller's SNRequestObserver. The SVIP
 * methods instead build form parameters for task classes. Those tasks can post through httpPost,
 * which makes its own HTTP client with createHttpClient. The static fields are shared by all
 * callers, and a later call overwrites what an earlier one stored.
 */
package com.ixraren.thridapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.ixraren.accountmanager.SNOperateAccount;
import com.ixraren.accountmanager.zalnera.encrypt.ThreeDESForLogin;
import com.ixraren.accountmanager.requestobserver.SNRequestObserver;
import com.ixraren.accountmanager.tools.SNHttpClientOperate;
import com.ixraren.accountmanager.tools.SNNetworkTool;
import com.ixraren.thridapp.tools.CheckUtils;
import com.ixraren.thridapp.tools.LogTool;
import com.ixraren.thridapp.tools.Md5;
import com.ixraren.thridapp.tools.SNTool;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class NetManager {
    /**
     * Callback shape with an integer code and a raw response string; the request methods shown
     * here report through SNRequestObserver instead.
     */
    public interface NetRequestListener {
        public void doResponse(int code, String response);
    }

    /**
     * Sent as the type parameter of the phone-code request by doRegisterCode.
     */
    public final static String REGIST_TYPE = "pptvzc"; //User registration identification code
    /**
     * Sent as the type parameter of the phone-code request by doPwdCode.
     */
    public final static String PWD_TYPE = "pptvzh"; // Reset the password identification code

    /**
     * Set only by doGUImage, so it holds the context of the most recent image-code call and stays
     * null until then.
     */
    static Context appContext = null;

    /**
     * Overwritten by doGUImage and doUserInfo; it is static, so two overlapping calls leave only
     * the later observer here.
     */
    static SNRequestObserver requestObserver;

    /**
     * Created once when the class loads; the annotation only silences the lint warning about a
     * non-static Handler holding a reference to its outer class.
     */
    @SuppressLint("HandlerLeak")
    static Handler handler = new ResponseHandler2();

    /**
     * 构造发送手机验证码的请求参数
     *
     * @param phoneNum
     * @param type
     */
    private static List<NameValuePair> buildPhoneCodeParams(final String phoneNum, final String type) {
        // Parameters go out in this order: phoneNum, type, department, index, infovalue, format;
        // index is always "02" and is also folded into infovalue.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new SuningNameValuePair("phoneNum", phoneNum));
        params.add(new SuningNameValuePair("type", type));
        params.add(new SuningNameValuePair("department", "mobile"));
        params.add(new SuningNameValuePair("index", "02"));
        String value = null;
        try {
            // For phone "13800000000" the plain string is "13800000000&02", which is then encoded
            // by ThreeDESForLogin and URL-encoded once more on the next line.
            String encodeStr = URLEncoder.encode(phoneNum, "UTF-8") + "&"
                    + URLEncoder.encode("02", "UTF-8");
            value = URLEncoder.encode(ThreeDESForLogin.Encode(encodeStr), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogTool.printLogD(e.toString());
        }

        // If encoding threw, value is still null here and the pair is added with a null value.
        // UTF-8 is a charset every Java platform must support, so in practice that branch does not
        // run.
        params.add(new SuningNameValuePair("infovalue", value));
        params.add(new SuningNameValuePair("format", "json"));
        return params;
    }

    /**
     * Unlike buildPhoneCodeParams, the phone number and password are never sent as plain pairs;
     * they travel only inside the encoded infovalue.
     */
    private static List<NameValuePair> buildRegisterParams(final String phoneNum, final String psw, final String code, final String from, final String source) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new SuningNameValuePair("index", "02"));
        String value = null;
        try {
            String encodeStr;
            // With no SMS code the plain string is "phone&psw"; with code "1234" it becomes
            // "phone&psw&1234". This matches doRegister, which picks the username endpoint for an
            // empty code and the phone endpoint otherwise.
            if (TextUtils.isEmpty(code)) {
                encodeStr = URLEncoder.encode(phoneNum, "UTF-8") + "&" + URLEncoder.encode(psw,
                        "UTF-8");
            } else {
                encodeStr = URLEncoder.encode(phoneNum, "UTF-8") + "&" + URLEncoder.encode(psw,
                        "UTF-8") + "&" + URLEncoder.encode(code, "UTF-8");
            }
            value = URLEncoder.encode(ThreeDESForLogin.Encode(encodeStr), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogTool.printLogD(e.toString());
        }

        params.add(new SuningNameValuePair("infovalue", value));
        // The from pair is added only when both values are non-empty; for from "a" and source "b"
        // it is "a_b", and if either is empty the parameter is left out.
        if (!TextUtils.isEmpty(from) && !TextUtils.isEmpty(source)) {
            params.add(new SuningNameValuePair("from", from + "_" + source));
        }
        params.add(new SuningNameValuePair("format", "json"));
        return params;
    }

    /**
     * 检查网络是否可用
     *
     * @param context
     */
    private static void checkNetwork(Context context) {
        //check network availble or not
        if (SNNetworkTool.checkNetworkType(context) == 0) {
            // A network type of 0 is only logged; the method returns normally and the caller goes
            // on to send its request.
            LogTool.printLogE("network error");
        }
    }

    /**
     * 重置密码请求
     *
     * @param context
     * @param username
     * @param password
     * @param isPPTVSidNeeded
     * @param obs             执行结果
     */
    static void resetPassword(Context context, String username, String password, boolean isPPTVSidNeeded,
                              SNRequestObserver obs) {
        // Package-private; the query string comes from buildResetPwdParams, and the reply reaches
        // obs through ResetPwdObserver.
        String url = "https://api.passport.vendor.example/v3/android/resetpassword.do"
                + SNTool.getParamStr(buildResetPwdParams(username, password));
        new SNOperateAccount(context, 1, isPPTVSidNeeded, true).operateResetPWD(new ResetPwdObserver(obs), toUri(url), null);
    }

    /**
     * Returns null when the string is not a valid URI, after logging, so callers pass that null
     * straight into the SNOperateAccount operation.
     */
    static URI toUri(String uriString) {
        URI uri = null;
        try {
            uri = new URI(uriString);
        } catch (URISyntaxException e) {
            LogTool.printLogE(e);
        }
        return uri;
    }

    /**
     * 重置密码
     *
     * @param username
     * @param password
     * @return
     */
    static List<NameValuePair> buildResetPwdParams(String username, String password) {
        // Sends loginname and password as plain pairs too, while the encoded infovalue holds only
        // "username&02" and is produced by EncodeForResetPwd rather than Encode.
        List<NameValuePair> infoList = new ArrayList<NameValuePair>();
        infoList.add(new SuningNameValuePair("loginname", username));
        infoList.add(new SuningNameValuePair("password", password));
        infoList.add(new SuningNameValuePair("index", "02"));
        String infoValue = null;
        try {
            String encodeStr = URLEncoder.encode(username, "UTF-8") + "&"
                    + URLEncoder.encode("02", "UTF-8");
            infoValue = URLEncoder.encode(ThreeDESForLogin
                    .EncodeForResetPwd(encodeStr), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogTool.printLogD(e.toString());
        }

        infoList.add(new SuningNameValuePair("infovalue", infoValue));
        infoList.add(new SuningNameValuePair("format", "json"));
        return infoList;
    }

    private static void checkPhoneNumber(String phoneNum) {
        // A number that CheckUtils rejects is logged, but the method returns normally, so the
        // request is still sent.
        if (!CheckUtils.isTelphoneNumber(phoneNum)) {// phone check
            LogTool.printLogE("phone number is illegal");
        }
    }

    /**
     * 检查输入是否空串
     *
     * @param input
     */
    public static void checkStrIsEmpty(String input) {
        // Only logs, so a null input gives "null is empty" and an empty one gives " is empty"; the
        // caller is never stopped.
        if (TextUtils.isEmpty(input)) {
            LogTool.printLogE(input + " is empty");
        }
    }

    /**
     * 创建http client
     *
     * @return
     */
    private static DefaultHttpClient createHttpClient() {
        // Builds a fresh HTTP/1.1 client with UTF-8 content, an 8 KB socket buffer, browser-style
        // cookies and redirects followed, and registers plain sockets on port 80 and
        // SSLSocketFactoryEx on 443.
        DefaultHttpClient httpClient;
        try {
            HttpParams params = new BasicHttpParams();

            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");
            HttpConnectionParams
                    .setSocketBufferSize(params, 8192);
            HttpClientParams.setCookiePolicy(params,
                    CookiePolicy.BROWSER_COMPATIBILITY);
            HttpClientParams.setRedirecting(params, true);
            HttpProtocolParams.setUserAgent(params,
                    "Mozilla/5.0 (iPhone; U; CPU iPhone OS 3_0 like Mac OS X; en-us) AppleWebKit/528.18 (KHTML, like Gecko) Version/4.0 Mobile/7A341 Safari/528.16");
            KeyStore trustStore = KeyStore.getInstance(KeyStore
                    .getDefaultType());
            // Loading with null stream and password gives an empty, initialized keystore;
            // SSLSocketFactory's constructor needs one.
            trustStore.load(null, null);
            SSLSocketFactory sf = new SSLSocketFactoryEx(trustStore);
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            // 设置http https支持
            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory
                    .getSocketFactory(), 80));
            schemeRegistry.register(new Scheme("https", sf, 443));

            // The thread-safe connection manager lets one client run requests from several
            // threads, although httpPost builds a new client per call.
            ClientConnectionManager conManager = new ThreadSafeClientConnManager(
                    params, schemeRegistry);
            httpClient = new DefaultHttpClient(conManager,
                    params);
        } catch (Exception e) {
            // Any setup failure, such as an SSLContext or keystore error, falls back to a default
            // client without the custom schemes, timeouts-free parameters or user agent set above.
            httpClient = new DefaultHttpClient();
        }
        return httpClient;
    }

    // 使用自定义SSLContext创建https socket的工厂
    public static class SSLSocketFactoryEx extends SSLSocketFactory {

        /**
         * Initialized when the instance is created, before the constructor body runs; getInstance
         * can throw NoSuchAlgorithmException, which is why the constructor declares it.
         */
        SSLContext sslContext = SSLContext.getInstance("TLS");

        public SSLSocketFactoryEx(KeyStore truststore)
                throws NoSuchAlgorithmException, KeyManagementException,
                KeyStoreException, UnrecoverableKeyException {
            // The superclass needs the keystore, but both createSocket overrides below open
            // sockets from sslContext, which init with null managers sets up with the platform
            // default key and trust managers.
            super(truststore);

            // 使用系统默认的证书校验
            sslContext.init(null, null, null);
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port,
                                   boolean autoClose) throws IOException, UnknownHostException {
            // Layers TLS over an existing socket, for example one opened through a proxy, and then
            // runs the configured hostname verifier against the handshake's certificate; a
            // mismatch throws an IOException from verify, so no socket is returned.
            SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host,
                    port, autoClose);
            getHostnameVerifier().verify(host, sslSocket);
            return sslSocket;
        }

        @Override
        public Socket createSocket() throws IOException {
            // Returns an unconnected TLS socket from sslContext; the connection manager connects
            // it later.
            return sslContext.getSocketFactory().createSocket();
        }
    }

    private static void checkPassword(String password) {
        // As with the other checks, a rejected password is only logged.
        if (!CheckUtils.checkPassword(password)) {// password check
            LogTool.printLogE("password is illegal");

        }
    }

    /**
     * 获取图片验证码接口
     *
     * @param context
     * @param listener
     */
    public static void doGUImage(Context context, SNRequestObserver listener) {
        // Stores the context and observer in the static fields before the GUID request starts, so
        // they are in place for anything that reads them while the request is running.
        checkNetwork(context);
        appContext = context;

        requestObserver = listener;

        // The second argument is 2 here and in the query, edit and SVIP-unrelated calls, while
        // registration, code and login calls pass 1.
        SNOperateAccount op = new SNOperateAccount(context, 2, false, true);
        String getGUIDUrl = SNTool.constructGetGUIDUrl(context);
        GuidObserver guidObserver = new GuidObserver(listener);
        op.operateGetGuid(guidObserver, toUri(getGUIDUrl), null);
    }


    /**
     * 发送用户注册的手机验证码
     *
     * @param context
     * @param phoneNum
     * @param isPPTVSidNeeded
     * @param obs             执行结果
     */
    public static void doRegisterCode(Context context, String phoneNum, boolean isPPTVSidNeeded, SNRequestObserver obs) {

        // The checks only log, so even an empty or invalid number still produces a request.
        checkNetwork(context);

        checkStrIsEmpty(phoneNum);

        checkPhoneNumber(phoneNum);

        // 清除CookieStore
        LogTool.printLogD("clear cookies before register");
        // The cookie store is cleared before the code request goes out, so that request begins
        // with no stored cookies; doPwdCode does the same.
        SNHttpClientOperate.setCookieStore(null);
        StringBuilder requestUrl = new StringBuilder("https://api.passport.vendor.example/v3/phonecode/send.do");
        requestUrl.append(SNTool.getParamStr(buildPhoneCodeParams(phoneNum, REGIST_TYPE)));

        SNOperateAccount op = new SNOperateAccount(context, 1, isPPTVSidNeeded, true);
        RegisterCodeObserver registerCodeObserver = new RegisterCodeObserver(obs);
        op.operateGetVerCode(registerCodeObserver, toUri(requestUrl.toString()), null);

    }

    /**
     * 注册
     *
     * @param context
     * @param username
     * @param password
     * @param smsCode
     * @param isPPTVSidNeeded
     * @param obs             执行结果
     */
    public static void doRegister(Context context, String username, String password,
                                  String smsCode, String from, String source, boolean isPPTVSidNeeded,
                                  SNRequestObserver obs) {
        // The username goes through the phone-number check as well, so registration expects a
        // phone number as the username.
        checkNetwork(context);

        checkStrIsEmpty(username);

        checkPhoneNumber(username);

        checkStrIsEmpty(password);

        checkPassword(password);

        // 判断是 手机注册还是用户名注册
        String baseUrl = TextUtils.isEmpty(smsCode)
                ? "HTTPS://api.passport.vendor.example/v3/register/username_simple.do"
                : "HTTPS://api.passport.vendor.example/v3/register/phone_simple.do";
        // The parameters are appended to the chosen URL as a query string, not sent as a form
        // body.
        StringBuilder requestUrl = new StringBuilder(baseUrl);
        requestUrl.append(SNTool.getParamStr(buildRegisterParams(username, password, smsCode, from, source)));

        SNOperateAccount op = new SNOperateAccount(context, 1, isPPTVSidNeeded, true);
        RegisterObserver registerObserver = new RegisterObserver(obs);
        op.operateRegister(registerObserver, toUri(requestUrl.toString()),
                null);
    }

    /**
     * 发送忘记密码的手机验证码
     *
     * @param context
     * @param phoneNum
     * @param isPPTVSidNeeded
     * @param obs             执行结果
     */
    public static void doPwdCode(Context context, String phoneNum, boolean isPPTVSidNeeded, SNRequestObserver obs) {

        // Same flow as doRegisterCode except for the type value PWD_TYPE and the observer class.
        checkNetwork(context);

        checkStrIsEmpty(phoneNum);

        checkPhoneNumber(phoneNum);

        LogTool.printLogD("clear cookies before register");
        SNHttpClientOperate.setCookieStore(null);
        StringBuilder requestUrl = new StringBuilder("https://api.passport.vendor.example/v3/phonecode/send.do");
        requestUrl.append(SNTool.getParamStr(buildPhoneCodeParams(phoneNum, PWD_TYPE)));

        SNOperateAccount op = new SNOperateAccount(context, 1, isPPTVSidNeeded, true);
        PwdCodeObserver pwdCodeObserver = new PwdCodeObserver(obs);
        op.operateGetVerCode(pwdCodeObserver, toUri(requestUrl.toString()), null);
    }

    public static void doForgetPwd(Context context, String username, String newPwd, String code,
                                   boolean isPPTVSidNeeded, SNRequestObserver obs) {

        // Sends the phone number and SMS code as plain query parameters to a code-check endpoint,
        // not encoded into an infovalue.
        checkNetwork(context);

        checkStrIsEmpty(username);

        checkPhoneNumber(username);

        checkStrIsEmpty(code);

        // Accepts codes of 4 to 10 characters; a 3-digit code such as "123" is logged as illegal,
        // and the request is still built and sent.
        if (code.length() < 4 || code.length() > 10) {
            LogTool.printLogE("smscode is illegal");
        }

        checkStrIsEmpty(newPwd);

        checkPassword(newPwd);

        List<NameValuePair> mParams = new ArrayList<NameValuePair>();
        mParams.add(new SuningNameValuePair("phoneNum", username));
        mParams.add(new SuningNameValuePair("code", code));
        mParams.add(new SuningNameValuePair("format", "json"));

        String url = "https://api.passport.vendor.example/v3/android/checkcode.do"
                + SNTool.getParamStr(mParams);


        SNOperateAccount op = new SNOperateAccount(context, 1, isPPTVSidNeeded,
                true);
        // Besides obs, the observer is given the context, username, new password, code and flag,
        // so it holds everything needed to act on the code-check result.
        ForgetPwdObserver forgetPwdObserver = new ForgetPwdObserver(context, username, newPwd, code, isPPTVSidNeeded, obs);
        op.operateGetVerCode(
                forgetPwdObserver,
                toUri(url), null);

    }

    public static void doresetPwd(Context context, String username, String mac, String oldPwd,
                                  String newPwd, String surePwd, String pptvsid,
                                  String pptvtoken, boolean isPPTVSidNeeded, SNRequestObserver obs) {

        // username and mac are not checked here and go straight to SNTool.constructEditPwdUrl.
        checkNetwork(context);

        checkStrIsEmpty(oldPwd);

        checkStrIsEmpty(newPwd);

        checkStrIsEmpty(pptvsid);

        checkPassword(newPwd);

        // When the confirmation differs, the method only logs and returns: nothing is sent and obs
        // is never called.
        if (!newPwd.equals(surePwd)) {
            LogTool.printLogE("Entered passwords differ");
        } else {
            SNOperateAccount snoa = new SNOperateAccount(context, 2, isPPTVSidNeeded, true);
            try {
                String url = SNTool.constructEditPwdUrl(context, username, mac, oldPwd, newPwd,
                        pptvsid, pptvtoken);
                EditPwdObserver editPwdObserver = new EditPwdObserver(obs);
                // A URISyntaxException is printed and swallowed, so obs is not called in that case
                // either.
                snoa.operateEditPwd(editPwdObserver, new URI(url), null);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 查询用户是否存在
     *
     * @param context
     * @param username
     * @param isPPTVSidNeeded
     * @param callback
     */
    public static void doQueryUsernameExist(Context context, String username, String numcrypt,
                                            boolean isPPTVSidNeeded, SNRequestObserver callback) {

        // The existence query is sent through operateLogin with a UsernameExistObserver;
        // doUserBilling and doQueryIsBind reuse the same operation with their own observers.
        checkNetwork(context);

        String url = SNTool.constructQueryUsernameExistUrl(username, numcrypt);
        SNOperateAccount op = new SNOperateAccount(context, 2, isPPTVSidNeeded, true);
        UsernameExistObserver usernameExistObserver = new UsernameExistObserver(callback);
        op.operateLogin(usernameExistObserver, toUri(url), null);
    }

    /**
     * 获取账户计费信息
     *
     * @param context
     * @param pptvsid
     * @param pptvtoken
     * @param isPPTVSidNeeded
     * @param callback
     */
    public static void doUserBilling(Context context, String pptvsid, String pptvtoken,
                                     boolean isPPTVSidNeeded, SNRequestObserver callback) {
        checkNetwork(context);

        String url = SNTool.constructUserBillingUrl(pptvsid, pptvtoken);

        SNOperateAccount op = new SNOperateAccount(context, 2, isPPTVSidNeeded, true);
        UserBillingObserver userBillingObserver = new UserBillingObserver(callback);
        op.operateLogin(userBillingObserver, toUri(url), null);
    }

    /**
     * 查询账号信息
     *
     * @param context
     * @param pptvsid
     * @param pptvtoken
     * @param isPPTVSidNeeded
     * @param callback
     */
    public static void doUserInfo(final Context context, String pptvsid, String pptvtoken,
                                  boolean isPPTVSidNeeded, SNRequestObserver callback) {
        // Replaces the shared requestObserver before starting, so overlapping calls leave only the
        // last callback stored there.
        checkNetwork(context);
        requestObserver = callback;
        SNOperateAccount op = new SNOperateAccount(context, 2, isPPTVSidNeeded, true);
        String url = SNTool.constructAccountInfoQueryUrl(context, pptvsid, pptvtoken);
        // The query runs in a new plain thread through AccountInfoTask instead of an
        // SNOperateAccount operation with an observer.
        new Thread(new AccountInfoTask(op, url)).start();

    }

    /**
     * 修改用户资料信息，
     *
     * @param context
     * @param pptvsid
     * @param pptvtoken
     * @param gender
     * @param birthday
     * @param address
     * @param identity
     * @param name
     * @param isPPTVSidNeeded
     * @param callback
     */
    public static void doEditUserInfo(Context context, String pptvsid,
                                      String pptvtoken, String gender, String birthday,
                                      String address, String identity, String name, boolean isPPTVSidNeeded, SNRequestObserver callback) {

        checkNetwork(context);
        SNOperateAccount op = new SNOperateAccount(context, 2, isPPTVSidNeeded, true);
        String url = SNTool.constructAccountInfoUpdateUrl(context, pptvsid, pptvtoken, gender, birthday, address, identity, name);
        UserInfoUpdateObserver userInfoUpdateObserver = new UserInfoUpdateObserver(callback);
        // The update uses the account-info URL built from the token pair and the profile fields;
        // the reply goes to callback through UserInfoUpdateObserver.
        op.operateUpdateAccountInfo(userInfoUpdateObserver, toUri(url), null);

    }

    /**
     * 修改用户头像信息
     *
     * @param context
     * @param pptvsid
     * @param pptvtoken
     * @param avatarfile
     * @param isPPTVSidNeeded
     * @param callback
     */
    public static void doEditAvatar(Context context, String pptvsid, String pptvtoken,
                                    File avatarfile, boolean isPPTVSidNeeded, SNRequestObserver callback) {

        checkNetwork(context);
        SNOperateAccount op = new SNOperateAccount(context, 1, isPPTVSidNeeded, true);
        String url = SNTool.constructAccountAvatarUpdateUrl(context, pptvsid, pptvtoken);
        AvatarUpdateObserver avatarUpdateObserver = new AvatarUpdateObserver(callback);
        // The avatar file is passed to the operation separately from the URL.
        op.operateUpdateAccountAvatar(avatarUpdateObserver, toUri(url), avatarfile, null);

    }

    /**
     * 提交服务器请求
     *
     * @param url
     * @param params
     * @param listener
     */
    public static void httpPost(String url, List<NameValuePair> params,
                                SNRequestObserver listener) {
        // The list becomes a form-encoded body; if building it throws, the listener gets a null
        // result with code 0 and no request is sent.
        HttpEntity reqEntity = null;
        try {
            reqEntity = new UrlEncodedFormEntity(params);
            httpPost(url, reqEntity, listener);
        } catch (UnsupportedEncodingException e) {
            if (listener != null) {
                listener.dealWithRequestResult(null, 0);
            }
            e.printStackTrace();
        }
    }

    public static void httpPost(String url, HttpEntity reqEntity,
                                SNRequestObserver listener) {
        // The listener always gets code 0, whether the call worked or failed; only the JSON
        // argument tells the two apart (object versus null).
        LogTool.printLogD("Net request url=" + url);
        try {
            HttpPost req = new HttpPost(url);
            req.setEntity(reqEntity);
            // Each call builds a new client, so connections and cookies are not shared between
            // calls of this method.
            HttpClient client = createHttpClient();
            // Connect timeout 10 000 ms and read timeout 20 000 ms, set on the client's parameters
            // after it is built.
            HttpConnectionParams.setConnectionTimeout(client.getParams(),
                    10000);
            HttpConnectionParams.setSoTimeout(client.getParams(), 20000);
            HttpResponse response = client.execute(req);
            String responseStr = "";
            // Only a 200 reply is read; the body is then URL-decoded as a whole before JSON
            // parsing.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                responseStr = EntityUtils.toString(response.getEntity());
                responseStr = URLDecoder.decode(responseStr, "utf-8");
            }
            if (listener != null) {
                // For any non-200 status responseStr stays "", and new JSONObject("") throws, so
                // the catch below reports null to the listener.
                JSONObject response_json = new JSONObject(responseStr);
                listener.dealWithRequestResult(response_json, 0);
            }
        } catch (Exception e) {
            // Network, parse and decoding errors all arrive here, and the listener cannot tell
            // them apart.
            if (listener != null) {
                listener.dealWithRequestResult(null, 0);
            }
            e.printStackTrace();
        }
    }

    public static void doQueryIsBind(Context context, String email, String numcrypt,
                                     boolean isPPTVSidNeeded, SNRequestObserver callback) {
        // Same path as doQueryUsernameExist, with the bind-query URL and QueryBindObserver.
        checkNetwork(context);

        String url = SNTool.constructQueryBindUrl(email, numcrypt);
        SNOperateAccount op = new SNOperateAccount(context, 2, isPPTVSidNeeded, true);
        QueryBindObserver queryBindObserver = new QueryBindObserver(callback);
        op.operateLogin(queryBindObserver, toUri(url), null);

    }

    public static void doActSVIP(Context context, String userName, String deviceid, String channelid, int days, String brand, String model, SNRequestObserver callback) {
        // Builds the SVIP activation form and hands it with the callback to ActSvipTask; nothing
        // is sent through SNOperateAccount.
        checkNetwork(context);
        String encodedUserName = "";
        String sign = "";
        try {
            // The sign is the Md5 digest of the URL-encoded string "channelid&userName&" plus a
            // fixed suffix, with 32 as the second argument. If encoding fails, sign and
            // encodedUserName stay empty strings.
            sign = Md5.MD5(URLEncoder.encode(channelid + "&" + userName + "&" + "SIGN_SALT_PLACEHOLDER", "utf-8"), 32);
            encodedUserName = URLEncoder.encode(userName, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogTool.printLogD("deviceid=" + deviceid + " username=" + userName + " sign=" + sign);
        List<NameValuePair> params = new ArrayList<>();
        // The username is already URL-encoded here; posting through httpPost form-encodes it
        // again.
        params.add(new BasicNameValuePair("username", encodedUserName));
        params.add(new BasicNameValuePair("deviceid", deviceid));
        params.add(new BasicNameValuePair("channelid", channelid));
        params.add(new BasicNameValuePair("brand", brand));
        // allowtimes is sent only for a non-zero day count, and model only when non-empty; brand
        // is always sent, even when null.
        if (days != 0)
            params.add(new BasicNameValuePair("allowtimes", String.valueOf(days)));
        if (!TextUtils.isEmpty(model))
            params.add(new BasicNameValuePair("model", model));
        params.add(new BasicNameValuePair("sign", sign));
        ActSvipTask actSvipTask = new ActSvipTask(params, callback);
        actSvipTask.start();
    }

    public static void doCheckSVIP(Context context, String deviceid, SNRequestObserver callback) {
        checkNetwork(context);
        String sign = "";
        try {
            // Same signing scheme as doActSVIP, with the device id as the only signed field.
            sign = Md5.MD5(URLEncoder.encode(deviceid + "&" + "SIGN_SALT_PLACEHOLDER", "utf-8"), 32);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogTool.printLogD("deviceid=" + deviceid + " sign=" + sign);
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("deviceid", deviceid));
        params.add(new BasicNameValuePair("sign", sign));
        CheckSvipTask checkSvipTask = new CheckSvipTask(params, callback);
        checkSvipTask.start();
    }

    public static void doDisUILogin(Context context, String username, String password,
                                    String appVersion, String versionStatus, String langType,
                                    String agentflag,
                                    boolean isPPTVSidNeeded,
                                    SNRequestObserver callback) {

        checkNetwork(context);

        // Unlike the other methods, empty required fields here throw a RuntimeException instead of
        // being logged; appVersion and versionStatus may be empty.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password) || TextUtils.isEmpty(langType) || TextUtils.isEmpty(agentflag)) {
            throw new RuntimeException("(username、password、from) cannot be empty");
        }

        // The last argument is passed as false.
        String url = SNTool.constructPassportLoginUrl(context, username, password, appVersion, versionStatus, langType, agentflag, false);

        SNOperateAccount op = new SNOperateAccount(context, 1, isPPTVSidNeeded, true);
        // A malformed URL is printed and swallowed, so callback is not called.
        try {
            op.operateLogin(new DisUiLoginObserver(callback), new URI(url), null);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

    }
}
