/*
 * Handles a request whose reply holds a string under result. A non-null reply posts that string as
 * a what-0 Message to NetManager.handler, while a null reply goes to the wrapped observer as null.
 */
package com.ixraren.thridapp;

import android.os.Message;

import com.ixraren.accountmanager.requestobserver.SNRequestObserver;
import com.ixraren.thridapp.tools.JSONTool;
import com.ixraren.thridapp.tools.LogTool;

import org.json.JSONObject;

final class GuidObserver implements SNRequestObserver
{
    private final SNRequestObserver obs;

    GuidObserver(SNRequestObserver obs)
    {
        this.obs = obs;
    }

    @Override
    public final void dealWithRequestResult(JSONObject jo, int requestId)
    {
        if(null != jo) {
            // Absent result gives null here, so the posted message can carry a null obj.
            String guid = JSONTool.getStrFromJson(jo, "result");
            LogTool.printLogE(">>>d<<< [guid: " + guid + "]");
            Message msg = Message.obtain();
            msg.obj     = guid;
            msg.what    = 0;
            // On this path the wrapped observer is not called; the value reaches only
            // NetManager.handler.
            NetManager.handler.sendMessage(msg);
        }
        else {
            obs.dealWithRequestResult(null, requestId);
        }
    }
}
