/*
 * Static helpers that build the request URLs for the account service. Each construct method
 * collects parameters into NameValuePair lists, skips null or empty ones, URL-encodes them with
 * URLEncodedUtils and appends them to one of the endpoint constants, often followed by a
 * caller-supplied cookie string. The login builders chain through overloads to one full version.
 * That version can nest a second login URL, built by constructCloudLoginUrl and URL-encoded, as
 * its service parameter. Alongside these sit an MD5 hex digest, RSA encryption of a password with
 * a Base64 X.509 public key, version lookups for the package in APP_PKG_NAME, and String reads and
 * writes in the private preferences file account_status_info.
 */
package com.ixraren.thridapp.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.ixraren.thridapp.SuningNameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

/**
 * Every member is static and the methods keep no state between calls, so they can be called in any
 * order without creating an instance.
 */
public class SNTool {

	/****************************   SET ENV FOR TEST     ******************************/

	/** 注册接口，测试环境值:false 正式环境为:true*/
	public final static boolean REG_ENV_FLAG = true ;

	/** 云账号，测试环境值:false 正式环境为:true*/
	public final static boolean LOGON_ENV_FLAG = true ;

	/****************************   CONSTANTS    ******************************/

	/** https 请求前缀 */
	public static String HTTPS_PREF = "https://www.store.example/webapp/wcs/stores/servlet/";

	// for update logon info such as nickname/... 
	public final static String LOGIN_USERID_INFO = "userid_info";
	
	/** http请求 */
	public static final String URL_HTTP = "http://";

	/** https请求 */
	public static final String URL_HTTPS = "https://";

	/** 云账号，注册主机，预发布主机 */
	public static final String URL_REG_HOSTNAME = "http://m.store.example/";

	/** 云账号，注册主机，SIT 主机 */
	public static final String URL_SIT_REG_HOSTNAME = "http://msit.store-test.example/";

	/** 云账号，注册主机，正式主机 */
	public static final String URL_PRD_REG_HOSTNAME = "http://m.store.example/";

	/** 云账号，登录主机，预发布主机 */
	public static final String URL_LOGON_HOSTNAME =  "passport.store.example";

	/** 云账号，登录主机，SIT 主机 */
	public static final String URL_SIT_LOGON_HOSTNAME = "passportsit.store-test.example";

	/** 云账号，登录主机，正式主机 */
	public static final String URL_PRD_LOGON_HOSTNAME = "passport.store.example";

	/** 云账号主机  */
	public static final String URL_CLOUD_PRD_HOSTNAME = "http://cloud.store.example/";

	/** 云账号主机  */
	public static final String URL_CLOUD_SIT_HOSTNAME = "http://cloudsit.store-test.example/";

	/** 云账号，注册预发布接口主机 host */
	public static final String URL_CLOUD_REG_BASE = URL_CLOUD_PRD_HOSTNAME + "cloud-api/v2/regist";
	
	/** 注册(并登录)  */
	/** 获取云账号验证码 */
	public static final String URL_CLOUD_REG_GET_AUTHCODE = URL_HTTPS + "api.passport.video.example/v3/phonecode/send.do";
	
	/** 校验云账号验证码 */
	public static final String URL_CLOUD_REG_VERIFY_AUTHCODE = URL_CLOUD_REG_BASE + "/check/";

	/** 获取验证码图片 guid  */
	public static final String URL_GET_GUID = "HTTPS://" + "api.passport.video.example/v3/checkcode/guid.do";
	
	/** 获取验证码图片  */
	public static final String URL_GET_AUTH_CODE_IMG = "HTTPS://" + "api.passport.video.example/v3/checkcode/image.do";
	
	/** 提交完成注册 */
	public static final String URL_CLOUD_REG_DO_FINISH = "HTTPS://" + "api.passport.video.example/v3/register/phone_simple.do";

	/** 提交完成注册，一般用户使用用户名 */
	public static final String URL_CLOUD_REG_DO_FINISH_SIMPLE =  "HTTPS://" + "api.passport.video.example/v3/register/username_simple.do";

	/** 设置密码 */
	public static final String URL_CLOUD_SETTING_NEWPWD= URL_HTTPS + "api.passport.video.example/v3/android/resetpassword.do";

	/** 校验验证码 */
	public static final String URL_CLOUD_CHECK_CODE_ISRIGHT= URL_HTTPS + "api.passport.video.example/v3/android/checkcode.do";

