// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, not served by any registry): the members the voice search calls. It has no recognition engine: initialisation and startListening report that with an error code, so the voice search shows its error path.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    /** The engine is not installed or could not start. */
    public static final int ERROR_ENGINE_INIT_FAIL = 21002;
}
