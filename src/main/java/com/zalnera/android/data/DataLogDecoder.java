/*
 * Turns encoded log payloads back into text and key-value maps. decode Base64-decodes the input,
 * removes a repeating byte key when the source is of the normal kind, and can also gunzip the
 * result. parseQuery splits the text as a URL-style query, and decodeToMap chains the two. The
 * source fixed at construction supplies both the kind check and the key.
 */
package com.zalnera.android.data;

import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;
import com.zalnera.dac.logclient.DataLogSource;

import org.apache.commons.codec.binary.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class DataLogDecoder {

    private DataLogSource source;
    private Charset charset;

    public DataLogDecoder(DataLogSource source) {
        this.source = source;

        try {
            this.charset = Charset.forName("UTF-8");
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
    }

    public DataLogSource getSource() {
        return source;
    }

    public String decode(String data, boolean decompress) {
    	byte[] bytes = Base64.decodeBase64(data);

    	if (getSource().isSourceKindNormal()) {
    		byte[] rkey = getSource().getKeyBytes();
    		int rlen = rkey.length;

    		for (int i = 0; i < bytes.length; i++) {
    			
    			// Byte subtraction wraps around, so 0x10 minus a key byte of 0x20 gives 0xF0; the
    			// key repeats every rlen bytes.
    			bytes[i] -= rkey[i % rlen];
    		}
    	}

    	// If gunzip throws, the error is only logged and the bytes from the previous step are
    	// turned into text unchanged.
    	if (decompress) {
	    	try {
	    		bytes = gunzip(bytes);
	    	}
    		catch (Exception e) {
    			LogUtils.error(""+e);
    		}
    	}

        return new String(bytes, charset);
    }

	public Map<String, String> parseQuery(String query) {
		Map<String, String> map = new HashMap<String, String>();

		if (!TextUtils.isEmpty(query)) {
			try {
				String[] params = query.split("&");
				if (params != null) {
					for (String param : params) {
						// Splits on every '=', so 'k=v=w' keeps only 'v', and a pair of just '='
						// yields an empty array and is skipped; a later duplicate key overwrites
						// an earlier one.
						String[] keyValue = param.split("=");

						if (keyValue == null || keyValue.length < 1
								|| keyValue[0] == null) {
							continue;
						}

						String value = (keyValue.length < 2 || keyValue[1] == null) ? ""
								: keyValue[1];
						// Percent-decoding runs only when a '%' is present, so a value like 'a+b'
						// keeps its plus sign; a failed decode keeps the raw value.
						if (value.indexOf('%') >= 0) {
							try {
								value = URLDecoder.decode(value, "UTF-8");
							} catch (Exception e) {
                                LogUtils.error("" + e);
							}
						}

						map.put(keyValue[0], value);
					}
				}
			} catch (Exception e) {
				LogUtils.error("" + e);
			}
		}

		return map;
	}

    protected byte[] gunzip(byte[] buf) throws IOException {
        if (buf == null || buf.length == 0) {
            return null;
        }

        ByteArrayInputStream bis = new ByteArrayInputStream(buf);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GZIPInputStream gis = new GZIPInputStream(bis);
        byte[] buff = new byte[8192];
        int n;
        while ((n = gis.read(buff, 0, buff.length)) != -1) {
            bos.write(buff, 0, n);
        }
        bos.flush();
        buf = bos.toByteArray();
        bos.close();
        gis.close();
        bis.close();
        return buf;
    }

	public Map<String, String> decodeToMap(String data, boolean decompress) {
		return parseQuery(decode(data, decompress));
	}
}
