/*
 * Builds a flash-screen headline in two stages. The first map loads the gift image from giftUrl
 * through ImageLoader2 and stores it on the model as giftDrawable, and the stream then passes
 * through IoMainTransformer. The second map appends the user, the host name and, if an image is
 * present, the gift icon. The icon size is added to width, which getSpanWidth returns; other
 * models give empty text.
 */
package com.selterel.livecore.live.headline.span

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import com.selterel.livearch.rx.IoMainTransformer
import com.selterel.livearch.router.imageload.ImageLoader2
import com.selterel.livecore.domain.model.headline.FlashScreenModel
import com.selterel.livecore.domain.model.headline.HeadLineModel
import com.selterel.livecore.utils.DrawableSpan
import com.selterel.livecore.utils.SpanTextBuilder
import com.selterel.utils.common.ScreenUtil2
import io.reactivex.Observable

class FlashScreenSpan(val context: Context?) : HeadLineSpan {

    companion object {}

    override fun getSpanWidth(): Int = width


    /**
     * Grows by the gift icon size on each build that includes the icon.
     */
    private var width = 0

    override fun buildText(model: HeadLineModel?): Observable<SpannableStringBuilder> {
        val spanText = SpanTextBuilder()
        return if (model is FlashScreenModel) {
            val observable = Observable.just(model)
                    .map { m ->
                        var  bitMap = if (!TextUtils.isEmpty(m.giftUrl)) {
                            // A blank giftUrl skips loading; giftDrawable is then left as it
                            // already was on the model.
                            ImageLoader2.getBitmap(context, m.giftUrl, 10, 10)
                        } else {
                            null
                        }
                        if (bitMap != null) {
                            m.giftDrawable = BitmapDrawable(context?.resources, bitMap)
                        }
                        m
                    }
                    .compose(IoMainTransformer())
                    .map { item ->
                        appendUser(context, spanText, item.userName, item.stealthyEntity)
                                .append("", Color.parseColor(""))
                                .append(item.hostName, Color.parseColor(""))
                                .append("", Color.parseColor(""))
                                .append("", Color.parseColor(""))
                        // model and item are the same object, since the first map returns it after
                        // setting giftDrawable.
                        if (model.giftDrawable != null) {
                            // Icon side is 25 dp converted by ScreenUtil2; without a context the
                            // raw 25 is used.
                            val giftWidth = if(context != null)ScreenUtil2.dip2px(context, 25) else 25
                            spanText.append("", DrawableSpan(model.giftDrawable, giftWidth, giftWidth))
                                    .append("       ", Color.parseColor(""))
                            width += giftWidth
                        }
                        spanText.spanText
                    }
            observable
        } else {
            val observable = Observable.just(spanText.spanText)
            return observable
        }
    }


}
