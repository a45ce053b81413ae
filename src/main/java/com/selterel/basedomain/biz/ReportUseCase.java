/*
 * Submits a room report through ReportService and turns its numeric result into a user-facing
 * message for a ReportCallback. reportRoom forwards the five ReqParams fields in a fixed order.
 * createReportSubscriber maps the result code to a Chinese message and passes it to
 * onReportSuccess for every result, keeping onReportError for a failed stream. ReqParams takes the
 * room and user ids in its constructor, and type, description and via stay at 0 or null unless
 * set.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.ReportService;
import com.selterel.basedomain.entity.ReportResult;
import com.selterel.basedomain.f.SafeSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * 描述：房间举报的UseCase.
 */

public class ReportUseCase extends BaseUseCase {
    @Inject
    public ReportUseCase(ReportService dataRepository) {
        super(dataRepository);
    }

    public Observable<ReportResult> reportRoom(final ReqParams params, final ReportCallback callback) {
        // Argument order is room id, type, user id, description, via; type is 0 and the two
        // strings are null unless set before the use case runs.
        return ((ReportService) dataRepository).report(params.getRoomId(), params.getType(), params.getUserId(), params.getDescription(), params.getVia());
    }

    public Subscriber<ReportResult> createReportSubscriber(ReqParams params, final ReportCallback callback) {
        return new SafeSubscriber<ReportResult>() {
            @Override
            public void onNext(ReportResult reportResult) {
                super.onNext(reportResult);
                // Starts empty so that a code outside the switch is delivered as an empty message.
                String toast = "";

                // Codes map to messages as follows: 1 success, -1 not logged in, -10 bad
                // parameters, -11 reporter muted, -12 same streamer reported again too soon, -13
                // room not found. For example, -12 yields the repeat-report text and 5 yields an
                // empty string.
                switch (reportResult.getResult()) {
                    case 1:
                        toast = "举报成功";
                        break;
                    case -1:
                        toast = "没有登录";
                        break;
                    case -10:
                        toast = "参数错误";
                        break;
                    case -11:
                        toast = "您已被禁言，无法举报";
                        break;
                    case -12:
                        toast = "请勿短时间内举报同一主播";
                        break;
                    case -13:
                        toast = "该房间不存在";
                        break;
                }

                // Every code, negative ones included, goes through onReportSuccess, so callers
                // must read the message to tell success from refusal.
                callback.onReportSuccess(toast);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only a stream error gives the generic failure message, and the Throwable itself
                // is not passed on.
                callback.onReportError("举报失败");
            }
        };
    }


    @Override
    public Observable buildObservable(BaseReqParameter req, BaseCallback callback) {
        return reportRoom((ReqParams) req, (ReportCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter req, BaseCallback callback) {
        return createReportSubscriber((ReqParams) req, (ReportCallback) callback);
    }

    public static class ReqParams extends BaseReqParameter {
        private int roomId;
        private int type;
        private String userId;
        private String description;
        private String via;

        /**
         * Type, description and via keep their defaults here and are set through the setters.
         */
        public ReqParams(int roomId, String userId) {
            this.roomId = roomId;
            this.userId = userId;
        }

        public String getDescription() {
            return description;
        }

        public int getRoomId() {
            return roomId;
        }

        public int getType() {
            return type;
        }

        public String getUserId() {
            return userId;
        }

        public String getVia() {
            return via;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setVia(String via) {
            this.via = via;
        }
    }

    public interface ReportCallback extends BaseCallback {
        void onReportSuccess(String message);

        void onReportError(String message);
    }
}
