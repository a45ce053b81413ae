/*
 * Defines the contract each player engine implements: loading a PlaySource, controlling playback,
 * reading position and state, and driving screen orientation and lock mode, with page events
 * reported to a single UiListener. The nested classes hold shared constants: definition labels,
 * stream format names, engine type ids, a version string and play-mode ids. Config holds static
 * settings read across the process. In BasePlayer, start(PlaySource) sets the current source
 * before pause, resume or reset act on it, and release ends use of the instance.
 */
package cn.calvavel.player;

import android.view.View;

import cn.calvavel.player.source.DataSource;
import cn.calvavel.player.source.PlaySource;
import cn.calvavel.player.base.UiListener;

public interface PluPlayer {
    int getType();//获取播放器类型

    boolean isHard();//是否硬解

    void setHard(boolean isHard); //设置硬解模式

    void setFromHalfWindow(boolean fromHalfWindow);

    /**
     * 设置TVK_UI回调处理类
     */
    void setOnTvkUiListener(UiListener uiListener);

    /**
     * 启动切换数据源
     */
    void start(PlaySource dataSource);

    /**
     * 数据切换
     */
    void switchDataSource(PlaySource dataSource);

    /**
     * 播放开始
     */
    void start();

    /**
     * 播放停止
     */
    void stop();

    /*
     * 设置超时时间
     */
    void setTimeOut(int connectionTimeout, int readTimeout);

    void setMirror(boolean pos);

    /**
     * 暂停
     */
    void pause();


    void seekTo(int postion);

    /**
     * 播放暂停
     */
    void pause(boolean show);

    /**
     * 重启
     */
    void resume();

    /**
     * 释放资源
     */
    void release();

    /**
     * 重置
     */
    void reset();

    /**
     * 重新获取视频
     */
    void reloadStreamInfo();

    /*
     * 设置播放横竖屏显示
     */
    void setDisplayOrientation(int orientation);

    /**
     * 获取播放横竖屏
     */
    int getDisplayOrientation();

    /**
     * 行竖屏云台模式设置
     *
     * @return 设置后的横竖屏模式
     */
    int setOrientationMode(int orientationMode);

    /**
     * 是否锁屏
     */
    boolean isLockMode();

    /**
     * 设置锁屏
     */
    void setLockMode(boolean enable);

    /**
     * 行竖屏模式
     */
    int getOrientationMode();

    /**
     * 是否是横屏显示
     *
     * @return true则是
     */
    boolean isLandscape();

    /**
     * 播放器版本号
     */
    String getVersion();

    /**
     * 获取原生播放器
     */
    Object getPlayer();

    /**
     * 获取视频View
     */
    View getVideoView();


    /**
     * In BasePlayer this is the source last accepted by start(PlaySource) or switchDataSource, or
     * null before either has run.
     */
    DataSource getCurrentDataSource();

    boolean isPlaying();

    /**
     * 播放器是否在暂停
     */
    boolean isPauseing();

    long getCurrentPostion();

    long getDuration();

    /*
     标清、高清、超清
     */
    class Def {//清晰度
        public static final String FORMAT_MP4 = "高清";
        public static final String FORMAT_HD = "高清";
        public static final String FORMAT_SHD = "超清";
        public static final String FORMAT_SD = "标清";
        public static final String FORMAT_FHD = "蓝光";
        public static final String FORMAT_MSD = "流畅";

    }

    class Format {
        public static  String RTMP = "rtmp";
        public static  String FLV = "flv";
        public static  String M3U8 = "m3u8";
    }

    /**
     * Engine type ids. Only TVK is final, so the other ids are plain static fields that can be
     * reassigned at runtime.
     */
    class Player {
        public static final int TVK = 1;
        public static int KSY = 2;
        public static int QINIU = 3;
        public static int SELF = 6;


    }

    class Version {
        public static  String SELF = "pluijkplayer_1.0";
    }

    class MediaPlayMode {
        public static final int PLAYMODE_FULLSCREEN = 0;
        public static final int PLAYMODE_WINDOW = 1;
    }

    /**
     * Every field here is static and non-final, so a change made through any class or player
     * instance is seen by all of them. By default both PLAYER_1 and PLAYER_2 select the SELF
     * engine id.
     */
    class Config {
        public static int PLAYER_1 = Player.SELF;
        public static int PLAYER_2 = Player.SELF;
        public static boolean isTextureVideoView = false;
        public static boolean enableOrientation = false;
        public static boolean isFull = false;
        public static boolean useHardware = false;
    }
}
