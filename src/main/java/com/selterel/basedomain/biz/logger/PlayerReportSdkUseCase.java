/*
 * Uploads player state codes or event codes to PlayerLogService with a signed JSON body. The
 * request time in seconds and a report secret read through the context go to DeviceInfo2.md5 to
 * form a sign. The payload holds the timestamp, the sign and, when the request body parses as a
 * JSON array, a collects field. ReportReq.type picks uploadLog for state codes or uploadLogResult
 * for anything else, and the subscriber passes the server string, or a failure, to ReportCallback.
 */
package com.selterel.basedomain.biz.logger;

import android.content.Context;
import android.text.TextUtils;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.PlayerLogService;
import com.selterel.basedomain.dagger.qualifier.ContextLevel;
import com.selterel.basedomain.f.NotNullFilter;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.report.DeviceInfo2;
import com.selterel.utils.log.Logger2;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class PlayerReportSdkUseCase extends BaseUseCase {


    /**
     * Context from the ContextLevel qualifier, used only to look up the report secret.
     */
    private Context context;

    @Inject
    public PlayerReportSdkUseCase(PlayerLogService repository, @ContextLevel Context context) {
        super(repository);
        this.context = context;
    }

    @Override
    public Observable buildObservable(BaseReqParameter parameter, BaseCallback callback) {
        return buildReportObservable(((ReportReq) parameter), (ReportCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter parameter, BaseCallback callback) {
        return buildReportSubscriber(((ReportReq) parameter), (ReportCallback) callback);
    }

    public Observable<String> buildReportObservable(final ReportReq req, final ReportCallback callback) {
        // The time is read when this method runs, not at subscription, and cut to whole seconds:
        // 12345678 ms becomes 12345.
        return Observable
            .just(System.currentTimeMillis() / 1000)
            .map(new Func1<Long, JSONObject>() {
                @Override
                public JSONObject call(Long timeStamp) {
                    JSONObject body;
                    String key = DeviceInfo2.getReportAppSecret(context);
                    String sign = "";
                    // With no secret, the map emits null instead of a body, and that null meets
                    // the NotNullFilter before any upload step.
                    if (TextUtils.isEmpty(key)) {
                        return null;
                    } else {
                        body = new JSONObject();
                        // The sign covers the secret followed by the decimal timestamp, as one
                        // string. The secret itself is never put in the body.
                        sign = DeviceInfo2.md5(key + timeStamp);
                    }

                    // A failed put is printed, and the body still goes on with the fields set so
                    // far.
                    try {
                        body.put("timestamp", timeStamp);
                        body.put("sign", sign);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return body;
                }
            })
            .filter(new NotNullFilter<JSONObject>())
            .flatMap(new Func1<JSONObject, Observable<String>>() {
                @Override
                public Observable<String> call(JSONObject jsonObject) {
                    String bodyStr = req.body;

                    JSONArray array = null;
                    // An empty body, or one that is not a JSON array such as "{}", leaves array
                    // null, so the upload carries only timestamp and sign. A body such as
                    // "[{\"code\":1}]" becomes the collects field.
                    if (!TextUtils.isEmpty(bodyStr)) {
                        try {
                            array = new JSONArray(bodyStr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (array != null) {
                        try {
                            jsonObject.put("collects", array);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    String json = jsonObject.toString();

                    // Only TYPE_STATE (0) goes to uploadLog; TYPE_EVENT (1) and any other value go
                    // to uploadLogResult.
                    if (req.type == ReportReq.TYPE_STATE) {
                        return ((PlayerLogService) dataRepository).uploadLog(json);
                    } else {
                        return ((PlayerLogService) dataRepository).uploadLogResult(json);
                    }


                }
            });
    }

    public Subscriber<String> buildReportSubscriber(final ReportReq parameter, final ReportCallback callback) {
        return new SafeSubscriber<String>() {
            @Override
            public void onSafeNext(String s) {
                super.onSafeNext(s);
                if (callback != null) {
                    callback.onReportSucceeded(s);
                }
            }

            // Errors are logged and reported through onReportFailed, which takes no argument, so
            // the callback never sees the cause.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (callback != null) {
                    callback.onReportFailed();
                }
                Logger2.info("PlayerReportSdkUseCase error=" + e);
            }
        };
    }

    public static class ReportReq extends BaseReqParameter {

        public static int TYPE_STATE = 0;//状态码
        public static int TYPE_EVENT = 1;//事件ID

        String body;
        /**
         * The single-argument constructor leaves type at TYPE_STATE.
         */
        int type = TYPE_STATE;

        public ReportReq(String body) {
            this.body = body;
        }

        public ReportReq(String body, int type) {
            this.body = body;
            this.type = type;
        }
    }

    public interface ReportCallback extends BaseCallback {
        void onReportSucceeded(String response);

        void onReportFailed();
    }


}
