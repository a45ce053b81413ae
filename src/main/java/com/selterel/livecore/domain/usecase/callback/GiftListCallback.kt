/*
 * Contract for a gift list load that reports the gifts in a SparseArray keyed by int, an int error
 * code on failure, or the raw data string.
 */
package com.selterel.livecore.domain.usecase.callback

import android.util.SparseArray
import com.selterel.livearch.presenter3.Marker
import com.selterel.livecore.domain.entity.gift.Gifts

interface GiftListCallback : Marker {
    //成功返回礼物数据
    fun loadSuccess(gifts: SparseArray<Gifts>)

    //加载失败, 返回错误status
    fun loadFail(errorCode: Int)

    //返回礼物的原始数据
    fun onOriginalData(data: String)
}
