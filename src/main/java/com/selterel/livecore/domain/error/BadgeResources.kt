/*
 * Maps numeric diamond and guard types to drawable ids; a guard badge is found through an
 * intermediate code built from the year flag and the guard type.
 */
package com.selterel.livecore.domain.error

import android.support.annotation.DrawableRes

import com.selterel.livecore.R

class BadgeResources {

    companion object Helper {

        /**
         * Only 1 and 2 have their own icons; any other value falls back to gray.
         */
        fun getDiamondIcon(diamondType: Int): Int {
            return when (diamondType) {
                1 -> R.drawable.icon_yellow_diamond
                2 -> R.drawable.icon_purple_diamond
                else -> R.drawable.icon_gray_diamond
            }
        }

        // 守护类型与是否年守护组合成徽章编码，无对应时为 0
        fun getGuardCode(isYear: Boolean, guardType: Int): Int {
            // Example: (true, 2) gives 100, and (false, 1) gives 103.
            return if (isYear && guardType == 2) {
                100
            } else if (guardType == 2) {
                101
            } else if (isYear && guardType == 1) {
                102
            } else if (guardType == 1) {
                103
            } else {
                0
            }
        }

        @DrawableRes
        fun getGuardBadge(isYear: Boolean, guardType: Int): Int {
            val code = getGuardCode(isYear, guardType)
            // Code 0 and any other unmatched code return 0, which is not a valid resource id.
            return when (code) {
                100 -> R.drawable.img_gold_year_100
                101 -> R.drawable.img_gold_100
                102 -> R.drawable.img_silvery_year_100
                103 -> R.drawable.img_silvery_100
                else -> 0
            }

        }
    }

}
