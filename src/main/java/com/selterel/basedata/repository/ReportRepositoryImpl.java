/*
 * Sends spam reports by forwarding the reporter id, the target id and the three type strings to
 * RoomReportApi.reportRoomSpam. The resulting ReportResult stream is returned with no mapping, and
 * the collaborators reach BaseRepository through the injected constructor.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.api.RoomReportApi;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedomain.common.ReportService;
import com.selterel.basedomain.entity.ReportResult;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;

import javax.inject.Inject;

import rx.Observable;

public class ReportRepositoryImpl extends BaseRepository implements ReportService {
    @Inject
    public ReportRepositoryImpl(ApiClient apiClient, EntityMapper entityMapper, PreferenceStore appConfig,
                                AccountCache accountCache, HeaderMapInterceptor mapInterceptor) {
        super(apiClient, entityMapper, appConfig, accountCache, mapInterceptor);
    }

    @Override
    public Observable<ReportResult> report(int userId, int targetId, String targetType, String reasonType, String
            sourceType) {
        // Arguments keep the method's own order; since the three type strings share one type,
        // swapping them would still compile but would send values in the wrong fields.
        return apiClient.createService(RoomReportApi.class).reportRoomSpam(userId, targetId, targetType, reasonType,
                sourceType);
    }
}
