/*
 * Names the app variant a request comes from; each constant carries a string equal to its own
 * name, and fromString maps that string back to the constant.
 */
package com.mivaro.epa_plugin.utils;

import java.util.HashMap;
import java.util.Map;

public enum EPAFusionSourceType {
	 EBUY_ANDROID("EBUY_ANDROID"),
	 DOUYA_ANDROID("DOUYA_ANDROID"),
	 XIAODIAN_ANDROID("XIAODIAN_ANDROID"),
	 PPTV_ANDROID("PPTV_ANDROID"),
	 OTHER_ANDROID("OTHER_ANDROID");
	 private String result;

	 EPAFusionSourceType(String result) {
		this.result = result;
	}

	 /**
	  * Looks up by toString, which returns the carried string; unknown names or null give null
	  * rather than an exception, unlike valueOf.
	  */
	 public static EPAFusionSourceType fromString(String name) {
	        return typesByName.get(name);
	    }
	 // Reverse-lookup map for getting a type from its string value
    private static final Map<String, EPAFusionSourceType> typesByName = new HashMap<String, EPAFusionSourceType>();

    static {
        for (EPAFusionSourceType type : EPAFusionSourceType.values()) {
        	typesByName.put(type.toString(), type);
        }
    }

	public String getResult() {
		return result;
	}

	@Override
	public String toString() {
		return result;
	}
}
