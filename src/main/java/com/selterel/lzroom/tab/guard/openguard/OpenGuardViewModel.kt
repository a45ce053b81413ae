/*
 * Maps the user's room guard bean to whether they hold a guard, and ties the release of the guard
 * use case to this view model's cleanup.
 */
package com.selterel.lzroom.tab.guard.openguard

import com.selterel.livearch.presenter3.BasePresenter2
import com.selterel.livearch.viewmodel.MapViewModel
import com.selterel.livecore.data.bean.UserRoomGuardBean
import com.selterel.livecore.domain.usecase.guard.UserRoomGuardUseCase2

class OpenGuardViewModel : MapViewModel<UserRoomGuardBean, Boolean>() {

    private val guardUseCase = UserRoomGuardUseCase2()


    override fun transform(bean: UserRoomGuardBean?): Boolean? {
        // True only when both the bean and its type are present and the type is above zero. A null
        // bean gives false.
        return bean?.type?.takeIf { it -> it > 0 } != null
    }

    override fun releaseCleanables(vararg baseUseCases: BasePresenter2<*, *, *, *>?) {
        // Any arguments passed in are ignored, and only guardUseCase is released.
        super.releaseCleanables(guardUseCase)
    }
}
