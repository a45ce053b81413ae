/*
 * Typed view model through which DataViewEvent values are published and observed.
 */
package com.selterel.comvideo.logic

import com.selterel.livearch.viewmodel.BaseViewModel

class DataViewActionViewModel : BaseViewModel<DataViewEvent>()
