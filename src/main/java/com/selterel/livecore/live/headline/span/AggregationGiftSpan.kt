/*
 * Builds the headline text for an aggregation gift: the sender via appendUser, then empty
 * segments, the host name and a fixed trailing phrase. The result is emitted as a single-item
 * Observable whose map runs only on subscription.
 */
package com.selterel.livecore.live.headline.span

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import com.selterel.livecore.domain.model.headline.AggregationGiftModel
import com.selterel.livecore.domain.model.headline.HeadLineModel
import com.selterel.livecore.utils.SpanTextBuilder
import io.reactivex.Observable

class AggregationGiftSpan(private val context: Context?) : HeadLineSpan {
    /**
     * No drawable width is tracked here, so callers always get 0.
     */
    override fun getSpanWidth(): Int = 0

    override fun buildText(model: HeadLineModel?): Observable<SpannableStringBuilder> {
        val spanText = SpanTextBuilder()
        return if (model is AggregationGiftModel) {

            val observable = Observable.just(model)
                    .map { item ->
                        appendUser(context, spanText, item.userName, item.stealthyEntity)
                                .append("", Color.parseColor(""))
                                .append("", Color.parseColor(""))
                                .append("", Color.parseColor(""))
                                .append("${item.hostName}", Color.parseColor(""))
                                .append(" 驶向幸福生活           ", Color.parseColor(""))
                                .spanText
                    }
            return observable
        } else {
            // Any other model, or null, yields the builder's empty text instead of an error.
            val observable = Observable.just(spanText.spanText)
            return observable
        }
    }




}
