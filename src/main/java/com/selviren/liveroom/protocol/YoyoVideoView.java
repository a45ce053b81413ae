package com.selviren.liveroom.protocol;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 对外使用的videoView模块接口定义
 */
public interface YoyoVideoView {
    /**
     * 开始播放
     *
     * @param path 播放地址
     */
    public void start(String path);

    /**
     * {@link #stop()}结束之后，重新play
     */
    public void restart();

    /**
     * After stop, restart plays again instead of needing a new start call.
     */
    public void stop();

    public void pause();

    public void resume();
    /**
     * 重新加载播放地址
     */
    public void reload(String[] path);

    /**
     * isPlaying
     *
     * @return false or true
     */
    public boolean isPlaying();


    /**
     * Named destory; implementations must match this spelling.
     */
    public void destory();

    /**
     * @param context   上下文
     * @param viewGroup 视频显示在这个视图上
     */
    public View initView(Context context, ViewGroup viewGroup);
    /**
     * 放在{@link #initView(Context, ViewGroup)}后面
     *
     * @param listener
     */
    public void setListener(Listener listener);
    /**
     * Error states are negative; VIDEO_STATE_NOT_ALIVE is the only positive state.
     */
    public interface Listener {
        /**
         * 无wifi
         */
        int VIDEO_STATE_NO_WIFI = -1;
        /**
         * 播放器错误信息
         */
        int VIDEO_STATE_ERROR = -2;
        /**
         * 直播停止
         */
        int VIDEO_STATE_NOT_ALIVE = 1;
        /**
         * 大小发生变化
         *
         * @param wdith  视频窗口的宽度
         * @param height 视频窗口的高度
         */
        void onSizeChanged(int wdith, int height);

        /**
         * 播放错误
         *
         * @param state 参看VIDEO_STATE_*常量，判断错误原因
         */
        void onError(int state);

        /**
         * 播放结束
         */
        void onCompletion();
    }
    /**
     * 设置是否来自半屏窗口
     */
    public void setFromHalfWindow(boolean fromHalfWindow);
    /**
     * 锁定屏幕方向
     *
     * @param isLandScape true landscape, false portraint
     */
    public void lockScreenOrientation(boolean isLandScape);
    /**
     * 设置画面旋转角度
     */
    public void setRotateDegree(int i);
    /**
     * get current path
     */
    public String getCurrentPlayPath();

}
