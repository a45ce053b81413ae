/*
 * Loads the IM contact list page by page. Each run takes up to 20 users from the server after the
 * stored cursor and records their offline message counts in the shared store. It then drops users
 * without offline messages, pins an optional new sender (unless it is the current user) at the
 * top, and saves the page to the local store. Finally it reads the list to show back from the
 * local store. The cursor, hasMore and queryTimestamp live in the instance, so one instance holds
 * one paging position across calls, and a reload request resets it.
 */
package com.selterel.basedomain.biz.im;

import android.util.Pair;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.ImService;
import com.selterel.basedomain.db.ImUserInfo;
import com.selterel.basedomain.entity.EntityMapper;
import com.selterel.basedomain.entity.clean.ImMessageBean;
import com.selterel.basedomain.entity.clean.ImUserInfoBean;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.utils.log.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class ImGetContactsUseCase extends BaseUseCase {

    /**
     * Local database of IM users: pages are written here and the displayed list is read back from
     * it.
     */
    private ImLocalStore userInfoStore;
    private EntityMapper entityMapper;
    /**
     * Paging cursor: the timestamp of the last user on the latest non-empty server page, or null
     * before the first page or after a reset.
     */
    private Long lastTimestamp;
    /**
     * Whether the latest server page was full (20 users); the subscriber reads it after each page.
     */
    private boolean hasMore = false;
    /**
     * Bound handed to the local query: the cursor after a page, or 0 when there is no cursor or no
     * further page.
     */
    private long queryTimestamp;

    @Inject
    public ImGetContactsUseCase(ImLocalStore userInfoStore, EntityMapper entityMapper, ImService imService) {
        super(imService);
        this.userInfoStore = userInfoStore;
        this.entityMapper = entityMapper;
    }

    /**
     * Converts the sender to a stored user and back to a bean, then puts it at index 0. If an
     * equal entry is already in the list, that entry is removed and the new bean's local flag is
     * cleared. Returns the bean's timestamp, or 0 when the sender is null or conversion yields
     * null.
     */
    private long addFirstUser(List<ImUserInfoBean> list, ImMessageBean.SenderInfoBean senderInfoBean) {
        long firstTimestamp = 0;
        if (senderInfoBean != null) {
            senderInfoBean.setLocal(true);
            ImUserInfo imUserInfo = entityMapper.convertImUserInfo(senderInfoBean, true);
            ImUserInfoBean imUserInfoBean = entityMapper.convertImUserInfo(imUserInfo);
            if (imUserInfoBean != null) {
                if (list.contains(imUserInfoBean)) {
                    list.remove(imUserInfoBean);
                    imUserInfoBean.setLocal(false);
                }
                list.add(0, imUserInfoBean);
                firstTimestamp = imUserInfoBean.getTimestamp();
                Logger2.log("addFirstUser" + imUserInfoBean.getTimestamp());
            }
        }
        return firstTimestamp;
    }

    /**
     * A null result from the store is replaced by an empty list rather than passed on as null.
     */
    private List<ImUserInfoBean> queryUserList(long curTimestamp, long lastPullTimestamp) {
        Logger2.log("queryUserList" + curTimestamp + "," + lastPullTimestamp);
        List<ImUserInfo> imUserInfos = userInfoStore.loadUsers(curTimestamp, lastPullTimestamp);
        return imUserInfos != null ? entityMapper.convertImUserInfoList(imUserInfos)
                : new ArrayList<ImUserInfoBean>();
    }

    public Observable<Pair<ImMessageBean.SenderInfoBean, List<ImUserInfoBean>>> loadContacts
            (final ImGetContactsReq req, final ContactsCallback callback) {
        // A reload clears the cursor before the chain is built, so the next server request starts
        // from the first page.
        if (req.mIsReload) {
            resetPaging();
        }
        // Null is a valid item in this RxJava version, so a request without a new sender still
        // runs the page load.
        return Observable.just(req != null ? req.getNewImUserInfoBean() : null)
                .map(new Func1<ImMessageBean.SenderInfoBean, ImMessageBean.SenderInfoBean>() {
                    @Override
                    public ImMessageBean.SenderInfoBean call(ImMessageBean.SenderInfoBean senderInfoBean) {
                        return filterSelf(senderInfoBean);
                    }

                    private ImMessageBean.SenderInfoBean filterSelf(ImMessageBean.SenderInfoBean senderInfoBean) {
                        if (senderInfoBean != null) {
                            AccountCache accountCache = ((ImService) dataRepository).getAccountCache();
                            if (accountCache != null && accountCache.getUserAccount() != null) {
                                String uId = accountCache.getUserAccount().getUid();
                                // The uid is compared as text with the account's uid; for example,
                                // sender uid 123 and account uid "123" match, and the sender is
                                // dropped.
                                if (String.valueOf(senderInfoBean.getUid()).equals(uId)) {
                                    senderInfoBean = null;
                                }
                            }
                        }
                        return senderInfoBean;
                    }
                })
                .flatMap(new Func1<ImMessageBean.SenderInfoBean, Observable<Pair<ImMessageBean.SenderInfoBean, List<ImUserInfoBean>>>>() {
                    @Override
                    public Observable<Pair<ImMessageBean.SenderInfoBean, List<ImUserInfoBean>>> call(ImMessageBean.SenderInfoBean senderInfoBean) {
                        return loadContactPage(senderInfoBean);
                    }

                    private Observable<Pair<ImMessageBean.SenderInfoBean, List<ImUserInfoBean>>> loadContactPage(final ImMessageBean
                                                                                                                          .SenderInfoBean senderInfoBean) {
                        ImService imService = (ImService) dataRepository;
                        // lastTimestamp is read when this runs at subscription, so the request
                        // picks up whatever cursor the previous page left.
                        return imService
                                .getImUserList(lastTimestamp, 20)
                                .map(new Func1<List<ImUserInfoBean>, List<ImUserInfoBean>>() {
                                    @Override
                                    public List<ImUserInfoBean> call(List<ImUserInfoBean> imUserInfoBeen) {
                                        return buildPage(imUserInfoBeen);
                                    }

                                    private List<ImUserInfoBean> buildPage(List<ImUserInfoBean> resultList) {
                                        Logger2.log("-------------------1");
                                        // Runs before the cursor moves, so on the first page
                                        // (cursor still null) it starts a fresh uid map.
                                        savePullUids(resultList);
                                        // Remembers the cursor this request started from, -1 on
                                        // the first page, as the second bound for the local query.
                                        long lastPullTimestamp = lastTimestamp == null ? -1 : lastTimestamp;
                                        if (resultList != null && resultList.size() > 0) {
                                            // The cursor moves to the last user of the raw page,
                                            // before any filtering.
                                            lastTimestamp = resultList.get(resultList.size() - 1).getTimestamp();
                                            // hasMore is also taken from the raw page, so a full
                                            // page of 20 still asks for the next one.
                                            hasMore = resultList.size() >= 20;
                                            // Users with no offline messages are dropped in place,
                                            // so neither the local save nor the pinned-sender
                                            // check sees them.
                                            removeEmptyUsers(resultList);
                                        } else {
                                            hasMore = false;
                                            // An empty server page ends paging and leaves the
                                            // cursor where it was; a null page becomes an empty
                                            // list for the steps below.
                                            if (resultList == null) resultList = new ArrayList<>();
                                        }
                                        // 调整第一个用户
                                        addFirstUser(resultList, senderInfoBean);
                                        //保存数据
                                        saveUsers(resultList);
                                        //查询下一页
                                        queryTimestamp = lastTimestamp == null ? 0 : lastTimestamp;
                                        // Example: a full page ending at timestamp 500 gives
                                        // hasMore true and queryTimestamp 500. A page of 7 users
                                        // sets hasMore false, so queryTimestamp becomes 0 whatever
                                        // the cursor.
                                        if (!hasMore) { // 已经到达最后一页
                                            queryTimestamp = 0;
                                        }
                                        // The list that is shown comes from the local store
                                        // between queryTimestamp and the starting cursor, not
                                        // directly from the server page.
                                        return queryUserList(queryTimestamp, lastPullTimestamp);
                                    }
                                })
                                .map(new Func1<List<ImUserInfoBean>, Pair<ImMessageBean.SenderInfoBean, List<ImUserInfoBean>>>() {
                                    @Override
                                    public Pair<ImMessageBean.SenderInfoBean, List<ImUserInfoBean>> call(List<ImUserInfoBean> imUserInfoBeen) {
                                        // The sender is null when none was given or when it was
                                        // the current user.
                                        return new Pair<ImMessageBean.SenderInfoBean, List<ImUserInfoBean>>(senderInfoBean, imUserInfoBeen);
                                    }
                                });
                    }
                });
    }

    /**
     * 重置分页，重新加载时
     */
    private void resetPaging() {
        // hasMore is not reset here; the next page sets it again.
        lastTimestamp = null;
        queryTimestamp = 0;
    }

    private void removeEmptyUsers(List<ImUserInfoBean> resultList) {
        Iterator<ImUserInfoBean> iterator = resultList.iterator();
        while (iterator.hasNext()) {
            ImUserInfoBean videoInfoEntity = iterator.next();
            if (videoInfoEntity.getOfflineMsgNum() == 0) {
                iterator.remove();
            }
        }
    }

    /**
     * Keeps a uid-to-offline-count map in the shared store under key_im_pulluids. A fresh map is
     * used when none is stored or on the first page, so a reload discards earlier counts. Later
     * pages add to the stored map, overwriting counts for uids seen again and never adding zero
     * counts.
     */
    private void savePullUids(List<ImUserInfoBean> resultList) {
        Map<String, Integer> pullUids = (Map<String, Integer>) ((ImService) dataRepository).getSharedStore().get("key_im_pulluids");
        if (pullUids == null || lastTimestamp == null) {
            pullUids = new HashMap<>();
        }
        ((ImService) dataRepository).getSharedStore().put("key_im_pulluids", pullUids);
        int size = resultList.size();
        for (int i = 0; i < size; i++) {
            ImUserInfoBean infoBean = resultList.get(i);
            int offlineMsgNum = infoBean.getOfflineMsgNum();
            if (offlineMsgNum > 0)
                pullUids.put(String.valueOf(infoBean.getUid()), offlineMsgNum);
        }
        ((ImService) dataRepository).getSharedStore().put("key_im_pulluids", pullUids);
    }

    /**
     * Converts the beans back to stored users and writes them, pinned sender included.
     */
    private void saveUsers(List<ImUserInfoBean> imUserInfoBeans) {
        List<ImUserInfo> imUserInfos = entityMapper.convertImUserInfoBeanList(imUserInfoBeans);
        userInfoStore.updateUsers(imUserInfos);
    }

    public Subscriber<Pair<ImMessageBean.SenderInfoBean, List<ImUserInfoBean>>> createSubscriber(final ImGetContactsReq
                                                                                                         req,
                                                                                                 final
                                                                                                 ContactsCallback
                                                                                                         callback) {
        return new SafeSubscriber<Pair<ImMessageBean.SenderInfoBean, List<ImUserInfoBean>>>() {
            @Override
            public void onSafeNext(Pair<ImMessageBean.SenderInfoBean, List<ImUserInfoBean>> pair) {
                handlePage(pair);
            }

            // The callback gets the sender and list first, then the hasMore value left by the
            // latest page.
            private void handlePage(Pair<ImMessageBean.SenderInfoBean, List<ImUserInfoBean>> pair) {
                super.onSafeNext(pair);
                if (callback != null) {
                    callback.onContactsLoaded(pair.first, pair.second);
                    callback.onHasMoreChanged(hasMore);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (callback != null) {
                    callback.onContactsCleared();
                }
                e.printStackTrace();
                Logger2.log("getContacst error" + e.getMessage());
            }
        };
    }

    @Override
    public Observable buildObservable(BaseReqParameter request, BaseCallback callback) {
        // The casts fix the argument types: callers must pass an ImGetContactsReq and a
        // ContactsCallback.
        return loadContacts(((ImGetContactsReq) request), (ContactsCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter request, BaseCallback callback) {
        return createSubscriber(((ImGetContactsReq) request), (ContactsCallback) callback);
    }

    public interface ContactsCallback extends BaseCallback {
        void onContactsCleared();

        void onContactsLoaded(ImMessageBean.SenderInfoBean senderInfoBean, List<ImUserInfoBean> imUserInfoBeen);

        void onHasMoreChanged(boolean hasMore);
    }

    public static class ImGetContactsReq extends BaseReqParameter {
        /**
         * Sender to pin at the top of the page, or null for none.
         */
        private ImMessageBean.SenderInfoBean newImUserInfoBean;

        public ImMessageBean.SenderInfoBean getNewImUserInfoBean() {
            return newImUserInfoBean;
        }

        public void setNewImUserInfoBean(ImMessageBean.SenderInfoBean newImUserInfoBean) {
            this.newImUserInfoBean = newImUserInfoBean;
        }

        public List<ImUserInfoBean> visibleUserList;

    }
}
