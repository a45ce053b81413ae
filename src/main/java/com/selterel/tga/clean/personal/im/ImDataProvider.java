/*
 * Adapts the local message store to the IM library's IMPackSource interface. Packs are looked up
 * by sequence id and built by ImMessageConverter, and incoming packs are parsed and stored. Cache
 * clearing and release go straight to the store.
 */
package com.selterel.tga.clean.personal.im;

import com.selterel.basedomain.biz.im.ImLocalStore;
import com.selterel.basedomain.dagger.scope.ApplicationScope;
import com.selterel.basedomain.entity.clean.ImMessageBean;
import com.calvavel.im.data.IMPack;
import com.calvavel.im.data.IMPackSource;

import javax.inject.Inject;

@ApplicationScope
public class ImDataProvider implements IMPackSource {

    private ImLocalStore messageCache;
    private ImMessageConverter converter;

    @Inject
    public ImDataProvider(ImLocalStore messageCache, ImMessageConverter converter) {
        this.messageCache = messageCache;
        this.converter = converter;
    }

    /**
     * 根据IMPack seqid组装成IMPack返回
     */
    @Override
    public IMPack getPack(int seqid) {
        // If the lookup yields null, buildPack still returns an IMPack, with no fields set.
        ImMessageBean message = messageCache.findMessage(seqid, true);
        return converter.buildPack(message);
    }

    /**
     * 清除本地缓存
     */
    @Override
    public void clearCache() {
        messageCache.clearCache();
    }

    @Override
    public void savePack(IMPack IMPack) {
        // A pack that fails to parse comes back as null and is dropped instead of stored.
        ImMessageBean message = converter.parsePack(IMPack);
        if (message != null) {
            messageCache.saveMessage(message);
        }


    }

    @Override
    public void release() {
        messageCache.release();
    }


}
