/*
 * Handles a received red envelope. The envelope's "user" and the receiving "myuser" are both
 * parsed with parseUserRecord. The receiver takes its vip type and medal from "myvipType" and
 * "mymedal", and money and type are copied when present. The record reaches the callback only when
 * both users were parsed.
 */
package com.selviren.liveroom.chat.parse.impl;

import com.selviren.liveroom.chat.record.bean.RedEnvelope;
import com.selviren.liveroom.chat.server.BaseChatCallback;

import org.json.JSONObject;

public class EnvelopeReceParser extends BaseChatParse<EnvelopeReceParser.EnvelopReceCallBack> {

    @Override
    public boolean parse(String facetime) {
        try {
            JSONObject json = new JSONObject(facetime);
            JSONObject message = json.getJSONObject("msg");
            RedEnvelope record = new RedEnvelope();
            JSONObject user = message.optJSONObject("user");
            if (user != null) {
                record.user = parseUserRecord(RedEnvelope.RedEnvelopeUser.class, user);
            }
            JSONObject myUser = message.optJSONObject("myuser");
            if (myUser != null) {
                record.myUser = parseUserRecord(RedEnvelope.RedEnvelopeUser.class, myUser);
            }
            // "myvipType" is required once myuser exists. If it is absent, getString throws and
            // nothing is delivered.
            if (null != record.myUser) {
                record.myUser.setVipType(message.getString("myvipType"));
                JSONObject userMedal = message.optJSONObject("mymedal");
                if (userMedal != null) {
                    record.myUser.setUserMedal(parseUserMedal(userMedal));
                }
            }
            record.chatType = "type_rece_envelope";
            if (message.has("money")) {
                record.money = message.getString("money");
            }
            if (message.has("type")) {
                record.type = message.getInt("type");
            }
            if (record.user != null && record.myUser != null && mParseCallBack != null) {
                mParseCallBack.onMessage(record);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public interface EnvelopReceCallBack extends BaseChatCallback {
        void onMessage(RedEnvelope list);
    }
}
