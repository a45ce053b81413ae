/*
 * Serializable site entry with id, total, title, logo and its own videos list, which starts empty.
 * The three MODE constants are string values meant for comparison with mode.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;
import java.util.ArrayList;

public class VirtualSite implements Serializable {
    private static final long serialVersionUID = 2327667686638423266L;

    public static final String MODE_INNER_BROWSER = "2";
    public static final String MODE_SYSTEM_BROWSER = "3";
    public static final String MODE_NONE = "4";

	public int siteid;
	public int total;
	public String title;
	// 频道图标
    public String logo;
	public String denydownload;
    public String mode; //if mode = 3, the video should be openned by outside browser
    public ArrayList<Video> videos = new ArrayList<Video>();
}
