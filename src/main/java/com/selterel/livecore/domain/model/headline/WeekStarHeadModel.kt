/*
 * Week-star headline; generated equals, hashCode and toString cover only these three properties,
 * not inherited ones.
 */
package com.selterel.livecore.domain.model.headline

data class WeekStarHeadModel(var giftName: String? = null, //送的礼物
                                var giftUrl: String? = null, //礼物icon
                                var moneyCost: Double = 0.0 //消费金额
                        ) : HeadLineModel()
