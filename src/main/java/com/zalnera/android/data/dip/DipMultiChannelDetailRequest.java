package com.zalnera.android.data.dip;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.model.dip.DipChannelModel;
import com.zalnera.android.data.model.dip.DipMultiChannelDetailModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The prices of several channels (their ids joined by commas) in one call.
 */
public class DipMultiChannelDetailRequest extends DipRequest<DipMultiChannelDetailModel> {

    public DipMultiChannelDetailRequest(Context context, Bundle params) {
        super(context, params);
    }

    @Override
    protected String getUrl() {
        return HOST + "/channel/multidetail?";
    }

    @Override
    protected DipMultiChannelDetailModel parse(JSONObject json) {
        DipMultiChannelDetailModel model = new DipMultiChannelDetailModel();
        List<DipChannelModel> channels = new ArrayList<DipChannelModel>();
        // Without channelList the model holds an empty list.
        JSONArray array = json.optJSONArray("channelList");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Slots that are not objects come back null and are dropped, so the list may be
                // shorter than the ids asked for.
                DipChannelModel channel = DipChannelDetailRequest.parseChannel(array.optJSONObject(i));
                if (channel != null) {
                    channels.add(channel);
                }
            }
        }
        model.setChannelList(channels);
        return model;
    }
}
