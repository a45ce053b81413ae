/*
 * Submits the user's IM settings through ImService. When the reply carries data, it updates the
 * cached message-remind status and posts a Marker event on the default EventBus. The subscriber
 * reports nothing to the callback on success; only an error reaches onCommitFailed.
 * buildObservable and buildSubscriber cast their base arguments, so callers must pass a Req and a
 * CommitIMSetCallback.
 */
package com.selterel.basedomain.biz.im;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.ImService;
import com.selterel.basedomain.entity.IMSettingEntity;
import com.selterel.basedomain.event.Marker;
import com.selterel.basedomain.f.SafeSubscriber;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class CommitIMSetUseCase extends BaseUseCase {

    @Inject
    public CommitIMSetUseCase(ImService imService) {
        super(imService);
    }

    public Observable<IMSettingEntity> commitSettings(Req req, final CommitIMSetCallback callback) {
        ImService imService = (ImService) dataRepository;

        // Arguments go in the order receive option, receive grade, remind option, greeting option;
        // mixing up the three int options would still compile.
        return imService.getImSettingByType(req.getReceiveOption(), req.getReceiveGrade(), req
                .getRemindOption(), req.getGreetingOption())
                .map(new Func1<IMSettingEntity, IMSettingEntity>() {
                    @Override
                    public IMSettingEntity call(IMSettingEntity entity) {
                        return applySetting(entity);
                    }

                    private IMSettingEntity applySetting(IMSettingEntity entity) {
                        // A null entity or null data skips both the cache update and the event;
                        // the entity is still emitted unchanged.
                        if (entity != null) {
                            IMSettingEntity.Data data = entity.getData();
                            if (data != null) {
                                // The remind option from the server reply, not the one in the
                                // request, is written to the account cache.
                                if (((ImService) dataRepository).getAccountCache() != null)
                                    ((ImService) dataRepository).getAccountCache()
                                            .updateMsgStatus(data.getRemindOption());
                                // The Marker is posted whenever data is present, even if there was
                                // no account cache to update, and it is posted on the thread
                                // running this map.
                                EventBus.getDefault().post(new Marker());
                            }
                        }
                        return entity;
                    }
                });
    }


    public Subscriber<IMSettingEntity> createSubscriber(final Req req, final CommitIMSetCallback callback) {
        return new SafeSubscriber<IMSettingEntity>() {
            @Override
            public void onSafeNext(IMSettingEntity entity) {
                handleEntity(entity);
            }

            private void handleEntity(IMSettingEntity entity) {
                // Success stops at the base handling; the callback interface has no method for it.
                super.onSafeNext(entity);
            }

            @Override
            public void onSafeError(Throwable e) {
                // Base error handling runs before the callback is told, and a null callback is
                // skipped.
                super.onSafeError(e);
                if (callback != null) {
                    callback.onCommitFailed();
                }
            }
        };
    }

    @Override
    public Observable buildObservable(BaseReqParameter request, BaseCallback callback) {
        return commitSettings(((Req) request), (CommitIMSetCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter request, BaseCallback callback) {
        return createSubscriber(((Req) request), (CommitIMSetCallback) callback);
    }

    public interface CommitIMSetCallback extends BaseCallback {
        void onCommitFailed();
    }

    public static class Req extends BaseReqParameter {
        private int receiveOption;
        private int receiveGrade;
        private int remindOption;
        /**
         * The greeting option is text, while the other three options are ints.
         */
        private String greetingOption;

        public Req(int receiveOption, int receiveGrade, int remindOption, String
                greetingOption) {
            this.receiveOption = receiveOption;
            this.receiveGrade = receiveGrade;
            this.remindOption = remindOption;
            this.greetingOption = greetingOption;
        }

        public String getGreetingOption() {
            return greetingOption;
        }

        public int getReceiveGrade() {
            return receiveGrade;
        }

        public int getReceiveOption() {
            return receiveOption;
        }

        public int getRemindOption() {
            return remindOption;
        }

        public void setGreetingOption(String greetingOption) {
            this.greetingOption = greetingOption;
        }

        public void setReceiveGrade(int receiveGrade) {
            this.receiveGrade = receiveGrade;
        }

        public void setReceiveOption(int receiveOption) {
            this.receiveOption = receiveOption;
        }

        public void setRemindOption(int remindOption) {
            this.remindOption = remindOption;
        }
    }
}
