/*
 * Chooses between two UserInfoView sources by a type string. Both sources are held as Lazy, so a
 * source is only built when it is first selected.
 */
package com.selterel.basedata.repository.message;

import com.selterel.basedomain.common.contract.UserInfoView;
import com.selterel.utils.log.Logger2;

import dagger.Lazy;

import javax.inject.Inject;
import javax.inject.Named;

public class MessageDataSourceFactory {

    /**
     * The injector wraps this in DoubleCheck.lazy, so selecting the same type again returns the
     * same source object.
     */
    @Inject
    @Named
    Lazy<UserInfoView> liveDataSourceProvider;

    @Inject
    @Named
    Lazy<UserInfoView> fallbackDataSourceProvider;

    @Inject
    public MessageDataSourceFactory() {
    }


    public UserInfoView provideDataSource(String dataSourceType) {
        Logger2.log("MessageDataSourceFactory provideDatasource =" + dataSourceType);
        // "1" selects the live source, anything else the fallback source
        return "1".equals(dataSourceType) ? liveDataSourceProvider.get() : fallbackDataSourceProvider.get();
    }
}
