package com.zalnera.videoplayer;

import android.text.TextUtils;

import com.zalnera.sdk.MediaSDK;
import com.zalnera.videoplayer.bean.PlayInfo;
import com.zalnera.videoplayer.utils.HttpUtils;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.ParseUtil;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * P2P引擎工具
 * 
 */
public class P2PEngineUtilNew {
	@Deprecated
	public static final String TYPE_PPVOD = "ppvod";
	public static final String TYPE_PPVOD2 = "ppvod2";
	@Deprecated
	public static final String TYPE_ZALNERA = "zalnera";
	public static final String TYPE_ZALNERA3 = "zalnera3";
	@Deprecated
	public static final String TYPE_ZALNERA2 = "zalnera2";
	public static final String TYPE_UNICOM = "ppliveunicom";
	/**
	 * The key includes its "=", so addPlaylinkParam appends the bwType value straight after it.
	 * The three constants below are the values used with this key.
	 */
	public static final String P2PType = "bwtype=";
	public static final String P2PType_CDNP2P = "1";
	public static final String P2PType_CDN = "2";
	public static final String P2PType_P2P = "0";

	@Deprecated
	public static String addPlaylinkParam(String playlink, String bwType, String type) {
		// The query always starts with "?", so playlink is expected to carry no query of its own.
		// For example, "abc" with bwType "2" and type "ppvod2" gives "abc?bwtype=2&type=ppvod2",
		// and a null or empty type leaves off the "&type=" part.
		String param = playlink + "?" + P2PType + bwType;
		if (!TextUtils.isEmpty(type)) {
			param += "&type=" + type;
		}
		return param;
	}

	/**
	 * get http m3u8 url for ppvod2 protocol
	 */
	public final static String getHttpM3u8PPVOD2Url(String playlink) {
		try {
			// The port is looked up on every call rather than cached.
			short port = MediaSDK.getPort("http");
			// Encoding keeps any "&" or "=" inside the playlink from splitting into separate query
			// parameters of the local URL.
			playlink = URLEncoder.encode(playlink, "utf-8");
			return String.format(
					"http://127.0.0.1:%s/record.m3u8?type=ppvod2&playlink=%s&mux.M3U8.segment_duration=5",
					port, playlink);
		} catch (Throwable e) {
			LogUtils.error(e.toString());
		}
		return null;
	}
	
	/**
	 * get http m3u8 url for ppvod2 protocol with chunked transfer
	 */
	public final static String getHttpM3u8PPVOD2UrlwithChunked(String playlink) {
		try {
			short port = MediaSDK.getPort("http");
			playlink = URLEncoder.encode(playlink, "utf-8");
			return String
					.format("http://127.0.0.1:%s/record.m3u8?type=ppvod2&playlink=%s&mux.M3U8.segment_duration=5&chunked=true",
							port, playlink);
		} catch (Throwable e) {
			LogUtils.error(e.toString());
		}
		return null;
	}

	/**
	 * get ppvod2 protocol url
	 */
	public final static String getPPVOD2Url(String playlink) {
		// Unlike the HTTP forms, the playlink is appended raw, without URL encoding.
		return "ppvod2:///" + playlink;
	}

	/**
	 * get http mp4 url for ppvod2 protocol
	 */
	public final static String getHttpMp4PPVOD2Url(String playlink) {
		try {
			short port = MediaSDK.getPort("http");
			playlink = URLEncoder.encode(playlink, "utf-8");
			return String.format("http://127.0.0.1:%s/record.mp4?type=ppvod2&playlink=%s",
					port, playlink);
		} catch (Throwable e) {
			LogUtils.error(e.toString());
		}
		return null;
	}

	/**
	 * get mediainfo for mp4
	 */
	public final static String getMediaInfoPPVOD2(String playlink) {
		String jsonData = null;
		try {
			short port = MediaSDK.getPort("http");
			playlink = URLEncoder.encode(playlink, "utf-8");
			// jsonData stays null if the port lookup, the encoding or the request throws, so
			// callers must handle a null result.
			jsonData = HttpUtils.httpGet(String.format(
					"http://127.0.0.1:%s/mediainfo.mp4?type=ppvod2&playlink=%s", port, playlink), null, 60000);
		} catch (Throwable e) {
			LogUtils.error(e.toString());
		}
		return jsonData;
	}

