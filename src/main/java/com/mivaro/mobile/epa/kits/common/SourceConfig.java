/*
 * Keeps one process-wide SourceConfig that stores a caller-chosen SourceType, built on the first
 * getInstance call with double-checked locking on the class object. SourceType maps each constant
 * to its text, and fromString looks constants up by that text, returning null when none matches.
 */
package com.mivaro.mobile.epa.kits.common;

import java.util.HashMap;
import java.util.Map;

public class SourceConfig {

	public enum SourceType {
		SDK_ANDROID("SDK_ANDROID"), EPP_ANDROID("EPP_ANDROID"), SN_ANDROID("SN_ANDROID"), OTHER_ANDROID(
				"OTHER_ANDROID");

		private String result;

		private static final Map<String, SourceType> stringToEnum = new HashMap<String, SourceType>();
		static {
			for (SourceType result : values()) {
				stringToEnum.put(result.toString(), result);
			}
		}

		SourceType(String result) {
			this.result = result;
		}

		public String getResult() {
			return result;
		}

		public static SourceType fromString(String type){
			return stringToEnum.get(type);
		}

		public String toString(){
			return result;
		}
	}


	private static SourceConfig instance;

	private SourceConfig() {

	}

	/**
	 * 生成SourceConfig单例实例
	 * @return
	 */
	public static SourceConfig getInstance() {

		if (null == instance) {
			synchronized (SourceConfig.class) {
				if (null == instance) {
					instance = new SourceConfig();
				}
			}
		}
		return instance;
	}

	/**
	 * Stays null until setSourceType is called; nothing here sets a default.
	 */
	private SourceType mSourceType;

	public SourceType getSourceType() {
		return mSourceType;
	}

	public void setSourceType(SourceType sourceType) {
		mSourceType = sourceType;
	}

}
