package com.zalnera.androidphone.ui.detail.logic;

/**
 * DESC : 下划线拼接工具类
 */
public class UnderscoreJoiner {

	/**
	 * 按照field_href规则拼接key
	 * @return field_href;
	 */
	public static String join(String href , String field){
		// Field first, then href: join("h1", "title") gives "title_h1". Null arguments become the
		// text "null".
		return field + "_" + href;
	}
}
