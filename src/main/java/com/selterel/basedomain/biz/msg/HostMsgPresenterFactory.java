/*
 * Builds HostMsgPresenter instances for Dagger. It holds one provider for each of the six
 * constructor arguments; get asks each provider in turn, passes the results to the constructor in
 * the same order, and then runs the members injector on the new presenter. Because the presenter's
 * constructor already registers with the parser manager, that happens before member injection.
 */
package com.selterel.basedomain.biz.msg;

import com.selterel.basedomain.biz.UpdateSpecialUserUseCase;
import com.selterel.basedomain.biz.msg.entity.ParamsMapper;
import com.selterel.basedomain.biz.msg.handler.MsgParserManager;
import com.selterel.basedomain.common.ServiceContext;
import com.selterel.basedomain.common.contract.UserInfoContract;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class HostMsgPresenterFactory implements Factory<HostMsgPresenter> {
    /**
     * Static entry point that only wraps the arguments in a new factory; the parameter order here
     * has to match the constructor's, because each value is passed through by position.
     */
    public static Factory<HostMsgPresenter> create(
            MembersInjector<HostMsgPresenter> membersInjector,
            Provider<MsgQueue> msgQueueProvider,
            Provider<UserInfoContract> dataRepoProvider,
            Provider<MsgParserManager> chatCacheProvider,
            Provider<ParamsMapper> msgEntityProvider,
            Provider<UpdateSpecialUserUseCase> updateSpecialUserProvider,
            Provider<ServiceContext> userRepoProvider) {
        return new HostMsgPresenterFactory(
                membersInjector,
                msgQueueProvider,
                dataRepoProvider,
                chatCacheProvider,
                msgEntityProvider,
                updateSpecialUserProvider,
                userRepoProvider);
    }

    /**
     * Kept for the factory's lifetime; get calls each provider again on every request instead of
     * caching a presenter.
     */
    private final MembersInjector<HostMsgPresenter> membersInjector;
    private final Provider<MsgQueue> msgQueueProvider;
    private final Provider<UserInfoContract> dataRepoProvider;
    private final Provider<MsgParserManager> chatCacheProvider;
    private final Provider<ParamsMapper> msgEntityProvider;
    private final Provider<UpdateSpecialUserUseCase> updateSpecialUserProvider;
    private final Provider<ServiceContext> userRepoProvider;

    public HostMsgPresenterFactory(
            MembersInjector<HostMsgPresenter> membersInjector,
            Provider<MsgQueue> msgQueueProvider,
            Provider<UserInfoContract> dataRepoProvider,
            Provider<MsgParserManager> chatCacheProvider,
            Provider<ParamsMapper> msgEntityProvider,
            Provider<UpdateSpecialUserUseCase> updateSpecialUserProvider,
            Provider<ServiceContext> userRepoProvider) {
        // The null checks only run when the JVM has assertions enabled; with them off, a null
        // provider is kept and only fails with a NullPointerException when get calls it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert msgQueueProvider != null;
        this.msgQueueProvider = msgQueueProvider;
        assert dataRepoProvider != null;
        this.dataRepoProvider = dataRepoProvider;
        assert chatCacheProvider != null;
        this.chatCacheProvider = chatCacheProvider;
        assert msgEntityProvider != null;
        this.msgEntityProvider = msgEntityProvider;
        assert updateSpecialUserProvider != null;
        this.updateSpecialUserProvider = updateSpecialUserProvider;
        assert userRepoProvider != null;
        this.userRepoProvider = userRepoProvider;
    }

    @Override
    public HostMsgPresenter get() {
        // The six values are passed by position, so swapping two providers of the same kind would
        // wire the wrong objects without any compile error.
        HostMsgPresenter instance = new HostMsgPresenter(
                msgQueueProvider.get(),
                dataRepoProvider.get(),
                chatCacheProvider.get(),
                msgEntityProvider.get(),
                updateSpecialUserProvider.get(),
                userRepoProvider.get());
        // Runs after the constructor has finished, so any fields the injector sets are not
        // available inside the constructor's registerHandler call.
        membersInjector.injectMembers(instance);
        return instance;
    }
}
