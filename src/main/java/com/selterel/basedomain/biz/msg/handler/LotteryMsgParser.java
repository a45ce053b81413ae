/*
 * Turns a lottery message into a SportLottery: the body is read as JSON, its "data" object is
 * deserialized with Gson, the result is stored as the message tag, and onLottery is posted through
 * notifyResult. Bodies that are not JSON, lack a "data" object, or fail to map produce no
 * callback; parse always returns true.
 */
package com.selterel.basedomain.biz.msg.handler;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selterel.basedomain.biz.msg.callbacks.LotteryCallback;
import com.selterel.basedomain.biz.msg.common.MsgConfig;
import com.selterel.basedomain.entity.EntityMapper;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.SportLottery;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抽奖
 */
public class LotteryMsgParser extends BaseMsgParser<LotteryCallback> {
    @Override
    boolean parse(MsgConfig config, final PollMsgBean bean, final LotteryCallback callback) {
        if (bean != null && callback != null) {
            String content = bean.getMsg();
            String data = null;
            try {
                JSONObject jsonObject = new JSONObject(content);
                // If "data" holds something other than an object, getJSONObject throws
                // JSONException, which is caught and leaves data null.
                if (jsonObject.has("data")) {
                    data = jsonObject.getJSONObject("data").toString();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(data)) {
                EntityMapper entityMapper = null;
                if (null != this.manager) {
                    entityMapper = this.manager.getEntityMapper();
                }
                // The manager's EntityMapper Gson is preferred; a plain Gson is used when no
                // manager or mapper is set.
                Gson gson = null != entityMapper ? entityMapper.getGson() : new Gson();

                try {
                    SportLottery sportLottery = gson.fromJson(data, SportLottery.class);
                    bean.setTag(sportLottery);
                    notifyResult(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLottery(bean);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }
}
