/*
 * Contract for headline text builders: each implementation turns a HeadLineModel into styled text
 * via buildText, reports an extra width through getSpanWidth, and may handle clicks. The default
 * helpers append the sender's name, swapping in a mystery icon and nickname for hidden users.
 */
package com.selterel.livecore.live.headline.span

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import com.selterel.livearch.account.AccountHelper
import com.selterel.livecore.R
import com.selterel.livecore.domain.entity.StealthyEntity
import com.selterel.livecore.domain.model.headline.HeadLineModel
import com.selterel.livecore.utils.DrawableSpan
import com.selterel.livecore.utils.SpanTextBuilder
import io.reactivex.Observable
import android.text.SpannableStringBuilder

interface HeadLineSpan {

    fun getSpanWidth(): Int

    fun appendUser(context: Context?, androidSpan: SpanTextBuilder, userName: String?, stealthyEntity: StealthyEntity?): SpanTextBuilder {
        // Passes a null color, so the stealthy_name substitution never applies here.
        return appendStealthyUser(context, androidSpan, userName, stealthyEntity, null)
    }

    fun appendStealthyUser(context: Context?, androidSpan: SpanTextBuilder, userName: String?, stealthyEntity: StealthyEntity?, color: String?): SpanTextBuilder {        //指定username 虚拟人+名字
        // Falls back to a single space when there is no entity or nickname.
        var stealthyName = stealthyEntity?.nickname ?: " "
        // Only a color string containing AccountHelper.stealthyKey switches the shown name to the
        // stealthy_name format filled with userName.
        if (!TextUtils.isEmpty(color) && (color?.contains(AccountHelper.stealthyKey) == true)) {
            val nameModel = context?.resources?.getString(R.string.stealthy_name) ?: " "

            stealthyName = String.format(nameModel, userName)
        }

        //遵守隐形需求，隐形判断为无则以正确用户名展示
        if (stealthyEntity?.isHide == true)
            androidSpan
                    .append(" ", DrawableSpan(ContextCompat.getDrawable(context, R.drawable.icon_mystery_man)))
                    .append(" $stealthyName", Color.parseColor(""))
        else {
            androidSpan.append(userName, Color.parseColor(""))
        }
        return androidSpan
    }

    /**
     * The default reports the click as unhandled; BuyVipSpan overrides it.
     */
    fun onClick(): Boolean = false

    /**
     * 构建头条展示文本
     */
    fun buildText(model: HeadLineModel?): Observable<SpannableStringBuilder>



}
