/*
 * Adds one name; Java serialization skips inherited base properties, restoring defaults.
 */
package com.selterel.livecore.domain.model.headline

import java.io.Serializable

data class ZuoJiaHeadModel(var zuiJiaName: String? = null) : HeadLineModel(), Serializable
