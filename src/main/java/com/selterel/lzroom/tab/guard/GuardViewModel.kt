/*
 * Passes each UserRoomGuardBean through unchanged; GuardListPresenter observes it to update the
 * guard bar and to trigger reloads.
 */
package com.selterel.lzroom.tab.guard

import com.selterel.livearch.viewmodel.MapViewModel
import com.selterel.livecore.data.bean.UserRoomGuardBean

class GuardViewModel : MapViewModel<UserRoomGuardBean, UserRoomGuardBean>() {

    override fun transform(t: UserRoomGuardBean?): UserRoomGuardBean? {
        return mapGuardBean(t)
    }

    protected fun mapGuardBean(t: UserRoomGuardBean?): UserRoomGuardBean? {
        return t
    }
}
