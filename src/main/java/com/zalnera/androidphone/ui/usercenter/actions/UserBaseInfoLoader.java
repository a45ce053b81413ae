/*
 * Fills a UserBaseInfoModel for the user center with sign-in state, message counts, avatar and
 * nickname status, and the consecutive sign-in day count. Each loader does nothing when the model
 * is null. When the user is logged out, most loaders write a sentinel (false or -1), while
 * loadAvatarStatus leaves the model unchanged. When logged in, they query DataService,
 * PrivateMsgRequest or AccountInfoManager with the stored username and login token. A failed query
 * leaves the earlier field values in place. One lazily created instance is shared, and the loaders
 * keep no state of their own.
 */
package com.zalnera.androidphone.ui.usercenter.actions;

import android.content.Context;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.ServerTimeSync;
import com.zalnera.android.data.model.User;
import com.zalnera.android.data.model.userpoints.MonthPcardRecord;
import com.zalnera.android.data.passport.AccountInfoManager;
import com.zalnera.android.data.passport.AccountInfoManager.AccountInfo;
import com.zalnera.androidphone.ui.usercenter.privatemsg.PrivateMsg;
import com.zalnera.androidphone.ui.usercenter.privatemsg.PrivateMsgRequest;
import com.zalnera.androidphone.ui.usercenter.template.UserBaseInfoModel;

/**
 * 用户基本信息（签到、消息、未读消息数、头像与昵称状态、连续签到天数）
 * 请求helper工具
 */
public class UserBaseInfoLoader {

    private static UserBaseInfoLoader instance = null;

    /**
     * Double-checked lazy creation of the shared instance. The class has no fields besides this
     * one, so the instance serves only as a common access point.
     */
    public static UserBaseInfoLoader getInstance() {
        if (instance == null) {
            synchronized (UserBaseInfoLoader.class) {
                if (instance == null) {
                    instance = new UserBaseInfoLoader();
                }
            }
        }
        return instance;
    }

    public void loadSignedState(Context context, UserBaseInfoModel userBaseInfoModel) {
        if (userBaseInfoModel != null) {
            if (!userBaseInfoModel.isLogin()) {
                userBaseInfoModel.setSigned(false);
            } else {
                // When the server reports today's sign-in, the synced server time is stored as the
                // latest signed date. A false result does not clear any earlier stored date.
                boolean isSigned = DataService.get(context).isTodayPcard(
                        AccountPreferences.getUsername(context),
                        AccountPreferences.getLoginToken(context));
                if (isSigned) {
                    AccountPreferences.setLatestSignedDate(context, ServerTimeSync
                            .getServerTimeMillis());
                }
                userBaseInfoModel.setSigned(isSigned);
            }
        }
    }

    public void loadMessageCounts(Context context, UserBaseInfoModel userBaseInfoModel) {
        if (userBaseInfoModel != null) {
            if (!userBaseInfoModel.isLogin()) {
                userBaseInfoModel.msg = -1;
                userBaseInfoModel.unReadMsg = -1;
            } else {
                // Counts are queried for all message types. If the result is null, msg and
                // unReadMsg keep their previous values rather than being reset.
                PrivateMsgRequest request = new PrivateMsgRequest(context, null, null);
                PrivateMsg msg = request.queryMessageCount(PrivateMsgRequest.PrivateMsgType.ALL);

                if (msg != null) {
                    userBaseInfoModel.msg = msg.totalNum;
                    userBaseInfoModel.unReadMsg = msg.newMsgNum;
                }
            }
        }
    }

    public void loadAvatarStatus(Context context, UserBaseInfoModel userBaseInfoModel) {
        if (userBaseInfoModel != null) {
            if (userBaseInfoModel.isLogin()) {
                AccountInfo accountInfo = AccountInfoManager.fetchAccountInfo(AccountPreferences.getUsername(context),
                        AccountPreferences.getLoginToken(context), null);
                if (accountInfo != null) {
                    // The fetched account is converted into a fresh User and saved as the local
                    // profile before its face-picture and nickname statuses are copied into the
                    // model.
                    User user = AccountInfoManager.fillUserFromAccountInfo(accountInfo, new User());

                    AccountManager2.saveProfile(context, user);

                    if (user != null) {
                        userBaseInfoModel.avatarStatus = user.facePicStatus;
                        userBaseInfoModel.nameStatus = user.nicknameStatus;
                    }
                }
            }
        }
    }

    public void loadSuccessiveSignRecord(Context context, UserBaseInfoModel userBaseInfoModel) {
        if (userBaseInfoModel != null) {
            if (!userBaseInfoModel.isLogin()) {
                // -1 marks "not logged in". When logged in, a null record leaves the previous day
                // count in place.
                userBaseInfoModel.successiveSignRecord = -1;
            } else {
                MonthPcardRecord monthPcardRecord = DataService.get(context).getContinueCardRecords();
                if (monthPcardRecord != null) {
                    userBaseInfoModel.successiveSignRecord = monthPcardRecord.getDays();
                }
            }
        }
    }
}
