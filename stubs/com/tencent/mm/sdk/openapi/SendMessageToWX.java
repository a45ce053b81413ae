// Stand-in for the WeChat open SDK, which no registry serves: only the members this program calls.
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {
    public static class Req {
        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}
