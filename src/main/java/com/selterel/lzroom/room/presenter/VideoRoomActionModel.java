/*
 * Maps action strings to integer ids by routing transform through resolveActionId, which
 * subclasses can override.
 */
package com.selterel.lzroom.room.presenter;

import com.selterel.livearch.viewmodel.MapViewModel;

public class VideoRoomActionModel extends MapViewModel<String, Integer> {

    protected Integer resolveActionId(String action){
        // Gives -1 for any input unless a subclass overrides it.
        return -1;
    }

    @Override
    protected Integer transform(String from) {
        return resolveActionId(from);
    }
}
