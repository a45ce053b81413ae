/*
 * Plain holder for the four integers that ShareCodec packs into a share token. toString joins them
 * with commas, so a token holding only vid 258 prints "258,0,0,0".
 */
package com.zalnera.androidphone.ui.share;

public class ShareToken {
	int vid;
	int channelId;
	int sequence;
	int version;

	public int getVid() {
		return vid;
	}
	public void setVid(int vid) {
		this.vid = vid;
	}
	public int getChannelId() {
		return channelId;
	}
	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}
	public int getSequence() {
		return sequence;
	}
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
	public int getVersion() {
		return version;
	}
	public void setVersion(int version) {
		this.version = version;
	}

	@Override
	public String toString() {
		return vid+ "," + channelId + "," + sequence + "," + version;

	}
}
