/*
 * Loads pages of the list on ThreadPool and reports each result on the main thread through
 * InfoTenPageCallback, tagged 1, 2 or 3 as the comment below notes. loadInitial fetches the first
 * page and stores its previous and next page URLs, which loadPrev and loadNext then fetch and
 * advance. Each direction has its own in-flight flag: a call made while a request in that
 * direction is running gets onPageRequested instead of a new request. A direction with no URL left
 * gets onLoadMoreState.
 */
package com.zalnera.androidphone.ui.detail.information.list;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.teninfo.TenInfoPage;
import com.zalnera.android.teninfo.TenInfoRequest;
import com.zalnera.android.util.ThreadPool;

// Callback view ids: 1 initial page, 2 previous page, 3 next page
public class InfoTenPageLoader {
    /**
     * Application context, so the loader holds no reference to an activity.
     */
    private Context context;

    /**
     * An empty or null URL means no further page in that direction.
     */
    private String prevPage;
    private boolean prevLoading;
    private String nextPage;
    private boolean nextLoading;

    private boolean initLoading;

    InfoTenPageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public void loadNext(@NonNull final InfoTenPageCallback callback) {
        if (TextUtils.isEmpty(nextPage)) {
            // Nothing further to load: reports whether a previous page remains, with next always
            // false.
            callback.onLoadMoreState(3, !TextUtils.isEmpty(prevPage), false);
        } else if (nextLoading) {
            callback.onPageRequested(3);
        } else {
            nextLoading = true;
            ThreadPool.add(new Runnable() {
                @Override
                public void run() {
                    String json;
                    final TenInfoPage page;
                    // An empty body gives the retry message; a null parsed page leaves nextPage
                    // unchanged, so the next call fetches the same URL again.
                    json = HttpUtils.httpGets(nextPage, null).getData();
                    page = TenInfoRequest.parsePage(json);
                    if (page != null) {
                        // A page naming itself as next would repeat forever, so paging ends by
                        // clearing nextPage; String.valueOf keeps a null nextPage from throwing.
                        if (String.valueOf(nextPage).equals(page.nextPage)) {
                            nextPage = "";
                        } else {
                            nextPage = page.nextPage;
                        }
                    }

                    // Cleared on the worker before posting, so a loadNext issued from the callback
                    // starts a new request.
                    nextLoading = false;
                    Handler handler = new Handler(Looper.getMainLooper());
                    final String message = TextUtils.isEmpty(json) ? "数据请求失败，请重试" : "";
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onPageLoaded(3, message, page);
                        }
                    });
                }
            });
        }
    }

    public void loadInitial(final String vid, final String info, @NonNull final InfoTenPageCallback callback) {
        if (initLoading) {
            callback.onPageRequested(1);
        } else {
            initLoading = true;
            ThreadPool.add(new Runnable() {
                @Override
                public void run() {
                    final TenInfoPage page;
                    // info is sent only when vid is empty; otherwise vid alone selects the page.
                    page = TenInfoRequest.requestPage(context, TextUtils.isEmpty(vid) ? info : null, vid);
                    if (page != null) {
                        nextPage = page.nextPage;
                        prevPage = page.prePage;
                    }

                    initLoading = false;
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Failure here is judged by a null page, not by an empty body.
                            callback.onPageLoaded(1, page == null ? "数据请求失败，请重试" : "", page);
                        }
                    });
                }
            });
        }
    }

    public void loadPrev(@NonNull final InfoTenPageCallback callback) {
        if (TextUtils.isEmpty(prevPage)) {
            // Nothing earlier to load: reports whether a next page remains, with previous always
            // false.
            callback.onLoadMoreState(2, false, !TextUtils.isEmpty(nextPage));
        } else if (prevLoading) {
            callback.onPageRequested(2);
        } else {
            prevLoading = true;
            ThreadPool.add(new Runnable() {
                @Override
                public void run() {
                    String json;
                    final TenInfoPage page;
                    json = HttpUtils.httpGets(prevPage, null).getData();
                    page = TenInfoRequest.parsePage(json);
                    if (page != null) {
                        // Same self-reference check as loadNext, ending backward paging.
                        if (String.valueOf(prevPage).equals(page.prePage)) {
                            prevPage = "";
                        } else {
                            prevPage = page.prePage;
                        }
                    }

                    // Cleared before posting, so the callback may start another loadPrev.
                    prevLoading = false;
                    Handler handler = new Handler(Looper.getMainLooper());
                    final String message = TextUtils.isEmpty(json) ? "数据请求失败，请重试" : "";
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onPageLoaded(2, message, page);
                        }
                    });
                }
            });
        }
    }
}
