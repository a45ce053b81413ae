/*
 * Resolves a room's playable stream address and hands it to a PlayerView. A request goes through
 * GetLiveUrlUseCase; a type 0 result has its definition list narrowed to one entry on an Rx chain
 * by format preference, while a type 1 result plays its single URL directly. In both cases the
 * chosen definition is saved in PlayerConfigManager under the room id before playback.
 * setPlayerView must be called before results arrive, because playback goes to playerView without
 * a null check; the listener is optional. Selection chains are held in a SubscriptionManager so
 * cancelRequests and release can drop them.
 */
package com.selterel.tga.clean.player;

import android.text.TextUtils;

import cn.calvavel.player.PluPlayer;

import com.selterel.basedomain.biz.GetLiveUrlUseCase;
import com.selterel.basedomain.biz.playerconfig.PlayerConfigManager;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.entity.LiveStreamData;
import com.selterel.basedomain.entity.SuipaiSwitchRoomEntity;
import com.selterel.basedomain.entity.clean.definitions.DefinitionList;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.tga.clean.clockin.ToastUtil2;
import com.selterel.tga.clean.rx.LifecycleSchedulerTransformer;
import com.selterel.tga.clean.rx.SubscriptionManager;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.utils.log.Logger2;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

public class LiveUrlLoader {
    private GetLiveUrlUseCase liveUrlUseCase;
    private PlayerConfigManager playerConfig;
    private SubscriptionManager subscriptions;
    /**
     * Room of the newest request; callbacks read this field when they are delivered, so they see
     * the id of the latest request.
     */
    private int roomId;
    private PlayerView playerView;
    private LiveUrlListener listener;

    @Inject
    public LiveUrlLoader(GetLiveUrlUseCase liveUrlUseCase, PlayerConfigManager playerConfig) {
        this.liveUrlUseCase = liveUrlUseCase;
        this.playerConfig = playerConfig;
        subscriptions = new SubscriptionManager();
    }

