/*
 * Model factory that builds a ReplayApiImpl on request and returns null for any other class.
 */
package com.selterel.comvideo.data.factory

import com.selterel.comvideo.data.repository.ReplayApi
import com.selterel.comvideo.data.repository.impl.ReplayApiImpl
import com.selterel.livearch.presenter2.ModelFactory
import com.selterel.livearch.presenter.Presenter

class ReplayApiFactory : ModelFactory {

    override fun getModel(modelClass: Class<out Presenter>?): Presenter? {
        // True when modelClass is ReplayApi or any supertype of it, Presenter included; a null
        // class becomes false through the elvis.
        if (modelClass?.isAssignableFrom(ReplayApi::class.java) ?: false) {
            return ReplayApiImpl()
        }
        return null
    }

}
