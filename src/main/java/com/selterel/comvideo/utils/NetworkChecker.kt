package com.selterel.comvideo.utils

import android.content.Context
import android.net.ConnectivityManager

/**
 * Whether the device has a connected network.
 */
object NetworkChecker {

    fun isAvailable(context: Context?): Boolean {
        // A null context, a missing ConnectivityManager or no active network all give false.
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
