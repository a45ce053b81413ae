/*
 * Reads a JSON mid-roll policy into a MidrollPolicy holding a count and one slot per object in the
 * playtime array. It returns null for empty input or when the JSON cannot be parsed, and missing
 * keys become 0 or false.
 */
package com.zalnera.android.ad.vast;

import android.text.TextUtils;

import com.zalnera.android.ad.vast.model.MidrollPolicy;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MidrollPolicyParser {

    public static MidrollPolicy parseMidrollPolicy(String vastMidrollPolicy){
        LogUtils.info("adlog vastMidrollPolicy : " + vastMidrollPolicy);
        if(!TextUtils.isEmpty(vastMidrollPolicy)){
            try {
                JSONObject jsonObject = new JSONObject(vastMidrollPolicy);
                MidrollPolicy policy = new MidrollPolicy();

                int count = jsonObject.optInt("count");
                policy.setCount(count);
                ArrayList<MidrollPolicy.MidrollSlot> slotList = new ArrayList<MidrollPolicy.MidrollSlot>();
                JSONArray jsonArray = jsonObject.optJSONArray("playtime");
                if (jsonArray != null){
                    // Array entries that are not JSON objects are skipped, so the slot list can be
                    // shorter than the array.
                    for (int i = 0; i < jsonArray.length(); i++){
                        MidrollPolicy.MidrollSlot slot = new MidrollPolicy.MidrollSlot();
                        JSONObject playtimes = jsonArray.optJSONObject(i);
                        if (playtimes != null){
                            slot.setTime(playtimes.optInt("time"));
                            slot.setIndex(playtimes.optInt("index"));
                            // Flags are true only for the number 1; any other value or a missing
                            // key gives false.
                            slot.setReplay(playtimes.optInt("replay") == 1);
                            slot.setCountDownFlag(playtimes.optInt("countDownFlag") == 1);
                            slotList.add(slot);
                        }
                    }
                    // When playtime is absent, setSlots is not called at all.
                    policy.setSlots(slotList);
                }
                return policy;
            } catch (Exception e) {
                LogUtils.error("adlog parse middle roll policy error: " + e.getMessage());
            }
        }

        return null;
    }

}
