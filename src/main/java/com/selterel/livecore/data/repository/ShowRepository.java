/*
 * Backs the FollowService contract with the mbtga host and creates a PlaceholderApi in its
 * constructor; it declares no request methods of its own.
 */
package com.selterel.livecore.data.repository;

import com.selterel.livearch.core.ApiUrls.Hosts;
import com.selterel.livearch.presenter2.BasePresenter2;
import com.selterel.livecore.data.net.api.PlaceholderApi;
import com.selterel.livecore.domain.repository.FollowService;

public class ShowRepository extends BasePresenter2 implements FollowService {

    private PlaceholderApi api;

    public ShowRepository() {
        api = createService(PlaceholderApi.class);
    }

    @Override
    protected String getBaseUrl() {
        return Hosts.mbtga;
    }
}
