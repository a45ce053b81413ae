package com.zalnera.android.data.dip;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.model.dip.DipLiveDetailModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The paid live sessions asked for by session ids (sectionids) or by a channel id: each one's
 * prices, what it allows, and its purchase and live windows.
 */
public class DipLiveDetailRequest extends DipRequest<DipLiveDetailModel> {

    /**
     * Picks the endpoint: true asks by session ids, false by a channel id.
     */
    private final boolean isSectionId;

    public DipLiveDetailRequest(Context context, Bundle params, boolean isSectionId) {
        super(context, params);
        this.isSectionId = isSectionId;
    }

    @Override
    protected String getUrl() {
        return HOST + (isSectionId ? "/live/sections?" : "/live/channel?");
    }

    @Override
    protected DipLiveDetailModel parse(JSONObject json) {
        DipLiveDetailModel model = new DipLiveDetailModel();
        // The list is set even when empty, so callers get no null for a missing programList.
        List<DipLiveDetailModel.Program> programs = new ArrayList<DipLiveDetailModel.Program>();
        JSONArray array = json.optJSONArray("programList");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                // Entries that are not objects are skipped and leave no gap in the list.
                if (item == null) {
                    continue;
                }
                DipLiveDetailModel.Program program = new DipLiveDetailModel.Program();
                // Session ids are kept as text; a missing one reads as an empty string.
                program.setSectionId(item.optString("sectionId"));
                program.setTitle(item.optString("title"));
                program.setAuth(item.optInt("auth"));
                program.setListPrice(item.optDouble("listPrice", 0));
                program.setPromotePrice(item.optDouble("promotePrice", 0));
                program.setVipPrice(item.optDouble("vipPrice", 0));
                // A missing channelIdList gives an empty list, by way of parseStrings.
                program.setChannelIdList(parseStrings(item.optJSONArray("channelIdList")));
                // Each missing time reads as 0, which compares as earlier than any real time.
                program.setBuyStartTime(item.optLong("buyStartTime"));
                program.setBuyEndTime(item.optLong("buyEndTime"));
                program.setLiveStartTime(item.optLong("liveStartTime"));
                program.setLiveEndTime(item.optLong("liveEndTime"));
                program.setServerTime(item.optLong("serverTime"));
                program.setFreeTime(item.optLong("freeTime"));
                programs.add(program);
            }
        }
        model.setProgramList(programs);
        return model;
    }
}
