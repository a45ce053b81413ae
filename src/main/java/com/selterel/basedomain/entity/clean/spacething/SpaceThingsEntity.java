/*
 * Bundles a list of Discover posts, one LiveInfo and a total count; the count is stored on its
 * own, and nothing ties it to the size of the list, which is shared by reference.
 */
package com.selterel.basedomain.entity.clean.spacething;

import java.io.Serializable;
import java.util.List;

/** 
 * 直播间动态实体类
 */
public class SpaceThingsEntity implements Serializable {

	private List<Discover> discovers;
	
	private LiveInfo live;
	
	private int total_count;
	
	

	public List<Discover> getDiscovers() {
		return discovers;
	}
	public LiveInfo getLive() {
		return live;
	}

	public int getTotal_count() {
		return total_count;
	}

	public void setDiscovers(List<Discover> discovers) {
		this.discovers = discovers;
	}

	public void setLive(LiveInfo live) {
		this.live = live;
	}

	public void setTotal_count(int total_count) {
		this.total_count = total_count;
	}
	
	

}
