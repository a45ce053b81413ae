/*
 * Turns HTTP GET calls made through RequestManager into RxJava 2 Observables for the live-detail
 * endpoints. Each public fetch method builds a URL and a parameter map, passes them to
 * requestData, and casts the single IResult it emits to the expected result type. requestData
 * appends the query string to the host, sends the request only when something subscribes, and
 * emits one value and then completes, or emits an error. syncServerTime instead uses the RxJava 1
 * API and writes the parsed timestamp into the ServerTime singleton. The class keeps no state of
 * its own.
 */
package com.mivaro.live2.logic.cache;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.android.volley.task.ICallBackData;
import com.mivaro.live.entity.api.LiveListApi;
import com.mivaro.live.entity.result.GetServerStatusResult;
import com.mivaro.live2.entity.BatchGetGoodsEntity;
import com.mivaro.live2.entity.GroupBookOrderListEntity;
import com.mivaro.live2.entity.ListValidEntity;
import com.mivaro.live2.entity.LiveMatchOverviewEntityResult;
import com.mivaro.live2.entity.result.LiveDetailEntityResult;
import com.mivaro.sports.modulepublic.config.ApiHosts;
import com.mivaro.sports.modulepublic.constant.ApiUrls;
import com.mivaro.sports.modulepublic.constant.UrlConfig;
import com.mivaro.sports.modulepublic.network.RequestManager;
import com.mivaro.sports.modulepublic.manager.ServerTime;
import com.mivaro.sports.modulepublic.utils.SafeParser;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiveRequestRepository {

    /**
     * The URL is built when this method is called, but no request is sent until subscription, and
     * each new subscription sends a new request. isCacheable is passed through unchanged to
     * RequestManager.request.
     */
    private Observable<IResult> requestData(final String host, final Map<String, String> data, final Class<? extends IResult> resultClass, final boolean isCacheable){
    	final String dataString = RequestManager.buildQueryString(data);
        final String url = host + dataString;

        ObservableOnSubscribe<IResult> subscriber = new ObservableOnSubscribe<IResult>() {

            @Override
            public void subscribe(final ObservableEmitter<IResult> emitter) throws Exception {
                // Connects the Volley callbacks to the emitter: a VolleyError becomes onError, and
                // a parsed result becomes onNext followed at once by onComplete, so a successful
                // request yields exactly one item.
                RequestManager request = new RequestManager(new ICallBackData() {

                    @Override
                    public Context getContext() {
                        return null;
                    }

                    @Override
                    public void onRequestError(VolleyError error) {
                        emitter.onError(error);
                    }

                    @Override
                    public void resolveResultData(IResult data) {
                        emitter.onNext(data);
                        emitter.onComplete();
                    }
                });

                // getHost returns the complete URL with the query string already appended, and
                // getResultClass tells the request which IResult type to parse into.
                request.request(new JGetParams(){

                    @Override
                    public Class<? extends IResult> getResultClass() {
                        return resultClass;
                    }

                    @Override
                    public String getAction() {
                        return "";
                    }

                    @Override
                    public String getHost() {
                        return url;
                    }

                }, isCacheable);
            }

        };
        // subscribeOn(io) makes the request start on an I/O thread, and observeOn(mainThread)
        // delivers the result or the error on the Android main thread.
        return Observable.create(subscriber)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * matchId is placed into the liveDetailUrl format string, and no parameter map is passed. If
     * the cast in map throws, RxJava routes the exception to onError.
     */
    public Observable<LiveDetailEntityResult> getLiveDetail(String matchId) {
        String url = String.format(ApiHosts.liveDetailUrl, matchId);

        return this.requestData(url, null, LiveDetailEntityResult.class, true)
                .map(new Function<IResult, LiveDetailEntityResult>() {
                    @Override
                    public LiveDetailEntityResult apply(IResult iResult) throws Exception {
                        return (LiveDetailEntityResult)iResult;
                    }
                });
    }

    /**
     * rightsNo is sent only when non-empty, while categoryNo is always put, even when it is null.
     * The remaining keys are fixed values sent with every call.
     */
    public Observable<BatchGetGoodsEntity> getBatchGetGoods(String rightsNo, String categoryNo) {
        String url = UrlConfig.batchGetGoodsUrl;
        Map<String, String> data = new HashMap<>();
        if (!TextUtils.isEmpty(rightsNo)) {
            data.put("rightsNo",rightsNo);
        }
        data.put("categoryNo", categoryNo);
        data.put("userType", "0");
        data.put("appplt", "aph");
        data.put("appid", "YOUR_APP_ID");
        data.put("appver", "1.0");


        return this.requestData(url,data,BatchGetGoodsEntity.class, true)
                .map(new Function<IResult, BatchGetGoodsEntity>() {
                    @Override
                    public BatchGetGoodsEntity apply(IResult iResult) throws Exception {
                        return (BatchGetGoodsEntity)iResult;
                    }
                });
    }

    /**
     * matchId and sectionId are optional and are left out when empty, while type is always sent;
     * for example, (null, "5", "1") gives the query keys sectionId and type only.
     */
    public Observable<LiveMatchOverviewEntityResult> getMatchOverview(String matchId, String sectionId, String type) {
        String url = ApiHosts.matchOverviewUrl;
        Map<String, String> data = new HashMap<>();
        if (!TextUtils.isEmpty(matchId)) {
            data.put("matchId", matchId);
        }
        if (!TextUtils.isEmpty(sectionId)) {
            data.put("sectionId", sectionId);
        }
        data.put("type", type);

        return this.requestData(url,data, LiveMatchOverviewEntityResult.class, true)
                .map(new Function<IResult, LiveMatchOverviewEntityResult>() {
                    @Override
                    public LiveMatchOverviewEntityResult apply(IResult iResult) throws Exception {
                        return (LiveMatchOverviewEntityResult)iResult;
                    }
                });
    }

    /**
     * 同步服务器时间
     */
    public void syncServerTime() {
        // onError and onCompleted do nothing, so a failed call leaves the stored server time
        // unchanged.
        LiveListApi.getSystemTime()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetServerStatusResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(GetServerStatusResult se) {
                        handleServerTime(se);
                    }
                });
    }

    /**
     * The timestamp is applied only when retCode is "0" and data is present; a parsed value of 0
     * is treated as missing and is skipped.
     */
    private void handleServerTime(GetServerStatusResult se) {
        if (se != null && "0".equals(se.retCode) && se.data != null) {
            long timestamp = SafeParser.parseLong(se.data.timestamp);
            if (timestamp != 0) {
                ServerTime.getInstance().setServerTime(timestamp);
            }
        }
    }

    /**
     * Works like getLiveDetail but uses the liveDetailWithIdUrl format string.
     */
    public Observable<LiveDetailEntityResult> getLiveDetailWithId(String matchId) {
        String url = String.format(ApiHosts.liveDetailWithIdUrl, matchId);

        return this.requestData(url, null, LiveDetailEntityResult.class, true)
                .map(new Function<IResult, LiveDetailEntityResult>() {
                    @Override
                    public LiveDetailEntityResult apply(IResult iResult) throws Exception {
                        return (LiveDetailEntityResult)iResult;
                    }
                });
    }

    /**
     * The parameter names differ from the Java names: userName is sent as "username" and
     * deviceToken as "token". Each of the three is left out when empty, so all three empty sends
     * no parameters at all.
     */
    public Observable<ListValidEntity> getValidList(String userName, String deviceToken, String sections) {
        String url = ApiUrls.payBaseUrl + "/buyed/listValid";
        Map<String, String> data = new HashMap<>();
        if (!TextUtils.isEmpty(userName)) {
            data.put("username", userName);
        }
        if (!TextUtils.isEmpty(deviceToken)) {
            data.put("token", deviceToken);
        }
        if (!TextUtils.isEmpty(sections)) {
            data.put("sections", sections);
        }

        return this.requestData(url, data, ListValidEntity.class, true)
                .map(new Function<IResult, ListValidEntity>() {
                    @Override
                    public ListValidEntity apply(IResult iResult) throws Exception {
                        return (ListValidEntity)iResult;
                    }
                });
    }


    /**
     * matchInfoList is sent under the key "usersInfo" and is left out when empty.
     */
    public Observable<GroupBookOrderListEntity> getGroupBookOrderList(String matchInfoList) {
        String url = UrlConfig.groupBookOrderListUrl;
        Map<String, String> data = new HashMap<>();
        if (!TextUtils.isEmpty(matchInfoList)) {
            data.put("usersInfo", matchInfoList);
        }

        return this.requestData(url, data, GroupBookOrderListEntity.class, true)
                .map(new Function<IResult, GroupBookOrderListEntity>() {
                    @Override
                    public GroupBookOrderListEntity apply(IResult iResult) throws Exception {
                        return (GroupBookOrderListEntity)iResult;
                    }
                });
    }
}
