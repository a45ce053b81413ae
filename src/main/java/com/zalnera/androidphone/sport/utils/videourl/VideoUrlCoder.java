/*
 * Packs a video id and the other UrlParams fields into 11 bytes and scrambles them with chained
 * XOR and a key. It then Base64-encodes the result, strips the '+', '/' and '=' characters, and
 * appends it to a video page or share URL prefix.
 */
package com.zalnera.androidphone.sport.utils.videourl;

import com.zalnera.videoplayer.utils.Base64;
import com.mivaro.sports.modulepublic.constant.UrlConfig;

/**
 * Url编码
 */
public class VideoUrlCoder {
    static byte[] key = "".getBytes();

    public static String buildVideoUrl(int videoId) {
        UrlParams param = new UrlParams();
        param.setVideoId(videoId);
        String result = "http://m.video.example?pageType=video&videoId=" + encodeVideoParams(param);
        return result;
    }

    public static String encodeVideoParams(UrlParams params) {
        // Bytes 0-3 hold videoId low byte first, 4-7 hold accountId, 8-9 hold the low 16 bits of
        // channel, and 10 holds the low 8 bits of order. For example, videoId 0x01020304 gives the
        // bytes 04 03 02 01.
        byte[] src = new byte[11];
        //videoId
        src[3] = (byte) ((params.getVideoId() & 0xFF000000) >> 24);
        src[2] = (byte) ((params.getVideoId() & 0x00FF0000) >> 16);
        src[1] = (byte) ((params.getVideoId() & 0x0000FF00) >> 8);
        src[0] = (byte) ((params.getVideoId() & 0x000000FF));
        //accountId
        src[7] = (byte) ((params.getAccountId() & 0xFF000000) >> 24);
        src[6] = (byte) ((params.getAccountId() & 0x00FF0000) >> 16);
        src[5] = (byte) ((params.getAccountId() & 0x0000FF00) >> 8);
        src[4] = (byte) ((params.getAccountId() & 0x000000FF));
        //channel
        src[9] = (byte) ((params.getChannel() & 0x0000FF00) >> 8);
        src[8] = (byte) ((params.getChannel() & 0x000000FF));
        //order
        src[10] = (byte) (params.getOrder() & 0x000000FF);

        // Byte 0 stays as packed. Each later byte is XORed with the already-scrambled byte before
        // it, and then the key byte at i modulo the key length is added, wrapping within a byte. A
        // change in one byte therefore alters every byte after it.
        for (int i = 1; i < src.length; ++i) {
            src[i] = (byte) (src[i] ^ src[i - 1]);
            src[i] = (byte) (src[i] + key[i % key.length]);
        }
        //不进行base64解码，无法得到原始的数据
        String result = new String(Base64.encode(src));
        return stripBase64Chars(result);
    }

    private static String stripBase64Chars(String source) {
        return source.replace("", "").replace("+", "").replace("/", "").replace("=", "");
    }


    /**
     * 视频分享url
     */
    public static String buildShareVideoUrl(int videoId) {
        UrlParams param = new UrlParams();
        param.setVideoId(videoId);
        String result = UrlConfig.VIDEO_SHARE_URL + encodeVideoParams(param);
        return result;
    }
}
