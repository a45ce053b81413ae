/*
 * Holds the client, device and user fields of one statistics report and turns them into two
 * insertion-ordered maps: metaMaps for header keys and valueMaps for payload keys. fill() clears
 * both maps and rebuilds them from the current fields, and subclasses override it to add their own
 * keys after calling super.fill(). The copy constructor carries the shared fields into a more
 * specific report. Callers then read the maps through getMetaMaps and getValueMaps.
 */
package com.zalnera.videoplayer.statistics;

import android.text.TextUtils;

import java.util.LinkedHashMap;

public class DacBaseInfo {
	public  static final int INTERFACETYPE_NONE               = 0;
	public static final int INTERFACETYPE_APPSTART   		= 1;
	public static final int INTERFACETYPE_APPEXIT     		= 2;
	public static final int INTERFACETYPE_PLAYBACK            = 3;
	public static final int INTERFACETYPE_PLAYBACKLIVE        = 4;
	public static final int INTERFACETYPE_DOWNLOAD            = 5;
	public static final int INTERFACETYPE_AD                  = 6;
	public static final int INTERFACETYPE_CHANNEL             = 7;
	public static final int INTERFACETYPE_BEHAVIOR            = 9;
	public static final int INTERFACETYPE_INTERFACE           = 10;
	public static final int INTERFACETYPE_GRAFFITI            = 13;
	public static final int INTERFACETYPE_PUSH                = 16;
	public static final int INTERFACETYPE_TRIBE_POST          = 19;
	public static final int INTERFACETYPE_COMPETITOR          = 20;

	public static final int CLIENTTYPE_IPAD           	= 1;
	public static final int CLIENTTYPE_IPHONE            	= 2;
	public static final int CLIENTTYPE_ANDROIDPAD         	= 3;
	public static final int CLIENTTYPE_ANDROIDPHONE       	= 4;
	public static final int CLIENTTYPE_ANDROIDTV         	= 5;

	public static final String MODE_PAD				= "1";
	public static final String MODE_TV			 		= "2";

	public static final String VERSIONTYPE_PUBLIC              = "0";
	public static final String VERSIONTYPE_CHILD              = "1";
	public static final String VERSIONTYPE_UNICOM              = "2";
	public static final String VERSIONTYPE_HTC                = "3";
	public static final String VERSIONTYPE_SINGLE              = "4";
	public static final String VERSIONTYPE_SPORT              = "5";
	public static final String VERSIONTYPE_HISENSE_PAD        = "5";

	public static final String USERTYPE_UNLOGIN      =   "0";
	public static final String USERTYPE_JUSTUSER      =   "1";
	public static final String USERTYPE_VIP          =   "2";

	/**
	 * Rebuilt by each fill(); LinkedHashMap keeps the keys in the order fill() added them.
	 */
	protected LinkedHashMap<String, String> valueMaps = new LinkedHashMap<String, String>();
	protected LinkedHashMap<String, String> metaMaps = new LinkedHashMap<String, String>();

	/**
	 * Defaults to INTERFACETYPE_NONE and interface version 1 until they are set.
	 */
	protected int interfaceType = 0;
	protected int interfaceVer = 1;
	protected int		clientType;
	protected String		clientVer;
	protected String 	versiontype;
	public String		versionTypeCode = VERSIONTYPE_PUBLIC;
	public String 	userControlMode;
	public String systemVersionName;
	public String channelCode= "0";
	public int netType = -1;
	protected String 	imei;
	protected String 	distributionId;
	protected String 	sdkVer;
	/**
	 * Non-empty by default, so key K is sent unless source is cleared.
	 */
	public String source = "26";
	public String tokenid;
	public String pushid;
	public String partnerCode ;
	public String keywords ;
	public String mac;

	protected String 	device;
	public DacBaseInfo() {

	}


	public void fill(String key, int data, StringBuffer sb) {
		fill(key, String.valueOf(data), sb);
	}
	public void fill(String key, long data, StringBuffer sb) {
		fill(key, String.valueOf(data), sb);
	}
	/**
	 * Null data is skipped, so that key is left out. A repeated key replaces its value but keeps
	 * its first position in the map.
	 */
	public void fill(String key, String data, StringBuffer sb) {
		if (data != null) {
			valueMaps.put(key, data);
		}
	}