	/**
	 * get p2p playinfo
	 * 
	 * @return the play info, or null if it is unavailable or has no download element
	 */
	public final static PlayInfo getPlayInfo() {
		// This call and the request sit outside the try block, so any exception they throw
		// propagates to the caller instead of being logged.
		short port = MediaSDK.getPort("http");
		String content = HttpUtils.httpGet(
				String.format("http://127.0.0.1:%s/playinfo.mp4", port), null);
		if (TextUtils.isEmpty(content))
			return null;

		PlayInfo playInfo = null;
		try {
			Document doc = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder()
					.parse(new ByteArrayInputStream(content.getBytes("utf-8")));
			Element root = doc.getDocumentElement();
			// getElementsByTagName searches all descendants of the root, and only the first
			// matching "download" element is read.
			NodeList downloads = root.getElementsByTagName("download");
			playInfo = new PlayInfo();
			if (downloads != null && downloads.getLength() > 0) {
				Element ce = (Element) downloads.item(0);
				PlayInfo.Download download = playInfo.download = new PlayInfo.Download();
				NodeList nodes = null;

				// Each tag is read the same way: the first child node of the first match is parsed
				// with ParseUtil.parseInt, and a missing tag leaves that field at its default. A
				// tag with no text has no child node, so getNodeValue throws and the method falls
				// into the catch and returns null.
				nodes = ce.getElementsByTagName("speed");
				if (nodes != null && nodes.getLength() > 0) {
					Node n = nodes.item(0).getFirstChild();
					String value = n.getNodeValue();
					download.speed = ParseUtil.parseInt(value);
				}

				nodes = ce.getElementsByTagName("area");
				if (nodes != null && nodes.getLength() > 0) {
					Node n = nodes.item(0).getFirstChild();
					String value = n.getNodeValue();
					download.area = ParseUtil.parseInt(value);
				}

				nodes = ce.getElementsByTagName("percent");
				if (nodes != null && nodes.getLength() > 0) {
					Node n = nodes.item(0).getFirstChild();
					String value = n.getNodeValue();
					download.percent = ParseUtil.parseInt(value);
				}

				nodes = ce.getElementsByTagName("headpercent");
				if (nodes != null && nodes.getLength() > 0) {
					Node n = nodes.item(0).getFirstChild();
					String value = n.getNodeValue();
					download.headpercent = ParseUtil.parseInt(value);
				}
				// The PlayInfo is returned only from inside this branch, so a document without a
				// "download" element ends at the final return null.
				return playInfo;
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return null;
	}

	private static String buildRtspUrl(String playlink, String type){
		// The current time is appended before encoding, so successive calls for the same playlink
		// produce different URLs.
		playlink += "&t=" + System.currentTimeMillis();
		String url = null;
		try {
			short port = MediaSDK.getPort("rtsp");
			playlink = URLEncoder.encode(playlink, "utf-8");
			url = String.format("rtsp://127.0.0.1:%s/play.es?type=%s&playlink=%s", port, type, playlink);
		} catch (Throwable e) {
			LogUtils.error(e.toString());
		}
		return url;
	}
	
	/**
	 * These three wrappers differ only in the type value they pass to buildRtspUrl.
	 */
	public static String getRtspEsPPVOD2Url(String playlink){
		return buildRtspUrl(playlink, TYPE_PPVOD2);
	}
	
	public static String getRtspEsZALNERA3Url(String playlink){
		return buildRtspUrl(playlink, TYPE_ZALNERA3);
	}
	
	public static String getRtspEsUnicomUrl(String playlink){
		return buildRtspUrl(playlink, TYPE_UNICOM);
	}
	
	public final static String getZALNERA3Url(String playlink) {
		return "zalnera3:///" + playlink;
	}

	public final static String getHttpM3U8ZALNERA3Url(String playlink) {
		try {
			short port = MediaSDK.getPort("http");
			playlink = URLEncoder.encode(playlink, "utf-8");
			// This uses play.m3u8, whereas the ppvod2 builders request record.m3u8.
			return String.format(
					"http://127.0.0.1:%s/play.m3u8?type=zalnera3&playlink=%s",
					port, playlink);
		} catch (Throwable e) {
			LogUtils.error(e.toString());
		}
		return null;
	}

	/**
	 * Closes the m3u8 connection on a background thread.
	 */
	public static void closeM3U8Connection(String playlink){
		// A new thread is started on every call, and the method returns without waiting for the
		// close to happen.
		new CloseM3u8Thread(playlink).start();
	}
}
