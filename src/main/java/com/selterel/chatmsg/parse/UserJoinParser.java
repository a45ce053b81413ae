/*
 * Parses a user-join message into a UserBean and lets it through unless the join filter rejects
 * it. The message's priority flag picks the local rule or the network rule.
 */
package com.selterel.chatmsg.parse;

import com.selterel.chat.parse.AbstractParser;
import com.selterel.chat.parse.BaseParseResult;
import com.selterel.chat.parse.Message2;
import com.selterel.liveroom.model.UserBean;

import org.json.JSONObject;

public class UserJoinParser extends AbstractParser<UserBean> {

    @Override
    protected UserBean parseRawString(String rawString) {
        UserBean userJoinBean = null;
        try {
            JSONObject jsonObject = new JSONObject(rawString);
            JSONObject msgObject = jsonObject.optJSONObject("msg");
            userJoinBean = CommonParse.parseUserBean(msgObject);

        } catch (Exception e) {
            // A parse failure yields a blank bean rather than null, so the message still goes
            // through the filter.
            userJoinBean = new UserBean();
            e.printStackTrace();
        }

        return userJoinBean;
    }

    /**
     * 是否为普通用户过滤
     */
    private boolean checkFilterMsg(boolean isLocalFilter, UserBean sourceJoinBean) {
        // A return value of true means the message is dropped.
        if (isLocalFilter) {
            return checkLocalMsg(sourceJoinBean);
        } else {
            return checkNetMsg(sourceJoinBean);
        }
    }


    // 本地服务过来的
    private boolean checkLocalMsg(UserBean sourceJoinBean) {
        // Local joins are kept only for VIP or guard users.
        return !sourceJoinBean.isVip() && !sourceJoinBean.isGuard();
    }

    private boolean checkNetMsg(UserBean targetBean) {
        // Network joins are dropped when isUser holds together with VIP or guard; for example, a
        // VIP user passes the local rule but is dropped by the network rule.
        return (targetBean.isUser() && targetBean.isVip()) ||
                (targetBean.isUser() && targetBean.isGuard());
    }

    @Override
    protected BaseParseResult<UserBean> parseResult(Message2<UserBean> message) {
        boolean isLocal = message.priority;
        UserBean serviceBean = message.data;

        if (serviceBean != null && !checkFilterMsg(isLocal, serviceBean)) {
            return new BaseParseResult<UserBean>(message.type, serviceBean);
        }

        return emptyResult();
    }
}
