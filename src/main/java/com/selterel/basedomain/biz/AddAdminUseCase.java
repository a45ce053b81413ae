/*
 * Sends a role change for a user in a room through UserService and reports the outcome as a toast
 * on the default EventBus. addAdmin issues the request with the room id, uid and role from Req.
 * The subscriber turns the BlockUserInfo reply into a success or failure text. Results reach
 * listeners only as ToastEvent posts, not through AddAdminCallback. The build overrides cast to
 * Req and AddAdminCallback.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.UserService;
import com.selterel.basedomain.entity.clean.BlockUserInfo;
import com.selterel.basedomain.entity.clean.ToastEvent;
import com.selterel.basedomain.f.SafeSubscriber;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;

public class AddAdminUseCase extends BaseUseCase {
    /**
     * Holds the last toast text; it lives on the use case instance, so every subscriber this
     * instance creates writes to the same field.
     */
    private String message;

    @Inject
    public AddAdminUseCase(UserService userService) {
        super(userService);
    }

    public Observable<BlockUserInfo> addAdmin(Req req, AddAdminCallback callback) {
        return ((UserService) dataRepository).getBlockUserInfo(req.roomId, req.uid, req.role);
    }

    public Subscriber<BlockUserInfo> createAddAdminSubscriber(final Req req, final AddAdminCallback callback) {
        return new SafeSubscriber<BlockUserInfo>(){
            @Override
            public void onSafeNext(BlockUserInfo o) {
                super.onSafeNext(o);
                handleInfo(o);
            }

            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                // An exception from the request posts the plain failure text, with no error
                // detail.
                EventBus.getDefault().post(new ToastEvent("设置失败"));
            }

            private void handleInfo(BlockUserInfo info) {
                // A reply that reports failure gets info.getError() appended to the failure text
                // after a colon.
                if (info.isSuccess()) {
                    message = "设置成功";
                } else {
                    message = "设置失败:" + info.getError();
                }
                EventBus.getDefault().post(new ToastEvent(message));
            }
        };
    }

    @Override
    public Observable buildObservable(BaseReqParameter reqParameter, BaseCallback callback) {
        return addAdmin((Req) reqParameter, (AddAdminCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter reqParameter, BaseCallback callback) {
        return createAddAdminSubscriber((Req) reqParameter, (AddAdminCallback) callback);
    }

    /**
     * Public fields that addAdmin reads directly and passes in the order roomId, uid, role.
     */
    public static class Req extends BaseReqParameter {
        public int roomId;
        public int uid;
        public int role;

        public Req(int _roomId, int _uid, int role) {
            this.roomId = _roomId;
            this.uid = _uid;
            this.role = role;
        }
    }

    public interface AddAdminCallback extends BaseCallback {

    }

}
