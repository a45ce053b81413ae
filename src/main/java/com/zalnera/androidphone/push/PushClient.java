package com.zalnera.androidphone.push;

import android.content.Context;

import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.util.LogUtils;
import com.zalnera.pushsdk.ConnectStatusCode;
import com.zalnera.pushsdk.OnConnectListener;
import com.zalnera.pushsdk.OnMsgReceiverListener;
import com.zalnera.pushsdk.PushSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's client of the push gateway: pages subscribe to a tag (a live match, say) and hear its
 * messages while they show. The gateway is connected at the first subscription; tags subscribed
 * before it connects are registered once it does.
 */
public class PushClient {

    public interface TagMessageListener {
        void onMessage(String tag, String clientId, String message);
    }

    private static PushClient instance;

    /**
     * One listener per tag: subscribing the same tag again replaces its listener.
     */
    private final Map<String, TagMessageListener> listeners = new HashMap<String, TagMessageListener>();
    private boolean connected;
    private boolean connecting;

    private PushClient(Context context) {
        PushSdk.getInstance().init(context.getApplicationContext(), context.getPackageName(),
                UUIDDatabaseHelper.getInstance(context).getUUID());
    }

    /**
     * Only the first caller's context is used; the SDK is initialised once with the application
     * context, the package name and the device UUID.
     */
    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context);
        }
        return instance;
    }

    public synchronized void subscribe(String tag, TagMessageListener listener) {
        if (tag == null || listener == null) {
            return;
        }
        listeners.put(tag, listener);
        if (connected) {
            register(tag, listener);
        } else if (!connecting) {
            connecting = true;
            PushSdk.getInstance().connect(new OnConnectListener() {
                @Override
                public void onConnectStatus(ConnectStatusCode status) {
                    LogUtils.info("push client: " + status);
                    // On failure, connected stays false and connecting is cleared, so the next
                    // subscribe tries again.
                    onConnected(status == ConnectStatusCode.Success);
                }
            });
        }
    }

    public synchronized void unsubscribe(String tag) {
        // The gateway is told only when connected; before that the tag was never registered there.
        if (tag != null && listeners.remove(tag) != null && connected) {
            PushSdk.getInstance().removeTag(tag);
        }
    }

    /**
     * Holds the same lock as subscribe, so a tag added around the callback is registered either
     * here or directly in subscribe.
     */
    private synchronized void onConnected(boolean ok) {
        connecting = false;
        connected = ok;
        if (ok) {
            for (Map.Entry<String, TagMessageListener> entry : listeners.entrySet()) {
                register(entry.getKey(), entry.getValue());
            }
        }
    }

    private void register(String tag, final TagMessageListener listener) {
        PushSdk.getInstance().setTagListener(tag, new OnMsgReceiverListener() {
            @Override
            public void onMessage(String tag, String clientId, String msg) {
                listener.onMessage(tag, clientId, msg);
            }
        });
    }
}
