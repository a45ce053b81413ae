/*
 * App-wide holder for the IM pieces. It keeps the message converter, the pack source and the
 * contacts use case for other code to fetch, and it listens to the local message store. Once
 * registerListener has hooked it to the store, each unread-count result becomes an ImUnreadEvent
 * posted on EventBus.
 */
package com.selterel.tga.clean.personal.im;

import com.selterel.basedomain.biz.im.ImGetContactsUseCase;
import com.selterel.basedomain.biz.im.ImLocalStore;
import com.selterel.basedomain.dagger.scope.ApplicationScope;
import com.selterel.tga.clean.event.ImUnreadEvent;
import com.selterel.utils.log.Logger2;
import com.calvavel.im.data.IMPackSource;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

@ApplicationScope
public class ImChatController implements ImLocalStore.ImStoreCallback {

    private ImMessageConverter converter;
    private IMPackSource dataProvider;
    private ImLocalStore messageCache;
    private ImGetContactsUseCase contactsUseCase;

    /**
     * The concrete ImDataProvider is taken here but is stored and exposed only as IMPackSource.
     */
    @Inject
    public ImChatController(ImMessageConverter converter, ImDataProvider dataProvider, ImLocalStore imMessageCache,
                            ImGetContactsUseCase contactsUseCase) {
        this.contactsUseCase = contactsUseCase;
        this.converter = converter;
        this.dataProvider = dataProvider;
        this.messageCache = imMessageCache;
    }

    public ImGetContactsUseCase getContactsUseCase() {
        return contactsUseCase;
    }




    @Override
    public void onResult(int unreadCount, int userCount) {
        ImUnreadEvent event = new ImUnreadEvent(unreadCount,userCount);
        Logger2.info("imReadChangedEvent="+event.toString());
        // The event is posted sticky, so subscribers that register later still receive the latest
        // counts.
        EventBus.getDefault().postSticky(event);
    }

    public ImMessageConverter getConverter() {
        return converter;
    }

    public IMPackSource getDataProvider() {
        return dataProvider;
    }

    public void registerListener() {
        // Registration is skipped when no store was injected, and then onResult is not reached
        // through this method.
        if (messageCache != null) {
            messageCache.registerCallback(this);
            Logger2.info("imCache="+messageCache);
        }
    }
}
