package com.zalnera.android.data.passport;

import android.content.Context;

import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.OkHttpWrapperClient;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads the picture file as the signed-in user's avatar.
 */
public class PassportFileRequest {

    private static final String URL = "https://api.passport.example/v3/update/facepic.do";

    private final PassportRequestBase base;
    private final File file;

    public PassportFileRequest(PassportRequestBase base, File file) {
        this.base = base;
        this.file = file;
    }

    /**
     * The token goes as stored, not decoded. The file is posted as image/jpeg under its own name,
     * whatever its content.
     */
    public ApiResponse execute(Context context) throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", base.username);
        params.put("token", base.token);
        params.put("from", base.from);
        // base.version and base.deviceId are not sent.
        params.put("format", base.format);
        return ApiResponse.from(HttpUtils.doHttp(new OkHttpWrapperClient.Builder().url(URL)
                .postFile("file", file.getName(), file, params, "image/jpeg").build()));
    }
}
