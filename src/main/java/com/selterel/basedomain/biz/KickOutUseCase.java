/*
 * Asks the user service to kick a user out of a room and reports the outcome as a ToastEvent
 * posted on the default EventBus. kickOut sends the room id and the parsed uid. The subscriber
 * turns the returned result code into a message, or posts a fixed message on error. A result is
 * posted only when a callback is supplied, while errors are posted regardless of the callback.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.UserService;
import com.selterel.basedomain.entity.clean.ToastEvent;
import com.selterel.basedomain.entity.clean.common.BaseBean;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.utils.common.NumberUtil;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;

public class KickOutUseCase extends BaseUseCase {

    @Inject
    public KickOutUseCase(UserService dataRepository) {
        super(dataRepository);
    }

    public interface KickOutCallback extends BaseCallback {

    }

    public Observable<BaseBean> kickOut(KickOutReq kickOutReq, KickOutUseCase.KickOutCallback joinRoomCallback) {
        // The uid is text, so it is converted with NumberUtil.parseInt, using 0 as the fallback,
        // before the request is sent.
        return ((UserService) dataRepository).getBaseResult(kickOutReq.getRoomId(), NumberUtil.parseInt(kickOutReq.getUid(), 0).intValue());
    }

    public Subscriber<BaseBean> createKickOutSubscriber(KickOutReq params, final KickOutCallback callback) {
        Subscriber<BaseBean> tSubscriber = new SafeSubscriber<BaseBean>() {
            @Override
            public void onSafeNext(BaseBean baseBean) {
                super.onSafeNext(baseBean);
                // With no callback or no result, no toast is posted.
                if(callback == null || baseBean == null){
                    return;
                }
                // Each known code (0, 10, 100001, 273001, 273002, 273003) maps to its own fixed
                // message. Any other code leaves the message empty, and a toast with that empty
                // text is still posted.
                String msg ="";
                if(baseBean.getCode() == 0){
                    msg= "踢出成功";
                }else if(baseBean.getCode() == 100001){
                    msg= "参数错误";
                }else if(baseBean.getCode() == 10){
                    msg= "用户未登录";
                }else if(baseBean.getCode() == 273001){
                    msg= "没有踢出权限";
                }else if(baseBean.getCode() == 273002){
                    msg= "目标用户不存在";
                }else if(baseBean.getCode() == 273003){
                    msg= "操作用户不存在";
                }
                EventBus.getDefault().post(new ToastEvent(msg));
            }

            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                // Errors always post this fixed toast, even when the callback is null.
                EventBus.getDefault().post(new ToastEvent("网络异常"));
            }
        };

        return tSubscriber;
    }


    @Override
    public Observable buildObservable(BaseReqParameter reqParameter, BaseCallback callback) {
        return kickOut((KickOutReq)reqParameter, (KickOutCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter reqParameter, BaseCallback callback) {
        return createKickOutSubscriber((KickOutReq)reqParameter, (KickOutCallback) callback);
    }

    /**
     * uid is kept as text and is converted only in kickOut.
     */
    public static class KickOutReq extends BaseReqParameter{
        private int roomId;
        private String uid;
        public KickOutReq(int roomId,String uid){
            this.roomId = roomId;
            this.uid = uid;
        }

        public int getRoomId() {
            return roomId;
        }

        public String getUid() {
            return uid;
        }
    }
}
