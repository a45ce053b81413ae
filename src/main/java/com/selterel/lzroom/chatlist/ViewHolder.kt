/*
 * Lets binders look up child views by id and reach the row's root view.
 */
package com.selterel.lzroom.chatlist

import android.view.View

interface ViewHolder {
    fun <T : View> getView(id: Int): T?
    val contentView: View?
}
