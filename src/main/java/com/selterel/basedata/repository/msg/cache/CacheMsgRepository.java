/*
 * Keeps the room and server set by showUserInfo and the callback set by requestData; start then
 * uses these to open a single socket. Each text frame is parsed into a PollMsgBean, enriched by
 * PollMsgEnricher and delivered to the callback on the main thread. stop drops the listener and
 * disconnects, after which start may connect again.
 */
package com.selterel.basedata.repository.msg.cache;

import android.os.Handler;
import android.os.Looper;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketState;
import com.selterel.basedomain.biz.msg.common.PollMsgEnricher;
import com.selterel.basedomain.common.contract.UserInfoView;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.data.entity.UserType;
import com.selterel.utils.log.Logger2;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * The room's messages from the room's chat server (channel "1", the server and port the room's
 * join answer names): a socket signed in with the user's cookie, each text frame one message,
 * enriched and handed to the callback on the main thread.
 */
public class CacheMsgRepository implements UserInfoView<PollMsgBean> {

    private final PollMsgEnricher msgEnricher;
    private final AccountCache accountCache;
    /**
     * Frames arrive on the socket library's thread; this handler moves delivery onto the main
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int roomId;
    private String domain;
    private String port;
    private Callback2<PollMsgBean> callback;
    private WebSocket socket;

    public CacheMsgRepository(PollMsgEnricher msgEnricher, AccountCache accountCache) {
        this.msgEnricher = msgEnricher;
        this.accountCache = accountCache;
    }

    @Override
    public void showUserInfo(int roomId, String domain, String port, UserType type) {
        this.roomId = roomId;
        this.domain = domain;
        this.port = port;
        msgEnricher.setRoomId(roomId);
    }

    @Override
    public void requestData(Callback2<PollMsgBean> callback) {
        this.callback = callback;
    }

    @Override
    public void start() {
        // A socket that isn't CLOSED is kept, so repeated start calls don't open a second
        // connection.
        if (socket != null && socket.getState() != WebSocketState.CLOSED) {
            return;
        }
        try {
            socket = new WebSocketFactory().createSocket("ws://" + domain + ":" + port + "/?room_id=" + roomId);
            // The Cookie header is sent only when the account has a cookie.
            if (accountCache.getCookie() != null) {
                socket.addHeader("Cookie", accountCache.getCookie());
            }
            socket.addListener(new WebSocketAdapter() {
                @Override
                public void onTextMessage(WebSocket websocket, String text) throws Exception {
                    onMessage(text);
                }
            });
            socket.connectAsynchronously();
        } catch (Exception e) {
            Logger2.info("chat server unreachable: " + e);
            // Clearing the socket lets the next start try again.
            socket = null;
        }
    }

    private void onMessage(String text) throws Exception {
        // Text that isn't a JSON object throws here, out of the listener, and that frame is not
        // delivered.
        PollMsgBean bean = new PollMsgBean().fromMsg(new JSONObject(text));
        msgEnricher.call(bean).subscribe(new Action1<PollMsgBean>() {
            @Override
            public void call(final PollMsgBean pollMsgBean) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The callback is read when the posted task runs, so a message that
                        // arrives before requestData, or after the callback was set to null, is
                        // dropped.
                        if (callback != null) {
                            callback.onSuccess(pollMsgBean);
                        }
                    }
                });
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void stop() {
        if (socket != null) {
            // Listeners are removed before disconnecting, so frames that arrive while closing no
            // longer reach onMessage.
            socket.clearListeners();
            socket.disconnect();
            socket = null;
        }
    }
}
