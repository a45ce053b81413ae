package cn.calvavel.player.common;

import android.content.Context;
import android.view.View;

/**
 * Backend player that the wrapper delegates to. The codes below arrive as what in the listener's
 * onInfo and onError.
 */
public interface PluMediaPlayer {

    void play(String data);

    void pause();

    void resume();

    /**
     * Takes a long position; the wrapper widens its int milliseconds into it.
     */
    void seekTo(long position);

    void stop();

    void release();

    void setHard(boolean hard);

    boolean isHard();

    boolean isPlay();

    boolean isPause();

    void setMirror(boolean mirror);

    void setRotateDegree(int degree);

    int getRotateDegree();

    void setFromHalfWindow(boolean flag);

    void pause(boolean canRenderAudio);

    void setListener(MediaPlayerListener listener);

    /**
     * The wrapper calls this from onPrepared to begin playback.
     */
    void start();

    long getCurrentPosition();

    long getDuration();

    View getVideoView(Context context);

    boolean isLandscape();

    String getVersion();

     /**
      * MEDIA_INFO_UNKNOWN and MEDIA_ERROR_UNKNOWN share the value 1, so read a code only together
      * with the callback that delivered it.
      */
     int MEDIA_INFO_UNKNOWN = 1;

     int MEDIA_INFO_STARTED_AS_NEXT = 2;

    /**
     * 视频渲染开始
     */
     int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    /**
     * 视频轨道滞后
     */
     int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;

    /**
     * 开始缓冲数据
     */
     int MEDIA_INFO_BUFFERING_START = 701;

    /**
     * 缓冲结束，播放恢复
     */
     int MEDIA_INFO_BUFFERING_END = 702;
    /**
     * 带宽信息
     */
     int MEDIA_INFO_NETWORK_BANDWIDTH = 703;
    /**
     * 音频渲染开始
     */
     int MEDIA_INFO_AUDIO_RENDERING_START = 10002;

    /**
     * 首帧数据到达
     */
     int MEDIA_INFO_RENDER_FIRST_DATA = 10005;

    /**
     * bad interleaving
     */
     int MEDIA_INFO_BAD_INTERLEAVING = 800;

    /**
     * The media cannot be seeked (e.g live stream)
     */
     int MEDIA_INFO_NOT_SEEKABLE = 801;

    /**
     * Metadata update
     */
     int MEDIA_INFO_METADATA_UPDATE = 802;

     int MEDIA_INFO_TIMED_TEXT_ERROR = 900;
     int MEDIA_INFO_UNSUPPORTED_SUBTITLE = 901;

     int MEDIA_INFO_SUBTITLE_TIMED_OUT = 902;


    /**
     * 未知错误
     */
     int MEDIA_ERROR_UNKNOWN = 1;

    /**
     * 媒体服务器进程已死亡。
     */
     int MEDIA_ERROR_SERVER_DIED = 100;

    /**
     * 不适用于渐进式播放
     */
     int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 200;

    /**
     * File or network related operation error.文件或网络相关操作错误
     */
     int MEDIA_ERROR_IO = -1004;

    /**
     * Bitstream is not conforming to the related coding standard or file spec.
     * 比特流不符合相关编码标准或文件规范
     */
     int MEDIA_ERROR_MALFORMED = -1007;

    /**
     * Bitstream is conforming to the related coding standard or file spec, but the media framework does not support the feature.
     * 比特流符合相关编码标准或文件规范，但媒体框架不支持该功能
     */
     int MEDIA_ERROR_UNSUPPORTED = -1010;

    /**
     * Some operation takes too long to complete.
     * 一些操作需要太长时间才能完成。
     */
     int MEDIA_ERROR_TIMED_OUT = -110;
    /**
     * Backend callbacks. The wrapper installs one listener per addListener and clears it with null
     * in removeListener.
     */
    interface MediaPlayerListener {
        void onPrepared(PluMediaPlayer player);

        void onCompletion(PluMediaPlayer player);

        void onBufferingUpdate(PluMediaPlayer player, int percent);

        void onSeekComplete(PluMediaPlayer player);

        /**
         * Return true when handled; the wrapper always returns true here and from onInfo.
         */
        boolean onError(PluMediaPlayer player, int what, int extra);

        boolean onInfo(PluMediaPlayer player, int what, int extra);

        void onVideoSizeChanged(PluMediaPlayer player, int width, int height,
                                int sar_num, int sar_den);

        /**
         * The wrapper forwards this to its own reloadStreamInfo.
         */
        void reloadStreamInfo();
    }
}
