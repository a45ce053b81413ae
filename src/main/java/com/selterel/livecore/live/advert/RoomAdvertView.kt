/*
 * Lists the calls RoomAdvertPresenter makes on the advert view to set its image, countdown text
 * and visibility.
 */
package com.selterel.livecore.live.advert

import android.graphics.Bitmap

import com.selterel.livearch.view.ContextProvider

interface RoomAdvertView : ContextProvider {

    fun init()

    fun showBitmap(bitmap : Bitmap)

    fun showImage(imageUrl : String)

    fun hideView()

    fun hideCountDown()

    fun showCountDown()

    fun setCountDownText(time : String)
}
