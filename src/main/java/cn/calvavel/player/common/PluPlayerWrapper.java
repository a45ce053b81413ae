/*
 * Adapts a pluggable PluMediaPlayer backend to the BasePlayer API: control calls mostly run the
 * base-class step first and then forward to the backend, while state queries read straight from
 * the backend. Backend callbacks become handler messages through a listener installed when a UI
 * listener is set. That listener also decides between retrying and reporting errors, and measures
 * preparation, first-data and first-frame timings against the base class's time_start.
 */
package cn.calvavel.player.common;

import android.content.Context;
import android.os.Message;
import android.view.View;

import cn.calvavel.player.base.BasePlayer;
import cn.calvavel.player.base.PlayerHandler;
import cn.calvavel.player.base.UiListener;
import cn.calvavel.player.source.ErrorInfo;
import cn.calvavel.player.source.PlaySource;
import cn.calvavel.player.source.ResolvedSource;
import cn.calvavel.player.source.UnsupportedSource;

public class PluPlayerWrapper extends BasePlayer {

    private PluMediaPlayer player;
    private View videoView;
    /**
     * Epoch milliseconds of the first-data info event; 0 means none has arrived yet, and the
     * render-start delay is then reported as 0.
     */
    private long time_firstData = 0;

    public PluPlayerWrapper(Context context, PluMediaPlayer player) {
        super(context);
        // Checked only when assertions are enabled; a null player otherwise fails on the next
        // line.
        assert (player != null);
        this.player = player;
        // The view is fetched once here, so getVideoView keeps returning this same instance.
        videoView = player.getVideoView(context);
        // Called in the constructor so the limits are set before any source is started.
        setTimeOut(10, 30000);
    }

    @Override
    public long getCurrentPostion() {
        return player.getCurrentPosition();
    }

