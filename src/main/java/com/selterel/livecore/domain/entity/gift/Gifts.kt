/*
 * Describes one gift as a serializable, cloneable record with nested limit and option records, and
 * derives from its fields an image address, whether it is an aggregate gift, and how far
 * aggregation has progressed.
 */
package com.selterel.livecore.domain.entity.gift

import java.io.Serializable

data class Gifts(
        var kind: Int = 0,
        var id: Int = 0,
        var type: Int = 0,
        var name: String? = "",
        var title: String? = "",
        var tag: String? = null,
        var costType: Int = 0,// 0普通礼物，1贵族礼物
        var costValue: Double = 0.toDouble(),
        var comboInteval: Int = 0,
        var contribution: Int = 0,
        var experience: Int = 0,
        var polymer: Int = 0,//是否为聚合礼物
        var polymerItemId: Int = 0, //聚合礼物id
        var polymerCount: Int = 0,//聚合数量
        var newBannerIcon: String? = "",// app专用icon
        var backgroundAppIcon2: String? = null,// 套装主题图片
        var backgroundAppIcon2Url: String? = null,// 套装主题图片 Url
        var consumeAppIcon: String? = null,  //聚合礼物进度条
        var consumeAppIconUrl: String? = null,  //聚合礼物进度条 url
        var itemSortedIndex: Int = 0,
        var optionses: List<Options>? = null,
        var limitGifts: LimitGift? = null,
        var isHasOptions: Boolean = false,
        var freeGiftNum: Int = -1,
        var stockGiftNum: Int = -1,
        /** 传清的聚合数量   */
        var polymerActualCount: Int = 0,

        var isSelect:Boolean = false)
    : Serializable, Cloneable {

    /**
     * Shallow copy via Object.clone: the copy shares the same optionses list and limitGifts object
     * with the original.
     */
    public override fun clone(): Gifts {
        return super.clone() as Gifts
    }

    data class LimitGift(
            val beginDate: String? = null,//允许领取礼物的开始时间
            val count: Int = 0,//限制的份数
            val endDate: String? = null,//允许领取礼物的结束时间
            val grade: Int = 0,//等级
            val loopDay: String? = null,//限制每日
            val loopTime: String? = null) : Serializable, Cloneable {//限制每日时间

        /**
         * Returns Any, so callers must cast the result back to LimitGift.
         */
        public override fun clone(): Any {
            return super.clone()
        }
    }

    data class Options(
            var num: Int = 0,
            var note: String? = null,
            var isCanInput: Boolean = false) : Serializable, Cloneable {

        public override fun clone(): Any {
            return super.clone()
        }
    }


    /**
     * Name appears twice, and a null name or newBannerIcon is inserted as the text null; with name
     * rose and an empty icon it ends in rose/gift-control-b-rose.png.
     */
    val imageUrl: String
        get() = "http://img.cdn.example/live/props/" + name + "/gift-control-b-" + name + newBannerIcon + ".png"

    /**
     * The zero check avoids dividing by zero; there is no clamp, so 3 of 10 gives 0.3 but 12 of 10
     * gives 1.2.
     */
    val polymerProgress: Float
        get() = if (polymerCount == 0 || polymerActualCount == 0) 0f else polymerActualCount.toFloat() / polymerCount

    val isPolymer: Boolean
        get() = polymer == 1

    /**
     * A zero polymerCount never counts as complete.
     */
    val isPolymerComplete: Boolean
        get() = polymerCount != 0 && polymerActualCount >= polymerCount
}
