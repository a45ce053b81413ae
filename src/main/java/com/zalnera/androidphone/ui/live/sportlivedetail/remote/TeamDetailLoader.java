/*
 * Loads one team's detail from the sports API on ThreadPool and delivers it to a Handler, and
 * opens the team detail activity with a loaded team. The fetch parses the whole reply object only
 * when its code is 200, and the async task sends a message only when parsing gave a team, so the
 * handler sees nothing on failure.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.remote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.BaseTeamData;
import com.zalnera.androidphone.ui.live.sportlivedetail.team.TeamDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamDetailLoader {

    public static void loadTeamDetailAsync(final int teamID, final Handler handler) {
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                BaseTeamData result = fetchTeamDetail(teamID);
                if (result != null) {
                    // The requested id is written into the result before it is sent, so the
                    // handler gets the team with the id it asked for.
                    result.teamID = teamID;
                    Message message = Message.obtain();
                    message.what = 0;
                    message.obj = result;
                    handler.sendMessage(message);
                }
            }
        });
    }

    public static void openTeamDetail(Context context, BaseTeamData result) {
        Intent intent = new Intent();
        intent.setClass(context, TeamDetailActivity.class);
        // The extra key is the class's simple name, so the team detail activity must read it with
        // that same key.
        intent.putExtra(BaseTeamData.class.getSimpleName(), result);
        context.startActivity(intent);
    }

    private static BaseTeamData fetchTeamDetail(int teamID) {
        Bundle params = new Bundle();
        params.putString("teamid", Integer.toString(teamID));
        String content = HttpUtils.httpGets("http://sports-api.example/team/v1/detail", params).getData();
        BaseTeamData result = null;
        if (content != null) {
            try {
                JSONObject json = new JSONObject(content);
                if (json.getInt("code") == 200) {
                    // Unlike the player loader, the whole reply object is passed to the parser
                    // rather than one entry of a data array.
                    result = BaseTeamData.parse(json);
                }
            } catch (JSONException exception) {
                LogUtils.error("TeamDetail");
            }
        }
        return result;
    }
}
