/*
 * A map view model typed to take guard requests and produce strings.
 */
package com.selterel.livecore.live.guard

import com.selterel.livearch.viewmodel.MapViewModel

class GuardViewModel : MapViewModel<GuardRequest, String>() {
    override fun transform(request: GuardRequest?): String {
       throw NotImplementedError("An operation is not implemented: not implemented")
    }

}
