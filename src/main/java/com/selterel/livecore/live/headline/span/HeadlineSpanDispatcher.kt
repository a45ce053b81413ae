/*
 * Routes each headline model to a spanner chosen by its runtime type and keeps that spanner as
 * delegate. Later width and click queries therefore go to whichever spanner built the last text.
 */
package com.selterel.livecore.live.headline.span

import android.content.Context
import android.text.SpannableStringBuilder
import com.selterel.livecore.domain.entity.StealthyEntity
import com.selterel.livecore.domain.model.headline.AggregationGiftModel
import com.selterel.livecore.domain.model.headline.BuyGuardModel
import com.selterel.livecore.domain.model.headline.BuyVipModel
import com.selterel.livecore.domain.model.headline.FlashScreenModel
import com.selterel.livecore.domain.model.headline.GiftHeadModel
import com.selterel.livecore.domain.model.headline.HeadLineModel
import com.selterel.livecore.domain.model.headline.WeekStarHeadModel
import com.selterel.livecore.domain.model.headline.ZuoJiaHeadModel
import com.selterel.livecore.utils.SpanTextBuilder
import io.reactivex.Observable

/**
 * Picks the span implementation matching the head line model type;
 * an unknown type keeps the previous delegate.
 */
class HeadlineSpanDispatcher(private var context: Context?) : HeadLineSpan {

    private var delegate: HeadLineSpan? = null

    override fun buildText(model: HeadLineModel?): Observable<SpannableStringBuilder> {
        // A null model, or an unknown type with no delegate yet, returns this empty text.
        var observable = Observable.just<SpannableStringBuilder>(SpannableStringBuilder(""))
        if (model != null) {
            // Known types get a fresh spanner on every call, while an unknown type reuses the
            // previous delegate. For example, after a GiftHeadModel, an unknown model goes to the
            // GiftHeadlineSpanner, whose type check then returns empty text.
            val span = when (model) {
                is BuyGuardModel -> {
                    BuyGuardHeadlineSpanner(context)
                }
                is GiftHeadModel -> GiftHeadlineSpanner(context)
                is WeekStarHeadModel -> WeekStarHeadSpan(context)
                is BuyVipModel -> BuyVipSpan(context)
                is ZuoJiaHeadModel -> ZuoJiaHeadSpan(context)
                is FlashScreenModel -> FlashScreenSpan(context)
                is AggregationGiftModel -> AggregationGiftSpan(context)
                else -> delegate
            }
            delegate = span
            observable = delegate?.buildText(model) ?: observable
        }
        return observable
    }

    override fun appendStealthyUser(context: Context?, androidSpan: SpanTextBuilder, userName: String?,
                                    stealthyBean: StealthyEntity?, levelColor: String?): SpanTextBuilder {
        return super.appendStealthyUser(context, androidSpan, userName, stealthyBean, levelColor)
    }


    /**
     * Returns the current delegate's width, or 0 before any known model. For a delegate that fills
     * its width asynchronously, this must be read after the text has been emitted.
     */
    override fun getSpanWidth(): Int {
        return delegate?.getSpanWidth() ?: 0
    }

    /**
     * Returns false when no delegate has been set yet.
     */
    override fun onClick(): Boolean {
        return delegate?.onClick() ?: false
    }

}
