/*
 * Holds the channel list a caller sets; it is null until setChannelList is called.
 */
package com.zalnera.android.data.model.dip;

import java.util.List;

public class DipMultiChannelDetailModel extends BaseDipModel{

	private List<DipChannelModel> channelList;

	public List<DipChannelModel> getChannelList() {
		return channelList;
	}

	public void setChannelList(List<DipChannelModel> channelList) {
		this.channelList = channelList;
	}
}
