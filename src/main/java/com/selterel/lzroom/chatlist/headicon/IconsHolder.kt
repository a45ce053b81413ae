/*
 * Builds the row of badges that precede a user's name in chat, drawing them in a fixed order into
 * one SpanTextBuilder. Icon objects are created lazily and reused per class, so their caches
 * persist across messages.
 */
package com.selterel.lzroom.chatlist.headicon

import android.content.Context
import com.selterel.livecore.utils.SpanTextBuilder
import com.selterel.lzroom.chatlist.model.User

class IconsHolder(val context: Context) {
    private val map = HashMap<Class<out HeadIcon>, HeadIcon>()

    fun drawCommonHeadIcons(span: SpanTextBuilder, user: User?) {
        this.let {
            if (null == user) return
            // Hidden users show only the stealth icon, and all other badges are skipped.
            if (user.isHide) {
                getIcon(StealtyIcon::class.java).draw(span, user)
            } else {
                //等级
                getIcon(GradeIcon::class.java).draw(span, user.grade, user.isHost)
                //直播管理
                getIcon(ManagerIcon::class.java).draw(span, user)
                //守护
                if (user.isGuard) {
                    getIcon(GuardIcon::class.java).draw(span, user.isYearGuard, user.guardType)
                }
                //Vip
                if (user.isVip) {
                    getIcon(VipIcon::class.java).draw(span, user.viptype)
                }
                //勋章
                getIcon(MedalIcon::class.java).draw(span, user.medalItem)

            }
        }
    }

    fun <T : HeadIcon> getIcon(clazz: Class<T>): T {
        var headicon = map[clazz]
        if (null == headicon) {
            // This reflective call needs each icon class to have a public constructor taking a
            // single Context.
            headicon = clazz.getConstructor(Context::class.java).newInstance(context)
            map[clazz] = headicon
        }
        return headicon as T
    }
}
