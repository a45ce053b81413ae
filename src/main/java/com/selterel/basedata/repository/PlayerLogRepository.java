/*
 * Builds player log records from the request plus locally held state, and sends collected logs.
 * logPlayerInfo only assembles a PlayerLogInfo and sends nothing. It fills in the stream URL
 * without its query, the resolved stream host IP, the account uid, the local IP, the OAuth uid and
 * the room's cached definitions. logPlayerError fills a LivePlayerErrorLog from similar sources,
 * wraps it in a one-element JSON array and posts it through JobService. uploadLog and
 * uploadLogResult post a raw JSON string to two collect endpoints with HttpManager2 and emit a
 * fixed tag.
 */
package com.selterel.basedata.repository;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.api.ApiHosts;
import com.selterel.basedata.net.api.JobService;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedata.support.HostResolver;
import com.selterel.basedomain.biz.logger.PlayerInfoLogUseCase;
import com.selterel.basedomain.common.LocalStorageService;
import com.selterel.basedomain.common.PlayerLogService;
import com.selterel.basedomain.dagger.qualifier.ContextLevel;
import com.selterel.basedomain.entity.clean.OauthUserInfo;
import com.selterel.basedomain.entity.clean.definitions.DefinitionList;
import com.selterel.basedomain.entity.clean.logger.LivePlayerErrorLog;
import com.selterel.basedomain.entity.clean.logger.PlayerLogInfo;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.d.http.HttpManager2;
import com.selterel.d.http.RequestParams2;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.data.entity.UserInfoBean;
import com.selterel.util.rx.RxNetUtil;
import com.selterel.utils.common.NumberUtil;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class PlayerLogRepository extends BaseRepository implements PlayerLogService {

    private Context context;
    /**
     * Source of the local IP, the OAuth user and the per-room definition lists, which are looked
     * up by the room id string.
     */
    private LocalStorageService urlCache;

    @Inject
    public PlayerLogRepository(@ContextLevel Context context,
                               ApiClient apiClient,
                               EntityMapper entityMapper,
                               PreferenceStore config,
                               AccountCache accountCache,
                               HeaderMapInterceptor interceptor,
                               LocalStorageService urlCache) {
        super(apiClient, entityMapper, config, accountCache, interceptor);
        this.context = context;
        this.urlCache = urlCache;
    }

    @Override
    public Observable<PlayerLogInfo> logPlayerInfo(PlayerInfoLogUseCase.PlayerLogInfoReq req) {

        return Observable.just(req)
                .map(new Func1<PlayerInfoLogUseCase.PlayerLogInfoReq, PlayerLogInfo>() {
                    @Override
                    public PlayerLogInfo call(PlayerInfoLogUseCase.PlayerLogInfoReq req) {
                        PlayerLogInfo logInfo = new PlayerLogInfo();
                        // "-1" marks an unknown value in every field these records fill; here it
                        // is used when the request carries no stream URL.
                        String streamUrl = req.isStreamUrl() ? req.getStreamUrl() : "-1";
                        String streamIp = "-1";
                        // Host resolution is skipped for an empty or placeholder URL and when the
                        // device reports no connection, which leaves streamIp at -1.
                        if (!TextUtils.isEmpty(streamUrl) && !"-1".equals(streamUrl) && RxNetUtil.with(context).isConnected()) {
                            // Resolves the full URL, before the query string is cut off on the
                            // next step.
                            streamIp = HostResolver.getInstance().resolveHost(streamUrl);
                        }
                        // Keeps only the part before the first '?'; the placeholder and URLs
                        // without a query pass through unchanged. Example: a/b.flv?k=1 becomes
                        // a/b.flv.
                        streamUrl = "-1".equals(streamUrl) || !streamUrl.contains("?") ? streamUrl : streamUrl.split("\\?")[0];
                        logInfo.setStreamId(streamUrl);
                        // An empty or null resolution result is recorded as -1.
                        logInfo.setStreamIp(TextUtils.isEmpty(streamIp) ? "-1" : streamIp);

                        AccountCache accountCache = getAccountCache();

                        // Stays -1 when logged out, or when Integer.valueOf rejects the uid; that
                        // exception is caught and only printed.
                        int userId = -1;
                        if (accountCache.isLogin()) {
                            String uid = accountCache.getUserAccount().getUid();
                            try {
                                userId = Integer.valueOf(uid);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        String ip = "-1";
                        // A missing or empty local IP is written as -1, the same fallback
                        // logPlayerError uses.
                        if (urlCache != null) {
                            ip = urlCache.getAppInfoCache().get().getLocalIp();
                            ip = TextUtils.isEmpty(ip) ? "-1" : ip;
                        }
                        logInfo.setUserId(userId);
                        logInfo.setIp(ip);

                        int roomId = req.getRoomid();
                        OauthUserInfo userInfo = urlCache.getOauthUser();
                        // A missing OAuth user is recorded as uid -1.
                        String uid = userInfo == null ? "-1" : userInfo.getUid();
                        logInfo.setOauthUid(uid);

                        // Definitions are looked up only for positive room ids. The key is
                        // String.valueOf(roomId), the same key form LivePlayUrlRepository saves
                        // under.
                        if (roomId > 0) {
                            DefinitionList definitionList = urlCache.getDefinitions(String.valueOf(roomId));
                            List<DefinitionList.Urls> urls = definitionList != null ? definitionList.getDefinitions() : null;
                            if (urls != null && urls.size() > 0) {
                                // The supplier comes from the first line in the list, not from the
                                // default line that was selected when the list was loaded.
                                logInfo.setSupplierId(urls.get(0).getPlayLiveStreamType());
                            }
                            DefinitionList.Definition definition = definitionList == null ? null : definitionList.getCurDefinition();
                            // Set even when null, so a room with no cached list records no current
                            // definition.
                            logInfo.setCurDefinition(definition);
                        }

                        return logInfo;
                    }
                });
    }

    @Override
    public Observable<String> logPlayerError(LivePlayerErrorLog playerErrorLog) {
        return Observable.just(playerErrorLog).map(new Func1<LivePlayerErrorLog, JsonArray>() {
            @Override
            public JsonArray call(LivePlayerErrorLog playerErrorLog) {
                // The version field is a fixed string, independent of the app version name other
                // requests send.
                playerErrorLog.setVersion("1.6.3");
                AccountCache accountCache = getAccountCache();
                String uid = "-1";
                // Uid and user name are filled only when logged in and an account object exists.
                // Otherwise uid stays -1 and the name is left as the caller set it.
                if (accountCache.isLogin()) {
                    UserInfoBean userAccount = accountCache.getUserAccount();
                    if (userAccount != null) {
                        uid = userAccount.getUid();
                        playerErrorLog.setUseName(userAccount.getUsername());
                    }
                }

                DefinitionList definitionList = null;
                String roomId = playerErrorLog.getRoomId();
                // The current definition's URL and rate level are copied only when both the cached
                // list and its current definition exist.
                definitionList = urlCache.getDefinitions(roomId);
                if (definitionList != null) {
                    DefinitionList.Definition cur_definition = definitionList.getCurDefinition();
                    if (cur_definition != null) {
                        playerErrorLog.setLocalStreamUrl(cur_definition.getUrl());
                        playerErrorLog.setLocalStreamRateLevel(String.valueOf(cur_definition.getRateLevel()));
                    }
                }
                String ip = "-1";
                if (urlCache != null) {
                    ip = urlCache.getAppInfoCache().get().getLocalIp();
                    ip = TextUtils.isEmpty(ip) ? "-1" : ip;
                }
                playerErrorLog.setIp(ip);
                // The body is a one-element array holding id, a numeric uid and the log's
                // toString() under "indexes".
                JsonArray jsonArray = new JsonArray();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("id", "YOUR_COLLECTOR_ID");
                // A uid that fails to parse is sent as 0 through NumberUtil.parseInt; a logged-out
                // user's "-1" is parsed the same way.
                jsonObject.addProperty("uid", NumberUtil.parseInt(uid, 0));
                jsonObject.addProperty("indexes", playerErrorLog.toString());
                jsonArray.add(jsonObject);
                return jsonArray;
            }
        }).flatMap(new Func1<JsonArray, Observable<String>>() {
            @Override
            public Observable<String> call(JsonArray jsonArray) {

                // The first argument is passed as the body's content type.
                return apiClient.createService(JobService.class).submitJobs("application/json;charset=UTF-8", jsonArray);
            }
        });
    }

    /**
     * Returns null for a null or empty body, so callers must be prepared for a missing request
     * object.
     */
    public static RequestParams2 buildJsonRequest(String url, String jsonBody) {
        RequestParams2 params = null;
        if (!TextUtils.isEmpty(jsonBody)) {
            params = new RequestParams2();
            params.setUrl(url);
            params.addHeader("Content-Type", "application/json;charset=UTF-8");
            params.setBody(jsonBody);
        }
        return params;
    }

    @Override
    public Observable<String> uploadLog(String log) {
        // The URL is built on each call from the shared host setting.
        String url = ApiHosts.HostUrls2.orionHost + "v1/collect/player/pptv";
        // An empty log still emits, and the null request from buildJsonRequest is handed to send.
        return Observable.just(buildJsonRequest(url, log))
                .map(new Func1<RequestParams2, String>() {
                    @Override
                    public String call(RequestParams2 params2) {
                        // send is called synchronously inside map, on whatever thread the chain
                        // runs on. Its result is ignored, so the stream only emits the fixed tag.
                        HttpManager2.getInstance().send(params2);
                        return "collectPlayer";
                    }
                });
    }

    @Override
    public Observable<String> uploadLogResult(String result) {
        // Same flow as uploadLog against the lag endpoint, emitting a different fixed tag.
        String url = ApiHosts.HostUrls2.orionHost + "v1/collect/lag/pptv";
        return Observable.just(buildJsonRequest(url, result))
                .map(new Func1<RequestParams2, String>() {
                    @Override
                    public String call(RequestParams2 params2) {
                        HttpManager2.getInstance().send(params2);
                        return "collectLag";
                    }
                });
    }
}
