package android.pplive.media.subtitle;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a SubRip (.srt) file into timed lines and finds the line shown at a play position.
 */
public class SimpleSubTitleParser {
	public static class SubTitle {
		public final long fromMsec;
		public final long toMsec;
		public final String text;

		SubTitle(long fromMsec, long toMsec, String text) {
			this.fromMsec = fromMsec;
			this.toMsec = toMsec;
			this.text = text;
		}
	}

	private final List<SubTitle> subTitles = new ArrayList<SubTitle>();

	public void load(String path) throws IOException {
		// Loading replaces the earlier lines. If reading fails partway, the lines read so far
		// stay.
		subTitles.clear();
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				// Any line holding "-->" starts a cue. Index numbers and other stray lines are
				// skipped.
				int arrow = line.indexOf("-->");
				if (arrow < 0) {
					continue;
				}
				long from = parseTime(line.substring(0, arrow));
				long to = parseTime(line.substring(arrow + 3));
				StringBuilder text = new StringBuilder();
				// Text runs up to a blank line or the end of the file. Several lines are joined
				// with '\n'.
				while ((line = reader.readLine()) != null && line.trim().length() > 0) {
					if (text.length() > 0) {
						text.append('\n');
					}
					text.append(line);
				}
				subTitles.add(new SubTitle(from, to, text.toString()));
			}
		} finally {
			reader.close();
		}
	}

	/** "hh:mm:ss,mmm" in milliseconds. */
	static long parseTime(String s) {
		// '.' is also taken as the milliseconds separator. "01:02:03,450" gives
		// ((1*60+2)*60+3)*1000+450 = 3723450. A bad time throws out of load.
		String[] parts = s.trim().replace('.', ',').split("[:,]");
		return ((Long.parseLong(parts[0]) * 60 + Long.parseLong(parts[1])) * 60
				+ Long.parseLong(parts[2])) * 1000 + Long.parseLong(parts[3]);
	}

	/** The line shown at msec, or null. */
	public String getText(long msec) {
		// This is a linear scan. Where cues overlap the first one wins, and toMsec itself is
		// outside the cue.
		for (SubTitle t : subTitles) {
			if (msec >= t.fromMsec && msec < t.toMsec) {
				return t.text;
			}
		}
		return null;
	}
}
