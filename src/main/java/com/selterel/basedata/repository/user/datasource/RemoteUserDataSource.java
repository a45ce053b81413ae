/*
 * Loads user id lists from the server and writes each result into the per-type user cache that the
 * cache data source reads. getUsers picks a request by UserType. Special users come from the
 * config API, and room managers and super managers come from the room API as a JSON string. The
 * room API result is also stored in two other places: the SDK manager cache and an expiring
 * preference entry.
 */
package com.selterel.basedata.repository.user.datasource;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selterel.basedata.entity.RoomManagerInfo;
import com.selterel.basedata.entity.SpecialUserList;
import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.api.ConfigApi;
import com.selterel.basedata.net.api.RoomApi;
import com.selterel.basedata.repository.user.cache.UserCacheManager;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.pptvcomponent.LzSdkMgr;
import com.selterel.tga.data.entity.UserType;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class RemoteUserDataSource implements UserDataSource {

    private ApiClient apiClient;
    private EntityMapper entityMapper;

    private UserCacheManager userCache;
    private PreferenceStore preferenceStore;

    @Inject
    public RemoteUserDataSource(ApiClient apiClient,
                                EntityMapper entityMapper,
                                UserCacheManager userCache,
                                PreferenceStore preferenceStore) {

        this.apiClient = apiClient;
        this.entityMapper = entityMapper;
        this.userCache = userCache;
        this.preferenceStore = preferenceStore;
    }

    /**
     * The mapper turns the whole SpecialUserList response into its list of ids; roomId plays no
     * part here.
     */
    private Observable<List<Integer>> fetchSpecialUsers() {
        return apiClient.createService(ConfigApi.class)
                .getSpecialUserIds()
                .map(new Func1<SpecialUserList, List<Integer>>() {
                    public List<Integer> toUids(SpecialUserList result) {
                        return entityMapper.convertUids(result);
                    }

                    @Override
                    public List<Integer> call(SpecialUserList specialUserList) {
                        return toUids(specialUserList);
                    }
                });
    }

    /**
     * Runs three steps on each emitted response string: parse it into RoomManagerInfo objects,
     * save them as JSON in preferences, then reduce them to ids through the mapper using the given
     * type.
     */
    private Observable<List<Integer>> fetchRoomManagers(int roomId, final UserType type) {
        return apiClient.createService(RoomApi.class)
                .getRoomManagerIds(roomId)
                .map(new Func1<String, List<RoomManagerInfo>>() {
                    public List<RoomManagerInfo> parseRoomManagers(String dataString) {
                        // 将接口返回的数据缓存到manager cache
                        if (LzSdkMgr.getManagerCache() != null) {
                            LzSdkMgr.getManagerCache().saveManagers(dataString);
                        }

                        List<RoomManagerInfo> roomManagerInfos = new ArrayList<>();
                        try {
                            // A null or empty string gives an empty list, not an error.
                            if (!TextUtils.isEmpty(dataString)) {
                                JSONArray jsonArray = new JSONArray(dataString);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject managerObject = jsonArray.getJSONObject(i);
                                    RoomManagerInfo roomManagerInfo = new RoomManagerInfo();
                                    // An entry that lacks "uid" or "roleId" is still added, and
                                    // the missing field keeps whatever default RoomManagerInfo
                                    // has.
                                    if (managerObject.has("uid")) {
                                        roomManagerInfo.setUid(managerObject.optInt("uid"));
                                    }

                                    if (managerObject.has("roleId")) {
                                        roomManagerInfo.setRoleId(managerObject.optInt("roleId"));
                                    }
                                    roomManagerInfos.add(roomManagerInfo);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return roomManagerInfos;
                    }

                    @Override
                    public List<RoomManagerInfo> call(String s) {
                        return parseRoomManagers(s);
                    }
                })
                .doOnNext(new Action1<List<RoomManagerInfo>>() {
                    @Override
                    public void call(List<RoomManagerInfo> roomManagerInfos) {
                        try {
                            // The parsed list is written under one fixed key with expire time 1200
                            // for every roomId. So a call for one room overwrites the entry left
                            // by a call for any other room, including the super manager call with
                            // room 0.
                            String managersStr = new Gson().toJson(roomManagerInfos);
                            preferenceStore.putStringExpiring("liveRoomSuperManagers", managersStr, 1200);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .map(new Func1<List<RoomManagerInfo>, List<Integer>>() {
                    public List<Integer> toUids(List<RoomManagerInfo> managerInfos) {
                        // The type is passed to the mapper together with the parsed entries, so
                        // the ids it returns can depend on whether room or super managers were
                        // asked for.
                        return entityMapper.convertUids(managerInfos, type);
                    }

                    @Override
                    public List<Integer> call(List<RoomManagerInfo> roomManagerInfos) {
                        return toUids(roomManagerInfos);
                    }
                });
    }

    private Observable<List<Integer>> fetchSuperManagers() {
        // Super managers use the room manager request with room id 0 and the SUPER_MANAGER type.
        return fetchRoomManagers(0, UserType.SUPER_MANAGER);
    }

    private Observable<List<Integer>> fetchUsers(UserType userType, int roomId) {
        Observable<List<Integer>> observable;
        switch (userType) {
            case SPECIAL_USER:
                observable = fetchSpecialUsers();
                break;
            case ROOM_MANAGER:
                observable = fetchRoomManagers(roomId, userType);
                break;
            case SUPER_MANAGER:
                observable = fetchSuperManagers();
                break;
            // Other types get an Observable that completes without emitting, so nothing is written
            // to the cache for them.
            default:
                observable = Observable.empty();
        }
        return observable;
    }

    @Override
    public Observable<List<Integer>> getUsers(UserType type, int roomId) {
        // The cache writer runs on each emitted list before downstream subscribers receive it. As
        // a result, the cache source can serve the same list on its next subscription.
        return fetchUsers(type, roomId).doOnNext(new UserTypeCacheWriter(type));
    }

    /**
     * Writes each list into the cache for the type it was created with. A null or empty list is
     * passed to setUserIds unchanged.
     */
    private class UserTypeCacheWriter implements Action1<List<Integer>> {
        private UserType userType;

        public UserTypeCacheWriter(UserType userType) {
            this.userType = userType;
        }

        public void saveUids(List<Integer> userIds) {
            userCache.getCache(userType).setUserIds(userIds);
        }

        @Override
        public void call(List<Integer> userIds) {
            saveUids(userIds);
        }
    }
}