	public void fillMeta(String key, String data, StringBuffer sb) {
		if (data != null) {
			metaMaps.put(key, data);
		}
	}

	/**
	 * Clearing first stops keys from an earlier call from surviving. The meta values A and B come
	 * from interfaceType and interfaceVer.
	 */
	public String fill() {
		valueMaps.clear();
		metaMaps.clear();
		StringBuffer sb = new StringBuffer();
		fillMeta("Action", "0", sb);
		fillMeta("A",Integer.toString(interfaceType),sb);
		fillMeta("B",Integer.toString(interfaceVer),sb);
		// C1 is always 5. D and E are added whenever they are non-null, even if empty, while C2,
		// D5, K1, K and KW also need a non-empty value.
		fill("C",  Integer.toString(clientType), sb);
		fill("C1",  5, sb);
		if (!TextUtils.isEmpty(userControlMode)) {
			fill("C2",  userControlMode, sb);
		}
		fill("D", imei, sb);
		fill("E", clientVer, sb);

		if (!TextUtils.isEmpty(tokenid)) {
			fill("D5", tokenid, sb);
		}
		if (!TextUtils.isEmpty(pushid)) {
			fill("K1", pushid, sb);
		}
		if (!TextUtils.isEmpty(source)) {
			fill("K", source, sb);
		}
		if (!TextUtils.isEmpty(keywords)) {
			fill("KW", keywords, sb);
		}
		return sb.toString();
	}

	public int getClientType() {
		return clientType;
	}
	public String getClientVer() {
		return clientVer;
	}
	public String getDevice() {
		return device;
	}
	public String getDistributionId() {
		return distributionId;
	}
	public String getImei() {
		return imei;
	}

	public int getInterfaceType() {
		return interfaceType;
	}

	public int getInterfaceVer() {
		return interfaceVer;
	}

	public LinkedHashMap<String, String> getMetaMaps() {
		return metaMaps;
	}
	public String getSdkVer() {
		return sdkVer;
	}
	public LinkedHashMap<String, String> getValueMaps() {
		return valueMaps;
	}
	public String getVersiontype() {
		return versiontype;
	}

	public void setClientType(int clientType) {
		this.clientType = clientType;
	}
	public void setClientVer(String clientVer) {
		this.clientVer = clientVer;
	}
	public void setDevice(String device) {
		this.device = device;
	}
	public void setDistributionId(String distributionId) {
		this.distributionId = distributionId;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setInterfaceType(int interfaceType) {
		this.interfaceType = interfaceType;
	}

	public void setInterfaceVer(int interfaceVer) {
		this.interfaceVer = interfaceVer;
	}

	/**
	 * The info keeps the passed map itself, so the next fill() also clears the caller's map.
	 */
	public void setMetaMaps(LinkedHashMap<String, String> metaMaps) {
		this.metaMaps = metaMaps;
	}

	/**
	 * Stores the number in decimal, so 28 becomes "28".
	 */
	public void setSdkVer(int sdkInt) {
		sdkVer = sdkInt + "";
	}

	public void setSdkVer(String sdkVer) {
		this.sdkVer = sdkVer;
	}

	public void setValueMaps(LinkedHashMap<String, String> valueMaps) {
		this.valueMaps = valueMaps;
	}

	public void setVersiontype(String string) {
		versiontype = string;
	}

	/**
	 * Copies fields only; the new object starts with its own empty maps.
	 */
	public DacBaseInfo(DacBaseInfo base) {
		interfaceType = base.getInterfaceType();
		interfaceVer = base.getInterfaceVer();
		clientType = base.getClientType();
		versiontype = base.getVersiontype();
		imei = base.getImei();
		clientVer = base.getClientVer();
		distributionId = base.getDistributionId();
		device = base.getDevice();
		sdkVer = base.getSdkVer();
		this.systemVersionName = base.systemVersionName;
		this.channelCode = base.channelCode;
		this.partnerCode = base.partnerCode;
		this.netType = base.netType;
		// Takes the versiontype copied above, not base's versionTypeCode.
		this.versionTypeCode = this.versiontype;
		this.tokenid = base.tokenid;
		this.pushid = base.pushid;
		this.source = base.source;
		this.keywords = base.keywords;
		this.mac = base.mac ;
		this.userControlMode = base.userControlMode;

	}


}
