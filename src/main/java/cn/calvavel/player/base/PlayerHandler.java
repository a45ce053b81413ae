/*
 * Turns player events, posted as Message codes, into UiListener callbacks on the handler's Looper
 * thread, and runs reconnect and replay by calling back into the owning BasePlayer. Each message
 * is dropped, with at most a log line, once the Context is gone or while no UiListener is set.
 * Network state is checked for every message. Offline, a finish (259) becomes an error (258), an
 * error schedules an immediate reconnect (262), and a reconnect reposts itself every 2000 ms. Once
 * the network is back, a reconnect restarts the DataSourceHolder source if the player is not
 * playing.
 */
package cn.calvavel.player.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.calvavel.player.source.DataSourceHolder;
import cn.calvavel.player.source.ErrorInfo;
import cn.calvavel.player.source.PlaySource;

import java.lang.ref.WeakReference;

public class PlayerHandler extends Handler {
    /**
     * Held weakly; after the Context is collected, handleMessage ignores everything.
     */
    private WeakReference<Context> contextRef;

    private BasePlayer player;
    private UiListener uiListener;


    public PlayerHandler(Context context, BasePlayer player) {
        this.contextRef = new WeakReference<>(context);
        this.player = player;

    }

    /**
     * Returns true only when an active network exists and is connected; a null NetworkInfo gives
     * false. getActiveNetworkInfo needs the network-state permission.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager mConnectivityMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityMgr.getActiveNetworkInfo();
        return mNetworkInfo != null && mNetworkInfo.isConnected();
    }


    /**
     * The message is built but not sent. Case 264 reads the "width" and "height" keys it stores
     * and ignores a message missing either one.
     */
    public Message obtainSizeMessage(int width, int height) {
        Message m = this.obtainMessage();
        m.what = 264;//视频尺寸
        Bundle data = new Bundle();
        data.putInt("width", width);
        data.putInt("height", height);
        m.setData(data);
        return m;
    }

    public void setUiListener(UiListener uiListener) {
        this.uiListener = uiListener;
    }

    @Override
    public void handleMessage(Message msg) {
        Context context = contextRef.get();

        // Messages that arrive before setUiListener are consumed here, not kept for later.
        if (context == null || uiListener == null || player == null) {
            if (player != null) {
                player.log("Act 销毁" + context + "||" + uiListener);
            }
            return;
        }

        boolean net = isNetworkConnected(context);

        switch (msg.what) {
            case 256://准备完成

                if (player != null)
                    player.log("onVideoPrepared");

                // msg.obj must be a boxed Long; any other type throws ClassCastException, and null
                // throws on unboxing.
                long loadTime = (long) msg.obj;
                Bundle param = new Bundle();
                param.putLong("key_loadtime", loadTime);
                param.putString("key_playername", player == null ? "none" : player.getClass().getSimpleName());
                uiListener.onVideoPrepared(param);
                break;
            // Codes 260, 261, 265 and 274 are passed through unchanged to onMessage with a third
            // argument of 0.
            case 260:
                uiListener.onMessage(msg.what, msg.obj, 0);
                break;
            case 261:
                uiListener.onMessage(msg.what, msg.obj, 0);

                break;
            case 265:
                uiListener.onMessage(msg.what, msg.obj, 0);

                break;
            case 274:
                uiListener.onMessage(msg.what, msg.obj, 0);
                break;
            case 264://视频尺寸
                Bundle data = msg.getData();
                if (data != null && data.containsKey("width") && data.containsKey("height")) {
                    uiListener.onVideoSizeChanged(data.getInt("width"), data.getInt("height"));
                }
                break;
            case 259://播放结束
                if (player != null)
                    player.log("onFinish");
                // When offline, a finish is reported as a network error through 258, which in turn
                // starts the reconnect loop.
                if (net) {
                    uiListener.onFinish();
                } else {
                    Message message = Message.obtain();
                    message.what = 258;
                    message.obj = new ErrorInfo("网络错误");
                    sendMessage(message);//发送错误

                }
                break;
            case 262://重连
                //回调到播放器内部
                if (net) {
                    // A restart happens only if the player is not already playing and the holder
                    // still has a source.
                    if (player != null && !player.isPlaying()) {//非播放状态
                        PlaySource dataSource = DataSourceHolder.getCurrent();
                        if (dataSource != null)
                            player.start(dataSource);
                    }
                } else {
                    // While offline, this message re-queues itself every 2000 ms, so reconnecting
                    // continues until isNetworkConnected returns true.
                    sendEmptyMessageDelayed(262, 2000);
                    player.log("播放器重连...");
                }
                break;
            case 272://重新播放当前数据源
                // The held source is passed straight to start, so a null current source throws at
                // getSource.
                player.start(DataSourceHolder.getCurrent());
                break;
            case 273://暂停超时
                uiListener.onPauseTimeout();
                player.log("pauseTimeout！");
                break;
            case 513://重新获取视频
                uiListener.onReloadStreamInfo();
                player.log("reloadStreamInfo");
                break;
            case 258://播放错误
                //回调到播放器内部
                Object obj = msg.obj;
                ErrorInfo errorInfo;
                // msg.obj may be a String, which is wrapped, or an ErrorInfo; any other type
                // throws ClassCastException.
                if (obj instanceof String) {
                    errorInfo = new ErrorInfo((String) obj);
                } else {
                    errorInfo = (ErrorInfo) msg.obj;
                }
                if (player != null)
                    player.log("onError:" + errorInfo.getMessage() + "|timeout=" + errorInfo.getTimeout());
                if (!net) {//断网了重新发起重连
                    // Removing the pending reconnect first means repeated offline errors leave one
                    // queued 262 rather than several. The error text is then replaced with a
                    // network error message.
                    removeMessages(262);
                    sendEmptyMessage(262);
                    errorInfo.setMessage("网络错误");//提示网络错误
                }
                //回调到界面
                uiListener.onError(errorInfo);
                break;

            default:
                break;

        }
    }

}
