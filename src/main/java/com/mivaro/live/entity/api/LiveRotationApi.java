/*
 * Fetches the rotation list and one rotation's detail through RequestManager.getObservable. Each
 * call tags its query with app=android and casts the generic result to its entity class in map.
 * The detail call additionally sends the given tvId.
 */
package com.mivaro.live.entity.api;

import com.android.volley.pojos.result.IResult;
import com.mivaro.live.entity.LiveRotationDetailResultEntity;
import com.mivaro.live.entity.LiveRotationListResultEntity;
import com.mivaro.sports.modulepublic.constant.UrlConfig;
import com.mivaro.sports.modulepublic.network.RequestManager;

import java.util.HashMap;

import rx.Observable;
import rx.functions.Func1;

public class LiveRotationApi {

    //连播列表
    public static Observable<LiveRotationListResultEntity> getLiveRotationListObservable(){
        String url = UrlConfig.LIVE_ROTATION_LIST;
        HashMap<String, String> params = new HashMap<String,String>();
        // A fixed platform marker. It is the list request's only parameter.
        params.put("app", "android");
        return RequestManager.getObservable(
                url,
                params,
                LiveRotationListResultEntity.class,
                true).map(new Func1<IResult, LiveRotationListResultEntity>() {
            @Override
            public LiveRotationListResultEntity call(IResult result) {
                return (LiveRotationListResultEntity) result;
            }
        });
    }

    //连播详情
    public static Observable<LiveRotationDetailResultEntity> getLiveRotationDetailObservable(String tvId){
        String url = UrlConfig.LIVE_ROTATION_DETAIL;
        HashMap<String, String> params = new HashMap<String,String>();
        // tvId is put without an emptiness check, unlike the optional fields in LiveListApi.
        params.put("tvId", tvId);
        params.put("app", "android");
        return RequestManager.getObservable(
                url,
                params,
                LiveRotationDetailResultEntity.class,
                true).map(new Func1<IResult, LiveRotationDetailResultEntity>() {
            @Override
            public LiveRotationDetailResultEntity call(IResult result) {
                return (LiveRotationDetailResultEntity) result;
            }
        });
    }


}
