package com.zalnera.android.data.model;

/**
 * Holds a play status as four strings with accessors, plus a public extra. message has a setter
 * only and is read just by toString, which leaves extra out. Example output:
 * "flag:f,msg:m,level:l,playmode:p".
 */
public class PlayStatus {
	private String flag;
	private String level;
	private String message;
	private String playMode;
	public String extra;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String _flag) {
		this.flag = _flag;
	}

	public String getLevel() {
		return level;
	}

	public void setMessage(String _message) {
		this.message = _message;
	}

	public String getPlayMode(){
		return playMode;
	}

	public void setLevel(String _level) {
		this.level = _level;
	}

	@Override
	public String toString() {
		return "flag:" + flag + ",msg:" + message + ",level:"
				+ level + ",playmode:" + playMode;
	}

	public void setPlayMode(String _playMode) {
		this.playMode = _playMode;
	}
}
