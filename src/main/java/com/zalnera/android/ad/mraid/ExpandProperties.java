package com.zalnera.android.ad.mraid;

/**
 * 暂时只接收w、h、shouldUseCustomClose(mraid://expand?w=-1&h=-1&url=url&shouldUseCustomClose=true)
 */
public class ExpandProperties {

	private int		width;
	private int		height;
	private final boolean	modal = true;
	private boolean	useCustomClose;

	public ExpandProperties() {
	}

	/**
	 * @param width the width to set
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * @param height the height to set
	 */
	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * @param useCustomClose the useCustomClose to set
	 */
	public void setUseCustomClose(boolean useCustomClose) {
		this.useCustomClose = useCustomClose;
	}
}
