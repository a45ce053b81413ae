/*
 * Builds an interface-type report. It copies a base info, forces the interface type to
 * INTERFACETYPE_INTERFACE, and on fill() adds device and error keys after the base keys.
 */
package com.zalnera.videoplayer.statistics;

import android.text.TextUtils;

public class DacInterfaceInfo extends DacBaseInfo {

	public String errorCode;
	public String errorReason;
	
	/**
	 * The type is set after the copy, so it replaces whatever interface type the base info held.
	 */
	public DacInterfaceInfo(final DacBaseInfo info) {
		super(info);
		setInterfaceType(INTERFACETYPE_INTERFACE);
	}

	@Override
	public String fill() {
		StringBuffer stringBuffer = new StringBuffer(super.fill());

		// F carries the MAC when present and falls back to the IMEI. G is added whenever device is
		// non-null, while H, I, Y and U need non-empty values.
		if (!TextUtils.isEmpty(mac)) {
			fill("F", mac, stringBuffer);
		}else {
			fill("F", imei, stringBuffer);
		}
		fill("G", device, stringBuffer);
		if (!TextUtils.isEmpty(sdkVer)) {
			fill("H", sdkVer, stringBuffer);
		}
		if (!TextUtils.isEmpty(distributionId)) {
			fill("I", distributionId, stringBuffer);
		}
		if (!TextUtils.isEmpty(errorCode)) {
			fill("Y", errorCode, stringBuffer);
		}
		if (!TextUtils.isEmpty(errorReason)) {
			fill("U", errorReason,stringBuffer);
		}
		return stringBuffer.toString();
	}
	public static final int ERR_NO_RESPONSE   					= 1;
	public static final int ERR_SERVER                      	= 2;
	public static final int ERR_DATA                        	= 3;
	public static final int ERR_DATA_DEFICIENT            		= 4;
	public static final int ERR_TIMEOUT                       	= 5;

}
