/*
 * Binds guard users into a RecyclerView list where each item is either a guard card or an offline
 * divider row, chosen by the item's isOfflineDivider flag in the view-type provider set up at
 * construction. Cards pick golden or silvery art from the item's type and show remaining days,
 * avatar and name, with a height derived from screen width. When the layout manager is a
 * GridLayoutManager, its span lookup is wrapped so that divider rows fill the whole row while
 * cards keep their earlier span sizes.
 */
package com.selterel.lzroom.tab.guard

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.selterel.coreviews.adapter.recycler.BaseRecyclerAdapter
import com.selterel.coreviews.adapter.recycler.RecyclerViewHolder
import com.selterel.coreviews.adapter.recycler.ViewTypeProvider
import com.selterel.livearch.router.imageload.SimpleImageView
import com.selterel.livearch.utils.WindowUtils
import com.selterel.livecore.data.bean.RoomAllGuardBean
import com.selterel.lzroom.R
import com.selterel.utils.common.ScreenUtil2

class GuardListAdapter(context: Context, layoutManager: RecyclerView.LayoutManager?) : BaseRecyclerAdapter<RoomAllGuardBean.GuardUserInfo>(context, null, layoutManager) {

    /**
     * Screen helper used to size each card from the screen width and to convert dp values to
     * pixels.
     */
    private val displayUtil = ScreenUtil2.getInstance()

    /**
     * Type 2 selects the golden set, and every other value falls back to silvery. The returned
     * array is indexed as corner badge, year header border, plain header border.
     */
    private fun pickIcons(type: Int): Array<Int> {
        return when (type) {
            2 -> goldenIcons
            else -> silveryIcons
        }
    }

    override fun bindItem(holder: RecyclerViewHolder?, position: Int, info: RoomAllGuardBean.GuardUserInfo?) {
        // View type 2 is the offline divider, which only has its text recolored in landscape and
        // reads no item data.
        if (2 == getItemViewType(position)) {
            if (WindowUtils.isLandscape(context))
                holder?.getTextView(R.id.guard_offline)?.setTextColor(Color.parseColor("#cccccc"))
        } else {
            // A card with no item keeps whatever its views were last bound to.
            if (info == null) return
            val imgYear = holder?.getImageView(R.id.imgYear)
            val imgHeardBorder = holder?.getImageView(R.id.imgHeaderBorder)
            val guardIcons = pickIcons(info.type)
            val remainDays: Int
            // Year guards show the corner badge and the year border and count down
            // yearGuardRemainingDays. Other guards hide the badge, so a recycled view does not
            // keep it.
            if (info.isYearGuard) {
                imgYear?.visibility = View.VISIBLE
                imgYear?.setImageResource(guardIcons[0])
                imgHeardBorder?.setImageResource(guardIcons[1])
                remainDays = info.yearGuardRemainingDays
            } else {
                imgYear?.visibility = View.GONE
                imgHeardBorder?.setImageResource(guardIcons[2])
                remainDays = info.remainingDays
            }
            holder?.getTextView(R.id.tvRemainDays)?.text = "还剩" + remainDays + "天"

            // background
            val bgIcon = when {
                // Offline state takes precedence over guard type, so an offline golden guard still
                // gets the offline background.
                !info.isOnline -> backgroundIcons[2]
                info.type == 2 -> backgroundIcons[0]
                else -> backgroundIcons[1]
            }
            holder?.itemView?.setBackgroundResource(bgIcon)
            holder?.getTextView(R.id.tvName)?.text = info.userName
            (holder?.getView(R.id.imgHeader) as SimpleImageView?)?.setImageURI(info.avatar)

            // The cast requires the parent to supply MarginLayoutParams and fails otherwise.
            val lp = holder?.itemView?.layoutParams as ViewGroup.MarginLayoutParams
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            // Height is 0.2333 of the screen width, scaled by 240/175 and rounded. For example, a
            // width of 1000 px gives 233, and 233 * 240 / 175 + 0.5 = 320.04, so the height is 320
            // px.
            var height = ((0.23333333f * displayUtil.getScreenWidth()).toInt() * 240F / 175 + 0.5f).toInt()
            val minHeight = displayUtil.dip2px(120F)
            // Keeps cards at least 120 dp tall on narrow screens.
            height = if (height < minHeight) minHeight else height
            lp.height = height
            val space = displayUtil.dip2px(5F)
            // Halving uses integer division, so if 5 dp is 15 px, each side gets 7 px while the
            // bottom gets the full 15 px.
            lp.leftMargin = space / 2
            lp.rightMargin = space / 2
            lp.bottomMargin = space
        }
    }

    /**
     * Wraps the grid's existing span lookup instead of replacing its sizing, then returns the
     * manager it was given, which must not be null.
     */
    override fun configureLayoutManager(layoutManager: RecyclerView.LayoutManager?): RecyclerView.LayoutManager {
        if (layoutManager is GridLayoutManager) {
            // Captured before reassignment so that the new lookup delegates to the earlier one
            // rather than to itself.
            val previous = layoutManager.spanSizeLookup
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Only card rows (type 1) keep the earlier span size, while divider rows take
                    // spanCount and fill the row.
                    return if (viewTypeProvider.getViewType(position, getItem(position)) == 1)
                        previous.getSpanSize(position)
                    else
                        layoutManager.spanCount
                }
            }
        }
        return layoutManager!!
    }

    init {
        // Installed in init so the view type and layout lookups are ready before binding and span
        // sizing.
        viewTypeProvider = object : ViewTypeProvider<RoomAllGuardBean.GuardUserInfo> {
            override fun getViewType(position: Int, item: RoomAllGuardBean.GuardUserInfo?): Int {
                return if (item!!.isOfflineDivider) 2 else 1
            }

            override fun getLayoutResId(viewType: Int): Int {
                // Any view type other than 1 maps to the divider layout.
                return if (1 == viewType) R.layout.guard_item else R.layout.item_guard_offline_divider
            }
        }
    }

    companion object {
        /**
         * Icon order must match the indices used in bindItem: corner, year border, plain border.
         */
        val goldenIcons = arrayOf(R.drawable.img_corner_golden, R.drawable.img_head_golden_year, R.drawable.img_head_golden)
        val silveryIcons = arrayOf(R.drawable.img_corner_silvery, R.drawable.img_head_silvery_year, R.drawable.img_head_silvery)
        /**
         * Background order is golden, silvery, offline, matching the indices picked in bindItem.
         */
        val backgroundIcons = arrayOf(R.drawable.bg_golden, R.drawable.bg_silvery, R.drawable.bg_unline)
    }


}
