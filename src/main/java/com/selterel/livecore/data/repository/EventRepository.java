/*
 * Supplies only the live API host to BasePresenter2 so it can act as the ReportService; it
 * declares no request methods of its own.
 */
package com.selterel.livecore.data.repository;

import com.selterel.livearch.core.ApiUrls.Hosts;
import com.selterel.livearch.presenter2.BasePresenter2;
import com.selterel.livecore.domain.repository.ReportService;

/**
 * 供上报服务调用的网络请求类
 */
public class EventRepository extends BasePresenter2 implements ReportService {

    @Override
    protected String getBaseUrl() {
        return Hosts.liveApi;
    }
}
