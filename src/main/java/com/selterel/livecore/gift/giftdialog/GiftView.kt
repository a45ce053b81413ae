/*
 * The view side of the gift list, requiring only what ContextProvider declares.
 */
package com.selterel.livecore.gift.giftdialog

import com.selterel.livearch.view.ContextProvider

interface GiftView : ContextProvider {
}
