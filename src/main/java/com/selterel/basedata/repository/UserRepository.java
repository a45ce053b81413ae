/*
 * Implements the user service by turning each call into a request on one of three API interfaces
 * built by the inherited API client, a user API, a sport API and a second interface also named
 * UserService, mostly returning the response observable unchanged. A few calls add side effects:
 * OAuth login maps the login reply, records merge and sync data in the inherited data cache, then
 * chains a full profile fetch through LoginTransformer; profile fetches update the account cache
 * according to the flag bits requested; the stealth query caches its result. Two calls reduce a
 * raw JSON string to a boolean.
 */
package com.selterel.basedata.repository;

import android.text.TextUtils;

import com.selterel.accountauth.AccountComponent;
import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.exception.TgaException;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.api.SportApi;
import com.selterel.basedata.net.api.UserApi;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedomain.biz.userlogin.OauthInfoUseCase;
import com.selterel.basedomain.common.LocalStorageService;
import com.selterel.basedomain.common.UserService;
import com.selterel.basedomain.entity.AllViewHistory;
import com.selterel.basedomain.entity.BaseRsp;
import com.selterel.basedomain.entity.LoginResp;
import com.selterel.basedomain.entity.LoginRsp;
import com.selterel.basedomain.entity.ModifyAvatarRsp;
import com.selterel.basedomain.entity.ModifyInfoRsp;
import com.selterel.basedomain.entity.NickNamePrice;
import com.selterel.basedomain.entity.PassportResp;
import com.selterel.basedomain.entity.ReqType;
import com.selterel.basedomain.entity.SyncInfo;
import com.selterel.basedomain.entity.clean.BlockUserInfo;
import com.selterel.basedomain.entity.clean.DeleteBlocked;
import com.selterel.basedomain.entity.clean.LZUid;
import com.selterel.basedomain.entity.clean.OauthUserInfo;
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
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.data.entity.UserInfoBean;
import com.selterel.tga.data.entity.UserStealthly;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.utils.common.NumberUtil;
import com.selterel.utils.log.Logger2;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class UserRepository extends BaseRepository implements UserService {

    /**
     * Set by member injection after the constructor returns, so it is null during construction.
     */
    @Inject
    LocalStorageService localStorageService;


    /**
     * A service object is requested from apiClient on each call; several methods call
     * apiClient.createService directly to the same effect.
     */
    private UserApi getUserApi() {
        return apiClient.createService(UserApi.class);
    }

    private SportApi getSportApi() {
        return apiClient.createService(SportApi.class);
    }

    @Inject
    public UserRepository(ApiClient apiClient, EntityMapper entityMapper, PreferenceStore useCase, AccountCache accountCache, HeaderMapInterceptor interceptor) {
        super(apiClient, entityMapper, useCase, accountCache, interceptor);
    }

    @Override
    public Observable<UserInfoBean> getUserInfo() {
        // Passes 16266, the one flag value for which getUserInfoById also overwrites the whole
        // cached account; it is 0x3F8A, so the 0x2000 and 0x100 branches run too.
        return getUserInfoById(16266);
    }

    @Override
    public Observable<ModifyInfoRsp> modifyAutograph(int sex) {
        // The net.api UserService used here is a different type from the imported domain
        // UserService this class implements, hence the fully qualified name.
        return apiClient.createService(com.selterel.basedata.net.api.UserService.class).updateSex(sex);
    }

    @Override
    public Observable<BaseBean> getBaseResult(int uid, int roomId) {
        return getUserApi().kickOutRoomUser(uid, roomId);
    }

    /**
     * Like the calls after it, this returns the network observable untouched, so error handling
     * and threading are left to the caller.
     */
    @Override
    public Observable<BlockUserInfo> getBlockUserInfo(int uid, int roomId, int userId) {
        return apiClient.createService(UserApi.class).addUserRole(uid, roomId, userId);
    }

    @Override
    public Observable<DeleteBlocked> deleteBlocked(int uid, String sessionId) {
        return apiClient.createService(UserApi.class).deleteBlockedUser(uid, sessionId);
    }

    @Override
    public Observable<BlockUserInfo> getBlockUserInfoByTime(int uid, String targetId, long time) {
        return apiClient.createService(UserApi.class).blockUser(uid, targetId, time);
    }

    @Override
    public Observable<BlockUserInfo> getBlockUserList(int uid, int roomId, int userId) {
        return apiClient.createService(UserApi.class).removeUserRole(uid, roomId, userId);
    }

    @Override
    public Observable<UserInfoBean> loginByOauth(OauthInfoUseCase.OauthInfoReq oauthInfoReq) {
        // oauthInfoReq and its user info must be non-null; a null one throws here before any
        // request is built.
        OauthUserInfo oauthResult = oauthInfoReq.getOauthUserInfo();
        String appId = oauthResult.getFrom();
        String platFormType = oauthResult.getPlatformType();
        String thirdId = oauthResult.getAppId();
        String username = oauthResult.getUserId();
        String access_token = oauthResult.getToken();
        // Seconds since the epoch as text, e.g. 5250 ms gives "5".
        String time = (System.currentTimeMillis() / 1000) + "";
        String sign = NumberUtil.sign(NumberUtil.concat(username, "||", access_token, "||", time));
        if (TextUtils.isEmpty(appId)) {
        }
        Logger2.info("thirdLogin=" + username);
        // Only username and access_token reach the login request; the reply then flows through
        // map, doOnNext and LoginTransformer in that order.
        return apiClient.createService(com.selterel.basedata.net.api.UserService.class)
                .login(username, access_token)
                .map(new Func1<LoginRsp, LoginResp>() {
                    @Override
                    public LoginResp call(LoginRsp loginRsp) {
                        LoginResp loginResp = new LoginResp();
                        LoginRsp.Data data = loginRsp.getData();
                        // Merge type is stored only when the reply carries a data block; otherwise
                        // any earlier KEY_MERGE_TYPE entry is left as it was.
                        if (data != null) {
                            int mergeType = data.getMergeType();
                            getDataCache().putObject("KEY_MERGE_TYPE", mergeType);
                        }
                        // Code 0 becomes status 1 and any other code becomes -1, e.g. code 401
                        // gives -1.
                        loginResp.setStatus(loginRsp.getCode() == 0 ? 1 : -1);
                        return loginResp;
                    }
                })
                .doOnNext(new Action1<LoginResp>() {
                    @Override
                    public void call(LoginResp loginResp) {
                        // Creates an empty SyncInfo the first time so the key exists before
                        // saveAuthUserInfo runs; an existing one is written back unchanged.
                        SyncInfo info = (SyncInfo) getDataCache().getObject("KEY_SYNC_INFO");
                        if (info == null) {
                            info = new SyncInfo();
                        }
                        getDataCache().putObject("KEY_SYNC_INFO", info);
                        AccountComponent.getInstance().saveAuthUserInfo(UserRepository.this);
                    }
                })
                .compose(new LoginTransformer(platFormType));
    }

    /**
     * 发送验证码
     *
     * @param reqType
     * @param ptid
     * @param ppid
     */
    @Override
    public Observable<BaseRsp> submitRequest(ReqType reqType, String ptid, String ppid) {
        // entityMapper turns the request type into the code sent to the server, and
        // passportRespConverter maps the reply into a BaseRsp.
        return apiClient.createService(com.selterel.basedata.net.api.UserService.class)
                .sendVerCode(entityMapper.getVercodeType(reqType), ptid, ppid).map(passportRespConverter);
    }

    @Override
    public Observable<ModifyInfoRsp> modifyInfo(Object ptid, Object ppid) {
        return apiClient.createService(com.selterel.basedata.net.api.UserService.class)
                .verifyVoiceCode(ptid, ppid);
    }

    @Override
    public Observable<Boolean> checkAvailable(String url) {
        // Sends url to deleteViewHistory and reads the reply as raw JSON: true only when both keys
        // exist with data 1 and code 0, e.g. {"code":0,"data":1}; {"code":0,"data":"1"} also
        // passes because optInt converts numeric strings, while malformed JSON is logged and
        // yields false.
        return getUserApi().deleteViewHistory(url).map(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    if (object.has("data") && object.has("code") && object.optInt("data") == 1 &&
                            object.optInt("code") == 0) {
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

    /**
     * 验证码登陆
     *
     * @param verCode
     * @param ptid
     */
    @Override
    public Observable<BaseRsp> bindAccount(String verCode, String ptid) {
        // As in submitRequest, the passport-style reply is converted to BaseRsp by the shared
        // converter field.
        return apiClient.createService(com.selterel.basedata.net.api.UserService.class)
                .verifyPhoneCode(verCode, ptid).map(passportRespConverter);
    }

    @Override
    public Observable<List<UserMsg>> getUserMsgs() {
        return getUserApi().getMsgs();
    }

    @Override
    public Observable<ModifyInfoRsp> modifyStatus(int areaId) {
        return apiClient.createService(com.selterel.basedata.net.api.UserService.class).updateArea(areaId);
    }

    @Override
    public Observable<AllViewHistory> getViewHistory(int pageSize, int pageNum) {
        return getUserApi().getLiveViewHistory(pageSize, pageNum);
    }

    @Override
    public Observable<LZUid> getLzUid(String thirdUid) {
        return apiClient.createService(com.selterel.basedata.net.api.UserService.class).getLzUid(thirdUid);
    }

    @Override
    public Observable<String> getUserText(String uid, String historyUrl) {
        // The source type is fixed to "live"; uid and historyUrl pass through, and the reply stays
        // a raw string.
        return getUserApi().syncViewHistory(uid, "live", historyUrl);
    }

    @Override
    public Observable<String> getUserToken() {
        // Returns the raw string reply of the logout request.
        return apiClient.createService(com.selterel.basedata.net.api.UserService.class).logout();
    }


    @Override
    public Observable<UserInfoBean> getUserInfoById(final int flags) {
        // Requests the current user with the given flag mask; the doOnNext side effects run on
        // each emitted profile before subscribers see it.
        return apiClient.createService(UserApi.class).getCurrentUserInfo(flags)
                .doOnNext(new Action1<UserInfoBean>() {
                    @Override
                    public void call(UserInfoBean bean) {
                        // On a negative uid only the SDK logout runs; none of the caches below are
                        // touched in that case.
                        if (NumberUtil.parseInt(bean.getUid(), 0) < 0) {
                            // 登录失效
                            SelteRelSdk.getInstance().getApi().logout();
                        } else {
                            // 更新用户userStealthly
                            if ((flags & 0x2000) == 8192) {
                                getAccountCache().updateUserStealthly(bean.getUserStealthly());
                            }
                            // 更新nickName
                            if ((flags & 0x100) == 256) {
                                UserInfoBean cacheAccount = getAccountCache().getUserAccount();
                                if (cacheAccount != null && cacheAccount.getProfiles() != null) {
                                    cacheAccount.setUsername(bean.getUsername());
                                    getAccountCache().updateAccountInfo(cacheAccount);
                                }
                            }
                            // 使用flags 判断当前为全部的人协
                            if (flags == 16266) {
                                getAccountCache().updateAccountInfo(bean);
                            }
                            // Sync info is refreshed with the latest name and phone on every
                            // non-negative uid, whatever the flags, and then saveAuthUserInfo is
                            // called with this repository.
                            SyncInfo info = (SyncInfo) getDataCache().getObject("KEY_SYNC_INFO");
                            if (info == null) {
                                info = new SyncInfo();
                            }
                            info.setNickName(bean.getUsername());
                            info.setPhone(bean.getPhoneNum());
                            getDataCache().putObject("KEY_SYNC_INFO", info);
                            AccountComponent.getInstance().saveAuthUserInfo(UserRepository.this);
                        }
                    }
                });
    }

    @Override
    public Observable<JoinSportRoomRsp> joinSportRoom(int hostId, int uid) {
        return getSportApi().joinSportClub(hostId, uid);
    }

    @Override
    public Observable<ModifyInfoRsp> modifyUserName(String nickname) {
        return apiClient.createService(com.selterel.basedata.net.api.UserService.class).updateNickname(nickname);
    }

    @Override
    public Observable<UserStealthly> getStealthStatus() {
        // On code 0 the payload is cached and returned; otherwise a new UserStealthly carrying the
        // server message replaces the payload, so callers read the failure from its msg rather
        // than from an error event.
        return getUserApi().getStealthlyStatus().map(new Func1<BaseBean<UserStealthly>, UserStealthly>() {
            @Override
            public UserStealthly call(BaseBean<UserStealthly> bean) {
                if (bean.getCode() == 0) {
                    getAccountCache().updateUserStealthly(bean.getData());
                } else {
                    bean.setData(new UserStealthly());
                    bean.getData().setMsg(bean.getMessage());
                }
                return bean.getData();
            }
        });
    }

    @Override
    public Observable<SportAgainstInfo> getSportAgainstInfo(int hostId) {
        return apiClient.createService(UserApi.class).getSportAgainstInfo(hostId);
    }

    @Override
    public Observable<UserCardEntity> getUserCard(int uid, int roomId) {
        return apiClient.createService(UserApi.class).getAppUserCard(uid, roomId);
    }

    /**
     * Chains the profile fetch after a login: a successful LoginResp switches to getUserInfo, and
     * anything else becomes an error observable.
     */
    private class LoginTransformer implements Observable.Transformer<LoginResp, UserInfoBean> {

        private String platformType;

        public LoginTransformer(String platFormType) {
            this.platformType = platFormType;
        }

        @Override
        public Observable<UserInfoBean> call(Observable<LoginResp> loginObservable) {
            return loginObservable.flatMap(new Func1<LoginResp, Observable<UserInfoBean>>() {
                @Override
                public Observable<UserInfoBean> call(LoginResp loginResult) {
                    // Defaults used when loginResult is null, so the error then carries code -1
                    // and no message.
                    int status = -1;
                    String errorMsg = null;
                    if (loginResult != null) {
                        status = loginResult.getStatus();
                        errorMsg = loginResult.getError_msg();
                        if (loginResult.isSuccess()) {
                            return getUserInfo().map(new Func1<UserInfoBean, UserInfoBean>() {
                                @Override
                                public UserInfoBean call(UserInfoBean userInfoBean) {
                                    // Marks the session as logged in, stores the full profile, and
                                    // returns the account as read back from the cache rather than
                                    // the fetched bean.
                                    accountCache.updateLoginStatus(true);
                                    accountCache.updateAccountInfo(userInfoBean);
                                    return accountCache.getUserAccount();
                                }
                            });
                        }
                    }
                    // Builder argument 2 plus the copied status and message describe the failure;
                    // e.g. a LoginResp with status -1 yields a TgaException with code -1.
                    return Observable.error(new TgaException.Builder(2)
                            .message(errorMsg).code(status).build());
                }
            });
        }
    }

    /**
     * Shared by submitRequest and bindAccount; it is an instance field so it can use the inherited
     * entityMapper.
     */
    private Func1<PassportResp, BaseRsp> passportRespConverter = new Func1<PassportResp, BaseRsp>() {
        @Override
        public BaseRsp call(PassportResp passportResp) {
            return entityMapper.convertPassPortResp(passportResp);
        }
    };

    @Override
    public Observable<Boolean> isEnabled() {
        // Same JSON rule as checkAvailable, applied to the reply of deleteAllViewHistory: true
        // only for data 1 with code 0, false on any parse failure.
        return getUserApi().deleteAllViewHistory().map(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    if (object.has("data") && object.has("code") && object.optInt("data") == 1 &&
                            object.optInt("code") == 0) {
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

    @Override
    public Observable<SportPopRankInfo> getSportPopRank(int roomId) {
        Logger2.debug("房间ID：" + roomId);
        return apiClient.createService(UserApi.class).getSportPopRankForRoom(roomId);
    }

    @Override
    public Observable<ModifyAvatarRsp> modifyAvatar(String path) {
        com.selterel.basedata.net.api.UserService userService = apiClient.createService(com.selterel.basedata.net.api.UserService.class);
        File file = new File(path);
        Map<String, RequestBody> params = new HashMap<String, RequestBody>();
        // The file is not read here; okhttp reads it when the request body is written, so a
        // missing path fails at send time, not in this method.
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        // The key closes the part name's quote and appends a filename, so for /sdcard/a.png the
        // form-data header becomes name="avatar"; filename="a.png" when the map is sent as named
        // multipart parts.
        params.put("avatar\"; filename=\"" + file.getName(), body);
        return userService.uploadAvatar(params);
    }

    @Override
    public Observable<List<RankItem>> getRoomRankList(int roomId) {
        return apiClient.createService(UserApi.class).getRankList(roomId);
    }

    /**
     * 充值用户信息
     *
     * @param uid 用户uid
     * @return 用户信息
     */
    @Override
    public Observable<RechargeUserEntity> getRechargeUser(String uid) {
        // Sends the uid as a string to the user API's getUserInfoById, which is separate from this
        // class's getUserInfoById and has none of its cache side effects.
        return getUserApi().getUserInfoById(uid);
    }

    /**
     * 竞技房间数据
     *
     * @param roomId int
     * @return Observable<SportAgainstInfoV2>
     */
    @Override
    public Observable<SportAgainstInfoV2> getSportAgainstInfoV2(int roomId) {
        return getSportApi().getAgainstInfo(roomId);
    }

    @Override
    public Observable<UserSportRoom> getUserSportRoom(int uid) {
        return getSportApi().getUserSportClub(uid);
    }

    @Override
    public Observable<PkPoint> getPkPoint(int hostId) {
        return getSportApi().getPkPoint(hostId);
    }

    @Override
    public Observable<SportMatchPopRankInfo> getSportMatchPopRank(int roomId) {
        return getSportApi().getSportMatchPopRank(roomId);
    }

    @Override
    public Observable<UserRoomGuard> getRoomGuard(int roomId) {
        return apiClient.createService(UserApi.class).getUserRoomGuard(roomId);
    }

    @Override
    public Observable<UserVehicleBean> getUserVehicle(int uid) {
        return getUserApi().getCurVehicle(uid);
    }

    @Override
    public Observable<NickNamePrice> getNickNamePrice(String actionKey) {
        // The action key passes through unchanged and the price reply is returned unmapped.
        return apiClient.createService(com.selterel.basedata.net.api.UserService.class).getNicknamePrice(actionKey);
    }
}
