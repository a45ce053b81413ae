package com.selterel.chatbinder

class ItemTypes {
    companion object {
        private const val DEFAULT_TYPE = 1

        /**
         * Nothing here changes this value, so getItemType always returns 2.
         */
        private var currentType = 2

        init {
            currentType = 2
        }

        // View type reported by the top-rank binder
        fun getItemType(): Int = currentType
    }
}
