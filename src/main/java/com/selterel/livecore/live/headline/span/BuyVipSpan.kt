/*
 * Builds a VIP-purchase headline from a diamond icon chosen by vipType (1 yellow, 2 purple), the
 * user and the formatted headline_buy_vip string. The model is kept in vipModel, so a later
 * buildText with a non-BuyVipModel rebuilds from the last one. onClick routes by the same vipType.
 * Types other than 1 and 2 give empty text and no navigation.
 */
package com.selterel.livecore.live.headline.span

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.text.SpannableStringBuilder
import com.selterel.livearch.router.NavigateRouter
import com.selterel.livecore.R
import com.selterel.livecore.domain.model.headline.BuyVipModel
import com.selterel.livecore.domain.model.headline.HeadLineModel
import com.selterel.livecore.utils.DrawableSpan
import com.selterel.livecore.utils.SpanTextBuilder
import io.reactivex.Observable

class BuyVipSpan(private val context: Context?) : HeadLineSpan {

    /**
     * Holds the last BuyVipModel passed in; buildText only replaces it and never clears it.
     */
    private var vipModel: BuyVipModel? = null

    private var spanWidth = 0
    override fun getSpanWidth() = spanWidth

    override fun buildText(model: HeadLineModel?): Observable<SpannableStringBuilder> {
        val spanText = SpanTextBuilder()
        if (model is BuyVipModel) {
            vipModel = model
        }
        if (vipModel != null && vipModel!!.vipType == 1) {
            val diamondDrawable = ContextCompat.getDrawable(context, R.drawable.icon_yellow_diamond)//钻石
            // The icon width is added to spanWidth, which getSpanWidth reports; a missing drawable
            // adds 0.
            spanWidth += diamondDrawable?.intrinsicWidth ?: 0
            spanText.append(" ", DrawableSpan(diamondDrawable))
                    .append(" ", Color.parseColor(""))
            appendUser(context, spanText, vipModel?.userName ?: "", vipModel?.stealthyEntity)
                    .append(" ", Color.parseColor(""))
                    .append(String.format(context?.resources?.getString(R.string.headline_buy_vip) ?: "", ""), Color.parseColor(""))
        } else if (vipModel != null && vipModel!!.vipType == 2) {
            val diamondDrawable = ContextCompat.getDrawable(context, R.drawable.icon_purple_diamond)//钻石
            spanWidth += diamondDrawable?.intrinsicWidth ?: 0
            spanText.append(" ", DrawableSpan(diamondDrawable))
                    .append(" ", Color.parseColor(""))
            appendUser(context, spanText, vipModel?.userName ?: "", vipModel?.stealthyEntity)
                    .append(" ", Color.parseColor(""))
                    .append(String.format(context?.resources?.getString(R.string.headline_buy_vip) ?: "", ""), Color.parseColor(""))
        }
        return Observable.just(spanText.spanText)
    }

    override fun onClick(): Boolean {
        if (vipModel != null && vipModel!!.vipType == 1) {
            // vipType 1 opens the purchase page with argument 1, and vipType 2 with argument 0.
            NavigateRouter.gotoBuyVip(context, 1)
        } else if (vipModel != null && vipModel!!.vipType == 2) {
            NavigateRouter.gotoBuyVip(context, 0)
        }
        // Returns true for every vipType, even when no model has been built, so the click always
        // counts as handled.
        return true
    }
}
