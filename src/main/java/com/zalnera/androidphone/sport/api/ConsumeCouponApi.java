/*
 * Builds coupon-consumption requests as JSON POST bodies and returns them as RxJava Observables of
 * ConsumeCouponResult. Both static methods fill the same body fields. When UserManager reports a
 * login, they append the user's name and token as URL parameters and post through RequestManager.
 * The exchange variant adds an exchangeNum field and targets UrlConfig.consumeCouponUrl instead of
 * UrlConfig.tryPayUrl. The methods keep no state between calls.
 */
package com.zalnera.androidphone.sport.api;

import android.util.Log;

import com.android.volley.pojos.result.IResult;
import com.mivaro.baseui.log.LogUtils2;
import com.mivaro.live.entity.api.LiveListApi;
import com.mivaro.live2.entity.ConsumeCouponResult;
import com.mivaro.sports.modulepublic.manager.UserManager;
import com.mivaro.sports.modulepublic.constant.UrlConfig;
import com.mivaro.sports.modulepublic.network.RequestManager;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class ConsumeCouponApi extends PriceStrategyApi {

  /**
   * Consumes a coupon against UrlConfig.tryPayUrl. consumeType is sent as its decimal string, so 2
   * becomes "2".
   */
  public static Observable<ConsumeCouponResult> getConsumeCouponResult(String consumeContent,
      String consumeContentID,
      int consumeType, String couponNum) {

    HashMap paramsMap = new HashMap();
    // The channel string is URL-encoded and then placed inside the JSON body, so the server
    // receives it in encoded form, with '=' written as %3D.
    String fromchannel = URLEncoder.encode("appid=pptv.aphone.sports");
    paramsMap.put("appplt", "aph");
    paramsMap.put("channelId", "pptv.aphone.sports");
    paramsMap.put("consumeContent", consumeContent);
    paramsMap.put("consumeContentId", consumeContentID);
    paramsMap.put("consumeType", String.valueOf(consumeType));
    paramsMap.put("couponNum", couponNum);
    paramsMap.put("fromchannel", fromchannel);

    String getParam = "";

    // Without a login getParam stays empty, and the request goes to the bare base URL with no user
    // credentials.
    if (UserManager.isLogin()) {
      HashMap<String, String> params = new HashMap<>();
      params.put("username", UserManager.getUserId());
      params.put("token", UserManager.getUserToken());
      getParam = LiveListApi.generateGetParam(params);
    }

    // jsonObject stays null if building it throws. The post then receives a null body instead of
    // failing here.
    JSONObject jsonObject = null;
    try {
      jsonObject = new JSONObject(paramsMap);
      Log.e("PriceAndVipApi", jsonObject.toString());
      LogUtils2.info("PriceAndVipApi", "getConsumeCouponResultObservable " + jsonObject.toString());
    } catch (Exception e) {
      LogUtils2.e("PriceAndVipApi", "getConsumeCouponResultObservable " + e);
      e.printStackTrace();
    }
    // the query part carries the user's token, so only the base url is logged
    LogUtils2.info("PriceAndVipApi", "getConsumeCouponResultObservable url = " + UrlConfig.tryPayUrl);
    return RequestManager.postJsonObservable(UrlConfig.tryPayUrl + getParam, (jsonObject != null ? jsonObject.toString() : null),
        ConsumeCouponResult.class, true).map(new Func1<IResult, ConsumeCouponResult>() {
      @Override
      public ConsumeCouponResult call(IResult iResult) {
        return ((ConsumeCouponResult) iResult);
      }
    });

  }

  /**
   * Sends the same fields as getConsumeCouponResult plus exchangeNum, to
   * UrlConfig.consumeCouponUrl. exchangeNum comes before consumeContentID in the parameter list,
   * so callers must pass the arguments in that order.
   */
  public static Observable<ConsumeCouponResult> getConsumeCouponResultWithExchange(String consumeContent,
      String exchangeNum,
      String consumeContentID,
      int consumeType, String couponNum) {

    HashMap paramsMap = new HashMap();
    String fromchannel = URLEncoder.encode("appid=pptv.aphone.sports");
    paramsMap.put("appplt", "aph");
    paramsMap.put("channelId", "pptv.aphone.sports");
    paramsMap.put("consumeContent", consumeContent);
    paramsMap.put("consumeContentId", consumeContentID);
    paramsMap.put("consumeType", String.valueOf(consumeType));
    paramsMap.put("couponNum", couponNum);
    paramsMap.put("fromchannel", fromchannel);
    paramsMap.put("exchangeNum", exchangeNum);

    String getParam = "";

    if (UserManager.isLogin()) {
      HashMap<String, String> params = new HashMap<>();
      params.put("username", UserManager.getUserId());
      params.put("token", UserManager.getUserToken());
      getParam = LiveListApi.generateGetParam(params);
    }

    JSONObject jsonObject = null;
    try {
      jsonObject = new JSONObject(paramsMap);
      Log.e("PriceAndVipApi", jsonObject.toString());
      LogUtils2.info("PriceAndVipApi", "getConsumeCouponResultObservable " + jsonObject.toString());
    } catch (Exception e) {
      LogUtils2.e("PriceAndVipApi", "getConsumeCouponResultObservable " + e);
      e.printStackTrace();
    }
    // the query part carries the user's token, so only the base url is logged
    LogUtils2.info("PriceAndVipApi", "getConsumeCouponResultObservable url = " + UrlConfig.consumeCouponUrl);
    return RequestManager.postJsonObservable(UrlConfig.consumeCouponUrl + getParam, (jsonObject != null ? jsonObject.toString() : null),
        ConsumeCouponResult.class, true).map(new Func1<IResult, ConsumeCouponResult>() {
      @Override
      public ConsumeCouponResult call(IResult iResult) {
        return ((ConsumeCouponResult) iResult);
      }
    });

  }


}
