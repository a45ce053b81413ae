/*
 * Observer for String results that adds nothing to DefaultResultObserver's own handling.
 */
package com.selterel.comvideo.data.usecase

import com.selterel.livearch.rx.DefaultResultObserver

class ViewObserver: DefaultResultObserver<String>() {
}
