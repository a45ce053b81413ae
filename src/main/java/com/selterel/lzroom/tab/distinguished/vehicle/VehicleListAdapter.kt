/*
 * Binds each RoomVehicleEntity to one grid cell. The cell shows the vehicle image loaded from its
 * URL, the user's level badge and the user name.
 */
package com.selterel.lzroom.tab.distinguished.vehicle

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import com.selterel.coreviews.adapter.base.BaseRecyclerAdapter
import com.selterel.coreviews.adapter.base.BaseViewHolder
import com.selterel.coreviews.level.LevelView
import com.selterel.livearch.utils.WindowUtils
import com.selterel.livearch.router.imageload.ImageLoader2
import com.selterel.livearch.router.imageload.SimpleImageView
import com.selterel.livecore.domain.entity.RoomVehicleEntity
import com.selterel.lzroom.R

class VehicleListAdapter(context: Context,
                         resLayoutId: Int,
                         layoutManager: RecyclerView.LayoutManager?)
    : BaseRecyclerAdapter<RoomVehicleEntity>(context, resLayoutId, layoutManager) {

    override fun convert(viewHolder: BaseViewHolder?, position: Int,

                   item: RoomVehicleEntity) {

        // The nullable cast yields null when the holder or the view is missing, and that null is
        // passed on to the image loader.
        val imgView = viewHolder?.getView(R.id.img_vehicle) as SimpleImageView?

        ImageLoader2.load(item.vehicleUrl, imgView)

        (viewHolder?.getView(R.id.user_grade) as LevelView?) ?.setLevel("user",

                item.userGrade)

        // The name colour is changed only in landscape. In portrait the colour from the layout
        // stays.
        viewHolder?.getTextView(R.id.tv_username) ?.apply {

            text = item.userName

            if (WindowUtils.isLandscape(this@VehicleListAdapter.context)) {

                setTextColor(Color.parseColor("#cccccc"))
            }
        }
    }
}
