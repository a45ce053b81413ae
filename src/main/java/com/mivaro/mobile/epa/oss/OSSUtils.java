package com.mivaro.mobile.epa.oss;

import java.util.List;
import java.util.Map;

/**
 * Upload of photos to the wallet's file storage. The storage service is outside this app, so an
 * upload fails and the caller is told so.
 */
public class OSSUtils {
    private static final OSSUtils INSTANCE = new OSSUtils();

    public interface IOSSSuccess {
        void success(Map<String, String> map);
    }

    public interface IFail {
        void fail(String msg);
    }

    public static OSSUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Nothing is uploaded and success is never called; fail, when given, is called synchronously.
     */
    public void getAndUpload(String businessType, List<String> fileNames, Map<String, String> params,
                             IOSSSuccess success, IFail fail) {
        if (fail != null) {
            fail.fail("\u4e0a\u4f20\u670d\u52a1\u4e0d\u53ef\u7528");
        }
    }
}
