package com.zalnera.android.ad.mraid;

import com.zalnera.android.util.LogUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.Charsets;

/**
 * Reads a local HTML file as UTF-8 and finds, or rewrites, its script tag that loads mraid.js.
 */
public class MraidFileUtils {

	public static boolean containsMraidScript(String html) {
		boolean result = false;
		// html is a file path. A missing file gives false.
		File htmlFile = new File(html);
		if (htmlFile.exists()) {
			InputStream inputStream = null;
			BufferedInputStream bufferedInputStream = null;
			try {
				int len = -1;
				String dataString = "";
				byte[] bytes = new byte[1024];
				inputStream = new FileInputStream(htmlFile);
				bufferedInputStream = new BufferedInputStream(inputStream);
				while ((len = bufferedInputStream.read(bytes)) != -1) {
					// Decoding each 1024-byte chunk separately can split a multi-byte UTF-8
					// character and corrupt it.
					dataString += new String(bytes, 0, len, Charsets.UTF_8); 
				}
				
				// [\s\S]* is greedy, so a match can reach from the first <script to the last
				// </script> in the file.
				String dataReplace = "<script[\\s\\S]*src\\=\"mraid\\.js\"[\\s\\S]*></script>";
				Pattern p = Pattern.compile(dataReplace, Pattern.DOTALL);
				
				System.out.println(dataString);
				Matcher matcher = p.matcher(dataString);
				result = matcher.find();
				if (result) {
					LogUtils.info("adlog: match it!!!");
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Each close is guarded separately because a stream may still be null if opening
				// failed.
				try {
					bufferedInputStream.close();
				} catch (Exception e) {
				}
				try {
					inputStream.close();
				} catch (Exception e) {
				}
			}
			
		}
		
		return result;
	}
	
	/**
	 * Returns "" for a missing or unreadable file. A file without a mraid.js script is returned
	 * unchanged.
	 */
	public static String replaceMraidScript(String html) {
		String replacedData = "";

		File htmlFile = new File(html);
		if (htmlFile.exists()) {
			InputStream inputStream = null;
			BufferedInputStream bufferedInputStream = null;
			try {
				int len = -1;
				String dataString = "";
				String dataReplace = "";
				byte[] bytes = new byte[1024];
				inputStream = new FileInputStream(htmlFile);
				bufferedInputStream = new BufferedInputStream(inputStream);

				while ((len = bufferedInputStream.read(bytes)) != -1) {
					dataString += new String(bytes, 0, len, Charsets.UTF_8);
				}
				
				dataReplace = "<script src=\"file:///android_asset/mraid.js\" type=\"text/javascript\"></script>";
				
				// 将页面引用的mraid.js换成本地assets中的版本
				replacedData = dataString.replaceFirst(
						"<script[\\s\\S]*src\\=\"mraid\\.js\"[\\s\\S]*></script>", 
						dataReplace);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					bufferedInputStream.close();
				} catch (Exception e) {
				}
				try {
					inputStream.close();
				} catch (Exception e) {
				}
			}

		}

		return replacedData;
	}
	
}
