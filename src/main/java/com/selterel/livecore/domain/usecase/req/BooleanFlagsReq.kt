/*
 * Request parameters with three mutable flags; only the third defaults to true.
 */
package com.selterel.livecore.domain.usecase.req

import com.selterel.livearch.presenter3.BaseParams

class BooleanFlagsReq(var firstFlag: Boolean = false, var secondFlag: Boolean = false) : BaseParams() {
    var thirdFlag: Boolean = true
}
