/*
 * Chooses the server base URLs for one deployment environment and hands them out through a lazily
 * built singleton. The static mNetType picks the environment: the constructor passes it to setUrl,
 * which fills the ftis, https and help-center URLs, and then sets isPrd. initNetWord changes
 * mNetType and builds a new instance, so the instance fields follow the change. Getters fall back
 * to production URLs when a stored value is empty, and getFTIS2Url builds per-service gateway URLs
 * from the current mNetType.
 */
package com.mivaro.mobile.epa.kits.common;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 环境配置类
 */
public final class Environment_Config {

	/**
	 * Each constant carries its text, which toString returns and which keys stringToEnum;
	 * fromString returns null for text matching no constant, e.g. "PRD" gives PRD but "prd" gives
	 * null.
	 */
	public enum NetType {
		PRD("PRD"), PRE("PRE"), PREXG("PREXG"), PREJB("PREJB"), SIT("SIT"), DEV("DEV"), SDB("SDB");

		private String type;
		private static final Map<String, NetType> stringToEnum = new HashMap<String, NetType>();
		static {
			for (NetType type : values()) {
				stringToEnum.put(type.toString(), type);
			}
		}

		NetType(String type) {
			this.type = type;
		}

		public String getText() {
			return type;
		}

		public static NetType fromString(String type){
			return stringToEnum.get(type);
		}

		public String toString(){
			return type;
		}

	}

	/**
	 * The text differs from the constant name only for apiGateWay, whose text is "apiGateway":
	 * fromString("apiGateway") finds it, while fromString("apiGateWay") returns null.
	 */
	public enum FTIS2ServerName{
		trade("trade"), basic("basic"), mgmt("mgmt"), apiGateWay("apiGateway");

		private String name;
		private static final Map<String, FTIS2ServerName> stringToEnum = new HashMap<String, FTIS2ServerName>();
		static {
			for (FTIS2ServerName type : values()) {
				stringToEnum.put(type.toString(), type);
			}
		}

		FTIS2ServerName(String name) {
			this.name = name;
		}

		public String getText() {
			return name;
		}

		public static FTIS2ServerName fromString(String name){
			return stringToEnum.get(name);
		}

		public String toString(){
			return name;
		}
	}

	interface ServiceUrl{
		String versionCheckUrl = "config/";
	}

	private static final String preHeadUrl = "https://app-pre.example/phonepad/";
	private static final String preHttpsHeadUrl = "https://app-pre.example/phonepad/";
	private static final String preJbossHeadUrl = "https://app-pre.example/phonepad/";
	private static final String preJbossHttpsHeadUrl = "https://app-pre.example/phonepad/";
	private static final String prdHeadUrl = "https://app.example/phonepad/";
	private static final String prdHttpsHeadUrl = "https://app.example/phonepad/";
	private static final String sitHeadUrl = "https://app-sit.example/phonepad/";
	private static final String sitHttpsHeadUrl = "https://app-sit.example/phonepad/";

    private static final String prexgHeadUrl = "https://app-prexg.example/phonepad/";
    private static final String prexgHttpsHeadUrl = "https://app-prexg.example/phonepad/";

    private static final String sdbHeadUrl = "https://app-sdb.example/phonepad/";
    private static final String sdbHttpsHeadUrl = "https://app-sdb.example/phonepad/";

    /**
     * devHeadUrl is computed once when the class loads, so assigning dev_ip afterwards does not
     * change devHeadUrl.
     */
    private static String dev_ip = "app-sit.example";
    private static final String devHeadUrl = "https://" + dev_ip + "/phonepad/";

    private static final String preFTIS2HeadUrl = "https://gateway-pre.example/ftpgs/";
	private static final String prdFTIS2HeadUrl = "https://gateway.example/ftpgs/";
	private static final String sitFTIS2HeadUrl = "https://gateway-sit.example/ftpgs/";
    private static final String prexgFTIS2HeadUrl = "https://gateway-prexg.example/ftpgs/";

	/**
	 * Read by the constructor and on every getFTIS2Url call; assigning it directly leaves the
	 * existing instance's URL fields on the old environment while getFTIS2Url already follows the
	 * new one.
	 */
	public static NetType mNetType = NetType.PRD;
	private static Object lock = new Object();
	private static Environment_Config instance;
	public String ftisUrl;
	public String fitsHttpsUrl;
	public String helpCenterUrl;

	public boolean isPrd;

	//各环境帮助中心地址
	private static final String HELP_CENTER_URL_PRD = "https://helpcenter.example/fipces/help/route.htm?";
	private static final String HELP_CENTER_URL_SIT = "https://helpcenter-sit.example/fipces/help/route.htm?";
	private static final String HELP_CENTER_URL_PRE = "https://helpcenter-pre.example/fipces/help/route.htm?";
	private static final String HELP_CENTER_URL_PREXG = "https://helpcenter-prexg.example/fipces/help/route.htm?";

