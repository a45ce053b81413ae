/*
 * Converts between the IM library's IMPack and ImMessageBean. parsePack reads the pack's JSON
 * twice: Gson fills the bean, and org.json pulls out the msg.data object as a raw string. That
 * string is stored on the bean's msg together with the pack's unread flag and sequence id.
 * buildPack goes the other way and serializes the whole bean as the pack text.
 */
package com.selterel.tga.clean.personal.im;

import com.google.gson.Gson;
import com.selterel.basedomain.dagger.scope.ApplicationScope;
import com.selterel.basedomain.entity.clean.ImMessageBean;
import com.selterel.utils.log.Logger2;
import com.calvavel.im.data.IMPack;

import javax.inject.Inject;

import org.json.JSONObject;

@ApplicationScope
public class ImMessageConverter {

    private Gson gson = new Gson();

    @Inject
    public ImMessageConverter() {
    }


    public ImMessageBean parsePack(IMPack pack) {
        ImMessageBean message = null;
        try {
            message = gson.fromJson(pack.getMsg(), ImMessageBean.class);
            String data = null;
            // The second parse is needed because the msg.data object is kept as raw JSON text, not
            // as a typed field.
            JSONObject json = new JSONObject(pack.getMsg());
            if (json.has("msg")) {
                JSONObject msgObj = json.getJSONObject("msg");
                if (msgObj != null && msgObj.has("data")) {
                    JSONObject dataJo = msgObj.getJSONObject("data");
                    if (dataJo != null) {
                        data = dataJo.toString();
                    }
                }
            }

            // If a JSON error happens above, these assignments are skipped. The catch then returns
            // the Gson result without unread flag, raw data or sequence id, or null if Gson itself
            // failed.
            ImMessageBean.MsgBean msg = message.getMsg();
            if (msg != null) {
                msg.setUnread(pack.isUnread());
                msg.setRawData(data);
                msg.setSeqId(pack.getSeqId());
            }
        } catch (Exception e) {
            Logger2.debug("convertMessage err ====" + e.getMessage());
        }

        return message;
    }

    public IMPack buildPack(ImMessageBean msg) {
        IMPack pack = new IMPack();
        // A null bean yields an empty pack with no protocol id.
        if (msg != null) {
            ImMessageBean.SenderInfoBean senderInfoBean = msg.getSenderInfo();
            if (senderInfoBean != null) {
                pack.setSenderId(senderInfoBean.getUid());
            }
            ImMessageBean.MsgBean msgBean = msg.getMsg();
            if (msgBean != null) {
                pack.setSeqId(msgBean.getSeqId());
                // Text and sequence id are set only when the bean has a msg; the protocol id below
                // is set for any non-null bean.
                pack.setText(gson.toJson(msg));
            }

            pack.setProtoId(1025);
        }

        return pack;
    }
}
