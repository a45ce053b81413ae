/*
 * Holds one public refresh flag, false by default.
 */
package com.mivaro.info.data.viewmodel;

public class LiveUpRefereshBean {
	public boolean isReferesh;
}