	// user account related  @{
	/** 修改账号信息 */
	public static final String URL_UPDATE_ACCOUNT_INFO = "HTTPS://" + "api.passport.video.example/v3/update/userprofile.do";

	/** 修改账号密码 */
	public static final String URL_EDIT_ACCOUNT_PWD = "HTTPS://" + "api.passport.video.example/v3/update/password.do";

	/** 修改账号手机号码 */
	public static final String URL_BIND_ACCOUNT_PHONE_NUM = "HTTPS://" + "api.passport.video.example/v3/update/phone_bound2.do";

	/** 查询账号手机号码 */
	public static final String URL_QUERY_IS_BIND = "https://api.passport.video.example/v3/query/accountinfo.do";

	/** 查询登录名是否存在 */
	public static final String URL_QUERY_USERNAME_EXIST = "HTTPS://" + "api.passport.video.example/v3/query/loginname_exist.do";

	/** 修改账号头像 */
	public static final String URL_UPDATE_ACCOUNT_AVATAR = "HTTPS://" + "api.passport.video.example/v3/update/headpic.do";

	/** 查询账号信息 */
	public static final String URL_ACCOUNT_INFO_QUERY_BASE_INFO = URL_HTTPS + "api.passport.video.example/v3/query/userprofile.do";

	/** 查询账号身份证信息 */
	public static final String URL_ACCOUNT_INFO_QUERY_ACCOUNT_BASE_INFO = "https://api.passport.video.example/v3/query/usermessage.do";
	
	// user account related  @}

	// login/logon related  @{
	
	/** 账号登录 */
	public static final String URL_LOGON_PASSPORT =  URL_HTTPS
			+ "api.passport.video.example/v3/login/ex_login.do";

	/**
	 * 监测是否需要验证码的接口
	 */
	public static final String URL_ACCOUNT_NEED_YZM = "http://passport.store.example/ids/needVerifyCode";
	// login/logon related  @}
	
	// reg related  @{
	
	/** 获取验证码 */
	public static final String URL_REG_GET_AUTHCODE = URL_REG_HOSTNAME
			+ "appbuy/register/verifyphoneunique.do";

	/** 验证验证码 */
	public static final String URL_REG_VERIFY_AUTHCODE = URL_REG_HOSTNAME
			+ "appbuy/register/validateauthcode.do";

	/** 完成注册 */
	public static final String URL_REG_DO_FINISH = URL_REG_HOSTNAME
			+ "appbuy/register/doregister.do";
	
	/** 默认云账号 用户状态 */
	public static final String URL_ACCOUNT_USER_BILLING_INFO = "http://api.usergrowth.video.example/getUserBilling";
	// reg related  @}
	
	/** 注销 */
	public static final String URL_LOGOFF = URL_HTTPS + "passport.store.example/" + "ids/logout";

	/** others  @{ */
	
	/** for SN reg */
	public final static String GET_SMS_VERCODE_ACTION = "sendVerifyCode" ;
	/**
	 * Action value for sending the SMS code again; it is the counterpart of
	 * GET_SMS_VERCODE_ACTION.
	 */
	public final static String RE_GET_SMS_VERCODE_ACTION = "reSendVerifyCode" ;
	
	/**
	 * The package whose PackageInfo getVerName and getVerCode read. Because the lookup is by this
	 * name, the version reported is this package's version, not necessarily the calling app's.
	 */
	public static final String APP_PKG_NAME="com.ixraren.mobile.snaccount";
	
	public static final String VIP_AGENT_KEY = "YOUR_VIP_AGENT_KEY";

	/** 查询vip产品 */
	public static final String URL_QUERY_VIP_ACCOUNT_PRODUCT = "https://vip.phone.video.example/api/activateVipStatus";

	/**
	 * Test-host counterpart of URL_QUERY_VIP_ACCOUNT_PRODUCT, ending in the same activateVipStatus
	 * path.
	 */
	public static final String URL_QUERY_VIP_ACCOUNT_TEST = "https://test.activate.example/phone-activate-vip/api/activateVipStatus";

	/** 激活vip产品 */
	public static final String URL_ACTIVATE_VIP_ACCOUNT_PRODUCT = "https://vip.phone.video.example/api/3vip/svip_1001_active";

	/**
	 * Test-host counterpart of URL_ACTIVATE_VIP_ACCOUNT_PRODUCT, ending in the same
	 * svip_1001_active path.
	 */
	public static final String URL_ACTIVATE_VIP_ACCOUNT_TEST = "https://test.activate.example/phone-activate-vip/api/3vip/svip_1001_active";

