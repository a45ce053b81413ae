package com.calvavel.im.data;

/**
 * Local store of the message packs the IM connection receives: a received message is saved here
 * before its listener hears of it, and can be read back by its sequence id.
 */
public interface IMPackSource {

    /**
     * The pack saved under this sequence id; an empty pack when there is none.
     */
    IMPack getPack(int seqid);

    void clearCache();

    /**
     * Called before the listener hears of the message, so a lookup by its sequence id then finds
     * it.
     */
    void savePack(IMPack pack);

    void release();
}
