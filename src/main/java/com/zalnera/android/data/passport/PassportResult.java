package com.zalnera.android.data.passport;

/**
 * The answer of a trust login: code 0 and the url that opens the target page signed in, else the
 * passport's code and message.
 */
public class PassportResult {
    /**
     * -1 until an answer is parsed. requestLink also sets -1 when the passport said 0 but gave no
     * redirect, so code 0 always comes with a url.
     */
    public int code = -1;
    public String message;
    public String url;
}
