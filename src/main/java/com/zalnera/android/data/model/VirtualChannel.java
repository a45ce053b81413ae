/*
 * Serializable reply for a fixed channel: paging numbers plus a list of sites, each holding its
 * own videos.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 固定频道返回数据bean
 * 
 */
public class VirtualChannel implements Serializable {
	private static final long serialVersionUID = 3722553451517566949L;
	public int siteid;
	public int pagesize;
	public int nowpage;
	public int maxTotal;
	public long infoid;
	public String platform;
    public ArrayList<VirtualSite> virtualSiteList = new ArrayList<VirtualSite>();

    /**
     * Returns the video list of the first non-null site whose siteid equals channelId. This is the
     * site's own list, not a copy. Returns null when no site matches.
     */
    public ArrayList<Video> getVideos(int channelId) {
        for (VirtualSite virtualSite: virtualSiteList) {
            if (virtualSite != null && virtualSite.siteid == channelId)
                return virtualSite.videos;
        }

        return null;
    }

}
