/*
 * A pass-through view model: headline models posted to it, null included, reach observers
 * unchanged.
 */
package com.selterel.livecore.live.headline

import com.selterel.livearch.viewmodel.MapViewModel
import com.selterel.livecore.domain.model.headline.HeadLineModel

class HeadLineViewModel : MapViewModel<HeadLineModel, HeadLineModel>() {
    override fun transform(request: HeadLineModel?): HeadLineModel? {
       return request
    }

}
