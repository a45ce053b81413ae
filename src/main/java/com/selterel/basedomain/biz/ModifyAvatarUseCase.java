/*
 * Sends an avatar change for a key through UserService and hands the resulting ModifyAvatarRsp
 * stream, together with the caller's subscriber, to the base model's subscribeAsync.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.base.BaseModel2;
import com.selterel.basedomain.common.UserService;
import com.selterel.basedomain.entity.ModifyAvatarRsp;
import com.selterel.basedomain.scheduler.SchedulerProvider;
import com.selterel.basedomain.f.SafeSubscriber;

import javax.inject.Inject;

public class ModifyAvatarUseCase extends BaseModel2 {
    private UserService repository;

    @Inject
    public ModifyAvatarUseCase(SchedulerProvider schedulerProvider, UserService repository) {
        super(schedulerProvider);
        this.repository = repository;
    }

    /**
     * Returns nothing; the caller owns the subscriber, and results or errors reach it only through
     * subscribeAsync.
     */
    public void modifyAvatar(String key, SafeSubscriber<ModifyAvatarRsp> subscriber) {
        subscribeAsync(repository.modifyAvatar(key), subscriber);
    }
}