	/**
	 * Ends with a slash, so an API path can be appended to it directly.
	 */
	public static final String URL_ACTIVATE_PRODUCT = "https://vip.phone.video.example/api/";
	
	/**
	 * Test-host counterpart of URL_ACTIVATE_PRODUCT, also ending in a slash.
	 */
	public static final String URL_ACTIVATE_TEST = "https://test.activate.example/phone-activate-vip/api/"; 

	/** 对字符串进行md5加密，返回小写十六进制串 */
	public static String strToMD5(String md5Str) {
		// Stays empty if the MD5 or UTF-8 lookup fails, so an empty string is what callers get on
		// failure. A null argument is not caught and throws NullPointerException at getBytes.
		String md5ResultString = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] byteMid = md.digest(md5Str.getBytes("UTF-8"));
			// Capacity is two hex characters per digest byte: MD5 yields 16 bytes, so the result
			// has 32 characters.
			StringBuilder md5StrBuff = new StringBuilder(byteMid.length << 1);
			for (int i = 0; i < byteMid.length; i++) {
				// The 0xFF mask maps the signed byte to 0–255. Integer.toHexString drops leading
				// zeros, so values below 16 get a '0' pad: 0x0A becomes "0a" rather than "a",
				// which keeps every byte at two characters.
				if ((byteMid[i] & 0xFF) < 16) {
					md5StrBuff.append('0');
				}
				md5StrBuff.append(Integer.toHexString(0xFF & byteMid[i]));
			}
			md5ResultString = md5StrBuff.toString();
			return md5ResultString;
		} catch (NoSuchAlgorithmException e) {
			LogTool.printLogE(e);
		} catch (UnsupportedEncodingException e) {
			LogTool.printLogE(e);
		}
		return md5ResultString;
	}

	/**
	 * Builds a raw query string that starts with '?' and lists the pairs in order. Names and
	 * values are not URL-encoded here, a null value is written as the text "null", and an empty
	 * list yields just "?".
	 */
	public static String getParamStr(List<NameValuePair> params) {
		StringBuffer paramStr = new StringBuffer();
		paramStr.append('?');
		for (NameValuePair pair : params) {
			
			// The buffer already holds '?', so a length above 1 means a pair has been written and
			// a separator is needed: pairs a=1 and b=2 give "?a=1&b=2".
			if (paramStr.length() > 1) {
				paramStr.append('&');
			}
			
			paramStr.append(pair.getName());
			paramStr.append('=');
			paramStr.append(pair.getValue());
		}

		return paramStr.toString();
	}

	/**
	 * 构造GUID 请求URL
	 * 
	 * @param context
	 * @return
	 */
	public static String constructGetGUIDUrl(Context context) {
		StringBuffer url = new StringBuffer();
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new SuningNameValuePair("format", "json", "UTF-8"));
		// Produces URL_GET_GUID followed by "?format=json". The context argument is not read.
		url.append(URL_GET_GUID).append('?').append(URLEncodedUtils.format(nvps, "UTF-8"));
		return url.toString();
	}
	
	/**
	 * 构造验证码图片请求URL
	 * 
	 * @param context
	 * @param guid
	 * @return
	 */
	public static String constructGetAuthCodeImgUrl(Context context, String guid) {
		StringBuffer url = new StringBuffer();
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new SuningNameValuePair("guid", guid, "UTF-8"));
		// The guid is appended as given, without passing through URLEncodedUtils, so it must
		// already be URL-safe to arrive intact.
		url.append(URL_GET_AUTH_CODE_IMG).append("?guid=").append(guid);
		return url.toString();
	}

	/**
	 * 构造云账号登录请求URL
	 * 
	 * @param context
	 * @param regSucceedPhoneNum
	 * @return
	 */
	public static String constructCloudLoginUrl(Context context, String regSucceedPhoneNum) {
		// The path segments, in order, are: the device model with spaces turned into hyphens, the
		// version name of APP_PKG_NAME, the Android release, the URL-encoded phone number, and a
		// fixed 32. For model "A B" the model segment is "A-B". The 54 is only the starting
		// capacity. The one-argument URLEncoder.encode uses the platform default charset.
		StringBuffer phoneNum = new StringBuffer(54);
		phoneNum.append("http://cloud.store.example").append("/cloud-api/v2/login/logon/")
				.append(Build.MODEL.replace(" ", "-")).append('/')
				.append(getVerName(context)).append('/')
				.append(android.os.Build.VERSION.RELEASE).append('/')
				.append(URLEncoder.encode(regSucceedPhoneNum)).append("/32");
		return phoneNum.toString();
	}

	public static String getVerName(Context context) {
		// Returned unchanged when APP_PKG_NAME is not installed; the NameNotFoundException is only
		// logged.
		String verName = "1.0.0";
		try {
			verName = context.getPackageManager().getPackageInfo(APP_PKG_NAME, 0).versionName;

		} catch (PackageManager.NameNotFoundException e) {
			LogTool.printLogE(e);
		}
		return verName;
	}

	public static int getVerCode(Context context) {
		// Returned when the package lookup fails, so callers can tell "not found" apart from a
		// real version code.
		int verCode = -1;
		try {
			verCode = context.getPackageManager().getPackageInfo(APP_PKG_NAME, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			LogTool.printLogE(e);
		}
		return verCode;
	}

	/**
	 * 构造修改密码请求URL
	 * 
	 * @param context
	 * @param userId
	 * @param cookie
	 * @param oldPwd
	 * @param newPwd
	 * @param checkCode
	 * @param guid
	 * @return
	 */
	public static String constructEditPwdUrl(Context context, String userId, String cookie,
			String oldPwd, String newPwd, String checkCode, String guid) {
		StringBuffer url = new StringBuffer();
		// The URL starts with username (when present) and format=json, then token with an empty
		// value, then the cookie string exactly as given. Because the cookie lands right after
		// "token=", a cookie of "xyz" becomes the token value ("token=xyz") unless it starts with
		// '&'. A null cookie appends the text "null".
		List<NameValuePair> commonParams = new ArrayList<NameValuePair>();
		if (!TextUtils.isEmpty(userId)) {
			commonParams.add(new SuningNameValuePair("username", userId, "UTF-8"));
		}

		commonParams.add(new SuningNameValuePair("format", "json", "UTF-8"));

		List<NameValuePair> urlParams = new ArrayList<NameValuePair>();
		urlParams.add(new SuningNameValuePair("token", "", "UTF-8"));
		
		url.append(URL_EDIT_ACCOUNT_PWD).append('?')
				.append(URLEncodedUtils.format(commonParams, "UTF-8")).append('&')
				.append(URLEncodedUtils.format(urlParams, "UTF-8")).append(cookie);

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// isParamIllegal returns true for a usable value, so each optional field is added only
		// when it is non-null and non-empty.
		if (isParamIllegal(oldPwd)) {
			nvps.add(new SuningNameValuePair("oldpassword", oldPwd, "UTF-8"));
		}
		if (isParamIllegal(newPwd)) {
			nvps.add(new SuningNameValuePair("newpassword", newPwd, "UTF-8"));
		}
		if (isParamIllegal(checkCode)) {
			nvps.add(new SuningNameValuePair("checkcode", checkCode, "UTF-8"));
		}
		if (isParamIllegal(guid)) {
			nvps.add(new SuningNameValuePair("guid", guid, "UTF-8"));
		}

		// The joining '&' is added only when at least one optional pair exists, so no stray
		// separator is left when all four are empty.
		if (nvps.size() != 0) {
			url.append('&').append(URLEncodedUtils.format(nvps, "UTF-8"));
		}
		return url.toString();
	}

	/** 可选参数是否可用 */
	public static boolean isParamIllegal(String param) {
		// True exactly when the string is non-null and non-empty, the same test as
		// !TextUtils.isEmpty; true means the value gets sent.
		return param != null && !"".equals(param);
	}
	
	public static String constructQueryUsernameExistUrl(String username, String appKey) {
		StringBuffer url = new StringBuffer();

		List<NameValuePair> commonParams = new ArrayList<NameValuePair>();
		if (!TextUtils.isEmpty(username)) {
			commonParams.add(new SuningNameValuePair("username", username, "UTF-8"));
		}
		if (!TextUtils.isEmpty(appKey)) {
			// The appKey value is sent under the name logintype. If both inputs are empty, the
			// query carries only format=json. This builder adds no token or cookie.
			commonParams.add(new SuningNameValuePair("logintype", appKey, "UTF-8"));
		}
		commonParams.add(new SuningNameValuePair("format", "json", "UTF-8"));
		url.append(URL_QUERY_USERNAME_EXIST).append('?')
				.append(URLEncodedUtils.format(commonParams, "UTF-8"));

		return url.toString();
	}

	/**
	 * 构造修改账号信息
	 * 
	 * @param mContext
	 * @param userId
	 * @param cookie
	 * @param nickName
	 *            长度为[1,128]的字符串。当该字段为空时候，接口不受影响；当该字段有值时候，检查是否符合规范，符合规范则修改昵称。
	 * @param sex
	 *            [0，1] “0表示男，1表示女”
	 * @param prov
	 *            表示省份和省份代码。省份代码符合民科局的规范
	 * @param city
	 *            表示市和市的对应的代码。市的代码符合民科局的规范
	 * @param birthday
	 *            格式为YYYY-MM-DD,对应年月日，只表示阳历
	 * @return
	 */
	public static String constructAccountInfoUpdateUrl(Context mContext, String userId,
			String cookie, String nickName, String sex, String prov, String city, String birthday) {
		StringBuffer url = new StringBuffer();

		List<NameValuePair> commonParams = new ArrayList<NameValuePair>();
		if (!TextUtils.isEmpty(userId)) {
			commonParams.add(new SuningNameValuePair("username", userId, "UTF-8"));
		}
		commonParams.add(new SuningNameValuePair("format", "json", "UTF-8"));

		List<NameValuePair> urlParams = new ArrayList<NameValuePair>();
		urlParams.add(new SuningNameValuePair("token", "", "UTF-8"));
		// Same prefix layout as constructEditPwdUrl: identity params, then "token=", then the
		// cookie appended raw.
		url.append(URL_UPDATE_ACCOUNT_INFO).append('?')
				.append(URLEncodedUtils.format(commonParams, "UTF-8")).append('&')
				.append(URLEncodedUtils.format(urlParams, "UTF-8")).append(cookie);

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();

		// Only the profile fields the caller filled in are added, in the fixed order nickname,
		// gender, province, city, birthday. Passing null or "" leaves that field out of the URL
		// entirely.
		if (isParamIllegal(nickName)) {
			nvps.add(new SuningNameValuePair("nickname", nickName, "UTF-8"));
		}
		if (isParamIllegal(sex)) {
			nvps.add(new SuningNameValuePair("gender", sex, "UTF-8"));
		}
		if (isParamIllegal(prov)) {
			nvps.add(new SuningNameValuePair("province", prov, "UTF-8"));
		}
		if (isParamIllegal(city)) {
			nvps.add(new SuningNameValuePair("city", city, "UTF-8"));
		}
		if (isParamIllegal(birthday)) {
			nvps.add(new SuningNameValuePair("birthday", birthday, "UTF-8"));
		}
		if (nvps.size() != 0) {
			url.append('&').append(URLEncodedUtils.format(nvps, "UTF-8"));
		}

		return url.toString();
	}

	/**
	 * 构造绑定手机号码请求URL
	 * 
	 * @param context
	 * @param userId
	 * @param cookie
	 * @param phone
	 * @param phoneCheckCode
	 * @return
	 */
	public static String constructBindPhoneUrl(Context context, String userId, String cookie,
			String phone, String phoneCheckCode) {
		StringBuffer url = new StringBuffer();

		List<NameValuePair> commonParams = new ArrayList<NameValuePair>();
		if (!TextUtils.isEmpty(userId)) {
			commonParams.add(new SuningNameValuePair("username", userId, "UTF-8"));
		}
		commonParams.add(new SuningNameValuePair("format", "json", "UTF-8"));

		List<NameValuePair> urlParams = new ArrayList<NameValuePair>();
		urlParams.add(new SuningNameValuePair("token", "", "UTF-8"));
		url.append(URL_BIND_ACCOUNT_PHONE_NUM).append('?')
				.append(URLEncodedUtils.format(commonParams, "UTF-8")).append('&')
				.append(URLEncodedUtils.format(urlParams, "UTF-8")).append(cookie);

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();

		// phone and phonecheckcode are each optional; if both are empty, the URL ends right after
		// the cookie.
		if (isParamIllegal(phone)) {
			nvps.add(new SuningNameValuePair("phone", phone, "UTF-8"));
		}
		if (isParamIllegal(phoneCheckCode)) {
			nvps.add(new SuningNameValuePair("phonecheckcode", phoneCheckCode, "UTF-8"));
		}
		if (nvps.size() != 0) {
			url.append('&').append(URLEncodedUtils.format(nvps, "UTF-8"));
		}

		return url.toString();
	}

	/**
	 * 构造事件头像
	 * 
	 * @param mContext
	 * @param userId
	 * @param cookie
	 * @return
	 */
	public static String constructAccountAvatarUpdateUrl(Context mContext, String userId,
			String cookie) {
		StringBuffer url = new StringBuffer();

		List<NameValuePair> commonParams = new ArrayList<NameValuePair>();
		if (!TextUtils.isEmpty(userId)) {
			commonParams.add(new SuningNameValuePair("username", userId, "UTF-8"));
		}
		commonParams.add(new SuningNameValuePair("format", "json", "UTF-8"));

		List<NameValuePair> urlParams = new ArrayList<NameValuePair>();
		urlParams.add(new SuningNameValuePair("token", "", "UTF-8"));

		// The URL carries only the identity params, the empty token and the cookie; no image data
		// is placed in it.
		url.append(URL_UPDATE_ACCOUNT_AVATAR).append('?')
				.append(URLEncodedUtils.format(commonParams, "UTF-8")).append('&')
				.append(URLEncodedUtils.format(urlParams, "UTF-8")).append(cookie);
		return url.toString();
	}

	/**
	 * 构造查询账号信息请求URL
	 * 
	 * @param context
	 * @param userId
	 * @param cookie
	 * @return
	 */
	public static String constructAccountInfoQueryUrl(Context context, String userId, String cookie) {
		StringBuffer url = new StringBuffer();

		List<NameValuePair> commonParams = new ArrayList<NameValuePair>();
		if (!TextUtils.isEmpty(userId)) {
			commonParams.add(new SuningNameValuePair("username", userId, "UTF-8"));
		}
		commonParams.add(new SuningNameValuePair("format", "json", "UTF-8"));

		List<NameValuePair> urlParams = new ArrayList<NameValuePair>();
		urlParams.add(new SuningNameValuePair("token", "", "UTF-8"));

		// Targets URL_ACCOUNT_INFO_QUERY_ACCOUNT_BASE_INFO rather than
		// URL_ACCOUNT_INFO_QUERY_BASE_INFO, with the same username, format, token and cookie
		// layout as the update builders.
		url.append(URL_ACCOUNT_INFO_QUERY_ACCOUNT_BASE_INFO).append('?')
				.append(URLEncodedUtils.format(commonParams, "UTF-8")).append('&')
				.append(URLEncodedUtils.format(urlParams, "UTF-8")).append(cookie);
		return url.toString();
	}

	/**
	 * 构造查询用户是否已经绑定手机
	 * 
	 * @param userId
	 * @param cookie
	 * @return
	 */
	public static String constructQueryBindUrl(String userId, String cookie) {
		StringBuffer url = new StringBuffer();

		List<NameValuePair> commonParams = new ArrayList<NameValuePair>();
		if (!TextUtils.isEmpty(userId)) {
			commonParams.add(new SuningNameValuePair("username", userId, "UTF-8"));
		}
		commonParams.add(new SuningNameValuePair("format", "json", "UTF-8"));

		List<NameValuePair> urlParams = new ArrayList<NameValuePair>();
		urlParams.add(new SuningNameValuePair("token", "", "UTF-8"));

		// Same query layout as constructAccountInfoQueryUrl, but this builder needs no Context.
		url.append(URL_QUERY_IS_BIND).append('?').append(URLEncodedUtils.format(commonParams, "UTF-8"))
				.append('&').append(URLEncodedUtils.format(urlParams, "UTF-8")).append(cookie);
		return url.toString();
	}

	/**
	 * 构造登录云账号统一的服务的参数，一般用于云账号登录或者第三方的授权登录
	 * 
	 * @param context
	 * @param phoneNum
	 * @return
	 */
	public static String constructPassportServiceParams(Context context, String phoneNum) {
		StringBuffer phoneNumStr = new StringBuffer(54);
		String wholeCloudUrl = "http://cloud.store.example";

		// The whole cloud login URL is URL-encoded so it survives as a single targetUrl value. Its
		// phone segment was already encoded once inside it, and the service parameter is encoded
		// again later. So a phone "+86" becomes %2B86 there, %252B86 here, and %25252B86 once
		// constructPassportLoginUrl formats it.
		phoneNumStr.append(wholeCloudUrl).append("/cloud-api/auth?targetUrl=")
				.append(URLEncoder.encode(SNTool.constructCloudLoginUrl(context, phoneNum)));
		return phoneNumStr.toString();
	}

	/**
	 * 构造登录请求窗口
	 * 
	 * @param context
	 * @return
	 */
	public static String constructPassportLoginUrl(Context context, String userName, String pwd, String yzmCode, String guid ) {
		// Delegates with loginAfterReg false, so no service parameter is added.
		return constructPassportLoginUrl(context, userName, pwd, yzmCode, guid, false);
	}
	
	/**
	 * 构造登录请求窗口
	 * 
	 * @param context
	 * @return
	 */
	public static String constructPassportLoginUrl(Context context, String userName, String pwd, String yzmCode, String guid, String prefType, String suffixType, boolean loginAfterReg) {
		StringBuffer url = new StringBuffer();
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();

		// 账号
		if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(pwd)) {
			nvps.add(new SuningNameValuePair("username", userName, "UTF-8"));
			// 密码  
			nvps.add(new SuningNameValuePair("password", pwd, "UTF-8"));
		}

		// 注册完成后登录，传入参数yzmCode为短信验证码
		if (!TextUtils.isEmpty(yzmCode)) {
			// verifyCode and uuid travel as a pair. guid is added whenever yzmCode is present,
			// with no emptiness check of its own.
			nvps.add(new SuningNameValuePair("verifyCode", yzmCode, "UTF-8"));
			nvps.add(new SuningNameValuePair("uuid", guid, "UTF-8"));
		}

		// from is sent only when both parts are present, joined by an underscore: prefType "a" and
		// suffixType "b" give from=a_b.
		if (!TextUtils.isEmpty(prefType) && !TextUtils.isEmpty(suffixType)) {
			nvps.add(new SuningNameValuePair("from", prefType + "_" + suffixType, "UTF-8"));
		}

		// 格式为json
		nvps.add(new SuningNameValuePair("format", "json", "UTF-8"));

		// APP标识
		if (loginAfterReg) {
			// userName is passed as the phone number for the nested cloud login URL, so on this
			// path it ends up as a path segment of that URL.
			String serviceParam = constructPassportServiceParams(context,
					userName);
			nvps.add(new SuningNameValuePair("service", serviceParam, "UTF-8"));
		}

		// All pairs, including the nested service URL, are encoded together here. format=json is
		// always present, so the query is never empty.
		url.append(URL_LOGON_PASSPORT).append('?')
				.append(URLEncodedUtils.format(nvps, "UTF-8"));

		return url.toString();
	}
	
	/**
	 * 构造登录请求窗口
	 * 
	 * @param context
	 * @return
	 */
	public static String constructPassportLoginUrl(Context context, String userName, String pwd, String yzmCode, String guid, boolean loginAfterReg) {
		// Passes null for prefType and suffixType, so the from parameter is never sent from this
		// overload.
		return constructPassportLoginUrl(context, userName, pwd, yzmCode, guid, null, null, loginAfterReg);
	}
	
	/**
	 * Uses the same username, format, token and cookie layout as the account builders, aimed at
	 * URL_ACCOUNT_USER_BILLING_INFO.
	 */
	public static String constructUserBillingUrl(String userId, String cookie) {

		StringBuffer url = new StringBuffer();
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();

		if (!TextUtils.isEmpty(userId)) {
			nvps.add(new SuningNameValuePair("username", userId, "UTF-8"));
		}

		nvps.add(new SuningNameValuePair("format", "json", "UTF-8"));

		List<NameValuePair> urlParams = new ArrayList<NameValuePair>();
		urlParams.add(new SuningNameValuePair("token", "", "UTF-8"));

		url.append(URL_ACCOUNT_USER_BILLING_INFO).append('?')
				.append(URLEncodedUtils.format(nvps, "UTF-8")).append('&')
				.append(URLEncodedUtils.format(urlParams, "UTF-8")).append(cookie);

		return url.toString();
	}

	public static String getStatics(Context context) {
		StringBuffer statics = new StringBuffer();
		// The fragment starts with '&' and has no '?', so it only fits after a URL that already
		// has a query. The version comes from getVerName, so a missing package reports 1.0.0.
		statics.append("&client=android").append("&version=").append(getVerName(context));
		statics.append("&appType=account_sync&channel=snrom");
		return statics.toString();
	}

	public static String getUrl(String mUrl, List<NameValuePair> params) {

		// Unlike getParamStr, names and values here are encoded by URLEncodedUtils. An empty list
		// still leaves a trailing '?'.
		StringBuffer paramStr = new StringBuffer()
				.append(mUrl)
				.append("?"
						+ URLEncodedUtils.format(params, "UTF-8"));

		return paramStr.toString();
	}

	public static String getRegPubKeyStr() {
		// A fixed Base64 string in the X.509 encoded form that toEnryptPasswordByRsa decodes into
		// an RSA public key.
		return "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDE2aunhLVwLp0rsXhRhpkoaKHIt2kaFoaiwVzn98BApxEs3wmyf9w1YrZBFlm9L4JNjzT+X1KFbAEbnHuqZArys06KedkwlhsdSXjFDJgSi7PyN/bmnbXptvL0BNJKatwGRo9I/hVAP42i/HdecWhrlUcmT/TJk2cznKXhoNq2WQIDAQAB";
	}

	/**
	 * 使用公钥进行密码加密并编码为base64字符串，加密失败时返回原密码
	 * 
	 * @param pubKeyStr
	 * @param regPassword
	 * @return
	 */
	public static String toEnryptPasswordByRsa(String pubKeyStr, String regPassword) {
		// An empty password returns "" before any key work. An empty key returns the password
		// unchanged, and so does any of the crypto failures caught below.
		if (TextUtils.isEmpty(regPassword)) {
			return "";
		}
		if (TextUtils.isEmpty(pubKeyStr)) {
			return regPassword;
		}
		byte[] encryptByte = null;
		byte[] publicKeyBytes = regPassword.getBytes(Charset.forName("UTF-8"));
		// Android Base64.decode throws IllegalArgumentException on malformed input, and none of
		// the catch blocks below handle that exception.
		byte[] publicKeyByteBase64 = Base64.decode(pubKeyStr, Base64.DEFAULT);
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyByteBase64);
		try {
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			PublicKey pubKey = keyFactory.generatePublic(keySpec);
			// PKCS#1 v1.5 padding limits the plaintext to the key size in bytes minus 11. A longer
			// UTF-8 password makes doFinal throw IllegalBlockSizeException, and the method then
			// returns the plain password. The padding is random, so encrypting the same password
			// twice gives different output.
			Cipher cp = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cp.init(Cipher.ENCRYPT_MODE, pubKey);
			encryptByte = cp.doFinal(publicKeyBytes);
		} catch (InvalidKeyException e) {
			LogTool.printLogE(e);
		} catch (NoSuchAlgorithmException e) {
			LogTool.printLogE(e);
		} catch (InvalidKeySpecException e) {
			LogTool.printLogE(e);
		} catch (NoSuchPaddingException e) {
			LogTool.printLogE(e);
		} catch (IllegalBlockSizeException e) {
			LogTool.printLogE(e);
		} catch (BadPaddingException e) {
			LogTool.printLogE(e);
		}
		// Starts as the plaintext so that every failure path returns it; only a successful doFinal
		// replaces it.
		String encriptedPassword = regPassword;
		if (encryptByte != null) {
			// Base64.DEFAULT wraps lines at 76 characters and adds a trailing newline, and those
			// newlines stay in the returned string.
			encriptedPassword = Base64.encodeToString(encryptByte, Base64.DEFAULT);
		}

		return encriptedPassword;
	}
	
	/**
	 * 获取 本地存储的String值
	 * @param context
	 * @param key
	 * @return
	 */
	public static String getPreferencesStringValue(Context context, String key) {
		// Null is returned for an empty key, for a missing entry, or for an entry stored as
		// another type, which getString signals with ClassCastException.
		String value = null;
		if (TextUtils.isEmpty(key)) {
			LogTool.printLogD("get_Preferences_BooleanValue() :key's length is null ");
			return value;
		}
		// Uses the same file name and private mode as commitStringSharedPreferences, so values
		// written there are read here.
		SharedPreferences sharedPref = context.getSharedPreferences("account_status_info", Context.MODE_PRIVATE);  
		LogTool.printLogD("sharedPref = " + sharedPref);
		try {
			value = sharedPref.getString(key, null);
		} catch (ClassCastException e) {
			LogTool.printLogE(e);
		}
		return value;
	}
	
	/**
	 * 提交本地存储的String值
	 * @param context 上下文
	 * @param key 名称
	 * @param value 属性值
	 */
	public static void commitStringSharedPreferences(Context context,String key,String value){
		// An empty key is only logged and ignored. A null value given to putString removes the
		// entry instead of storing it.
		if(TextUtils.isEmpty(key)){
			LogTool.printLogD("commit preference key is null");
			return;
		}
		SharedPreferences sharedPref = context.getSharedPreferences("account_status_info", Context.MODE_PRIVATE);  
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString(key, value);
		// commit writes to disk synchronously on the calling thread, and its boolean success
		// result is not returned to the caller.
		editor.commit();
	}

}
