/*
 * Builds the gift headline asynchronously. The chain first loads the gift image and each box
 * item's image into drawables stored on the model. Then, after IoMainTransformer is composed in,
 * it formats the buyer, an optional discount, the recipient, the gift name and count, and any box
 * contents into one styled text. The two loading maps write giftDrawable and the box item
 * drawables that the final map reads, so their order matters. offset grows by the icon size for
 * each icon appended, and only when the chain runs.
 */
package com.selterel.livecore.live.headline.span

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import com.selterel.livearch.rx.IoMainTransformer
import com.selterel.livearch.router.imageload.ImageLoader2
import com.selterel.livecore.R
import com.selterel.livecore.domain.entity.StealthyEntity
import com.selterel.livecore.domain.model.headline.GiftHeadModel
import com.selterel.livecore.domain.model.headline.HeadLineModel
import com.selterel.livecore.utils.DrawableSpan
import com.selterel.livecore.utils.SpanTextBuilder
import com.selterel.utils.log.Logger2
import com.selterel.utils.common.ScreenUtil2
import io.reactivex.Observable

/**
 * gift head line impl
 *
 * @see HeadLineSpan
 */
class GiftHeadlineSpanner(val context: Context?) : HeadLineSpan {

    /**
     * Sum in pixels of the icon widths appended. It is added to in the final map, so it changes
     * only when the returned Observable is subscribed.
     */
    private var offset = 0

    override fun getSpanWidth(): Int = offset

    override fun buildText(model: HeadLineModel?): Observable<SpannableStringBuilder> {
        val androidSpan = SpanTextBuilder()
        // A null or non-gift model returns empty text at once without touching offset.
        if (model == null || model !is GiftHeadModel) return Observable.just(androidSpan.spanText)
        return Observable.just(model)
                .map {
                    var bmp: Bitmap? = null
                    if (!TextUtils.isEmpty(it.giftUrl)) {
                        // A missing or empty URL, or a failed load, leaves bmp null. The model's
                        // giftDrawable then keeps whatever value it already had.
                        bmp = ImageLoader2.getBitmap(context, it.giftUrl, 10, 10)
                    }
                    if (bmp != null) {
                        it.giftDrawable = BitmapDrawable(context?.resources, bmp)
                    }
                    it
                }
                .map {
                    val boxGifts = model.boxItems
                    if (boxGifts != null && boxGifts.size > 0) {
                        for (boxgift in boxGifts) {
                            var boxbmp: Bitmap? = null
                            if (!TextUtils.isEmpty(boxgift.giftUrl)) {
                                boxbmp = ImageLoader2.getBitmap(context, boxgift.giftUrl, 10, 10)
                            }
                            // Box items fall back to the bundled img_gift_normal bitmap, so after
                            // this loop every box item has a drawable set.
                            if (boxbmp == null) {
                                boxbmp = BitmapFactory.decodeResource(context?.resources, R.drawable.img_gift_normal)
                            }
                            boxgift.drawable = (BitmapDrawable(context?.resources, boxbmp))
                        }
                    }
                    model
                }
                .compose(IoMainTransformer())
                .map {
                    // androidSpan was created outside the chain, so every subscription appends
                    // onto that same builder, and subscribing twice would repeat the whole text.
                    appendUser(context, androidSpan, model.userName, model.stealthyEntity)
                    Logger2.debug("sale: ${model.sale}")
                    // Null or unparseable sale text makes parseDouble throw, and the value falls
                    // back to 10.0, which matches neither branch below. For example, "8.5" adds "
                    // 8.5折 ", "0" adds the free label, and "12" or "abc" add nothing.
                    var cazhe = try {
                        java.lang.Double.parseDouble(model.sale?.trim())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        10.0
                    }
                    /*sale 为 0 显示免单，0 到 10 之间显示折扣*/
                    if (cazhe == 0.0) {
                        androidSpan.append(" 免单 ", Color.parseColor("#ff5267"))
                    } else if (cazhe > 0 && cazhe < 10) {
                        androidSpan.append(" ${model.sale}折 ", Color.parseColor("#ff5267"))
                    }
                    // Icon size is 25 dp converted to pixels, or a raw 25 pixels without a
                    // context. It sizes every icon and is what offset adds per icon.
                    val size = if (context != null) {
                        ScreenUtil2.dip2px(context, 25)
                    } else 25
                    androidSpan.append(" 送给 ", Color.parseColor("#cd2d3c4e"))
                    // A non-empty toUserName is shown as the recipient; otherwise the host name is
                    // used, in a different colour.
                    if (!TextUtils.isEmpty(model.toUserName))
                        androidSpan.append(model.toUserName + " ", Color.parseColor("#992d3c4e"))
                    else androidSpan.append(model.hostName + " ", Color.parseColor("#ff7e00"))
                    if (model.giftDrawable != null) {
                        androidSpan.append(" ", DrawableSpan(model.giftDrawable, size, size))
                                .append(" ", Color.parseColor("#FFFFFF"))
                        offset += size
                    }
                    androidSpan.append(model.giftName, Color.parseColor("#ff5267"))
                            .append("x", Color.parseColor("#ff5267"))
                            .append(model.giftNum.toString(), Color.parseColor("#ff5267"))
                    /*开出宝箱*/
                    val boxGifts = model.boxItems
                    if (boxGifts != null && boxGifts.size > 0) {
                        androidSpan.append(" 开出 ", Color.parseColor("#992d3c4e"))
                        for (boxgift in boxGifts) {
                            // Destructuring takes the item's first, second and fifth components as
                            // count, name and drawable. An item whose drawable is null is skipped
                            // entirely, its text included.
                            val (cNum, cName, _, _, drawable) = boxgift
                            if (drawable != null) {
                                androidSpan.append(" ", DrawableSpan(drawable, size, size))
                                        .append(" $cName" + "x" + cNum + " ", Color.parseColor("#ff5267"))
                                offset += size
                            }
                        }
                    }
                    // Trailing white spaces pad the end of the text and add nothing to offset.
                    androidSpan.append("       ", Color.parseColor("#FFFFFF"))
                    androidSpan.spanText
                }
    }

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
