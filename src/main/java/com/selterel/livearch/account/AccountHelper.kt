package com.selterel.livearch.account

import com.selterel.tga.data.DataManager
import com.selterel.utils.log.Logger2

class AccountHelper {
    companion object {
        /**
         * Logged out is reported when there is no account cache, or when its isLogin is null.
         */
        fun isLogin():Boolean{
            Logger2.debug("111111111"+ DataManager.instance().getAccountCache())
            return DataManager.instance().getAccountCache()?.isLogin ?: false
        }

        /**
         * Gives an empty string, never null, when there is no cached account or uid.
         */
        fun getUid():String{
            return DataManager.instance().getAccountCache()?.userAccount?.uid ?: ""
        }

        /**
         * The signed-in user's uid: a headline whose text carries it names that user behind the mystery
         * name.
         */
        val stealthyKey: String
            get() = getUid()
    }
}
