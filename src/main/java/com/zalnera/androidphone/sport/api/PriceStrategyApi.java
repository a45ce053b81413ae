/*
 * Fetches on-demand and live price strategies and reports the outcome through RxBus instead of
 * return values. Each request method builds its query with toQueryString and adds the account's
 * username and token only when the account service reports isLive. It then hands the URL to the
 * NetworkRequester singleton. A parsed DipVODPriceInfo or DipLivePriceInfo is posted untagged. A
 * transport error, null body, non-"0" errorcode or unparsable price block is posted as a
 * RequestError under the tag both methods share.
 */
package com.zalnera.androidphone.sport.api;

import com.hwangjr.rxbus.RxBus;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.sport.api.model.dip.DipLivePriceInfo;
import com.zalnera.androidphone.sport.api.model.dip.DipVODPriceInfo;
import com.zalnera.androidphone.sport.utils.NetworkRequester;
import com.mivaro.baseui.log.LogUtils2;
import com.mivaro.sport.player.AccountManager2;
import com.mivaro.sport.player.api.ApiUrls;
import com.mivaro.sports.comment.util.GsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PriceStrategyApi {

  /**
   * Joins params into "?k1=v1&k2=v2" in HashMap iteration order, appending keys and values as
   * given with no encoding. A null value is written as the text null. For example {channelid=7,
   * format=json} gives "?channelid=7&format=json" or the reverse order, and an empty map gives "".
   */
  public static String toQueryString(Map<String, String> params) {
    StringBuilder sb = new StringBuilder("?");
    for (String key : params.keySet()) {
      String value = params.get(key);
      sb.append(key).append("=").append(value).append("&");
    }
    // drops the trailing '&' (or the lone '?' for an empty map)
    sb.deleteCharAt(sb.length() - 1);
    return sb.toString();
  }

  /**
   * Requests the price strategy for one on-demand channel and returns at once. The outcome reaches
   * only RxBus subscribers, as a DipVODPriceInfo or as an ERROR_PRICE_STRATEGY RequestError.
   */
  public static void requestVodPriceStrategy(String channelId) {
    Map<String, String> params = new HashMap<>();
    params.put("channelid", channelId);
    // Credentials are added only while isLive is true. Otherwise the query carries just channelid
    // and format.
    if (AccountManager2.getAccountService().isLive()) {
      params.put("username", AccountManager2.getAccountService().getPlayId());
      params.put("token", AccountManager2.getAccountService().getPlayUrl());
    }
    params.put("format", "json");

    String url = ApiUrls.vodPriceUrl + toQueryString(params);

    // the query part carries the user's token, so only the base url is logged
    LogUtils2.debug("_PriceAndVipApi", "TimeConsumer getVodPriceStrategy start at " + System.currentTimeMillis());
    LogUtils2.debug("_PriceAndVipApi", "getVodPriceStrategy url " + ApiUrls.vodPriceUrl);
    LogUtils2.debug("_PriceAndVipApi_Player", "   getLivePriceStrategy() url : " + ApiUrls.vodPriceUrl);

    NetworkRequester.getInstance()
            .request(url,
                    new NetworkRequester.ResponseListener() {
                      @Override
                      public void onError(NetworkRequester.RequestError error) {
                        LogUtils2.debug("_PriceAndVipApi", "getVodPriceStrategy request error " + error.message + " error code " + error.code);
                        LogUtils2.debug("_PriceAndVipApi", "TimeConsumer getVodPriceStrategy fail at " + System.currentTimeMillis());
                        // Transport errors are forwarded as received, keeping the code and message
                        // NetworkRequester set.
                        RxBus.get().post("ERROR_PRICE_STRATEGY", error);
                      }

                      @Override
                      public void onResponse(JSONObject object) {
                        LogUtils2.debug("_PriceAndVipApi", "TimeConsumer getVodPriceStrategy success at " + System.currentTimeMillis());
                        LogUtils2.debug("_PriceAndVipApi", "getVodPriceStrategy response " + object);
                        // Each failure is posted as ERROR_PRICE_STRATEGY for the pay views.
                        if (null == object) {
                          // A null body is reported with the localized network-error text and the
                          // RequestError's default code.
                          NetworkRequester.RequestError error = new NetworkRequester.RequestError();
                          error.message = NetworkErrorHelper.getNetworkError();
                          RxBus.get().post("ERROR_PRICE_STRATEGY", error);
                        } else {
                          String errorCode = object.optString("errorcode");
                          String errorMsg = object.optString("message");
                          // An absent errorcode reads as "" and counts as failure; an absent or
                          // non-numeric code leaves error.code at its default.
                          if (!"0".equalsIgnoreCase(errorCode)) {
                            NetworkRequester.RequestError error = new NetworkRequester.RequestError();
                            error.code = ParseUtil.parseInt(errorCode, error.code);
                            error.message = errorMsg;
                            RxBus.get().post("ERROR_PRICE_STRATEGY", error);
                          } else {
                            // optString gives "" when vodPriceInfo is missing. A null result from
                            // GsonUtil.fromJson2 is then reported as a network error, not as
                            // success.
                            String vodPriceResult = object.optString("vodPriceInfo");
                            DipVODPriceInfo dipVODPriceInfo = GsonUtil.fromJson2(vodPriceResult, DipVODPriceInfo.class);
                            if (null != dipVODPriceInfo) {
                              RxBus.get().post(dipVODPriceInfo);
                            } else {
                              NetworkRequester.RequestError error = new NetworkRequester.RequestError();
                              error.message = NetworkErrorHelper.getNetworkError();
                              RxBus.get().post("ERROR_PRICE_STRATEGY", error);
                            }
                          }
                        }
                      }
                    });
  }

  /**
   * Live counterpart of requestVodPriceStrategy, keyed by sectionid and reading livePriceInfo. Its
   * failures use the same ERROR_PRICE_STRATEGY tag, so an error subscriber cannot tell from the
   * tag alone which request failed.
   */
  public static void requestLivePriceStrategy(String sectionId) {
    Map<String, String> params = new HashMap<>();
    params.put("sectionid", sectionId);
    if (AccountManager2.getAccountService().isLive()) {
      params.put("username", AccountManager2.getAccountService().getPlayId());
      params.put("token", AccountManager2.getAccountService().getPlayUrl());
    }
    params.put("format", "json");
    final String url = ApiUrls.livePriceUrl + toQueryString(params);

    // the query part carries the user's token, so only the base url is logged
    LogUtils2.debug("_PriceAndVipApi", "TimeConsumer getLivePriceStrategy start start at " + System.currentTimeMillis());
    LogUtils2.debug("_PriceAndVipApi", "getLivePriceStrategy url " + ApiUrls.livePriceUrl);
    LogUtils2.debug("_PriceAndVipApi_Player", "鉴权策略 url getLivePriceStrategy() : " + ApiUrls.livePriceUrl);

    NetworkRequester.getInstance()
            .request(url,
                    new NetworkRequester.ResponseListener() {
                      @Override
                      public void onError(NetworkRequester.RequestError error) {
                        LogUtils2.debug("_PriceAndVipApi", "TimeConsumer getLivePriceStrategy fail at " + System.currentTimeMillis());
                        LogUtils2.debug("_PriceAndVipApi", "getLivePriceStrategy request error " + error.message + " error code " + error.code);
                        RxBus.get().post("ERROR_PRICE_STRATEGY", error);
                      }

                      @Override
                      public void onResponse(JSONObject object) {
                        LogUtils2.debug("_PriceAndVipApi", "TimeConsumer getLivePriceStrategy success at " + System.currentTimeMillis());
                        LogUtils2.debug("_PriceAndVipApi", "getLivePriceStrategy response " + object);

                        if (null == object) {
                          NetworkRequester.RequestError error = new NetworkRequester.RequestError();
                          error.message = NetworkErrorHelper.getNetworkError();
                          RxBus.get().post("ERROR_PRICE_STRATEGY", error);
                        } else {
                          String errorCode = object.optString("errorcode");
                          String errorMsg = object.optString("message");
                          // For example, errorcode "5" with message "m" posts a RequestError with
                          // code 5 and message "m", while "0" goes on to parse livePriceInfo.
                          if (!"0".equalsIgnoreCase(errorCode)) {
                            NetworkRequester.RequestError error = new NetworkRequester.RequestError();
                            error.code = ParseUtil.parseInt(errorCode, error.code);
                            error.message = errorMsg;
                            RxBus.get().post("ERROR_PRICE_STRATEGY", error);
                          } else {
                            String liveResult = object.optString("livePriceInfo");
                            DipLivePriceInfo dipLivePriceInfo = GsonUtil.fromJson2(liveResult, DipLivePriceInfo.class);
                            if (null != dipLivePriceInfo) {
                              // Posted without a tag, so RxBus subscribers receive it by its
                              // DipLivePriceInfo type.
                              RxBus.get().post(dipLivePriceInfo);
                            } else {
                              NetworkRequester.RequestError error = new NetworkRequester.RequestError();
                              error.message = NetworkErrorHelper.getNetworkError();
                              RxBus.get().post("ERROR_PRICE_STRATEGY", error);
                            }
                          }
                        }
                      }
                    });
  }

}
