package com.zalnera.android.data.dip;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.model.dip.DipChannelDetailModel;
import com.zalnera.android.data.model.dip.DipChannelModel;
import com.zalnera.android.data.model.dip.DipPackageModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The packages a paid live channel is sold in, and whether the user has bought it and until when.
 */
public class DipChannelDetailRequest extends DipRequest<DipChannelDetailModel> {

    public DipChannelDetailRequest(Context context, Bundle params) {
        super(context, params);
    }

    @Override
    protected String getUrl() {
        return HOST + "/channel/detail?";
    }

    @Override
    protected DipChannelDetailModel parse(JSONObject json) {
        DipChannelDetailModel model = new DipChannelDetailModel();
        // Missing flags read as false and a missing time as 0, so an absent field looks like "not
        // bought".
        model.setUserBuyed(json.optBoolean("userBuyed"));
        model.setBuyedExpired(json.optBoolean("buyedExpired"));
        model.setUserBuyedValidTime(json.optLong("userBuyedValidTime"));
        // A missing shareStatus reads as -1, so it can be told apart from a real 0.
        model.setShareStatus(json.optInt("shareStatus", -1));
        // The channel is null when the answer has no channel object.
        model.setChannel(parseChannel(json.optJSONObject("channel")));
        List<DipPackageModel> packets = new ArrayList<DipPackageModel>();
        JSONArray array = json.optJSONArray("packetList");
        // Without packetList the model still gets an empty list, never null.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                // Entries that are not objects are skipped, so the list can be shorter than the
                // array sent.
                if (item == null) {
                    continue;
                }
                DipPackageModel packet = new DipPackageModel();
                packet.setId(item.optLong("id"));
                packet.setTitle(item.optString("title"));
                packet.setIntro(item.optString("intro"));
                packet.setCoverPic(item.optString("coverPic"));
                packet.setSamllPic(item.optString("smallPic"));
                // A missing price reads as 0, the same as a price of 0.
                packet.setListPrice(item.optDouble("listPrice", 0));
                packet.setPromotePrice(item.optDouble("promotePrice", 0));
                packet.setVipPrice(item.optDouble("vipPrice", 0));
                packet.setLiveBuyTime(item.optLong("liveBuyTime"));
                packet.setVodBuyTime(item.optLong("vodBuyTime"));
                packet.setIsZone(item.optInt("isZone"));
                packet.setType(item.optInt("type"));
                packets.add(packet);
            }
        }
        model.setPacketList(packets);
        return model;
    }

    /** A channel's prices and free look-back; null for no channel. */
    static DipChannelModel parseChannel(JSONObject item) {
        // Package-private so DipMultiChannelDetailRequest can reuse it; a null return there drops
        // the entry.
        if (item == null) {
            return null;
        }
        DipChannelModel channel = new DipChannelModel();
        channel.setChannelID(item.optLong("channelId"));
        channel.setTitle(item.optString("title"));
        channel.setChannelVT(item.optInt("channelVT"));
        channel.setListPrice(item.optDouble("listPrice", 0));
        channel.setPromotePrice(item.optDouble("promotePrice", 0));
        channel.setVipPrice(item.optDouble("vipPrice", 0));
        channel.setLiveBuyTime(item.optLong("liveBuyTime"));
        channel.setVodBuyTime(item.optLong("vodBuyTime"));
        channel.setVodFreeTime(item.optLong("vodFreeTime"));
        channel.setEpFreeNum(item.optInt("epFreeNum"));
        return channel;
    }
}
