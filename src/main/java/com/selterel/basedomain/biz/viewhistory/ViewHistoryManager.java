/*
 * Records and syncs the user's view history, choosing a path by login state. For a logged-in
 * account, recordViewHistory reads up to 50 local rows, joins their room ids and times with the
 * current room and the present time, uploads both strings, and deletes the uploaded local rows
 * once the upload completes. For a logged-out account it stamps the record with the present time,
 * deletes any loaded row for the same room and saves the new one. loadViewHistory adapts the load
 * use case's onSuccess and onEmpty to ViewHistoryManagerCallback's onSuccess and onFailure.
 */
package com.selterel.basedomain.biz.viewhistory;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BasePresenter2;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.db.ViewHistory;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.utils.log.Logger2;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class ViewHistoryManager extends BasePresenter2<BaseReqParameter, BaseCallback> {

    private LoadViewHistoryUseCase loadViewHistoryUseCase;
    private SaveViewHistoryUseCase saveViewHistoryUseCase;
    private UploadViewHistoryUseCase uploadViewHistoryUseCase;
    private DeleteViewHistoryUseCase deleteViewHistoryUseCase;
    private AccountCache accountCache;

    @Inject
    public ViewHistoryManager(LoadViewHistoryUseCase loadViewHistoryUseCase,
            SaveViewHistoryUseCase saveViewHistoryUseCase,
            UploadViewHistoryUseCase uploadViewHistoryUseCase,
            DeleteViewHistoryUseCase deleteViewHistoryUseCase, AccountCache accountCache) {
        // The load use case is also handed to BasePresenter2; the other four collaborators are
        // held only in this class.
        super(loadViewHistoryUseCase);
        this.loadViewHistoryUseCase = loadViewHistoryUseCase;
        this.saveViewHistoryUseCase = saveViewHistoryUseCase;
        this.uploadViewHistoryUseCase = uploadViewHistoryUseCase;
        this.deleteViewHistoryUseCase = deleteViewHistoryUseCase;
        this.accountCache = accountCache;
    }

    private void deleteViewHistory(List<ViewHistory> viewHistories) {
        // Null or empty lists are ignored, so no delete request is issued for nothing.
        if (null != viewHistories && viewHistories.size() > 0) {
            deleteViewHistoryUseCase.execute(new DeleteViewHistoryUseCase.DeleteViewHistoryReq(viewHistories),
                    new DeleteViewHistoryUseCase.DeleteViewHistoryCallback() {

                    });
        }
    }

    public void loadViewHistory(final ViewHistoryManagerCallback callback) {

        // Without a callback there is nothing to report to, so the database read is skipped
        // entirely.
        if (ConnectivityUtils.isNull(callback)) {
            return;
        }
        loadViewHistoryUseCase.execute(new BaseReqParameter(), new LoadViewHistoryUseCase.LoadViewHistoryCallback() {
            @Override
            public void onSuccess(List<ViewHistory> viewHistories) {
                callback.onSuccess(viewHistories);
            }

            @Override
            public void onEmpty() {
                // onEmpty covers both an empty table and a failed read, so onFailure here means
                // either.
                callback.onFailure();
            }
        });
    }

    public void recordViewHistory(final ViewHistory viewHistory) {
        // AccountCache.isLogin chooses between uploading history and keeping it only in the local
        // table.
        if (accountCache.isLogin()) {
            loadViewHistory(new ViewHistoryManagerCallback() {
                @Override
                public void onSuccess(final List<ViewHistory> viewHistories) {
                    StringBuilder localIdList = new StringBuilder();
                    StringBuilder times = new StringBuilder();
                    // Worked example: stored rows room 11 at time 100 and room 22 at time 200,
                    // with current room 33 at time T, give ids "11,22," then "11,22,33" and times
                    // "100,200,T".
                    if (!ConnectivityUtils.isEmpty(viewHistories)) {
                        for (ViewHistory viewHistory : viewHistories) {
                            long localId = viewHistory.getRoomId();
                            long time = viewHistory.getTime();
                            localIdList.append(localId + ",");
                            times.append(time + ",");
                        }
                    }

                    // A null viewHistory is tolerated here: the rows alone yield "11,22,", and the
                    // trailing comma is stripped below.
                    if (viewHistory != null) {
                        localIdList.append(viewHistory.getRoomId());
                        times.append(System.currentTimeMillis());
                    }

                    String ids = localIdList.toString();
                    String timeS = times.toString();

                    if (ids.endsWith(",")) {
                        ids = ids.substring(0, ids.length() - 1);
                    }

                    if (timeS.endsWith(",")) {
                        timeS = timeS.substring(0, timeS.length() - 1);
                    }
                    Logger2.log("需要上传记录....");

                    // There is nothing to send only when there are no stored rows and no current
                    // record.
                    if (ids.length() == 0) {
                        Logger2.log("无可上传记录...." + ids);
                        return;
                    }
                    uploadViewHistoryUseCase.execute(
                            new UploadViewHistoryUseCase.UploadViewHistoryReq(ids, timeS),
                            new UploadViewHistoryUseCase.UploadViewHistoryCallback() {
                                @Override
                                public void onUploadComplete() {
                                    // Only the rows read before the upload are deleted; on this
                                    // path the current room was never written to the local table.
                                    deleteViewHistory(viewHistories);
                                }
                            });
                }

                // With no local rows, or when the read failed, the current room is uploaded alone.
                @Override
                public void onFailure() {
                    Logger2.log("获取观看记录失败.....");
                    onSuccess(Collections.<ViewHistory>emptyList());
                }
            });
        } else {
            // This path dereferences viewHistory, so it must not be null when logged out. The
            // caller's object is changed in place to carry the present time.
            viewHistory.setTime(System.currentTimeMillis());
            this.loadViewHistoryUseCase.execute(new BaseReqParameter(),
                    new LoadViewHistoryUseCase.LoadViewHistoryCallback() {
                        @Override
                        public void onSuccess(List<ViewHistory> list) {
                            // Each matching row gets its own delete request, and only the loaded
                            // rows, at most 50, are checked.
                            for (ViewHistory tmp : list) {
                                if (tmp.getRoomId() == viewHistory.getRoomId()) {
                                    deleteViewHistory(Arrays.asList(tmp));
                                }
                            }
                            saveViewHistoryUseCase.execute(
                                    new SaveViewHistoryUseCase.SaveViewHistoryReq(viewHistory),
                                    new SaveViewHistoryUseCase.SaveViewHistoryCallback() {
                                    });
                        }

                        @Override
                        public void onEmpty() {
                            // With no stored rows, or after a failed read, the record is saved
                            // without any delete.
                            saveViewHistoryUseCase.execute(
                                    new SaveViewHistoryUseCase.SaveViewHistoryReq(viewHistory),
                                    new SaveViewHistoryUseCase.SaveViewHistoryCallback() {
                                    });
                        }
                    });

        }

    }

    /**
     * Receives the result of loadViewHistory; onFailure carries no error detail.
     */
    public interface ViewHistoryManagerCallback {
        void onSuccess(List<ViewHistory> viewHistories);

        void onFailure();
    }
}
