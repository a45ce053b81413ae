/*
 * Declares the user account calls: profile fetch and edits, OAuth login, block list management,
 * view history, stealth status, sport room and PK data, rank lists, recharge user, and guard and
 * vehicle info. Every method returns an Observable, so callers get results only by subscribing,
 * and implementations also supply the ServiceContext stores.
 */
package com.selterel.basedomain.common;

import com.selterel.basedomain.biz.userlogin.OauthInfoUseCase;
import com.selterel.basedomain.entity.AllViewHistory;
import com.selterel.basedomain.entity.BaseRsp;
import com.selterel.basedomain.entity.ModifyAvatarRsp;
import com.selterel.basedomain.entity.ModifyInfoRsp;
import com.selterel.basedomain.entity.NickNamePrice;
import com.selterel.basedomain.entity.ReqType;
import com.selterel.basedomain.entity.clean.BlockUserInfo;
import com.selterel.basedomain.entity.clean.DeleteBlocked;
import com.selterel.basedomain.entity.clean.LZUid;
import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.basedomain.entity.clean.SportAgainstInfo;
import com.selterel.basedomain.entity.clean.UserCardEntity;
import com.selterel.basedomain.entity.clean.UserMsg;
import com.selterel.basedomain.entity.clean.UserRoomGuard;
import com.selterel.basedomain.entity.clean.UserVehicleBean;
import com.selterel.basedomain.entity.clean.common.BaseBean;
import com.selterel.basedomain.entity.clean.recharge.RechargeUserEntity;
import com.selterel.basedomain.entity.clean.sport.JoinSportRoomRsp;
import com.selterel.basedomain.entity.clean.sport.PkPoint;
import com.selterel.basedomain.entity.clean.sport.SportPopRankInfo;
import com.selterel.basedomain.entity.clean.sport.UserSportRoom;
import com.selterel.basedomain.entity.clean.sportv2.SportAgainstInfoV2;
import com.selterel.basedomain.entity.clean.sportv2.SportMatchPopRankInfo;
import com.selterel.tga.data.entity.UserInfoBean;
import com.selterel.tga.data.entity.UserStealthly;

import java.util.List;

import rx.Observable;

/**
 * 获取用户基本信息
 */
public interface UserService extends ServiceContext {

    Observable<UserInfoBean> getUserInfo();

    /**
     * Returns a raw BaseBean with no type argument, so the payload is untyped.
     */
    Observable<BaseBean> getBaseResult(int roomId, int userId);

    /**
     * getBlockUserInfo, getBlockUserList and getBlockUserInfoByTime all emit BlockUserInfo; the
     * first two page with pageIndex and pageSize, and the last filters by a userIds string and a
     * long startTime.
     */
    Observable<BlockUserInfo> getBlockUserInfo(int type, int pageIndex, int pageSize);

    Observable<BlockUserInfo> getBlockUserList(int roomId, int pageIndex, int pageSize);

    /**
     * Takes the user ids as one String rather than a list.
     */
    Observable<DeleteBlocked> deleteBlocked(int changeStatus, String userIds);

    Observable<BlockUserInfo> getBlockUserInfoByTime(int roomId, String userIds, long startTime);

    /**
     * The request type is nested in OauthInfoUseCase, which this interface therefore depends on.
     */
    Observable<UserInfoBean> loginByOauth(OauthInfoUseCase.OauthInfoReq request);

    Observable<BaseRsp> submitRequest(ReqType reqType, String owner, String masterId);

    /**
     * Both arguments are typed Object; modifyUserName, modifyAutograph and modifyStatus take typed
     * arguments yet emit the same ModifyInfoRsp.
     */
    Observable<ModifyInfoRsp> modifyInfo(Object p1, Object p2);

    Observable<ModifyInfoRsp> modifyUserName(String newName);

    Observable<ModifyInfoRsp> modifyAutograph(int type);

    Observable<Boolean> checkAvailable(String content);

    Observable<BaseRsp> bindAccount(String account, String password);

    Observable<LZUid> getLzUid(String vld);

    Observable<List<UserMsg>> getUserMsgs();

    Observable<ModifyInfoRsp> modifyStatus(int status);

    Observable<String> getUserText(String c1, String c2);

    Observable<String> getUserToken();

    Observable<AllViewHistory> getViewHistory(int pageIndex, int pageSize);

    Observable<UserStealthly> getStealthStatus();

    Observable<UserInfoBean> getUserInfoById(int roomId);

    /**
     * The sport calls below key on an int measureId; getSportAgainstInfo and getSportAgainstInfoV2
     * emit different entity types for the same id.
     */
    Observable<JoinSportRoomRsp> joinSportRoom(int measureId, int roomId);

    Observable<SportAgainstInfo> getSportAgainstInfo(int measureId);

    Observable<UserCardEntity> getUserCard(int roomId, int userId);

    Observable<NickNamePrice> getNickNamePrice(String name);

    Observable<Boolean> isEnabled();

    Observable<SportPopRankInfo> getSportPopRank(int measureId);

    /**
     * Takes a path string and emits a ModifyAvatarRsp rather than the ModifyInfoRsp of the other
     * modify calls.
     */
    Observable<ModifyAvatarRsp> modifyAvatar(String path);

    /**
     * Emits the same RankItem list type as RoomRankService.getRankList but takes only a room id.
     */
    Observable<List<RankItem>> getRoomRankList(int roomId);

    /**
     * Takes a token string, unlike getUserToken, which emits one.
     */
    Observable<RechargeUserEntity> getRechargeUser(String token);

    Observable<SportAgainstInfoV2> getSportAgainstInfoV2(int measureId);

    Observable<UserSportRoom> getUserSportRoom(int measureId);

    Observable<PkPoint> getPkPoint(int measureId);

    Observable<SportMatchPopRankInfo> getSportMatchPopRank(int measureId);

    Observable<UserRoomGuard> getRoomGuard(int roomId);

    Observable<UserVehicleBean> getUserVehicle(int roomId);
}
