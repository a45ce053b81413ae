/*
 * Maps a requested service interface to a new repository instance that implements it, for the
 * ModelFactory contract. getModel tests the interfaces in a fixed order and builds a fresh
 * repository on every call, so callers never share a repository through this factory. A class that
 * matches no branch yields null.
 */
package com.selterel.livecore.data.repository.factory;

import android.support.annotation.Nullable;

import com.selterel.livearch.presenter2.ModelFactory;
import com.selterel.livearch.presenter.Presenter;
import com.selterel.livecore.data.repository.EnvelopeRepository;
import com.selterel.livecore.data.repository.EventRepository;
import com.selterel.livecore.data.repository.GiftRepository;
import com.selterel.livecore.data.repository.GuardBaseRepository;
import com.selterel.livecore.data.repository.GuardRepository;
import com.selterel.livecore.data.repository.RoomAdvertRepository;
import com.selterel.livecore.data.repository.RoomStatusRepository;
import com.selterel.livecore.data.repository.ShowRepository;
import com.selterel.livecore.data.repository.SignRepository;
import com.selterel.livecore.data.repository.VipResRepository;
import com.selterel.livecore.domain.repository.ChatService;
import com.selterel.livecore.domain.repository.EnvelopeService;
import com.selterel.livecore.domain.repository.FollowService;
import com.selterel.livecore.domain.repository.GiftService;
import com.selterel.livecore.domain.repository.GuardService;
import com.selterel.livecore.domain.repository.MiscService;
import com.selterel.livecore.domain.repository.ReportService;
import com.selterel.livecore.domain.repository.RoomAdvertService;
import com.selterel.livecore.domain.repository.RoomStatusService;
import com.selterel.livecore.domain.repository.SignInService;

public class ApiFactory implements ModelFactory {

    @Override
    @Nullable
    public Presenter getModel(Class<? extends Presenter> service) {
        // The test runs on the requested class, so it matches when the request is the interface
        // itself or a supertype of it. A request for a supertype shared by several interfaces
        // therefore resolves to the first matching branch, which makes the order of branches
        // significant.
        if (service.isAssignableFrom(GiftService.class)) {
            return new GiftRepository();
        } else if (service.isAssignableFrom(MiscService.class)) {
            return new VipResRepository();
        } else if (service.isAssignableFrom(FollowService.class)) {
            return new ShowRepository();
        } else if (service.isAssignableFrom(RoomStatusService.class)) {
            return new RoomStatusRepository();
        } else if (service.isAssignableFrom(GuardService.class)) {
            return new GuardRepository();
        } else if (service.isAssignableFrom(SignInService.class)) {
            return new SignRepository();
        } else if(service.isAssignableFrom(ChatService.class)) {
            return new GuardBaseRepository();
        } else if(service.isAssignableFrom(RoomAdvertService.class)) {
            return new RoomAdvertRepository();
        } else if (service.isAssignableFrom(ReportService.class)) {
            return new EventRepository();
        } else if (service.isAssignableFrom(EnvelopeService.class)) {
            return new EnvelopeRepository();
        }
        // Returned for any class matched by none of the branches, as the Nullable annotation
        // marks, so callers must check the result before use.
        return null;
    }

}
