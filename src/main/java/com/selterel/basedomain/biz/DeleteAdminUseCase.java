/*
 * Sends roomId, uid and role to UserService.getBlockUserList and announces the result as a
 * ToastEvent on the default EventBus. updateAdmin supplies the stream, and createAdminSubscriber
 * builds and posts the toast text. DeleteAdminCallback declares no methods, and the subscriber
 * calls no callback.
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

/**
 * 删除场控UserCase,继承自{@link BaseUseCase}
 */
public class DeleteAdminUseCase extends BaseUseCase {


    /**
     * 构造方法
     */
    @Inject
    public DeleteAdminUseCase(UserService userService) {
        super(userService);
    }

    /**
     * 删除管理员或场控角色
     */
    public Observable<BlockUserInfo> updateAdmin(final Req req, final DeleteAdminCallback callback) {
        // The three request fields are passed in the order roomId, uid, role.
        return ((UserService) dataRepository).getBlockUserList(req.roomId, req.uid, req.role);
    }


    /**
     * 创建订阅，通过Toast事件提示设置结果
     */
    public Subscriber<BlockUserInfo> createAdminSubscriber(Req req, final DeleteAdminCallback callback) {
        // Results are reported only through EventBus toasts; neither path calls a callback method.
        return new SafeSubscriber<BlockUserInfo>() {
            @Override
            public void onSafeNext(BlockUserInfo info) {
                super.onSafeNext(info);
                handleResult(info);
            }

            public void handleResult(BlockUserInfo info) {
                if (info.isSuccess()) {
                    // The text is written to the use case's message field and posted right away.
                    // That field is shared by every subscriber this instance creates.
                    message = "设置成功";
                } else {
                    // On failure, whatever getError() returns is appended after the colon in the
                    // toast text.
                    message = "设置失败:" + info.getError();
                }
                EventBus.getDefault().post(new ToastEvent(message));

            }

            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                // Errors post fixed failure text with no detail from the exception.
                EventBus.getDefault().post(new ToastEvent("设置失败"));

            }
        };
    }

    /**
     * Holds the last toast text built by handleResult, which writes it and then posts it in the
     * same call.
     */
    private String message;


    @Override
    public Observable buildObservable(BaseReqParameter reqParameter, BaseCallback baseCallback) {
        // Both overrides cast without checking; a request other than this Req throws
        // ClassCastException.
        return updateAdmin((Req) reqParameter, (DeleteAdminCallback) baseCallback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter reqParameter, BaseCallback baseCallback) {
        return createAdminSubscriber((Req) reqParameter, (DeleteAdminCallback) baseCallback);
    }

    /**
     * 删除场控回调,继承自{@link BaseCallback}
     */
    public interface DeleteAdminCallback extends BaseCallback {

    }

    /**
     * 删除场控请求对象，继承自{@link BaseReqParameter}
     */
    public static class Req extends BaseReqParameter {
        public int roomId;
        public int uid;
        public int role;

        /**
         * 构造方法
         */
        public Req(int roomId, int uid, int role) {
            this.roomId = roomId;
            this.uid = uid;
            this.role = role;
        }
    }
}
