/*
 * Builds the styled headline for a guard purchase: the buyer via the inherited appendUser, fixed
 * connector texts, the host name, then a guard icon and label chosen from the code that
 * BadgeResources.getGuardCode returns. The text is built synchronously and wrapped in
 * Observable.just. offset is filled during the same call, so getSpanWidth reflects the last
 * buildText as soon as that call returns.
 */
package com.selterel.livecore.live.headline.span

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import com.selterel.livecore.R
import com.selterel.livecore.domain.entity.StealthyEntity
import com.selterel.livecore.domain.error.BadgeResources
import com.selterel.livecore.domain.model.headline.BuyGuardModel
import com.selterel.livecore.domain.model.headline.HeadLineModel
import com.selterel.livecore.utils.DrawableSpan
import com.selterel.livecore.utils.SpanTextBuilder
import com.selterel.utils.log.Logger2
import io.reactivex.Observable

/**
 * buy guard head line impl for
 * 开通守护
 *
 * @see HeadLineSpan
 */
class BuyGuardHeadlineSpanner(private val context: Context?) : HeadLineSpan {

    /**
     * Icon width total, summed from drawable intrinsic widths and reset at the start of each build.
     */
    private var offset = 0

    override fun getSpanWidth(): Int = offset

    override fun buildText(model: HeadLineModel?): Observable<SpannableStringBuilder> {
        offset = 0
        val androidSpan = SpanTextBuilder()
        // offset was zeroed just above, so a null model or any model other than BuyGuardModel
        // yields empty text and a span width of 0.
        if (model == null || model !is BuyGuardModel) return Observable.just(androidSpan.spanText)
        Logger2.debug(model.toString())
        // The chain keeps appending onto the builder that appendUser returns, so the buyer text
        // always comes before the host name.
        appendUser(context, androidSpan, model.userName, model.stealthyEntity)
                .append(" 为主播 ", Color.parseColor("#cd2d3c4e"))
                .append(model.hostName, Color.parseColor("#ff7e00"))
                .append(" 开通了", Color.parseColor("#cd2d3c4e"))
        // Codes 100 to 103 each append an icon plus a label and add the icon's intrinsic width to
        // offset. Codes 101 and 103 also put model.time into the label, so a time of 30 gives "30
        // 天…". Any other code adds only a plain label and leaves offset unchanged.
        when (BadgeResources.getGuardCode(model.isBuyYearGuard, model.currentBuyGuardType)) {
            100 -> {
                val yearbitmap = context?.resources?.getDrawable(R.drawable.img_gold_year_83)
                // Without a context the drawable is null, so it adds 0 to offset while a
                // DrawableSpan is still appended around the space character.
                offset += yearbitmap?.intrinsicWidth ?: 0
                androidSpan.append(" ", (DrawableSpan(yearbitmap)))
                        .append("年费黄金守护", Color.parseColor("#ff5267"))
            }
            101 -> {
                val bitmap = context?.resources?.getDrawable(R.drawable.img_gold_83)
                val time = model.time
                offset += bitmap?.intrinsicWidth ?: 0
                androidSpan.append(" ", (DrawableSpan(bitmap)))
                        .append(time.toString() + " 天黄金守护", Color.parseColor("#ff5267"))
            }
            102 -> {
                val bitmap = context?.resources?.getDrawable(R.drawable.img_silvery_year_83)
                offset += bitmap?.intrinsicWidth ?: 0
                androidSpan.append(" ", (DrawableSpan(bitmap)))
                        .append("年费白银守护", Color.parseColor("#ff5267"))
            }
            103 -> {
                val bitmap = context?.resources?.getDrawable(R.drawable.img_silvery_83)
                val time = model.time
                offset += bitmap?.intrinsicWidth ?: 0
                androidSpan.append(" ", (DrawableSpan(bitmap)))
                        .append(time.toString() + " 天白银守护", Color.parseColor("#ff5267"))
            }
            else -> {
                androidSpan.append("守护", Color.parseColor("#ff5267"))
            }
        }
        return Observable.just(androidSpan.spanText)
    }

    /**
     * These overrides only forward to the HeadLineSpan defaults and change no behaviour.
     */
    override fun appendStealthyUser(context: Context?, androidSpan: SpanTextBuilder, userName: String?,
                                    stealthyBean: StealthyEntity?, levelColor: String?): SpanTextBuilder {
        return super.appendStealthyUser(context, androidSpan, userName, stealthyBean, levelColor)
    }

    override fun appendUser(context: Context?, androidSpan: SpanTextBuilder, userName: String?,
                            stealthyBean: StealthyEntity?): SpanTextBuilder {
        return super.appendUser(context, androidSpan, userName, stealthyBean)
    }

    override fun onClick(): Boolean {
        return super.onClick()
    }
}