    @Override
    public int getDisplayOrientation() {
        return player.getRotateDegree();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public Object getPlayer() {
        return player;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getVersion() {
        return player.getVersion();
    }

    @Override
    public View getVideoView() {
        return videoView;
    }

    @Override
    public boolean isHard() {
        return player.isHard();
    }

    @Override
    public boolean isLandscape() {
        return super.isLandscape();
    }

    @Override
    public boolean isPauseing() {
        return player.isPause();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlay();
    }

    @Override
    public void pause() {
        super.pause();
        player.pause();
    }

    /**
     * Unlike pause(), this skips the base class and passes canRenderAudio to the backend
     * unchanged.
     */
    @Override
    public void pause(boolean canRenderAudio) {
        player.pause(canRenderAudio);
    }

    @Override
    public void release() {
        super.release();
        player.release();
    }

    @Override
    protected void removeListener() {
        super.removeListener();
        player.setListener(null);
    }

    @Override
    public void resume() {
        super.resume();
        player.resume();
    }

    /**
     * The int milliseconds are widened to the backend's long position.
     */
    @Override
    public void seekTo(int msec) {
        player.seekTo(msec);
    }

    @Override
    public void setDisplayOrientation(int degree) {
        super.setDisplayOrientation(degree);
        player.setRotateDegree(degree);
    }

    @Override
    public void setFromHalfWindow(boolean flag) {
        player.setFromHalfWindow(flag);
    }

    @Override
    public void setHard(boolean hard) {
        super.setHard(hard);
        player.setHard(hard);
    }

    @Override
    public void setMirror(boolean mirror) {
        super.setMirror(mirror);
        player.setMirror(mirror);
    }

    @Override
    public void setOnTvkUiListener(UiListener onTvkUiListener) {
        super.setOnTvkUiListener(onTvkUiListener);
        // Installing the backend listener here ties callback forwarding to setting a UI listener;
        // removeListener clears it again with a null listener.
        addListener();
    }

    @Override
    protected void addListener() {
        super.addListener();
        player.setListener(new PluMediaPlayer.MediaPlayerListener() {
            @Override
            public void onBufferingUpdate(PluMediaPlayer player, int percent) {

            }

            @Override
            public void onCompletion(PluMediaPlayer player) {
                // Completion resets the retry counter, so a later error starts a fresh count.
                mHandler.sendEmptyMessage(259);
                errorCount = 0;
            }

            @Override
            public boolean onError(PluMediaPlayer player, int what, int extra) {
                log("error what=" + what + "|extra" + extra);
                Context context = getContext();
                if (context != null) {
                    long time_now = System.currentTimeMillis();
                    // Milliseconds since time_start, compared with timeOut below.
                    long time_loading = time_now - time_start;
                    Message message = Message.obtain();
                    // Each non-fatal error raises errorCount by one, so if retryTimes were 10,
                    // errors one to eleven retry (count 0 to 11) and the twelfth, seeing 11 > 10,
                    // is reported as fatal.
                    boolean isFatal = (errorCount > retryTimes
                            || time_loading > timeOut);
                    // With no network the error is reported at once, but the ErrorInfo is marked
                    // fatal only if isFatal holds.
                    if (!PlayerHandler.isNetworkConnected(context) || isFatal) {
                        message.what = 258;
                        ErrorInfo errorInfo = new ErrorInfo();
                        errorInfo.setMessage(errorMsg(what, extra));
                        errorInfo.setFatal(isFatal);
                        message.obj = errorInfo;
                        mHandler.sendMessage(message);
                        errorCount = 0;
                    } else {
                        errorCount++;
                        log("播放失败,重试中^" + errorCount + "|" + time_loading);
                        message.what = 272;
                        // Instead of reporting, a retry is requested as message 272 five seconds
                        // later.
                        mHandler.sendMessageDelayed(message, 5 * 1000);
                    }
                }
                // Returns true in every case, including a null context, where nothing is sent.
                return true;
            }

            @Override
            public boolean onInfo(PluMediaPlayer player, int what, int extra) {
                Message message = Message.obtain();
                // Info codes not matched below leave message.what at 0 and are still forwarded
                // with extra unchanged.
                if (what == PluMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    message.what = 260;
                } else if (what == PluMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    message.what = 261;
                } else if (what == PluMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    message.what = 265;
                    long now = System.currentTimeMillis();
                    long dTime = 0;
                    if (time_firstData > 0) {
                        dTime = now - time_firstData;
                    }
                    // A negative difference, as when the clock moves back, is reported as -1.
                    extra = (int) (dTime < 0 ? -1 : dTime);
                } else if (what == PluMediaPlayer.MEDIA_INFO_RENDER_FIRST_DATA) {
                    time_firstData = System.currentTimeMillis();
                    // Milliseconds from time_start to first data; with start at 1000 and first
                    // data at 1800 this gives 800, and a render start at 2100 then reports 300.
                    extra = (int) (time_firstData - time_start);
                    message.what = 274;
                }

                log("onInfo^" + what + "|" + extra);
                // extra is boxed to an Integer for the handler.
                message.obj = extra;
                if (mHandler != null) {
                    mHandler.sendMessage(message);
                }
                return true;
            }

            @Override
            public void onPrepared(PluMediaPlayer player) {
                if (player != null && mHandler != null) {
                    Message msg = Message.obtain();
                    msg.what = 256;
                    // Preparation time in milliseconds, boxed as a Long.
                    msg.obj = System.currentTimeMillis() - time_start;
                    mHandler.sendMessage(msg);
                    // The backend is started as soon as it is prepared, so playback needs no
                    // separate start call.
                    player.start();
                    errorCount = 0;
                    initOrientationEventListener(getContext());
                }
            }

            @Override
            public void onSeekComplete(PluMediaPlayer player) {

            }

            @Override
            public void onVideoSizeChanged(PluMediaPlayer player, int w, int h,
                                           int sar_num, int sar_den) {
                if (mHandler != null) {
                    // Only width and height are forwarded; the sample aspect ratio parts are
                    // dropped.
                    Message message = mHandler.obtainSizeMessage(w, h);
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public void reloadStreamInfo() {
                PluPlayerWrapper.this.reloadStreamInfo();
            }
        });

    }

    @Override
    public void start() {
        super.start();
        player.start();
    }

    @Override
    public void start(PlaySource playerSource) {
        super.start(playerSource);
        if (playerSource instanceof ResolvedSource) {
            // Only the source's data string goes to the backend; a plain PlaySource that is
            // neither subtype gets no backend call.
            player.play(playerSource.getData());
        } else if (playerSource instanceof UnsupportedSource) {
            Message message = Message.obtain();
            message.what = 258;
            // The ErrorInfo's fatal flag stays false here.
            message.obj = new ErrorInfo("视频播放失败(播放器不支持)");
            mHandler.sendMessage(message);
        }
    }

    @Override
    public void stop() {
        super.stop();
        player.stop();
    }

    @Override
    public void switchDataSource(PlaySource playerSource) {
        super.switchDataSource(playerSource);
        if (playerSource instanceof ResolvedSource) {
            // stop and start each run their base-class steps too, so after the base switch the
            // full stop and start sequence runs.
            stop();
            start(playerSource);
        } else if (playerSource instanceof UnsupportedSource) {
            Message message = Message.obtain();
            message.what = 258;
            message.obj = new ErrorInfo("视频播放失败(播放器不支持)");
            mHandler.sendMessage(message);
        }
    }
}
