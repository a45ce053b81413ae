/*
 * Wraps an LwfGLSurfaceLayout that plays box-opening animations and forwards window lifecycle
 * calls to it. init must run first, because it creates the layout that the other methods use, and
 * destory sets it back to null. Boxes are queued with addFireBoxAnim and started with runFireBox.
 * The listener installed in init shows rewards through AppNavigator when a box opens, makes
 * opening wait on login, and reports the end of the queue to the callback from setFireBoxAnimEnd.
 */
package com.selviren.liveroom.module.live.common.giftlayer;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.selterel.accountauth.AccountComponent;
import com.selterel.basedomain.biz.userlogin.AutoLoginCheckUseCase;
import com.selterel.basedomain.entity.clean.task.RewardWithIndexBean;
import com.selterel.tga.clean.commonlive.fireboxview.FireBoxBean;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.view.lwfview.LwfGLSurfaceLayout;
import com.selterel.tga.sdk.LoginSuccessAction;
import com.selterel.tga.sdk.SelteRelSdk;
import com.mivaro.animation.SurfaceCallback;

public class YoyoLwfView {

    private AppNavigator navigator;
    /**
     * Null before init and after destory.
     */
    LwfGLSurfaceLayout lwfView;

    private Context mContext;
    /**
     * Used to show rewards when a box opens. If it is never set, null is passed to
     * checkRewardResultVisible.
     */
    private FragmentManager mFragManager;
    private OnAction mFireBoxAnimEndCallback;

    /**
     * 初始化
     */
    public void init(Context context) {

        mContext = context;
        navigator = new AppNavigator();

        //执行动画的view
        lwfView = new LwfGLSurfaceLayout(mContext);

        //宝箱的回调
        lwfView.setAnimPlayListener(new LwfGLSurfaceLayout.FireBoxListener() {
            @Override
            public void onFireBoxOpen(RewardWithIndexBean resultBean) {
                // A null result bean is passed on as null rewards.
                navigator.checkRewardResultVisible(mFragManager,resultBean == null ? null : resultBean.getRewards());
            }

            @Override
            public void onFireBoxCountDownStart(int index, int allCount) {
            }

            @Override
            public boolean onFireBoxOpenCheck(final String boxId, final SurfaceCallback.ResultListener holdCallback) {
                boolean isLogin = AccountComponent.getInstance().getAuthUserInfo().isLogin();
                if (isLogin) {
                    return true;
                } else {
                    SelteRelSdk.getInstance().goToCheckAutoLogin(new AutoLoginCheckUseCase.AutoLoginListener() {
                        @Override
                        public void onAutoLogin(boolean isAutoLoginSuccess) {
                            if (isAutoLoginSuccess) {
                                SelteRelSdk.getInstance().getApi().autoSyncUserInfo(new LoginSuccessAction.SampleAction() {
                                    @Override
                                    public void onSuccess() {
                                        super.onSuccess();
                                        if (lwfView != null){
                                            lwfView.startAnimation(boxId,holdCallback);
                                        }
                                    }
                                });
                            } else {
                                if (lwfView != null){
                                    lwfView.startAnimation(boxId,holdCallback);
                                }
                            }
                        }
                    });
                    return false;
                }
            }

            @Override
            public void onFireBoxQueueEnd() {
                if (mFireBoxAnimEndCallback != null) mFireBoxAnimEndCallback.onAction();
            }

        });
    }

    public View getView() {
        return lwfView;
    }

    /**
     * 当前窗口暂停时
     */
    public void pause() {
        lwfView.pauseAnimation();
    }

    /**
     * 当前窗口恢复时
     */
    public void resume() {
        lwfView.restartAnimation();
    }

    /**
     * 当前窗口销毁时
     */
    public void destory() {
        // After this lwfView is null, so no other method, including a second destory, may be
        // called. The null checks in the login callbacks rely on this reset.
        lwfView.stopAnimation();
        lwfView.releaseAnimation();
        lwfView = null;
        mContext = null;
    }

    public void addGiftAnim() {
    }

    /**
     * 添加一个宝箱动画
     */
    public void addFireBoxAnim(int level, String boxId) {
        FireBoxBean fireBoxBean = new FireBoxBean();
        fireBoxBean.level = level;
        // Every box is sent with count fixed at 10, and only level and box id come from the
        // caller.
        fireBoxBean.count = 10;
        fireBoxBean.boxId = boxId;
        lwfView.sendEvent(fireBoxBean);
    }


    /**
     * 开始启动宝箱动画
     */
    public void runFireBox() {
        // Queued boxes start playing only after this resumes the layout's presenter.
        lwfView.resumePresenter();
    }


    /**
     * 重置动画
     */
    public void clear() {
        // Stops the animation without releasing it and leaves lwfView set, unlike destory.
        lwfView.stopAnimation();
    }

    /**
     * 设置宝箱动画结束后调用
     */
    public void setFireBoxAnimEnd(OnAction callback) {
        mFireBoxAnimEndCallback = callback;
    }

    public void setFragManager(FragmentManager fragManager) {
        mFragManager = fragManager;
    }
}
