/*
 * RecyclerView holder that caches child views by id, so that a found view is looked up with
 * findViewById once per holder and id.
 */
package com.selterel.lzroom.chatlist.view

import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.view.View

import com.selterel.lzroom.chatlist.ViewHolder

class AdapterViewHolder(view: View?) : RecyclerView.ViewHolder(view), ViewHolder {
    var sparseArr: SparseArray<View> = SparseArray()

    @Suppress("UNCHECKED_CAST")
    override fun <T : View> getView(resId: Int): T? {
        var view: View? = sparseArr.get(resId)

        // A null result is stored too, but it reads back as null, so an id that is not in the item
        // view is searched again on every call.
        if (view == null) {
            // When the id is missing from the item view, callers get null.
            view = itemView.findViewById(resId) as View?
            sparseArr.put(resId, view)
        }
        // The cast is unchecked, so asking for the wrong view type fails where the caller uses the
        // view, not here.
        return view as T?
    }

    override val contentView: View?
        get() = itemView

}
