/*
 * Packs a ShareToken into 11 bytes and chains each byte to the one before it with XOR plus a key
 * byte. It then Base64-encodes the bytes and removes '+', '/' and '='; decodeToken reverses these
 * steps. buildPageName turns a video id alone into such a token followed by ".html", which the
 * share factories use as the page name.
 */
package com.zalnera.androidphone.ui.share;

import com.zalnera.android.util.Base64;

public class ShareCodec {

	static byte[] key = "".getBytes();

	public static ShareToken decodeToken(String video) {
		video = padBase64(video);
		byte[] b = Base64.decode(video);
		// Walks from the last byte down so that b[i - 1] is still encoded when it is XORed in.
		// This matches encodeToken, which chained each byte onto its already encoded predecessor.
		// b[0] is never transformed.
		for (int i = b.length - 1; i > 0; i--) {
			b[i] = (byte) ((b[i] - key[i % key.length]) ^ b[i - 1]);
		}
		ShareToken t = new ShareToken();
		// Fields are little-endian: bytes 0-3 hold vid, 4-7 the channel id, 8-9 the sequence and
		// 10 the version. For example, vid 258 is stored as b[0]=0x02 and b[1]=0x01.
		t.setVid(((int) b[3] & 0xFF) << 24
				| ((int) b[2] & 0xFF) << 16
				| ((int) b[1] & 0xFF) << 8
				| ((int) b[0] & 0xFF));
		t.setChannelId(((int) b[7] & 0xFF) << 24
				| ((int) b[6] & 0xFF) << 16
				| ((int) b[5] & 0xFF) << 8
				| ((int) b[4] & 0xFF));
		t.setSequence(((int) b[9] & 0xFF) << 8
				| ((int) b[8] & 0xFF));
		t.setVersion(((int) b[10] & 0xFF));
		return t;
	}

	public static String buildPageName(int vid) {
		ShareToken t = new ShareToken();
		t.setVid(vid);
		return "" + encodeToken(t) + ".html";
	}

	public static String encodeToken(ShareToken t) {
		byte[] b = new byte[11];
		b[3] = (byte) ((t.getVid()  & 0xFF000000) >> 24);
		b[2] = (byte) ((t.getVid()  & 0x00FF0000) >> 16);
		b[1] = (byte) ((t.getVid()  & 0x0000FF00) >> 8);
		b[0] = (byte) (t.getVid()   & 0x000000FF);
		b[7] = (byte) ((t.getChannelId()  & 0xFF000000) >> 24);
		b[6] = (byte) ((t.getChannelId() & 0x00FF0000) >> 16);
		b[5] = (byte) ((t.getChannelId() & 0x0000FF00) >> 8);
		b[4] = (byte) (t.getChannelId()  & 0x000000FF);
		b[9] = (byte) ((t.getSequence() & 0x0000FF00) >> 8);
		b[8] = (byte) (t.getSequence()  & 0x000000FF);
		b[10] = (byte) (t.getVersion() & 0x000000FF);
		for (int i = 1; i < b.length; i++) {
			b[i] ^= b[i - 1];
			b[i] += key[i % key.length];
		}
		String s = new String(Base64.encode(b));
		return stripBase64Symbols(s);
	}

	private static String padBase64(String s) {
		String ret = s.replace("", "/");
		ret = ret.replace("", "+");
		ret = ret.replace("", "");
		// Restores the padding that was removed at encode time. A length of 14 leaves 2 modulo 4,
		// so two '=' are appended.
		int l = ret.length();
		int m = l % 4;
		if (m > 0) {
			for (int i = 0; i < 4 - m; i++) {
				ret += "=";
			}
		}
		return ret;
	}

	private static String stripBase64Symbols(String s) {
		String ret = s.replace("", "");
		ret = ret.replace("+", "");
		ret = ret.replace("/", "");
		ret = ret.replace("=", "");
		return ret;
	}
}
