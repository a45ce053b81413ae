/*
 * Base presenter that takes a video model, checks connectivity and hands the model to the callback
 * for playback. play returns early on a null model, logs it, marks isXinying models as paid,
 * stores it through setModel, turns loading off and then runs checkNetwork. Only a true result
 * from checkNetwork reaches callback.play. Subclasses react to a new model by overriding
 * onModelChanged.
 */
package com.mivaro.sport.player;

import com.mivaro.baseui.log.LogUtils2;
import com.mivaro.sport.player.util.NetworkUtils2;

/**
 * basePresenter 职责：设置播放model、播放
 */
public class BasePlayerPresenter<V extends PlayerContracts.PlayerCallback, M extends BaseVideoModel> {
    private PlayerView view;
    protected final V callback;
    protected M currentModel;

    public BasePlayerPresenter(V callback, PlayerView view) {
        this.callback = callback;
        this.view = view;
    }

    /**
     * 判断网络，没网直接返回失败
     * @return true 表示网络连接正常，可以继续播放
     */
    private boolean checkNetwork() {
        // 没有网络，立即返回错误
        if (!NetworkUtils2.isNetworkAvailable(PlayerConfig.context)) {
            // No connection at all: the callback gets code 4 and play stops before the model
            // reaches callback.play.
            LogUtils2.info("BasePlayerPresenter_Player","网络类型： 4");
            callback.onNetworkError(4);
            return false;
        } else if (!NetworkUtils2.isMobileNetwork(PlayerConfig.context)) {
            LogUtils2.info("BasePlayerPresenter_Player","网络类型： 5");
            callback.onNetworkError(5);
        }

        // Reaching here means a connection exists; the code-5 notice above is sent when
        // isMobileNetwork is false, but it does not block playback.
        return true;
    }

    /**
     * 播放，交给回调执行
     */
    private void playModel(M model) throws Exception {
        callback.play(model);
    }

    /**
     * 播放分类
     */
    public void play(M model) throws Exception {
        if (model == null) {
            LogUtils2.info("BasePlayerPresenter_Player","播放Model: null");
            return;
        }
        LogUtils2.info("BasePlayerPresenter_Player","播放Model: "+ model.genPlayStr(null));

        // 新赢内容按付费处理
        if (model.isXinying) {
            model.isPay = true;
        }

        // 保存当前model
        setModel(model);

        // 取消Loading状态
        callback.setLoading(false);

        // 网络状态检查
        boolean netState = checkNetwork();
        // Exceptions thrown by callback.play pass straight through to the caller of play.
        if (netState) {
            // 根据model是否付费执行播放
            if (model.isPay) {
                playModel(model);
            } else {
                playModel(model);
            }
        }
    }

    /**
     * base setModel
     */
    protected void setModel(M model) {
        // The hook runs before currentModel is replaced, so an override can still read the
        // previous model there.
        onModelChanged(model);
        currentModel = model;
    }

    protected void onModelChanged(M model) {
    }

}
