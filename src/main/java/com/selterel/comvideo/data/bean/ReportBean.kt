/*
 * Serializable reply to a replay report, with an optional message and a numeric code.
 */
package com.selterel.comvideo.data.bean

import java.io.Serializable

data class ReportBean(
        var message: String? = null,
        var code: Int = DEFAULT_CODE
) : Serializable {
    companion object {

        /**
         * Read-only view of the private default, which is zero.
         */
        val defaultCode: Int
            get() = DEFAULT_CODE

        var reportLimit = 10

        private val DEFAULT_CODE = 0
    }
}
