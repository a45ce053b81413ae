/*
 * Produces an AppInfo either straight from the local cache or by merging the cached value with two
 * server lookups: the clock offset and the forwarded client IP. load picks the path from the
 * request. The fresh path zips the two remote streams into one AppInfo, zips that with the cached
 * copy, copies the remote fields over the cached ones and writes the result back to the cache.
 * Each remote lookup catches its own errors and substitutes a default, so a failed network call
 * still yields an AppInfo.
 */
package com.selterel.basedomain.biz.appinfo;

import com.selterel.basedomain.common.LocalStorageService;
import com.selterel.basedomain.common.SocialService;
import com.selterel.basedomain.entity.clean.AppInfo;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

public class AppInfoLoader {
    private LocalStorageService cacheStore;
    private SocialService serverApi;

    public AppInfoLoader(LocalStorageService cacheStore, SocialService serverApi) {
        this.cacheStore = cacheStore;
        this.serverApi = serverApi;
    }

    /**
     * Wrapping the cache read in map over a single dummy value delays it until subscription
     * instead of reading when the Observable is built; the emitted value is whatever the cache
     * returns, including null.
     */
    private Observable<AppInfo> loadCached() {
        return Observable.just(0).map(new Func1<Integer, AppInfo>() {
            @Override
            public AppInfo call(Integer integer) {
                return cacheStore.getAppInfoCache().get();
            }
        });
    }

    private Observable<AppInfo> loadFresh() {
        Observable<AppInfo> remoteApp = Observable.zip(fetchServerTimeDiff(), fetchLocalIp(), new Func2<Long, String
                , AppInfo>
                () {
            @Override
            public AppInfo call(Long timeDiff, String ip) {
                AppInfo app = new AppInfo();
                app.setLocalIp(ip);
                app.setServerTimeDiff(timeDiff);
                return app;
            }
        });
        // Cached fields other than the IP and time offset survive the merge, and a missing cache
        // entry starts from an empty AppInfo.
        return Observable.zip(loadCached(), remoteApp, new Func2<AppInfo, AppInfo, AppInfo>() {
            @Override
            public AppInfo call(AppInfo cached, AppInfo remote) {
                if (cached == null) {
                    cached = new AppInfo();
                }
                if (remote != null) {
                    cached.setServerTimeDiff(remote.getServerTimeDiff());
                    cached.setLocalIp(remote.getLocalIp());
                }
                return cached;
            }
        }).doOnNext(new Action1<AppInfo>() {
            @Override
            public void call(AppInfo info) {
                // Storing the merged value means a later cache-only load returns these fresh
                // remote fields.
                if (cacheStore != null) {
                    cacheStore.getAppInfoCache().put(info);
                }
            }
        });
    }

    /**
     * Reads data.xffIp from the status response; a body that is not JSON or lacks either key
     * yields an empty string, and a failed request also resumes with "".
     */
    private Observable<String> fetchLocalIp() {
        return serverApi.getSocialStatus().map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                String ip = "";
                try {
                    JSONObject json = new JSONObject(s);
                    if (json.has("data")) {
                        JSONObject data = json.getJSONObject("data");
                        if (data.has("xffIp")) {
                            ip = data.getString("xffIp");
                        }
                    }
                } catch (Exception e) {
                    // unparsable response leaves the IP empty
                }
                return ip;
            }
        })
                .onErrorResumeNext(Observable.just(""));

    }

    /**
     * Converts the server's millisecond timestamp in the data field into an offset from the local
     * clock: data "1000500" read while the local clock shows 1000000 gives 500. If data is missing
     * or unparsable, time stays the local clock and the result is about 0. A failed request
     * resumes with 0.
     */
    private Observable<Long> fetchServerTimeDiff() {
        return serverApi.getSocialCode()
                .map(new Func1<String, Long>() {
                    @Override
                    public Long call(String serverTime) {
                        Long time = System.currentTimeMillis();
                        try {
                            JSONObject json = new JSONObject(serverTime);
                            if (json.has("data")) {
                                String data = json.getString("data");
                                time = Long.parseLong(data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // offset of the server clock against the local one
                        return time - System.currentTimeMillis();
                    }
                })
                .onErrorResumeNext(Observable.just(0L));
    }

    /**
     * A cache request ignores type. Otherwise only TYPE_ALL is handled, and any other type returns
     * an Observable that fails with a NullPointerException instead of throwing at the call.
     */
    public Observable<AppInfo> load(AppInfoReq req) {
        int type = req.type;
        Observable<AppInfo> appInfoObservable;
        if (req.cache) {
            appInfoObservable = loadCached();
        } else {
            switch (type) {
                case AppInfoReq.TYPE_ALL: {
                    appInfoObservable = loadFresh();
                    break;
                }
                default:
                    return Observable.error(new NullPointerException("no valid type!"));
            }
        }
        return appInfoObservable;
    }
}
