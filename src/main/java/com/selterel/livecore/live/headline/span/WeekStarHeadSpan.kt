/*
 * Builds the week-star headline as an Observable of styled text. A model that is not a
 * WeekStarHeadModel gives an empty span at once. Otherwise a 25x25 gift bitmap is fetched from the
 * model's gift URL, falling back to the bundled gift drawable, and createSpan combines it with the
 * congratulation text. Each createSpan call adds the icon's pixel width to offset, which
 * getSpanWidth returns.
 */
package com.selterel.livecore.live.headline.span

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import com.selterel.livearch.rx.IoMainTransformer
import com.selterel.livearch.router.imageload.ImageLoader2
import com.selterel.livecore.R
import com.selterel.livecore.domain.entity.StealthyEntity
import com.selterel.livecore.domain.model.headline.HeadLineModel
import com.selterel.livecore.domain.model.headline.WeekStarHeadModel
import com.selterel.livecore.utils.DrawableSpan
import com.selterel.livecore.utils.SpanTextBuilder
import com.selterel.utils.common.ScreenUtil2
import io.reactivex.Observable

internal class WeekStarHeadSpan(val context: Context?) : HeadLineSpan {

    private companion object

    /**
     * Grows by the icon width on every createSpan call on this instance and is never reset here,
     * so after two builds it holds twice the icon width.
     */
    private var offset: Int = 0
    override fun getSpanWidth(): Int {
        return offset
    }

    override fun appendStealthyUser(context: Context?, androidSpan: SpanTextBuilder, userName: String?,
                                    stealthyEntity: StealthyEntity?, text: String?): SpanTextBuilder {
        return super.appendStealthyUser(context, androidSpan, userName, stealthyEntity, text)
    }

    override fun buildText(model: HeadLineModel?): Observable<SpannableStringBuilder> {
        val spanBuilder = SpanTextBuilder()
        // A null model also fails this check, so null input yields an empty span.
        if (model !is WeekStarHeadModel
                ) {
            return Observable.just(spanBuilder.spanText)
        }
        val giftUrl = model.giftUrl
        // A null or empty URL skips the bitmap fetch and builds the span right away with the
        // bundled drawable, which is null when context is null.
        return if (TextUtils.isEmpty(giftUrl)) {
            Observable.just(createSpan(spanBuilder, model, context?.resources?.getDrawable(R.drawable.img_gift_normal)))

        } else Observable.just(giftUrl)
                .map {
                    var bitmap: Bitmap? = null
                    // A null result, such as a failed load, falls back to decoding the bundled
                    // resource below.
                    bitmap = ImageLoader2.getBitmap(context, it, 25, 25)
                    if (bitmap == null) {
                        bitmap = BitmapFactory.decodeResource(context?.resources, R.drawable.img_gift_normal)
                    }
                    bitmap
                }
                .map { BitmapDrawable(context?.resources, it) }
                .compose(IoMainTransformer<BitmapDrawable>())
                .map { createSpan(spanBuilder, model, it) }
    }

    /**
     * The icon is drawn as a square that is 25dp converted to pixels on both sides. moneyCost is
     * multiplied by 100 and truncated, so 1.5 is shown as 150.
     */
    private fun createSpan(spanBuilder: SpanTextBuilder, model: WeekStarHeadModel, drawable: Drawable?): SpannableStringBuilder {
        val iconOffset = ScreenUtil2.dip2px(context, 25);
        offset += iconOffset
        return spanBuilder
                .appendColor("恭喜", Color.parseColor("#cd2d3c4e"))
                .appendColor(model
                        .userName, Color.parseColor("#ff7e00"))
                .appendColor("获得", Color.parseColor("#2d3c4e"))
                .appendColor(model
                        .giftName, Color.parseColor("#ff5267"))
                .drawImage(" ", DrawableSpan(drawable, iconOffset, iconOffset))
                .appendColor("  周星奖励:", Color.parseColor("#ff5267"))
                .appendColor((model.moneyCost * 100).toInt().toString(), Color.parseColor("#ff5267"))
                .appendColor("云币         ", Color.parseColor("#ff5267"))
                .spanText
    }

    override fun onClick() = super.onClick()
}
