// Stand-in for the Meizu push SDK, which no registry serves: only the members this program calls.
package com.meizu.cloud.pushsdk.handler;

public class MzPushMessage {
    private String selfDefineContentString;

    public String getSelfDefineContentString() {
        return selfDefineContentString;
    }

}
