/*
 * Lists the log destinations. Each constant fixes the base URL that requests go to, the key sent
 * in POST data, an encode key whose bytes drive the byte shift in Base64LogUrlGenerator, and a
 * kind. The encode key is converted to bytes once, in the constructor, and every request for that
 * constant shares them.
 */
package com.zalnera.dac.logclient;

import java.io.UnsupportedEncodingException;

public enum DataLogSource {
    AndroidApp("http://ios.stats-one.example/1.html?",
            "ANDROID_APP_KEY", "ANDROID_APP_KEY",
            DataLogSourceKind.Normal),
    AndroidShortVideoApp("http://1000tv.stats-one.example/1.html?",
            "SHORT_VIDEO_APP_KEY", "SHORT_VIDEO_APP_KEY",
            DataLogSourceKind.Normal),
    /**
     * This base URL contains a %s placeholder, so its requests need one format argument to fill
     * that path segment.
     */
    ZalneraVAS("http://vas.data.stats-two.example/%s/1.html?",
            "VAS_KEY", "VAS_KEY",
            DataLogSourceKind.Normal),
    Box("http://ox.data.stats-two.example/1.html?",
            "BOX_KEY", "BOX_KEY",
            DataLogSourceKind.Normal),
    LivePlatform("http://pl.data.stats-two.example/1.html?",
            "LIVE_PLATFORM_KEY", "LIVE_PLATFORM_KEY",
            DataLogSourceKind.Normal),
    CloudPlay("http://cloudplay.data.stats-two.example/1.html?",
            "CLOUD_PLAY_KEY", "CLOUD_PLAY_KEY",
            DataLogSourceKind.Normal),
    ATN_AndroidApp("http://app.bi.stats-three.example/1.html?",
            "ATN_APP_KEY", "ATN_APP_KEY",
            DataLogSourceKind.Normal),
    /**
     * This constant and the two after it share the same key and encode key and differ only in URL
     * path.
     */
    UserAction("http://action.data.stats-two.example/appevent/1.html?",
            "USER_ACTION_KEY", "USER_ACTION_ENCODE_KEY",
            DataLogSourceKind.Normal),
    InstantClick("http://action.data.stats-two.example/appclick/1.html?",
            "USER_ACTION_KEY", "USER_ACTION_ENCODE_KEY",
            DataLogSourceKind.Normal),
    FlatUserAction("http://action.data.stats-two.example/flatappevent/1.html?",
            "USER_ACTION_KEY", "USER_ACTION_ENCODE_KEY",
            DataLogSourceKind.Normal);

    private final String _baseUrl;
    private final DataLogSourceKind _kind;
    private final String _key;
    private final String _encodeKey;
    private final byte[] _keyBytes;

    DataLogSource(String baseUrl, String key, String encode_key, DataLogSourceKind kind) {
        _baseUrl = baseUrl;
        _kind = kind;
        _key = key;
        _encodeKey = encode_key;
        byte[] keyBytes;
        try {
            // ISO-8859-1 maps each char up to U+00FF to one byte, so an ASCII key gives one byte
            // per character. Every Java platform supports this charset, so the default-charset
            // fallback is only a guard.
            keyBytes = encode_key.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            keyBytes = encode_key.getBytes();   // 使用缺省编码
        }
        _keyBytes = keyBytes;
    }

    public String getBaseUrl() {
        return _baseUrl;
    }

    public String getEncodeKey() {
        return _encodeKey;
    }

    public String getKey() {
        return _key;
    }

    public byte[] getKeyBytes() {
        // Returns the stored array itself, so writing into it would change the shift for every
        // later request of this constant.
        return _keyBytes;
    }

    public DataLogSourceKind getKind() {
        return _kind;
    }

    public boolean isSourceKindNormal() {
        return _kind == DataLogSourceKind.Normal;
    }

    public boolean isSourceKindRealtimeOnline() {
        // Every constant listed here is Normal, so this returns false for all of them.
        return _kind == DataLogSourceKind.RealtimeOnline;
    }
}
