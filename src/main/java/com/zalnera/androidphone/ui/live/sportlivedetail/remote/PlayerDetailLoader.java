/*
 * Loads one player's detail from the sports API on ThreadPool and delivers it to a Handler. The
 * background task fetches and parses the reply, and sends a message only when a player was parsed,
 * so the handler gets nothing on failure.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.remote;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.BasePlayerData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerDetailLoader {

    /**
     * On success sends a message with what 0 and the BasePlayerData as obj; the handler must not
     * be null.
     */
    public static void loadPlayerDetailAsync(final int playerid, final Handler handler) {
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                BasePlayerData result = fetchPlayerDetail(playerid);
                if (result != null) {
                    Message message = Message.obtain();
                    message.what = 0;
                    message.obj = result;
                    handler.sendMessage(message);
                }
            }
        });
    }

    public static void openPlayerDetail(Context context, BasePlayerData result) {
    }

    private static BasePlayerData fetchPlayerDetail(int playerid) {
        Bundle params = new Bundle();
        params.putString("playerid", Integer.toString(playerid));
        String content = HttpUtils.httpGets("http://sports-api.example/player/v1/detail", params).getData();
        BasePlayerData result = null;
        if (content != null) {
            try {
                JSONObject json = new JSONObject(content);
                // A reply without a "code" key throws JSONException, which is caught and logged
                // like invalid JSON, leaving the result null.
                if (json.getInt("code") == 200) {
                    JSONArray modulesArray = json.optJSONArray("data");
                    if (modulesArray != null && modulesArray.length() > 0) {
                        // Only the first entry of the "data" array is parsed; an empty or missing
                        // array gives null.
                        JSONObject modEl = modulesArray.optJSONObject(0);
                        result = BasePlayerData.parse(modEl);
                    }
                }
            } catch (JSONException exception) {
                LogUtils.error("PlayerDetail");
            }
        }
        return result;
    }
}
