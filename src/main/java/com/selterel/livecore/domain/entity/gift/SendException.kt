/*
 * An exception for a failed send that carries a numeric code, defaulting to 4.
 */
package com.selterel.livecore.domain.entity.gift

class SendException(var code: Int = 4) : Exception()
