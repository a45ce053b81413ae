/*
 * Holds the domain objects that the React screens use. It receives all of them through its @Inject
 * constructor and returns the same references from its getters. ReactNativeActivity reads the
 * account cache from it to put the current user's uid into events.
 */
package com.selterel.tga.clean.react;

import com.selterel.basedomain.biz.LiveStateUseCase;
import com.selterel.basedomain.biz.RoomModelUseCase;
import com.selterel.basedomain.biz.viewhistory.DeleteAllVhUseCase;
import com.selterel.basedomain.biz.viewhistory.DeleteSingleVhUseCase;
import com.selterel.basedomain.biz.viewhistory.DeleteViewHistoryUseCase;
import com.selterel.basedomain.biz.viewhistory.ViewHistoryManager;
import com.selterel.tga.data.cache.AccountCache;

import javax.inject.Inject;

public class ReactUseCases {
    private AccountCache accountCache;
    private RoomModelUseCase roomModelUseCase;
    private ViewHistoryManager viewHistoryUseCase;
    private LiveStateUseCase liveStateUseCase;

    private DeleteSingleVhUseCase deleteSingleVhUseCase;
    private DeleteAllVhUseCase deleteAllVhUseCase;
    private DeleteViewHistoryUseCase deleteViewHistoryUseCase;

    /**
     * ReactUseCasesFactory calls this constructor with its arguments in this parameter order. Here
     * deleteViewHistoryUseCase comes before deleteAllVhUseCase, which differs from the field
     * order.
     */
    @Inject
    public ReactUseCases(RoomModelUseCase roomModelUseCase,
                         AccountCache accountCache, ViewHistoryManager viewHistoryUseCase,
                         LiveStateUseCase liveStateUseCase,
                         DeleteSingleVhUseCase deleteSingleVhUseCase,
                         DeleteViewHistoryUseCase deleteViewHistoryUseCase,
                         DeleteAllVhUseCase deleteAllVhUseCase) {
        this.roomModelUseCase = roomModelUseCase;
        this.accountCache = accountCache;
        this.viewHistoryUseCase = viewHistoryUseCase;
        this.liveStateUseCase = liveStateUseCase;
        this.deleteSingleVhUseCase = deleteSingleVhUseCase;
        this.deleteViewHistoryUseCase = deleteViewHistoryUseCase;
        this.deleteAllVhUseCase = deleteAllVhUseCase;
    }

    public DeleteSingleVhUseCase getDeleteSingleVhUseCase() {
        return deleteSingleVhUseCase;
    }

    public DeleteAllVhUseCase getDeleteAllVhUseCase() {
        return deleteAllVhUseCase;
    }


    /**
     * Read by ReactNativeActivity.emitEventWithUid to get the current user's uid.
     */
    public AccountCache getAccountCache() {
        return accountCache;
    }

    public ViewHistoryManager getViewHistoryUseCase() {
        return viewHistoryUseCase;
    }

    public LiveStateUseCase getLiveStateUseCase() {
        return liveStateUseCase;
    }
}
