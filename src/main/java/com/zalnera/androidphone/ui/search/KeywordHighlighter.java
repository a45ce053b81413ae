package com.zalnera.androidphone.ui.search;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class KeywordHighlighter {

	/**
	 * This method highlight spans for given string depends on the key word's
	 * length
	 * 
	 * @param localizedStringInfo
	 *            the full string for display
	 * @param keywords
	 *            the keywords to highlight, matched ignoring case
	 * @param color
	 *            the highlight color
	 * @return the highlighted text
	 */
	private static CharSequence highlightSpans(CharSequence localizedStringInfo, String[] keywords, int color) {

		SpannableStringBuilder builder = new SpannableStringBuilder(localizedStringInfo);
		String localizedString = localizedStringInfo.toString().toLowerCase(Locale.getDefault());

		for (int i = 0, len = keywords.length; i < len; i++) {
			int spanStart = -1;
			while ((spanStart = localizedString.indexOf(keywords[i].toLowerCase(Locale.getDefault()), spanStart + 1)) >= 0) {
				builder.setSpan(new ForegroundColorSpan(color), spanStart, spanStart
						+ keywords[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		return builder;
	}

	/**
	 * This method use to highlight keywords depends on the given text.
	 * 
	 * @param keyword
	 *            keyword name
	 * @param localizedStringInfo
	 *            the full string for display
	 * @param color
	 *            the highlight color
	 * @return the highlighted text
	 */
	public static CharSequence highlight(String keyword, CharSequence localizedStringInfo, int color) {
		String[] keywords = { keyword };
		return highlightSpans(localizedStringInfo, keywords, color);
	}
	
	/**
	 * This method use to highlight keywords depends on the given text. The
	 * keyword is split into runs of latin letters and single other characters.
	 * 
	 * @param keyword
	 *            keyword name
	 * @param localizedStringInfo
	 *            the full string for display
	 * @param color
	 *            the highlight color
	 * @return the highlighted text
	 */
	public static CharSequence highlightText(String keyword, String localizedStringInfo, int color) {
		String text = new String(localizedStringInfo);
		if( TextUtils.isEmpty(keyword) || TextUtils.isEmpty(localizedStringInfo)){
			return text;
		}
		List<String> keywords = new ArrayList<String>();
		StringBuffer words = new StringBuffer();
		for (int i = 0, len = keyword.length(); i < len; i++) {
			char ch = keyword.charAt(i);
			if( (ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') ){
				words.append(ch);
			} else {
				if( words.length() > 0 ){
					keywords.add(words.toString());	
					words = new StringBuffer();
				}
				keywords.add(String.valueOf(ch));	
			}
		}
		if( words.length() > 0 ){
			keywords.add(words.toString());	
		}
		return highlightSpans(text, keywords.toArray(new String[keywords.size()]), color);
	}
}
