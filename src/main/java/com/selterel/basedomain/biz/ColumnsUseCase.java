/*
 * Fetches a raw string from RawStringService for a column type and passes it to an ApiSelteRelCB.
 * loadColumns supplies the stream from ColumnsParam.type. createColumnsSubscriber reports the
 * string as a success, and reports a null string or a stream error as a failure.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.RawStringService;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.tga.sdk.callback.ApiSelteRelCB;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * 加载栏目列表
 */
public class ColumnsUseCase extends BaseUseCase {

    @Inject
    public ColumnsUseCase(RawStringService rawStringService) {
        super(rawStringService);
    }

    public Observable<String> loadColumns(final ColumnsParam columnsParam, final ApiSelteRelCB callback) {
        // The type string is the only input to the request.
        return ((RawStringService)dataRepository).queryRawString(columnsParam.type);
    }

    public Subscriber<String> createColumnsSubscriber(ColumnsParam host, final ApiSelteRelCB callback) {
        return new SafeSubscriber<String>() {
            @Override
            public void onSafeError(Throwable e) {
                // Neither handler calls the SafeSubscriber super method; an error goes straight to
                // onLoadFailureCalled.
                if (callback != null) {
                    callback.onLoadFailureCalled(e);
                }
            }

            @Override
            public void onSafeNext(String data) {
                handleColumns(data);
            }

            public void handleColumns(String data) {
                if (callback != null) {
                    // A null payload becomes a NullPointerException failure, so a non-null
                    // callback gets exactly one of the two methods for each emitted item.
                    if (data == null) {
                        callback.onLoadFailureCalled(new NullPointerException("data is null"));
                    } else {
                        callback.onLoadSuccessCalled(data);
                    }
                }
            }
        };
    }

    @Override
    public Observable buildObservable(BaseReqParameter reqParameter, BaseCallback baseCallback) {
        // Both overrides cast without checking; ApiSelteRelCB is passed where a BaseCallback is
        // expected, and any other callback type throws ClassCastException.
        return loadColumns((ColumnsParam) reqParameter, (ApiSelteRelCB) baseCallback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter reqParameter, BaseCallback baseCallback) {
        return createColumnsSubscriber((ColumnsParam) reqParameter, (ApiSelteRelCB) baseCallback);
    }

    /**
     * 加载栏目请求参数
     */
    public static class ColumnsParam extends BaseReqParameter {
        public String type;

        public ColumnsParam(String type) {
            this.type = type;
        }
    }
}
