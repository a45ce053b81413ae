/*
 * Reads an HTML file from a path as UTF-8 and finds or swaps the first script tag whose src is
 * exactly "mraid.js" in double quotes, pointing it at the copy in the app's assets.
 */
package com.zalnera.android.ad.mraid;

import com.zalnera.android.util.LogUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.Charsets;

public class MraidFileUtils {

	/** A script tag that loads mraid.js; [^>]* keeps the match inside that one tag. */
	private static final Pattern MRAID_SCRIPT = Pattern.compile("<script[^>]*src\\=\"mraid\\.js\"[^>]*></script>");

	/**
	 * Takes a file path, not markup; returns false when the file is absent, unreadable or has no
	 * matching tag.
	 */
	public static boolean containsMraidScript(String html) {
		boolean result = false;
		File htmlFile = new File(html);
		if (htmlFile.exists()) {
			try {
				String dataString = readHtml(htmlFile);
				
				System.out.println(dataString);
				Matcher matcher = MRAID_SCRIPT.matcher(dataString);
				result = matcher.find();
				if (result) {
					LogUtils.info("adlog: match it!!!");
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		
		return result;
	}
	
	/**
	 * Takes a file path and returns the file's text with only the first matching tag replaced;
	 * text without a tag comes back unchanged, and a missing or unreadable file gives an empty
	 * string.
	 */
	public static String replaceMraidScript(String html) {
		String replacedData = "";

		File htmlFile = new File(html);
		if (htmlFile.exists()) {
			try {
				String dataString = readHtml(htmlFile);
				
				String dataReplace = "<script src=\"file:///android_asset/mraid.js\" type=\"text/javascript\"></script>";
				
				// 将页面引用的mraid.js换成本地assets中的版本
				replacedData = MRAID_SCRIPT.matcher(dataString).replaceFirst(dataReplace);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return replacedData;
	}
	
	/** Decodes the whole file at once, so a multi-byte character split between reads stays intact. */
	private static String readHtml(File htmlFile) throws IOException {
		InputStream inputStream = new BufferedInputStream(new FileInputStream(htmlFile));
		try {
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			byte[] bytes = new byte[1024];
			int len = -1;
			while ((len = inputStream.read(bytes)) != -1) {
				byteStream.write(bytes, 0, len);
			}
			return new String(byteStream.toByteArray(), Charsets.UTF_8);
		} finally {
			// Closing in finally releases the file even when a read throws.
			inputStream.close();
		}
	}
	
}
