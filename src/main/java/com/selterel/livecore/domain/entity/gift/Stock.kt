/*
 * Pairs a mutable count with an optional name; equality and copy use both fields.
 */
package com.selterel.livecore.domain.entity.gift

import java.io.Serializable

data class Stock(var count: Int = 0, var name: String? = null) : Serializable
