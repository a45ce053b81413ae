/*
 * Builds a log URL by appending the header and detail pairs to the source's base URL as an
 * unencoded query string with its trailing '&' removed. For example, pairs a=1 and b=2 give base +
 * "a=1&b=2".
 */
package com.zalnera.dac.logclient;

import java.util.Map;

class PlainLogUrlGenerator extends LogUrlGenerator {

    public PlainLogUrlGenerator(DataLogSource logSource) {
        super(logSource);
    }
    
    @Override
    public String getLogUrl(Map.Entry<String, String>[] headers, Map.Entry<String, String>[] details,
            Object... formatArgs) {
		StringBuilder params_sb = new StringBuilder();
		// Null arrays are skipped, so with neither given the result is the bare base URL.
		if (headers != null) {
			appendUrlParam(params_sb, headers);
		}
		if (details != null) {
			appendUrlParam(params_sb, details);
		}
    	// Delete tail '&'
		if (params_sb.length() > 0 && params_sb.charAt(params_sb.length() - 1) == '&') {
			params_sb.deleteCharAt(params_sb.length() - 1);
		}
        return getLogSource().getBaseUrl() + params_sb.toString();
    }

    @Override
    public PostResult getPostResult(Map.Entry<String, String>[] headers, Map.Entry<String, String>[] details,
            boolean useGzip, Object... formatArgs) {
    	return null;
    }
}
