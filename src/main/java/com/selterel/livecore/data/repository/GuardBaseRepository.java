/*
 * Acts as the ChatService by giving BasePresenter2 the rank API host; it adds no request methods
 * of its own.
 */
package com.selterel.livecore.data.repository;

import com.selterel.livearch.core.ApiUrls.Hosts;
import com.selterel.livearch.presenter2.BasePresenter2;
import com.selterel.livecore.domain.repository.ChatService;

public class GuardBaseRepository extends BasePresenter2 implements ChatService {

    @Override
    protected String getBaseUrl() {
        return Hosts.rankApi;
    }
}
