/*
 * Reports whether a raw JSON message is the logged-in user's own chat: only "chat" and "vipemoji"
 * types whose msg.user.uid equals the current uid return true.
 */
package com.selviren.liveroom.chat.filter;

import com.selviren.liveroom.YoyoExt;

import org.json.JSONObject;

public class ChatFilter implements BaseChatFilter{
    @Override
    public boolean onFilter(String str) {
        boolean isUserMessage = false;
        try {
            JSONObject jsonObject = new JSONObject(str);
            String type = jsonObject.optString("type");
            // Any other type, a missing msg or user, or text that fails to parse leaves the flag
            // false.
            if (type.equals("chat")||type.equals("vipemoji")) {
                JSONObject msg = jsonObject.optJSONObject("msg");
                if (msg != null) {
                    JSONObject json = msg.optJSONObject("user");
                    if (json != null) {
                        String uid = json.optString("uid");
                        if (YoyoExt.getInstance().getUserModel().isLogin() && uid.equals(YoyoExt.getInstance().getUserModel().getUid())) {
                            isUserMessage = true;
                        }
                    }
                }

            }
        } catch (Exception e) {

        }
        return isUserMessage;
    }
}
