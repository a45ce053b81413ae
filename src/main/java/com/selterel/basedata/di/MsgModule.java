/*
 * Dagger module that supplies the message repositories. Two @Named UserInfoView bindings share the
 * same PollMsgEnricher: one is built over the API client and entity mapper, the other over the
 * account cache. A third method binds UserInfoContract by handing back the injected
 * PollMsgRepository. The MsgModule*Factory classes call these methods from their get().
 */
package com.selterel.basedata.di;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.repository.message.PollMsgRepository;
import com.selterel.basedata.repository.msg.net.NetMsgRepository;
import com.selterel.basedata.repository.msg.cache.CacheMsgRepository;
import com.selterel.basedomain.biz.msg.common.PollMsgEnricher;
import com.selterel.basedomain.common.contract.UserInfoContract;
import com.selterel.basedomain.common.contract.UserInfoView;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.utils.log.Logger2;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module
public class MsgModule {

    @Provides
    @Named
    public UserInfoView provideNetMsgRepository(PollMsgEnricher msgEnricher, EntityMapper entityMapper, ApiClient apiClient) {
        // No scope annotation is present, so each request for this binding builds a new
        // NetMsgRepository and logs again.
        Logger2.info("MsgModule ===============");
        // The module takes the enricher first but the repository constructor takes it last, so the
        // arguments are reordered here.
        return new NetMsgRepository(apiClient, entityMapper, msgEnricher);
    }

    @Provides
    @Named
    public UserInfoView provideCacheMsgRepository(PollMsgEnricher msgEnricher, AccountCache cache) {
        return new CacheMsgRepository(msgEnricher, cache);
    }

    /**
     * Exposes the injected PollMsgRepository under the UserInfoContract type without wrapping it.
     */
    @Provides
    UserInfoContract provideMsgRepository(PollMsgRepository pollMsgRepository) {
        return pollMsgRepository;
    }
}
