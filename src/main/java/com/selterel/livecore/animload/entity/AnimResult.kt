/*
 * Generic serializable pair of an int status and an optional result.
 */
package com.selterel.livecore.animload.entity

import java.io.Serializable

data class AnimResult<T>(var status: Int = 0, var result: T? = null) : Serializable
