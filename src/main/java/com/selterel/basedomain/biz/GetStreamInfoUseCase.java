package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.RoomLiveService;
import com.selterel.basedomain.entity.clean.definitions.DefinitionList;
import com.selterel.basedomain.f.SafeSubscriber;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 直播流信息：the play address of a broadcast (its default line's first definition), for a
 * list row's preview. A broadcast without definitions is an error.
 */
public class GetStreamInfoUseCase extends BaseUseCase<RoomLiveService, GetStreamInfoUseCase.ReqParams, GetStreamInfoUseCase.StreamInfoCallback, String> {

    @Inject
    public GetStreamInfoUseCase(RoomLiveService streamRepository) {
        super(streamRepository);
    }

    @Override
    public Observable<String> buildObservable(ReqParams req, StreamInfoCallback callback) {
        // The second argument is null, so only the target picks the definition list.
        return dataRepository.getDefinitionList(req.target, null)
                .map(new Func1<DefinitionList, String>() {
                    @Override
                    public String call(DefinitionList definitionList) {
                        // A null list and an empty definition list both throw here. The exception
                        // reaches onError, never onStreamInfo.
                        List<DefinitionList.Definition> definitions = definitionList == null ? null : definitionList.getDefinition();
                        if (definitions == null || definitions.isEmpty()) {
                            throw new IllegalStateException("no definition");
                        }
                        // Only the first definition is read, and its url is not checked. A null
                        // url reaches onStreamInfo as null.
                        return definitions.get(0).getUrl();
                    }
                });
    }

    @Override
    public Subscriber<String> buildSubscriber(ReqParams req, final StreamInfoCallback callback) {
        return new SafeSubscriber<String>() {
            @Override
            public void onSafeNext(String url) {
                if (callback != null) {
                    callback.onStreamInfo(url);
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        };
    }

    public interface StreamInfoCallback extends BaseCallback {
        void onStreamInfo(String streamInfo);

        void onError(Throwable throwable);
    }

    public static class ReqParams extends BaseReqParameter {
        public Object target;

        /**
         * @param target the broadcast's room id
         */
        public ReqParams(Object target) {
            // target is stored as given. It is an Object, so any boxed room id type passes, and
            // the service decides what it accepts.
            this.target = target;
        }
    }
}