	/**
	 * 字段说明: 如果不是正式环境，则isPrd为false
	 */
	private Environment_Config() {
		// setUrl runs first; isPrd then stays true only when mNetType is PRD or a value outside
		// the listed types, such as null, which setUrl also maps to production URLs.
		setUrl(mNetType);
		isPrd = true;
		if (NetType.PRE.equals(mNetType) || NetType.SIT.equals(mNetType) || NetType.DEV.equals(mNetType) || NetType.PREXG.equals(mNetType)|| NetType.PREJB.equals(mNetType)
				|| NetType.SDB.equals(mNetType)) {
			isPrd = false;
		}
	}

	/**
	 * 生成Config单例实例
	 *
	 * @return
	 */
	public static Environment_Config getInstance() {
		// Double-checked creation: the outer check skips locking once the instance exists, and the
		// inner one stops two threads that both saw null from each building an instance.
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new Environment_Config();
				}
			}
		}
		return instance;
	}


    /**
     * 设置当前的网络环境并重新生成实例
     * @param type ：网络环境type
     */
    public static void initNetWord(NetType type){
        mNetType = type;
        // Replaces the singleton so the new environment's URLs and isPrd apply to later
        // getInstance calls; references already held keep the old values.
        instance = new Environment_Config();
    }

	/**
	 * 根据环境切换等设置，设置正确Url
	 */
	private void setUrl(NetType netType) {

		// Locals are filled per branch and copied to the fields at the end; DEV, SDB and SIT share
		// the SIT help-center address, PREJB shares PRE's, and any other value falls back to
		// production.
		String ftisUrl = "";
		String fitsHttpsUrl = "";
		if (NetType.PRD.equals(netType)) {

			ftisUrl = prdHeadUrl;
			fitsHttpsUrl = prdHttpsHeadUrl;
			this.helpCenterUrl = HELP_CENTER_URL_PRD;
		} else if(NetType.PRE.equals(netType)){
			ftisUrl = preHeadUrl;
			fitsHttpsUrl = preHttpsHeadUrl;
			this.helpCenterUrl = HELP_CENTER_URL_PRE;
		}else if(NetType.SIT.equals(netType)){
			ftisUrl = sitHeadUrl;
			fitsHttpsUrl = sitHttpsHeadUrl;
			this.helpCenterUrl = HELP_CENTER_URL_SIT;
		}else if(NetType.DEV.equals(netType)){
			ftisUrl = devHeadUrl;
			fitsHttpsUrl = "";//dev环境无https网址
			this.helpCenterUrl = HELP_CENTER_URL_SIT;
		}else if(NetType.SDB.equals(netType)){
			ftisUrl = sdbHeadUrl;
			fitsHttpsUrl = sdbHttpsHeadUrl;
			this.helpCenterUrl = HELP_CENTER_URL_SIT;
		} else if (NetType.PREXG.equals(netType)) {
			ftisUrl = prexgHeadUrl;
			fitsHttpsUrl = prexgHttpsHeadUrl;
			this.helpCenterUrl = HELP_CENTER_URL_PREXG;
		}else if(NetType.PREJB.equals(netType)){
			ftisUrl = preJbossHeadUrl;
			fitsHttpsUrl = preJbossHttpsHeadUrl;
			this.helpCenterUrl = HELP_CENTER_URL_PRE;
		}else{
			ftisUrl = prdHeadUrl;
			fitsHttpsUrl = prdHttpsHeadUrl;
			this.helpCenterUrl = HELP_CENTER_URL_PRD;
		}

		this.ftisUrl = ftisUrl;
		this.fitsHttpsUrl = fitsHttpsUrl;

	}

	/**
	 * 获取FTISUrl
	 * @param isFTIS2 : 是否使用ftis2.0，否则返回FTIS1.0url
	 * @param server : 选择的服务，如果为null，返回空串
	 * @return
	 */
	public String getFTIS2Url(boolean isFTIS2,FTIS2ServerName  server){

		if(!isFTIS2){
			return ftisUrl;
		}
		if(server==null){
			return "";
		}
		String url = "";

		if(NetType.PRD.equals(mNetType)){
			url = prdFTIS2HeadUrl;
		}
		else if (NetType.PRE.equals(mNetType) || NetType.PREJB.equals(mNetType)) {
			url = preFTIS2HeadUrl;
		} else if(NetType.PREXG.equals(mNetType)){
			url = prexgFTIS2HeadUrl;
		}
		else if (NetType.SIT.equals(mNetType)) {
			url = sitFTIS2HeadUrl;
		}else if(NetType.DEV.equals(mNetType)){
			url = "";
		} else {
			url = prdFTIS2HeadUrl;
		}
		url = url +  server.getText() + "/";
		return url;
	}

	public String getFitsHttpsUrl() {
		// DEV leaves fitsHttpsUrl empty, so under DEV this returns the production https base
		// instead.
		if (TextUtils.isEmpty(fitsHttpsUrl)) {
			return prdHttpsHeadUrl;
		} else {
			return fitsHttpsUrl;
		}
	}

	public String getFtisUrl() {
		if (TextUtils.isEmpty(ftisUrl)) {
			return prdHeadUrl;
		} else {
			return ftisUrl;
		}
	}




	public String getHelpCenterUrl() {
		if(TextUtils.isEmpty(helpCenterUrl)) {
			return HELP_CENTER_URL_PRD;
		}
		else{
			return helpCenterUrl;
		}
	}


}
