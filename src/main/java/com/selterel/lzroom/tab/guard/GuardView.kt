/*
 * Paged guard-user list screen that also shows the viewer's guard bean, which may be null, along
 * with offline and online counts.
 */
package com.selterel.lzroom.tab.guard

import com.selterel.livearch.view.PagedListView
import com.selterel.livecore.data.bean.RoomAllGuardBean
import com.selterel.livecore.data.bean.UserRoomGuardBean

interface GuardView : PagedListView<RoomAllGuardBean.GuardUserInfo> {
    fun showUserGuard(guardBean: UserRoomGuardBean?)
    fun updateCounts(offline: Int, online: Int)
}
