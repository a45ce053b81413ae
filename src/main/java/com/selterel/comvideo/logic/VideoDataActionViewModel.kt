/*
 * Typed view model through which VideoDataEvent values are published and observed.
 */
package com.selterel.comvideo.logic

import com.selterel.livearch.viewmodel.BaseViewModel

class VideoDataActionViewModel : BaseViewModel<VideoDataEvent>()
