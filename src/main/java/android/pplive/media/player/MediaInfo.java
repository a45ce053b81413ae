package android.pplive.media.player;

/**
 * What the native player tells of a media file or of the media playing: size, duration and
 * title. The native side writes the fields by name.
 */
public class MediaInfo {
	private String mPath;
	private String mTitle;
	private long mDurationMS;
	private int mWidth;
	private int mHeight;

	public MediaInfo() {
	}

	/**
	 * The title is the file name without its last extension: "/sdcard/v/movie.mp4" gives "movie".
	 * ".hidden" stays whole because its dot is at 0. A null path leaves the title null.
	 */
	public MediaInfo(String path) {
		this.mPath = path;
		if (path != null) {
			int slash = path.lastIndexOf('/');
			String name = path.substring(slash + 1);
			int dot = name.lastIndexOf('.');
			this.mTitle = dot > 0 ? name.substring(0, dot) : name;
		}
	}

	public String getPath() {
		return mPath;
	}

	public String getTitle() {
		return mTitle;
	}

	public long getDuration() {
		return mDurationMS;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	@Override
	public String toString() {
		return "MediaInfo{" + mPath + ", " + mWidth + "x" + mHeight + ", " + mDurationMS + "ms}";
	}
}
