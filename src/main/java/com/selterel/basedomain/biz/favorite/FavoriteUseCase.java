package com.selterel.basedomain.biz.favorite;

import com.selterel.basedomain.biz.GetSelterelUidUseCase;
import javax.inject.Inject;

/**
 * FavoriteUseCase of the live-room graph, given getSelterelUidUseCase by its members injector.
 */
public class FavoriteUseCase {
    /**
     * Package-visible so the members injector in this package can set it. Null until injection.
     */
    @Inject
    GetSelterelUidUseCase getSelterelUidUseCase;

    public FavoriteUseCase() {
    }
}
