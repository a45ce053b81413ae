/*
 * Three callbacks that an implementer supplies: dac takes a context, key and string map; log takes
 * a message and level; umeng takes an id.
 */
package com.zalnera.sdk.carrieroperator;

import android.content.Context;

import java.util.Map;

public interface CarrierInterface {
    
	void dac(Context ctx, String key, Map<String, String> params);
	
	void log(String msg, int logLevel);
	
	void umeng(Context context, String id);
}
