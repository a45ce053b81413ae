/*
 * Builds the headline for a vehicle purchase and emits it at once, with no image loading: the
 * buyer's name through the interface's appendUser, then the purchase wording and the vehicle name
 * in brackets. The reported width is always 0, and a tap opens the vehicle mall.
 */
package com.selterel.livecore.live.headline.span

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.TextUtils
import com.selterel.livearch.router.NavigateRouter
import com.selterel.livecore.domain.entity.StealthyEntity
import com.selterel.livecore.domain.model.headline.HeadLineModel
import com.selterel.livecore.domain.model.headline.ZuoJiaHeadModel
import com.selterel.livecore.utils.SpanTextBuilder
import io.reactivex.Observable

internal class ZuoJiaHeadSpan(private val context: Context?) : HeadLineSpan {

    override fun getSpanWidth(): Int {
        return 0
    }

    /**
     * Public wrapper that passes straight to the interface's default appendUser, so user rendering
     * matches the other headline spans.
     */
    fun appendSpan(context: Context?, androidSpan: SpanTextBuilder, userName: String?,
                   stealthyEntity: StealthyEntity?): SpanTextBuilder {
        return super.appendUser(context, androidSpan, userName, stealthyEntity)
    }

    override fun appendStealthyUser(context: Context?, androidSpan: SpanTextBuilder, userName: String?,
                                    stealthyEntity: StealthyEntity?, text: String?): SpanTextBuilder {
        return super.appendStealthyUser(context, androidSpan, userName, stealthyEntity, text)
    }

    override fun buildText(model: HeadLineModel?): Observable<SpannableStringBuilder> {
        val spanBuilder = SpanTextBuilder()
        if (model !is ZuoJiaHeadModel)
            return Observable.just(spanBuilder.spanText)
        // Writes the default name back into the model itself, so later readers of this model see
        // it too.
        if (TextUtils.isEmpty(model.zuiJiaName)) model.zuiJiaName = "座驾"
        appendSpan(context, spanBuilder, model.userName, model.stealthyEntity)
                .appendColor(" 购买了 ", Color.parseColor("#cd2d3c4e"))
                .appendColor("【" + model.zuiJiaName + "】", Color.parseColor("#ff5267"))
                .appendColor("           ", Color.parseColor("#cd2d3c4e"))
        return Observable.just(spanBuilder.spanText)
    }

    /**
     * Navigates and then reports the click as handled.
     */
    override fun onClick(): Boolean {
        NavigateRouter.gotoVehicleMall(context)
        return true
    }

}