    /**
     * roomId is stored before the request so the callbacks and release refer to this room. dnsPath
     * is null on reloads and is the room entity's play URL when called from playRoom.
     */
    private void requestLiveUrl(String dnsPath, int roomId, boolean cache) {
        this.roomId = roomId;
        GetLiveUrlUseCase.ReqParams params = new GetLiveUrlUseCase.ReqParams(this.roomId);
        params.setUseDns(((AppConfig.AppState) null).debugLogging);
        params.setDnsPath(dnsPath);
        params.setCache(cache);

        Logger2.info("playLiveUrl" + params.toString());
        // The callback works through the shared listener, playerView and roomId fields rather than
        // captured copies.
        liveUrlUseCase.execute(params, new GetLiveUrlUseCase.LiveUrlCallback() {
            @Override
            public void onLiveUrl(LiveStreamData streamData) {
                // A null result is dropped without telling the listener, so neither an error nor
                // playback follows.
                if (streamData == null) {
                    return;
                }

                Logger2.info("playLiveUrl LiveStreamData|" + streamData.toString());
                // Types other than 0 and 1 match no case, so nothing is played and the listener is
                // not called.
                switch (streamData.type) {
                    case 0:
                        if (listener != null) {
                            listener.onLiveStreamData(streamData);
                        }
                        // The listener hears about the data before selection starts; this path
                        // expects getDefinitionList to be non-null.
                        List<DefinitionList.Definition> definitions = streamData.getDefinitionList().getDefinition();
                        handleDefinitions(definitions);
                        break;
                    case 1:
                        if (listener != null) {
                            listener.onLiveStreamData(streamData);
                        }
                        // A type 1 result carries a single URL, which is wrapped in a Definition
                        // holding only that URL so the saved current definition has the same shape
                        // as on the type 0 path.
                        DefinitionList.Definition tempDefinition = new DefinitionList.Definition();
                        tempDefinition.setUrl(streamData.url);
                        playerConfig.saveCurDefinition(LiveUrlLoader.this.roomId, tempDefinition);
                        playerView.play(streamData.url);
                        break;
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable);
                }
            }
        });
    }

    /**
     * The selected entry, which may be null, goes to handleDefinition, and that method reports
     * null as an error. An empty list therefore ends in a NullPointerException passed to the
     * listener.
     */
    private void handleDefinitions(List<DefinitionList.Definition> definitions) {

        addSubscription(Observable.just(definitions)
                .map(new Func1<List<DefinitionList.Definition>, DefinitionList.Definition>() {
                    @Override
                    public DefinitionList.Definition call(List<DefinitionList.Definition> definitions) {
                        DefinitionList.Definition selectedDefinition = null;
                        // When the SDK's format is "flv", the first FLV entry in list order is
                        // returned at once; if there is none, the general order below still runs.
                        String format = SelteRelSdk.getInstance().beautyFormat();
                        if ("flv".equals(format)) {
                            int size = definitions.size();
                            for (int i = 0; i < size; i++) {
                                DefinitionList.Definition definition = definitions.get(i);
                                Logger2.debug("definition=flv|" + definition.toString());
                                if (PluPlayer.Format.FLV.equals(definition.getExt())) {
                                    selectedDefinition = definition;
                                    return selectedDefinition;
                                }
                            }
                        }

                        // General order: first RTMP entry, else first FLV, else first M3U8, else
                        // null. Example: for [M3U8, FLV, RTMP] with a format other than flv, RTMP
                        // at index 2 wins; with format "flv", FLV at index 1 wins.
                        int size = definitions.size();
                        for (int i = 0; i < size; i++) {
                            DefinitionList.Definition definition = definitions.get(i);
                            Logger2.debug("definition=rmtp|" + definition.toString());
                            if (PluPlayer.Format.RTMP.equals(definition.getExt())) {
                                selectedDefinition = definition;
                                break;
                            }
                        }
                        if (selectedDefinition != null) {
                            return selectedDefinition;
                        }

                        size = definitions.size();
                        for (int i = 0; i < size; i++) {
                            DefinitionList.Definition definition = definitions.get(i);
                            Logger2.debug("definition=flv|" + definition.toString());
                            if (PluPlayer.Format.FLV.equals(definition.getExt())) {
                                selectedDefinition = definition;
                                break;
                            }
                        }
                        if (selectedDefinition != null) {
                            return selectedDefinition;
                        }

                        size = definitions.size();
                        for (int i = 0; i < size; i++) {
                            DefinitionList.Definition definition = definitions.get(i);
                            Logger2.debug("definition=|m3u8" + definition.toString());
                            if (PluPlayer.Format.M3U8.equals(definition.getExt())) {
                                selectedDefinition = definition;
                                break;
                            }
                        }
                        return selectedDefinition;
                    }
                })
                .compose(new LifecycleSchedulerTransformer.Builder<DefinitionList.Definition>().build())
                .subscribe(new SafeSubscriber<DefinitionList.Definition>() {
                    @Override
                    public void onSafeNext(DefinitionList.Definition definition) {
                        super.onSafeNext(definition);

                        handleDefinition(definition);
                    }

                    // Exceptions thrown during selection reach the listener the same way request
                    // failures do.
                    @Override
                    public void onSafeError(Throwable e) {
                        super.onSafeError(e);
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }
                }));
    }

    /**
     * A null definition and an empty URL both surface as a NullPointerException through the
     * listener, with no playback. A non-empty hint is toasted first, and the definition is saved
     * for the room even when its URL turns out to be empty.
     */
    private void handleDefinition(DefinitionList.Definition definition) {
        if (definition != null) {

            String hint = definition.getHint();
            if (!TextUtils.isEmpty(hint)) {
                ToastUtil2.showToast(SelteRelSdk.getInstance().getAppContext(), hint);
            }

            playerConfig.saveCurDefinition(roomId, definition);
            String url = definition.getUrl();
            if (!TextUtils.isEmpty(url)) {
                Logger2.info("playLiveUrl=" + url);
                playerView.play(url);
            } else {
                if (listener != null) {
                    listener.onError(new NullPointerException());
                }
            }
        } else {
            if (listener != null) {
                listener.onError(new NullPointerException());
            }
        }
    }

    /**
     * Registering the chain lets cancelRequests unsubscribe it before it delivers.
     */
    private void addSubscription(Subscription join) {
        if (subscriptions != null) {
            subscriptions.addSubscription(join);
        }
    }

    /**
     * Reload path: no DNS path is passed; loadRoom fixes cache to true.
     */
    private void loadRoomWithCache(int roomId, boolean cache) {
        requestLiveUrl(null, roomId, cache);
    }

    private void loadRoom(int roomId) {
        loadRoomWithCache(roomId, true);
    }

    /**
     * Releases the use case and clears its stored state for the last requested room, then drops
     * pending selection chains.
     */
    public void release() {
        if (liveUrlUseCase != null) {
            liveUrlUseCase.release();
            liveUrlUseCase.clearRoom(roomId);
        }
        cancelRequests();
    }

    /**
     * The presenter's retry and stream-reload paths use this overload, which keeps cache on.
     */
    public void reloadRoom(int roomId) {
        loadRoom(roomId);
    }

    /**
     * PlayerPresenter.reload passes false here.
     */
    public void reloadRoom(int roomId, boolean cache) {
        loadRoomWithCache(roomId, cache);
    }

    /**
     * Stops current playback before requesting the new room. Nothing happens if no PlayerView is
     * set, so calling this before attachView loads nothing.
     */
    public void playRoom(SuipaiSwitchRoomEntity roomEntity) {
        if (playerView != null) {
            playerView.stop();
            requestLiveUrl(roomEntity.getPlayUrl(), roomEntity.getRoomId(), true);
        }
    }

    public void setPlayerView(PlayerView playerView) {
        this.playerView = playerView;
    }

    public void setListener(LiveUrlListener listener) {
        this.listener = listener;
    }

    /**
     * Only the selection chains are unsubscribed here; the use-case request itself is released in
     * release.
     */
    public void cancelRequests() {
        if (subscriptions != null) {
            subscriptions.unsubscribeAll();
        }
    }

    /**
     * onLiveStreamData fires before playback for both type 0 and type 1 results. onError receives
     * use-case failures, selection errors, and a NullPointerException for a missing definition or
     * URL.
     */
    public interface LiveUrlListener {

        void onLiveStreamData(LiveStreamData streamData);

        void onError(Throwable throwable);
    }

}
