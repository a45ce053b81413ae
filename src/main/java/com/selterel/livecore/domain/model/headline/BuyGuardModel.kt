/*
 * Describes a guard-purchase headline for a host, with guard type, time and two purchase flags
 * that both default to false.
 */
package com.selterel.livecore.domain.model.headline

data class BuyGuardModel(
        var hostName: String? = null,
        var currentBuyGuardType: Int = -1,
        var time: Int = 0,
        var isBuyYearGuard: Boolean = false,
        var isBuyGuard: Boolean = false
        ) : HeadLineModel() {

    /**
     * Replaces the generated data-class toString and prints currentBuyGuardType under the label
     * guardType.
     */
    override fun toString(): String {
        return "BuyGuardModel(hostName=$hostName, guardType=$currentBuyGuardType, time=$time, isBuyYearGuard=$isBuyYearGuard, isBuyGuard=$isBuyGuard)"
    }
}
